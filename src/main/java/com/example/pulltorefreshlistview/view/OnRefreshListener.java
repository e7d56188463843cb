/*
 * Callbacks an implementer receives for a pull-down refresh and for loading more items.
 */
package com.example.pulltorefreshlistview.view;

public interface OnRefreshListener {
    // 下拉刷新
    public void onDownPullRefresh();
    // 加载更多
    public void onLoadingMore();

}
