/*
 * Router filter that, on request, closes the current activity shortly after the new page is
 * launched. The request comes from the url extra, as judged by UrlFlagUtils.isPopBeforeOpen, or
 * from a true _fli_popBeforeOpen extra. It takes effect only when the context is an Activity. The
 * chain proceeds right away, so the old page closes about 500 ms after the launch, not before it.
 */
package mivevan.android.router.intentfilter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.router.utils.UrlFlagUtils;
import mivevan.android.uniapi.UniApi;

@RouterConfig(sort = 12000)
@AutoService(RouterIntentFilter.class)
public class PopBeforeOpen implements RouterIntentFilter {
	private static transient ISurgeon $surgeonFlag;

	@Override
	public boolean doFilter(final Context context, Intent intent, RouterChain chain) {
		if (InstrumentAPI.support($surgeonFlag, "1")) {
			return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, intent, chain});
		}
		boolean popBeforeOpen = false;
		if (intent.hasExtra("url")) {
			String url = intent.getStringExtra("url");
			if (!TextUtils.isEmpty(url)) {
				// A missing or empty url extra leaves the flag false, so the boolean extra
				// decides.
				popBeforeOpen = UrlFlagUtils.isPopBeforeOpen(Uri.parse(url));
			}
		}

		if (!popBeforeOpen) {
			popBeforeOpen = intent.getBooleanExtra("_fli_popBeforeOpen", false);
		}

		if (popBeforeOpen && context instanceof Activity) {
			UniApi.getLogger().d("Nav.ZenvelixNavigator", "popBeforeOpen=true, finish activity: "
					+ ((Activity) context).getIntent().getDataString());
			// Finishing is posted to the main looper with a 500 ms delay, so the launch further
			// down happens first.
			Handler handler = new Handler(Looper.getMainLooper());
			// finish is followed by overridePendingTransition(0, 0), so the closing page shows no
			// transition animation.
			handler.postDelayed(new Runnable() {
				private static transient ISurgeon $surgeonFlag;

				@Override
				public void run() {
					if (InstrumentAPI.support($surgeonFlag, "1")) {
						$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
						return;
					}
					((Activity) context).finish();
					((Activity) context).overridePendingTransition(0, 0);
				}
			}, 500);
		}
		return chain.proceed(context, intent);
	}
}
