package com.taobao.tao.shop;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.tao.shop.rule.ShopRuleInit;
import com.taobao.tao.shop.rule.TBBundleUrlRuleRegister;
import com.taobao.tao.shop.rule.TBUrlRuleDataManager;
import com.taobao.tao.shop.rule.data.TBBundleUrlRuleInfo;

/**
 * TBShopRouter
 * 
 * @description API调用入口（对外）
 */
public final class TBShopRouter {

	/**
	 * Each route call builds a new router that holds one callback and one main-thread handler.
	 */
	private final String bundleName;

	/** 业务对外提供的路由完成回调处理（线程：主线程） */
	private final ITBUrlRouteCallback routeCallback;

	private final Handler mainHandler;

	/**
	 * 初始化
	 * 
	 * @param app app实例
	 * @param config 配置参数
	 */
	public static void init(Application app, TBShopRouterConfig config) {
		// Must run before any routing, because route returns FAILURE while
		// ShopRuleInit.initialized is false.
		ShopRuleInit.init(app, config.getPrimaryKey(), config.getSecondaryKey(), config.getRouteType());
		TBBundleUrlRuleInfo bundleRuleInfo = config.createRuleInfo();
		TBBundleUrlRuleRegister.registerRuleInfo(bundleRuleInfo);
		TBUrlRuleDataManager.getInstance().loadRule(bundleRuleInfo);
		// 更新业务提供的用户消息provider
		TBUrlRuleEngineDup.getInstance().setUserInfoProvider(config.getUserInfoProvider());
	}

	/** The short name the app's callers use for init; the app context is the Application. */
	public static void c(Context context, TBShopRouterConfig config) {
		init((Application) context.getApplicationContext(), config);
	}

	/** The short name the app's callers use for builder(url). */
	public static TBRouterBuilder e(String url) {
		return builder(url);
	}

	/**
	 * 获取路由对象构造器
	 * 
	 * @param url url串
	 * @return TBRouterBuilder
	 */
	public static TBRouterBuilder builder(String url) {
		// Builder for one route. The url is only checked later, in route.
		return new TBRouterBuilder(url);
	}

	/**
	 * TBRouterBuilder
	 * 
	 * @description 路由执行类
	 */
	public static class TBRouterBuilder {
		private String url;
		private String bundleName;
		private ITBUrlRouteCallback callback;

		TBRouterBuilder(String url) {
			this.url = url;
			// This must stay equal to the bundle name that createRuleInfo loads rules under, or
			// routing looks in the wrong bundle.
			this.bundleName = "shop";
			new Handler(Looper.getMainLooper());
		}

		/**
		 * 执行路由, 结果通过{@link ITBUrlRouteCallback}回调
		 * 
		 * @param callback 路由完成回调
		 * @return TBShopRouterResult 路由执行结果
		 */
		public TBShopRouterResult execute(ITBUrlRouteCallback callback) {
			// 执行路由
			this.callback = callback;
			// Every execute call creates its own main-looper handler.
			Handler mainHandler = new Handler(Looper.getMainLooper());
			return new TBShopRouter(bundleName, this.callback, mainHandler).route(url);
		}

		/** The short name the app's callers use for execute(callback). */
		public TBShopRouterResult a(ITBUrlRouteCallback callback) {
			return execute(callback);
		}

		/** The other name the app's callers use for execute(callback). */
		public TBShopRouterResult route(ITBUrlRouteCallback callback) {
			return execute(callback);
		}
	}

	TBShopRouter(String bundleName, ITBUrlRouteCallback callback, Handler handler) {
		this.bundleName = bundleName;
		this.routeCallback = callback;
		this.mainHandler = handler;
	}

	/**
	 * An uninitialized rule set or a null or empty url returns FAILURE without touching the
	 * engine. Otherwise the result only mirrors the boolean from engine.route.
	 */
	TBShopRouterResult route(String url) {
		boolean success = ShopRuleInit.initialized && !TextUtils.isEmpty(url);
		if (!success) {
			return TBShopRouterResult.FAILURE;
		}
		// 执行路由
		TBUrlRuleEngineDup engine = TBUrlRuleEngineDup.getInstance();
		// 动态设置回调（主线程）
		engine.setRouteCallback(new ITBUrlRouteCallback() {

			@Override
			public void onRoute(TBShopPageType pageType, String url) {
				// 强制回调在主线程执行
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						routeCallback.onRoute(pageType, url);
					}
				});
			}
		});

		success = engine.route(bundleName, url);
		return new TBShopRouterResult(success);
	}

}
