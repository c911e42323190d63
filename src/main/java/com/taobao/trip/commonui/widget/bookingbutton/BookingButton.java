/*
 * Draws a booking button as a vertical LinearLayout with a rounded, type-colored background, a
 * bold title and an optional small tips label below it. The constructor records a tracking event
 * naming the host Activity, then reads the title, tips and type from XML attributes and creates
 * the child views lazily through updateTitleView and updateTipsView. The type field drives the
 * colors: setType stores it and updateTypeStyle repaints the background and both labels, while a
 * newly created label is colored only from the type already set. Every method except
 * MeasureTipsTextSize first checks InstrumentAPI and, when $surgeonFlag supports its key, hands
 * its arguments to surgeon$dispatch instead of running the body.
 */
package com.taobao.trip.commonui.widget.bookingbutton;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * 预定按钮
 */
public class BookingButton extends LinearLayout {
    private static transient /* synthetic */ ISurgeon $surgeonFlag = null;
    private TextView titleView;
    /**
     * Stays null when the view is built without attributes until setType is called; the label
     * builders skip coloring while it is null.
     */
    private Config.TYPE type;
    private TextView tipsView;

    public BookingButton(@NonNull Context context) {
        this(context, null);
    }

    public BookingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Skipped in layout-editor previews, so there no tracking event is sent and no attributes
        // are applied.
        if (!isInEditMode()) {
            if (InstrumentAPI.support($surgeonFlag, "13")) {
                $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
            } else {
                HashMap<String, String> hashMap = new HashMap<>();
                Context context2 = getContext();
                // The from key is added only for an Activity context; otherwise the event is sent
                // with an empty map.
                if (context2 instanceof Activity) {
                    hashMap.put("from", ((Activity) context2).getLocalClassName());
                }
                UniApi.g().trackCommitEvent("BookingButton", null, hashMap);
            }
            setOrientation(VERTICAL);
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, context, attrs});
            } else if (attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BookingButton);
                String title = ta.getString(R.styleable.BookingButton_title_text);
                String tips = ta.getString(R.styleable.BookingButton_tips_text);
                // The index defaults to 0, so a missing book_type attribute picks the first TYPE
                // constant; the value indexes values() directly.
                int typeIndex = ta.getInt(R.styleable.BookingButton_book_type, 0);
                this.type = Config.TYPE.values()[typeIndex];
                ta.recycle();
                // The background is set first from the parsed type, and the two labels then read
                // that same type for their text colors.
                setBackgroundAtributes();
                updateTitleView(context, title);
                updateTipsView(context, tips);
            }
        }
    }

    /**
     * Paints only the background and leaves label colors alone, because in the constructor the
     * labels do not exist yet.
     */
    private void setBackgroundAtributes() {
        // Two dispatch keys are checked in turn, and the drawable is built only when neither is
        // supported.
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        } else if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Uses the same corner radius and per-type colors as updateTypeStyle; a type outside
            // the three cases leaves the drawable with no color set.
            gradientDrawable.setCornerRadius(UIUtils.dip2px(6));
            switch (type) {
                case ORANGE:
                    gradientDrawable.setColor(-36096);
                    break;
                case YELLOW:
                    gradientDrawable.setColor(-8960);
                    break;
                case GRAY:
                    gradientDrawable.setColor(-2960166);
                    break;
                default:
                    break;
            }
            setBackground(gradientDrawable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        // Both incoming specs are ignored: width and height are forced to exactly 42dp, giving a
        // fixed square whatever the parent offers or the text needs.
        super.onMeasure(MeasureSpec.makeMeasureSpec(UIUtils.dip2px(getContext(), 42), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(UIUtils.dip2px(getContext(), 42), MeasureSpec.EXACTLY));
    }

    /**
     * A null or empty string hides an existing tips label rather than removing it.
     */
    public void setTipsViewString(String tips) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, tips});
        } else {
            updateTipsView(getContext(), tips);
        }
    }

    /**
     * A null or empty title is ignored, leaving any earlier title text in place.
     */
    public void setTitleViewString(String title) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, title});
        } else {
            updateTitleView(getContext(), title);
        }
    }

    public void setType(Config.TYPE type) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, type});
            return;
        }
        // Stored before restyling, so labels created later also pick up the matching color.
        this.type = type;
        updateTypeStyle();
    }

    // Applies the background and text colors of the current type.
    private void updateTypeStyle() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        // Each case sets the background and then recolors whichever labels exist; the tips text
        // takes the background color, while the title gets its own color.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(UIUtils.dip2px(6));
        switch (this.type) {
            case ORANGE:
                gradientDrawable.setColor(-36096);
                setBackground(gradientDrawable);
                if (tipsView != null) {
                    tipsView.setTextColor(-36096);
                }
                if (titleView != null) {
                    titleView.setTextColor(-1);
                }
                break;
            case YELLOW:
                gradientDrawable.setColor(-8960);
                setBackground(gradientDrawable);
                if (tipsView != null) {
                    tipsView.setTextColor(-8960);
                }
                if (titleView != null) {
                    titleView.setTextColor(-11251927);
                }
                break;
            case GRAY:
                gradientDrawable.setColor(-2960166);
                setBackground(gradientDrawable);
                if (tipsView != null) {
                    tipsView.setTextColor(-2960166);
                }
                if (titleView != null) {
                    titleView.setTextColor(-1);
                }
                break;
            default:
                break;
        }
    }

    private void updateTitleView(Context context, String title) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, context, title});
        } else if (!TextUtils.isEmpty(title)) {
            // The label is created once and reused; later calls only update its text and size.
            if (this.titleView == null) {
                this.titleView = new TextView(context);
                this.titleView.setGravity(Gravity.CENTER);
                this.titleView.getPaint().setFakeBoldText(true);
                // With no type yet the default color stays; setType recolors the view later.
                if (type != null) switch (type) {
                    case ORANGE:
                        if (titleView != null) {
                            titleView.setTextColor(-1);
                        }
                        break;
                    case YELLOW:
                        if (titleView != null) {
                            titleView.setTextColor(-11251927);
                        }
                        break;
                    case GRAY:
                        if (titleView != null) {
                            titleView.setTextColor(-1);
                        }
                        break;
                    default:
                        break;
                }
                // A weight of 1 with match-parent height lets the title take the space left after
                // the fixed-height tips label.
                LayoutParams params = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT,
                        1.0f);
                params.gravity = Gravity.CENTER;

                // Index 0 keeps the title above the tips label even if the tips were added first.
                addView(this.titleView, 0, params);
            }
            this.titleView.setText(title);
            // MeasureTitleTextSize gives 18 for a single character and 13 otherwise.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MeasureTitleTextSize(title));
        }
    }

    private void updateTipsView(Context context, String tips) {

        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, context, tips});
        } else if (!TextUtils.isEmpty(tips)) {
            if (this.tipsView == null) {
                this.tipsView = new TextView(context);
                this.tipsView.setGravity(Gravity.CENTER);
                // The tips label has its own background drawable, a fixed 40dp by 13dp size and a
                // 1dp bottom margin, and it is appended after the title.
                this.tipsView.setBackgroundResource(R.drawable.bookingbutton_tips_shape);
                if (type != null) switch (type) {
                    case ORANGE:
                        if (tipsView != null) {
                            tipsView.setTextColor(-36096);
                        }
                        break;
                    case YELLOW:
                        if (tipsView != null) {
                            tipsView.setTextColor(-8960);
                        }
                        break;
                    case GRAY:
                        if (tipsView != null) {
                            tipsView.setTextColor(-2960166);
                        }
                        break;
                    default:
                        break;
                }

                LayoutParams params = new LayoutParams(
                        UIUtils.dip2px(getContext(), 40),
                        UIUtils.dip2px(getContext(), 13));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.bottomMargin = UIUtils.dip2px(getContext(), 1);
                addView(this.tipsView, params);
            }
            // Made visible again in case an earlier empty tips string hid it.
            this.tipsView.setVisibility(VISIBLE);
            this.tipsView.setText(tips);
            this.tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MeasureTipsTextSize(tips));
        } else if (this.tipsView != null) {
            tipsView.setVisibility(GONE);
        }
    }

    /**
     * Example: "A" gives 18 and "OK" gives 13; empty input also gives 18.
     */
    private int MeasureTitleTextSize(String title) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("12", new Object[]{this, title})).intValue();
        }
        if (TextUtils.isEmpty(title) || title.length() == 1) {
            return 18;
        }
        return 13;
    }

    /**
     * Always 9 whatever the text, and unlike the other methods it has no dispatch check.
     */
    private float MeasureTipsTextSize(String tips) {
        return 9;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
    }
}
