package com.nordetix.layoutlib.bean;

import android.support.v4.app.Fragment;

/**
 * One pager tab: builds its fragment from the class by reflection and tracks the instance shown.
 */
public class TabInfo {
	public final int id;
	public final String title;
	private final Class<?> fragmentClass;
	public Fragment fragment;

	public TabInfo(int id, String title, Class<?> fragmentClass) {
		this.id = id;
		this.title = title;
		this.fragmentClass = fragmentClass;
	}

	/** A new instance on every call (the pager asks again only after destroyFragment). */
	public Fragment createFragment() {
		try {
			fragment = (Fragment) fragmentClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + fragmentClass, e);
		}
		return fragment;
	}

	public void destroyFragment() {
		fragment = null;
	}
}
