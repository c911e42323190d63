/*
 * Abstract bridge between the seckill flow and the host app: subclasses supply uid, sid,
 * environment flags, login and payment, while this class turns integer result codes from the flow
 * into toasts or next steps. Codes arrive through handleMessage, which either shows a fixed text
 * via showErrorMsg or calls back into the Seckill singleton or the abstract toLogin and toPay. The
 * constructor and showErrorMsg share mHandler, bound to the main looper, so toast work runs on the
 * UI thread. executeHttp sends a GET through FusionBus and relays finish and failure to a
 * StringEasyCallback. Each concrete method except the constructor first offers the call to the
 * $surgeonFlag hook and skips its own body when the hook takes it.
 */
package com.taobao.trip.commonbusiness.seckill;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.seckill.bean.DetailSecKillOrderBean;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.fusion.mtop.msg.StringNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.global.SDKUtils;

import app.util.IntLogHelper;

/**
 * 对外的适配类
 * 抽象方法留给调用方实现
 */
public abstract class ApplicationInfoAdapter implements SeckillMessageHandler {
    /**
     * Read by every dispatch check in this class: when InstrumentAPI.support reports the given key
     * for it, surgeon$dispatch runs instead of the method body.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String SECKILL_TIME_BEFORE_STR = "秒杀尚未开始";
    private static final String SECKILL_BUY_ITEM_NOT_FOUND = "抱歉，该宝贝不存在或已秒杀结束";
    private static final String SECKILL_SERVER_BUSY = "亲，系统繁忙，请稍后重试";
    private static final String SECKILL_UNKNOWN_ERROR = "亲，系统繁忙，请稍后重试";
    private static final String SECKILL_JSON_UNPARSED = "亲，系统繁忙，请稍后重试";

    /**
     * Created on the first shown message and then reused, so a new message replaces the text of
     * the same toast instead of stacking new ones.
     */
    private Toast mToast;

    public abstract String getUid();

    public abstract String getSid();

    protected Handler mHandler;

