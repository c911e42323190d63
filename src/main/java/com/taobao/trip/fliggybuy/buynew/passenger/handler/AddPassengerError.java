/*
 * Turns a failed add-passenger response into feedback for the user. handleError picks a message: a
 * fixed text for network errors or API throttling, otherwise the server's retMsg. It then tries to
 * parse that message as JSON and passes it to handleAction. If parsing fails, the raw text is
 * shown as a toast. handleAction acts only on the "dialog" action. It splits "msg" into three
 * parts and shows a two-button alert. The confirm button flags the certTypeComp component, runs
 * linkage and resubmits the order through the activity's EditPassengerPresenter.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.handler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.passenger.EditPassengerActivity;
import com.taobao.trip.fliggybuy.buynew.passenger.EditPassengerPresenter;
import com.taobao.trip.fliggybuy.buynew.status.IRequestError;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class AddPassengerError implements IRequestError {

    @Override
    public void handleError(Context context, MtopResponse response) {
        // A null response returns at once, with nothing logged or shown.
        if (null == response) return;
        // The server may send retMsg either as plain text or as a JSON object that describes an
        // action; the two fixed texts are never JSON.
        String retMsg = response.isNetworkError() ?
                "请检查网络设置后重试" : (response.isApiLockedResult() ?
                "前方拥挤，亲稍等再试试" : response.getRetMsg());
        try {
            // Plain text fails to parse and drops into the catch below, where it is shown as a
            // toast. Parsed JSON goes to handleAction and produces no toast on this path.
            JSONObject retObj = JSON.parseObject(retMsg);
            handleAction(context, retObj);
        } catch (Exception e) {
            UniApi.getLogger().e("RetMsg is Error", e);
            // The toast needs an Activity for UIHelper, so any other kind of context only gets the
            // log entry.
            if (context instanceof Activity) {
                new UIHelper((Activity) context).showToast(retMsg, Toast.LENGTH_SHORT);
            }
        }
    }

    private void handleAction(Context context, JSONObject retObj) {
        // A missing "action" makes the string switch throw NullPointerException. That exception
        // reaches the catch in handleError, which toasts the raw JSON text.
        String action = retObj.getString("action");
        switch (action) {
            case "dialog":
                try {
                    String msg = retObj.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        // msg format: title|highlighted text|detail
                        String[] msgs = msg.split("\\|");
                        // For example, "Title|Name differs|Please check" gives title "Title", red
                        // text "Name differs" and detail "Please check". Fewer than three parts
                        // shows nothing, and parts after the third are dropped.
                        if (msgs != null && msgs.length > 2) {
                            // Any context other than EditPassengerActivity throws
                            // ClassCastException here, which the Throwable catch only logs.
                            final EditPassengerActivity activity = (EditPassengerActivity) context;
                            final EditPassengerPresenter editPresenter=activity.getPresenter();
                            UIHelper uiHelper = new UIHelper(activity);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("spm", "181.20986025.idcardcheck.dialog");
                            // The dialog exposure event is recorded before the dialog is built.
                            UniApi.getUserTracker().trackCommitEvent("idcardcheck.dialog", null, map);

                            uiHelper.showAlertDialog(msgs[0],
                                    "<font color=\"#ff0000\">" + msgs[1] + "</font> \n" + msgs[2], "去修改", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // "去修改" only records the click and leaves the form
                                                    // unchanged.
                                                    UniApi.getUserTracker().uploadClickProps(null, "idcardcheck.dDialogButton0", new HashMap(),
                                                            "181.20986025.idcardcheck.dDialogButton1");
                                                }
                                            },
                                    "确认无误", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            UniApi.getUserTracker().uploadClickProps(null, "idcardcheck.dDialogButton0", new HashMap(),
                                                    "181.20986025.idcardcheck.dDialogButton0");

                                            // "确认无误" sets hasConfirmIdCheck on the certTypeComp
                                            // component and then submits again, so that the next
                                            // order request carries the user's confirmation.
                                            List<IDMComponent> components = editPresenter.getDataContext().getComponents();
                                            if (components != null && components.size() > 0) {
                                                for (int i = 0; i < components.size(); i++) {
                                                    IDMComponent component = components.get(i);
                                                    if (component != null && component.getFields() != null
                                                            && TextUtils.equals("certTypeComp", component.getTag())) {
                                                        component.getFields().put("hasConfirmIdCheck", true);
                                                        // The break sits inside this check. When the data
                                                        // manager is null, the loop goes on and flags every
                                                        // later certTypeComp, but no order is submitted.
                                                        if (editPresenter.getDataManager() != null) {
                                                            editPresenter.getDataManager().respondToLinkage(component, null);
                                                            // createOrder runs after respondToLinkage so that
                                                            // the submitted data already holds the new flag.
                                                            editPresenter.createOrder();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                } catch (Throwable e) {
                    // Failures in the dialog branch, such as a bad cast or a UI error, are logged
                    // here and never shown to the user.
                    UniApi.getLogger().e("dealDialogAction", e);
                }
                // Actions other than "dialog" are ignored without any message.
                break;
        }
    }
}
