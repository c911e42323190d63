/*
 * Acts as a short-lived routing screen that opens the right traffic home page for an incoming url.
 * onCreate asks SolidServer for the status of the "gif" so group and shows a loading dialog unless
 * it is already downloaded or loaded. It then registers a status listener from a background
 * thread. When the group reports LOADED, startRouter reads the shared Constant.homeSwitch flag,
 * picks a url from the arguments or the intent and hands off to one of the goto methods. Each goto
 * method rewrites the url into a page: target or a webview url, opens it through openPage and
 * finishes this activity without a close animation.
 */
package com.taobao.trip.crossbusiness.home.router;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.crossbusiness.home.task.Constant;
import com.taobao.trip.crossbusiness.home.util.TrafficPreferences;
import com.youku.arch.solid.SolidServer;
import com.youku.arch.solid.Status;
import com.youku.arch.solid.lifecycle.OnSoGroupStatusChangeListener;
import com.youku.arch.solid.lifecycle.SolidRequest;
import com.youku.arch.solid.lifecycle.SolidResponse;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.common.utils.UriUtils;
import mivevan.android.page.BaseActivity;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class TrafficHomeRouterActivity extends BaseActivity {
    /**
     * Hook checked at the start of each method: when InstrumentAPI reports that it supports the
     * method's id, the call is dispatched to it and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created in onCreate; it owns the loading dialog, which is shown while the so group is
     * pending and dismissed just before routing.
     */
    private UIHelper mUIHelper;
    public static String TAG = "TrafficHomeRouterActivity";


    // Routes the incoming url to the matching traffic home page; falls back to the flight home.
    private void startRouter() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        try {
            // Constant.homeSwitch is a shared static cache, so preferences are read only while it
            // is still empty.
            if (TextUtils.isEmpty(Constant.homeSwitch)) {
                Constant.homeSwitch = TrafficPreferences.getInstance().getHomeSwitch(this);
            }
            // Only the exact string "true" selects the new home; null or any other value keeps the
            // combined traffic_home page.
            boolean isNewHome = "true".equals(Constant.homeSwitch) ? true : false;
            Bundle bundle = getArguments();
            if (bundle != null) {
                String url = bundle.getString("url");
                // A ut-map value that is not a Map throws here and ends in the catch fallback.
                Map<String, String> ut = (Map<String, String>) bundle.get("ut-map");
                String realUrl = "";
                // The intent's data uri takes precedence over the url kept in ut-map; realUrl
                // stays empty when neither exists.
                if (getIntent() != null && getIntent().getData() != null) {
                    realUrl = getIntent().getDataString();
                } else if (ut != null && ut.containsKey("url")) {
                    realUrl = ut.get("url");
                }
                // An explicit url argument wins over realUrl; the url is matched by path
                // fragments, while realUrl is matched by page-name keywords.
                if (!TextUtils.isEmpty(url)) {
                    // _fli_track_skip is stripped before matching, and so it is also left out of
                    // the query carried into the target page.
                    url = UriUtils.removeQueryParameter(Uri.parse(url), "_fli_track_skip").toString();
                    if (url.contains("/trip/traffic-search/search/index.html") || url.contains("/app/trip/h5-traffic-search/pages/search/index.html")) {
                        gotoFlight(bundle, url);
                    } else if (url.contains("/trip/train/search/index.html") || url.contains("/app/trip/h5-train-main/pages/search/index.html") || url.contains("/trip/train-main/search/index.html")) {
                        gotoTrain(isNewHome, bundle, url);
                    } else if (url.contains("/trip/car-react/search/index.html") || url.contains("/app/trip/h5-car-react/pages/search/index.html") || url.contains("/trip/car/search/index.html") || url.contains("/app/trip/h5-traffic-search/pages/bus/index.html")) {
                        gotoBus(isNewHome, bundle, url);
                    } else if (url.contains("/h5-vehicle") || url.contains("/vehicle-new") || url.contains("/rx-vehicle/index") || url.contains("/app/trip/rx-vehicle-search/pages/home")) {
                        gotoCar(isNewHome, bundle, url);
                    } else {
                        // Urls matching no known search page are opened as they are in the
                        // webview.
                        gotoOriginal(bundle, url);
                    }

                } else if (!TextUtils.isEmpty(realUrl)) {
                    realUrl = UriUtils.removeQueryParameter(Uri.parse(realUrl), "_fli_track_skip").toString();
                    // These are substring checks, so a keyword may appear anywhere in the uri,
                    // including its query; the first match in this order wins.
                    if (realUrl.contains("flight_home")) {
                        gotoFlight(bundle, realUrl);
                    } else if (realUrl.contains("train_home")) {
                        gotoTrain(isNewHome, bundle, realUrl);
                    } else if (realUrl.contains("bus_main")) {
                        gotoBus(isNewHome, bundle, realUrl);
                    } else {
                        // Unrecognised realUrl values default to the flight tab rather than to the
                        // webview.
                        gotoFlight(bundle, realUrl);
                    }
                } else {
                    // With neither url nor realUrl, the flight tab of traffic_home opens with no
                    // carried query.
                    Bundle args = new Bundle();
                    args.putString("traffic_biz", "flight");
                    String newPage = "traffic_home";
                    openPage(newPage, args);
                    this.finish();
                }
            } else {
                Bundle args = new Bundle();
                args.putString("traffic_biz", "flight");
                String newPage = "traffic_home";
                openPage(newPage, args);
                this.finish();
            }
        } catch (Throwable e) {
            // Catches Throwable, so a parse or cast failure during routing still leaves the user
            // on the flight tab and closes this screen.
            Bundle args = new Bundle();
            args.putString("traffic_biz", "flight");
            String newPage = "traffic_home";
            openPage(newPage, args);
            this.finish();
        }
    }

    @Override
    public void finish() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        activityCloseEnterAnimation = 0;
        activityCloseExitAnimation = 0;
        super.realFinish();
    }

    /**
     * Keeps the url's query but replaces scheme, host and path, so the target page receives the
     * original search parameters. The new home opens bus_main_original; otherwise traffic_biz=bus
     * is put into the bundle and traffic_home opens.
     */
    public void gotoBus(boolean isNewHome, Bundle bundle, String url) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, isNewHome, bundle, url});
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.scheme("page").path("");
        String newPage = "bus_main_original";
        if (isNewHome) {
            newPage = builder.authority(newPage).toString();
        } else {
            bundle.putString("traffic_biz", "bus");
            newPage = "traffic_home";
            newPage = builder.authority(newPage).toString();
        }
        openPage(newPage, bundle);
        finish();
    }

    /**
     * With the new home, opens act_webview with _fli_webview=true appended to the url, or a fixed
     * default url when it is empty. Otherwise vehicleType ride-sharing or bizType 7 opens
     * car_home, and anything else opens traffic_home with traffic_biz=car; both keep the url's
     * query.
     */
    public void gotoCar(boolean isNewHome, Bundle bundle, String url) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, isNewHome, bundle, url});
            return;
        }
        String newPage = "act_webview";
        if (isNewHome) {
            if (!TextUtils.isEmpty(url)) {
                bundle.putString("url", Uri.parse(url).buildUpon().appendQueryParameter("_fli_webview", "true").toString());
            } else {
                bundle.putString("url", "https://market.example/app/trip/h5-vehicle-new/pages/home/index.html?_fli_webview=true");
            }
            openPage(newPage, bundle);
        } else {
            String vehicleType = Uri.parse(url).getQueryParameter("vehicleType");
            String bizType = Uri.parse(url).getQueryParameter("bizType");
            if (TextUtils.equals(vehicleType, "ride-sharing") || TextUtils.equals(bizType, "7")) {
                newPage = "car_home";
                newPage = Uri.parse(url).buildUpon().scheme("page").authority(newPage).path("").toString();
            } else {
                bundle.putString("traffic_biz", "car");
                newPage = "traffic_home";
                newPage = Uri.parse(url).buildUpon().scheme("page").authority(newPage).path("").toString();
            }
            openPage(newPage, bundle);
        }
        finish();
    }

    public void gotoFlight(Bundle bundle, String url) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, bundle, url});
            return;
        }
        bundle.putString("traffic_biz", "flight");
        String newPage = "traffic_home";
        newPage = Uri.parse(url).buildUpon().scheme("page").authority(newPage).path("").toString();
        openPage(newPage, bundle);
        finish();
    }

    /**
     * Appends _fli_webview=true and opens act_webview; an empty url opens nothing and only
     * finishes this screen.
     */
    public void gotoOriginal(Bundle bundle, String url) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, bundle, url});
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("url", Uri.parse(url).buildUpon().appendQueryParameter("_fli_webview", "true").toString());
            openPage("act_webview", bundle);
        }
        finish();
    }

    /**
     * Mirrors gotoBus: the new home opens train_home_original, otherwise traffic_home opens with
     * traffic_biz=train, keeping the url's query in both cases.
     */
    public void gotoTrain(boolean isNewHome, Bundle bundle, String url) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, isNewHome, bundle, url});
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.scheme("page").path("");
        String newPage = "train_home_original";
        if (isNewHome) {
            newPage = builder.authority(newPage).toString();
        } else {
            bundle.putString("traffic_biz", "train");
            newPage = "traffic_home";
            newPage = builder.authority(newPage).toString();
        }
        openPage(newPage, bundle);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        mUIHelper = new UIHelper(this);
        SolidRequest request = new SolidRequest();
        request.name = "gif";
        // Only DOWNLOADED or LOADED skips the loading dialog; any other status keeps it on screen
        // until the listener sees LOADED.
        Status status = SolidServer.checkSoGroupStatus(request);
        UniApi.getLogger().w(TAG, "checkSoGroupStatus: " + status);
        if (!(Status.DOWNLOADED == status || Status.LOADED == status)) {
            mUIHelper.showLoadingDialog();
        }
        // Routing starts once the so group has been loaded.
        new Thread(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                UniApi.getLogger().d(TAG, "SolidServer registerListener");
                // Routing starts only from this listener's LOADED case, so the screen stays with
                // its dialog until that status arrives.
                SolidServer.registerListener(request, new OnSoGroupStatusChangeListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onStatusChange(SolidResponse solidResponse) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, solidResponse});
                            return;
                        }
                        UniApi.getLogger().d(TAG, "SolidServer solidResponse: "
                                + solidResponse.status);
                        // Other statuses, DOWNLOADED included, are only logged, and the listener
                        // waits for a later change.
                        if (solidResponse.status == Status.LOADED) {
                            mUIHelper.dismissDialog();
                            startRouter();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Single navigation exit; every route goes through NavHelper.openPage with this activity as
     * the context.
     */
    public void openPage(String newPage, Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, newPage, bundle});
            return;
        }
        NavHelper.openPage(this, newPage, bundle);
    }
    @Override
    public String getPageName() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return null;
    }

    @Override
    public String getPageSpmCnt() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (String) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
        return null;
    }
}
