/*
 * A centered delete row for the passenger being edited. Tapping the row shows a confirm dialog.
 * Confirming sends a remove request built from the activity's passenger identifiers. When the
 * response comes back as the expected type, a delete-change JSON is saved locally and returned as
 * the activity result, and the page closes.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.buynew.passenger.net.RemovePassengerRequest;

import app.util.JsonPairBuilder;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public class EditPassengerDeleteComponet extends EditPassengerBaseComponet {
    private TextView titleView;
    private View lineView;
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        final public AbsViewHolder create(ViewEngine viewEngine) {
            return new EditPassengerDeleteComponet(viewEngine);
        }
    };

    public EditPassengerDeleteComponet(ViewEngine engin) {
        super(engin);
    }


    @Override
    public void initViews() {
        // The layout params are set explicitly because the base inflates with a null parent. They
        // give the full screen width and a height of 60dp converted to pixels.
        LinearLayout rootView = (LinearLayout) mRootView.findViewById(R.id.passenger_root_view);
        rootView.setGravity(Gravity.CENTER);
        rootView.setLayoutParams(new FrameLayout.LayoutParams((int) UIUtils.getScreenWidth(activity), UIUtils.dip2px(60.0F)));
        titleView = (TextView) mRootView.findViewById(R.id.passenger_delete_title);
        lineView = mRootView.findViewById(R.id.passenger_line_view);
    }

    public void bindData() {
        if (fields != null) {
            titleView.setText(fields.getString("text"));
            // The tap listener is attached to lineView, not to the title text.
            lineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the activity's UIHelper, not the inherited uiHelper field. If the
                    // activity returns null, the tap does nothing.
                    UIHelper iuiHelper = activity.getUIHelper();
                    if (iuiHelper != null) {
                        // The dialog message comes from confirmText, with an empty title. Only the
                        // confirm button has a listener, and it starts the removal; the cancel
                        // button just closes the dialog.
                        iuiHelper.showDialogWithListeners(fields.getString("confirmText"), "", "确认删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removePassenger(EditPassengerDeleteComponet.this);
                            }
                        }, "取消", null);
                    }
                }
            });

        }

    }

    /**
     * The method is static and reads every request parameter from the holder's activity: passenger
     * id, layout, scene code, biz type and cert type.
     */
    static void removePassenger(final EditPassengerDeleteComponet holder) {
        RemovePassengerRequest.Request request = new RemovePassengerRequest.Request();
        request.passengerId = holder.activity.mPassengerId;
        request.layout = holder.activity.mLayout;
        request.sceneCode = holder.activity.mSceneCode;
        request.bizType = holder.activity.mBizType;
        request.certType = holder.activity.mCertType;
        RemovePassengerRequest.removePassenger(request, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage message) {

                super.onFinish(message);
                // The page closes only when the response data is a
                // RemovePassengerRequest.Response. Any other data leaves the page open.
                if (message.getResponseData() instanceof RemovePassengerRequest.Response) {
                    Intent intent = new Intent();
                    // The payload is {"type":"delete","passenger":<mBundleLayout>}. The same
                    // string goes into the "value" extra and is stored under
                    // BUY_VACATION_PASSENGER_BACK, so a reader of either source gets the same
                    // content.
                    JSONObject passengerChanged = JsonPairBuilder.createJsonPair("type", "delete");
                    passengerChanged.put("passenger", holder.activity.mBundleLayout);
                    intent.putExtra("value", passengerChanged.toJSONString());
                    intent.putExtra("type", "delete");
                    intent.putExtra("passengerNeedRefresh", true);
                    intent.putExtra("id", holder.activity.mPassengerId);
                    DBManager.getInstance().setKeyValue("BUY_VACATION_PASSENGER_BACK", passengerChanged.toJSONString());
                    // setResult must come before finish so the caller receives RESULT_OK and these
                    // extras.
                    holder.activity.setResult(Activity.RESULT_OK, intent);
                    holder.activity.finish();

                }
            }

            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);

            }

        });

    }

    public int getLayoutId() {
        return R.layout.passenger_delete_view;
    }

    @Override
    public View getCornerTarget() {
        return null;
    }
}
