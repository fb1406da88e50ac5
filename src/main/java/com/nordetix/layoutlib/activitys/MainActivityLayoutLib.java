/*
 * Hosts three swipeable pages (templates, downloads and photos) in a ViewPager linked to a
 * TabLayout, under a toolbar titled from the launch intent. init copies the intent's "requesttype"
 * into shared preferences under the same key, builds the TabInfo list and hands it to MyAdapter.
 * MyAdapter creates each page through TabInfo.createFragment and keeps each TabInfo's fragment
 * field pointing at the live fragment. Back navigation, including the toolbar home arrow, prepares
 * a back interstitial first.
 */
package com.nordetix.layoutlib.activitys;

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
import com.nordetix.layoutlib.bean.TabInfo;
import com.nordetix.layoutlib.fragment.DownloadFragmentLayoutLib;
import com.nordetix.layoutlib.fragment.MainFragmentBackup;
import com.nordetix.layoutlib.fragment.PhotoFragmentLayoutlib;
import com.nordetix.layoutlib.manager.PermissionsManager;
import com.nordetix.layoutlib.utils.SharePrefUtil;

import java.util.ArrayList;

public class MainActivityLayoutLib extends BaseActivity {

	private Context context = this;
	private Toolbar toolbar;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	/**
	 * Each constant is both a TabInfo id and that tab's position in the list, and it must line up
	 * with the titles array given to MyAdapter.
	 */
	public static final int FRAGMENT_ONE = 0;
	public static final int FRAGMENT_TWO = 1;
	public static final int FRAGMENT_THREE = 2;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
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
		toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
		viewPager = (ViewPager) findViewById(R.id.vp_main_viewpager);
		tabLayout = (TabLayout) findViewById(R.id.tl_main_tablayout);
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		// Defaults to 0 when the intent carries no "requesttype".
		int requesttype = intent.getIntExtra("requesttype", 0);
		String pageName = intent.getStringExtra(LAYOUT.TITLENAME);
		SharePrefUtil.setInt(this, "requesttype", requesttype);
		initToolBar(pageName);
		LAYOUT.getLayoutManager().setToorColor(toolbar);
		ArrayList<TabInfo> fragments = new ArrayList<>();
		// Indexed add only works because the indices are added in increasing order 0, 1, 2; any
		// other order throws IndexOutOfBoundsException.
		fragments.add(FRAGMENT_ONE, new TabInfo(FRAGMENT_ONE, "", MainFragmentBackup.class));
		fragments.add(FRAGMENT_TWO, new TabInfo(FRAGMENT_TWO, "", DownloadFragmentLayoutLib.class));
		fragments.add(FRAGMENT_THREE, new TabInfo(FRAGMENT_THREE, "", PhotoFragmentLayoutlib.class));
		MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), fragments, new String[] { "Template", "Download",
				"Photo" });
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);

		LAYOUT.getLayoutManager().setTabIndicatorColor(tabLayout);
		LAYOUT.getLayoutManager().setTabLayoutColor(tabLayout);

		PermissionsManager permissionsManager = new PermissionsManager(this);
		permissionsManager.checkPermission();
	}

	@Override
	protected void setListener() {
	}

	public class MyAdapter extends FragmentStatePagerAdapter {

		ArrayList<TabInfo> tabs = null;
		String titles[] = null;

		public MyAdapter(FragmentManager fm, ArrayList<TabInfo> tabs, String titles[]) {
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
			// A null list or an out-of-range position returns a null fragment.
			if (tabs != null && pos < tabs.size()) {
				TabInfo tab = tabs.get(pos);
				fragment = tab.createFragment();
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead of keeping
			// existing fragments.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			// A null or empty list gives 0 pages.
			int count = 0;
			if (tabs != null && tabs.size() > 0)
				count = tabs.size();
			return count;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Calls TabInfo.destroyFragment before the state adapter removes the page, the
			// counterpart of the assignment in instantiateItem.
			TabInfo tab = tabs.get(position);
			tab.destroyFragment();
			super.destroyItem(container, position, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super may hand back a fragment restored from saved state without calling getItem, so
			// the tab's reference is taken from the returned fragment.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			TabInfo tab = tabs.get(position);
			tab.fragment = fragment;

			return fragment;
		}
	}

}
