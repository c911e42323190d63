/*
 * Collects timing samples and JavaScript errors for one pop-layer page and reports them to
 * AppMonitor. The constructor registers the performance monitor point once per process. The
 * onPageReceived callbacks store a status-start time and three timing marks, and trackPageLeave
 * turns them into offsets from the start and passes them to monitorStatCommit. addJsError sends
 * each script error at once as a failure alarm. Every method first asks InstrumentAPI whether
 * $surgeonFlag supports its key and, if so, hands its arguments to surgeon$dispatch; the other
 * interface methods do nothing beyond that, and getWebHostContent then returns null.
 */
package mivevan.android.poplayer.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.poplayer.PoplayerLogger;
import mivevan.android.unicorn.interfaces.ITrackAdapter;
import mivevan.android.unicorn.util.H5Utils;

import java.util.HashMap;

public class PoplayerTrackImpl implements ITrackAdapter {
    /**
     * Static dispatch target checked at the top of every method; when InstrumentAPI reports
     * support for a method's key, the call goes here with this instance first in the argument
     * array.
     */
    private static transient ISurgeon $surgeonFlag;
    protected Context mContext;
    /**
     * Page URL of the pop layer; it becomes the pageUrl field of JS error reports, the url
     * dimension of the performance sample, and part of the leave-error log.
     */
    protected String mCurrentUrl;
    /**
     * Reported as the type dimension; mSpm below is reported as the spm dimension.
     */
    protected String mType;
    protected String mSpm;
    /**
     * Zero means the matching callback has not arrived yet; trackPageLeave reports nothing until
     * statusStart and all three marks are positive.
     */
    protected long statusStart = 0;
    protected long t0 = 0;
    protected long t1 = 0;
    protected long t2 = 0;
    /**
     * Set by onCreate to the wall-clock time in milliseconds.
     */
    protected long createTime;

    /**
     * Static, so it is shared by every instance in the process and only the first constructed
     * instance registers the monitor point.
     */
    private static boolean monitorRegistered = false;

