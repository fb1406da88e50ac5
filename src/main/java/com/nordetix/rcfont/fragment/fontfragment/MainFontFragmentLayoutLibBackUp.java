/*
 * Shows a two-column grid of records of one stored type, filled first from the local database and
 * then replaced by the results of a POST request when they differ. The type is read from shared
 * preferences under "requesttype" before the adapter is built and again on resume, and it selects
 * both the database rows and the request's type field. Pull-to-refresh sends the same request
 * again, while load-more only closes its indicator. A parsed response is compared with the stored
 * rows after both are sorted by id, descending; on any difference the stored rows of that type are
 * replaced and the adapter updated. Tapping an item opens a download screen through an implicit
 * intent that carries the item.
 */
package com.nordetix.rcfont.fragment.fontfragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.adapter.BaseAdapter;
import com.nordetix.layoutlib.adapter.MianPreAdapter;
import com.nordetix.layoutlib.bean.WPDataRequest;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.db.WPDataOperate;
import com.nordetix.layoutlib.fragment.BaseFragment;
import com.nordetix.layoutlib.utils.GsonUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.layoutlib.volley.VolleyHelper;
import com.nordetix.layoutlib.volley.VolleyRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 主界面 标签分类  加载数据 列表
 *
 */
public class MainFontFragmentLayoutLibBackUp extends BaseFragment implements VolleyRequestListener, OnRefreshListener, OnLoadMoreListener {

    protected SwipeToLoadLayout mSwipeLayout;
    private RecyclerView rvListView;
    private MianPreAdapter mianPreAdapter;
    /**
     * Replaced in initView by the stored preference before the first database read or request, so
     * this initial value is not what those use.
     */
    private int REQUEST_TYPE = 5;

    public MainFontFragmentLayoutLibBackUp() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied against the container.
        return View.inflate(getActivity(), R.layout.fragment_main_layoutlib, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null only after onCreateView has returned, and initView must run before
        // setLisener, which uses mSwipeLayout and mianPreAdapter that initView assigns.
        initView(getView());
        setLisener();
    }

