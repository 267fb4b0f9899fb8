package com.raltania.util;

public class DisplayUtil {

	public static int px2sp(float pxValue, float fontScale) {
		return (int) (pxValue / fontScale + 0.5f);
	}
}
