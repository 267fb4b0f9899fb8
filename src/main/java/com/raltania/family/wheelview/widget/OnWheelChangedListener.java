package com.raltania.family.wheelview.widget;

/**
 * 滚轮项改变的监听器
 */
public interface OnWheelChangedListener {
    /**
     * 当项改变
     *
     * @param wheel    滚轮view
     * @param oldValue 原来的值
     * @param newValue 新的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