    private void initView(View view) {
        mSwipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.lylib_refreshLayout);
        rvListView = (RecyclerView) view.findViewById(R.id.swipe_target);
        // Two columns; SpaceItemDecoration relies on even adapter positions being the left column.
        rvListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.layout_mainfg_spacing);
        rvListView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));


        REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
        ArrayList<WPDataResponse.WPDataDetail> wpList = WPDataOperate.getInstance(getActivity()).getWPList(REQUEST_TYPE);
        // The grid starts with the cached rows for this type, so it is not empty while the request
        // is in flight.
        mianPreAdapter = new MianPreAdapter(getActivity(), wpList);
        rvListView.setAdapter(mianPreAdapter);

        refreshStatus(true);//加载数据
        postRequest();

    }

    private void setLisener() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);
        rvListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Direction 1 means downward, so this fires when scrolling stops at the bottom;
                // onLoadMore then closes the indicator at once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    mSwipeLayout.setLoadingMore(true);
                }
            }
        });

        mianPreAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener
                () {
            @Override
            public void onItemClick(int position, Object data) {
                // Only WPDataDetail items open the download screen; clicks with any other data are
                // ignored.
                if (data instanceof WPDataResponse.WPDataDetail) {
                    WPDataResponse.WPDataDetail dataDetail = (WPDataResponse.WPDataDetail) data;
                    startDownloadActivity(dataDetail);
                }
            }
        });
    }


    @Override
    public void onResume() {
        // initView has read the stored type already; it is read again in case another screen
        // changed it meanwhile.
        REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
        super.onResume();
    }

    private void refreshStatus(final boolean isOpen) {
        // The state change is posted to the view's queue and applied on a later pass, not inside
        // the calling method.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(isOpen);
            }
        });
    }

    private void loadMoreStatus(final boolean isLoadMore) {
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setLoadingMore(isLoadMore);
            }
        });
    }

    @Override
    public void onRefresh() {
        //进行请求更新数据
        postRequest();
    }

    @Override
    public void onLoadMore() {
        // No further page is requested; the load-more indicator is just closed.
        loadMoreStatus(false);
    }

    private void postRequest() {
        String url = ConstantLayoutLib.GET_WPDATA_URL;
        WPDataRequest data = new WPDataRequest();
        // Every request asks for at most 50 records starting from minId 0, so refresh always
        // reloads the first page of the current type.
        data.setAppId(10000);
        data.setType(REQUEST_TYPE);
        data.setMinId(0);
        data.setCount(50);
        String json = GsonUtil.objectToJson(data);
        Log.e("postRequest", "json==" + json);
        // The trailing 0 is the flag handed back to onSuccess, onFail and onError, none of which
        // read it.
        VolleyHelper.Request_Post(getActivity(), this, url, json, 0);
    }

    public void startDownloadActivity(WPDataResponse.WPDataDetail dataDetail) {
        Intent intent = new Intent();
        // Action and category are the layout manager's prefixes plus ".DownloadFontActivity", so
        // the target activity must declare a matching intent filter; the item travels under the
        // extra key "dataDetail".
        intent.setAction(LAYOUT.getLayoutManager().getIntentAction() + ".DownloadFontActivity");
        intent.addCategory(LAYOUT.getLayoutManager().getIntentCategory() + ".DownloadFontActivity");
        intent.putExtra("dataDetail", dataDetail);
        startActivity(intent);
        // The transition is overridden right after startActivity so it applies to the screen just
        // started.
        getActivity().overridePendingTransition(R.anim.main_more_in, R.anim.main_more_out);
    }

    @Override
    public void onSuccess(String response, int httpFlag) {
        refreshStatus(false);
        Log.e("onSuccess", "response==" + response);
        refreshStatus(false);
        // If parsing yields null nothing else happens; the refresh indicator has already been
        // closed.
        WPDataResponse wpDataResponse = GsonUtil.jsonToBean(response, WPDataResponse.class);
        if (wpDataResponse != null) {
            List<WPDataResponse.WPDataDetail> list = wpDataResponse.getList();
            // checkDBDataChange sorts this list in place, so the rows inserted and shown are in
            // descending id order.
            if (checkDBDataChange(list)) { //数据跟新更新数据库更新UI
                // Clearing first makes the insert replace the rows of this type rather than add to
                // them.
                WPDataOperate.getInstance(getActivity()).clearWPTypeListDb(REQUEST_TYPE);
                WPDataOperate.getInstance(getActivity()).insertWPListData(list, REQUEST_TYPE);

                if (mianPreAdapter != null) {
                    mianPreAdapter.updateDatas(list);
                }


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
     * 检查与current数据库是否变化 在更新
     *
     * @return
     */
    public boolean checkDBDataChange(List<WPDataResponse.WPDataDetail> requestList) {
        // Returns true when either list is null, the sizes differ, or any pair at the same index
        // after sorting fails equals; for example server ids 3, 1, 2 against stored 1, 2, 3 both
        // sort to 3, 2, 1 and match pair by pair, and two empty lists report no change.
        boolean isChange = false;
        // Read fresh from the database for the current type, so it reflects the rows before any
        // update from this response.
        ArrayList<WPDataResponse.WPDataDetail> wpList = WPDataOperate.getInstance(getActivity()).getWPList(REQUEST_TYPE);
        if (requestList == null || wpList == null) {
            return true;
        }
        if (requestList.size() != wpList.size()) {
            return true;
        } else {
            // Both lists are sorted with the same order so that equal sets of records line up
            // index by index regardless of how they arrived.
            Collections.sort(requestList, new ComparatorWPListSort());
            Collections.sort(wpList, new ComparatorWPListSort());
            for (int i = 0; i < requestList.size(); i++) {
                WPDataResponse.WPDataDetail wpDataDetail = requestList.get(i);
                WPDataResponse.WPDataDetail wpDataDetail2 = wpList.get(i);
                if (!wpDataDetail.equals(wpDataDetail2)) {
                    return true;
                }
            }
        }
        return isChange;
    }

    /**
     * Orders records by id, highest first: ids 7 and 4 compare as -1, putting 7 first; equal ids,
     * or any pair that is not two WPDataDetail objects, compare as 0.
     */
    private class ComparatorWPListSort implements Comparator {
        @Override
        public int compare(Object o, Object o1) {
            int tempValue = 0;
            if (o instanceof WPDataResponse.WPDataDetail && o1 instanceof WPDataResponse.WPDataDetail) {
                if (((WPDataResponse.WPDataDetail) o).getId() > ((WPDataResponse.WPDataDetail) o1)
                        .getId()) {
                    return -1;
                } else if (((WPDataResponse.WPDataDetail) o).getId() < ((WPDataResponse.WPDataDetail) o1)
                        .getId()) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return tempValue;
        }
    }

    /**
     * Every item gets the spacing on its left and top, and odd positions (the right column) also
     * on the right; with a space of 8, position 0 gets left 8 and top 8, and position 1 gets left
     * 8, top 8 and right 8, so the outer edges and the gap between columns are each 8. No bottom
     * spacing is added.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A negative position, such as an item no longer in the adapter, leaves outRect
            // unchanged.
            if (position >= 0) {
                if (position % 2 == 0) {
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
