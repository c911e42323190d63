package mivevan.android.router.intentfilter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.utils.ConvertUtils;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.uniapi.UniApi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 用于处理特殊协议,解析Data和extra相互转化
 *
 *
 */
@RouterConfig(sort = 2000, virtual = true)
@AutoService(RouterIntentFilter.class)
public class ProtocalConvert implements RouterIntentFilter {
	private static transient ISurgeon $surgeonFlag;

	@Override
	public boolean doFilter(Context context, Intent intent, RouterChain chain) {
		if (InstrumentAPI.support($surgeonFlag, "1")) {
			return (boolean)$surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, intent, chain});
		}

		try {
			Uri data = intent.getData();
			// With no data or no scheme there is nothing to convert.
			if (data == null || data.getScheme() == null) {
				return chain.proceed(context, intent);
			}

			// data still holds the original Uri after setData, so the page: test below sees the
			// original scheme.
			if (StringUtils.equalsAny(data.getScheme(), "http", "https")) {
				intent.putExtra("url", data.toString());
				intent.setData(Uri.parse("zenvelix://" + "act_webview"));
			}

			if (data.getScheme().equals("page")) {
				// page: maps back to zenvelix:, and the webview host is renamed to act_webview.
				Uri.Builder builder = data.buildUpon().scheme("zenvelix");
				if ("webview".equals(data.getAuthority())) {
					builder.authority("act_webview");
				}
				Uri uri = builder.build();
				intent.setData(uri);
				//解析data参数给extras
				String params = uri.getQueryParameter("params");
				if (!TextUtils.isEmpty(params)) {
					// getQueryParameter has already decoded once, so a value still starting with
					// %7B and ending with %7D gets a second decode. Example: params=%257B%257D
					// arrives here as %7B%7D and decodes to {}.
					if (params.startsWith("%7B") && params.endsWith("%7D")) {
						try {
							params = URLDecoder.decode(params, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							// On failure the still-encoded string goes on to the parser.
							e.printStackTrace();
						}
					}
					// The converted entries are added to the extras, replacing existing extras
					// with the same names.
					intent.putExtras(ConvertUtils.toBundle(JSON.parseObject(params)));
				}
			}
		} catch (Exception e) {
			// A parse error is only debug-logged; the data may already have been rewritten when it
			// happens.
			UniApi.getLogger().d("Nav.ZenvelixNavigator", e.getMessage(), e);
		}
		return chain.proceed(context, intent);
	}
}
