/*
 * Shows a small arrow-tipped popup next to an anchor view, and does so as soon as Builder.show()
 * runs the constructor. The constructor works in a fixed order: it copies the builder settings,
 * derives a tracking spm, inflates the text-and-icon content, flips the requested ArrowType so the
 * popup fits horizontally on screen, wraps the content in a JoinJourneyView, maps the arrow to the
 * window's vertical and horizontal types, shows the window, shows it again once its real width is
 * known, and schedules an auto-dismiss. Clicks on the popup reach onClick, which either calls the
 * caller's OnPopClickListener or hands on mJumpUrl, then records the click and closes the window.
 * Each method first asks InstrumentAPI whether $surgeonFlag supports its key; if it does, the call
 * is handed to surgeon$dispatch and the local code for that step is skipped.
 */
package com.taobao.trip.commonbusiness.joinjourney;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.ut.mini.UTAnalytics;

import java.util.Map;

import mivevan.android.uniapi.UniApi;

import app.util.CookieAttributeJoiner;

public class JoinJourneyComponent implements PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * Hook checked at the top of each method and at several steps of the constructor; when
     * InstrumentAPI.support is true for a key, surgeon$dispatch runs in place of the code that
     * follows it.
     */
    private static transient ISurgeon $surgeonFlag;

    Context mContext;
    String mJumpUrl;
    View mAnchorView;
    int mOffsetY;
    private int mOffset;
    private ArrowType mArrowTye = ArrowType.LEFT_DOWN;
    private String mSpmAB;
    private String mSpm;
    /**
     * C segment of the derived spm, and the block name passed to both exposure and click tracking.
     */
    private final String SPM_C_NAME = "JoinJourney";
    private String mJoinText;
    private OnPopClickListener mPopClickListener;

    /**
     * Static, so the one listener set here is shared by every instance and stays until it is
     * replaced; onClick calls it only after handing on a non-empty mJumpUrl.
     */
    private static JumpActionListener mJumpListener;

    public static void setJumpActionListener(JumpActionListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{listener});
            return;
        }
        mJumpListener = listener;
    }

    /**
     * Builder.show() calls this; builder.anchorView must already be set, because its context is
     * read before any null check.
     */
    JoinJourneyComponent(Builder builder) {
        // A null arrow type from the builder keeps the LEFT_DOWN default.
        if (builder.arrowTye != null) {
            this.mArrowTye = builder.arrowTye;
        }
        this.mJoinText = builder.joinText;
        this.mJumpUrl = builder.jumpUrl;
        this.mSpmAB = builder.spmAB;
        this.mAnchorView = builder.anchorView;
        this.mContext = mAnchorView.getContext();
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        } else {
            // Without an explicit spmAB, the UT tracker's spm-cnt for the hosting Activity is
            // used; a non-Activity context leaves it empty.
            if (TextUtils.isEmpty(mSpmAB) && mContext instanceof Activity) {
                Map<String, String> properties = UTAnalytics.getInstance().getDefaultTracker().getPageAllProperties((Activity) mContext);
                mSpmAB = properties.get("spm-cnt");
            }
            if (!TextUtils.isEmpty(mSpmAB)) {
                // split takes a regex, so the dot is escaped; "a.b.c.d" yields [a, b, c, d] and
                // only the first two segments feed the spm. With fewer than two segments mSpm
                // stays null, and no exposure or click is tracked.
                String[] split = mSpmAB.split("\\.");
                if (split.length >= 2) {
                    mSpm = CookieAttributeJoiner.join(new StringBuilder().append(split[0]).append("."), split[1], ".", SPM_C_NAME, ".1");
                }
            }
        }
        // mIconFontId, noDisappear and noArrow are declared further down with initializers; Java
        // runs those initializers before this body, so these assignments are not overwritten.
        this.mOffsetY = builder.offsetY;
        this.mIconFontId = builder.iconFont;
        this.mPopClickListener = builder.mPopClickListener;
        this.noDisappear = builder.noDisappear;
        this.noArrow = builder.noArrow;
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        if (mAnchorView == null || mContext == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so the root gets no layout params from the XML; WRAP_CONTENT
        // params are set by hand next.
        View contentView = inflater.inflate(R.layout.commbiz_join_journey_text, null, false);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(mJoinText)) {
            TextView textView = (TextView) contentView.findViewById(R.id.popup_text);
            if (textView != null) {
                textView.setText(mJoinText);
            }
        }
        IconFontTextView ibIcon = (IconFontTextView) contentView.findViewById(R.id.join_icon);
        // -1, the builder default, means no icon text is set and no icon click handler is
        // attached.
        if (mIconFontId != -1 && ibIcon != null) {
            ibIcon.setText(mIconFontId);
            ibIcon.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // This handler consumes taps on the icon, so those taps never reach onClick.
                    // With a jump URL set, the tap leaves the popup open; without one, it only
                    // closes the popup.
                    if (TextUtils.isEmpty(mJumpUrl)) {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                }
            });
        }
        // noArrow hides the icon view, not the arrow that JoinJourneyView draws.
        if (noArrow) {
            ibIcon.setVisibility(View.GONE);
        }
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, contentView});
        } else {
            // A measure spec of 0 is UNSPECIFIED with size 0, so the content reports its natural
            // size before it is attached.
            contentView.measure(0, 0);//计算测量宽高
            int viewWidth = contentView.getMeasuredWidth();//获取弹窗布局的宽
            int[] location = new int[2];
            mAnchorView.getLocationOnScreen(location);
            int center = mAnchorView.getWidth() / 2 + location[0];//获取anchorview屏幕的中心位置(x)
            int anchorCenterToEdgeOffset = mAnchorView.getContext().getResources().getDisplayMetrics().widthPixels - center;//中心点距离屏幕右边的距离
            // Left-edge fit, using integer halves. With viewWidth 300 and an anchor centred at
            // x=100, 100 < 150, so RIGHT_UP becomes LEFT_UP; at x=200, which lies between 150 and
            // 300, the next branch turns RIGHT_* into CENTER_*. LEFT_* types are left unchanged
            // here.
            if (center < viewWidth / 2) {//中心点距离左边的距离小于，弹窗宽度的一半
                switch (mArrowTye) {
                    case CENTER_UP:
                    case RIGHT_UP:
                        mArrowTye = ArrowType.LEFT_UP;//y坐标不变，x坐标改为显示左箭头的坐标
                        break;
                    case CENTER_DOWN:
                    case RIGHT_DOWN:
                        mArrowTye = ArrowType.LEFT_DOWN;
                        break;
                }
            } else if (center >= viewWidth / 2 && center < viewWidth) {//如果中心点距离左边的距离大于弹窗的一半，并且小于整个弹窗的距离
                switch (mArrowTye) {
                    case RIGHT_UP:
                        mArrowTye = ArrowType.CENTER_UP;
                        break;
                    case RIGHT_DOWN:
                        mArrowTye = ArrowType.CENTER_DOWN;
                        break;
                }
            }

            // The right-edge check runs after the left one, so it wins when both apply. On a
            // 1080px-wide screen, an anchor centred at 1000 leaves 80 < 150 and turns LEFT_DOWN or
            // CENTER_DOWN into RIGHT_DOWN; at 900 the gap of 180 turns LEFT_* into CENTER_*.
            if (anchorCenterToEdgeOffset < viewWidth / 2) {
                switch (mArrowTye) {
                    case CENTER_UP:
                    case LEFT_UP:
                        mArrowTye = ArrowType.RIGHT_UP;
                        break;
                    case CENTER_DOWN:
                    case LEFT_DOWN:
                        mArrowTye = ArrowType.RIGHT_DOWN;
                        break;
                }
            } else if (anchorCenterToEdgeOffset >= viewWidth / 2 && anchorCenterToEdgeOffset < viewWidth) {
                switch (mArrowTye) {
                    case LEFT_UP:
                        mArrowTye = ArrowType.CENTER_UP;
                        break;
                    case LEFT_DOWN:
                        mArrowTye = ArrowType.CENTER_DOWN;
                        break;
                }
            }
        }

        // The possibly flipped mArrowTye decides where the arrow sits inside the view and which
        // way it points.
        final JoinJourneyView joinView = new JoinJourneyView(mContext, contentView, mArrowTye);
        // Taps anywhere on the view outside the icon land in onClick below.
        joinView.setOnClickListener(this);

        if (mPopupWindow == null) {
            mPopupWindow = new TripActionPoppupWindow(joinView);
            mPopupWindow.setFocusable(false);
            TripActionPoppupWindow.VerticalType verticalType;
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                verticalType = (TripActionPoppupWindow.VerticalType) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            } else {
                // *_UP arrows give TYPE_UP and *_DOWN arrows give TYPE_DOWN; a null type falls
                // back to TYPE_DOWN.
                if (mArrowTye == null) {
                    verticalType = TripActionPoppupWindow.VerticalType.TYPE_DOWN;
                } else {
                    switch (mArrowTye) {
                        case CENTER_UP:
                        case RIGHT_UP:
                        case LEFT_UP:
                            verticalType = TripActionPoppupWindow.VerticalType.TYPE_UP;
                            break;
                        case RIGHT_DOWN:
                        case CENTER_DOWN:
                        case LEFT_DOWN:
                            verticalType = TripActionPoppupWindow.VerticalType.TYPE_DOWN;
                            break;
                        default:
                            verticalType = TripActionPoppupWindow.VerticalType.TYPE_DOWN;
                            break;
                    }
                }
            }
            TripActionPoppupWindow.HorizontalType horizontalType;
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                horizontalType = (TripActionPoppupWindow.HorizontalType) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            } else {
                // CENTER_* maps to TYPE_CENTER and RIGHT_* to TYPE_RIGHT, while LEFT_* and null
                // map to TYPE_LEFT.
                if (mArrowTye == null) {
                    horizontalType = TripActionPoppupWindow.HorizontalType.TYPE_LEFT;
                } else {
                    switch (mArrowTye) {
                        case CENTER_UP:
                        case CENTER_DOWN:
                            horizontalType = TripActionPoppupWindow.HorizontalType.TYPE_CENTER;
                            break;
                        case RIGHT_UP:
                        case RIGHT_DOWN:
                            horizontalType = TripActionPoppupWindow.HorizontalType.TYPE_RIGHT;
                            break;
                        case LEFT_UP:
                        case LEFT_DOWN:
                            horizontalType = TripActionPoppupWindow.HorizontalType.TYPE_LEFT;
                            break;
                        default:
                            horizontalType = TripActionPoppupWindow.HorizontalType.TYPE_LEFT;
                            break;
                    }
                }
            }
            mPopupWindow.setArrowPopupWindowType(verticalType, horizontalType);
            mPopupWindow.setOnDismissListener(this);
        }
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, joinView});
        } else {
            // Exposure is reported once per component, here in the constructor, and only when an
            // spm could be derived.
            if (!TextUtils.isEmpty(mSpm)) {
                UniApi.g().trackExposure(mSpm, null, SPM_C_NAME, null);
            }
        }
        // The first show passes 0 as the width argument, because the window's real width is not
        // known yet.
        mPopupWindow.showWindowBaseAnchorView(mAnchorView, joinView, 0, mOffsetY);
        // After the first layout, the listener reads the laid-out content width, shows the window
        // again with that width, and removes itself so later layout passes do not re-show it.
        mPopupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onGlobalLayout() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                int width = mPopupWindow.getContentView().getWidth();
                mPopupWindow.showWindowBaseAnchorView(mAnchorView, joinView, width, mOffsetY);
                mPopupWindow.getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Unless noDisappear is set, the popup closes itself 3000 ms after showing; the task is
        // posted through the anchor view.
        if (!noDisappear) {
            mAnchorView.postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    // Skipped for a non-Activity context or a finishing Activity; the try/catch
                    // keeps any exception from dismiss inside the posted task.
                    if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            try {
                                mPopupWindow.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, 3000);
        }
    }

    /**
     * Closes the popup on demand under the same guards as the timed dismiss; it does nothing when
     * the window is absent or already hidden.
     */
    public void dismissWindow() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (mContext == null || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            return;
        }
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //按钮图标
    private int mIconFontId = -1;
    //消失方式，是否需要自动消失
    private boolean noDisappear = false;
    //是否显示关闭箭头
    private boolean noArrow = false;
    /**
     * Set in the constructor and read by the click handlers, the timed dismiss and dismissWindow.
     */
    TripActionPoppupWindow mPopupWindow;

    /**
     * An OnPopClickListener takes over the click entirely. Only without one is a non-empty
     * mJumpUrl passed to UniApi.f().e and the static jump listener called. Click tracking and
     * dismissal follow in both cases.
     */
    @Override
    public void onClick(View v) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, v});
            return;
        }
        if (mPopClickListener != null) {
            mPopClickListener.onPopClick();
        } else {
            if (!TextUtils.isEmpty(mJumpUrl)) {
                UniApi.f().e(mContext, mJumpUrl, null);
                if (mJumpListener != null) {
                    mJumpListener.jumpCallBack();
                }
            }
        }

        if (!TextUtils.isEmpty(mSpm)) {
            UniApi.g().uploadClickProps(v, SPM_C_NAME, null, mSpm);
        }

        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Collects the settings; setters store one value each and return a Builder for chaining.
     * setAnchorView must be called before show(), because the constructor reads the anchor's
     * context first.
     */
    public static class Builder {
        private static transient ISurgeon $surgeonFlag;
        private View anchorView;
        private String jumpUrl;
        private int offsetY;
        private int offset;
        private ArrowType arrowTye;
        private String spmAB;
        /**
         * -1 means no icon text.
         */
        private int iconFont = -1;
        private String joinText;
        //消失方式，是否需要自动消失
        private boolean noDisappear = false;
        //是否显示关闭箭头
        private boolean noArrow = false;
        private OnPopClickListener mPopClickListener;

        public Builder setAnchorView(View anchorView) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, anchorView});
            } else {
                this.anchorView = anchorView;
                return this;
            }
        }

        public Builder setArrowType(ArrowType arrowTye) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, arrowTye});
            } else {
                this.arrowTye = arrowTye;
                return this;
            }
        }

        public Builder setIconFont(int iconFontId) {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, iconFontId});
            } else {
                this.iconFont = iconFontId;
                return this;
            }
        }

        public Builder setJoinText(String text) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, text});
            } else {
                this.joinText = text;
                return this;
            }
        }

        public Builder setJumpUrl(String url) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, url});
            } else {
                this.jumpUrl = url;
                return this;
            }
        }

        public Builder setNoArrow(boolean noArrow) {
            if (InstrumentAPI.support($surgeonFlag, "10")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, noArrow});
            } else {
                this.noArrow = noArrow;
                return this;
            }
        }

        public Builder setNoDisappear(boolean noDisappear) {
            if (InstrumentAPI.support($surgeonFlag, "9")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, noDisappear});
            } else {
                this.noDisappear = noDisappear;
                return this;
            }
        }

        public Builder setOffsetY(int offsetY) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(offsetY)});
            } else {
                this.offsetY = offsetY;
                return this;
            }
        }

        public Builder setPopClickListener(OnPopClickListener listener) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, listener});
            } else {
                this.mPopClickListener = listener;
                return this;
            }
        }

        public Builder setSpmAB(String spmAB) {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, spmAB});
            } else {
                this.spmAB = spmAB;
                return this;
            }
        }

        /**
         * Shows the popup right away, because constructing the component runs the whole show
         * sequence; the returned object is the one to call dismissWindow on.
         */
        public JoinJourneyComponent show() {
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                return (JoinJourneyComponent) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            } else {

                return new JoinJourneyComponent(this);
            }
        }

    }

    /**
     * When set through Builder.setPopClickListener, it replaces the default jump on a popup tap.
     */
    public interface OnPopClickListener {
        void onPopClick();
    }

    /**
     * Registered as the window's dismiss listener; apart from the dispatch check, it does nothing.
     */
    @Override
    public void onDismiss() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }

    }

    /**
     * *_DOWN types put an upward arrow above the content and map to TYPE_DOWN, while *_UP types do
     * the reverse; LEFT, CENTER and RIGHT say where the arrow sits along the popup.
     */
    public enum ArrowType {
        /**
         * 左上箭头
         */
        LEFT_UP,
        /**
         * 左下箭头
         */
        LEFT_DOWN,

        /**
         * 中上箭头
         */
        CENTER_UP,

        /**
         * 中下箭头
         */
        CENTER_DOWN,

        /**
         * 右上箭头
         */
        RIGHT_UP,

        /**
         * 右下箭头
         */
        RIGHT_DOWN,
    }

    /**
     * Called after onClick hands on a non-empty mJumpUrl, and only when no OnPopClickListener is
     * set.
     */
    public interface JumpActionListener {
        void jumpCallBack();
    }
}
