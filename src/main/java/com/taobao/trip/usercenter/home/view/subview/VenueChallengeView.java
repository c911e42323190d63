/*
 * Builds a rounded, pale pink horizontal row holding an icon, a title that takes the leftover
 * width, and an action label, all created in code in the constructor. setData fills the row,
 * styles or hides the action label by btnType, and stores jumpUrl. The click listener reads
 * jumpUrl when the row is tapped, so a tap before setData has shown content passes a null URL.
 * Both the click and the exposure report use the same spm string.
 */
package com.taobao.trip.usercenter.home.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

public class VenueChallengeView extends LinearLayout {
    private ZenvelixImageView imageView;
    private TextView titleView;
    private TextView actionView;
    /**
     * Gradient stops, applied left to right, for the pill background of the "btn" action style.
     */
    private int[] gradientColors={Color.parseColor("#FF7300"),Color.parseColor("#FF401A")};
    /**
     * Written only by setData after its early-return check and read at click time, so a hidden
     * call keeps the previous URL.
     */
    String  jumpUrl;
    public VenueChallengeView(Context context) {
        this(context, null);
    }

    public VenueChallengeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public VenueChallengeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Every size is a design pixel value passed through UnitUtils.px2adapterPx; imageSize is
        // used only as the outer left and right margin, not as the icon size.
        int corner = UnitUtils.px2adapterPx(context,12);
        int padding = UnitUtils.px2adapterPx(context,12);
        int imageSize = UnitUtils.px2adapterPx(context,24);
        int actionPadding = UnitUtils.px2adapterPx(context, 16);
        int verticalPadding = UnitUtils.px2adapterPx(context, 6);
        int textSize = UnitUtils.px2adapterPx(context, 24);

        // Keeps any background already set through the inflation attributes, otherwise makes a new
        // one; the colour and corner radius are overwritten in both cases.
        GradientDrawable bg=(GradientDrawable)getBackground();
        if (bg==null){
            bg=new GradientDrawable();
        }
        bg.setColor(Color.parseColor("#FFF0F4"));
        bg.setCornerRadius(corner);

        setBackground(bg);

        // 图标部分
        imageView = new ZenvelixImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        // Height matches the row and width wraps, so with adjustViewBounds the icon width follows
        // the image's aspect ratio.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.setMargins(imageSize, 0, 0, 0);
        addView(imageView, imageParams);

        //标题部分
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#5C5F66"));
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width plus weight 1 gives the title only the space left after the icon and action,
        // so a long title ellipsizes instead of pushing the action out.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(padding, 0, 0, 0);
        titleParams.weight = 1.f;
        addView(titleView, titleParams);

        //活动按钮或者文字
        actionView = new TextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        textParams.setMargins(0, 0, imageSize, 0);
        // Caps the action at seven ems on one line, ending in an ellipsis when longer.
        actionView.setMaxEms(7);
        actionView.setEllipsize(TextUtils.TruncateAt.END);
        actionView.setTextColor(Color.WHITE);
        actionView.setSingleLine();
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        actionView.setPadding(actionPadding, verticalPadding, actionPadding, verticalPadding);
        addView(actionView, textParams);
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Lowercasing gives the fixed prefix plus "challengeinfo", the same string setData
                // reports on exposure, so click and exposure share one key.
                String spm = new StringBuilder("181.8844147.activity.").append("ChallengeInfo".toLowerCase()).toString();
                OpenPageHelper.openPageWithUT(v,getContext(),jumpUrl,"ChallengeInfo",spm,null);
            }
        });
    }

    public void setData(String img,String title,String btnName,String btnType,String urlString){
        // Hides only when img, title and btnName are all empty, for example ("", null, "") hides
        // while (null, "Go", null) shows. INVISIBLE keeps the row's space, and the old content
        // stays in place.
        if (TextUtils.isEmpty(img)&&TextUtils.isEmpty(title)&&TextUtils.isEmpty(btnName)){
            setVisibility(View.INVISIBLE);
            return;
        }
        imageView.setImageUrl(img);
        titleView.setText(title);
        // Reset to visible on each call, because an earlier call with an unknown type may have set
        // it to GONE.
        actionView.setVisibility(View.VISIBLE);
        // "btn" gives a pill with a gradient fill and white text, "href" gives a flat pink fill
        // with grey text, and any other value, null included, hides the action.
        if ("btn".equals(btnType)){
            int radius=UnitUtils.px2adapterPx(getContext(),30);
            GradientDrawable bg=new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,gradientColors);
            bg.setCornerRadius(radius);
            actionView.setBackground(bg);
            actionView.setTextColor(Color.WHITE);
        } else if ("href".equals(btnType)) {
            actionView.setBackgroundColor(Color.parseColor("#FFF0F4"));
            actionView.setTextColor(Color.parseColor("#919499"));

        }else{
            actionView.setVisibility(GONE);
        }
        if ("href".equals(btnType)){
            // Only the link style gets the suffix: "More" becomes "More >" and null becomes "".
            // For other types the name is set unchanged.
            btnName=btnName==null?"":btnName+" >";
        }
        actionView.setText(btnName);
        jumpUrl=urlString;
        String spm= new StringBuilder("181.8844147.activity.").append("ChallengeInfo".toLowerCase()).toString();

        // Exposure is reported on every call that shows content, not only the first.
        UserCenterExposureUtils.exposure(spm,this);


        // Restores visibility in case an earlier all-empty call hid the row.
        setVisibility(View.VISIBLE);
    }

}
