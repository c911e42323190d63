/*
 * Sends the tracking traffic tied to an ad action id and answers install checks for an ad's
 * package. handleOfferAction builds one Runnable and passes it to d(). Inside it, ay ads get an
 * optional click callback request plus a TrackingEventRequest, while other ads are treated as bj
 * and get each third-party link chosen for the action id, followed by an optional custom postback.
 * isStatusEnabled supplies the link-first flag for the ay path, and tryDispatchClick hands a click
 * to the global config object when C() allows it. isAppInstalled and isPackageInstalled check
 * package presence.
 */
package com.anythink.basead.click;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.basead.params.ClickParams;
import com.anythink.basead.params.TouchInfo;
import com.anythink.basead.params.VideoClickInfo;
import com.anythink.basead.tracking.ClickCallbackRequest;
import com.anythink.basead.tracking.CustomPostbackRequest;
import com.anythink.basead.tracking.ThirdPartyEventRequest;
import com.anythink.basead.tracking.TrackingEventRequest;
import com.anythink.core.common.callback.s;
import com.anythink.core.common.callback.t;
import com.anythink.core.common.model.ay;
import com.anythink.core.common.model.bj;
import com.anythink.core.common.model.bl;
import com.anythink.core.common.model.r;
import com.anythink.core.common.model.w;
import com.anythink.core.common.model.x;
import com.anythink.core.common.model.y;
import com.anythink.core.common.u.q;

import java.util.Map;

import org.json.JSONObject;

public final class OfferActionUtils {

    /**
     * Actions 9 and 14 read offerData.n(), and every other action reads m(). The result is true
     * only when the chosen value equals 1, so action 8 with m() 1 and n() 0 returns true.
     */
    public static boolean isStatusEnabled(int actionId, y offerData) {
        if (actionId == 9
                || actionId == 14) {
            return offerData.n() == 1;
        }

        return offerData.m() == 1;
    }

