/*
 * Hosts a three-page tabbed screen with a toolbar titled from the launching intent, a ViewPager
 * filled by the inner adapter from a list of TabInfo entries, and a TabLayout bound to that pager.
 * The intent's request type is saved to shared preferences and read again whenever a tab is
 * selected, to pick which DpEvent group logs the click. init uses the views looked up in
 * findAllView, so that lookup must run first. Interstitial ads are prepared on create and on back.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.doubleexposurelib.utils.CategoryUtils;
import com.nordetix.doubleexposurelib.utils.DpEvent;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.activitys.BaseActivity;
import com.nordetix.layoutlib.bean.TabInfo;
import com.nordetix.layoutlib.manager.PermissionsManager;
import com.nordetix.layoutlib.utils.SharePrefUtil;

import java.util.ArrayList;

/**
 * 两图混合的activity
 */

public class MainDpActivity extends BaseActivity {
    //三个fragment的下标
    public static final int FRAGMENT_ONE = 0;
    public static final int FRAGMENT_TWO = 1;
    public static final int FRAGMENT_THREE = 2;
    private Toolbar toolbar;//toolbar
    private ViewPager viewPager;//fragment容器
    private TabLayout tabLayout;//tablayout
    private Context mContext = this;
    /**
     * Read from the "requesttype" intent extra, defaulting to 0 when absent; the tab listener
     * reads it at selection time.
     */
    private int requesttype;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed so the back interstitial also runs;
        // the item is still passed to super afterwards.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back interstitial is requested before super.onBackPressed finishes the activity.
        RcAdNew.getInstance(this).initBackInterstitial(Constant.BACKAD_SELECTED_CATEGORY_BACK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setParentContentView(R.layout.activity_main_layoutlib);
        super.onCreate(savedInstanceState);
        RcAdNew.getInstance(this).initHomeInterstitial();
    }

    @Override
    protected void findAllView() {
        toolbar= (Toolbar) findViewById(R.id.tb_toolbar);
        viewPager= (ViewPager) findViewById(R.id.vp_main_viewpager);
        tabLayout= (TabLayout) findViewById(R.id.tl_main_tablayout);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // The same value is also written to shared preferences under the same key.
        requesttype = intent.getIntExtra("requesttype",0);
        String titlename = intent.getStringExtra(LAYOUT.TITLENAME);
        SharePrefUtil.setInt(this,"requesttype",requesttype);
        initToolBar(titlename);
        LAYOUT.getLayoutManager().setToorColor(toolbar);
        ArrayList<TabInfo> tabInfos = new ArrayList<>();
        // List.add(index, element) is used with indices 0, 1, 2 in order, which works only because
        // each index equals the current size; adding out of order would throw
        // IndexOutOfBoundsException.
        tabInfos.add(FRAGMENT_ONE,new TabInfo(FRAGMENT_ONE,"", DpMainFragment.class));
        tabInfos.add(FRAGMENT_TWO,new TabInfo(FRAGMENT_TWO,"", DpDownloadFragment.class));
        tabInfos.add(FRAGMENT_THREE,new TabInfo(FRAGMENT_THREE,"", DpPhotoFragment.class));

        // getPageTitle indexes this array directly by position, so the returned array must hold at
        // least three names.
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(),tabInfos,LAYOUT.getLayoutManager().getTabNames(new String[]{"Template","Download","Photo"}));
        viewPager.setAdapter(myAdapter);
        // setupWithViewPager creates one tab per adapter page and takes the tab texts from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置平分TAB
        // Selecting a tab scrolls the pager itself, so page switching does not depend on whatever
        // listener setupWithViewPager installed.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position,true);
                // Stays empty for any position outside the three constants, and then nothing is
                // logged.
                String eventId = "";
                switch (position){
                    case FRAGMENT_ONE:
                        eventId ="Template";
                        break;
                    case FRAGMENT_TWO:
                        eventId="Downloaded";
                        break;
                    case FRAGMENT_THREE:
                        eventId="Photo";
                        break;
                }
                //统计tab点击事件
                if(!TextUtils.isEmpty(eventId)){
                    // The request type picks the event group: Blend02 when isDpPro is true,
                    // Blend01 otherwise. For example, the second tab logs "Downloaded", not its
                    // title "Download".
                    boolean isDpPro = CategoryUtils.isDpPro(requesttype);
                    if(!isDpPro){
                        DpEvent.Blend01.tabClick(mContext,eventId);
                    }else {
                        DpEvent.Blend02.tabClick(mContext,eventId);
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        LAYOUT.getLayoutManager().setTabIndicatorColor(tabLayout);
        LAYOUT.getLayoutManager().setTabLayoutColor(tabLayout);
        // The permission check runs only after the tabs and pager are fully set up.
        PermissionsManager permissionsManager = new PermissionsManager(this);
        permissionsManager.checkPermission();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Builds each page from the TabInfo at the same index and keeps that TabInfo's fragment
     * reference in step with the fragment actually attached.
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
            // There is no bounds check here, so a titles array shorter than the tab list throws
            // for the later pages.
            return titles[position];
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fg = null;
            // A null list or an out-of-range position returns a null fragment.
            if (tabs != null && pos < tabs.size()) {
                TabInfo tab = tabs.get(pos);
                fg = tab.createFragment();
            }
            return fg;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of
            // keeping the existing fragments.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // A null or empty tab list gives zero pages.
            if (tabs != null && tabs.size() > 0)
                return tabs.size();
            return 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The TabInfo is told first, before super removes the fragment.
            TabInfo tab = tabs.get(position);
            tab.destroyFragment();
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may hand back a fragment restored from saved state instead of calling getItem,
            // so the returned one is stored in the TabInfo.
            Fragment fg = (Fragment) super.instantiateItem(container, position);
            TabInfo tab = tabs.get(position);
            tab.fragment = fg;
            return fg;
        }

    }
}
