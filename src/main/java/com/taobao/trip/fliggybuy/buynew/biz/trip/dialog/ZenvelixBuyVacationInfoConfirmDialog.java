/*
 * A center dialog confirming a vacation package: fillTripInfo writes the trip title, name and date
 * text, inflates one row per traffic entry, and then shows itself. Text whose content is empty is
 * hidden, and bindTextWithLayout also hides the surrounding layout so that no empty label row is
 * left behind.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.ZenvelixVacationPayTipsVO;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.ZenvelixVacationTrafficInfo;

import java.util.List;

public class ZenvelixBuyVacationInfoConfirmDialog extends CenterDialog {
    private TextView titleView;
    private TextView nameView;
    private TextView descView;
    private ViewGroup nameLayout;
    private ViewGroup descLayout;
    private LinearLayout flightContainer;

    public ZenvelixBuyVacationInfoConfirmDialog(Context context) {
        super(context);
    }

    /**
     * For null or empty content, both the text view and its enclosing row are hidden; otherwise
     * both become visible. Nothing happens when either view is null.
     */
    private void bindTextWithLayout(TextView tv, ViewGroup vg, String content) {
        if(tv == null || vg == null) {
            return;
        }
        if(TextUtils.isEmpty(content)) {
            tv.setVisibility(View.GONE);
            vg.setVisibility(View.GONE);
        }else {
            tv.setVisibility(View.VISIBLE);
            vg.setVisibility(View.VISIBLE);
            tv.setText(content);
        }
    }

    /**
     * Sets visibility back to VISIBLE explicitly because the same view can be refilled after an
     * earlier call hid it.
     */
    private void bindText(TextView tv, String content) {
        if(tv == null) {
            return;
        }
        if(TextUtils.isEmpty(content)) {
            tv.setVisibility(View.GONE);
        }else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(content);
        }
    }

    @Override
    public void initView() {
        // These lookups supply the fields that fillTripInfo binds, so initView must run before it.
        titleView = (TextView) findViewById(R.id.tv_zenvelix_buy_vacation_info_confirm_dialog_title);
        nameView = (TextView) findViewById(R.id.tv_zenvelix_buy_vacation_info_confirm_dialog_name);
        descView = (TextView) findViewById(R.id.tv_zenvelix_buy_vacation_info_confirm_dialog_desc);
        nameLayout = (ViewGroup) findViewById(R.id.layout_zenvelix_buy_vacation_info_confirm_dialog_name);
        descLayout = (ViewGroup) findViewById(R.id.layout_zenvelix_buy_vacation_info_confirm_dialog_desc);
        flightContainer = (LinearLayout) findViewById(R.id.layout_zenvelix_buy_vacation_info_confirm_dialog_flight_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_zenvelix_buy_vacation_info_confirm_dialog;
    }

    /**
     * item must not be null; a null tripInfoVO leaves the title, name and date views as they were,
     * while the flight list is rebuilt on every call.
     */
    public void fillTripInfo(ZenvelixVacationPayTipsVO item) {
        if(item.tripInfoVO != null) {
            bindText(titleView, item.tripInfoVO.title);
            bindTextWithLayout(nameView, nameLayout, item.tripInfoVO.name);
            bindTextWithLayout(descView, descLayout, item.tripInfoVO.dateDesc);
        }

        // Clearing first keeps rows from earlier calls from piling up, and a null list leaves the
        // container empty.
        flightContainer.removeAllViews();
        List<ZenvelixVacationTrafficInfo> list = item.trafficInfoList;
        if(list != null) {
            for(int i = 0; i < list.size(); i++) {
                // Each row is inflated without being attached to a parent and is then added to the
                // container; a null or empty depArrCity or depDateInfo hides that line of the row.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_item_vacation_package_flight, null, false);
                TextView flightNameTV = (TextView) view.findViewById(R.id.tv_item_vacation_package_flight_name);
                TextView flightDescTV = (TextView) view.findViewById(R.id.tv_item_vacation_package_flight_desc);

                ZenvelixVacationTrafficInfo ZenvelixVacationTrafficInfo = list.get(i);
                bindText(flightNameTV, ZenvelixVacationTrafficInfo.depArrCity);
                bindText(flightDescTV, ZenvelixVacationTrafficInfo.depDateInfo);

                flightContainer.addView(view);
            }
        }

        // The method ends by showing the dialog, so callers fill and show it in one call.
        super.show();
    }
}
