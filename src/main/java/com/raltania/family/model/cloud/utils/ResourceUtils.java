package com.raltania.family.model.cloud.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ResourceUtils {

	/**
	 * 获取资源id
	 * 
	 * @param context
	 * @param type
	 * @param name
	 * @return
	 */
	public static int getResourcesId(Context context, String type,String name){
	  // getIdentifier returns 0 when no resource matches name and type in this package.
	  return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
	/**
	 * 获取资源Id
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            控件资源名称
	 * 
	 * @return int 资源编码
	 */
	public static int getId(Context context, String name) {
		return getResourcesId(context, "id", name);
	}

	/**
	 * 获取布局资源编码
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            布局文件名称
	 * 
	 * @return int 资源编码
	 */
	public static int getLayoutId(Context context, String name) {
		return getResourcesId(context, "layout", name);
	}

	/**
	 * 获取字符串资源编码
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            资源文件名称
	 * 
	 * @return int 资源编码
	 */
	public static int getStringId(Context context, String name) {
		return getResourcesId(context, "string", name);
	}
	
	/**
	 * 获取图片资源编码
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            图片资源文件名称
	 * 
	 * @return int 资源编码
	 */
	public static int getDrawableId(Context context, String name) {
		return getResourcesId(context, "drawable", name);
	}
	
	/**
	 * 获取style资源编码
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            资源文件名称
	 * 
	 * @return int 资源编码
	 */
	public static int getStyleId(Context context, String name) {
		return getResourcesId(context, "style", name);
	}
	/**
	 * 获取颜色资源编码
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            颜色资源文件名称
	 * 
	 * @return int 资源编码
	 */
	public static int getColorId(Context context, String name) {
		return getResourcesId(context, "color", name);
	}

	/**
	 * 获取尺寸像素资源编码
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            尺寸像素对参数名称
	 * 
	 * @return int 资源编码
	 */
	public static int getDimenId(Context context, String name) {
		return getResourcesId(context, "dimen", name);
	}

	/**
	 * 获取整数资源编码
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            整数资源文件名称
	 * 
	 * @return int 资源编码
	 */
	public static int getIntegerId(Context context, String name) {
		return getResourcesId(context, "integer", name);
	}

	/**
	 * 获取数组资源编码
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            数组资源文件名称
	 * 
	 * @return int 资源编码
	 */
	public static int getStringArrayId(Context context, String name) {
		return getResourcesId(context, "array", name);
	}

	/**
	 * 获取字符串数组
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            字符串数组名称
	 * 
	 * @return String[] 字符串数组，找不到时为null
	 */
	public static String[] getStringArray(Context context, String name) {
		int id = getStringArrayId(context, name);
		// A 0 id means not found, giving null here instead of a lookup exception.
		return id != 0 ? context.getResources().getStringArray(id) : null;
	}

	/**
	 * 获取字符串
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            字符串名称
	 * 
	 * @return String 字符串，找不到时为空字符串
	 */
	public static String getString(Context context, String name) {
		int id = getStringId(context, name);
		// A missing string resource yields "" rather than throwing.
		return id != 0 ? context.getResources().getString(id) : "";
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context){
		 WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		 DisplayMetrics outMetrics = new DisplayMetrics();
		 // Reads the default display's width in pixels, which follows the current orientation.
		 wm.getDefaultDisplay().getMetrics(outMetrics);
	    return outMetrics.widthPixels;
	}
}