    public ApplicationInfoAdapter() {
        // Bound to the main looper explicitly, so the adapter can be constructed on any thread
        // while posted toast work still runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * detail结构化错误码
     *
     * @param code 错误码
     * @param desc 默认的错误描述
     * @return 错误描述
     */
    public String doDetailError(String code, String desc) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6",
                    new Object[]{this, code, desc});
        }
        // Only the two codes below replace desc; every other code, including NO_STDCATEGORY,
        // SYSTEM_ERROR and PARAM_ERR, returns desc unchanged. For example ("PARAM_ERR", "x")
        // returns "x", while ("NO_SELLER", "x") returns the seller-missing text. code must not be
        // null, since equals is called on it.
        if (code.equals("ERRCODE_QUERY_DETAIL_FAIL")) {
            desc = "宝贝已下架";
        } else if (code.equals("NO_SELLER")) {
            desc = "卖家信息不存在";
        } else
            // 获取分类信息失败
            if (code.equals("NO_STDCATEGORY") || code.equals("SYSTEM_ERROR")) {
                // 系统异常
            } else if (code.equals("PARAM_ERR")) {
                // 请求参数异常
            }
        return desc;
    }

    public abstract boolean isDaily();

    public abstract boolean isMtop2H5();

    public abstract boolean isCdn2Mtop();

    /**
     * 以 GET 方式请求 url，结果回调给 callback
     */
    public void executeHttp(final Activity app, String url, final StringEasyCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this,
                    app, url, callback});
            return;
        }
        UniApi.getLogger().d("seckill", "executeHttp():" + url);

        // The message carries only the url; the callback is handed the whole FusionMessage, not a
        // parsed string.
        FusionMessage msg = new StringNetTaskMessage(url, null, null, NetTaskMessage.HTTP_TYPE.HTTP_TYPE_GET, false);
        msg.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onCancel() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // Cancellation is only logged, so a caller waiting on onSucess or onFaild hears
                // nothing when the request is cancelled.
                super.onCancel();
                UniApi.getLogger().d("seckill", "executeHttp:onCancel()");
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this,
                            fusionMessage});
                    return;
                }
                super.onFailed(fusionMessage);
                callback.onFaild(fusionMessage);
                UniApi.getLogger().d("seckill", "executeHttp:onCancel()");
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    $surgeonFlag.surgeon$dispatch("3", new Object[]{this,
                            fusionMessage});
                    return;
                }
                super.onFinish(fusionMessage);
                callback.onSucess(fusionMessage);
                UniApi.getLogger().d("seckill", "executeHttp:onFinish()");
            }

            @Override
            public void onProgress(FusionMessage message) {
                if (InstrumentAPI.support($surgeonFlag, "4")) {
                    $surgeonFlag.surgeon$dispatch("4", new Object[]{this,
                            message});
                    return;
                }
                super.onProgress(message);
                UniApi.getLogger().d("seckill", "executeHttp:onProgress()");
            }

            @Override
            public void onStart() {
                if (InstrumentAPI.support($surgeonFlag, "5")) {
                    $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
                    return;
                }
                super.onStart();
                UniApi.getLogger().d("seckill", "executeHttp:onStart()");
            }
        });
        FusionBus.getInstance(app).sendMessage(msg);
    }

    public abstract void toLogin();

    public abstract void toPay(DetailSecKillOrderBean bean);

    public long getServerTime() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Long) $surgeonFlag.surgeon$dispatch("1",
                    new Object[]{this})).longValue();
        }
        return SDKUtils.getCorrectionTimeMillis();
    }

    public void showErrorMsg(final String msg) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, msg});
            return;
        }
        // Posting to mHandler lets callers on any thread use this method; the toast is created and
        // shown on the main thread.
        mHandler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }

                // When the outer class's hook supports key 3, it supplies the Toast and mToast is
                // bypassed entirely.
                if (InstrumentAPI.support(ApplicationInfoAdapter.$surgeonFlag, "3")) {
                    ((Toast) ApplicationInfoAdapter.$surgeonFlag.surgeon$dispatch("3",
                            new Object[]{ApplicationInfoAdapter.this}))
                            .setText(msg);
                    ((Toast) ApplicationInfoAdapter.$surgeonFlag.surgeon$dispatch("3",
                            new Object[]{ApplicationInfoAdapter.this}))
                            .show();
                } else {
                    // Toast 首次使用时才创建
                    if (mToast == null) {
                        // The toast is bound to whatever activity Seckill holds at the first
                        // message; later messages reuse it even if that activity changes.
                        mToast = Toast.makeText(Seckill.getInstance().getActivity(), "",
                                1000);
                    }
                    mToast.setText(msg);
                    mToast.show();
                }
            }
        });
    }

    @Override
    public void handleMessage(int error_code) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this,
                    error_code});
            return;
        }
        IntLogHelper.logConcat("ApplicationInfoAdapter:handleMessage():", error_code, UniApi.getLogger(), "seckill");
        // Negative codes show a fixed text: -1 not started, -2 and -3 item missing or sold out,
        // -4, -5 and -100 busy. Positive codes advance the flow: 1 calls toAskQst, 2 creates the
        // order with this adapter passed as its handler, 3 pays with the order bean Seckill holds,
        // 4 goes to login. Any other code, such as 0 or -6, is only logged.
        switch (error_code) {
            case -1:
                // 秒杀尚未开始
                showErrorMsg("秒杀尚未开始");
                break;
            case -2:
            case -3:
                // 宝贝不存在或已秒杀结束
                showErrorMsg("抱歉，该宝贝不存在或已秒杀结束");
                break;
            case -4:
            case -5:
                // 系统繁忙
                final String curText = "亲，系统繁忙，请稍后重试";
                showErrorMsg(curText);
                break;
            case 2:
                Seckill.getInstance().createOrder("", this);
                break;
            case 1:
                Seckill.getInstance().toAskQst();
                break;
            case 3:
                DetailSecKillOrderBean bean = Seckill.getInstance().getDetailSecKillOrderBean();
                toPay(bean);
                break;
            case 4:
                // 请先登录
                toLogin();
                break;
            case -100:
                final String curText2 = "亲，系统繁忙，请稍后重试";
                showErrorMsg(curText2);
                break;
        }
    }
}
