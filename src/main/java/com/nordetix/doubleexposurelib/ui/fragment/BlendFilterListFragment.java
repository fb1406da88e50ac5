/*
 * Hosts the horizontal strip of blend filters and turns a tap on a filter icon into a selection.
 * The host Context becomes the listener in onAttach. initView builds the adapter with this
 * fragment as its click listener. onClick reads the position tag the adapter put on the icon,
 * marks that row, hands the bean to the host and logs an event for it.
 */
package com.nordetix.doubleexposurelib.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.doubleexposurelib.data.filter.DoubleExposureFilterBean;
import com.nordetix.doubleexposurelib.ui.adapter.BlendFilterAdapter;
import com.nordetix.doubleexposurelib.utils.DpEvent;

public class BlendFilterListFragment extends BaseFragment implements View.OnClickListener {

    private BlendFilterListListener mBlendFilterListListener;
    private BlendFilterAdapter mAdapter;
    RecyclerView mBlendFilterList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the listener null, which turns
        // onClick into a no-op.
        if (context instanceof BlendFilterListListener) {
            mBlendFilterListListener = (BlendFilterListListener) context;
        }
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.dp_fragment_blend_filter_list;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        mBlendFilterList = (RecyclerView) root.findViewById(R.id.blend_filter_list);
        mAdapter = new BlendFilterAdapter(this);
        mBlendFilterList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mBlendFilterList.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views without an Integer tag are ignored. When no host listener is set, the whole click
        // is dropped, including the selection highlight.
        if (tag != null && tag instanceof Integer && mBlendFilterListListener != null) {
            int position = (int) tag;
            mAdapter.setSelectedPosition(position);
            DoubleExposureFilterBean bean = mAdapter.getBlendFilterBean(position);
            mBlendFilterListListener.onBlendFilterBeanSelected(bean);
            eventBlendFilter(bean);
        }
    }


    private void eventBlendFilter(DoubleExposureFilterBean bean){
        // The event is keyed by the bean's event name, not its display name.
        DpEvent.Blend02.blendFilter(mContext,bean.getEventName());
    }
    public interface BlendFilterListListener {

        void onBlendFilterBeanSelected(DoubleExposureFilterBean bean);
    }
}
