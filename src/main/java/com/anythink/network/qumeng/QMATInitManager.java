/*
 * Shares QuMeng SDK setup and result routing among this network's adapters through one lazily
 * created instance. Each adapter calls r before every request. r refreshes the personal
 * recommendation setting, initializes the SDK once under a lock, and then reports success to the
 * callback if one is given. When an ad arrives, dispatchLoadResult sends it to the bidding
 * listener or the load listener. extractExtraBundle supplies the per-request Bundle and
 * applyTwistSwitch applies the global switch.
 */
package com.anythink.network.qumeng;

import android.content.Context;
import android.os.Bundle;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.core.common.u.m;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;

import java.util.Map;

import app.util.TimestampAppender;

public class QMATInitManager extends ATInitMediation {

    private static QMATInitManager instance;
    private int privacyState;
    private boolean initialized;


    private QMATInitManager() {
    }

    /**
     * Returns a new Bundle holding the entries of the qm_extra_bundle value. If that value is
     * absent or not a Bundle, or if localMap is null and the lookup throws, it returns an empty
     * Bundle, so it never returns null.
     */
    protected static Bundle extractExtraBundle(Map<String, Object> localMap) {
        Bundle localBundle = null;
        try {
            Object bundle = localMap.get("qm_extra_bundle");
            if (bundle instanceof Bundle) {
                localBundle = (Bundle) bundle;
            }
            if (localBundle != null) {
                localBundle = new Bundle(localBundle);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (localBundle == null) {
            localBundle = new Bundle();
        }

        return localBundle;
    }


    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized QMATInitManager getInstance() {
        if (instance == null) {
            instance = new QMATInitManager();
        }
        return instance;
    }

    @Override
    public String h() {
        return "QuMeng";
    }

    @Override
    public String j() {
        return AiClkAdManager.getSdkVersion();
    }

    @Override
    public String b() {
        return "UA_6.5.15";
    }

    @Override
    public String i() {
        return "com.qumeng.advlib.api.AiClkAdManager";
    }

    @Override
    public void r(Context context, Map<String, Object> serviceExtras, MediationInitCallback mediationInitCallback) {
        try {
            privacyState = ATSDK.a();
        } catch (Throwable t) {
        }

        // A privacy state of 2 turns personal recommendation off. Any other value, including 0
        // when the lookup throws before any earlier success, turns it on.
        boolean personalAdRecommendation = privacyState != 2;

        // Set on every call, before the initialized check, so a privacy change applies to later
        // requests.
        AiClkAdManager.getInstance().setPersonalRecommend(personalAdRecommendation);

        if (initialized) {
            if (mediationInitCallback != null) {
                mediationInitCallback.onSuccess();
            }
            return;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads passing the first check do not both
            // initialize.
            if (initialized) {
                if (mediationInitCallback != null) {
                    mediationInitCallback.onSuccess();
                }
                return;
            }
            QMConfig.Builder builder = new QMConfig.Builder();
            builder.b(new QMCustomControl() {
                @Override
                public String a() {
                    return m.m();
                }
            });
            applyTwistSwitch();
            AiClkAdManager.getInstance().init(builder.a(context));
            // Set only after init returns, so if init throws, the next call tries again.
            initialized = true;
        }

        if (mediationInitCallback != null) {
            mediationInitCallback.onSuccess();
        }

    }

    public void dispatchLoadResult(boolean bidding, IMultiAdObject adObject, ATBiddingListener biddingListener, ATCustomLoadListener loadListener, BaseAd... baseAd) {
        // A null ad object fails both listeners, whichever mode is active.
        if (adObject == null) {
            if (loadListener != null) {
                loadListener.b("", "Qumeng adModel is empty");
            }
            if (biddingListener != null) {
                biddingListener.c(ATBiddingResult.f("Qumeng adModel is empty"));
            }
            return;
        }

        if (bidding) {
            BaseAd firstAd = null;
            // baseAd may be empty because the interstitial path passes none, and the bid result
            // then carries a null ad.
            if (baseAd.length > 0) {
                firstAd = baseAd[0];
            }
            if (biddingListener != null) {
                biddingListener.b(ATBiddingResult.h(adObject.getECPM(),TimestampAppender.appendTimestamp(new StringBuilder()),new QMATBiddingNotice(adObject), ATAdConst.CURRENCY.RMB_CENT),firstAd);
            }
        } else {
            if (loadListener != null) {
                loadListener.c(baseAd);
            }
        }

    }

    public void applyTwistSwitch() {
        Boolean twistSwitch = ATSDKGlobalSetting.a(74);
        if (twistSwitch != null) {
            AiClkAdManager.getInstance().setTwistSwitch(twistSwitch);
        }


    }

}
