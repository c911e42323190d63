/*
 * Renders a full-width scan entry and, on a tap, launches the OCR scan page with the scan
 * configuration from the component fields. The page result arrives through an observer tied to the
 * activity and is parsed into an OCR model. Its outputs are stored as a JSON array string under
 * the value field, and notifyLinkage then sends the update on. initViews sizes the row, and
 * bindData only installs the click handler, so the fields are read when the user taps rather than
 * when the row is bound.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.basic.model.ScanInfo;
import com.taobao.trip.fliggybuy.basic.model.UserCenterOcrBaseModel;

import app.util.StringBundleFactory;

/**
 * 扫描证件
 */
public class EditPassengerScanComponet extends EditPassengerBaseComponet {
    public static final IViewHolderCreator scanCreator = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            return new EditPassengerScanComponet(viewEngine);
        }
    };

    @Override
    public View getCornerTarget() {
        return mRootView.findViewById(R.id.passenger_root_view);
    }

    @Override
    public void bindData() {
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fields and eventCenter are checked inside the click because they are read at tap
                // time; if either is missing, the tap does nothing.
                if (fields != null && eventCenter != null) {
                    String config = fields.getString("config");
                    // With no config there is nothing to scan, so the page is never opened.
                    if (TextUtils.isEmpty(config)) {
                        return;
                    }
                    Bundle bundle = StringBundleFactory.stringBundle("appkey", "passenger");
                    // The config is parsed into ScanInfo and serialized again, so the page
                    // receives JSON built from that model rather than the raw string.
                    ScanInfo scanInfo = JSON.parseObject(config, ScanInfo.class);
                    bundle.putString("scanInfo", JSON.toJSONString(scanInfo));
                    OpenPageData openPageData = new OpenPageData();
                    openPageData.pageName = "commbiz_ocr_scan";
                    openPageData.action = 3;
                    openPageData.requestCode = 2001;
                    openPageData.bundle = bundle;
                    eventCenter.openPageForResult(openPageData).observe(activity, new Observer<OpenPageData>() {
                        @Override
                        public void onChanged(@Nullable OpenPageData openPageData) {
                            if (openPageData != null && openPageData.intent != null) {
                                String value = openPageData.intent.getStringExtra("value");
                                if (TextUtils.isEmpty(value)) {
                                    return;
                                }
                                // The value extra holds JSON; if it parses to null or fields is
                                // gone, the result is dropped and no linkage runs.
                                UserCenterOcrBaseModel model = JSON.parseObject(value, UserCenterOcrBaseModel.class);
                                if (model != null && fields != null) {
                                    JSONArray array = new JSONArray();
                                    // Copying the outputs into a new JSONArray lets the whole list
                                    // be stored as one string; for example, two output entries
                                    // become the text of a two-element JSON array.
                                    array.addAll(model.getOutputs());
                                    fields.put("value", array.toJSONString());
                                    notifyLinkage();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initViews() {
        LinearLayout scanView = (LinearLayout) mRootView.findViewById(R.id.passenger_root_view);
        scanView.setGravity(Gravity.CENTER);
        // Width is the screen width minus 24dp, split as 12dp margins on each side, and height is
        // 45dp. On a 1080px screen at density 3 the row is 1008px wide with 36px on both sides.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) UIUtils.getScreenWidth(activity) - UIUtils.dip2px(24), UIUtils.dip2px(45));
        layoutParams.leftMargin = UIUtils.dip2px(12);
        layoutParams.rightMargin = UIUtils.dip2px(12);
        scanView.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.passenger_scan_view;
    }

    public EditPassengerScanComponet(ViewEngine viewEngine) {
        super(viewEngine);
    }
}
