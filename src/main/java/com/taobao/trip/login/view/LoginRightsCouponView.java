/*
 * Renders one coupon as a price split into prefix, amount and suffix, plus a coupon name line.
 * initView inflates the item layout and applies one asset font to the three price parts.
 * setItemData then chooses text sizes for those parts from the coupon's faceValue and writes the
 * four strings. A case sets sizes only for the parts it names, so the other parts keep whatever
 * size the layout or an earlier call left on them. The same applies to the bottom margins.
 */
package com.taobao.trip.login.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.login.model.LoginLevelRightsModel;

import mivevan.android.appcompat.utils.UiUtils;

public class LoginRightsCouponView extends FrameLayout {

    private TextView prefixView;
    private TextView priceView;
    private TextView suffixView;
    private TextView couponNameView;

    public LoginRightsCouponView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LoginRightsCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginRightsCouponView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.trip_login_rights_coupon_item_view, this, true);
        // The field named couponNameView is bound to the view with id coupon_price_text, and
        // setItemData writes couponName into it.
        couponNameView = findViewById(R.id.coupon_price_text);
        prefixView = findViewById(R.id.coupon_prefix);
        priceView = findViewById(R.id.coupon_price);
        suffixView = findViewById(R.id.coupon_suffix);
        // The font is read from the app assets each time a view is constructed, so each of a
        // card's three cells loads its own Typeface.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "zenvelix_sans102_bd.ttf");

        prefixView.setTypeface(font);
        priceView.setTypeface(font);
        suffixView.setTypeface(font);
    }

    /**
     * Edits bottomMargin in place on the current params, with the value taken as raw pixels. The
     * cast requires the view's params to be LinearLayout.LayoutParams, and a view with no params
     * yet is skipped.
     */
    private void setBottomMargin(TextView view, int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params != null) {
            params.bottomMargin = margin;
        }
    }

    public void setItemData(LoginLevelRightsModel.ActivityDTO.CouponDTO data) {
        // A null coupon returns early, so the view keeps showing whatever it showed before.
        if (data == null) {
            return;
        }

        // Three pixel sizes converted from 15, 18 and 30 dp. The switch below assigns them to the
        // price parts.
        int smallSize = UiUtils.dpToPx(15);
        int middleSize = UiUtils.dpToPx(18);
        int largeSize = UiUtils.dpToPx(30.0F);

        // 根据券面类型调整各段字号与间距
        switch (data.faceValue) {
            // Case 1 gives the prefix the middle size and the amount the large size. The suffix
            // keeps its previous size.
            case 1:
                prefixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleSize);
                priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
                break;
            // Case 2 makes the amount large and the suffix small, and raises the suffix with a 2
            // px bottom margin.
            case 2:
                priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
                suffixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
                setBottomMargin(suffixView, 2);
                break;
            // Cases 3 and 5 apply the same settings: prefix small, amount middle and suffix large,
            // with the prefix raised by 2 px.
            case 3:
                prefixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
                priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleSize);
                suffixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
                setBottomMargin(prefixView, 2);
                break;
            // Case 4 only shrinks the amount and raises it by 5 px. Prefix and suffix keep their
            // previous sizes.
            case 4:
                priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
                setBottomMargin(priceView, 5);
                break;
            case 5:
                prefixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
                priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleSize);
                suffixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
                setBottomMargin(prefixView, 2);
                break;
            // An unlisted faceValue changes no sizes or margins. Only the texts below are updated.
            default:
                break;
        }

        prefixView.setText(data.couponPriceLeft);
        priceView.setText(data.couponPriceMiddle);
        suffixView.setText(data.couponPriceRight);
        couponNameView.setText(data.couponName);
    }
}
