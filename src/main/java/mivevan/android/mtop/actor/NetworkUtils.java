/*
 * Static helpers that add common fields to request maps and turn header maps into Header lists.
 * addCommonParams delegates to addAppVersion, which sets t-app-ver from the static application
 * context. addUserInfo copies account fields, and isReleaseEnvironment classifies the current
 * environment. Each method except addCommonParams first offers its call to the $surgeonFlag hook
 * and skips its own body when the hook supports the id.
 */
package mivevan.android.mtop.actor;

import android.text.TextUtils;

import anetwork.channel.Header;
import anetwork.channel.entity.BasicHeader;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.environment.Environment;
import mivevan.android.getit.GetIt;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.StringUtils;

public class NetworkUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Adds "zenvelix-uid" and "zenvelix-nick" only when non-empty; an existing entry is left in place
     * when the account value is empty.
     */
    public static void addUserInfo(Map<String, String> headers) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{headers});
            return;
        }
        String userId = UniApi.getAccount().getUserId();
        String userNick = UniApi.getAccount().getUserNick();
        if (!TextUtils.isEmpty(userId)) {
            headers.put("zenvelix-uid", userId);
        }
        if (!TextUtils.isEmpty(userNick)) {
            headers.put("zenvelix-nick", userNick);
        }
    }

    /**
     * Returns null rather than an empty list for an empty map. Null entries and entries with a
     * blank key are dropped, so {"a":"1"," ":"2"} gives one header. Values are passed through
     * unchanged.
     */
    public static List<Header> toHeaderList(Map<String, String> headers) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (List)surgeon.surgeon$dispatch("4", new Object[]{headers});
        } else if (headers.size() < 1) {
            return null;
        } else {
            List<Header> headerList = new ArrayList<Header>();
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (entry != null && StringUtils.isNotBlank(entry.getKey())) {
                    headerList.add(new BasicHeader(entry.getKey(), entry.getValue()));
                }
            }

            return headerList;
        }
    }

    /**
     * Only PRECAST, RELEASE and SPEC count as release; any other environment value, including
     * null, returns false.
     */
    public static boolean isReleaseEnvironment() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean)surgeon.surgeon$dispatch("3", new Object[0]);
        } else {
            EnvConstant env = GetIt.get(Environment.class).getEnv();
            return env == EnvConstant.PRECAST || env == EnvConstant.RELEASE || env == EnvConstant.SPEC;
        }
    }

    /**
     * Overwrites any existing t-app-ver entry. sendSyncRequest passes its request data map here,
     * so despite the parameter name the value ends up in the request data.
     */
    public static void addAppVersion(Map<String, String> headers) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{headers});
        } else {
            // add appVersion
            String appVersion = VersionUtils.getAppVersion(StaticContext.getContext());
            headers.put("t-app-ver", appVersion);
        }
    }

    /** The params every request carries: the app version. */
    public static void addCommonParams(Map<String, String> params) {
        addAppVersion(params);
    }
}
