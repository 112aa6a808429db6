/*
 * A pull-down listener whose refresh and load-more callbacks do nothing; it only keeps its view.
 */
package com.selmelor.parameter;

class NoOpPullDownListener implements OnPullDownListener {
    final PullDownView pullDownView;

    NoOpPullDownListener(PullDownView view) {
        this.pullDownView = view;
    }

    public void onRefresh() {
    }

    public void onLoadMore() {
    }
}
