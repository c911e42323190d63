/*
 * A view holder for a tour bus component that fills up to two segment rows, go then back, from the
 * component's fields. setRootView looks up both rows' views into BODY holders once. onBindData
 * converts the fields to a ZenvelixTourBusInfoBean and copies info entry i into row i. When route
 * data and link text are present, it also shows a link that reports a click and opens a route
 * dialog built from that bind's route list. It finishes by giving the root a white background
 * whose top corners are rounded only when the bean asks for it.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTourBusInfoBean;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTravelBusInfoBean;
import com.taobao.trip.fliggybuy.biz.bus.spm.BusCreateOrderSpm;
import com.taobao.trip.fliggybuy.biz.bus.spm.SpmUtil;
import com.taobao.trip.fliggybuy.biz.bus.widget.ZenvelixTravelBusRouteDialog;
import com.taobao.trip.fliggybuy.buynew.aac.ZenvelixAacBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ZenvelixTourBusInfoView2 extends ZenvelixAacBaseViewHolder {

    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine ue) {
            return new ZenvelixTourBusInfoView2(ue);
        }
    };

    private LinearLayout linkContainer;
    private TextView linkTextView;

    /**
     * Index 0 is the go row and index 1 the back row, matching the order of the bean's info list.
     */
    private List<BODY> bodyList;

    /**
     * Rebuilt on every bind that has routes and link text, so the dialog always shows the latest
     * route list.
     */
    private ZenvelixTravelBusRouteDialog routeDialog;

    public ZenvelixTourBusInfoView2(ViewEngine ue) {
        super(ue);
    }

    @Override
    public Class getViewModelClass() {
        return BusCreateOrderBusStopsVM2.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_zenvelix_tour_bus_info;
    }

    @Override
    public View getCornerTarget() {
        return mRootView;
    }

    @Override
    protected void setRootView(View view) {
        super.setRootView(view);
        // With no root view nothing is looked up and bodyList stays null.
        if(view == null){
            return;
        }
        BODY goBody = new BODY();
        BODY backBody = new BODY();
        goBody.container = view.findViewById(R.id.go);
        goBody.nameView = view.findViewById(R.id.go_name);
        goBody.titleView = view.findViewById(R.id.go_title);
        goBody.titleTailView = view.findViewById(R.id.go_title_tail);
        goBody.descView = view.findViewById(R.id.go_desc);

        backBody.container = view.findViewById(R.id.back);
        backBody.nameView = view.findViewById(R.id.back_name);
        backBody.titleView = view.findViewById(R.id.back_title);
        backBody.titleTailView = view.findViewById(R.id.back_title_tail);
        backBody.descView = view.findViewById(R.id.back_desc);


        bodyList = new ArrayList<>();
        bodyList.add(goBody);
        bodyList.add(backBody);
        linkContainer = view.findViewById(R.id.ll_linktext);
        linkTextView = view.findViewById(R.id.tv_zenvelix_businfo_linktext);

    }

    @Override
    protected void onBindData(IDMComponent data) {
        super.onBindData(data);
        JSONObject field = data.getFields();
        if(field == null){
            return;
        }
        ZenvelixTourBusInfoBean busInfoBean = JSON.toJavaObject(field, ZenvelixTourBusInfoBean.class);

        List<ZenvelixTravelBusInfoBean> busInfoBeanList = busInfoBean.getInfoList();
        // With no entries the link is hidden and the method returns early, so the rows and the
        // background below are left untouched.
        if(busInfoBeanList == null || busInfoBeanList.size() == 0){
            linkContainer.setVisibility(View.GONE);
            return;
        }

        // The link needs both a route list and link text; otherwise it is hidden and any earlier
        // click handler is cleared.
        if(busInfoBean.getRouteList() == null || TextUtils.isEmpty(busInfoBean.getLinkText())){
            linkContainer.setVisibility(View.GONE);
            linkContainer.setOnClickListener(null);
        }else {

            routeDialog = new ZenvelixTravelBusRouteDialog(context,busInfoBean.getRouteList());
            linkTextView.setText(busInfoBean.getLinkText());
            linkContainer.setVisibility(View.VISIBLE);
            linkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported under the BusDetail spm before the dialog opens.
                    SpmUtil.uploadClick(v, BusCreateOrderSpm.BusDetail);
                    routeDialog.show();
                }
            });
        }

        // Entry i fills bodyList slot i, so the first entry goes to the go row and the second to
        // the back row.
        for (int i = 0; i < busInfoBeanList.size(); i++){
            BODY body = bodyList.get(i);
            ZenvelixTravelBusInfoBean busInfo = busInfoBeanList.get(i);
            body.container.setVisibility(View.VISIBLE);
            // The name line is only set and shown when a name is present; otherwise its text and
            // visibility stay as the layout or an earlier bind left them.
            if(!TextUtils.isEmpty(busInfo.name)){
                body.nameView.setText(busInfo.name);
                body.nameView.setVisibility(View.VISIBLE);
            }
            body.titleView.setText(busInfo.title);
            body.titleTailView.setText(busInfo.titleTail);
            body.descView.setText(busInfo.desc);
        }

        // Radius is 6dp when hasBorderRadiusTop is set and 0 otherwise, giving square corners.
        float f = 0;
        if(busInfoBean.isHasBorderRadiusTop()){
            f = UIUtils.dip2px(6);
        }
        // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // {f,f,f,f,0,0,0,0} rounds only the two top corners.
        float[] floats = new float[]{f,f,f,f,0,0,0,0};

        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setCornerRadii(floats);
        gd.setColor(parseColor("#ffffff"));
        mRootView.setBackgroundDrawable(gd);
    }

    @Override
    protected View onCreateView(ViewGroup rootView) {
        return this.inflateRootView(rootView);
    }

    /**
     * Left empty because all binding happens in onBindData.
     */
    @Override
    public void bindView() {
    }


    /**
     * Groups the container and the four text views of one segment row so the go and back rows can
     * be filled by index.
     */
    private static class BODY{

        private RelativeLayout container ;
        private TextView nameView ;
        private TextView titleView ;
        private TextView titleTailView ;
        private TextView descView ;

        private BODY() {
        }
    }

}
