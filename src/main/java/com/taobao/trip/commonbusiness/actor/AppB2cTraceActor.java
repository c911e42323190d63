/*
 * Decides, each time the actor handles a message, whether to send a B2C promotion trace for the
 * app's install channel, and sends it over FusionBus. processFusionMessage gets a channel id from
 * the ttid through getTTIDMainId, which may switch it to YUN_OS_FINAL_CHANNEL_ID using the
 * DBManager config and fromYunOSChannel. It then either reuses a stored pid or calls
 * requestCpsInfo, whose reply may lead to sendAppB2cTrace. Every decision reads one
 * SharedPreferences file named TAG, which holds the saved ttid, a first-report flag, per-channel
 * last-report times, the stored pid and a protected-channel window; the save methods write these
 * back from the network callbacks. processFusionMessage must set mFusionBus, mDbService and
 * mPreferences before getTTIDMainId and the network methods run, because they read those fields.
 */
package com.taobao.trip.commonbusiness.actor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ta.utdid2.device.UTDevice;
import com.taobao.trip.commonbusiness.config.Preferences;
import com.taobao.trip.commonbusiness.netrequest.AppB2cTraceNet;
import com.taobao.trip.commonbusiness.netrequest.GetCpsInfoNet;
import com.taobao.trip.commonservice.evolved.db.DBManager;

import mivevan.android.common.utils.SystemProperties;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

import mtopsdk.mtop.global.SDKUtils;

/**
 * app的B2C促销推广流程的追踪
 */
public class AppB2cTraceActor extends FusionActor {
    /**
     * Each method of this class first passes its own index string to InstrumentAPI.support with
     * this field; when that returns true, the arguments go to surgeon$dispatch and its result
     * replaces the method body, so the body below runs only when support returns false.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "AppB2cTraceActor";
    /**
     * 60*60*1000*24*10 = 864,000,000 ms, which is ten days. The product still fits in an int
     * before it is widened to long. It serves as the resend interval for stored reports and as the
     * minimum idle time before a protected channel is used.
     */
    private static final long MAX_OVERTIME = 60 * 60 * 1000 * 24 * 10; //10天的超时时间
    /**
     * The pid and time under these two keys are written together, only by saveAliyunosPid, and are
     * read only on the YUN_OS_FINAL_CHANNEL_ID branch.
     */
    private static final String SP_KEY_ALI_YUN_OS_PID = "ali_yun_os_pid";
    private static final String SP_KEY_ALI_YUN_OS_TIME = "ali_yun_os_lasttime";
    /**
     * Holds "channel&endTimeMillis" as written by saveProtectTimeChannel; processFusionMessage
     * splits it on '&'.
     */
    private static final String PROTEXT_TIME_CHANNEL = "protect_time_channel";
    /**
     * DBManager key whose value is parsed as a JSON object; its cps_type and min_yun_os_version
     * entries feed fromYunOSChannel.
     */
    private static final String TMS_KEY_YUN_OS_CPS_CONFIG = "yun_os_cps_config";
    private static final String TMS_KEY_CPS_TYPE = "cps_type";
    private static final String TMS_KEY_YUN_OS_VERSION = "min_yun_os_version";
    /**
     * Channel id that gets its own path in processFusionMessage; getTTIDMainId also returns it for
     * other ttids when fromYunOSChannel returns true.
     */
    private static final String YUN_OS_FINAL_CHANNEL_ID = "701172";
    private FusionBus mFusionBus;
    private DBManager mDbService;
    /**
     * Besides the named keys, this file stores the "ttid" string, a boolean under TAG itself that
     * is the first-report flag, and a last-report time keyed by each plain channel id.
     */
    private SharedPreferences mPreferences;
    /**
     * Set only together with useSpecChannel = true in processFusionMessage and read only in that
     * case. It is not reset between calls.
     */
    private String mProtectChannelId = "";

