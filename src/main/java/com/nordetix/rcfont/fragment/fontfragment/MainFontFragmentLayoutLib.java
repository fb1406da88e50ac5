/*
 * Shows a two-column, pull-to-refresh grid for one category: the rows cached for the current
 * request type appear first, then a POST to GET_WPDATA_URL fetches fresh data. initView loads the
 * cache, shows the spinner and sends the first request, and each swipe sends another. onSuccess
 * compares the parsed list with the cache through checkDBDataChange and, when they differ,
 * replaces the cached rows of REQUEST_TYPE and the adapter data; onFail and onError only hide the
 * spinner. A tap tells an activity that implements EventClickCallback the item id, then opens the
 * download screen with the item and the category name.
 */
package com.nordetix.rcfont.fragment.fontfragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.adapter.BaseAdapter;
import com.nordetix.layoutlib.adapter.MianPreAdapter;
import com.nordetix.layoutlib.bean.WPDataRequest;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.db.WPDataOperate;
import com.nordetix.layoutlib.fragment.BaseFragment;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.GsonUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.layoutlib.volley.VolleyHelper;
import com.nordetix.layoutlib.volley.VolleyRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 首页Fragment
 */
public class MainFontFragmentLayoutLib extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        VolleyRequestListener {
    protected SwipeRefreshLayout mSwipeLayout;

    private RecyclerView rvListView;
    private MianPreAdapter mianPreAdapter;
    /**
     * Read from shared preferences under "requesttype" in initView and onResume; it keys the cache
     * and the built request body.
     */
    private int REQUEST_TYPE;
    /**
     * Taken from the "name" argument and forwarded with each tapped item; the arguments Bundle
     * must be set, or getString fails on null.
     */
    private String mCategoryName;
    private EventClickCallback mClickCallback;
    /**
     * Page size placed in the built request body; a request JSON supplied by the layout manager
     * bypasses it.
     */
    private int REQUESTCOUNT = 60; //每次请求60个

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategoryName = getArguments().getString("name");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Activities that do not implement the callback still work; taps then skip the
        // notification.
        if (activity instanceof EventClickCallback) {
            mClickCallback = (EventClickCallback) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return View.inflate(getActivity(), R.layout.fragment_main_back_layoutlib, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs getView(), which is only available once onCreateView has returned.
        initView(getView());
        setLisener();
    }

    private void initView(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        rvListView = (RecyclerView) view.findViewById(R.id.id_main_filter_grid);
        rvListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.layout_mainfg_spacing);
        rvListView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mSwipeLayout.setOnRefreshListener(this);
        // Moves the spinner's resting position down to 24 dp, converted to pixels for the screen
        // density.
        mSwipeLayout.setProgressViewOffset(false, 0, DensityUtil.dip2px(getActivity(), 24));
        // Set directly because initView always sends a request a few lines below; onSuccess,
        // onFail or onError clears it.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
        // The cache is shown first, so the grid is filled before the network answers.
        ArrayList<WPDataResponse.WPDataDetail> wpList = WPDataOperate.getInstance(getActivity()).getWPList(REQUEST_TYPE);
        mianPreAdapter = new MianPreAdapter(getActivity(), wpList);
        rvListView.setAdapter(mianPreAdapter);
        // Runs after the adapter is set, so a quick reply has an adapter to update.
        postRequest();
    }

