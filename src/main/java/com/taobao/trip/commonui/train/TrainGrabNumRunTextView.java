/*
 * Shows a positive whole number as a horizontal row of rolling single-digit views, one per decimal
 * digit of targetNumber. Speed and text settings are stored in fields and copied into each child
 * only when the row is built by showInitDefaultNum or startShowWithNumAnimation, so they must be
 * set before either call. startShowWithNumAnimation rebuilds the row, giving each child a start
 * digit from getCurNum and a target digit from targetNumber; the children then animate themselves.
 */
package com.taobao.trip.commonui.train;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.util.UIUtils;

import java.util.ArrayList;

public class TrainGrabNumRunTextView extends LinearLayout {

    /**
     * Kept so that child views can be created after construction.
     */
    private Context context;

    /**
     * Holds the children left to right, in the same order as the layout; it is cleared and
     * refilled whenever the row is rebuilt.
     */
    private ArrayList<TrainAutoScrollSingleNumTextView> textViews = new ArrayList<TrainAutoScrollSingleNumTextView>();

    private int startNumber;
    private int targetNumber;
    /**
     * Held as an int although the child takes a float; only values of 1 or more are passed on, so
     * each child step covers at least a full view height.
     */
    private int fractionSpeed;
    private int postTimeSpeed;
    private int numTextSize;
    private int numTextColor;
    private TrainAutoScrollSingleNumTextView.TextTypeface numTextTypeface;
    /**
     * Children get UP by default here, unlike the child's own DOWN_AND_UP default.
     */
    private TrainAutoScrollSingleNumTextView.Mode mode = TrainAutoScrollSingleNumTextView.Mode.UP;

