/*
 * Router filter that, before navigation, asks the ad tracker to rewrite ad-union URLs. The target
 * URL is taken from a non-empty "url" extra, or otherwise from the intent data. Only a URL with
 * "eurl" and without both "clickid" and "eRedirect" is sent to handleAdUrl2. A non-empty result is
 * written back to wherever the URL came from, provided the config switch allows it. Errors are
 * printed, and the chain always proceeds.
 */
package mivevan.android.router.intentfilter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.auto.service.AutoService;

import mivevan.android.tracker.ad.AliMaMaADTrack;
import mivevan.android.uniapi.UniApi;

@AutoService(RouterIntentFilter.class)
@RouterConfig(sort = 13000)
public class TripAdRouterPreprocessor implements RouterIntentFilter {

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        try {
            String reqUrl = null;
            boolean isIntentUrl = false;
            if (intent.getExtras() != null && !TextUtils.isEmpty(intent.getExtras().getString("url"))) {
                reqUrl = intent.getExtras().getString("url");
            } else if (intent.getData() != null) {
                reqUrl = intent.getData().toString();
                isIntentUrl = true;
            }

            UniApi.getLogger().d("Nav.TripAdNavPreprocessor", "beforeNavTo url = " + reqUrl);

            if (reqUrl != null) {
                Uri uri = Uri.parse(reqUrl);
                boolean unionUrl = !TextUtils.isEmpty(uri.getQueryParameter("eurl"));
                boolean hasClickId = !TextUtils.isEmpty(uri.getQueryParameter("clickid"));
                boolean hasCachedRedirect = !TextUtils.isEmpty(uri.getQueryParameter("eRedirect"));
                // A URL that already carries a clickid or a cached redirect is left alone, so it
                // is not processed twice.
                if (unionUrl && !hasClickId && !hasCachedRedirect) {
                    String updateUrl = AliMaMaADTrack.getInstance().handleAdUrl2(reqUrl, true);
                    UniApi.getLogger().d("Nav.TripAdNavPreprocessor", "beforeNavTo urlWithClickId = " + updateUrl);
                    if (!TextUtils.isEmpty(updateUrl) && isJumpUrlUpdateEnabled()) {
                        if (isIntentUrl) {
                            intent.setData(Uri.parse(updateUrl));
                        } else {
                            intent.putExtra("url", updateUrl);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(context, intent);
    }

    /**
     * Reads the switch from the "zenvelix_ad_config" group with default "1", so a missing key
     * counts as enabled. Any other value, or an exception, disables the update.
     */
    private boolean isJumpUrlUpdateEnabled() {
        try {
            String jumpUrlSwitch = UniApi.getConfig().getString("zenvelix_ad_config", "zenvelix_ad_router_update_jump_url_switch", "1");
            return "1".equals(jumpUrlSwitch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
