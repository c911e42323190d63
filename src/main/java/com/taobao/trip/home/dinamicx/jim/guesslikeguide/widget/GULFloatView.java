/*
 * Builds a floating pill that shows one line of text followed by a small icon, and places itself
 * near the bottom centre of its parent. The constructor assembles a horizontal LinearLayout
 * holding a TextView and an image view. setData fills in the text, and onMeasure recomputes the
 * position after every measure pass. Each method first checks the static ISurgeon flag; when
 * InstrumentAPI.support accepts that method's key, it hands the call to surgeon$dispatch and skips
 * its own body.
 */
package com.taobao.trip.home.dinamicx.jim.guesslikeguide.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.phenix.request.SchemeInfo;

public class GULFloatView extends FrameLayout {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Created in the constructor and changed only by setData; the image view and the layout stay
     * local, so this is the only child kept as a field.
     */
    private TextView titleView;

    public GULFloatView(@NonNull Context context) {
        this(context, null);
    }

    public GULFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GULFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.home_guess_you_like_floating_bg);
        // The pill is 30 ap tall and wraps its content in width; margin (13 ap) is reused below as
        // the text size in pixels, not as a margin.
        int height = DXScreenTool.ap2px(getContext(), 30);
        int margin = DXScreenTool.ap2px(getContext(), 13);
        addView(linearLayout, LayoutParams.WRAP_CONTENT, height);

        titleView = new TextView(context);
        int hSpace = DXScreenTool.ap2px(getContext(), 12);
        titleView.setPadding(hSpace, 0, 0, 0);
        titleView.setTextColor(Color.parseColor("#0F131A"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin);
        linearLayout.addView(titleView);

        ZenvelixImageView iconView = new ZenvelixImageView(context);
        iconView.setImageUrl(SchemeInfo.g(R.drawable.home_ic_gul_floating));
        int whH = DXScreenTool.ap2px(getContext(), 12);
        int space = DXScreenTool.ap2px(getContext(), 9);
        // Vertical padding is a raw 12 pixels, not converted, so the icon's height of whH + 24 px
        // leaves whH for the image with 12 px above and below.
        iconView.setPadding(space, 12, hSpace, 12);
        linearLayout.addView(iconView, space + whH + hSpace, whH + 12 * 2);
        // The text gets the screen width minus the icon cell and two more icon widths; at a scale
        // where ap2px returns its input, a 375 wide screen gives 375 - 33 - 24 = 318.
        int maxTextWidth = DXScreenTool.getScreenWidth(getContext()) - (space + whH + hSpace) - whH * 2;
        titleView.setMaxWidth(maxTextWidth);
    }

    public void setData(String content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, content});
            return;
        }

        // Null or empty content leaves the previous text in place.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        titleView.setText(content);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup parent = (ViewGroup) getParent();
        // Centres horizontally: with a parent 1000 wide and this view 400, x is 600 and setX gets
        // 300. The vertical position puts the bottom edge 50 dp plus 11 ap above the parent's
        // bottom, using the parent's measured size as it stands during this pass.
        int x = parent.getMeasuredWidth() - getMeasuredWidth();
        int bottomMargin = DXScreenTool.dip2px(getContext(), 50);
        int padding = DXScreenTool.ap2px(getContext(), 11);
        int tabHeight = getMeasuredHeight();
        int y = parent.getMeasuredHeight() - tabHeight - bottomMargin - padding;
        setX(x / 2);
        setY(y);
    }
}
