/*
 * Handles a tap on a row's delete control. The passenger comes from the tapped view's tag, and a
 * two-button confirmation dialog opens through the adapter's fragment. The first button does
 * nothing, and only the second one, for a CommonPassengerBean, asks the fragment to remove that
 * passenger by id.
 */
package com.taobao.trip.usercenter.commoninfos;

import android.content.DialogInterface;
import android.view.View;

import com.taobao.trip.usercenter.commoninfos.model.BasePassenger4MTOP;
import com.taobao.trip.usercenter.commoninfos.model.CommonPassengerBean;
import com.taobao.trip.usercenter.util.OnClickWithSpm;

public class PassengerDeleteClickListener extends OnClickWithSpm {
    final PassengerListAdapter adapter;

    PassengerDeleteClickListener(PassengerListAdapter adapter, String controlName, String spmB, String spmC) {
        super(controlName, spmB, spmC);
        this.adapter = adapter;
    }

    public void onClickWithSpm(View view) {
        // The tag is set by PassengerListAdapter.convert on this same view, so it holds the
        // passenger shown in that row.
        final BasePassenger4MTOP passenger = (BasePassenger4MTOP)view.getTag();
        this.adapter.fragment.showAlertDialog((String)null, "确定删除该常旅客信息吗？", "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }, "删除", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (passenger instanceof CommonPassengerBean) {
                    CommonPassengerBean bean = (CommonPassengerBean) passenger;
                    PassengerDeleteClickListener.this.adapter.fragment.removeUser(bean.getId());
                }
            }
        });
    }
}
