package com.raltania.family.wheelview.widget;

/**
 * 滚轮滚动的监听器
 */
public interface OnWheelScrollListener {
    /**
     * 滚轮开始滚动
     *
     * @param wheel 滚轮view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚轮滚动结束
     *
     * @param wheel 滚轮view
     */
    void onScrollingFinished(WheelView wheel);
}