    /**
     * The message itself is never read by the body. Every call reruns the whole check and may
     * start network requests, and the body always returns false.
     */
    @Override
    public boolean processFusionMessage(FusionMessage msg) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "1")) {
            return (Boolean) ipChange.surgeon$dispatch("1", new Object[]{this, msg});
        }
        boolean ret = false;
        // These fields are assigned on every call. getTTIDMainId on the next line already needs
        // mDbService, and requestCpsInfo and sendAppB2cTrace need mFusionBus.
        mFusionBus = FusionBus.getInstance(StaticContext.context());
        mDbService = DBManager.getInstance();
        // context is the field inherited from FusionActor, not the StaticContext used on the line
        // above.
        mPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String channelId = getTTIDMainId();
        if (YUN_OS_FINAL_CHANNEL_ID.equals(channelId)) { //yunos 直接检查
            ipChange = $surgeonFlag;
            if (InstrumentAPI.support(ipChange, "3")) {
                ipChange.surgeon$dispatch("3", new Object[]{this, channelId});
            } else if (mPreferences != null) {
                final String yunOsPid = mPreferences.getString(SP_KEY_ALI_YUN_OS_PID, "");
                // With no pid stored yet, the server is asked through requestCpsInfo; only a
                // successful trace later stores the pid and the time.
                if (TextUtils.isEmpty(yunOsPid)) { //没有获取过
                    requestCpsInfo(channelId);
                } else {
                    final long lastTime = mPreferences.getLong(SP_KEY_ALI_YUN_OS_TIME, 0);
                    final long newTime = SDKUtils.getCorrectionTimeMillis();
                    // Resends with the stored pid, without asking for CPS info, once more than ten
                    // days have passed or the clock is earlier than the saved time. Example:
                    // lastTime 1,000,000,000 and newTime 1,900,000,000 give 900,000,000 >
                    // 864,000,000, so a trace is sent.
                    if (newTime - lastTime > MAX_OVERTIME || newTime < lastTime) {
                        sendAppB2cTrace(channelId, yunOsPid);
                    }
                }
            }
        } else {
            boolean isReport;
            ipChange = $surgeonFlag;
            if (InstrumentAPI.support(ipChange, "10")) {
                isReport = (Boolean) ipChange.surgeon$dispatch("10", new Object[]{this, channelId});
            } else {
                UniApi.getEnv();
                // The current ttid is compared with the one saveTtid stored after the last CPS
                // reply.
                final String ttid = UniApi.getEnv().getTtid();
                String oldTtid = "";
                // isFirst defaults to true and is cleared only by saveNotFirstReport. lastTime is
                // the time of the last successful trace for this exact channel id, or 0 if there
                // was none.
                boolean isFirst = true;
                long lastTime = 0;
                if (mPreferences != null) {
                    oldTtid = mPreferences.getString("ttid", "");
                    isFirst = mPreferences.getBoolean(TAG, isFirst);
                    lastTime = mPreferences.getLong(channelId, 0);
                }
                final long newTime = SDKUtils.getCorrectionTimeMillis();
                boolean isTimeout;
                // With a saved time, the ten-day rule applies. With none, a timeout is assumed
                // only while the first-report flag is still set. Example: lastTime 0 and isFirst
                // false give no timeout, so a report then needs a ttid change.
                if (lastTime > 0) {
                    isTimeout = newTime - lastTime > MAX_OVERTIME || newTime < lastTime;
                } else {
                    isTimeout = isFirst;
                }
                // The elapsed value is printed in whole seconds. With lastTime 0 it is simply the
                // current time in seconds.
                UniApi.getLogger().d(TAG, "oldTTID=" + oldTtid + ",newTTID=" + ttid + ",已经过了="
                        + (newTime - lastTime) / 1000L + "秒");
                // A changed ttid triggers a report even inside the ten-day window.
                isReport = !TextUtils.equals(oldTtid, ttid) || isTimeout;
            }
            if (isReport) {
                boolean useSpecChannel = false;
                ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "2")) {
                    useSpecChannel = (Boolean) ipChange.surgeon$dispatch("2", new Object[]{this});
                } else if (mPreferences != null) {
                    // An empty value means no protected window was ever saved.
                    final String currentChannels = mPreferences.getString(PROTEXT_TIME_CHANNEL, "");
                    if (TextUtils.isEmpty(currentChannels)) {
                        useSpecChannel = false;
                    } else {
                        final String[] channels = currentChannels.split("&");
                        // Without both parts there is no end time, so the normal channel id is
                        // requested.
                        if (channels == null || channels.length < 2) {
                            useSpecChannel = false;
                        } else {
                            final String useChannel = channels[0];
                            final long endTime = Long.parseLong(channels[1]); //结束的时间
                            final long newTime = SDKUtils.getCorrectionTimeMillis();
                            long lastUseTime = mPreferences.getLong(useChannel, 0);
                            // The protected channel is used only while its window is still open
                            // (endTime after now) and after it has reported before (a positive
                            // time saved by saveAliyunosPid under that channel id), and then only
                            // once more than ten days have passed since that report. Example: the
                            // window ends in 5 days and the last use was 11 days ago, so the
                            // protected channel is requested.
                            if (lastUseTime > 0 && endTime - newTime > 0) {
                                if (newTime - lastUseTime > MAX_OVERTIME) {
                                    useSpecChannel = true;
                                    mProtectChannelId = useChannel;
                                }
                            }
                        }
                    }
                }
                // Either way the choice is only the channel passed to requestCpsInfo; the server
                // reply still decides whether a trace is sent.
                if (useSpecChannel) {
                    requestCpsInfo(mProtectChannelId);
                } else {
                    requestCpsInfo(channelId);
                }
            }
        }
        // ret is never changed, so this path always returns false.
        return ret;
    }

    /**
     * 从ttid中取出渠道号，非yunos渠道时按配置判断是否按yunos渠道处理
     */
    private String getTTIDMainId() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "15")) {
            return (String) ipChange.surgeon$dispatch("15", new Object[]{this});
        }
        // Without an environment the result is "", which processFusionMessage then handles on the
        // non-YUN_OS branch.
        if (UniApi.getEnv() == null) {
            return "";
        }
        String ttid = UniApi.getEnv().getTtid();
        String channelId = "";
        // Takes the text before the first '@'. For example, "ab12@x" gives "ab12". With no '@', or
        // nothing before it ("@x" splits to ["", "x"]), the whole ttid is used.
        if (!TextUtils.isEmpty(ttid) && ttid.contains("@")) {
            String[] parts = ttid.split("@");
            if (parts != null && parts.length > 0) {
                channelId = parts[0];
            }
        }
        if (TextUtils.isEmpty(channelId)) {
            channelId = ttid;
        }
        // Only ttids that are not already the YUN_OS channel consult the config, so for these the
        // device check decides whether to switch.
        if (!YUN_OS_FINAL_CHANNEL_ID.equals(channelId)) {
            // The config is read from DBManager on every call. An empty value leaves the type and
            // the minimum version as "".
            String ableTC = mDbService.getValueFromKey(TMS_KEY_YUN_OS_CPS_CONFIG);
            String cpsType = "";
            String minYunOSVersion = "";
            if (!TextUtils.isEmpty(ableTC)) {
                Map getConditions = null;
                // Both a parse error and a JSON value that is not an object fail here. The cast is
                // inside the try, so the exception is logged and getConditions stays null.
                try {
                    getConditions = (Map) JSON.parse(ableTC);
                } catch (Exception e) {
                    Log.w("StackTrace", e);
                }
                if (getConditions != null) {
                    // Missing keys give null, and fromYunOSChannel treats null like "" through
                    // TextUtils.isEmpty.
                    cpsType = (String) getConditions.get(TMS_KEY_CPS_TYPE);
                    minYunOSVersion = (String) getConditions.get(TMS_KEY_YUN_OS_VERSION);
                }
            }
            // An empty or missing type counts as type "1" in fromYunOSChannel, so even without
            // config the system-property check still runs.
            if (fromYunOSChannel(cpsType, minYunOSVersion)) {
                channelId = YUN_OS_FINAL_CHANNEL_ID;
            }
        }
        return channelId;
    }

    /**
     * Sends the trace with fixed buyerId, invoker and b2c values, the device utdid and the given
     * pid. Only a reply with non-null response data stores the pid and time through
     * saveAliyunosPid. A failure only logs, so the next processFusionMessage call retries under
     * the same rules.
     */
    private void sendAppB2cTrace(final String channelId, final String pid) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "18")) {
            ipChange.surgeon$dispatch("18", new Object[]{this, channelId, pid});
            return;
        }
        Context appContext = StaticContext.context();
        final AppB2cTraceNet.AppB2cTraceRequest requestData = new AppB2cTraceNet.AppB2cTraceRequest();
        requestData.buyerId = 0L;
        requestData.uTdId = UTDevice.getUtdid(appContext);
        requestData.pid = pid;
        requestData.invokerId = "17";
        requestData.b2cId = 30945035L;
        // convertToNeedObject unwraps an AppB2cTraceResponse to its getData() value and yields
        // null for any other object type.
        FusionMessage msg = new MTopNetTaskMessage<AppB2cTraceNet.AppB2cTraceRequest>(requestData,
                AppB2cTraceNet.AppB2cTraceResponse.class) {
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = -265257731461368632L;

            @Override
            public Object convertToNeedObject(Object object) {
                ISurgeon ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "1")) {
                    return ipChange.surgeon$dispatch("1", new Object[]{this, object});
                }
                if (object instanceof AppB2cTraceNet.AppB2cTraceResponse) {
                    return ((AppB2cTraceNet.AppB2cTraceResponse) object).getData();
                }
                return null;
            }
        };
        msg.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                ISurgeon ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "2")) {
                    ipChange.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                // The superclass handler runs first; after it the error code, message and
                // description are only logged and nothing is saved.
                super.onFailed(fusionMessage);
                UniApi.getLogger().d(TAG, "appB2cTrace.getErrorCode=" + fusionMessage.getErrorCode());
                UniApi.getLogger().d(TAG, "appB2cTrace.getErrorMsg=" + fusionMessage.getErrorMsg());
                UniApi.getLogger().d(TAG, "appB2cTrace.getErrorDesp=" + fusionMessage.getErrorDesp());
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                ISurgeon ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "1")) {
                    ipChange.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFinish(fusionMessage);
                Object object = fusionMessage.getResponseData();
                // Saving only on non-null data keeps an empty reply from resetting the ten-day
                // timer.
                if (object != null) {
                    UniApi.getLogger().d(TAG, "appB2cTrace.data=" + object.toString());
                    // channelId and pid are the final parameters captured by this callback, so
                    // what is saved matches what was sent.
                    saveAliyunosPid(channelId, pid);
                }
            }
        });
        mFusionBus.sendMessage(msg);
    }

    /**
     * Clearing the flag stored under TAG means that a channel with no saved report time stops
     * counting as timed out in processFusionMessage.
     */
    private void saveNotFirstReport() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "11")) {
            ipChange.surgeon$dispatch("11", new Object[]{this});
        } else if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean(TAG, false);
            Preferences.EditorCompat.getInstance().apply(editor);
        }
    }

    /**
     * Writes only when the ttid differs from the saved one, so the ttid-change trigger in
     * processFusionMessage fires once per change.
     */
    private void saveTtid() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "12")) {
            ipChange.surgeon$dispatch("12", new Object[]{this});
        } else if (mPreferences != null) {
            UniApi.getEnv();
            // getTtid is read again for the write below rather than reusing this local value.
            String ttid = UniApi.getEnv().getTtid();
            String oldTtid = mPreferences.getString("ttid", "");
            if (!TextUtils.equals(oldTtid, ttid)) {
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString("ttid", UniApi.getEnv().getTtid());
                Preferences.EditorCompat.getInstance().apply(editor);
            }
        }
    }

    /**
     * Stores "channel&endTime" with end = now + protectDays days. For example, 3 days adds
     * 24L*60*60*1000*3 = 259,200,000 ms; the 24L makes the product a long. A new call replaces any
     * earlier window.
     */
    private void saveProtectTimeChannel(int protectDays, String channel) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "14")) {
            ipChange.surgeon$dispatch("14", new Object[]{this, protectDays, channel});
        } else if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            long endTime = SDKUtils.getCorrectionTimeMillis() + 24L * 60 * 60 * 1000 * protectDays;
            String content = channel + "&" + endTime;
            editor.putString(PROTEXT_TIME_CHANNEL, content);
            Preferences.EditorCompat.getInstance().apply(editor);
        }
    }

    /**
     * For the YUN_OS channel, the pid and time go under the two fixed keys read on that branch.
     * For any other channel only the time is stored, keyed by the channel id itself, and that is
     * the value the timeout and protected-channel checks read back.
     */
    private void saveAliyunosPid(String channelId, String pid) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "9")) {
            ipChange.surgeon$dispatch("9", new Object[]{this, channelId, pid});
        } else if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            long lastTime = SDKUtils.getCorrectionTimeMillis();
            if (YUN_OS_FINAL_CHANNEL_ID.equals(channelId)) {
                editor.putString(SP_KEY_ALI_YUN_OS_PID, pid);
                editor.putLong(SP_KEY_ALI_YUN_OS_TIME, lastTime);
            } else {
                editor.putLong(channelId, lastTime);
            }
            Preferences.EditorCompat.getInstance().apply(editor);
            UniApi.getLogger().d(TAG, "saveAliyunosPid,channelId=" + channelId + ",pid=" + pid + ",lastTime=" + lastTime);
        }
    }

    /**
     * Asks the server for CPS info for this channel and the device utdid. The reply decides
     * whether to report, which pid to use and whether to open a protected-channel window.
     */
    private void requestCpsInfo(final String channelId) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "13")) {
            ipChange.surgeon$dispatch("13", new Object[]{this, channelId});
        } else {
            final GetCpsInfoNet.GetCpsInfoRequest requestData = new GetCpsInfoNet.GetCpsInfoRequest();
            requestData.deviceId = UTDevice.getUtdid(StaticContext.context());
            requestData.channel = channelId;
            FusionMessage msg = new MTopNetTaskMessage<GetCpsInfoNet.GetCpsInfoRequest>(requestData,
                    GetCpsInfoNet.GetCpsInfoResponse.class) {
                private static transient ISurgeon $surgeonFlag;
                private static final long serialVersionUID = -4951758247884631241L;

                @Override
                public Object convertToNeedObject(Object object) {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "1")) {
                        return ipChange.surgeon$dispatch("1", new Object[]{this, object});
                    }
                    // Any other object type becomes null, which then fails the CpsInfoData check
                    // in onFinish.
                    if (object instanceof GetCpsInfoNet.GetCpsInfoResponse) {
                        return ((GetCpsInfoNet.GetCpsInfoResponse) object).getData();
                    }
                    return null;
                }
            };
            msg.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFailed(FusionMessage fusionMessage) {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "2")) {
                        ipChange.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    } else {
                        // On failure nothing is saved, so the ttid and time triggers stay as they
                        // were and fire again next time.
                        super.onFailed(fusionMessage);
                        UniApi.getLogger().d(TAG, "getCpsInfo.getErrorCode=" + fusionMessage.getErrorCode());
                        UniApi.getLogger().d(TAG, "getCpsInfo.getErrorMsg=" + fusionMessage.getErrorMsg());
                        UniApi.getLogger().d(TAG, "getCpsInfo.getErrorDesp=" + fusionMessage.getErrorDesp());
                    }
                }

                @Override
                public void onFinish(FusionMessage fusionMessage) {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "1")) {
                        ipChange.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                    } else {
                        super.onFinish(fusionMessage);
                        Object object = fusionMessage.getResponseData();
                        UniApi.getLogger().d(TAG, "getCpsInfo.getResponseData=" + String.valueOf(object));
                        // Data that is not CpsInfoData, including null, skips every save below.
                        if (object instanceof GetCpsInfoNet.CpsInfoData) {
                            GetCpsInfoNet.CpsInfoData cpsInfoData = (GetCpsInfoNet.CpsInfoData) object;
                            // Reports only when both flags are set, using the pid from the server,
                            // which sendAppB2cTrace saves once the trace succeeds.
                            if (cpsInfoData.enable && cpsInfoData.shouldReport) {
                                //真正去上报
                                sendAppB2cTrace(channelId, cpsInfoData.pid);
                            }

                            // When no report is wanted and no pid is given, the first-report flag
                            // is cleared so that a missing report time stops counting as a
                            // timeout.
                            if (!cpsInfoData.shouldReport && TextUtils.isEmpty(cpsInfoData.pid)) {
                                saveNotFirstReport();
                            }

                            // Runs for every CpsInfoData reply, whether or not a trace was sent,
                            // so a ttid change is used up by any answer from the server.
                            saveTtid();
                            int protectDays = cpsInfoData.protectTime;
                            // A protectTime of zero or less leaves any existing window untouched.
                            if (protectDays > 0) {
                                saveProtectTimeChannel(protectDays, cpsInfoData.channel);
                            }
                        }
                    }
                }
            });
            mFusionBus.sendMessage(msg);
        }
    }

    /**
     * 判断是否是yunos的渠道过来的，type决定判断方式
     */
    public boolean fromYunOSChannel(final String type, final String minYunOSVersion) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "6")) {
            return (Boolean) ipChange.surgeon$dispatch("6", new Object[]{this, type, minYunOSVersion});
        }
        // Unknown type values, and type "4" below, leave ret false.
        boolean ret = false;
        // Type empty or "1": true when java.vm.name contains "lemur" in any case, or when
        // ro.yunos.version is not blank.
        if (TextUtils.isEmpty(type) || "1".equals(type)) { //后面对于类型是默认的1
            ipChange = $surgeonFlag;
            if (InstrumentAPI.support(ipChange, "4")) {
                // This dispatch passes no arguments.
                return (Boolean) ipChange.surgeon$dispatch("4", new Object[0]);
            } else {
                String version = null;
                String sVM = null;
                try {
                    version = SystemProperties.get("ro.yunos.version");
                    sVM = SystemProperties.get("java.vm.name");
                } catch (Exception e) {
                    // 读取系统属性失败时忽略
                }
                // A property that failed to read stays null and counts as absent.
                if ((sVM != null && sVM.toLowerCase().contains("lemur")) || (version != null && version.trim().length() > 0)) {
                    ret = true;
                }
            }
        } else if ("2".equals(type)) {
            //本机yunos版本不低于配置的最低版本时才算
            ipChange = $surgeonFlag;
            if (InstrumentAPI.support(ipChange, "7")) {
                return (Boolean) ipChange.surgeon$dispatch("7", new Object[]{this, minYunOSVersion});
            } else {
                String localyunOSVersion;
                ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "5")) {
                    localyunOSVersion = (String) ipChange.surgeon$dispatch("5", new Object[0]);
                } else {
                    localyunOSVersion = "";
                    try {
                        localyunOSVersion = SystemProperties.get("ro.yunos.version");
                    } catch (Exception e) {
                        // 读取失败时按空版本处理
                    }
                }
                // Both versions must be non-empty, otherwise ret stays false.
                if (!TextUtils.isEmpty(localyunOSVersion) && !TextUtils.isEmpty(minYunOSVersion)) {
                    // Dots are removed and the digits are compared as integers. For example,
                    // minimum "2.1.0" becomes 210 and local "3.0.0" becomes 300, and 300 >= 210
                    // gives true. Text that is not numeric throws NumberFormatException, which is
                    // logged, and ret stays false.
                    String conditionValue = minYunOSVersion.replaceAll("\\.", "");
                    localyunOSVersion = localyunOSVersion.replaceAll("\\.", "");
                    try {
                        int templateValue = Integer.parseInt(conditionValue);
                        int localValue = Integer.parseInt(localyunOSVersion);
                        ret = (localValue >= templateValue);
                    } catch (NumberFormatException e) {
                        Log.w("StackTrace", e);
                    }
                }
            }
        } else if ("3".equals(type)) {
            ipChange = $surgeonFlag;
            if (InstrumentAPI.support(ipChange, "8")) {
                return (Boolean) ipChange.surgeon$dispatch("8", new Object[]{this});
            } else {
                // Type "3" checks this app's own package, not a system property.
                final String pkgName = context.getPackageName();
                PackageManager pm = context.getPackageManager();
                PackageInfo mPackageInfo = null;

                try {
                    mPackageInfo = pm.getPackageInfo(pkgName, 8192);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w("StackTrace", e);
                }
                // A failed lookup leaves mPackageInfo null, so the method returns false here.
                if (mPackageInfo == null) return false;
                boolean isSystemApp;
                ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "16")) {
                    isSystemApp = ((Boolean) ipChange.surgeon$dispatch("16", new Object[]{this, mPackageInfo})).booleanValue();
                } else {
                    isSystemApp = (mPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                }
                // Returns true for an app flagged as a system app, or for one flagged as an
                // updated system app.
                if (isSystemApp) {
                    ret = true;
                } else {
                    boolean isUpdatedSystemApp;
                    ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "17")) {
                        isUpdatedSystemApp = ((Boolean) ipChange.surgeon$dispatch("17", new Object[]{this, mPackageInfo})).booleanValue();
                    } else {
                        isUpdatedSystemApp = (mPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
                    }
                    ret = isUpdatedSystemApp;
                }
            }
        } else if ("4".equals(type)) {
            // Type "4" always yields false.
            ret = false;
        }
        return ret;
    }
}
