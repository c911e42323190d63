/*
 * A grid cell view that inflates a layout holding a photo, a check tag, a click area and a mask,
 * and exposes them for an adapter to fill. Callers set the picture from a MediaInfo URL, a
 * PhotoModel original path or a resource id. They then mark selection with setSelectNumber, which
 * swaps the check tag background and, when asked, writes the number or clears it. Pressing the
 * check tag plays a scale animation without consuming the touch.
 */
package com.zenvelix.photoselect.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.trip.commonbusiness.upload.PhotoModel;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.zenvelix.picturecomment.data.MediaInfo;

public class PhotoItem extends LinearLayout {
    /**
     * Public so an adapter can give the root of each cell its size once, when the cell is created.
     */
    public RelativeLayout mRlPhotoItem;
    private ZenvelixImageView bgItem;
    private ImageView maskView;
    private TextView checkTag;
    private View checkBox;

    public PhotoItem(Context context) {
        super(context);
        // The anonymous touch listener captures this final copy to load the animation.
        final Context thisContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_photoitem, this, true);
        bgItem = (ZenvelixImageView) findViewById(R.id.iv_photo_lpsi);
        checkTag = (TextView) findViewById(R.id.iv_check_tag);
        mRlPhotoItem = (RelativeLayout) findViewById(R.id.photoitem_rl);
        maskView = (ImageView) findViewById(R.id.iv_photo_mask);
        checkBox = findViewById(R.id.iv_check_tag_click);

        checkTag.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press animates, and returning false leaves the event unconsumed, so the
                // check tag's other touch and click handling still runs.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.startAnimation(AnimationUtils.loadAnimation(thisContext, R.anim.zenvelix_button_anim_scale));
                }
                return false;
            }
        });
    }

    public ZenvelixImageView getBgItem() {
        return bgItem;
    }

    public View getCheckBox() {
        return checkBox;
    }

    public void setOnCheckBoxClickListener(OnClickListener onCheckBoxClickListener) {
    }

    public void setImageDrawable(MediaInfo mediaInfo) {
        // The placeholder is set before the URL so it is in place while the image loads.
        bgItem.setPlaceHoldImageResId(R.drawable.ic_element_default);
        bgItem.setImageUrl(mediaInfo.getUrl());
    }

    /** Shows the model's local picture. */
    public void setImageDrawable(PhotoModel photoModel) {
        bgItem.setPlaceHoldImageResId(R.drawable.ic_element_default);
        bgItem.setImageUrl(photoModel.getOriginalPath());
    }

    public void setImageRes(int id) {
        bgItem.setImageResource(id);
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection here only swaps the check tag background between the selected and normal
        // drawables.
        if (selected) {
            checkTag.setBackgroundResource(R.drawable.zenvelix_yellow_shader);
        } else {
            checkTag.setBackgroundResource(R.drawable.ic_element_phont_normal);
        }
    }

    public void setSelectNumber(final int number, boolean selected, boolean showNumber) {
        setSelected(selected);
        // With showNumber false the text is left as it was; when selected, number 3 shows "3", and
        // when unselected the text is cleared.
        if (showNumber && checkTag != null) {
            if (selected) {
                checkTag.setText(String.valueOf(number));
            } else {
                checkTag.setText("");
            }
        }
    }

    public void setCheckBoxState(boolean show) {
        // GONE also removes the tag's space from the layout, unlike INVISIBLE.
        checkTag.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The argument goes straight to setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void isMaskShow(int gone) {
        if (maskView != null) {
            maskView.setVisibility(gone);
        }
    }
}