    public static void handleOfferAction(final int actionId, final w adInfo, @NonNull final TouchInfo touchInfo) {

        // When adInfo.c() is true nothing is queued and no tracking is sent for this action.
        if (adInfo.c()) {
            return;
        }

        /**
         * Sends the tracking and click callback requests for the action.
         */
        Runnable sendTk_Runnable = new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().getName();

                // For ay ads, useLinkFirst stays false when r() is null; otherwise it comes from
                // isStatusEnabled for this action.
                if (adInfo instanceof ay) {
                    ay myOfferAd = (ay) adInfo;
                    boolean useLinkFirst = false;
                    if (adInfo.r() != null) {

                        useLinkFirst = isStatusEnabled(actionId, adInfo.r());
                    }

                    // Only action 8 sends the click callback, and only when e() gives a non-empty
                    // URL; the request carries touchInfo.requestId.
                    if (actionId == 8) {
                        String clickCallbackUrl = myOfferAd.e();
                        if (!TextUtils.isEmpty(clickCallbackUrl)) {
                            ClickCallbackRequest apiLinkAsyncRequest = new ClickCallbackRequest(clickCallbackUrl, touchInfo.requestId, useLinkFirst);
                            apiLinkAsyncRequest.start(0, null);
                        }
                    }

                    TrackingEventRequest trackingEventRequest = new TrackingEventRequest(actionId, (ay) adInfo, touchInfo.requestId);
                    // The request is sent only when it yields a non-empty URL for this action and
                    // ad, so extraParams are attached only to requests that actually start.
                    if (!TextUtils.isEmpty(trackingEventRequest.getUrl())) {
                        trackingEventRequest.setExtraParams(touchInfo.extraParams);
                        trackingEventRequest.start(0, null);
                    }
                } else {
                    // Any adInfo that is not an ay is cast to bj here. When aG() returns null this
                    // branch sends nothing.
                    final int trackpath = actionId;
                    bj myOfferAd = (bj) adInfo;

                    TouchInfo mClickParam = touchInfo;
                    bl thirdPartyTrackingData = myOfferAd.aG();
                    if (thirdPartyTrackingData != null) {

                        // locakParams is computed once and shared by every ThirdPartyEventRequest
                        // and the CustomPostbackRequest of this action.
                        Map<String, Object> locakParams = q.t(thirdPartyTrackingData.c());

                        try {
                            String[] trackLinks = null;
                            // Maps action ids 1 to 36 to one link array each; id 22 has no case,
                            // so trackLinks stays null and no link is sent for it.
                            switch (trackpath) {
                                case 1:
                                    trackLinks = thirdPartyTrackingData.h();
                                    break;
                                case 2:
                                    trackLinks = thirdPartyTrackingData.i();
                                    break;
                                case 3:
                                    trackLinks = thirdPartyTrackingData.j();
                                    break;
                                case 4:
                                    trackLinks = thirdPartyTrackingData.k();
                                    break;
                                case 5:
                                    trackLinks = thirdPartyTrackingData.l();
                                    break;
                                case 6:
                                    trackLinks = thirdPartyTrackingData.q();
                                    break;
                                case 7:
                                    trackLinks = thirdPartyTrackingData.r();
                                    break;
                                case 8:
                                    trackLinks = thirdPartyTrackingData.f();
                                    break;
                                case 9:
                                    trackLinks = thirdPartyTrackingData.g();
                                    break;
                                case 10:
                                    trackLinks = thirdPartyTrackingData.d();
                                    break;
                                case 11:
                                    trackLinks = thirdPartyTrackingData.m();
                                    break;
                                case 12:
                                    trackLinks = thirdPartyTrackingData.o();
                                    break;
                                case 13:
                                    trackLinks = thirdPartyTrackingData.p();
                                    break;
                                case 14:
                                    trackLinks = thirdPartyTrackingData.n();
                                    break;
                                case 15:
                                    trackLinks = thirdPartyTrackingData.R();
                                    break;
                                case 16:
                                    trackLinks = thirdPartyTrackingData.S();
                                    break;
                                case 17:
                                    trackLinks = thirdPartyTrackingData.T();
                                    break;
                                case 18:
                                    trackLinks = thirdPartyTrackingData.s();
                                    break;
                                case 19:
                                    trackLinks = thirdPartyTrackingData.t();
                                    break;
                                case 20:
                                    trackLinks = thirdPartyTrackingData.U();
                                    break;
                                case 21:
                                    trackLinks = thirdPartyTrackingData.u();
                                    break;
                                case 23:
                                    trackLinks = thirdPartyTrackingData.V();
                                    break;
                                case 24:
                                    trackLinks = thirdPartyTrackingData.W();
                                    break;
                                case 25:
                                    trackLinks = thirdPartyTrackingData.X();
                                    break;
                                case 26:
                                    trackLinks = thirdPartyTrackingData.Y();
                                    break;
                                case 27:
                                    trackLinks = thirdPartyTrackingData.Z();
                                    break;
                                case 28:
                                    trackLinks = thirdPartyTrackingData.w();
                                    break;
                                case 29:
                                    trackLinks = thirdPartyTrackingData.v();
                                    break;
                                case 30:
                                    trackLinks = thirdPartyTrackingData.x();
                                    break;
                                case 31:
                                    trackLinks = thirdPartyTrackingData.y();
                                    break;
                                // Action 32 looks its links up in the z() map by
                                // touchInfo.videoClickInfo.trackKey. A missing videoClickInfo or
                                // map, or an absent key, leaves trackLinks null.
                                case 32: {
                                    VideoClickInfo videoClickInfo = mClickParam.videoClickInfo;
                                    Map trackUrlMap = thirdPartyTrackingData.z();
                                    if (videoClickInfo != null && trackUrlMap != null) {
                                        trackLinks = (String[]) trackUrlMap.get(videoClickInfo.trackKey);
                                    }

                                }
                                break;

                                case 33: {
                                    trackLinks = thirdPartyTrackingData.a();
                                }
                                break;

                                case 34: {
                                    trackLinks = thirdPartyTrackingData.b();
                                }
                                break;
                                case 35: {
                                    trackLinks = thirdPartyTrackingData.ap();
                                }
                                break;
                                case 36: {
                                    trackLinks = thirdPartyTrackingData.e();
                                }
                                break;

                            }

                            if (trackLinks != null) {
                                boolean useLinkFirst = false;
                                // Only actions 8 and 9 read a link-first flag, here from
                                // myOfferAd.r().ae(); this path does not use isStatusEnabled.
                                if (trackpath == 8 || trackpath == 9) {
                                    useLinkFirst = myOfferAd.r().ae();
                                }
                                // One timestamp is taken before the loop and used for every link,
                                // so all URLs sent for one action carry the same time.
                                long currentTime = System.currentTimeMillis();
                                // Empty entries are skipped. Each remaining link is formatted with
                                // the touch data and ad, then sent as its own request, so an array
                                // with three non-empty links produces three requests.
                                for (String trackLink : trackLinks) {
                                    if (!TextUtils.isEmpty(trackLink)) {
                                        trackLink = TrackUrlFormatter.format(trackLink, mClickParam, currentTime, myOfferAd, false);

                                        ThirdPartyEventRequest thirdPartyEventRequest = new ThirdPartyEventRequest(trackpath, trackLink, myOfferAd, locakParams);
                                        thirdPartyEventRequest.setUseLinkFirst(useLinkFirst);
                                        thirdPartyEventRequest.start(0, null);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // A failure while choosing or sending links is printed and swallowed,
                            // so the custom postback below still runs.
                            e.printStackTrace();
                        }

                        String jsonObjStr = "";
                        // Picks the custom postback JSON for the action. Ids 22, 32 and 36 have no
                        // case, so jsonObjStr stays empty and no postback is sent for them.
                        switch (trackpath) {
                            case 1:
                                jsonObjStr = thirdPartyTrackingData.D();
                                break;
                            case 2:
                                jsonObjStr = thirdPartyTrackingData.E();
                                break;
                            case 3:
                                jsonObjStr = thirdPartyTrackingData.F();
                                break;
                            case 4:
                                jsonObjStr = thirdPartyTrackingData.G();
                                break;
                            case 5:
                                jsonObjStr = thirdPartyTrackingData.H();
                                break;
                            case 6:
                                jsonObjStr = thirdPartyTrackingData.M();
                                break;
                            case 7:
                                jsonObjStr = thirdPartyTrackingData.N();
                                break;
                            case 8:
                                jsonObjStr = thirdPartyTrackingData.B();
                                break;
                            case 9:
                                jsonObjStr = thirdPartyTrackingData.C();
                                break;
                            case 10:
                                jsonObjStr = thirdPartyTrackingData.A();
                                break;
                            case 11:
                                jsonObjStr = thirdPartyTrackingData.I();
                                break;
                            case 12:
                                jsonObjStr = thirdPartyTrackingData.K();
                                break;
                            case 13:
                                jsonObjStr = thirdPartyTrackingData.L();
                                break;
                            case 14:
                                jsonObjStr = thirdPartyTrackingData.J();
                                break;
                            case 15:
                                jsonObjStr = thirdPartyTrackingData.aa();
                                break;
                            case 16:
                                jsonObjStr = thirdPartyTrackingData.ab();
                                break;
                            case 17:
                                jsonObjStr = thirdPartyTrackingData.ac();
                                break;
                            case 18:
                                jsonObjStr = thirdPartyTrackingData.O();
                                break;
                            case 19:
                                jsonObjStr = thirdPartyTrackingData.P();
                                break;
                            case 20:
                                jsonObjStr = thirdPartyTrackingData.ad();
                                break;
                            case 21:
                                jsonObjStr = thirdPartyTrackingData.Q();
                                break;
                            case 23:
                                jsonObjStr = thirdPartyTrackingData.ae();
                                break;
                            case 24:
                                jsonObjStr = thirdPartyTrackingData.af();
                                break;
                            case 25:
                                jsonObjStr = thirdPartyTrackingData.ag();
                                break;
                            case 26:
                                jsonObjStr = thirdPartyTrackingData.ah();
                                break;
                            case 27:
                                jsonObjStr = thirdPartyTrackingData.ai();
                                break;
                            case 28:
                                jsonObjStr = thirdPartyTrackingData.ak();
                                break;
                            case 29:
                                jsonObjStr = thirdPartyTrackingData.aj();
                                break;
                            case 30:
                                jsonObjStr = thirdPartyTrackingData.al();
                                break;
                            case 31:
                                jsonObjStr = thirdPartyTrackingData.am();
                                break;
                            case 33:
                                jsonObjStr = thirdPartyTrackingData.an();
                                break;
                            case 34:
                                jsonObjStr = thirdPartyTrackingData.ao();
                                break;
                            case 35:
                                jsonObjStr = thirdPartyTrackingData.aq();
                                break;
                        }

                        boolean hasCustomParams = false;

                        // A postback is sent only when the string parses as a JSON object with at
                        // least one key. {"a":1} qualifies, while {} or text that fails to parse
                        // leaves hasCustomParams false.
                        if (!TextUtils.isEmpty(jsonObjStr)) {
                            try {
                                JSONObject jsonObjectTemp = new JSONObject(jsonObjStr);
                                if (jsonObjectTemp.length() > 0) {
                                    hasCustomParams = true;
                                }

                            } catch (Throwable e) {
                            }
                        }

                        // The postback reuses the action id and locakParams from the link phase
                        // and carries touchInfo.extraParams.
                        if (hasCustomParams) {
                            CustomPostbackRequest customPostbackRequest = new CustomPostbackRequest(trackpath, myOfferAd, jsonObjStr, locakParams);
                            customPostbackRequest.setExtraParams(mClickParam.extraParams);
                            customPostbackRequest.start(0, null);
                        }
                    }
                }

                // This runs after either branch. For action 21 on an r ad whose f() equals 1, the
                // ad is also passed to d.a().i() when q.j returns true for I().
                if (actionId == 21) {
                    if (adInfo instanceof r) {
                        r rewardedVideoAd = (r) adInfo;
                        if (rewardedVideoAd.f() == 1) {
                            boolean isInstall = q.j(t.O().q0().getApplicationContext(), rewardedVideoAd.I());
                            if (isInstall) {
                                rewardedVideoAd.aD();
                                rewardedVideoAd.I();

                                com.anythink.core.common.a.d.a().i(rewardedVideoAd);
                            } else {
                                rewardedVideoAd.aD();
                                rewardedVideoAd.I();
                            }
                        }
                    }
                }
            }
        };

        // The runnable is not run here; it is handed to d() with 0L and 2, and handleOfferAction
        // returns right after.
        com.anythink.core.common.u.b.b.b().d(sendTk_Runnable, 0L, 2);
    }


    /**
     * Checks G() first through e.f together with aw(). If G() is empty or that check fails, it
     * falls back to e.k on I(), and with both empty the result is false. Example: with G() empty
     * and I() non-empty, the result is whatever e.k reports for I().
     */
    public static boolean isAppInstalled(Context context, w cacheBean) {
        if (!TextUtils.isEmpty(cacheBean.G()) && com.anythink.core.basead.a.e.f(context, cacheBean.G(), cacheBean.aw())) {
            return true;
        }

        if (!TextUtils.isEmpty(cacheBean.I())) {
            return com.anythink.core.basead.a.e.k(context, cacheBean.I());
        }

        return false;
    }

    /**
     * try to handle offer clicks
     *
     * @return true: success; false: failure
     */
    public static boolean tryDispatchClick(
            final Context context,
            x placementCacheInfo,
            final w adInfo,
            ClickParams clickParams,
            String curDeeplinkUrl,
            com.anythink.core.common.j.b listener) {
        // Returns true whenever globalConfig exists and C() is true, which means the click was
        // handed to y(), not that it finished. Otherwise, or on any Throwable, it returns false.
        try {
            s globalConfig = t.O().Y();

            // The clickType from clickParams is passed on only when present; a null clickParams or
            // an empty type sends an empty string.
            String adClickType = "";
            if (clickParams != null && !TextUtils.isEmpty(clickParams.clickType)) {
                adClickType = clickParams.clickType;
            }

            if (globalConfig != null && globalConfig.C()) {

                // y() and the Runnable receive the application context rather than the context
                // passed in.
                final Context appContext = context.getApplicationContext();

                globalConfig.y(appContext, placementCacheInfo, adInfo, curDeeplinkUrl, adClickType, new Runnable() {
                    @Override
                    public void run() {
                        // Only bj ads are recorded: if this Runnable runs, the store is
                        // initialised and the ad is added under adInfo.v().
                        if (adInfo instanceof bj) {
                            OfferRecordStore.getInstance(appContext).init();
                            OfferRecordStore.getInstance(appContext).add(adInfo.v(), adInfo);
                        }
                    }
                }, listener);
                return true;

            }

            return false;
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or an empty package name returns false without querying the
        // PackageManager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Reaching the next line means getApplicationInfo found the package;
            // MATCH_UNINSTALLED_PACKAGES also matches packages uninstalled with their data kept.
            // Any exception, such as NameNotFoundException, gives false.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

}
