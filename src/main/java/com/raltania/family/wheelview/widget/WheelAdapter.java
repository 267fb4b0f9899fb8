package com.raltania.family.wheelview.widget;

/**
 * 滚轮适配器接口
 */
public interface WheelAdapter {

    /**
     * 得到项目
     * @param index 项索引
     * @return
     */
    String getItem(int index);

    /**
     * 项目的数量
     * @return
     */
    int getItemsCount();

    /**
     * 得到最大长度
     * @return
     */
    int getMaximumLength();
}
