/*
 * Shows the PIP category list and opens the main layout screen for the tapped category. init first
 * builds a LayoutConfig and passes it to LAYOUT.init, which must happen before any
 * LAYOUT.getLayoutManager call. It then sizes rows from the screen width and fills the adapter
 * from the manager's category list. A tap sends the category's request type and name to
 * MainActivityLayoutLib, and leaving by the back key or the toolbar home button first asks the ad
 * library for the category-back interstitial.
 */
package com.nordetix.layoutlib.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.manager.LayoutConfig;
import com.nordetix.layoutlib.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivityLayoutLib extends BaseActivity {
	/**
	 * Category ids sent to the next screen as the requesttype extra. There are six of them,
	 * running from 7 down to 2.
	 */
	private final int HALLOWEEN = 7;
	private final int MAGAZINE = 6;
	private final int GLASS = 5;
	private final int SCENE = 4;
	private final int SHAPE = 3;
	private final int LOVE = 2;

	private Toolbar toolbar;
	private ListView listView;
	private MyAdapter adapter;
	private AbsListView.LayoutParams layoutParams;
	private Context context=this;

	protected void onCreate(Bundle savedInstanceState) {
		setParentContentView(R.layout.activity_category_layoutlib);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The home button goes through onBackPressed, so it shows the same interstitial as the
		// back key.
		if (id == android.R.id.home) {
				onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {

			// 选择分类页返回时的插屏广告位
			RcAdNew.getInstance(this).initBackInterstitial(Constant.BACKAD_SELECT_CATEGORY_BACK);
			Log.e("smaato", "111RcAd.getInstance(BACKAD_SELECT_CATEGORY_BACK)");
			super.onBackPressed();

	}

	@Override
	protected void findAllView() {
		toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
		listView = (ListView) findViewById(R.id.lv_pip_list);

	}

	private void initLayoutData() {
		// The request URL and tab titles are fixed here. The resource URLs and the second
		// requestData value are left empty, and both intent targets are this app's package name.
		LayoutConfig layoutConfig=new LayoutConfig.Builder(this).
		requestData("https://wallpaper-api.example/RcStickerWeb/3d/wallpaper.do", "").
		resourceUrlData("", "").
		TabLayoutData(new String[]{"Template", "DownLoad", "Photo"}, Color.CYAN).
		toolbarTitle("PIP").
		toolbarColor(new int[]{0xffd0a3ff,0xff8cbbff}).
		CategoryData(getCategoryList()).
		intentData(getPackageName(), getPackageName()).
		build();
		
		LAYOUT.init(this, layoutConfig);
	}

	/**
	 * Returns a new list on every call, so the config and initCategoryList each receive a separate
	 * list.
	 */
	private ArrayList<PipType> getCategoryList() {
		ArrayList<PipType> categoryList = new ArrayList<PipType>();

		PipType halloween=new PipType(R.mipmap.pip_type_halloween, "HALLOWEEN", HALLOWEEN);
		categoryList.add(halloween);

		PipType magazine=new PipType(R.mipmap.pip_type_magazine, "MAGAZINE", MAGAZINE);
		categoryList.add(magazine);

		PipType glass=new PipType(R.mipmap.pip_type_glass, "GLASS", GLASS);
		categoryList.add(glass);

		PipType scene=new PipType(R.mipmap.pip_type_scenes, "SCENE", SCENE);
		categoryList.add(scene);

		PipType shape=new PipType(R.mipmap.pip_type_shape, "SHAPE", SHAPE);
		categoryList.add(shape);

		PipType love=new PipType(R.mipmap.pip_type_love, "LOVE", LOVE);
		categoryList.add(love);

		return categoryList;
	}

	@Override
	protected void init() {
		// Must run first, because the lines below call LAYOUT.getLayoutManager, which stays null
		// until LAYOUT.init has run.
		initLayoutData();
		initToolBar(LAYOUT.getLayoutManager().getTitleName(getString(R.string.mian_title_name)));
		LAYOUT.getLayoutManager().setToorColor(toolbar);
		LAYOUT.getLayoutManager().initCategoryList(getCategoryList());
		int windowWidth = DensityUtil.getWindowWidth(this);// 获取屏幕宽度
		// Rows keep a 540:265 width-to-height ratio. A 1080 px wide screen gives rows of about 530
		// px, truncated by the int cast.
		float p = 265f / 540f;
		layoutParams = new AbsListView.LayoutParams(windowWidth, (int) (p * windowWidth));
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		adapter.initData(LAYOUT.getLayoutManager().getCategoryList());
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_bg));
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Indexes the adapter's own list because getItem returns null.
				PipType pipType = adapter.getList().get(position);

				Intent intent = new Intent(context, MainActivityLayoutLib.class);
				// Passes the category id under requesttype and its label under LAYOUT.TITLENAME.
				intent.putExtra("requesttype", pipType.getRequestType());
				intent.putExtra(LAYOUT.TITLENAME, pipType.getName());
				startActivity(intent);
				overridePendingTransition(R.anim.main_more_in, R.anim.main_more_out);
			}
		});
	}

	class MyAdapter extends BaseAdapter {
		List<PipType> adapterList = new ArrayList<PipType>();

		public int getCount() {
			return adapterList.size();
		}

		/**
		 * A null list is ignored and the current rows stay. Otherwise the given list itself is
		 * kept, not a copy, so later changes to it show after the next refresh.
		 */
		public void initData(List<PipType> list) {
			if (list != null) {
				adapterList = list;
				notifyDataSetChanged();
			}
		}

		public List<PipType> getList() {
			return adapterList;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused. Each call inflates a fresh row and applies the shared
			// layoutParams, so every row gets the computed height.
			View root = View.inflate(context, R.layout.listitem_category_layoutlib, null);
			View pipitem_root = root.findViewById(R.id.rl_pipitem_root);
			ImageView pipitem_img = (ImageView) root.findViewById(R.id.iv_pipitem_img);
			TextView pipitem_des = (TextView) root.findViewById(R.id.tv_pipitem_des);
			pipitem_root.setLayoutParams(layoutParams);
			PipType pipType = adapterList.get(position);
			// getId serves as the drawable resource for the row image.
			pipitem_img.setImageResource(pipType.getId());
			pipitem_des.setText(pipType.getName());

			return root;
		}
	}

}
