/*
 * Binds one scan-history row. bind checks that the bean is a ScanRecordViewBean, picks a fallback
 * icon drawable from its display type and loads the icon URL. It then fills the description and
 * content text, and shows a relative time with its icon only when CommonHelper returns text. The
 * views are looked up once in the constructor and reused across bindings, so bind sets every view
 * explicitly each time.
 */
package com.taobao.trip.scancode.helper.listviewhelper.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.scancode.helper.CommonHelper;
import com.taobao.trip.scancode.helper.listviewhelper.base.BaseViewHolder;
import com.taobao.trip.scancode.helper.listviewhelper.base.BaseViewItemBean;
import com.taobao.trip.scancode.model.ScanRecordViewBean;

import mivevan.android.uikit.image.ZenvelixImageView;
import mivevan.android.uniapi.UniApi;

public class ScanRecordBaseTypeViewHolder extends BaseViewHolder {

    private ZenvelixImageView iconView;
    private TextView descView;
    private TextView contentView;
    private TextView timeView;
    private ImageView timeIconView;


    public ScanRecordBaseTypeViewHolder(View itemView) {
        super(itemView);
        // These ids must exist in the layout the adapter inflates; a missing id leaves the field
        // null, and the resulting exception in bind is caught and logged.
        iconView = (ZenvelixImageView) itemView.findViewById(R.id.scan_record_item_icron_iv);
        descView = (TextView) itemView.findViewById(R.id.scan_record_desc_txt_tv);
        contentView = (TextView) itemView.findViewById(R.id.scan_record_content_txt_tv);
        timeView = (TextView) itemView.findViewById(R.id.update_time_tv);
        timeIconView = (ImageView)itemView.findViewById(R.id.update_time_icron_iv);
    }


    @Override
    public void bind(BaseViewItemBean bean, int position, String operator) {
        try {
            // A null bean or one of another type returns without touching the views, so they keep
            // the previous row's content.
            if (null == bean || !(bean instanceof ScanRecordViewBean)) {
                return;
            }
            ScanRecordViewBean model = (ScanRecordViewBean) bean;
            int icRestId = 0;
            // Display types 1, 2 and 3 map to three history drawables; any other value, such as 0,
            // falls through to the default drawable.
            switch (model.getDisplayType()) {
                case 1:
                    icRestId = R.drawable.history_trip;
                    break;
                case 2:
                    icRestId = R.drawable.history_taobao;
                    break;
                case 3:
                    icRestId = R.drawable.history_qrcode;
                    break;
                default:
                    icRestId = R.drawable.history_default;
                    break;
            }
            // The type-based drawable is registered as the error image for the URL load that
            // follows.
            iconView.setErrorImageResId(icRestId);
            iconView.setImageUrl(model.getIconPath());
            // An empty description clears the view's current text. The content text
            // below behaves the same way.
            if (!TextUtils.isEmpty(model.getDesCribeTxt())) {
                descView.setText(model.getDesCribeTxt());
            } else {
                descView.setText("");
            }
            if (!TextUtils.isEmpty(model.getScanResultContent())) {
                contentView.setText(model.getScanResultContent());
            } else {
                contentView.setText("");
            }
            String timeText = CommonHelper.formatTimeAgo(model.getRecordTime());
            // An empty time text hides the label and its icon together; the visible branch
            // restores both because a reused holder may have hidden them.
            if (!TextUtils.isEmpty(timeText)) {
                timeView.setVisibility(View.VISIBLE);
                timeIconView.setVisibility(View.VISIBLE);
                timeView.setText(timeText);
            } else {
                timeView.setVisibility(View.GONE);
                timeIconView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception from the binding steps is logged under this conversion message,
            // whatever its actual cause.
            UniApi.getLogger().e("ViewHolderModelChange",
                    "###ERROR##:"
                            + ("BaseViewItemBean can not change to ScanRecordViewBean "
                    ) + e.toString());
        }
    }
}
