/*
 * Puts router intents aimed at Flutter pages into one form before passing them down the chain.
 * Three exclusive branches cover three cases: a flutter_view or flutter_transparent uri, an intent
 * that isFlutterIntent accepts, and a zenvelix act_webview intent whose url extra is a Flutter
 * uri. Each branch rewrites the data to one of those two hosts, and the first two also fill the
 * url extra when it is missing. A second pass then reads the overlay flag. If the config switch
 * allows it, that pass forces the present animation and the transparent host. Every path ends in
 * chain.proceed, so the result is always the chain's.
 */
package mivevan.android.router.intentfilter.h5redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.auto.service.AutoService;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.common.utils.UriUtils;
import mivevan.android.router.Anim;
import mivevan.android.router.intentfilter.RouterChain;
import mivevan.android.router.intentfilter.RouterConfig;
import mivevan.android.router.intentfilter.RouterIntentFilter;
import mivevan.android.router.utils.UrlFlagUtils;
import mivevan.android.uniapi.UniApi;

/**
 * 判断是否是Flutter
 */
@RouterConfig(sort = 7000,virtual = true)
@AutoService(RouterIntentFilter.class)
public class FlutterIntercept implements RouterIntentFilter {

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        Uri uri = intent.getData();
        if (uri != null && StringUtils.equalsAny(uri.getHost(), "flutter_view", "flutter_transparent") && !TextUtils.isEmpty(uri.getPath())) {//如果标志中含有fliggy://flutter_view 跳转Flutter
            boolean transparent = UrlFlagUtils.isBackgroundTransparent(uri) || intent.getBooleanExtra("_fli_background_transparent",  false);
            if (transparent) {//背景透明
                uri = uri.buildUpon().authority("flutter_transparent").build();
                intent.setData(uri);
            }
            // An existing url extra wins, so a target the caller supplied is not overwritten by
            // the rewritten uri.
            if (!intent.hasExtra("url")) {
                intent.putExtra("url", uri.toString());
            }
        } else if (UrlFlagUtils.isFlutterIntent(intent)) {//判断是否是flutter
            boolean transparent = UrlFlagUtils.isBackgroundTransparent(uri) || intent.getBooleanExtra("_fli_background_transparent",  false);
            // The scheme is forced to zenvelix and the path is replaced by the flutter_path extra.
            // The host records the transparency choice.
            uri = uri.buildUpon().scheme("zenvelix").authority(transparent ? "flutter_transparent" : "flutter_view").path(intent.getStringExtra("flutter_path")).build();
            intent.setData(uri);
            if (!intent.hasExtra("url")) {
                intent.putExtra("url", uri.toString());
            }
        } else if (uri != null && "zenvelix".equals(uri.getScheme()) && "act_webview".equals(uri.getHost())) {
            String innerUrl = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(innerUrl)) {
                Uri innerUri = Uri.parse(innerUrl);
                if (UrlFlagUtils.isFlutterUri(innerUri)) {
                    boolean isBackgroundTransparent = UrlFlagUtils.isBackgroundTransparent(innerUri);
                    // Here the path comes from the inner url's flutter_path query, and
                    // transparency is read only from the inner url, not from the intent extra. The
                    // url extra is left as it is, so the overlay pass below reads the inner url.
                    uri = uri.buildUpon().scheme("zenvelix").authority(isBackgroundTransparent ? "flutter_transparent" : "flutter_view").path(innerUri.getQueryParameter("flutter_path")).build();
                    intent.setData(uri);
                }
            }
        }

        // This runs for any Flutter host that has a "url" extra, whichever branch above set it.
        // Overlay is on if the "url" query says true, or else if the extra says true; in the
        // extra case the flag is appended so the url carries it too.
        if (uri != null && StringUtils.equalsAny(uri.getHost(), "flutter_view", "flutter_transparent") && intent.getStringExtra("url") != null) {
            Uri urlUri = Uri.parse(intent.getStringExtra("url"));
            boolean overlay = UriUtils.getBooleanQueryParameter(urlUri, "_fli_overlay", false);
            if (!overlay && intent.getBooleanExtra("_fli_overlay", false)) {
                overlay = true;
                urlUri = urlUri.buildUpon().appendQueryParameter("_fli_overlay", "true").build();
            }
            if (overlay) {
                // The switch defaults to true when it is not configured. Turning it off removes
                // _fli_overlay from the url instead of applying the overlay.
                if (UniApi.getConfigService().getBoolean("zenvelix_unicorn", "enableOverlay", true)) {
                    // Any earlier _fli_anim_type is removed first, so the url's animation type
                    // becomes present rather than keeping an older value.
                    intent.putExtra("url", UriUtils.removeQueryParameter(urlUri, "_fli_anim_type").buildUpon().appendQueryParameter("_fli_anim_type", Anim.present.name()).build().toString());
                    // Overlay pages need the transparent host, so data already on that host is
                    // left untouched.
                    if (!"flutter_transparent".equals(uri.getHost())) {
                        intent.setData(uri.buildUpon().authority("flutter_transparent").build());
                    }
                } else {
                    intent.putExtra("url", UriUtils.removeQueryParameter(urlUri, "_fli_overlay").toString());
                }
            }
        }
        return chain.proceed(context, intent);
    }



}
