/*
 * Fills the shared photos list from the photo folder and shows it in a three-column grid. The
 * adapter reads that same list for its count and cells, so any change must be followed by
 * notifyDataSetChanged on the main thread. onRefresh rebuilds the list on a pull, on the broadcast
 * and once at setup. It relies on the adapter and swipe layout that onActivityCreated creates, so
 * it must not run before that.
 */
package com.nordetix.layoutlib.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.utils.ImageloadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Photo tab: the images saved in ConstantLayoutLib.PHOTO_SAVE_DIR, newest first; reloads on a pull
 * and on the "photo_reflesh_action" broadcast (LAYOUT.refleshPhoto).
 */
public class PhotoFragmentLayoutlib extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	protected SwipeRefreshLayout mSwipeLayout;
	/**
	 * Only onRefresh fills this list, and the adapter's cells index into it by position.
	 */
	protected final List<File> photos = new ArrayList<File>();
	private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
	private BroadcastReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_back_layoutlib, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(R.id.refreshLayout);
		mSwipeLayout.setOnRefreshListener(this);
		RecyclerView grid = (RecyclerView) getView().findViewById(R.id.id_main_filter_grid);
		grid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_pre_layoutlib, parent, false)) {
				};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				ImageView image = (ImageView) holder.itemView.findViewById(R.id.iv_item_pre);
				ImageloadUtil.loadImage("file://" + photos.get(position).getAbsolutePath(), image);
			}

			@Override
			public int getItemCount() {
				return photos.size();
			}
		};
		grid.setAdapter(adapter);
		if (receiver == null) { // registered once per fragment: the view may be made again before onDestroy
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					onRefresh();
				}
			};
			DownloadFragmentLayoutLib.register(getActivity(), receiver, LAYOUT.ACTION.PHOTO_REFLESH_ACTION);
		}
		onRefresh();
	}

	@Override
	public void onRefresh() {
		photos.clear();
		// listFiles gives null when the folder is missing or unreadable, and the list then stays
		// empty.
		File[] files = new File(ConstantLayoutLib.PHOTO_SAVE_DIR).listFiles();
		if (files != null) {
			for (File f : files) {
				// Case is ignored, so "IMG.JPG" becomes "img.jpg" and matches, while "clip.gif" or
				// a folder named "x.png" is skipped.
				if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp)")) {
					photos.add(f);
				}
			}
		}
		// Larger lastModified comes first, so a photo stamped 2000 sorts before one stamped 1000.
		Collections.sort(photos, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		adapter.notifyDataSetChanged();
		// Stops the pull spinner whether the refresh came from a pull, the broadcast or setup.
		mSwipeLayout.setRefreshing(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// getActivity may already be null here, and then nothing is unregistered.
		if (receiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}
}
