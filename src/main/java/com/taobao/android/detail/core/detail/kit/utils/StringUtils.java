package com.taobao.android.detail.core.detail.kit.utils;

public class StringUtils {
	
	/**
	 * 数量显示（保留1位小数），例如：100，1.0万，1.2万,1.0亿，1.1亿
	 * @param salesStr
	 * @return 显示
	 */
	public static String formatQuantity2(String salesStr) {
		// Unparsable input becomes 0 and shows "0".
		int sales = parseInt(salesStr);
		return formatQuantity2(sales);
	}
	
	/**
	 * 数量显示,（不足1000时，显示真实数据，超过999，显示999+），例如：100，999+
	 * @param salesStr
	 * @return 显示
	 */
	public static String formatQuantity3(String salesStr) {
		int sales = parseInt(salesStr);
		return formatQuantity3(sales);
	}
	
	/**
	 * 把时间转换成HH:mm:ss格式
	 * @param duration
	 * @return HH:mm:ss格式的时间
	 */
	public static String formatTimeHHmmss(long duration) {
		long theTime = 0;
		long hours = 0;
		long minute = 0;
		long second = 0;
		String tempString = null;

		theTime = duration;

		// 计算小时
		hours = theTime / (60 * 60);

		// 计算分钟
		theTime = theTime % (60 * 60);

		minute = theTime / 60;

		// 计算秒
		second = theTime % 60;

		tempString = String.format("%02d:%02d:%02d", hours, minute, second);

		return tempString;
	}
	
	/**
	 * 将毫秒转换成：HH:mm:ss.S的时间形式
	 * @param duration
	 * @return HH:mm:ss.S格式的时间
	 */
	public static String formatTimeHHmmssms(long duration) {
		long long_time = duration / 1000;
		long theTime = long_time;
		long hours = 0;
		long minute = 0;
		long second = 0;
		long mms = 0;
		String tempString = null;


		// 计算小时
		hours = theTime / (60 * 60);
		// 计算分钟
		theTime = theTime % (60 * 60);
		minute = theTime / 60;
		// 计算秒
		second = theTime % 60;
		// 计算十分之一秒
		mms = duration % 1000 / 100;
		tempString = String.format("%02d:%02d:%02d.%01d", hours, minute, second, mms);
		return tempString;
	}
	
	/**
	 * String 转换成float
	 * 
	 * @param str
	 *            需要转换的 String
	 * @return 无法转换时，默认返回0
	 */
	public static float parseFloat(String str) {
		try {
			return Float.parseFloat(str);
		} catch (Exception e) {
			return 0;
		}
	}
	
	
	
	/**
	 * String 转换成int
	 * 
	 * @param str
	 *            需要转换的 String
	 * @return 无法转换时，默认返回0
	 */
	public static int parseInt(String str) {
		try {
			// Null and overflow such as "2147483648" also land here, so a result of 0 cannot be
			// told apart from a failure.
			return Integer.parseInt(str);
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * String 转换成long
	 * 
	 * @param str
	 *            需要转换的 String
	 * @return 无法转换时，默认返回0
	 */
	public static long parseLong(String str) {
		try {
			return Long.parseLong(str);
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * 数量显示（保留1位小数），例如：100，1.0万，1.2万,1.0亿，1.1亿
	 * @param sales
	 * @return 显示
	 */
	public static String formatQuantity2(int sales) {
		String res = "0";
		// Zero and negatives show "0".
		if (sales > 0) {
			if (sales < 10000) { // 不足1万
				res = String.valueOf(sales);
			} else if (sales < 10000 * 1000) { // 1万~1000万
				// Truncates rather than rounds: 12345 gives "1.2万", and 19999 gives "1.9万".
				res = (sales / 10000) + "." + (sales % 10000) / 1000 + "万";
			} else if (sales < 10000 * 10000) { // 1000万~1亿
				// No decimal in this band: 12345678 gives "1234万".
				res = (sales / 10000) + "万";
			} else { // 大于1亿
				// 150000000 gives "1.5亿".
				res = (sales / (10000 * 10000)) + "." + (sales % (10000 * 10000)) / (1000 * 10000) + "亿";
			}
		}
		return res;
	}
	
	/**
	 * 数量显示,（不足1000时，显示真实数据，超过999，显示999+），例如：100，999+
	 * @param sales
	 * @return 显示
	 */
	public static String formatQuantity3(int sales) {
		// Negatives clamp to 0, and anything from 1000 up shows "999+".
		sales = sales < 0 ? 0 : sales;
		return sales > 999 ? "999+" : String.valueOf(sales);
	}

	/**
	 * String 按指定进制转换成int
	 * 
	 * @param str
	 *            需要转换的 String
	 * @param radix
	 *            进制
	 * @return 无法转换时，默认返回0
	 */
	public static int parseInt(String str, int radix) {
		try {
			// An out-of-range radix also yields 0.
			return Integer.parseInt(str, radix);
		} catch (Exception e) {
			return 0;
		}

	}

	/**
	 * String 按指定进制转换成long
	 * 
	 * @param str
	 *            需要转换的 String
	 * @param radix
	 *            进制
	 * @return 无法转换时，默认返回0
	 */
	public static long parseLong(String str, int radix) {
		try {
			return Long.parseLong(str, radix);
		} catch (Exception e) {
			return 0;
		}

	}
	
	
}
