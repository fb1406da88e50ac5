/*
 * Shows a two-column, pull-to-refresh grid of the stored records of the current request type whose
 * local resource FileUtil reports as downloaded, and opens the download screen when one is tapped.
 * initView reads the type from shared preferences, fills the adapter from getDownloadList and
 * registers a broadcast receiver. A DOWNLOAD_REFLESH_ACTION broadcast and a swipe both run
 * onRefresh, which rebuilds the list from the database. The Volley callbacks parse a response,
 * compare it with the stored rows through checkDBDataChange and, when they differ, replace the
 * rows of the current type and the adapter data. REQUEST_TYPE is the key for every database read
 * and write here.
 */
package com.nordetix.rcfont.fragment.fontfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.adapter.BaseAdapter;
import com.nordetix.layoutlib.adapter.MianPreAdapter;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.db.WPDataOperate;
import com.nordetix.layoutlib.fragment.BaseFragment;
import com.nordetix.layoutlib.utils.FileUtil;
import com.nordetix.layoutlib.utils.GsonUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.layoutlib.volley.VolleyRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 已下载Fragment
 *
 */
public class DownloadFontFragmentLayoutLib extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, VolleyRequestListener {
    protected SwipeRefreshLayout mSwipeLayout;
    private RecyclerView rvListView;
    private MianPreAdapter mianPreAdapter;
    /**
     * Non-null from the first register call onward; it is both the once-only guard in register and
     * the handle onDestroy unregisters.
     */
    private RefreshReceiver receiver;
    /**
     * Request type read from shared preferences under "requesttype"; it selects which stored rows
     * are read, cleared and inserted.
     */
    private  int REQUEST_TYPE = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the returned root carries no layout params from the
        // container.
        return View.inflate(getActivity(), R.layout.fragment_main_back_layoutlib, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because it works on getView(), which is only set
        // once onCreateView has returned.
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
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Must be read before getDownloadList on the next line, because that query is keyed by
        // this value.
        REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
        mianPreAdapter = new MianPreAdapter(getActivity(), getDownloadList());
        rvListView.setAdapter(mianPreAdapter);
        register();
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
        // Re-read on every resume, so later refreshes and database writes follow a type changed
        // while the fragment was paused.
        REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
        super.onResume();
    }

    private void register() {
        // Once per fragment: its view may be made again before onDestroy unregisters the receiver.
        if (receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(LAYOUT.ACTION.DOWNLOAD_REFLESH_ACTION);
        receiver = new RefreshReceiver();
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Turns a matching broadcast into the same reload a swipe triggers.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares the constant against getAction(), so an intent with no action would throw
            // here; the filter in register only admits this one action.
            if (intent.getAction().equals(LAYOUT.ACTION.DOWNLOAD_REFLESH_ACTION)) {
                onRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unregistering when the fragment is no longer attached, since there is then no
        // activity to call.
        if (receiver != null) {
            if (getActivity() != null)
                getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * Builds a new list on each call from the rows stored for REQUEST_TYPE; an empty database
     * gives an empty list.
     */
    private ArrayList<WPDataResponse.WPDataDetail> getDownloadList() {
        ArrayList<WPDataResponse.WPDataDetail> wpList = WPDataOperate.getInstance(getActivity()).getWPList(REQUEST_TYPE);

        ArrayList<WPDataResponse.WPDataDetail> downloadList = new ArrayList<WPDataResponse.WPDataDetail>();
        for (int i = 0; i < wpList.size(); i++) {
            WPDataResponse.WPDataDetail wpDataDetail = wpList.get(i);
            // Keeps a row only when FileUtil.isResourceDownload returns true for its local URL, so
            // rows whose file is absent stay stored but are not shown.
            if (FileUtil.isResourceDownload(wpDataDetail.getLocalUrl())) {
                downloadList.add(wpDataDetail);
            }
        }
        return downloadList;
    }

    /**
     * Posts to the view's message queue so setRefreshing runs on the UI thread in call order; a
     * true posted before a false ends with the spinner hidden.
     */
    private void refreshStatus(final boolean isOpen) {
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(isOpen);
            }
        });
    }

    /**
     * Reloads synchronously from the database, so the spinner shown by the first call is hidden
     * again by the second once the queue drains.
     */
    @Override
    public void onRefresh() {
        refreshStatus(true);
        if (mianPreAdapter != null)
            mianPreAdapter.updateDatas(getDownloadList());
        else {
            mianPreAdapter = new MianPreAdapter(getActivity(), getDownloadList());
            rvListView.setAdapter(mianPreAdapter);
        }
        refreshStatus(false);
    }

    /**
     * 跳转到下载界面
     */
    public void startDownloadActivity(WPDataResponse.WPDataDetail dataDetail) {
        Intent intent = new Intent();
        // The action and category are the layout manager's prefixes with ".DownloadFontActivity"
        // appended, so the target must declare both in its intent filter.
        intent.setAction(LAYOUT.getLayoutManager().getIntentAction() + ".DownloadFontActivity");
        intent.addCategory(LAYOUT.getLayoutManager().getIntentCategory() + ".DownloadFontActivity");
        intent.putExtra("dataDetail", dataDetail);
        startActivity(intent);
        // Must follow startActivity, because it sets the transition for the launch just started.
        getActivity().overridePendingTransition(R.anim.main_more_in, R.anim.main_more_out);
    }

    /**
     * Hides the spinner, parses the body with Gson and rewrites the stored rows only when
     * checkDBDataChange finds a difference; a body that parses to null leaves everything
     * untouched.
     */
    @Override
    public void onSuccess(String response, int httpFlag) {
        refreshStatus(false);
        Log.e("onSuccess", "response==" + response);
        refreshStatus(false);
        WPDataResponse wpDataResponse = GsonUtil.jsonToBean(response, WPDataResponse.class);
        if (wpDataResponse != null) {
            List<WPDataResponse.WPDataDetail> list = wpDataResponse.getList();
            // Also sorts the response list in place, so when its size matches the stored list the
            // adapter receives it in descending id order.
            if (checkDBDataChange(list)) {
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
     * Returns true when either list is null, when the sizes differ, or when any pair at the same
     * index after sorting is not equal; two empty lists give false. Example: three fetched rows
     * against two stored ones return true without sorting.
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
                // Both lists are sorted by id descending so rows are paired by id rather than by
                // arrival order.
                Collections.sort(wpList, new ComparatorWPListSort());
                for (int i = 0; i < requestList.size(); i++) {
                    WPDataResponse.WPDataDetail wpDataDetail1 = requestList.get(i);
                    WPDataResponse.WPDataDetail wpDataDetail2 = wpList.get(i);
                    // Relies on WPDataDetail.equals; matching ids alone are not enough to count as
                    // unchanged.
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
     * Orders by id, highest first: ids 3 and 7 return 1, so 7 sorts ahead of 3. A pair that is not
     * two WPDataDetail objects counts as equal.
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

    /**
     * Adds a fixed gap around grid cells, sized by the dimension read in initView.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Returns -1 for a view with no adapter position, for example during removal, and such
            // a view gets no offsets.
            int position = parent.getChildAdapterPosition(view);
            //此处0是从上往下第一个
            if (position >= 0) {
                // In the two-column grid even positions sit in the left column and get left and
                // top gaps, while odd positions also get a right gap. With space 8 a row reads 8,
                // cell, 8, cell, 8.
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
}
