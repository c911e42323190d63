/*
 * Shows bus route cards for the go and back trips in a dialog with a transparent window and an
 * exit button. onCreate inflates the layout and fills the cards through bindRoutes and
 * bindRouteInfo, and show refuses to open without routes. bindRouteInfo writes the split departure
 * time back into each bean.
 */
package com.taobao.trip.fliggybuy.biz.bus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTravelBusRouteBean;

import java.util.ArrayList;
import java.util.List;

public class ZenvelixTravelBusRouteDialog extends Dialog {

    private List<ZenvelixTravelBusRouteBean> routes;

    public ZenvelixTravelBusRouteDialog(@NonNull Context context, List<ZenvelixTravelBusRouteBean> routes) {
        super(context);
        this.routes = routes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cards are filled before setContentView; bindRoutes is static and works on any
        // inflated view that has these ids.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bus_viewpoint_orderdetail_journey_toast, null);
        bindRoutes(view, routes);

        Window window = getWindow();
        // A transparent window background leaves only the layout's own backgrounds visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        view.findViewById(R.id.bus_viewpoint_orderdetail_journey_toast_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    @Override
    public void show() {
        // With null or empty routes, show logs an error and returns without showing the dialog.
        if (routes == null || routes.size() == 0) {
            Log.e("JourneyToastBoardDialog", "It's not work if no data input to this dialog;");
            return;
        }
        super.show();
    }

    public static void bindRoutes(View rootView, List<ZenvelixTravelBusRouteBean> routes) {
        // Route i fills the i-th slot, so the first route goes on the go card and the second on
        // the back card; each card that is used is made visible.
        List<Integer> ids = new ArrayList<>();
        ids.add(R.id.info_item_go_borad);
        ids.add(R.id.info_item_back_borad);

        for (int i = 0; routes != null && i < routes.size(); i++) {
            View infoItemRoot = rootView.findViewById(ids.get(i));
            infoItemRoot.setVisibility(View.VISIBLE);
            ZenvelixTravelBusRouteBean bean = routes.get(i);
            bindRouteInfo(infoItemRoot, bean);
        }
    }

    private static void bindRouteInfo(View root, ZenvelixTravelBusRouteBean bean) {
        // An empty departTime skips the whole card, although bindRoutes has already made that card
        // visible.
        if (TextUtils.isEmpty(bean.departTime)) {
            return;
        }

        // Splits on a space, so "A B" gives depTitle A and departTime B. The bean is changed in
        // place, so a later call on the same bean splits B instead of the original text.
        String[] times = bean.getDepartTime().split(" ");
        if (times.length >= 2) {
            bean.depTitle = times[0];
            bean.departTime = times[1];
        }

        TextView name = (TextView) root.findViewById(R.id.name);

        if (TextUtils.isEmpty(bean.name)) {
            name.setVisibility(View.GONE);

        } else {
            name.setText(bean.name);
        }
        ((TextView) root.findViewById(R.id.depart_title)).setText(bean.depTitle);
        ((TextView) root.findViewById(R.id.depart_time)).setText(bean.departTime);
        ((TextView) root.findViewById(R.id.from_station)).setText(bean.fromStation);
        ((TextView) root.findViewById(R.id.from_address)).setText(bean.fromAddress);
        ((TextView) root.findViewById(R.id.arrival_time)).setText(bean.arrivalTime);
        ((TextView) root.findViewById(R.id.to_station)).setText(bean.toStation);
        ((TextView) root.findViewById(R.id.to_address)).setText(bean.toAddress);

        // Without a transfer station, the left part, dot and right part are hidden; otherwise only
        // the station text is set.
        if (bean.transStation == null) {
            root.findViewById(R.id.trans_station_left).setVisibility(View.GONE);
            root.findViewById(R.id.trans_station_dot).setVisibility(View.GONE);
            root.findViewById(R.id.trans_station_right).setVisibility(View.GONE);

        } else {
            ((TextView) root.findViewById(R.id.trans_station)).setText(bean.transStation);
        }

    }
}
