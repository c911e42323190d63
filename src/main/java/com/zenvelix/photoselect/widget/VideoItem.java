package com.zenvelix.photoselect.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;

import java.util.Locale;

/**
 * Grid cell for one video: the photo cell with the video's length over its bottom right corner,
 * and the mask over a video too large to upload.
 */
public class VideoItem extends PhotoItem {

    /** The largest video that can be uploaded, 1 GB. */
    private static final long MAX_UPLOAD_SIZE = 1024L * 1024 * 1024;

    private final TextView durationView;

    public VideoItem(Context context) {
        super(context);
        durationView = new TextView(context);
        durationView.setTextColor(Color.WHITE);
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        durationView.setShadowLayer(2, 0, 0, Color.BLACK);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        durationView.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        durationView.setGravity(Gravity.END);
        mRlPhotoItem.addView(durationView, params);
    }

    /** Shows the cover picture, the length (in milliseconds) as m:ss, and the mask when too large. */
    public void setImageDrawable(String coverPath, int duration, long size) {
        getBgItem().setPlaceHoldImageResId(R.drawable.ic_element_default);
        getBgItem().setImageUrl(coverPath);
        int seconds = duration / 1000;
        durationView.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        isMaskShow(size > MAX_UPLOAD_SIZE ? View.VISIBLE : View.GONE);
    }

    /** Back to the empty cell while the cover loads. */
    public void clearImage() {
        getBgItem().setImageUrl(null);
        getBgItem().setImageResource(R.drawable.ic_element_default);
        durationView.setText("");
    }
}
