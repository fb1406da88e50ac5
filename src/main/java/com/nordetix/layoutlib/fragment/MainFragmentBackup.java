/*
 * Drives a two-column template grid. onActivityCreated reads the request type from preferences,
 * fills the adapter from WPDataOperate's cache, then calls onRefresh, which posts the list
 * request. onSuccess sorts the answer newest first and, only if it differs from the cache,
 * replaces the type's rows and reloads the grid from them. loadList, onRefresh and
 * startDownloadActivity are the hooks subclasses override, as the Download tab does to list only
 * unzipped templates and reload from the cache.
 */
package com.nordetix.layoutlib.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.activitys.DownloadActivityLayoutLib;
import com.nordetix.layoutlib.adapter.BaseAdapter;
import com.nordetix.layoutlib.adapter.MianPreAdapter;
import com.nordetix.layoutlib.bean.WPDataRequest;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.bean.WPDataResponse.WPDataDetail;
import com.nordetix.layoutlib.db.WPDataOperate;
import com.nordetix.layoutlib.utils.EventUtil;
import com.nordetix.layoutlib.utils.GsonUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.layoutlib.volley.VolleyHelper;
import com.nordetix.layoutlib.volley.VolleyRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Template tab: shows the cached templates of the "requesttype" preference at once, then asks the
 * server and caches its answer. A tap opens the preview (DownloadActivityLayoutLib).
 */
public class MainFragmentBackup extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		VolleyRequestListener {
	/**
	 * Number of templates asked for in the default request body.
	 */
	private static final int REQUESTCOUNT = 60;
	protected SwipeRefreshLayout mSwipeLayout;
	protected RecyclerView rvListView;
	protected MianPreAdapter mianPreAdapter;
	/**
	 * Request type of this tab, read once in onActivityCreated; loadList, the request body and the
	 * cache all key on it.
	 */
	protected int REQUEST_TYPE;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_back_layoutlib, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = getView();
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
		rvListView = (RecyclerView) view.findViewById(R.id.id_main_filter_grid);
		rvListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		final int space = getResources().getDimensionPixelSize(R.dimen.layout_mainfg_spacing);
		rvListView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View v, RecyclerView parent, RecyclerView.State state) {
				int position = parent.getChildAdapterPosition(v);
				// Every item gets top and left space, and odd positions, the right column, also
				// get right space. So position 0 has space at left and top only, while position 1
				// has it at left, right and top; each outer edge and the gap between columns get
				// one space.
				outRect.set(space, space, position % 2 == 1 ? space : 0, 0);
			}
		});
		mSwipeLayout.setOnRefreshListener(this);
		// Read before loadList and onRefresh, which both use it.
		REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
		// The cached list is shown at once, before the server answers.
		mianPreAdapter = new MianPreAdapter(getActivity(), loadList());
		rvListView.setAdapter(mianPreAdapter);
		mianPreAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object data) {
				// The adapter passes Object; only a WPDataDetail opens the preview.
				if (data instanceof WPDataDetail) {
					startDownloadActivity((WPDataDetail) data);
				}
			}
		});
		// Starts the first server fetch; a subclass that overrides onRefresh, like the Download
		// tab, reloads from the cache here instead.
		onRefresh();
	}

	/** The templates this tab lists: the cached server list of REQUEST_TYPE. */
	protected ArrayList<WPDataDetail> loadList() {
		return WPDataOperate.getInstance(getActivity()).getWPList(REQUEST_TYPE);
	}

	/** What a tap on a template opens: its preview and download screen. */
	protected void startDownloadActivity(WPDataDetail dataDetail) {
		EventUtil.Category.Category_preview(getActivity(), dataDetail.getId());
		Intent intent = new Intent(getActivity(), DownloadActivityLayoutLib.class);
		intent.putExtra("dataDetail", dataDetail);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.main_more_in, R.anim.main_more_out);
	}

	@Override
	public void onRefresh() {
		// The spinner also shows for the first, automatic fetch; onSuccess, onFail and onError
		// each hide it.
		mSwipeLayout.setRefreshing(true);
		// A non-empty JSON from the layout manager is sent as it is; otherwise a default body is
		// built from this tab's type, minId 0 and REQUESTCOUNT items.
		String json = LAYOUT.getLayoutManager().getRequestJson();
		if (TextUtils.isEmpty(json)) {
			WPDataRequest data = new WPDataRequest();
			data.setAppId(10000);
			data.setType(REQUEST_TYPE);
			data.setMinId(0);
			data.setCount(REQUESTCOUNT);
			json = GsonUtil.objectToJson(data);
		}
		// The answer arrives in onSuccess, onFail or onError with httpFlag 0.
		VolleyHelper.Request_Post(getActivity(), this, ConstantLayoutLib.GET_WPDATA_URL, json, 0);
	}

	/** Newest first, stored for the type, shown when the list differs from the cache. */
	@Override
	public void onSuccess(String response, int httpFlag) {
		// The spinner is hidden first, so it clears even when the answer is dropped below.
		mSwipeLayout.setRefreshing(false);
		WPDataResponse wpDataResponse = GsonUtil.jsonToBean(response, WPDataResponse.class);
		List<WPDataDetail> list = wpDataResponse == null ? null : wpDataResponse.getList();
		// A failed parse or a missing list leaves the cache and the grid as they are, and a
		// detached fragment has no context for the database.
		if (list == null || getActivity() == null) {
			return;
		}
		Collections.sort(list, new Comparator<WPDataDetail>() {
			public int compare(WPDataDetail a, WPDataDetail b) {
				// Descending id order: ids 3, 7, 5 become 7, 5, 3.
				return b.getId() - a.getId();
			}
		});
		WPDataOperate db = WPDataOperate.getInstance(getActivity());
		// Compared element by element with WPDataDetail.equals, after sorting, since the cache
		// holds the sorted order; an identical answer writes nothing and keeps the grid.
		if (!list.equals(db.getWPList(REQUEST_TYPE))) {
			db.clearWPTypeListDb(REQUEST_TYPE);
			db.insertWPListData(list, REQUEST_TYPE);
			// Reloads through loadList so a subclass's filtering applies to the new rows.
			mianPreAdapter.updateDatas(loadList());
		}
	}

	@Override
	public void onFail(String response, int httpFlag) {
		mSwipeLayout.setRefreshing(false);
	}

	@Override
	public void onError(VolleyError error, int httpFlag) {
		mSwipeLayout.setRefreshing(false);
	}
}
