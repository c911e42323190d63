package mivevan.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 飞猪页面导航器接口
 */
public interface ZenvelixNavigator {

	/**
	 * 页面导航
	 * 
	 * @param context 上下文
	 * @param url 页面url
	 * @param extras 页面运行参数
	 * @return 成功/失败
	 */
	boolean navigate(Context context, String url, Bundle extras);

	/**
	 * 页面导航，带requestCode
	 *
	 * @param context 上下文
	 * @param url 页面url
	 * @param extras 页面运行参数
	 * @param requestCode 调用方requestCode值
	 * @return 成功/失败
	 */
	boolean navigateWithRequestCode(Context context, String url, Bundle extras, int requestCode);

	/**
	 * 带自定义动画的导航
	 *
	 * @param context 上下文
	 * @param url 页面url
	 * @param extras 页面运行参数
	 * @param anim 自定义动画
	 */
    void navigateWithAnim(Context context, String url, Bundle extras, Anim anim);

    boolean navigateForResult(Context context, String url, Bundle extras, Anim anim);

	/**
	 * 带自定义动画和requestCode的导航
	 *
	 * @param context 上下文
	 * @param url 页面url
	 * @param extras 页面运行参数
	 * @param anim 自定义动画
	 * @param requestCode 调用方requestCode值
	 * @return 成功/失败
	 */
	boolean navigateWithAnimAndRequestCode(Context context, String url, Bundle extras, Anim anim, int requestCode);

	/**
	 * 页面导航，带自定义动画
	 * 
	 * @param context 上下文
	 * @param url 页面url
	 * @param extras 页面运行参数
	 * @param anim 自定义动画
	 * @return 成功/失败
	 */
	boolean navigateAnimated(Context context, String url, Bundle extras, Anim anim);

	/**
	 * 返回跳转页面的Intent
	 * 
	 * @param url 页面url
	 * @return Intent/null
	 */
	Intent buildIntent(String url);

	/**
	 * 返回跳转页面的Intent
	 * 
	 * @param url 页面url 
	 * @param extras 页面运行参数
	 * @return Intent/null
	 */
	Intent buildIntentWithExtras(String url, Bundle extras);

	/**
	 * 返回配置的动画资源
	 * 
	 * @param anim 自定义动画
	 * @return 动画资源
	 */
	int[] getAnimResources(Anim anim);

	/**
	 * 尝试跳转
	 * 
	 * @param context 上下文
	 * @param url 页面url
	 * @param extras 页面运行参数
	 * @return 成功/失败
	 */
	boolean tryNavigate(Context context, String url, Bundle extras);

	/**
	 * 尝试跳转，带自定义动画
	 *
	 * @param context 上下文
	 * @param url 页面url
	 * @param extras 页面运行参数
	 * @param anim 自定义动画
	 * @return 成功/失败
	 */
	default boolean tryNavigateAnimated(Context context, String url, Bundle extras, Anim anim) {
		// Like tryNavigate: always opens a new page, with the given transition.
		return navigateForResult(context, url, extras, anim);
	}

	/**
	 * 打开页面
	 *
	 * @param context 上下文
	 * @param url 页面url
	 * @param extras 页面运行参数
	 */
	boolean openPage(Context context, String url, Bundle extras);

	/** Opens the page with the given transition animation. */
	default boolean openPage(Context context, String url, Bundle extras, Anim anim) {
		return navigateAnimated(context, url, extras, anim);
	}

	/**
	 * 检查某页面是否可跳转到
	 *
	 * @param url 页面url
	 * @return true/false
     */
	boolean findPage(String url);

	/**
	 * 获取指定Uri的页面类型
	 *
	 * @param uri 页面url
	 * @return 页面类型
	 */
	PageType getPageType(Uri uri);

	/**
	 * 关闭所有页面
	 * 
	 * @param context 上下文
	 */
	void closeAllPages(Context context);

	/**
	 * 登记页面生命周期回调对象
	 *
	 * @param cb 回调对象
	 */
	void registerLifecycleCallbacks(ZenvelixPageLifecycleCallbacks cb);

    // Other names callers use for the same calls.

    default void e(Context context, String url, Bundle extras) {
        openPage(context, url, extras);
    }

    default void a(Context context, String url, Bundle extras) {
        openPage(context, url, extras);
    }

    default boolean n(Context context, String url, Bundle extras, int requestCode) {
        return navigateWithRequestCode(context, url, extras, requestCode);
    }

    default boolean openPageForResult(Context context, String url, Bundle extras, int requestCode) {
        return navigateWithRequestCode(context, url, extras, requestCode);
    }

    default Intent getIntent(String url) {
        return buildIntent(url);
    }

    default Intent resolveIntent(String url) {
        return buildIntent(url);
    }

    /** Closes the page the context belongs to; a context that is not an activity is left open. */
    default void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    default void finishActivity(Activity activity) {
        finish(activity);
    }

    default void goBack(Context context) {
        finish(context);
    }

    default void popPage(Context context) {
        finish(context);
    }

    default void popToBack(Context context) {
        finish(context);
    }

    /**
     * Goes back to the page of the url: the pages above it are closed, and it is opened anew
     * when it is not open.
     */
    default void popToPage(Context context, String url, Bundle extras) {
        Intent intent = buildIntentWithExtras(url, extras);
        if (intent == null || context == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    default void popToBack(Context context, String url, Bundle extras) {
        popToPage(context, url, extras);
    }

    default void c(Context context, String url, Bundle extras, Anim anim) {
        navigateWithAnim(context, url, extras, anim);
    }

    default void openPageWithAnim(Context context, String url, Bundle extras, Anim anim) {
        navigateWithAnim(context, url, extras, anim);
    }

    default void openUrl(Context context, String url, Bundle extras) {
        openPage(context, url, extras);
    }
}
