/*
 * Shows a rounded grey card made of an icon, three text pieces and a button label, filled from a
 * BookOrderTipsBean. initView inflates the layout, caches the child views, sets a fixed background
 * and a click listener on the whole card, then hides it. setData either hides the card or fills
 * the views, stores buttonHref and spmC, reports an exposure and shows the card. The click
 * listener reads buttonHref and spmC when the tap happens, so it always uses the values from the
 * most recent setData that had a button. Its spmD string is built the same way as the exposure's,
 * so the click and the exposure carry the same identifier.
 */
package com.taobao.trip.usercenter.home.view.ordermsg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UiHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

public class UserCenterOrderBookingNotificationView extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixImageView orderIcon;
    private TextView prefixText;
    private TextView middleText;
    private TextView suffixText;
    private TextView buttonText;
    /**
     * Set only by setData; it stays null until a bean with a button arrives.
     */
    private String buttonHref;
    private String spmC = "";

    public UserCenterOrderBookingNotificationView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View rootView;
        // If InstrumentAPI supports id "1", the whole setup is dispatched through $surgeonFlag and
        // none of the fields below get assigned.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // One scaled value is used for all four sides, so the card has equal inner spacing.
        int paddingSize = UnitUtils.px2adapterPx(context, 26);
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        rootView = LayoutInflater.from(context).inflate(R.layout.usercenter_order_booking_notification, this, true);
        orderIcon = rootView.findViewById(R.id.order_icon);
        prefixText = rootView.findViewById(R.id.order_text_prefix);
        middleText = rootView.findViewById(R.id.order_text);
        suffixText = rootView.findViewById(R.id.order_text_suffix);
        buttonText = rootView.findViewById(R.id.order_text_btn);
        // Each card builds its own drawable: a scaled corner radius of 15 and a fixed light grey
        // fill.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(UnitUtils.px2adapterPx(getContext(), 15));
        drawable.setColor(UiHelper.parseColor("#F2F3F5"));
        setBackground(drawable);
        // The listener sits on the whole card, so a tap anywhere on it opens buttonHref, not only
        // a tap on the button text.
        setOnClickListener(clickListener);
        // Hidden until setData receives a bean that has a button.
        setVisibility(GONE);
    }

    private final OnClickListener clickListener = new OnSingleClickListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onSingleClick(View v) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            // The spmD string matches the one built in setData. If spmC was set to null there,
            // StringBuilder appends the text "null" at this position.
            String spmD = new StringBuilder()
                    .append("181.8844147.")
                    .append(spmC)
                    .append(".d0")
                    .toString();
            OpenPageHelper.openPageWithUT(v, UserCenterOrderBookingNotificationView.this.getContext(), buttonHref,
                    spmC, spmD, null);
        }
    };

    public void setData(UserCenterHomeData.BookOrderTipsBean data) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, data});
            return;
        }
        // The button is required. A bean with texts but no button still hides the card, and
        // buttonHref and spmC keep whatever values an earlier call left.
        if (data == null || data.button == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The image URL is passed straight to ZenvelixImageView, and the three text parts go to
        // their own TextViews in layout order.
        orderIcon.setImageUrl(data.icon);// 图片icon
        prefixText.setText(data.textPrefix);
        middleText.setText(data.textMiddle);
        suffixText.setText(data.textPostfix);
        buttonText.setText(data.button.name);
        buttonHref = data.button.href;
        spmC = data.spmC;
        String spmD = new StringBuilder()
                .append("181.8844147.")
                .append(spmC)
                .append(".d0")
                .toString();
        // Called on every setData that shows the card, with this view as the exposed view and no
        // extra track arguments.
        UserCenterExposureUtils.exposure(spmD, this, null);
    }

    public UserCenterOrderBookingNotificationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserCenterOrderBookingNotificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
