/*
 * Shows the POI's announcements in a ViewFlipper that cycles through them, and forwards a tap on
 * the shown item to the holder's message callback. The constructor wires a
 * PoiDetailAnnouncementFlipperHelper to the flipper. bind hands the helper the announcement list
 * and starts flipping only for two or more entries. Click and exposure events are recorded under
 * the same spm.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.model.NewPoiAnnouncementModel;
import com.taobao.trip.destination.poi.view.PoiDetailAnnouncementFlipperHelper;
import com.taobao.trip.destination.spoi.view.ViewSupplier;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.uniapi.UniApi;

public class PoiDetailAnnocementViewHolder extends BasePoiDetailViewHolder {

    /**
     * Set as Message.what on the tap message built below. Its value is fixed when the class loads,
     * as the class hash plus one.
     */
    public static final int ANNOUNCEMENT_MESSAGE = PoiDetailAnnocementViewHolder.class.hashCode() + 1;

    private ViewFlipper flipper;
    private Context context;
    private PoiDetailAnnouncementFlipperHelper announcementHelper;

    private PoiDetailAnnocementViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        flipper = (ViewFlipper) itemView.findViewById(R.id.sf_announcement);
        ViewSupplier supplier = new ViewSupplier();
        announcementHelper = new PoiDetailAnnouncementFlipperHelper(supplier, flipper, "poi_detail_announcement");
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_announcement,
                parent, false);

        return new PoiDetailAnnocementViewHolder(layout, context);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel model) {
        super.bind(position, model);
        final NewPoiAnnouncementModel announcementModel = (NewPoiAnnouncementModel) model;
        if (announcementModel == null)
            return;

        // An empty or null list skips setData and flipping entirely, but the click listener and
        // exposure below are still set up.
        if (announcementHelper != null && CollectionUtils.isNotEmpty(announcementModel.annocementList)) {

            announcementHelper.setData(announcementModel.annocementList);
            // A single announcement stays static, because flipping only starts when the list has 2
            // or more entries.
            if (announcementModel.annocementList.size() > 1) {
                flipper.startFlipping();
            }
        }
        flipper.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DestinationSpmHandler.uploadClickProps2(v, "announcement", null, "181.9659619.base_info.announcement");
                // The displayed child index is used as the list position. The size check drops the
                // tap when that index is past the list end. For example, with two entries and
                // child 1 showing, the second entry's content is sent.
                int position = flipper.getDisplayedChild();
                if (CollectionUtils.isNotEmpty(announcementModel.annocementList) && announcementModel
                        .annocementList.size() > position) {
                    Message message = new Message();
                    message.obj = announcementModel.annocementList.get(position).content;
                    message.what = ANNOUNCEMENT_MESSAGE;
                    messageCallback.onCellMessage(PoiDetailAnnocementViewHolder.this, message);
                }
            }
        });
        // Exposure is tracked on every bind, with no extra params.
        UniApi.g().trackExposure("181.9659619.base_info.announcement", flipper, null);
    }

}
