/*
 * Shows template previews in a RecyclerView, loading each item's preview URL into its image and
 * reporting a tap with the tapped WPDataDetail. It keeps its own list, which updateDatas replaces
 * whole before redrawing everything with notifyDataSetChanged.
 */
package com.nordetix.layoutlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.WPDataResponse.WPDataDetail;
import com.nordetix.layoutlib.utils.ImageloadUtil;

import java.util.ArrayList;
import java.util.List;

/** Grid of template previews; a tap reports the template (a WPDataDetail). */
public class MianPreAdapter extends BaseAdapter<MianPreAdapter.Holder> {
	private final Context context;
	private final List<WPDataDetail> datas = new ArrayList<WPDataDetail>();

	public MianPreAdapter(Context context, List<WPDataDetail> datas) {
		this.context = context;
		updateDatas(datas);
	}

	public void updateDatas(List<WPDataDetail> list) {
		// Copies into the adapter's own list, so later changes to the caller's list don't reach
		// it; null leaves the adapter empty.
		datas.clear();
		if (list != null) {
			datas.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(R.layout.item_pre_layoutlib, parent, false));
	}

	@Override
	public void onBindViewHolder(final Holder holder, int position) {
		ImageloadUtil.loadImage(datas.get(position).getPreviewUrl(), holder.image);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time rather than captured at bind, since items may
				// have moved since; NO_POSITION, for a removed item or a pending layout, is
				// ignored.
				int pos = holder.getAdapterPosition();
				if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
					onItemClickListener.onItemClick(pos, datas.get(pos));
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	public static class Holder extends RecyclerView.ViewHolder {
		final ImageView image;

		Holder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.iv_item_pre);
		}
	}
}
