package mivevan.android.fusion;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.router.Anim;
import mivevan.android.uniapi.UniApi;

/**
 * Turns the app's protocol URLs into FusionMessages:
 * "page://name?k=v" opens the page name, "native://service/actor?k=v" calls an actor of a
 * service, "bridge://method" calls a bridge method. The query parameters become the message's
 * params; a "params" parameter holding a JSON object is spread into them.
 */
public class FusionProtocolManager {

    private static final String TAG = "FusionProtocolManager";

    /** null for an empty URL or a scheme other than page, native and bridge. */
    public static FusionMessage parseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        if (scheme == null || uri.isOpaque()) {
            return null;
        }
        FusionMessage message = new FusionMessage();
        String host = uri.getAuthority();
        switch (scheme) {
            case "page":
                message.setScheme(FusionMessage.SCHEME.Page);
                message.setActor(host);
                break;
            case "native":
                message.setScheme(FusionMessage.SCHEME.Native);
                message.setService(host);
                String path = uri.getPath();
                message.setActor(path != null && path.startsWith("/") ? path.substring(1) : path);
                break;
            case "bridge":
                message.setScheme(FusionMessage.SCHEME.Bridge);
                message.setActor(host);
                break;
            default:
                return null;
        }
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if ("params".equals(name) && value != null && value.trim().startsWith("{")) {
                try {
                    JSONObject params = JSON.parseObject(value);
                    if (params != null) {
                        message.setParams(params);
                        continue;
                    }
                } catch (Exception e) {
                    UniApi.getLogger().w(TAG, "params is not a JSON object: " + value);
                }
            }
            message.setParam(name, value);
        }
        return message;
    }

    public static FusionMessage parseMessage(String url) {
        return parseUrl(url);
    }

    public static FusionMessage c(String url) {
        return parseUrl(url);
    }

    /**
     * Sets the page transition of a page message from an Anim ordinal; a null or unknown type
     * leaves it unchanged.
     */
    public static void applyAnimationType(FusionMessage message, Integer animationType) {
        if (message == null || animationType == null || animationType < 0 || animationType >= Anim.values().length) {
            return;
        }
        int[] anims = UniApi.getNavigator().getAnimResources(Anim.values()[animationType]);
        if (anims != null && anims.length >= 4) {
            message.setAnimations(anims[0], anims[1], anims[2], anims[3]);
        }
    }
}
