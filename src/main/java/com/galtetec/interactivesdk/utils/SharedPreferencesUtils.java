package com.galtetec.interactivesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 * 1、保存
 * 2、获取
 * 3、清除所有
 * 4、清除指定key对应的数据
 */

public class SharedPreferencesUtils {
	private static final String FILE_NAME = "play_data"; // 文件名称
	
	/**
	 * 1、保存
	 * @param context 上下文
	 * @param key 键 不能为空
	 * @param value 值
	 */
	public static void setParam(Context context, String key, String value)
	{
		String valueType = value.getClass().getSimpleName();
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if ("String".equals(valueType))					// 存String
		{
			editor.putString(key, value);
		}
		editor.commit();
	}

	/**
	 * 2、获取
	 * @param context 上下文
	 * @param key 键 不能为空
	 * @return 值 和输入的类型一致
	 */
	public static Object getParam(Context context, String key, Object object)
	{
		object.getClass().getSimpleName();
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, (String) object);
	}

	/**
	 * 3、清除所有数据
	 * @param context 上下文
	 */
	public static void clear(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		sharedPreferences.edit().clear().commit();
	}

	/**
	 * 4、清除指定key对应的数据
	 * @param context 上下文
	 * @param key 键
	 */
	public static void clearAll(Context context, String key)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(key);
		editor.commit();
	}
}
