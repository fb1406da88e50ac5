/*
 * Base for adapters that report taps through one listener; subclasses call onItemClickListener,
 * which stays null until set.
 */
package com.nordetix.layoutlib.adapter;

import android.support.v7.widget.RecyclerView;

/** RecyclerView adapter that reports item taps as (position, item). */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	public interface OnItemClickListener {
		void onItemClick(int position, Object data);
	}

	protected OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}
}
