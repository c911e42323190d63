/*
 * Keeps one shared registry that maps page names to their app name, JSON parameters and class
 * name, and app names to app ids, and uses it to turn navigation requests into fragment
 * transactions. To open a page it finds a fragment class and default parameters in manifest
 * metadata, merges them with the caller's parameters through buildBundle and putTypedValue, and
 * adds the fragment to the activity's first content child. Each opened page is pushed onto
 * pageStack as its tag plus a time stamp, and popBack trims that stack. A SkipCheck drops a repeat
 * request for the same page within one second. Each method first asks InstrumentAPI whether
 * $surgeonFlag handles its key, and if so returns that hook's result instead of running its own
 * body.
 */
package com.taobao.trip.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.api.TripUserTrack;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.FusionProtocolManager;
import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 融合 Fragment 路由管理器（单例）。
 */
public class FusionPageManager {

	/**
	 * Checked at the top of every method. When InstrumentAPI.support accepts the method's key, the
	 * arguments go to surgeon$dispatch and the method's own body is skipped.
	 */
	private static transient ISurgeon $surgeonFlag;
    /**
     * Read once, when the class loads. It gates the debug log lines in the page-opening methods.
     */
    private static boolean logEnabled = EnvironUtils.isDebuggable();

	/**
	 * Maps a page name to its registered FusionPage. This is a plain HashMap with no locking, and
	 * registering the same name again replaces the earlier page.
	 */
	private Map<String, FusionPage> pages = new HashMap<String,FusionPage>();
	/**
	 * Maps an app name to its app id. The constructor seeds it with four pairs, such as "flight"
	 * to "21", and mapAppId2Name adds to it.
	 */
	private Map<String, String> appIds = new ConcurrentHashMap<String, String>();
	/**
	 * Maps an app id back to its app name. getAppNameById fills it lazily while scanning appIds,
	 * and once an id is cached, that name is returned without reading appIds again.
	 */
	private Map<String, String> appNameCache = new ConcurrentHashMap<String, String>();//appName 缓存
	/** 栈内页面：pageName-时间 */
	private Stack<String> pageStack = new Stack<String>();

	/**
	 * Holds the api names added by registerTemplateApiName. Empty names are never stored.
	 */
	private Set<String> templates = new HashSet<String>();
	/**
	 * One debounce state shared by every page-opening call. Both openPageWithNewFragmentManager
	 * overloads lock on it before asking it.
	 */
	private SkipCheck skipCheck = new SkipCheck();

	/**
	 * Private, so Holder.obj is the only instance. The four seeded pairs are the whole id table
	 * until mapAppId2Name adds more.
	 */
	private FusionPageManager() {
        mapAppId2Name("flight", "21");
        mapAppId2Name("hotel", "22");
        mapAppId2Name("train", "23");
        mapAppId2Name("ticket", "24");
	}

	public void init() {
		if (InstrumentAPI.support($surgeonFlag, "9")) {
			$surgeonFlag.surgeon$dispatch("9", new Object[]{this});

		}
	}

	/**
	 * Returns the instance built when Holder is first loaded. The object is created on the first
	 * call, and class initialization guarantees that happens once.
	 */
	public static FusionPageManager getInstance() {
		if (InstrumentAPI.support($surgeonFlag, "1")) {
			return (FusionPageManager) $surgeonFlag.surgeon$dispatch("1", new Object[0]);


		} else {
			return Holder.obj;

		}


	}

	/**
	 * Outside the hook dispatch the context is ignored, and the same Holder.obj is returned.
	 */
	public static FusionPageManager getInstance(Context context) {
		if (InstrumentAPI.support($surgeonFlag, "2")) {
			return (FusionPageManager) $surgeonFlag.surgeon$dispatch("2", new Object[]{context});


		} else {
			return Holder.obj;

		}


	}

