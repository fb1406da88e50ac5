/*
 * Shows the double-exposure blend filters as a row of icons with names, with a selection marker on
 * at most one row. The list is fetched once from the filter manager in the constructor. Each bound
 * icon carries its position as a tag and shares one click listener supplied by the caller. That
 * caller maps the tag back to a bean with getBlendFilterBean and marks it with
 * setSelectedPosition.
 */
package com.nordetix.doubleexposurelib.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.doubleexposurelib.data.filter.DoubleExposureFilterBean;
import com.nordetix.doubleexposurelib.data.filter.DoubleExposureFilterManager;

import java.util.List;

public class BlendFilterAdapter extends RecyclerView.Adapter<BlendFilterAdapter.BlendFilterViewHolder> {

    private List<DoubleExposureFilterBean> mBlendFilterBeanList;
    private View.OnClickListener mFilterOnClickListener;
    /**
     * Position whose marker is visible; -1 matches no row, so nothing is marked until
     * setSelectedPosition is called.
     */
    private int mSelectedPosition = -1;

    public BlendFilterAdapter(View.OnClickListener mFilterOnClickListener) {
        this.mFilterOnClickListener = mFilterOnClickListener;
        mBlendFilterBeanList = DoubleExposureFilterManager.getInstance().getDoubleExposureFilterBeanList();
    }

    @Override
    public BlendFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_blend_filter, null);
        BlendFilterViewHolder holder = new BlendFilterViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(BlendFilterViewHolder holder, final int position) {
        DoubleExposureFilterBean bean = mBlendFilterBeanList.get(position);
        int visibility = View.GONE;
        // Rows are recycled, so the marker is set to GONE explicitly on every non-selected bind
        // instead of only being shown on the selected one.
        boolean isSelected = mSelectedPosition == position;
        if (isSelected) {
            visibility = View.VISIBLE;
        }
        holder.mSelected.setVisibility(visibility);
        holder.mName.setText(bean.getName());
        holder.mFilterIcon.setImageResource(bean.getPreviewRes());
        // The tag is how the shared listener learns which row was tapped; tapping the third icon
        // passes a view tagged 2.
        holder.mFilterIcon.setTag(position);
        holder.mFilterIcon.setOnClickListener(mFilterOnClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return mBlendFilterBeanList == null ? 0 : mBlendFilterBeanList.size();
    }

    public void setSelectedPosition(int position) {
        this.mSelectedPosition = position;
        // Rebinds every row so the previously selected row hides its marker while the new one
        // shows it.
        this.notifyDataSetChanged();
    }

    public DoubleExposureFilterBean getBlendFilterBean(int position) {
        // Throws for positions outside the list, including the -1 default.
        return mBlendFilterBeanList.get(position);
    }

    public static class BlendFilterViewHolder extends RecyclerView.ViewHolder {

        ImageView mFilterIcon;
        View mSelected;
        TextView mName;

        public BlendFilterViewHolder(View itemView) {
            super(itemView);
            mFilterIcon = (ImageView) itemView.findViewById(R.id.filter_icon);
            mSelected = itemView.findViewById(R.id.filter_selected);
            mName = (TextView) itemView.findViewById(R.id.filter_name);
        }
    }
}
