// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (not served): hosts its content
// child (swipe_target). Turning refreshing / loading-more on calls the listener, as the library
// does; pulling the target down past its top (or up past its end) and releasing does the same.
// The library's header and footer views are left out.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final float trigger = 64 * getResources().getDisplayMetrics().density;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing || loadingMore) {
            this.refreshing = false;
        } else if (!this.refreshing) {
            this.refreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore || refreshing) {
            this.loadingMore = false;
        } else if (!this.loadingMore) {
            this.loadingMore = true;
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(ev.getY() - downY);
            if (pull > 0) {
                setRefreshing(true);
            } else if (pull < 0) {
                setLoadingMore(true);
            }
        }
        return true;
    }

    /** 1 for a pull down at the target's top, -1 for a pull up at its end, past the trigger. */
    private int pull(float dy) {
        View target = getChildAt(0);
        if (target == null || Math.abs(dy) < trigger) {
            return 0;
        }
        return !target.canScrollVertically(dy > 0 ? -1 : 1) ? (dy > 0 ? 1 : -1) : 0;
    }
}
