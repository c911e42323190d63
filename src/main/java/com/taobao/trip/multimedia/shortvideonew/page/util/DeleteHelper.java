/*
 * Asks the server to delete a video by the item's id and, once the server confirms, leaves the
 * current page through NavHelper.popToBack.
 */
package com.taobao.trip.multimedia.shortvideonew.page.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.multimedia.shortvideonew.page.model.DeleteBean;
import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;
import com.taobao.trip.multimedia.shortvideonew.page.net.DeleteNet;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public class DeleteHelper {

    public static void deleteVideo(@NonNull VideoInfoListNewBean.DataMap.ListItem listItem, @NonNull UIHelper helper, @NonNull Context context) {
        DeleteNet.requestDelete(listItem.id, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage message) {
                // Only a DeleteBean whose code is SUCCESS closes the page; any other finished
                // response leaves the page open and shows no message.
                if (message.getResponseData() instanceof DeleteBean) {
                    // A DeleteBean with a null code is treated as not successful.
                    if ("SUCCESS".equals(((DeleteBean) message.getResponseData()).code)) {
                        NavHelper.popToBack(context);
                    }
                }
            }

            @Override
            public void onFailed(FusionMessage message) {
                // A failed request shows a toast and stays on the page.
                helper.showToast("删除失败", Toast.LENGTH_SHORT);
            }
        });
    }

}
