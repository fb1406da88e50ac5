// Stand-in for SwipeToLoadLayout's com.aspsine.swipetoloadlayout.OnRefreshListener (not served).
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
