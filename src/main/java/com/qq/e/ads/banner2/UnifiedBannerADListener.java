package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/**
 * 
 * Banner广告事件监听器接口
 *
 */
public interface UnifiedBannerADListener {
	/**
	 * 广告错误事件
	 * 
	 * @param error 错误信息{@link AdError}
	 */
	void onAdError(AdError error);
}
