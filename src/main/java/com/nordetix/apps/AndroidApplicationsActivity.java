/*
 * Shows the apps from DatabaseHelper by name in a plain list. The AndroidApp objects are kept in
 * mApps, so a tapped row maps back to its app by position. The toolbar's Up arrow closes the
 * screen.
 */
package com.nordetix.apps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.apps.db.DatabaseHelper;
import com.nordetix.doubleexposure.R;
import com.nordetix.moreapp.util.RCAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "More apps": the apps of the list; a tap opens the app, or its download page when not installed.
 */
public class AndroidApplicationsActivity extends AppCompatActivity {
	/**
	 * Kept in the same order as the adapter's names, so index n in one is row n in the other. It
	 * is read once in onCreate and not refreshed.
	 */
	private List<AndroidApp> mApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_android_applications);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
		toolbar.setTitle(R.string.more_apps);
		setSupportActionBar(toolbar);
		// getSupportActionBar() is non-null here because setSupportActionBar has just installed
		// the toolbar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Runs the SQLite read on the UI thread. On first use this also creates the database from
		// the JSON asset.
		mApps = DatabaseHelper.getApps(this);
		List<String> names = new ArrayList<>();
		for (AndroidApp app : mApps) {
			names.add(app.getAppName());
		}
		ListView listView = (ListView) findViewById(R.id.lv_apps);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AndroidApp app = mApps.get(position);
				RCAppUtils.startApplicationByDownloadUrl(AndroidApplicationsActivity.this, app.getDownloadUrl(), app.getPackageName());
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up acts like Back and finishes this screen.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
