/*
 * Handles taps on a switch component by flipping its isChecked field. Turning it off sends a
 * linkage request for the component at once. Turning it on scans the components named in the
 * uicInfo field. If any of them already holds a non-empty value, it fetches the passenger's
 * real-name record with SynUicRequest and sends the linkage request only after the user confirms
 * an overwrite dialog; otherwise it sends the request immediately. Nothing happens unless the host
 * activity is EditPassengerActivity.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.event;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.taobao.trip.fliggybuy.buynew.passenger.EditPassengerActivity;
import com.taobao.trip.fliggybuy.buynew.passenger.net.SynUicRequest;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import app.util.StringBuilderFactory2;

public class UicSwitchSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Holds isChecked as it was read before the flip; if fields are null, it keeps the value from
     * the previous event on this instance.
     */
    private boolean checked;
    /**
     * Cached in a field because the async request callback and the dialog listener read it after
     * this method returns.
     */
    private EditPassengerActivity passengerActivity;

    @Override
    protected void a(TradeEvent event) {
        // Stays false unless the flag object's key "2" answer or the scan below finds a filled
        // linked component.
        boolean firePassengerInfo = false;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.a(event);
        Activity context = this.mPresenter.getContext();
        // The assignment inside the condition both casts and caches the host activity.
        if ((context instanceof EditPassengerActivity) && (this.passengerActivity = (EditPassengerActivity) context) != null && this.mPresenter != null) {
            JSONObject fields = this.mComponent.getFields();
            if (fields != null) {
                this.checked = fields.getBooleanValue("isChecked");
            }
            // Writes the inverse. For example, isChecked true gives checked=true, stores false and
            // takes the unchecked branch; false stores true and goes on to the scan.
            fields.put("isChecked", Boolean.valueOf(!this.checked));
            // Unchecking never prompts: it tracks the click and sends the linkage request
            // directly.
            if (this.checked) {
                this.passengerActivity.trackClick(null, "uiccomponent_uicunchecked", null, "uiccomponent", "uicunchecked");
                this.mPresenter.getDataManager().respondToLinkage(this.mComponent);
                return;
            }
            this.passengerActivity.trackClick(null, "uiccomponent_uicchecked", null, "uiccomponent", "uicchecked");
            ISurgeon iSurgeon2 = $surgeonFlag;
            // Key "2" replaces the whole scan, and its Boolean result decides whether to prompt.
            if (InstrumentAPI.support(iSurgeon2, "2")) {
                firePassengerInfo = ((Boolean) iSurgeon2.surgeon$dispatch("2", new Object[]{this, fields})).booleanValue();
            } else {
                // uicInfo is parsed as a JSON array of component names. A missing or empty array,
                // or a data context that is not a DMContext, leaves firePassengerInfo false.
                JSONArray effectComponentIds = JSON.parseArray(fields.getString("uicInfo"));
                if (!(effectComponentIds == null || effectComponentIds.size() <= 0 || this.mPresenter.getDataContext() == null || !(this.mPresenter.getDataContext() instanceof DMContext))) {
                    DMContext dataContext = this.mPresenter.getDataContext();
                    if (dataContext != null) {
                        int size = effectComponentIds.size();
                        int i = 0;
                        while (true) {
                            if (i >= size) {
                                break;
                            }
                            Object effectKey = effectComponentIds.get(i);
                            // Entries that are not strings are skipped.
                            if (effectKey instanceof String) {
                                IDMComponent component = dataContext.getComponentByName((String) effectKey);
                                // A component counts as filled when it exists and its "value"
                                // field is non-empty, and the first one found stops the loop; e.g.
                                // names ["a","b"] where only "b" has a value end the loop at i=1.
                                if (!(component == null || component.getFields() == null || TextUtils.isEmpty(component.getFields().getString("value")))) {
                                    firePassengerInfo = true;
                                    break;
                                }
                            }
                            i++;
                        }
                    }
                }
            }
            // Ask before overwriting when one of the linked components already holds a value
            boolean shouldShowDialog = firePassengerInfo;
            if (shouldShowDialog) {
                // The request is filled from the activity's passenger id, layout, scene code and
                // biz type.
                SynUicRequest.Request request = new SynUicRequest.Request();
                request.passengerId = this.passengerActivity.mPassengerId;
                request.layout = this.passengerActivity.mLayout;
                request.sceneCode = this.passengerActivity.mSceneCode;
                request.bizType = this.passengerActivity.mBizType;
                SynUicRequest.synUic(request, new FusionCallBack() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override // mivevan.android.fusion.FusionCallBack
                    public void onFinish(FusionMessage fusionMessage) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                            return;
                        }
                        super.onFinish(fusionMessage);
                        Object object = fusionMessage.getResponseData();
                        // A response of any other type, or one without data.module, shows no
                        // dialog and sends no linkage request.
                        if (object instanceof SynUicRequest.Response) {
                            JSONObject data = ((SynUicRequest.Response) object).getData();
                            if (data != null) {
                                JSONObject passengerInfo = data.getJSONObject("module");
                                if (passengerInfo != null) {
                                    // Builds an HTML tip with the fetched fullname inside a
                                    // colored font tag, asking whether that real-name record
                                    // should replace the details already entered.
                                    StringBuilder stringBuilder = StringBuilderFactory2.newBuilder("将使用<font color=\"#FF7300\">");
                                    stringBuilder.append(passengerInfo.getString("fullname"));
                                    stringBuilder.append("</font>");
                                    stringBuilder.append("的实名信息替换已填写的信息，是否确认覆盖");
                                    String changePassengerTip = stringBuilder.toString();
                                    UIHelper uiHelper = UicSwitchSubscriber.this.passengerActivity.getUIHelper();
                                    // Without a UI helper no dialog is shown, so no linkage
                                    // request is sent.
                                    if (uiHelper != null) {
                                        uiHelper.showAlertDialog("", changePassengerTip, "确认覆盖", new DialogInterface.OnClickListener() {
                                            private static transient ISurgeon $surgeonFlag;

                                            @Override // android.content.DialogInterface.OnClickListener
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                ISurgeon iSurgeon = $surgeonFlag;
                                                if (InstrumentAPI.support(iSurgeon, "1")) {
                                                    iSurgeon.surgeon$dispatch("1", new Object[]{this, dialogInterface, Integer.valueOf(i)});
                                                    return;
                                                }
                                                // Confirming sends the linkage request for the
                                                // already-flipped component; the cancel button gets
                                                // a null listener, so no linkage request follows it.
                                                UicSwitchSubscriber.this.mPresenter.getDataManager().respondToLinkage(UicSwitchSubscriber.this.mComponent);
                                            }
                                        }, "取消", null);
                                    }
                                }
                            }
                        }
                    }

                    @Override // mivevan.android.fusion.FusionCallBack
                    public void onFailed(FusionMessage fusionMessage) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "2")) {
                            iSurgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                        } else {
                            // A failed request only runs the parent callback, so no dialog or
                            // linkage request follows.
                            super.onFailed(fusionMessage);
                        }
                    }
                });
                return;
            }
            // Reached when no linked component holds a value, so there is nothing to overwrite and
            // the linkage request goes out at once.
            this.mPresenter.getDataManager().respondToLinkage(this.mComponent);
        }
    }
}
