/*
 * A callback told whether a pull-down header is shown.
 */
package com.selmelor.parameter;

public interface OnHeaderStateListener {
    /**
     * 监听Header的状态
     */
    public void onHeaderVisibilityChanged(boolean shown);
}
