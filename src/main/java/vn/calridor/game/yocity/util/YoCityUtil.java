package vn.calridor.game.yocity.util;

import android.util.Log;

import java.util.Comparator;

/**
 * Tập hợp các tiện ích trong game.
 */
public class YoCityUtil {
	/**
	 * Định danh chế độ hiển thị nhật ký log
	 */
	public static boolean debugMode = false;
	
	/**
	 * Hiển thị nhật ký (android)
	 * @param msg Chi tiết 
	 */
	public static final void log(String msg, int level) {
		// Output is dropped unless debugMode is on; level is an android.util.Log priority such as
		// Log.DEBUG.
		if(!debugMode)
			return;
		Log.println(level, "yocity", msg);
	}
	
	public static final void log(String disc, String msg, int level) {
		if(!debugMode)
			return;
		Log.println(level, disc, msg);
	}

	/**
	 * Lớp so sánh ngược
	 */
	public static class DescendingComparator implements Comparator<Integer>{
		@Override
		public int compare(Integer lhs, Integer rhs) {
			return ((lhs > rhs)?
				-1
				:(
						(lhs < rhs)?
						1
						:0
				)
			);
		}
	}
}
