/*
 * Binds each passenger row: delete-control state, a name line, badges and a stack of info lines.
 * The fragment supplies the name text and the line views through genFirstLineText and the two
 * inflateInfoView overloads, and it handles removal through the delete listener. Rows are
 * recycled, so each visibility is set on both branches and the info container is emptied before it
 * is refilled. Only CommonPassengerBean items get content; other passenger types set only the
 * delete and arrow state.
 */
package com.taobao.trip.usercenter.commoninfos;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.adapter.BaseAdapterHelper;
import com.taobao.trip.commonui.adapter.QuickAdapter;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.usercenter.commoninfos.model.BasePassenger4MTOP;
import com.taobao.trip.usercenter.commoninfos.model.CommonPassengerBean;
import com.taobao.trip.usercenter.commoninfos.model.CommonPassengerCertDtos;

import java.util.List;

public class PassengerListAdapter extends QuickAdapter<BasePassenger4MTOP> {
    final UserCenterPassengerListFragment fragment;

    PassengerListAdapter(UserCenterPassengerListFragment fragment, Context context, int layoutResId) {
        super(context, layoutResId);
        this.fragment = fragment;
    }

    /**
     * The parameter named adapter is the row's passenger item. Its isEdit flag, toggled by the
     * fragment's long-click handling, swaps the delete control in for the arrow.
     */
    protected void convert(BaseAdapterHelper helper, final BasePassenger4MTOP adapter, int length) {
        // PassengerDeleteClickListener reads this tag back to learn which passenger to remove.
        helper.setTag(R.id.usercenter_tv_del, adapter);
        helper.setVisible(R.id.usercenter_tv_del, adapter.isEdit);
        helper.setVisible(R.id.usercenter_iv_arrow, !adapter.isEdit);
        helper.setOnClickListener(R.id.usercenter_tv_del, new PassengerDeleteClickListener(this, "PassengerDelete", "8947604", "6373488"));
        if(adapter instanceof CommonPassengerBean) {
            CommonPassengerBean passengerBean = (CommonPassengerBean)adapter;
            String name = this.fragment.genFirstLineText(passengerBean);
            if(TextUtils.isEmpty(name)) {
                helper.setVisible(R.id.usercenter_tv_name, false);
            } else {
                helper.setVisible(R.id.usercenter_tv_name, true);
                helper.setText(R.id.usercenter_tv_name, name);
            }

            String IsOneself = passengerBean.getOneself();
            // The flag arrives as a string, so only the exact text true shows the badge; null,
            // empty or any other value hides it.
            if(!TextUtils.isEmpty(IsOneself) && "true".equals(IsOneself)) {
                helper.setVisible(R.id.usercenter_tv_oneself, true);
            } else {
                helper.setVisible(R.id.usercenter_tv_oneself, false);
            }

            String IsStudent = passengerBean.getStudent();
            if(!TextUtils.isEmpty(IsStudent) && "true".equals(IsStudent)) {
                helper.setVisible(R.id.usercenter_tv_student, true);
            } else {
                helper.setVisible(R.id.usercenter_tv_student, false);
            }

            LinearLayout infoLayout = (LinearLayout)helper.getView().findViewById(R.id.usercenter_passenger_item_ll_infos_layout);
            // Clearing first stops a recycled row from keeping the previous passenger's lines.
            infoLayout.removeAllViews();
            String desensitizedMobile = passengerBean.getDesensitizedPhoneNumber();
            // Returns null when the masked number is empty, and then no phone line is added.
            View phoneInfoView = this.fragment.inflateInfoView(infoLayout, "手机", desensitizedMobile, (String)null);
            if(phoneInfoView != null) {
                infoLayout.addView(phoneInfoView);
            }

            List<CommonPassengerCertDtos> certs = passengerBean.getPassengerCerts();
            // With at least one certificate the note is hidden. Each certificate with a known type
            // name and a number becomes a line with a 3 dp top margin.
            if(certs != null && certs.size() != 0) {
                helper.setVisible(R.id.usercenter_passenger_list_item_tv_note, false);

                for(int i = 0; i < certs.size(); ++i) {
                    CommonPassengerCertDtos cert = certs.get(i);
                    View infoView = this.fragment.inflateInfoView(infoLayout, cert);
                    if(infoView != null) {
                        infoLayout.addView(infoView);
                        // The cast holds because inflateInfoView inflates against infoLayout,
                        // which gives the view LinearLayout params.
                        LinearLayout.LayoutParams certLayoutParams = (LinearLayout.LayoutParams)infoView.getLayoutParams();
                        certLayoutParams.setMargins(0, UIUtils.dip2px(3.0F), 0, 0);
                        infoView.setLayoutParams(certLayoutParams);
                    }
                }
            } else {
                // With no certificates the note shows only outside edit mode, and a placeholder
                // certificate line is drawn in the #FF5000 colour.
                helper.setVisible(R.id.usercenter_passenger_list_item_tv_note, !adapter.isEdit);
                View emptyCertView = this.fragment.inflateInfoView(infoLayout, "证件", "暂无", "#FF5000");
                if(emptyCertView != null) {
                    LinearLayout.LayoutParams emptyLayoutParams = (LinearLayout.LayoutParams)emptyCertView.getLayoutParams();
                    emptyLayoutParams.setMargins(0, UIUtils.dip2px(3.0F), 0, 0);
                    emptyCertView.setLayoutParams(emptyLayoutParams);
                    infoLayout.addView(emptyCertView);
                }
            }
        }

    }
}