    public PoplayerTrackImpl(Context context ,String mCurrentUrl,String mType,String mSpm) {
        new Handler(Looper.getMainLooper());
        this.mContext = context;
        this.mCurrentUrl = mCurrentUrl;
        this.mType = mType;
        this.mSpm = mSpm;

        // The performance monitor point is registered only once per process
        if (!monitorRegistered) {
            // The flag is set before registering, so the dispatch branch also counts as done and
            // no later instance retries, even if the registration below throws.
            monitorRegistered = true;
            String module = "h5container";
            String monitorPoint = "poplayer_performance";
            String[] dimensions = new String[]{"url", "type", "spm"};
            // These measure names and the dimensions above must match the keys that trackPageLeave
            // puts into its maps, since both target the same module and point.
            String[] measures = new String[]{"t0", "t1", "t2", "firstImage", "lastImage"};
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, module, monitorPoint, dimensions, measures});
            } else {
                // monitorPoint is a non-empty constant here, so this branch always registers.
                if (!TextUtils.isEmpty(monitorPoint)) {
                    DimensionSet dimensionSet = DimensionSet.create();
                    for (int i = 0; i < dimensions.length; i++) {
                        dimensionSet.addDimension(dimensions[i]);
                    }
                    MeasureSet measureSet = MeasureSet.create();
                    for (int i = 0; i < measures.length; i++) {
                        measureSet.addMeasure(measures[i]);
                    }
                    AppMonitor.register(module, monitorPoint, measureSet, dimensionSet);
                }
            }
        }
    }

    @Override
    public void addJsError(String url, String code, String message) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, url, code, message});
            return;
        }
        // The page URL, the failing script URL and the message are packed into one JSON string;
        // the code is passed to commitFail as a separate argument.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageUrl", mCurrentUrl);
        jsonObject.put("url", url);
        jsonObject.put("errorMsg", message);
        String errorMsg = jsonObject.toJSONString();
        PoplayerLogger.d("addJsError", errorMsg);
        AppMonitor.Alarm.commitFail("h5container", "jserror", errorMsg, code, "");
    }

    /**
     * Sends one statistics sample. Nothing is sent when monitorPoint is empty or dimension is
     * null; a null or empty measure map still commits the dimensions, with a null measure set.
     */
    void monitorStatCommit(String module, String monitorPoint, HashMap<String, String> dimension, HashMap<String, Double> measure) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, module, monitorPoint, dimension, measure});
            return;
        }
        if (!TextUtils.isEmpty(monitorPoint) && dimension != null) {
            DimensionValueSet dimensionSet = DimensionValueSet.create();
            dimensionSet.setMap(dimension);

            if (measure != null && measure.size() > 0) {
                MeasureValueSet measureValueSet = MeasureValueSet.create();
                // Copies each measure entry into the value set, so whatever keys the caller chose
                // are sent under the same names.
                for (String key : measure.keySet()) {
                    measureValueSet.setValue(key, measure.get(key));
                }
                PoplayerLogger.d("monitorStatCommit",String.format("key: %s, dimension: %s, measure: %s", monitorPoint, JSON.toJSONString(dimension), JSON.toJSONString(measure)));
                AppMonitor.Stat.commit(module, monitorPoint, dimensionSet, measureValueSet);
            } else {
                PoplayerLogger.d("monitorStatCommit",String.format("key: %s", monitorPoint));
                AppMonitor.Stat.commit(module, monitorPoint, dimensionSet, null);
            }
        }

    }

    @Override
    public void onCreate() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Read by nothing else in this class.
        createTime = System.currentTimeMillis();
    }

    @Override
    public void onPageReceivedStatusStart(long startTime) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this, new Long(startTime)});
            return;
        }
        statusStart = startTime;
    }

    @Override
    public void onPageReceivedT0(long t0) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, new Long(t0)});
            return;
        }
        this.t0 = t0;
    }

    @Override
    public void onPageReceivedT1(long t1) {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this, new Long(t1)});
            return;
        }
        this.t1 = t1;
    }

    @Override
    public void onPageReceivedT2(long t2) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this, new Long(t2)});
            return;
        }
        this.t2 = t2;
    }

    @Override
    public void trackPageLeave() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        try {
            // A missing mark means the page never reached that stage, so no partial sample is
            // sent.
            if (statusStart <= 0 || t0 <= 0 || t1 <= 0 || t2 <= 0) {
                return;
            }
            HashMap<String, String> dimensions = new HashMap<>();
            dimensions.put("url", H5Utils.getUrlWithoutQuery(mCurrentUrl));
            dimensions.put("type", mType);
            dimensions.put("spm", mSpm);
            HashMap<String, Double> values = new HashMap<>();
            // Offsets from statusStart: with statusStart 1000, t0 1150, t1 1400 and t2 2000, the
            // sample carries t0 150, t1 400 and t2 1000. The fields are not reset, so another call
            // commits the same values again.
            values.put("t0", new Long(t0 - statusStart).doubleValue());
            values.put("t1", new Long(t1 - statusStart).doubleValue());
            values.put("t2", new Long(t2 - statusStart).doubleValue());
            monitorStatCommit("h5container", "poplayer_performance", dimensions, values);

        } catch (Exception e) {
            PoplayerLogger.e("trackPageLeave", mCurrentUrl, e);
        }

    }

    @Override
    public void addMtop(FusionMessage msg, long timecost, boolean isSuccess) {
        // Does nothing unless the dispatch target supports this key; the same holds for every
        // method below.
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, msg, new Long(timecost), new Boolean(isSuccess)});
        }
    }

    @Override
    public void addNetworkError(String url, String request) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, url, request});
        }
    }

    @Override
    public void callBridge(String source, int result, String info) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, source, new Integer(result), info});
        }
    }

    @Override
    public void callFCacheLoad(String url, long cost, String debug, String type, String message) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, url, new Long(cost), debug, type, message});
        }
    }

    @Override
    public String getWebHostContent(String key) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            // The dispatch result is cast to String, so a non-String result would throw
            // ClassCastException here.
            return (String) $surgeonFlag.surgeon$dispatch("16", new Object[]{this, key});
        }
        return null;
    }

    @Override
    public void incrementPhenixCacheImage() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }
    }

    @Override
    public void onDestory() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
    }

    @Override
    public void onLoadUrl() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
    }

    @Override
    public void onNewWebview() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
    }

    @Override
    public void onPageFinish() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
    }

    @Override
    public void onRecvMtop() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
    }

    @Override
    public void setDebugInfo(String url, String key) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, url, key});
        }
    }

    @Override
    public void setPreRender(boolean mPreRender) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, new Boolean(mPreRender)});
        }
    }

    @Override
    public void setWebHostContent(String key, String url) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, key, url});
        }
    }

    @Override
    public void trackAPlusData(String key, String value) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, key, value});
        }
    }
}