	/**
	 * A registered page with a non-empty app name uses that name as the appIds key. Otherwise the
	 * piece before the first "_" is used: "hotel_detail" gives "hotel" and so "22", while a name
	 * with no underscore is looked up whole.
	 */
	public String getAppIdByName(String name) {
		if (InstrumentAPI.support($surgeonFlag, "4")) {
			return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, name});


		} else {
			FusionPage page = getFusionPage(name);
			if (page != null && !TextUtils.isEmpty(page.getAppName())) {
				return appIds.get(page.getAppName());
			} else {
				String[] sa = name.split("_");
				if (sa.length > 1) {
					return appIds.get(sa[0]);
				} else {
					return appIds.get(name);
				}
			}

		}


	}

	/**
	 * Runs under a class-wide lock. A cache hit returns at once; otherwise it scans a copy of
	 * appIds, caching every id-to-name pair it passes, and stops at the first match. For example,
	 * "23" gives "train", and an unknown id gives null.
	 */
	public String getAppNameById(String id) {
		if (InstrumentAPI.support($surgeonFlag, "5")) {
			return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, id});


		} else {

			synchronized (FusionPageManager.class) {
				String res = appNameCache.get(id);
				if (!TextUtils.isEmpty(res)) {
					return res;
				}
				try {
					// Iterating a snapshot copy means puts into appIds from other threads cannot
					// disturb the loop.
					for (Map.Entry<String, String> appId : new HashMap<String, String>(appIds).entrySet()) {
						if (appId == null) {
							continue;
						}
						appNameCache.put(appId.getValue(), appId.getKey());
						if (appId.getValue().equals(id)) {
                            return appId.getKey();
						}
					}
					return null;
				} catch (Throwable t) {
					Log.w("FusionPageManager", t);
				}
				return null;
			}

		}


	}

	/**
	 * Uses the app name stored on the registered page if there is one. Otherwise it falls back to
	 * the underscore prefix, so an unregistered "train_list" still gives "train".
	 */
	public String getAppNameByPageName(String pageName) {
		String name = pageName;
		if (InstrumentAPI.support($surgeonFlag, "6")) {
			return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, name});


		} else {
			FusionPage page = getFusionPage(name);
			if (page != null && !TextUtils.isEmpty(page.getAppName())) {
				return page.getAppName();
			} else {
				return parseAppNameFromPageName(name);
			}

		}


	}

	/**
	 * Keeps the first piece only when the split yields two or more pieces. String.split drops
	 * trailing empty pieces, so "abc_" yields one piece and comes back unchanged, while
	 * "ticket_order" gives "ticket".
	 */
	private String parseAppNameFromPageName(String name) {
		if (InstrumentAPI.support($surgeonFlag, "35")) {
			return (String) $surgeonFlag.surgeon$dispatch("35", new Object[]{this, name});


		} else {
			String[] sa = name.split("_");
			if (sa.length > 1) {
				return sa[0];
			}
			return name;

		}


	}

	/**
	 * A registered page whose JSON params contain "host" redirects to that value. Unregistered
	 * pages, and pages without "host", keep their own name.
	 */
	public String getRedirectPageName(String pageName) {
		String name = pageName;
		if (InstrumentAPI.support($surgeonFlag, "7")) {
			return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, name});


		} else {
			FusionPage page = getFusionPage(name);
			if (page == null) {
				return name;
			}
			if (page.getParams() != null) {
				JSONObject objs = JSON.parseObject(page.getParams());
				if (objs.containsKey("host")) {
					return objs.getString("host");
				}
			}
			return name;

		}


	}

	/**
	 * Gives null for an unregistered page and for a page whose params lack "host". Otherwise it
	 * returns a Bundle of every param key, "host" included, each converted by putTypedValue.
	 */
	public Bundle getRedirectBundle(String name) {
		if (InstrumentAPI.support($surgeonFlag, "8")) {
			return (Bundle) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, name});


		} else {
			FusionPage page = getFusionPage(name);
			if (page == null) {
				return null;
			}
			Bundle bundle = null;
			if (page.getParams() != null) {
				JSONObject objs = JSON.parseObject(page.getParams());
				if (objs.containsKey("host")) {
					bundle = new Bundle();
					JSONObject pageParams = JSON.parseObject(page.getParams());
					if (pageParams == null) {
						return bundle;
					}
					Set<String> keys = pageParams.keySet();
					if (keys == null) {
						return bundle;
					}
					for (String s : keys) {
						putTypedValue(bundle, s, pageParams.get(s));
					}
					return bundle;
				}
			}
			return bundle;

		}


	}

	/**
	 * Adds or replaces the id for an app name. An id that getAppNameById has already cached keeps
	 * its cached name.
	 */
	public void mapAppId2Name(String appName, String appId) {
		if (InstrumentAPI.support($surgeonFlag, "3")) {
			$surgeonFlag.surgeon$dispatch("3", new Object[]{this, appName, appId});

		} else {
			appIds.put(appName, appId);

		}


	}

	/**
	 * Shorthand for the four-argument register with no params and no class name. Returns this so
	 * calls can be chained.
	 */
	public FusionPageManager register(String pageName, String appName) {
		if (InstrumentAPI.support($surgeonFlag, "30")) {
			return (FusionPageManager) $surgeonFlag.surgeon$dispatch("30", new Object[]{this, pageName, appName});


		} else {
			return register(pageName, appName, null, null);

		}


	}

	public FusionPageManager register(String pageName, String appName, String params) {
		if (InstrumentAPI.support($surgeonFlag, "31")) {
			return (FusionPageManager) $surgeonFlag.surgeon$dispatch("31", new Object[]{this, pageName, appName, params});


		} else {
			return register(pageName, appName, params, null);

		}


	}

	/**
	 * Null or empty params are stored as "{}", so later parsing yields an empty object instead of
	 * null. The new page replaces any earlier page registered under the same name.
	 */
	public FusionPageManager register(String pageName, String appName, String params, String className) {
		if (InstrumentAPI.support($surgeonFlag, "32")) {
			return (FusionPageManager) $surgeonFlag.surgeon$dispatch("32", new Object[]{this, pageName, appName, params, className});


		} else {
			if (TextUtils.isEmpty(params)) {
				params = "{}";
			}

			FusionPage page = new FusionPage(className, pageName, appName,params,new String[]{"init"});
			pages.put(pageName, page);
			return this;

		}

	}

	/**
	 * Plain map lookup that returns null for unknown names.
	 */
	public FusionPage getFusionPage(String pageName) {
		if (InstrumentAPI.support($surgeonFlag, "29")) {
			return (FusionPage) $surgeonFlag.surgeon$dispatch("29", new Object[]{this, pageName});


		} else {
			return pages.get(pageName);

		}


	}

	/**
	 * Fills the Bundle in two layers: first every key in the page's JSON params, then every
	 * message param. A message value therefore replaces a page default with the same key. Null
	 * values are skipped, so a null message value leaves the default in place. Either argument may
	 * be null.
	 */
	private static Bundle buildBundle(FusionMessage msg, FusionPage page) {
		if (InstrumentAPI.support($surgeonFlag, "25")) {
			return (Bundle) $surgeonFlag.surgeon$dispatch("25", new Object[]{msg, page});


		}
		Bundle params = new Bundle();
		if (page != null && page.getParams() != null) {
			JSONObject pageParams = JSON.parseObject(page.getParams());
			if (pageParams != null) {
				Set<String> keys = pageParams.keySet();
				if (keys != null) {
					for (String s : keys) {
						putTypedValue(params, s, pageParams.get(s));

					}
				}
			}
		}

		if (msg != null) {
			for (Map.Entry<String, Object> entry : msg.getParams().entrySet()) {
				Object value = entry.getValue();
				putTypedValue(params, entry.getKey(), value);
			}
		}
		return params;

	}

	/**
	 * Builds from the message alone. A null msg gives an empty Bundle.
	 */
	public static Bundle getBundleFromMsg(FusionMessage msg) {
		if (InstrumentAPI.support($surgeonFlag, "24")) {
			return (Bundle) $surgeonFlag.surgeon$dispatch("24", new Object[]{msg});


		} else {
			return buildBundle(msg, null);

		}


	}

	/**
	 * Picks the Bundle setter by runtime type, in this fixed order. Null values are dropped. Boxed
	 * numbers are matched before the Serializable branch, so they keep their typed setters. Map is
	 * checked before Serializable, so a parsed JSON object such as {"a":1} is stored as the string
	 * {"a":1}.
	 */
	private static void putTypedValue(Bundle bundle, String key, Object value) {
		if (InstrumentAPI.support($surgeonFlag, "27")) {
			$surgeonFlag.surgeon$dispatch("27", new Object[]{bundle, key, value});


		} else {
			if (value == null) {
				return;
			}

			if (value instanceof String) {
				putStringParam(key, (String) value, bundle);
			} else if (value instanceof Integer) {
				bundle.putInt(key, (Integer) value);
			} else if (value instanceof Boolean) {
				bundle.putBoolean(key, (Boolean) value);
			} else if (value instanceof Long) {
				bundle.putLong(key, (Long) value);
			} else if (value instanceof Double) {
				bundle.putDouble(key, (Double) value);
			} else if (value instanceof Short) {
				bundle.putShort(key, (Short) value);
			} else if (value instanceof Float) {
				bundle.putFloat(key, (Float) value);
			} else if (value instanceof Map) {
				putStringParam(key, JSON.toJSONString(value), bundle);
			} else if (value instanceof Serializable) {
				bundle.putSerializable(key, (Serializable) value);
			} else if (value instanceof Parcelable) {
				bundle.putParcelable(key, (Parcelable) value);
			} else if (value instanceof String[]) {
				bundle.putStringArray(key, (String[]) value);
			} else if (value instanceof int[]) {
				bundle.putIntArray(key, (int[]) value);
			} else {
				// Any value matched by none of the branches above is stored as its JSON text.
				putStringParam(key, JSON.toJSONString(value), bundle);
			}

		}


	}

	private static void putStringParam(String key, String value, Bundle bundle) {
		if (InstrumentAPI.support($surgeonFlag, "28")) {
			$surgeonFlag.surgeon$dispatch("28", new Object[]{key, value, bundle});


		} else {
			bundle.putString(key, value);

		}


	}

	/**
	 * Returns the live stack, not a copy, so a caller's pushes and pops change what
	 * getCurFusionPage and popBack see.
	 */
	@Deprecated
	public Stack<String> getPageStack() {
		if (InstrumentAPI.support($surgeonFlag, "17")) {
			return (Stack<String>) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});


		} else {
			return pageStack;

		}


	}

	/**
	 * Produces time of day with milliseconds, such as 14:03:07.512, which is appended to stack
	 * entries after a "-".
	 */
	private String getCurrentTimeText() {
		if (InstrumentAPI.support($surgeonFlag, "12")) {
			return (String) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});


		} else {
			return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date());

		}


	}

	/**
	 * Cuts the top entry at its first "-" to drop the time stamp, then looks the result up among
	 * registered pages. A tag that itself contains "-" is therefore looked up by its first piece
	 * only. An empty stack, an empty entry or an unregistered name gives null.
	 */
	@Deprecated
	public FusionPage getCurFusionPage() {
		if (InstrumentAPI.support($surgeonFlag, "18")) {
			return (FusionPage) $surgeonFlag.surgeon$dispatch("18", new Object[]{this});


		}
		if (pageStack.size() == 0) {
			return null;
		}
		String peekName = pageStack.peek();
		if (TextUtils.isEmpty(peekName)) {
			return null;
		}
		String[] pkgnames = peekName.split("-");

		return getFusionPage(pkgnames[0]);
	}

	/**
	 * Asks the context if it is an IPageSwitcher, otherwise the top activity from
	 * TripBaseActivity. Returns false when neither is available.
	 */
	public boolean isFragmentTop(Context context, String pageName) {
		if (InstrumentAPI.support($surgeonFlag, "19")) {
			return (Boolean) $surgeonFlag.surgeon$dispatch("19", new Object[]{this, context, pageName});


		} else {
			if (context != null && context instanceof IPageSwitcher) {
				return ((IPageSwitcher) context).isFragmentTop(pageName);
			}
			IPageSwitcher activity = TripBaseActivity.getTopActivity();
			if (activity != null) {
				return activity.isFragmentTop(pageName);
			}
			return false;

		}


	}

	public void flush() {
		if (InstrumentAPI.support($surgeonFlag, "26")) {
			$surgeonFlag.surgeon$dispatch("26", new Object[]{this});

		}

	}

	public boolean isTemplate(String templateName) {
		if (InstrumentAPI.support($surgeonFlag, "34")) {
			return (Boolean) $surgeonFlag.surgeon$dispatch("34", new Object[]{this, templateName});


		} else {
			return templates.contains(templateName);

		}


	}

	/**
	 * Adds a non-empty api name and returns this so calls can be chained.
	 */
	public FusionPageManager registerTemplateApiName(String apiName) {
		if (InstrumentAPI.support($surgeonFlag, "33")) {
			return (FusionPageManager) $surgeonFlag.surgeon$dispatch("33", new Object[]{this, apiName});


		} else {
			if (!TextUtils.isEmpty(apiName)) {
				templates.add(apiName);
			}

			return this;

		}


	}

	/**
	 * Delegates to the five-argument overload with animate set to false.
	 */
	@Nullable
	public Fragment gotoPageWithFragmentManager(Activity context, FragmentManager fragmentManager, FusionMessage msg, boolean needAnimation) {
		if (InstrumentAPI.support($surgeonFlag, "22")) {
			return (Fragment) $surgeonFlag.surgeon$dispatch("22", new Object[]{this, context, fragmentManager, msg, Boolean.valueOf(needAnimation)});


		} else {
			return gotoPageWithFragmentManager(context, false, fragmentManager, msg, needAnimation);

		}


	}

	/**
	 * 新fm实现页面跳转
	 */
	@Nullable
    public Fragment gotoPageWithFragmentManager(Activity context, boolean animate, FragmentManager fragmentManager, FusionMessage msg, boolean addToBackStack) {
		// Acts only on a Page-scheme message with a non-empty actor, which is used as the page
		// name. A null FragmentManager, or any other message, gives null. Parameters come from the
		// message only. The "anime_type" param must be an Integer or absent, because the cast
		// fails otherwise. applyAnimationType runs before msg.getAnimations() is read.
		if (InstrumentAPI.support($surgeonFlag, "21")) {
			return (Fragment) $surgeonFlag.surgeon$dispatch("21", new Object[]{this, context, Boolean.valueOf(animate), fragmentManager, msg, Boolean.valueOf(addToBackStack)});

		}
		if (logEnabled && msg != null) {
			UniApi.getLogger().d("FusionPageManager", "gotoPageWithFragmentManager:pageName" + msg.getActor());
		}

		if (fragmentManager == null) {
			UniApi.getLogger().e("FusionPageManager", "FragmentManager: is null.");
			return null;
		}

		if (msg != null && msg.getScheme() == FusionMessage.SCHEME.Page) {
			String name = msg.getActor();
			if (TextUtils.isEmpty(name)) {
				return null;
			}

			Bundle b = buildBundle(msg, null);
			Integer animationType = (Integer) msg.getParam("anime_type");
			FusionProtocolManager.applyAnimationType(msg, animationType);
			return openPageWithNewFragmentManager(context, animate, fragmentManager, name, b, msg.getAnimations(), addToBackStack, false);
		}
		return null;

	}

	/**
	 * If a fragment tagged pageName already exists, it pops back to that entry (flag 0 keeps the
	 * entry itself), hands the fragment the new bundle, and trims pageStack to it. Otherwise it
	 * opens a new page on the back stack. Returns the existing fragment, or null when a new page
	 * was opened.
	 */
	public Fragment gotoPage(Activity activity, FragmentManager fragmentManager, String pageName, Bundle bundle, int[] animations) {
		if (InstrumentAPI.support($surgeonFlag, "14")) {
			return (Fragment) $surgeonFlag.surgeon$dispatch("14", new Object[]{this, activity, fragmentManager, pageName, bundle, animations});


		} else {
			if (logEnabled) {
				UniApi.getLogger().d("FusionPageManager", "gotoPage,pageName:" + pageName);
				if (bundle != null) {
					UniApi.getLogger().d("FusionPageManager", "bundle:" + bundle.toString());
				}
			}

			Fragment fragment = null;
			if (fragmentManager != null) {
				fragment = fragmentManager.findFragmentByTag(pageName);
			}

			if (fragment != null) {
				try {
					// A found fragment that is not a TripBaseFragment fails the cast and is only
					// logged, and the stack is still trimmed below.
					fragmentManager.popBackStackImmediate(pageName, 0);
					((TripBaseFragment) fragment).onFragmentDataReset(bundle);
				} catch (Exception e) {
					Log.w("StackTrace", e);
				}
				popBack(pageName);
			} else {
				openPage(activity, fragmentManager, pageName, bundle, animations, true);
			}
			return fragment;

		}


	}

	/**
	 * Shortcut with animate true and isHomePage false.
	 */
	@Nullable
	protected Fragment openPage(Activity activity, FragmentManager fragmentManager, String pageName, Bundle bundle, int[] animation, boolean addToBackStack) {
		if (InstrumentAPI.support($surgeonFlag, "10")) {
			return (Fragment) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, activity, fragmentManager, pageName, bundle, animation, Boolean.valueOf(addToBackStack)});


		} else {
			return openPageWithNewFragmentManager(activity, true, fragmentManager, pageName, bundle, animation, addToBackStack, false);

		}


	}

	/**
	 * Applies the same message checks and parameter handling as gotoPageWithFragmentManager, but
	 * passes the caller's animate flag through.
	 */
	@Nullable
	public Fragment openPage(Activity activity, boolean animate, FragmentManager fragmentManager, FusionMessage msg, boolean addToBackStack) {
		if (InstrumentAPI.support($surgeonFlag, "20")) {
			return (Fragment) $surgeonFlag.surgeon$dispatch("20", new Object[]{this, activity, Boolean.valueOf(animate), fragmentManager, msg, Boolean.valueOf(addToBackStack)});

		}

		if (fragmentManager == null) {
			UniApi.getLogger().e("FusionPageManager", "FragmentManager: is null.");
			return null;
		}

		if (msg != null && msg.getScheme() == FusionMessage.SCHEME.Page) {
			String name = msg.getActor();
			if (TextUtils.isEmpty(name)) {
				return null;
			}

			Bundle b = buildBundle(msg, null);
            Integer animationType = (Integer) msg.getParam("anime_type");
            FusionProtocolManager.applyAnimationType(msg, animationType);
			return openPageWithNewFragmentManager(activity, animate, fragmentManager, name, b, msg.getAnimations(), addToBackStack, false);
		}
		return null;

	}

	/**
	 * The fragment class must be a TripBaseFragment; otherwise the cast fails, is caught and
	 * logged, and null is returned. A non-empty tag names the transaction, the back-stack entry,
	 * the page name and the stack entry. An empty tag falls back to pageName, or to the "nickname"
	 * argument when present.
	 */
	@Nullable
    public synchronized Fragment openPageWithNewFragmentManager(Activity activity, boolean animate, FragmentManager fragmentManager, String pageName, String tag, Bundle bundle, int[] animations, boolean addToBackStack, boolean isHomePage) {
		if (InstrumentAPI.support($surgeonFlag, "13")) {
			return (Fragment) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, activity, Boolean.valueOf(animate), fragmentManager, pageName, tag, bundle, animations, Boolean.valueOf(addToBackStack), Boolean.valueOf(isHomePage)});


		} else {
			if (logEnabled) {
				UniApi.getLogger().d("FusionPageManager", "openPageWithNewFragmentManager,pageName:" + pageName);
				if (bundle != null) {

					UniApi.getLogger().d("FusionPageManager", "bundle:" + bundle.toString());
				}
			}
			// A request for the same page within one second of the last accepted one returns null
			// before anything else is done.
			synchronized (skipCheck) {
				if (skipCheck.isFastClick(pageName)) {
					return null;
				}
			}


			try {
				PackageManager pm = activity.getPackageManager();
				ActivityInfo activityInfo = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
				String fragmentName = null;
				String urlParams = null;
				// For a home page it reads the "fragment" and URL-decoded "params" metadata of the
				// current activity. Otherwise it reads them from the activity in this package that
				// answers a VIEW intent for the page URI, and returns null when none does. Missing
				// "params" defaults to "{}". Missing metadata throws and ends in the catch.
				if (isHomePage && activityInfo != null) {
					fragmentName = activityInfo.metaData.getString("fragment");
					urlParams = URLDecoder.decode(activityInfo.metaData.getString("params", "{}"));
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setPackage(activity.getPackageName());
					intent.setData(Uri.parse("zenvelix://" + pageName));
					ActivityInfo resolveInfo = intent.resolveActivityInfo(pm, PackageManager.GET_META_DATA);

					if (resolveInfo == null) {
						return null;
					}

					fragmentName = resolveInfo.metaData.getString("fragment");
					urlParams = URLDecoder.decode(resolveInfo.metaData.getString("params", "{}"));
				}

				// Instantiating needs a public no-argument constructor. If loading or construction
				// fails, the catch below returns null.
				TripBaseFragment fragment = (TripBaseFragment) activity.getClassLoader().loadClass(fragmentName).newInstance();
				// Defaults come from the metadata params. The caller's bundle is laid over them
				// with putAll, so caller keys win.
				Bundle defaultBundle = buildBundle(null, new FusionPage(null, null, urlParams));
				if (bundle != null) {
					defaultBundle.putAll(bundle);
				}
				fragment.setArguments(defaultBundle);
				if (TextUtils.isEmpty(tag)) {
					tag = pageName;
					if (defaultBundle.containsKey("nickname")) {
						tag = defaultBundle.getString("nickname");
					}
				}
				fragment.setPageName(tag);
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				boolean hidPreviousFragment = false;

				// Animations apply only when an array is given and animate is true. Indexes 0 to 3
				// are enter, exit, pop-enter and pop-exit, so the array needs four entries. If the
				// exit is slide_out_left or the pop-exit is slide_out_right, the fragment
				// currently in the container is hidden in the same transaction.
				if (animations != null && animate) {
					fragmentTransaction.setCustomAnimations(animations[0], animations[1], animations[2], animations[3]);
					Fragment preFragment = fragmentManager.findFragmentById(getFragmentContainerId(activity));
					if (preFragment != null && (R.anim.slide_out_left == animations[1] || R.anim.slide_out_right == animations[3])) {
						fragmentTransaction.hide(preFragment);
						hidPreviousFragment = true;
                    }
                }

				// A page-leave event is tracked only when the previous fragment was not hidden
				// above and the back stack already has entries.
				if (!hidPreviousFragment && fragmentManager.getBackStackEntryCount() > 0) {
					TripUserTrack.getInstance().trackPageLeave(TripUserTrack.getInstance().getObject());
				}

				// The fragment is added, not replaced, so earlier fragments stay in the container
				// underneath it.
				fragmentTransaction.add(getFragmentContainerId(activity), fragment, tag);

				if (addToBackStack) {
					fragmentTransaction.addToBackStack(tag);
				}
				// Commits even after the activity has saved its state, so the transaction may be
				// lost if that state is restored.
				fragmentTransaction.commitAllowingStateLoss();
				// Pushes an entry such as "hotel_detail-14:03:07.512"; popBack and
				// getCurFusionPage split it at the first "-".
				pageStack.push(tag + "-" + getCurrentTimeText());
				return fragment;
			} catch (Throwable e) {
				Log.w("StackTrace", e);
				UniApi.getLogger().e("FusionPageManager", "Fragment.error:" + pageName, e);
			}
			return null;

		}


	}

	/**
	 * Untagged overload that also accepts fragments other than TripBaseFragment. The tag is
	 * pageName unless the arguments carry a "nickname". Unlike the tagged overload it is not
	 * synchronized on this, but it shares the skipCheck lock.
	 */
	@Nullable
	public Fragment openPageWithNewFragmentManager(Activity activity, boolean animate, FragmentManager fragmentManager, String pageName, Bundle bundle, int[] animations, boolean addToBackStack, boolean isHomePage) {
		if (InstrumentAPI.support($surgeonFlag, "11")) {
			return (Fragment) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, activity, Boolean.valueOf(animate), fragmentManager, pageName, bundle, animations, Boolean.valueOf(addToBackStack), Boolean.valueOf(isHomePage)});


		} else {
			if (logEnabled) {
				UniApi.getLogger().d("FusionPageManager", "openPageWithNewFragmentManager,pageName:" + pageName);
				if (bundle != null) {

					UniApi.getLogger().d("FusionPageManager", "bundle:" + bundle.toString());
				}
			}
			synchronized (skipCheck) {
				if (skipCheck.isFastClick(pageName)) {
					return null;
				}
			}


			try {
				PackageManager pm = activity.getPackageManager();
				ActivityInfo activityInfo = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
				String fragmentName = null;
				String urlParams = null;
				if (isHomePage && activityInfo != null) {
					fragmentName = activityInfo.metaData.getString("fragment");
					urlParams = URLDecoder.decode(activityInfo.metaData.getString("params", "{}"));
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setPackage(activity.getPackageName());
					intent.setData(Uri.parse("zenvelix://" + pageName));
					ActivityInfo resolveInfo = intent.resolveActivityInfo(pm, PackageManager.GET_META_DATA);

					if (resolveInfo == null) {
						return null;
					}

					fragmentName = resolveInfo.metaData.getString("fragment");
					urlParams = URLDecoder.decode(resolveInfo.metaData.getString("params", "{}"));
				}

				// A page fragment that is not a TripBaseFragment (the web tab pages) is shown
				// as it is, without a page name.
				Fragment fragment = (Fragment) activity.getClassLoader().loadClass(fragmentName).newInstance();
				Bundle defaultBundle = buildBundle(null, new FusionPage(null, null, urlParams));
				if (bundle != null) {
					defaultBundle.putAll(bundle);
				}
				fragment.setArguments(defaultBundle);
				if (fragment instanceof TripBaseFragment) {
					((TripBaseFragment) fragment).setPageName(pageName);
				}
				String tag = pageName;
				if (defaultBundle.containsKey("nickname")) {
					tag = defaultBundle.getString("nickname");
				}
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				boolean hidPreviousFragment = false;

				if (animations != null && animate) {
					fragmentTransaction.setCustomAnimations(animations[0], animations[1], animations[2], animations[3]);
					Fragment preFragment = fragmentManager.findFragmentById(getFragmentContainerId(activity));
					if (preFragment != null && (R.anim.slide_out_left == animations[1] || R.anim.slide_out_right == animations[3])) {
						fragmentTransaction.hide(preFragment);
						hidPreviousFragment = true;
                    }
                }

				if (!hidPreviousFragment && fragmentManager.getBackStackEntryCount() > 0) {
					TripUserTrack.getInstance().trackPageLeave(TripUserTrack.getInstance().getObject());
				}

				fragmentTransaction.add(getFragmentContainerId(activity), fragment, tag);

				if (addToBackStack) {
					fragmentTransaction.addToBackStack(tag);
				}
				fragmentTransaction.commitAllowingStateLoss();
				pageStack.push(tag + "-" + getCurrentTimeText());
				return fragment;
			} catch (Throwable e) {
				Log.w("StackTrace", e);
				UniApi.getLogger().e("FusionPageManager", "Fragment.error:" + pageName, e);
			}
			return null;

		}


	}

	/**
	 * The container id is the id of the first child of android.R.id.content, so the fragment
	 * container must be the root view passed to setContentView. If the content view has no child,
	 * this throws.
	 */
	public static int getFragmentContainerId(Activity context) {
		if (InstrumentAPI.support($surgeonFlag, "36")) {
			return (Integer) $surgeonFlag.surgeon$dispatch("36", new Object[]{context});


		} else {
			return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0).getId();

		}


	}

	/**
	 * Pops entries until the top one's text before its first "-" equals pageName, and keeps that
	 * entry. If nothing matches, the stack ends up empty. For example, [a-t1, b-t2, c-t3] with "b"
	 * becomes [a-t1, b-t2].
	 */
	@Deprecated
	public void popBack(String pageName) {
		if (InstrumentAPI.support($surgeonFlag, "15")) {
			$surgeonFlag.surgeon$dispatch("15", new Object[]{this, pageName});


		} else {
			if (pageStack.size() == 0) {
				return;
			}
			try {
				while (pageStack.size() > 0) {
					String peekPageName = pageStack.peek();
					String[] pkgnames = peekPageName.split("-");
					if (pkgnames[0].equals(pageName)) {
						break;
					}
					pageStack.pop();
				}
			} catch (Exception e) {
				Log.w("StackTrace", e);
			}

		}


	}

	/**
	 * Removes only the top entry; an empty stack is left as is.
	 */
	@Deprecated
	public void popBack() {
		if (InstrumentAPI.support($surgeonFlag, "16")) {
			$surgeonFlag.surgeon$dispatch("16", new Object[]{this});


		} else {
			if (pageStack.size() == 0) {
				return;
			}
			try {
				pageStack.pop();
			} catch (Exception e) {
				Log.w("StackTrace", e);
			}

		}


	}

	/**
	 * Holds the single instance in a nested class. The JVM initializes that class once, on the
	 * first getInstance call, even if several threads call it at the same time.
	 */
	private static class Holder {


		static FusionPageManager obj;

		static {
			Holder.obj = new FusionPageManager();
		}
	}


	/**
	 * Inner class with its own hook field and mutable state. Callers lock on the instance before
	 * calling isFastClick. lastPageName starts as "", so the first request for any non-empty page
	 * passes.
	 */
	public class SkipCheck {
		private static transient ISurgeon $surgeonFlag;
		private long lastClickTime = System.currentTimeMillis();
		private String lastPageName = "";

		SkipCheck() {
		}

		/**
		 * Returns true only for the same name as the last accepted request and less than 1000 ms
		 * later. A rejected call does not move lastClickTime. For example, with an accept at 0 ms,
		 * a repeat at 600 ms is rejected and one at 1000 ms is accepted. A different page in
		 * between resets the check.
		 */
		public boolean isFastClick(String pageName) {
			if (InstrumentAPI.support($surgeonFlag, "1")) {
				return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, pageName});


			} else {
				long curClickTime = System.currentTimeMillis();
				if (lastPageName != null && lastPageName.equals(pageName) &&
						(curClickTime - lastClickTime) < 1000) {
					UniApi.getLogger().i("SkipCheck", new StringBuilder("isFastClick,pageName=").append(pageName).append(",lastClickTime:").append(lastClickTime).append(", curTime=").append(curClickTime).append(",timeGap=").append(curClickTime - lastClickTime).append(" Ms").toString());
					return true;
				}
				lastPageName = pageName;
				lastClickTime = curClickTime;
				return false;

			}


		}
	}
}
