/*
 * Renders one order message card: an image, an optional gradient status tag, a title, an optional
 * icon beside a trip line, an optional tip link on the right and a single action button. initView
 * inflates the layout and caches the views. It adds one click listener on the tip area and one on
 * the whole card, sets a rounded background drawable and hides the card. setData(data, position)
 * fills the views, stores the URLs and track arguments that the listeners read at tap time,
 * reports exposures and shows the card. The position is appended to every spmD, so cards at
 * different positions report different identifiers.
 */
package com.taobao.trip.usercenter.home.view.ordermsg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UiHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

public class UserCenterOrderMsgView extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Because inflate is called with attachToRoot true, it returns this view itself. The
     * background set on rootView is therefore this card's own background.
     */
    private View rootView;
    private ZenvelixRoundCornerImageView picView;
    private TextView statusView;
    private TextView titleView;
    private ZenvelixImageView descIconView;
    private TextView descView;
    private LinearLayout levelRightLayout;
    private TextView levelRightView;
    private TextView btnView;
    private JSONObject msgTrackArgs;
    private JSONObject levelRightTrackArgs;
    private String levelRightUrl;
    private String btnUrl;
    /**
     * Kept so the click listeners can build their spmD at tap time; setData updates it on every
     * call.
     */
    private int position;

    public UserCenterOrderMsgView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With support for id "1", the call goes to $surgeonFlag and no views, listeners or
        // background are set up here.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.usercenter_order_msg_item, this, true);
        picView = rootView.findViewById(R.id.usercenter_order_msg_pic);
        statusView = rootView.findViewById(R.id.usercenter_order_msg_status);
        titleView = rootView.findViewById(R.id.usercenter_order_msg_title);
        descIconView = rootView.findViewById(R.id.usercenter_order_msg_descicon);
        descView = rootView.findViewById(R.id.usercenter_order_msg_desc);
        levelRightLayout = rootView.findViewById(R.id.usercenter_order_msg_levelright_ll);
        levelRightView = rootView.findViewById(R.id.usercenter_order_msg_levelright);
        btnView = rootView.findViewById(R.id.usercenter_order_msg_btn);
        levelRightLayout.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                String spmC = "order_msg";
                // The int position is concatenated directly. For example, position 2 gives
                // "181.8844147.order_center.order_msg_levelright2".
                String spmD = "181.8844147.order_center." + "order_msg_levelright" + position;
                OpenPageHelper.openPageWithUT(v, UserCenterOrderMsgView.this.getContext(), levelRightUrl, spmC, spmD,
                        levelRightTrackArgs);
            }
        });
        // This opens btnUrl with msgTrackArgs. Taps inside levelRightLayout are handled by that
        // child's own listener above instead.
        setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                String spmC = "order_msg";
                String spmD = "181.8844147.order_center." + "order_msg" + position;
                OpenPageHelper.openPageWithUT(v, UserCenterOrderMsgView.this.getContext(), btnUrl, spmC, spmD,
                        msgTrackArgs);
            }
        });
        // The drawable gets only a corner radius here. setData later casts getBackground() back to
        // GradientDrawable and sets its colour, so replacing this background with another drawable
        // type would break that cast.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(UnitUtils.px2adapterPx(getContext(), 12));
        rootView.setBackground(drawable);
        levelRightLayout.setVisibility(GONE);
        // Hidden until setData receives a complete bean.
        setVisibility(GONE);
    }

    public void setData(UserCenterHomeData.OrderMessageListBean data, int position) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, data, position});
            return;
        }
        // Stored before the null check, so even a call that hides the card updates the position
        // the listeners use.
        this.position = position;
        // orderDetail and orderButtons must be non-null. orderButtons may be empty, which is
        // handled further down.
        if (data == null || data.orderDetail == null || data.orderButtons == null) {
            setVisibility(GONE);
            return;
        }

        // The same drawable is recoloured in place on each call rather than replaced, so the
        // corner radius from initView is kept.
        GradientDrawable drawable = (GradientDrawable) rootView.getBackground();
        drawable.setColor(UiHelper.parseColor(data.orderDetail.bgColor));
        rootView.setBackground(drawable);

        picView.setImageUrl(data.orderDetail.pic);
        // The tag appears only with non-empty text. Its background runs left to right from
        // startColor to endColor, with a scaled corner radius of 6.
        if (data.orderStatus != null && !TextUtils.isEmpty(data.orderStatus.text)) {
            statusView.setText(data.orderStatus.text);

            int[] colors = new int[2];
            colors[0] = UiHelper.parseColor(data.orderStatus.startColor);
            colors[1] = UiHelper.parseColor(data.orderStatus.endColor);
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gradientDrawable.setCornerRadius(UnitUtils.px2adapterPx(getContext(), 6));
            statusView.setBackground(gradientDrawable);
            statusView.setVisibility(VISIBLE);
        } else {
            statusView.setVisibility(GONE);
        }

        titleView.setText(data.orderDetail.title);
        // TextUtils.isEmpty is true for both null and "", so either value hides the icon.
        if (!TextUtils.isEmpty(data.orderDetail.icon)) {
            descIconView.setImageUrl(data.orderDetail.icon);
            descIconView.setVisibility(VISIBLE);
        } else {
            descIconView.setVisibility(GONE);
        }
        descView.setText(data.orderDetail.trip);
        descView.setTextColor(UiHelper.parseColor(data.orderDetail.tripColor));

        // With a tip, its URL and track arguments are stored for the tip listener and an exposure
        // is reported for the tip area only. Without one, the values are cleared so a tap cannot
        // reuse a previous call's link.
        if (data.orderTip != null) {
            levelRightUrl = data.orderTip.url;
            levelRightView.setText(data.orderTip.text);
            levelRightTrackArgs = data.orderTip.trackArgs;
            String spmD = "181.8844147.order_center." + "order_msg_levelright" + this.position;
            UserCenterExposureUtils.exposure(spmD, levelRightLayout, levelRightTrackArgs);
            levelRightLayout.setVisibility(VISIBLE);
        } else {
            levelRightUrl = "";
            levelRightTrackArgs = null;
            levelRightView.setText("");
            levelRightLayout.setVisibility(GONE);
        }

        // Only the first button is used. highLight "1" gives the selected state, white text and
        // fake bold; any other value, including null, gives unselected, the resource colour and
        // normal weight.
        if (data.orderButtons.size() > 0) {
            UserCenterHomeData.OrderMessageListBean.OrderButtonsBean button = data.orderButtons.get(0);
            if ("1".equals(button.highLight)) {
                btnView.setSelected(true);
                btnView.setTextColor(Color.WHITE);
                btnView.getPaint().setFakeBoldText(true);
            } else {
                btnView.setSelected(false);
                btnView.setTextColor(ContextCompat.getColor(getContext(), R.color.user_center_member_right_desc_text));
                btnView.getPaint().setFakeBoldText(false);
            }
            btnView.setText(button.text);
            btnUrl = button.url;
        } else {
            btnUrl = "";
            btnView.setText("");
        }
        // otherInfo serves as the track arguments for both this exposure and the card's click.
        msgTrackArgs = data.otherInfo;
        // For example, position 0 gives "181.8844147.order_center.order_msg0", the same string the
        // card's click builds.
        String spmD = "181.8844147.order_center." + "order_msg" + this.position;
        UserCenterExposureUtils.exposure(spmD, this, msgTrackArgs);
        setVisibility(VISIBLE);
    }

    public UserCenterOrderMsgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserCenterOrderMsgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
