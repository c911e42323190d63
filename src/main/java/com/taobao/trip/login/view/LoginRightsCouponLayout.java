/*
 * Builds a white card with rounded corners that shows a title image above three coupon cells, and
 * fills those cells from a coupon list. Every constructor goes through initView, so titleImage and
 * the items array are bound before setData can be called. setData hands each list entry to the
 * matching LoginRightsCouponView, then loads the title image from the given URL.
 */
package com.taobao.trip.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.login.model.LoginLevelRightsModel;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.uikit.image.ZenvelixImageView;
import mivevan.android.uniapi.UniApi;

import java.util.List;

public class LoginRightsCouponLayout extends FrameLayout {

    private ZenvelixImageView titleImage;
    /**
     * Fixed at three cells bound to item_0, item_1 and item_2, so coupons after the third in a
     * list are never shown.
     */
    private LoginRightsCouponView[] items;

    public LoginRightsCouponLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LoginRightsCouponLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginRightsCouponLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.trip_login_rights_coupon_layout, this, true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The radius goes through UiUtils.dip2px with 6, so the rounding is computed per device
        // rather than as a fixed pixel count.
        background.setCornerRadius(UiUtils.dip2px(context, 6));
        this.setBackground(background);

        titleImage = root.findViewById(R.id.title_image);

        items = new LoginRightsCouponView[3];
        items[0] = findViewById(R.id.item_0);
        items[1] = findViewById(R.id.item_1);
        items[2] = findViewById(R.id.item_2);
    }

    public void setData(String rightsTitle, List<LoginLevelRightsModel.ActivityDTO.CouponDTO> list) {
        // Any exception, including one from a null list, is caught and logged, so a bad payload
        // cannot crash the page. If a cell throws, the title image is not set.
        try {
            // The loop stops at whichever is shorter, the three cells or the list. A two-entry
            // list fills item_0 and item_1 and leaves item_2 untouched.
            for (int i = 0; i < items.length && i < list.size(); i++) {
                items[i].setItemData(list.get(i));
            }
            titleImage.setImageUrl(rightsTitle);
        } catch (Exception e) {
            UniApi.getLogger().e("LoginRightsCouponLayout", e);
        }
    }
}
