/*
 * A static logging facade: the level methods v, d, i, w and e write through
 * com.taobao.tao.log.TLog and then pass the same call to the shared TLogCallBack, if one was set.
 * Overloads without a module use the mutable defaultModule, set by updateDefaultModule. Error
 * logging can go further. The string form of e either raises an AppMonitor alarm or rebuilds
 * itself as a throwable call. The throwable form may file a report through reportError, which
 * packs the arguments and the page stack from buildPageStack into an AdapterExceptionModule for
 * MotuReportAdapteHandler. Every method first offers its call to the static $surgeonFlag hook and
 * returns early when InstrumentAPI.support accepts it.
 */
package com.taobao.trip.common.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.motu.crashreportadapter.AdapterExceptionModule;
import com.alibaba.motu.crashreportadapter.MotuReportAdapteHandler;
import com.alibaba.motu.crashreportadapter.module.AggregationType;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.log.LogLevel;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TLog {

	private static transient ISurgeon $surgeonFlag;

	/** tlog's module */
	private static String defaultModule = "";
	/**
	 * Notified after the underlying log write; stays null until setCallBack receives a non-null
	 * value.
	 */
	private static TLogCallBack callBack;

	/**
	 * 建立页面栈信息
	 */
	private static String buildPageStack() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "12")) {
			return (String) surgeon.surgeon$dispatch("12", new Object[0]);
		}
		StringBuilder p = new StringBuilder(128);
		// Cloning the page URL stack lets the pops below leave the shared RunningPageStack
		// untouched.
		@SuppressWarnings("unchecked")
		Stack<String> pages = (Stack<String>) RunningPageStack.getPageUrls().clone();
		Stack<String> tmpstack = new Stack<String>();
		p.append("Page Stack:");
		// Popping into tmpstack reverses the order so the output runs from the oldest page to the
		// newest: pages pushed A then B give "Page Stack: -> A -> B" followed by a newline.
		while (pages.size() > 0) {
			tmpstack.push(pages.pop());
		}
		while (tmpstack.size() > 0) {
			p.append(" -> ").append(tmpstack.pop());
		}
		p.append("\n");
		return p.toString();
	}

	/**
	 * The two-argument string forms of d, e, i, v and w forward to their three-argument forms with
	 * defaultModule as the module.
	 */
	public static void d(String msg, String msgBody) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[] { msg, msgBody });
			return;
		}
		d(defaultModule, msg, msgBody);
	}

	public static void e(String msg, String e) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			surgeon.surgeon$dispatch("5", new Object[] { msg, e });
			return;
		}
		e(defaultModule, msg, e);
	}

	public static void i(String tag, String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "14")) {
			surgeon.surgeon$dispatch("14", new Object[] { tag, msg });
			return;
		}
		i(defaultModule, tag, msg);
	}

	/**
	 * Supplies "FZ_ERROR_CODE" as the exception prefix to the seven-argument reportError.
	 */
	public static void reportError(final Context context, final String url, final Throwable e,
			final String pageName, final String bizCode, final Map<String, Object> dims) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "9")) {
			surgeon.surgeon$dispatch("9", new Object[] { context, url, e, pageName, bizCode, dims });
			return;
		}
		reportError(context,"FZ_ERROR_CODE", url, e, pageName, bizCode, dims);
	}
	
	/**
	 * Takes the same reporting path as the seven-argument reportError, but builds the report with
	 * AggregationType.CONTENT from an error message instead of AggregationType.STACK from a
	 * throwable.
	 */
	public static void reportErrorByContent(final Context context, final String adapterId, final String bizErrorModule, final String errorMsg, final String arg1, final String arg2, final Map<String, Object> args){
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			surgeon.surgeon$dispatch("10", new Object[] { context,adapterId, bizErrorModule ,errorMsg,arg1,arg2,args});
			return;
		}
		
		Log.e("TLog", "reportError:"+bizErrorModule);
		
		AdapterExceptionModule exceptionModule = new AdapterExceptionModule();
		exceptionModule.a = adapterId;
		exceptionModule.b = AggregationType.CONTENT;
		exceptionModule.c = bizErrorModule;
		exceptionModule.h = errorMsg;
		exceptionModule.j = Thread.currentThread();
		exceptionModule.d = arg1;
		exceptionModule.e = arg2;
		exceptionModule.f = buildPageStack();
		exceptionModule.g = args;
		
		new MotuReportAdapteHandler().a(context, exceptionModule);
	}


	public static void setCallBack(TLogCallBack callBack) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "22")) {
			surgeon.surgeon$dispatch("22", new Object[] { callBack });
			return;
		}
		// A null argument is ignored, so the existing callback is kept and cannot be cleared here.
		if (callBack != null) {
			TLog.callBack = callBack;
		}
	}

	/**
	 * debug only
	 */
	public static void t(String msg, String msgBody) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[] { msg, msgBody });
			return;
		}
		// Forwards to d only when Utils.isDebugable(null) returns true; otherwise the message is
		// dropped.
		if (Utils.isDebugable(null)) {
			d(msg, msgBody);
		}
	}

	public static void updateDefaultModule(String module) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1", new Object[] { module });
			return;
		}
		// Later two-argument calls pick up the new value.
		defaultModule = module;
	}

	public static void v(String tag, String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "16")) {
			surgeon.surgeon$dispatch("16", new Object[] { tag, msg });
			return;
		}
		v(defaultModule, tag, msg);
	}

	/**
	 * With a throwable, tag goes to logw as the module and msg as the tag, and the body is
	 * throwable2String's text. Without one, the call falls to w(tag, "", msg), with a null msg
	 * replaced by an empty string.
	 */
	public static void w(String tag, String msg, Throwable throwable) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "21")) {
			surgeon.surgeon$dispatch("21", new Object[] { tag, msg, throwable });
			return;
		}
		if (throwable != null) {
			String throwableString = throwable2String(throwable);
			com.taobao.tao.log.TLog.logw(tag, msg, throwableString);
			if (callBack != null) {
				callBack.onCallWithThrowable(LogLevel.W, tag, msg, "", throwable);
			}
		} else {
			w(tag, "", msg == null ? "" : msg);
		}

	}
	
	public static void d(final String module, final String t, final String r) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[] { module, t, r });
			return;
		}
		com.taobao.tao.log.TLog.logd(module, t, r);
		if (callBack != null) {
			callBack.onCall(LogLevel.D, module, t, r);
		}
	}

	public static void e(final String module, final String t, final String r) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[] { module, t, r });
			return;
		}

		com.taobao.tao.log.TLog.loge(module, t, r);
		// The extra error handling runs only when t and r are both non-null; the plain log and the
		// callback happen either way.
		if (null != t && null != r) {
			// The trip-base flag errorcode_arg2, false by default, chooses between an AppMonitor
			// alarm and the throwable path below.
			boolean isOpen_arg2 = UniApi.getConfig().getBoolean("trip-base", "errorcode_arg2", false);
			if (isOpen_arg2) {
				try {
					StackTraceElement trace[] = new Exception().getStackTrace();
					// In a fresh exception, frame 0 is this method, so frame 1 is its direct
					// caller, which may be a wrapper such as e(msg, e) rather than the original
					// call site.
					StackTraceElement topStack = trace[1];
					String classname = topStack.getClassName();
					String topMethodName = topStack.getMethodName();
					// For a caller class com.taobao.trip.flight.ui.Foo, group 1 is "flight"; a
					// class outside that package gives "unknow".
					Pattern pattern = Pattern.compile("com\\.taobao\\.trip\\.(\\S+?)\\.\\S+");
					Matcher matcher = pattern.matcher(classname);
					String tag = matcher.find() ? matcher.group(1) : "unknow";
					// The alarm point is "tag_class.method", with r as the failure message.
					AppMonitor.Alarm.commitFail("error_code", "normal", String.format("%s_%s.%s", tag, classname, topMethodName), r);
				} catch (Throwable throwable) {
					Log.w("StackTrace", throwable);
				}

			} else {
				// Wraps r in a new Exception and calls e(module, t, throwable) with t as the
				// module and r as t, which may then file a report.
				e(t, r, new Exception(r));
			}
		}
		if (callBack != null) {
			callBack.onCall(LogLevel.E, module, t, r);
		}

	}

	public static void i(final String module, final String t, final String r) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "15")) {
			surgeon.surgeon$dispatch("15", new Object[] { module, t, r });
			return;
		}
		com.taobao.tao.log.TLog.logi(module, t, r);
		if (callBack != null) {
			callBack.onCall(LogLevel.I, module, t, r);
		}
	}

	public static void reportError(final Context context,final String exceptionPrefix, final String url,
			final Throwable e, final String pageName, final String bizCode, final Map<String, Object> dims) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "11")) {
			surgeon.surgeon$dispatch("11", new Object[] { context,exceptionPrefix, url, e, pageName, bizCode, dims });
			return;
		}
		
		Log.e("TLog", "reportError:"+url,e);
		
		AdapterExceptionModule exceptionModule = new AdapterExceptionModule();
		exceptionModule.a = exceptionPrefix;
		exceptionModule.b = AggregationType.STACK;
		exceptionModule.c = url;
		exceptionModule.i = e;
		exceptionModule.j = Thread.currentThread();
		exceptionModule.d = pageName;
		exceptionModule.e = bizCode;
		exceptionModule.f = buildPageStack();
		exceptionModule.g = dims;
		
		new MotuReportAdapteHandler().a(context, exceptionModule);
	}

	public static void v(final String module, final String t, final String r) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "17")) {
			surgeon.surgeon$dispatch("17", new Object[] { module, t, r });
			return;
		}
		com.taobao.tao.log.TLog.logv(module, t, r);
		if (callBack != null) {
			callBack.onCall(LogLevel.V, module, t, r);
		}

	}

	public static void e(final String t, final Throwable throwable) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			surgeon.surgeon$dispatch("7", new Object[] { t, throwable });
			return;
		}
		// Nothing is logged when either argument is null; otherwise the throwable's message
		// becomes the second argument of e(module, t, throwable).
		if (t != null && throwable != null) {
			e(t, throwable.getMessage(), throwable);
		}
	}

	public static void e(final String module, final String t, final Throwable throwable) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			surgeon.surgeon$dispatch("8", new Object[] { module, t, throwable });
			return;
		}
		com.taobao.tao.log.TLog.loge(module, t, throwable);
		if (module != null && t != null && throwable != null) {
			// errorcode_arg3 defaults to true, so reports are filed unless the config turns it
			// off.
			boolean isOpen_arg3 = UniApi.getConfig().getBoolean("trip-base", "errorcode_arg3", true);
			if (isOpen_arg3) {
				// A separate hook id lets just the reporting step be dispatched, while the log
				// write above and the callback below still run.
				ISurgeon reportSurgeon = $surgeonFlag;
				if (InstrumentAPI.support(reportSurgeon, "13")) {
					reportSurgeon.surgeon$dispatch("13", new Object[] { module, t, throwable });
				} else {
					try {
						// Uses frame 1 of the throwable's own trace; for the Exception made in
						// e(module, t, r), that is the caller of e(module, t, r). A trace shorter
						// than two frames throws, and that is only logged.
						StackTraceElement trace[] = throwable.getStackTrace();
						StackTraceElement topStack = trace[1];
						String fullMethodName = topStack.getClassName() + "." + topStack.getMethodName();
						// Calls the six-argument reportError, so the report gets the prefix
						// "FZ_ERROR_CODE", with class.method as url, module as page name and t as
						// biz code.
						reportError(StaticContext.context(), fullMethodName, throwable, module, t, null);
					} catch (Throwable throwable1) {
						Log.w("StackTrace", throwable1);
					}
				}

			}
		}
		if (callBack != null) {
			// The callback receives defaultModule first, then module and t, whereas the string
			// forms pass module unchanged.
			callBack.onCallWithThrowable(LogLevel.E, defaultModule, module, t, throwable);
		}

	}

	public static void w(String tag, String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "18")) {
			surgeon.surgeon$dispatch("18", new Object[] { tag, msg });
			return;
		}
		w(defaultModule, tag, msg);
	}

	public static void w(final String module, final String t, final String r) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "19")) {
			surgeon.surgeon$dispatch("19", new Object[] { module, t, r });
			return;
		}
		com.taobao.tao.log.TLog.logw(module, t, r);
		if (callBack != null) {
			callBack.onCall(LogLevel.W, module, t, r);
		}
	}

	public static void w(final String t, final Throwable throwable) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "20")) {
			surgeon.surgeon$dispatch("20", new Object[] { t, throwable });
			return;
		}
		// Logs under t with an empty tag, passing the throwable object itself rather than its text
		// as w(tag, msg, throwable) does.
		com.taobao.tao.log.TLog.logw(t, "", throwable);
		if (callBack != null) {
			callBack.onCallWithThrowable(LogLevel.W, defaultModule, t, "", throwable);
		}
	}

	// 异常没有message时返回null
	private static String throwable2String(Throwable throwable) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "23")) {
			return (String) surgeon.surgeon$dispatch("23", new Object[] { "", throwable });
		}
		String message = throwable.getMessage();
		String clsName = throwable.getClass().getName();
		StringBuilder sb = new StringBuilder();
		// Each line is tab-indented and ends with \r\n: a header holding the class name and
		// message, then one "\tat" line per stack frame.
		sb.append("\t").append("\t").append(clsName).append("  ").append(message).append("\r\n");
		StackTraceElement[] aesteStackTrace = throwable.getStackTrace();
		if (message == null || message.length() == 0) {
			return null;
		}
		for (int i = 0; i < aesteStackTrace.length; i++) {
			sb.append("\tat").append("  ").append(aesteStackTrace[i]).append("\r\n");
		}
		return sb.toString();
	}

}
