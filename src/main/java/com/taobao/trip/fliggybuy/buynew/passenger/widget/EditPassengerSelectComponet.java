/*
 * Binds the certificate-type row. The options array from the component fields becomes two parallel
 * string arrays, one of descriptions and one of ids, which go into the shared page bundle for a
 * wheel-select page. The row shows the description whose id equals the current value, and the
 * rightTip field decides whether the tip text or the icon is shown. When disabled is true the
 * texts turn grey and a tap only asks for confirmation, after which a component keyed
 * uicComp_UicComp is unchecked and relinked. Otherwise a tap opens the picker and the chosen id
 * becomes the new value.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.taobao.trip.fliggybuy.buynew.passenger.bean.IDCardOption;

import java.util.List;

/**
 * 选择证件类型
 */
public class EditPassengerSelectComponet extends EditPassengerTextComponet {

    public static final IViewHolderCreator selectCreator = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            return new EditPassengerSelectComponet(viewEngine);
        }
    };

    public EditPassengerSelectComponet(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    public void bindData() {
        super.bindData();
        if (fields != null) {
            setTextOrHide(titleView, fields.getString("title"));
            pageData.pageName = "passenger_wheel_select";
            pageData.requestCode = 1001;
            pageData.bundle = pageBundle;
            cardTipView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            // Options are converted through JSON text into IDCardOption beans, and index i in both
            // arrays below always refers to the same option.
            List<IDCardOption> options = JSON.parseArray(fields.getJSONArray("options").toJSONString(), IDCardOption.class);
            String[] selectIdDesc = new String[options.size()];
            String[] selectIdValue = new String[options.size()];
            for (int i = 0; i < options.size(); i++) {
                IDCardOption cardOption = options.get(i);
                // A null option leaves null at its index in both arrays, which keeps the arrays
                // aligned.
                if (cardOption != null) {
                    selectIdDesc[i] = cardOption.desc;
                    selectIdValue[i] = cardOption.id;

                    // If no option id matches value, contentView keeps whatever text it already
                    // had.
                    if (TextUtils.equals(cardOption.id, fields.getString("value"))) {
                        contentView.setText(cardOption.desc);
                    }
                }
            }
            pageBundle.putString("type", "zenvelix_buy_certificate");

            pageBundle.putStringArray("select_type_certificate_desc", selectIdDesc);
            pageBundle.putStringArray("select_type_certificate_value", selectIdValue);

            String rightTip = fields.getString("rightTip");
            // This sets the final state of the icon and tip, replacing the visibility set above. A
            // non-empty tip hides the icon and shows the tip, and an empty or missing tip does the
            // reverse.
            if (!TextUtils.isEmpty(rightTip)) {
                setTextOrHide(cardTipView, rightTip);
                iconView.setVisibility(View.GONE);
                cardTipView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                cardTipView.setVisibility(View.GONE);
            }
            // A missing disabled key counts as false, so the row can be selected unless the field
            // says otherwise.
            boolean disableNeedConfirm = fields.containsKey("disabled") ? fields.getBoolean("disabled") : false;
            if (disableNeedConfirm) {
                cardTipView.setTextColor(ColorUtils.parseColor("#919499"));
                contentView.setTextColor(ColorUtils.parseColor("#919499"));
                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uiHelper.showAlertDialog("要修改信息？", fields.getString("disabledTips"), "确认修改", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Confirming does not edit this row. It looks up the component
                                // keyed uicComp_UicComp in the data source, sets its isChecked to
                                // false and runs linkage on it. It stops without any change if
                                // that component or its fields are missing.
                                IDMComponent component = ComponentHelper.findComponentByKey(
                                        presenter.getDataManager().getDataSource(), "uicComp_UicComp");
                                if (component == null) {
                                    return;
                                }
                                JSONObject fields = component.getFields();
                                if (fields == null) {
                                    return;
                                }

                                fields.put("isChecked", false);
                                presenter.getDataManager().respondToLinkage(component);
                            }
                        }, "取消", null);

                    }
                });
            } else {
                cardTipView.setTextColor(ColorUtils.parseColor("#00A2FF"));
                contentView.setTextColor(ColorUtils.parseColor("#333333"));
                // For an enabled row, the exposure event is reported on every bind, and the click
                // event on every tap before the picker opens.
                activity.trackExp(mRootView, "selectcomponent_dselect", null, null, "selectcomponent", "dselect");
                mRootView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        activity.trackClick(view, "selectcomponent_dselect", null, "selectcomponent", "dselect");
                        observePageResult(new Observer<OpenPageData>() {
                            @Override
                            public void onChanged(@Nullable OpenPageData openPageData) {
                                if (openPageData != null && openPageData.intent != null) {
                                    Bundle extras = openPageData.intent.getExtras();
                                    if (extras != null) {
                                        String desc = extras.getString("desc");
                                        String value = extras.getString("value");
                                        // The picked id is stored as value, not its description;
                                        // bindData maps ids to descriptions when it sets
                                        // contentView.
                                        fields.put("value", value);
                                        notifyLinkage();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }
    }
}
