package com.nordetix.layoutlib.activitys;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.nordetix.layoutlib.R;

/**
 * Base of the layout screens: the subclass hands its layout to setParentContentView before
 * super.onCreate, which sets it and then runs findAllView, init and setListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
	private int layoutResId;

	public void setParentContentView(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutResId);
		findAllView();
		init();
		setListener();
	}

	protected abstract void findAllView();

	protected abstract void init();

	protected abstract void setListener();

	/** Makes the layout's tb_toolbar the action bar, with the title and the up arrow. */
	public void initToolBar(String title) {
		Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
		toolbar.setTitle(title);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
}
