/*
 * Static logging front end. init stores a context and a shared key-value map of device details,
 * and update_version rewrites the version entry in that map. The v, d, i, w and e overloads send
 * messages either to the UniApi logger or straight to android.util.Log. The f overloads route
 * through the private log method, and toast shows a message only while DBG_TOAST is set. Most
 * methods first ask InstrumentAPI whether the static $surgeonFlag handles their key, and if so
 * pass their arguments to surgeon$dispatch and return.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class LogUtil {
	private static transient ISurgeon $surgeonFlag;
	private static HashMap<String, String> logInfo;
	public static boolean DBG_THROWEXCETON = true;
	public static boolean DBG_TOAST = true;
	/**
	 * Filled only by the private constructor, which maps the android Log level constants to
	 * one-letter names, such as DEBUG to "D".
	 */
	private static HashMap<Integer, String> levelNames;
	private static Context context;

	private LogUtil() {
		levelNames = new HashMap<Integer, String>();
		levelNames.put(android.util.Log.VERBOSE, "V");
		levelNames.put(android.util.Log.DEBUG, "D");
		levelNames.put(android.util.Log.INFO, "I");
		levelNames.put(android.util.Log.WARN, "W");
		levelNames.put(android.util.Log.ERROR, "E");
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "18")) {
			surgeon.surgeon$dispatch("18", new Object[0]);
		}
	}

	/**
	 * Keeps the caller's map itself, not a copy, so the two entries added here appear in the
	 * caller's map too. A null map throws NullPointerException at the first put. Call this before
	 * update_version, which does nothing while the map is null.
	 */
	public static void init(Context m_Context, HashMap<String, String> _logInfo) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1", new Object[]{m_Context, _logInfo});
			return;
		}
		context = m_Context;
		logInfo = _logInfo;
		logInfo.put("phonetype=", UIUtils.getPhoneType());
		logInfo.put("os=", UIUtils.getOsVersion());
	}

	public static void update_version(String new_version) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{new_version});
			return;
		}
		if(logInfo!=null){
			// Appends to whatever is stored. With "version=" mapped to "1.0" and new_version "2",
			// the entry becomes "1.0v2". A second call with "3" gives "1.0v2v3", and a missing
			// entry yields "nullv2".
			String version = logInfo.get("version=") + "v" + new_version;
			UniApi.getLogger().d("update_version", version);
			logInfo.remove("version=");
			logInfo.put("version=", version);
		}
	}

	/**
	 * Returns the live shared map, so changes a caller makes alter the stored entries. Returns
	 * null before init.
	 */
	public static HashMap<String,String> getLogInfo(){
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return (HashMap<String, String>) surgeon.surgeon$dispatch("3", new Object[0]);
		}
		return logInfo;
	}

	// Writes nothing itself; only a patch may take over here.
	private static synchronized void log(int level, String tag, String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "17")) {
			surgeon.surgeon$dispatch("17", new Object[]{level, tag, msg});
			return;
		}
		ISurgeon constructorSurgeon = $surgeonFlag;
		if (InstrumentAPI.support(constructorSurgeon, "18")) {
			constructorSurgeon.surgeon$dispatch("18", new Object[0]);
		}
	}

	public static void v(String tag, String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{tag, msg});
			return;
		}
		UniApi.getLogger().v(tag, msg);
	}

	/**
	 * The throwable overloads of v, d, i and w write straight to android.util.Log. The
	 * two-argument overloads and both e overloads go through UniApi.getLogger().
	 */
	public static void v(String tag, String msg, Throwable tr) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			surgeon.surgeon$dispatch("5", new Object[]{tag, msg, tr});
			return;
		}
		Log.v(tag, msg, tr);
	}

	public static void d(String tag, String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{tag, msg});
			return;
		}
		UniApi.getLogger().d(tag, msg);
	}

	public static void d(String tag, String msg, Throwable tr) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			surgeon.surgeon$dispatch("7", new Object[]{tag, msg, tr});
			return;
		}
		Log.d(tag, msg, tr);
	}

	public static void i(String tag, String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			surgeon.surgeon$dispatch("8", new Object[]{tag, msg});
			return;
		}
		UniApi.getLogger().i(tag, msg);
	}

	public static void i(String tag, String msg, Throwable tr) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "9")) {
			surgeon.surgeon$dispatch("9", new Object[]{tag, msg, tr});
			return;
		}
		Log.i(tag, msg, tr);
	}

	public static void w(String tag, String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			surgeon.surgeon$dispatch("10", new Object[]{tag, msg});
			return;
		}
		UniApi.getLogger().w(tag, msg);
	}

	public static void w(String tag, Throwable tr) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "12")) {
			surgeon.surgeon$dispatch("12", new Object[]{tag, tr});
			return;
		}
		Log.w(tag, tr);
	}

	public static void w(String tag, String msg, Throwable tr) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "11")) {
			surgeon.surgeon$dispatch("11", new Object[]{tag, msg, tr});
			return;
		}
		Log.w(tag, msg, tr);
	}

	public static void e(String tag, String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "13")) {
			surgeon.surgeon$dispatch("13", new Object[]{tag, msg});
			return;
		}
		UniApi.getLogger().e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "14")) {
			surgeon.surgeon$dispatch("14", new Object[]{tag, msg, tr});
			return;
		}
		UniApi.getLogger().e(tag, msg, tr);
	}

	/**
	 * The toast uses the context argument, not the one stored by init. Nothing is shown while
	 * DBG_TOAST is false.
	 */
	public static void toast(Context context, String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "19")) {
			surgeon.surgeon$dispatch("19", new Object[]{context, msg});
			return;
		}

		if (DBG_TOAST) {
			UIHelper.showToast(context, msg, 1);
		}

	}

	/**
	 * Logs at DEBUG level through the private log method, and is synchronized on the class like
	 * log itself.
	 */
	public static synchronized void f(String tag, String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "15")) {
			surgeon.surgeon$dispatch("15", new Object[]{tag, msg});
			return;
		}
		log(android.util.Log.DEBUG, tag, msg);
	}

	public static synchronized void f(int level, String tag, String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "16")) {
			surgeon.surgeon$dispatch("16", new Object[]{level, tag, msg});
			return;
		}
		log(level, tag, msg);
	}

}
