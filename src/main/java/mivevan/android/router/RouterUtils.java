package mivevan.android.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Arrays;
import java.util.List;

/**
 * Router工具类
 *
 */
public class RouterUtils {
	private static transient ISurgeon $surgeonFlag;

	/**
	 * Extra keys reserved by the router. Arrays.asList gives a fixed-size list, so add or remove
	 * throws, but the field itself is not final.
	 */
	public static List<String> reservedParams = Arrays.asList("ut-map", "ActivityName", "startActivityForResult", "NAV_START_ACTIVITY_TIME", "NAV_TO_URL_START_TIME", "referrer", "url", "un_flutter",
			"flutter_path","_fli_new_router", "_fli_nav_time", "_fli_close_anim", "_fli_webview", "_fli_newpage",
			"callback_command","anime_type", "navi_type", "page_name","_siNan");

	/**
	 * Get current page from a page group's stack or the page itself
	 * 
	 * @param currentViewActivity page or page group
	 * @return current page, or null
	 */
	public static ZenvelixPage getCurrentPage(Object currentViewActivity) {
		// When a replacement is registered for method id "4", it handles the call and the body
		// below is skipped. The same pattern guards every method in these files.
		if (InstrumentAPI.support($surgeonFlag, "4")) {
			return (ZenvelixPage)$surgeonFlag.surgeon$dispatch("4", new Object[]{currentViewActivity});
		}

		// The group case must be tested first, because a ZenvelixPageGroup is also a ZenvelixPage.
		if (currentViewActivity instanceof ZenvelixPageGroup) {
			// peek throws EmptyStackException when the group's stack is empty.
			return ((ZenvelixPageGroup) currentViewActivity)
					.getPageStack().peek();
		} else if (currentViewActivity instanceof ZenvelixPage) {
			return (ZenvelixPage) currentViewActivity;
		}
		// Any other object, including null, gives null.
		return null;
	}

	public static ZenvelixPage getZenvelixPage(Context context) {
		return getCurrentPage(context);
	}

	/** Whether uri opens a container page (web, weex or flutter) whose target is its "url" extra. */
	public static boolean isContainerUrl(String uri) {
		return isWebViewUrl(uri);
	}

	/**
	 * 判断uri是否为webview页
	 * 
	 * @param uri uri
	 * @return true/false
	 */
	public static boolean isWebViewUrl(String uri) {
		if (InstrumentAPI.support($surgeonFlag, "2")) {
			return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{uri});
		}

		// Hosts are compared exactly and case-sensitively.
		List<String> hosts = Arrays.asList("webview", "act_webview", "transparent_webview", "weex_view",
				"weex_transparent", "flutter_view", "flutter_transparent");
		String host = null;
		try {
			if (!TextUtils.isEmpty(uri)) {
				//将以//开头的转换为https开头，无scheme的转换为fliggy开头
				uri = normalizeUrl(uri);
				Uri mUri = Uri.parse(uri);
				host = mUri.getHost();
			}
		} catch (Exception e) {

		}
		// A null host never matches. This covers empty input, unparsable input and a parse
		// exception.
		return hosts.contains(host);
	}

	/**
	 * 检查uri，返回去掉参数和fragment的合法地址
	 *
	 * @param uri uri
	 * @return 合法性uri
     */
	public static String normalizeUrl(String uri) {
		if (InstrumentAPI.support($surgeonFlag, "3")) {
			return (String)$surgeonFlag.surgeon$dispatch("3", new Object[]{uri});
		}
		try {
			// Null or empty input is returned unchanged. On an exception, the partly rewritten
			// string is returned.
			if (!TextUtils.isEmpty(uri)) {
				if (uri.startsWith("//")) {
					uri = "https:" + uri;
				}
				Uri mUri = Uri.parse(uri);
				if (TextUtils.isEmpty(mUri.getScheme())) {
					uri = "zenvelix://" + uri;
					mUri = Uri.parse(uri);
				}
				if ("page".equals(mUri.getScheme())) {
					uri = mUri.buildUpon().scheme("zenvelix").build().toString();
				} else {
					uri = mUri.toString();
				}
				mUri = Uri.parse(uri);
				// Query and fragment are dropped last, after the scheme has been settled.
				uri = mUri.buildUpon().clearQuery().fragment("").toString();
			}
		} catch (Exception e) {
			
		}
		return uri;
	}
}
