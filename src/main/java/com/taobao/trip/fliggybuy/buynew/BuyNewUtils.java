/*
 * Two static helpers for the buy page: one inflates a title row into a LinearLayout and shows or
 * hides its title, action title, subtitle and subtitle icon according to the given strings. The
 * other posts the train app status to train_service over the FusionBus. Each method, and each
 * callback of the anonymous FusionCallBack, first asks InstrumentAPI whether the static ISurgeon
 * handles its key. If it does, the call goes through surgeon$dispatch with the same arguments and
 * the local body is skipped. The callback has its own ISurgeon field, so its keys "1" to "3" are
 * separate from the outer keys.
 */
package com.taobao.trip.fliggybuy.buynew;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.Utils.ZenvelixBuyUtils;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public class BuyNewUtils {
    private transient static ISurgeon $surgeonFlag;

    public static void addTitleView(LinearLayout parent, String title, String actionTitle, String subTitle, String subTitleIcon) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            if (parent == null) {
                return;

            }

            // The row is inflated with the parent as layout parent but not attached (false), so it
            // takes the parent's layout params and is appended exactly once by addView at the end.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_zenvelix_buy_title2, parent, false);
            TextView tvTitle = (TextView) root.findViewById(R.id.tv_zenvelix_buy_title);
            TextView tvActionTitle = (TextView) root.findViewById(R.id.tv_zenvelix_buy_action_title);
            TextView tvSubTitle = (TextView) root.findViewById(R.id.tv_zenvelix_buy_sub_title);
            ImageView ivSubTitleIcon = (ImageView) root.findViewById(R.id.iftv_zenvelix_buy_sub_title);

            ZenvelixBuyUtils.setTextOrHide(tvTitle, title, false);
            ZenvelixBuyUtils.setTextOrHide(tvActionTitle, actionTitle, true);
            ZenvelixBuyUtils.setTextOrHide(tvSubTitle, subTitle, true);
            // Only whether subTitleIcon is empty is used: a null or empty string hides the icon
            // and any other string shows it. The string itself is never put into the ImageView.
            ivSubTitleIcon.setVisibility(TextUtils.isEmpty(subTitleIcon) ? View.GONE : View.VISIBLE);

            parent.addView(root);
        } else {
            iSurgeon.surgeon$dispatch("1", new Object[]{parent, title, actionTitle, subTitle, subTitleIcon});
        }
    }

    /**
     * 通知火车票服务应用状态
     *
     * @param context
     * @param trainBookNativeResultStatus 状态值，作为 op 字段发送
     */
    public static void notifyTrainAppStatus(Context context, String trainBookNativeResultStatus) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2")) {
            // The message targets service train_service with action train_app_status, and the
            // status is wrapped as JSON in the appStatus param; for example, status "done" gives
            // {"op":"done"}.
            FusionMessage message = new FusionMessage("train_service", "train_app_status");
            JSONObject jsonObjet = new JSONObject();
            jsonObjet.put("op", trainBookNativeResultStatus);
            message.setParam("appStatus", JSON.toJSONString(jsonObjet));
            message.setContext(context);
            // Each callback only runs the FusionCallBack default behaviour, so the sender takes no
            // action on either the result or a failure.
            message.setFusionCallBack(new FusionCallBack() {
                private transient static ISurgeon $surgeonFlag;

                @Override
                public void onFinish(FusionMessage fusionMessage) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "2")) {
                        iSurgeon2.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFinish(fusionMessage);
                    String res = (String) fusionMessage.getResponseData();
                    //do nothing
                }

                @Override
                public void onFailed(FusionMessage fusionMessage) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon2, "3")) {
                        super.onFailed(fusionMessage);
                        //do nothing
                    } else {
                        iSurgeon2.surgeon$dispatch("3", new Object[]{this, fusionMessage});
                    }
                }

                @Override
                public void onStart() {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon2, "1")) {
                        super.onStart();
                    } else {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this});
                    }
                }
            });
            FusionBus.getInstance(context).sendMessage(message);
        } else {
            iSurgeon.surgeon$dispatch("2", new Object[]{context, trainBookNativeResultStatus});
        }
    }

}
