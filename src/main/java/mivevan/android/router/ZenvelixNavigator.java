package mivevan.android.router;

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
	boolean tryNavigateAnimated(Context context, String url, Bundle extras, Anim anim);

	/**
	 * 打开页面
	 *
	 * @param context 上下文
	 * @param url 页面url
	 * @param extras 页面运行参数
	 */
	void openPage(Context context, String url, Bundle extras);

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
}