    public TrainGrabNumRunTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    public TrainGrabNumRunTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public int getStartNumber() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (int) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return startNumber;
    }

    public int getTargetNumber() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (int) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return targetNumber;
    }

    private void init() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Digits sit side by side and are centred vertically within the row.
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * <br>设置细分滚动偏移量
     * <br>需要设置在startShowWithNumAnimation之前。
     */
    public void setFractionSpeed(int fractionSpeed) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(fractionSpeed)});
            return;
        }
        this.fractionSpeed = fractionSpeed;
    }

    public void setMode(TrainAutoScrollSingleNumTextView.Mode scrollMode) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, scrollMode});
            return;
        }
        this.mode = scrollMode;
    }

    /**
     * 设置字体颜色
     */
    public void setNumTextColor(int numTextColor) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(numTextColor)});
            return;
        }
        this.numTextColor = numTextColor;
    }

    /**
     * 设置字体大小
     */
    public void setNumTextSize(int numTextSize) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(numTextSize)});
            return;
        }
        this.numTextSize = numTextSize;
    }

    /**
     * 设置字体样式
     */
    public void setNumTextTypeface(TrainAutoScrollSingleNumTextView.TextTypeface textTypeface) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, textTypeface});
            return;
        }
        this.numTextTypeface = textTypeface;
    }

    /**
     * 设置细分滚动间隔时间，也就是重绘间隔时间
     *
     * @param postTime 间隔时间
     */
    public void setPostTimeSpeed(int postTime) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, Integer.valueOf(postTime)});
            return;
        }
        this.postTimeSpeed = postTime;
    }

    /**
     * <br>需要在show之前设置
     */
    public void setStartNumber(int startNumber) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(startNumber)});
            return;
        }
        this.startNumber = startNumber;
    }

    /**
     * <br>需要在show之前设置
     */
    public void setTargetNumber(int targetNumber) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(targetNumber)});
            return;
        }
        this.targetNumber = targetNumber;
    }

    /**
     * 根据默认的位数展示view
     */
    public void showInitDefaultNum(int nums) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, Integer.valueOf(nums)});
            return;
        }
        // Builds nums placeholder digits that all show 0 with a target of 0, so nothing scrolls; a
        // nums of 0 or less leaves the row empty. Any existing digits are discarded first.
        if (this.getChildCount() > 0) {
            removeAllViews();
        }
        textViews.clear();
        TrainAutoScrollSingleNumTextView numView = null;
        for (int i = 0; i < nums; i++) {
            numView = new TrainAutoScrollSingleNumTextView(context);
            numView.setPadding(UIUtils.dip2px(1.0f), 0, UIUtils.dip2px(1.0f), 0);
            // Each setting is applied only when it differs from its unset value, which is 0 for
            // speeds, size and colour and null for typeface. A colour of 0 is therefore never
            // applied, and the child keeps its own colour.
            if (postTimeSpeed > 0) {
                numView.setPostTimeSpeed(postTimeSpeed);
            }
            if (fractionSpeed > 0) {
                numView.setFractionSpeed(fractionSpeed);
            }
            if (numTextSize > 0) {
                numView.setTextSize(numTextSize);
            }
            if (numTextColor != 0) {
                numView.setTextColor(numTextColor);
            }
            if (numTextTypeface != null) {
                numView.setTextTypeface(numTextTypeface);
            }
            numView.setMode(mode);
            numView.setNumber(0);
            numView.setTargetNumber(0);
            this.addView(numView);
            textViews.add(numView);
        }
        if (textViews.size() > 0) {
            // Requests a draw for each child, and each child's draw schedules its next animation
            // step.
            for (TrainAutoScrollSingleNumTextView tv : textViews) {
                tv.invalidate();
            }
        }
    }

    /**
     * 开始展示数字滚动。需要在设置了开始和结束的number之后。
     */
    public void startShowWithNumAnimation() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        // A target of 0 or less returns early and leaves the current row as it is.
        if (targetNumber <= 0) {
            return;
        }
        String tempStr = String.valueOf(targetNumber);
        if (TextUtils.isEmpty(tempStr)) {
            return;
        }
        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }
        textViews.clear();
        TrainAutoScrollSingleNumTextView numView = null;
        char[] tempChars = tempStr.toCharArray();
        // One child per character of the target, so 1203 builds four digits.
        for (int i = 0; i < tempChars.length; i++) {
            char tempChar = tempChars[i];

            numView = new TrainAutoScrollSingleNumTextView(context);
            numView.setPadding(UIUtils.dip2px(1.0f), 0, UIUtils.dip2px(1.0f), 0);
            if (postTimeSpeed > 0) {
                numView.setPostTimeSpeed(postTimeSpeed);
            }
            if (fractionSpeed > 0) {
                numView.setFractionSpeed(fractionSpeed);
            }
            if (numTextSize > 0) {
                numView.setTextSize(numTextSize);
            }
            if (numTextColor != 0) {
                numView.setTextColor(numTextColor);
            }
            if (numTextTypeface != null) {
                numView.setTextTypeface(numTextTypeface);
            }
            numView.setMode(mode);
            numView.setNumber(getCurNum(i)); //需要设置滚动的起始的num
            // targetNumber is positive here, so every character is a digit with no sign to parse.
            numView.setTargetNumber(Integer.parseInt(String.valueOf(tempChar)));
            this.addView(numView);
            textViews.add(numView);
        }
        if (textViews.size() > 0) {
            for (TrainAutoScrollSingleNumTextView tv : textViews) {
                tv.invalidate();
            }
        }
    }

    private int getCurNum(int index) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (int) $surgeonFlag.surgeon$dispatch("14", new Object[]{this, Integer.valueOf(index)});
        }
        // Returns the start digit that lines up with the target digit at index when both numbers
        // are right-aligned. For start 95 and target 1203, the length gap is 2, so indexes 0 and 1
        // get 0 and indexes 2 and 3 get 9 and 5. The result is 0 when the target is not positive,
        // the start exceeds the target, or the index is negative.
        try {
            if (targetNumber > 0 && targetNumber >= startNumber && index >= 0) {
                char[] targetChars = String.valueOf(targetNumber).toCharArray();
                char[] startChars = String.valueOf(startNumber).toCharArray();
                int tempIndex = index - (targetChars.length - startChars.length);
                if (tempIndex < 0) {
                    return 0;
                } else {
                    // A negative start puts its '-' sign here, and parsing it throws into the
                    // catch, which returns 0. For example, start -5 with target 12 gives 0 and
                    // then 5.
                    char curChar = startChars[tempIndex];
                    return Integer.parseInt(String.valueOf(curChar));
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static transient ISurgeon $surgeonFlag;
}
