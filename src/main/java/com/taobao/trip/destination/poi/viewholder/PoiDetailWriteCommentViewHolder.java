/*
 * Binds the write-comment entry of the POI detail list: a tappable layout with a tip line and an
 * action label. bind fills both texts from NewPoiWriteCommentModel, reports an exposure carrying
 * the POI id, and installs a click handler that opens the comment page for a result for a
 * signed-in user or starts login otherwise.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.destination.poi.activity.NewPoiDetailActivity;
import com.taobao.trip.destination.poi.model.NewPoiWriteCommentModel;
import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * 写评论 ViewHolder
 *
 */

public class PoiDetailWriteCommentViewHolder extends BasePoiDetailViewHolder {

    /**
     * Every method first asks InstrumentAPI.support whether this flag takes its entry key; if it
     * does, the call goes to surgeon$dispatch and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private RelativeLayout writeCommentLayout;
    private TextView commentTipText;
    private TextView writeCommentText;
    private Context context;

    private PoiDetailWriteCommentViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, itemView});
        } else {
            // The cast requires the tip layout's root in the inflated view to be a RelativeLayout.
            writeCommentLayout = (RelativeLayout) itemView.findViewById(R.id.ll_write_comment_tip_layout);
            commentTipText = (TextView) itemView.findViewById(R.id.tv_comment_tip);
            writeCommentText = (TextView) itemView.findViewById(R.id.tv_write_comments);
        }

    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (BasePoiDetailViewHolder) surgeon.surgeon$dispatch("2", new Object[]{parent, context});
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.destination_new_poi_detail_comment_write, parent, false);
            return new PoiDetailWriteCommentViewHolder(itemView, context);
        }
    }

    @Override
    public void bind(int realPos, NewPoiDetailBaseModel baseModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, realPos, baseModel});
        } else {
            super.bind(realPos, baseModel);
            final NewPoiWriteCommentModel writeCommentModel = (NewPoiWriteCommentModel) baseModel;

            // The listener is replaced on every bind and captures this bind's model, so a recycled
            // holder never acts on a stale model.
            writeCommentLayout.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(clickSurgeon, "1")) {
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        Login login = UniApi.getLogin();
                        // Only a signed-in user gets the click report and the page jump; the
                        // signed-out path just calls login(true), and nothing here opens the page
                        // afterwards.
                        if (login.isLoggedIn()) {
                            HashMap<String, String> customParams = new HashMap<>(1);
                            customParams.put("itemId", writeCommentModel.mPoiId);
                            DestinationSpmHandler.uploadClickProps2(writeCommentLayout, writeCommentModel.mBlockName, customParams, writeCommentModel.mSpm);
                            if (writeCommentModel.jumpInfo != null) {
                                Bundle bundle = new Bundle();
                                // Both extras are passed as strings; jumpBackInfo comes from the
                                // static NewPoiDetailActivity.mJumpIntentData, and the page is
                                // opened with request code 1.
                                bundle.putString("startActivityForResult", "true");
                                bundle.putString("jumpBackInfo",
                                        NewPoiDetailActivity.mJumpIntentData);
                                UniApi.getNavigator().openPageForResult(context,
                                        writeCommentModel.jumpInfo
                                                .getJumpH5Url(), bundle,
                                        1);
                            }
                        } else {
                            login.login(true);
                        }
                    }

                }
            });
            // mTip is applied after mDesc, so it wins when both are set; when both are empty the
            // tip line keeps its layout text or the text from an earlier bind.
            if (!TextUtils.isEmpty(writeCommentModel.mDesc)) {
                commentTipText.setText(writeCommentModel.mDesc);
            }
            if (!TextUtils.isEmpty(writeCommentModel.mTip)) {
                commentTipText.setText(writeCommentModel.mTip);
            }
            if (!TextUtils.isEmpty(writeCommentModel.mWriteText)) {
                writeCommentText.setText(writeCommentModel.mWriteText);
            }
            // A non-empty page name from jumpInfo overrides mWriteText as the action label.
            TripDestinationJumpInfo jumpInfo = writeCommentModel.jumpInfo;
            if (jumpInfo != null && !TextUtils.isEmpty(jumpInfo.getPageName())) {
                writeCommentText.setText(writeCommentModel.jumpInfo.getPageName());
            }

            // Exposure is reported on every bind, keyed by the model's SPM and carrying the POI id
            // as itemId, the same id the click report sends.
            HashMap<String, String> customParams = new HashMap<>(1);
            customParams.put("itemId", writeCommentModel.mPoiId);
            UniApi.getUserTracker().trackExposure(writeCommentModel.mSpm, writeCommentLayout, customParams);
        }

    }
}