    private void setLisener() {
        mianPreAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                if (data instanceof WPDataResponse.WPDataDetail) {
                    WPDataResponse.WPDataDetail dataDetail = (WPDataResponse.WPDataDetail) data;
                    startDownloadActivity(dataDetail);
                }
            }
        });
    }

    @Override
    public void onResume() {
        REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
        super.onResume();
    }

    /**
     * Posts to the view's queue so setRefreshing runs on the UI thread in the order requested.
     */
    private void refreshStatus(final boolean isOpen) {
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(isOpen);
            }
        });
    }

    @Override
    public void onRefresh() {
            postRequest();
            // Sent after the request, yet the spinner still shows because the response callbacks
            // arrive later and post their own hide.
            refreshStatus(true);
    }

    /**
     * Every request uses httpFlag 0 and this fragment as listener, so replies come back to
     * onSuccess, onFail or onError.
     */
    private void postRequest() {
        String url = ConstantLayoutLib.GET_WPDATA_URL;
        // A non-empty request JSON from the layout manager is sent as is; otherwise the body is
        // built from the current REQUEST_TYPE, minId 0 and count 60.
        if (!TextUtils.isEmpty(LAYOUT.getLayoutManager().getRequestJson())) {
            VolleyHelper.Request_Post(getActivity(), this, url, LAYOUT.getLayoutManager().getRequestJson(), 0);
        } else {
            WPDataRequest data = new WPDataRequest();
            data.setAppId(10000);
            data.setType(REQUEST_TYPE);
            data.setMinId(0);
            data.setCount(REQUESTCOUNT);
            String json = GsonUtil.objectToJson(data);
            Log.e("postRequest", "json==" + json);
            VolleyHelper.Request_Post(getActivity(), this, url, json, 0);
        }
    }

    /**
     * 跳转到下载界面
     */
    public void startDownloadActivity(WPDataResponse.WPDataDetail dataDetail) {
        if (mClickCallback != null) {
            // Runs before the intent is built, so the activity is told of the tap even if the
            // launch fails afterwards.
            mClickCallback.onPreviewClick(dataDetail.getId());
        }
        Intent intent = new Intent();
        intent.setAction(LAYOUT.getLayoutManager().getIntentAction() + ".DownloadFontActivity");
        intent.addCategory(LAYOUT.getLayoutManager().getIntentCategory() + ".DownloadFontActivity");
        intent.putExtra("dataDetail", dataDetail);
        // Forwards the category name read in onCreate with the tapped item.
        intent.putExtra("name", mCategoryName);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.main_more_in, R.anim.main_more_out);
    }

    /**
     * Hides the spinner, then parses the body; a result that parses to null keeps the cache and
     * adapter as they are.
     */
    @Override
    public void onSuccess(String response, int httpFlag) {
        refreshStatus(false);
        Log.e("onSuccess", "response==" + response);
        refreshStatus(false);
        WPDataResponse wpDataResponse = GsonUtil.jsonToBean(response, WPDataResponse.class);
        if (wpDataResponse != null) {
            List<WPDataResponse.WPDataDetail> list = wpDataResponse.getList();
            // Also sorts the fetched list in place when its size matches the cache, so the adapter
            // then shows it by id, highest first.
            if (checkDBDataChange(list)) {
                // Clearing before inserting leaves the cache holding exactly the fetched rows for
                // this type.
                WPDataOperate.getInstance(getActivity()).clearWPTypeListDb(REQUEST_TYPE);
                WPDataOperate.getInstance(getActivity()).insertWPListData(list, REQUEST_TYPE);
                if (mianPreAdapter != null)
                    mianPreAdapter.updateDatas(list);
            }
        }

    }

    @Override
    public void onFail(String response, int httpFlag) {
        refreshStatus(false);
    }

    @Override
    public void onError(VolleyError error, int httpFlag) {
        refreshStatus(false);
    }

    /**
     * True when either list is null, sizes differ, or any same-index pair after sorting is
     * unequal; empty against empty gives false. Example: sixty fetched rows against fifty-nine
     * cached ones give true at once.
     */
    public boolean checkDBDataChange(List<WPDataResponse.WPDataDetail> requestList) {
        boolean isChange = false;
        ArrayList<WPDataResponse.WPDataDetail> wpList = WPDataOperate.getInstance(getActivity()).getWPList(REQUEST_TYPE);
        if (requestList != null && wpList != null) {
            if (requestList.size() != wpList.size()) {
                isChange = true;
            } else {
                //排序
                Collections.sort(requestList, new ComparatorWPListSort());
                // Sorting both by id descending pairs rows by id, so order changes in the response
                // alone count as no change.
                Collections.sort(wpList, new ComparatorWPListSort());
                for (int i = 0; i < requestList.size(); i++) {
                    WPDataResponse.WPDataDetail wpDataDetail1 = requestList.get(i);
                    WPDataResponse.WPDataDetail wpDataDetail2 = wpList.get(i);
                    if (!wpDataDetail1.equals(wpDataDetail2)) {
                        isChange = true;
                        break;
                    }
                }
            }
        } else {
            isChange = true;
        }
        return isChange;
    }

    /**
     * Highest id first: ids 12 and 5 compare to -1, so 12 sorts ahead. Objects that are not
     * WPDataDetail compare as equal.
     */
    private class ComparatorWPListSort implements Comparator {
        public int compare(Object o1, Object o2) {
            int tempValue = 0;
            if (o1 instanceof WPDataResponse.WPDataDetail && o2 instanceof WPDataResponse.WPDataDetail) {
                if (((WPDataResponse.WPDataDetail) o1).getId() > ((WPDataResponse.WPDataDetail) o2).getId())
                    tempValue = -1;
                else if (((WPDataResponse.WPDataDetail) o1).getId() < ((WPDataResponse.WPDataDetail) o2).getId())
                    tempValue = 1;
                else
                    tempValue = 0;
            }
            return tempValue;
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Views without an adapter position get -1 and receive no offsets.
            int position = parent.getChildAdapterPosition(view);
            //此处0是从上往下第一个
            if (position >= 0) {
                // Even positions are the left column of the two-column grid and get left and top
                // gaps; odd positions add a right gap, so each row has three equal gaps.
                if (position % 2 == 0) {//第偶数个条目
                    outRect.left = space;
                    outRect.top = space;
                    outRect.bottom = 0;
                    outRect.right = 0;
                } else {
                    outRect.left = space;
                    outRect.top = space;
                    outRect.bottom = 0;
                    outRect.right = space;
                }

            }
        }
    }

    /**
     * Implemented by the host activity to receive the id of each tapped item before the download
     * screen opens.
     */
    public interface EventClickCallback {
        void onPreviewClick(int wallpaperId);
    }

}
