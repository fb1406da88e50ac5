/*
 * Hosts a three-tab font screen (a template list, a download list and a photo tab), each a
 * fragment shown in a ViewPager linked to a TabLayout. init reads the launch intent, saves the
 * request type in shared preferences, colors the top bars and builds one TabInfo per tab. The
 * inner adapter then creates each fragment from its TabInfo and passes the toolbar name to it as
 * the "name" argument. findAllView must run before init, because init uses the toolbar, pager and
 * tab views that it looks up. Back navigation, including the toolbar home button, first asks the
 * ad helper for a back interstitial.
 */
package com.nordetix.rcfont.activity.font;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.activitys.BaseActivity;
import com.nordetix.layoutlib.bean.TabInfo;
import com.nordetix.layoutlib.fragment.PhotoFragmentLayoutlib;
import com.nordetix.layoutlib.manager.PermissionsManager;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.rcfont.Util.FontLibEventUtil;
import com.nordetix.rcfont.Util.ImageLoaderHelper;
import com.nordetix.rcfont.Util.StatusBarUtils;
import com.nordetix.rcfont.fragment.fontfragment.DownloadFontFragmentLayoutLib;
import com.nordetix.rcfont.fragment.fontfragment.MainFontFragmentLayoutLib;

import java.util.ArrayList;

public class MainFontActivity extends BaseActivity implements MainFontFragmentLayoutLib.EventClickCallback {

    /**
     * Tab positions. They also serve as the list indices and TabInfo ids in init, so this order is
     * the on-screen order of the tabs.
     */
    public static final int FRAGMENT_ONE = 0;
    public static final int FRAGMENT_TWO = 1;
    public static final int FRAGMENT_THREE = 2;

    private Context context = MainFontActivity.this;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * The intent title. It is reused as the toolbar text, as each TabInfo name, as each fragment's
     * "name" argument and as the label of the preview event.
     */
    private String mToolbarName;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow goes through onBackPressed, so the back interstitial runs for it too.
        if (id == android.R.id.home) {
            MainFontActivity.this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before super.onBackPressed, which would finish the
        // activity.
        RcAdNew.getInstance(MainFontActivity.this).initBackInterstitial(Constant.BACKAD_SELECTED_CATEGORY_BACK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is handed to the base class before super.onCreate is called.
        super.setParentContentView(R.layout.activity_main_layoutlib);
        super.onCreate(savedInstanceState);
        RcAdNew.getInstance(this).initHomeInterstitial();
    }

    @Override
    protected void findAllView() {
        toolbar = findViewById(R.id.tb_toolbar);
        viewPager = findViewById(R.id.vp_main_viewpager);
        tabLayout = findViewById(R.id.tl_main_tablayout);
    }

    @Override
    protected void init() {
        ImageLoaderHelper.getInstance().config(getApplicationContext());

        Intent intent = this.getIntent();
        // A missing extra defaults to 0, and the value is saved under the same "requesttype" key
        // below.
        int requestType = intent.getIntExtra("requesttype", 0);
        mToolbarName = intent.getStringExtra(LAYOUT.TITLENAME);
        // Without a COLOR extra, the bars fall back to the black color resource.
        int color = intent.getIntExtra(LAYOUT.COLOR, getResources().getColor(R.color.black));

        SharePrefUtil.setInt(this, "requesttype", requestType);

        initToolBar(mToolbarName);
        setTopColor(color);

        ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
        // Adding at indices 0, 1 and 2 in ascending order acts like appending, so the list index
        // equals the tab position.
        tabs.add(FRAGMENT_ONE, new TabInfo(FRAGMENT_ONE, mToolbarName, MainFontFragmentLayoutLib.class));
        tabs.add(FRAGMENT_TWO, new TabInfo(FRAGMENT_TWO, mToolbarName, DownloadFontFragmentLayoutLib.class));
        tabs.add(FRAGMENT_THREE, new TabInfo(FRAGMENT_THREE, mToolbarName, PhotoFragmentLayoutlib.class));

        // The three default names go to the layout manager. getPageTitle indexes the returned
        // array by position, so it needs at least as many entries as there are tabs.
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), tabs,  LAYOUT.getLayoutManager().getTabNames(new String[]{"Template", "Download", "Photo"}));
        viewPager.setAdapter(myAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // MODE_FIXED shows all three tabs at once across the bar instead of letting the tabs
        // scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        PermissionsManager permissionsManager = new PermissionsManager(this);
        permissionsManager.checkPermission();
    }

    private void setTopColor(int color) {
        StatusBarUtils.setWindowStatusBarColor(this, toolbar, tabLayout, color);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onPreviewClick(int id) {
        // Logs a preview event tagged with the category title and the clicked id.
        // MainFontFragmentLayoutLib calls this through EventClickCallback.
        FontLibEventUtil.FontCategory.Preview(getApplicationContext(), mToolbarName, id);
    }


    /**
     * A state adapter that may destroy off-screen fragments. Each TabInfo keeps the live fragment
     * for its position through instantiateItem and destroyItem.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        ArrayList<TabInfo> tabs = null;

        String[] titles = null;

        public MyAdapter(FragmentManager fm, ArrayList<TabInfo> tabs, String[] titles) {
            super(fm);
            this.tabs = tabs;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;
            // Positions outside the tab list yield a null fragment.
            if (tabs != null && pos < tabs.size()) {
                TabInfo tab = tabs.get(pos);
                fragment = tab.createFragment();
                Bundle bd = new Bundle();
                bd.putString("name", mToolbarName);
                fragment.setArguments(bd);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged
            // instead of keeping the existing ones.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // This equals tabs.size() when the list is non-null. A null list gives 0 pages.
            return (tabs != null && tabs.size() > 0) ? tabs.size() : 0;

        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            TabInfo tab = tabs.get(position);
            // The TabInfo is cleared before the base class removes the fragment.
            tab.destroyFragment();
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a restored fragment without calling getItem, so the
            // reference is recorded here to cover both paths.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            TabInfo tab = tabs.get(position);
            tab.fragment = fragment;
            return fragment;
        }
    }
}
