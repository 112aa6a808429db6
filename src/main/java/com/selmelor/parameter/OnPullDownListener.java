/*
 * Callbacks for a pull-down list. PullDownViewHandler calls onRefresh on message 2.
 */
package com.selmelor.parameter;

public interface OnPullDownListener {
    /**
     * 下拉刷新
     */
    public void onRefresh();

    /**
     * 加载下一页
     */
    public void onLoadMore();
}
