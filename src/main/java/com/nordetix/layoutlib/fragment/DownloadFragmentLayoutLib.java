package com.nordetix.layoutlib.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.bean.WPDataResponse.WPDataDetail;
import com.nordetix.layoutlib.utils.FileUtil;

import java.util.ArrayList;

/**
 * Download tab: the cached templates of the type that are unzipped locally; reloads (from the
 * cache only) on a pull and on the "download_reflesh_action" broadcast.
 */
public class DownloadFragmentLayoutLib extends MainFragmentBackup {
	private BroadcastReceiver receiver;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (receiver != null) {
			return; // registered once per fragment: the view may be made again before onDestroy
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onRefresh();
			}
		};
		register(getActivity(), receiver, LAYOUT.ACTION.DOWNLOAD_REFLESH_ACTION);
	}

	/** Registers for the app's own broadcast. */
	static void register(Context context, BroadcastReceiver receiver, String action) {
		context.registerReceiver(receiver, new IntentFilter(action));
	}

	@Override
	protected ArrayList<WPDataDetail> loadList() {
		ArrayList<WPDataDetail> downloaded = new ArrayList<WPDataDetail>();
		for (WPDataDetail detail : super.loadList()) {
			if (FileUtil.isResourceDownload(detail.getLocalUrl())) {
				downloaded.add(detail);
			}
		}
		return downloaded;
	}

	@Override
	public void onRefresh() {
		mianPreAdapter.updateDatas(loadList());
		mSwipeLayout.setRefreshing(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}
}
