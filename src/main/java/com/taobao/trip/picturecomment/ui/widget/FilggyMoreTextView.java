/*
 * Wraps a single TextView in a FrameLayout and shows the text cut to maxLine lines with a trailing
 * ellipsis until it is expanded. init reads the color, size, line limit, text and line-spacing
 * multiplier from XML attributes and applies them to the child. The setters for color, size,
 * spacing and line limit act only when the value actually changes. changeExpandState animates the
 * child's height from its current height to a target height over 200 ms, then switches the line
 * limit; setExpand switches the limit at once with no animation. Each method, besides the
 * constructors and the animation callback, first offers its call to the hot-patch hook and skips
 * its own body when InstrumentAPI.support accepts it.
 */
package com.taobao.trip.picturecomment.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

/**
 * 有一个展开动画的TextView
 *
 */
public class FilggyMoreTextView extends FrameLayout {
    // 热修复钩子，运行时由插桩赋值
    private static transient ISurgeon $surgeonFlag;
    /**
     * The only child, created in init. Appearance changes are written through to it.
     */
    private TextView textView;
    private boolean expanded = false; //是否展开，默认为false
    private int textColor = 0xff666666;
    /**
     * Treated as pixels, since it is applied with COMPLEX_UNIT_PX.
     */
    private int textSize = 40;//文字默认大小
    private int maxLine = Integer.MAX_VALUE;//最大行数，默认为不限制
    /**
     * The last text set, kept so the expanded height can be measured.
     */
    private CharSequence text;
    /**
     * Line-spacing multiplier. The child and getTextHeight both use it, so the measured height
     * matches the shown height.
     */
    private float lineSpacing = 1; //行间距，默认为1，如果也要动态设置，在applyTransformation中去修改

    /**
     * Every constructor calls init after the superclass constructor, so the child exists before
     * any setter can run.
     */
    public FilggyMoreTextView(Context context) {
        super(context);
        init(context,null);
    }


    public FilggyMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * @see #changeExpandState(boolean)
     */
    public final void changeExpandState(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Toggles the current state, with animation.
        changeExpandState(!expanded);
    }

    /**
     * 获取最大行数
     */
    public int getMaxLine() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Integer) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return maxLine;
    }


    public FilggyMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    /**
     * 计算text内容的Layout高度
     */
    public final int getTextHeight(CharSequence text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this, text});
        }
        // Lays out the text at the child's current width with the same spacing multiplier and no
        // extra spacing, ignoring the line limit, to get the fully expanded height. Null text
        // gives 0. The width is 0 until the child has been laid out.
        if (text != null) {
            StaticLayout layout = new StaticLayout(text, textView.getPaint(),
                    textView.getWidth(),
                    Layout.Alignment.ALIGN_NORMAL, this.lineSpacing, 0.0f,
                    true);
            return layout.getHeight();
        }
        return 0;
    }

    private void init(Context context, AttributeSet attrs){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs});
            return;
        }
        // The current field values act as defaults for any attribute not given. The TypedArray is
        // recycled before the child is built.
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.ZenvelixMoreTextView);
        textColor = attrArray.getColor(R.styleable.ZenvelixMoreTextView_textColor,textColor);
        textSize = attrArray.getDimensionPixelSize(R.styleable.ZenvelixMoreTextView_textSize,textSize);
        maxLine = attrArray.getInt(R.styleable.ZenvelixMoreTextView_maxLine,maxLine);
        this.text = attrArray.getString(R.styleable.ZenvelixMoreTextView_text);
        lineSpacing = attrArray.getFloat(R.styleable.ZenvelixMoreTextView_lineSpacing,lineSpacing);
        attrArray.recycle();
        textView = new TextView(context);
        // Full width and wrapping height, so the child's line limit decides the collapsed height.
        addView(textView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        textView.setMaxLines(maxLine);
        textView.setText(text);
        // Adds no extra spacing and uses lineSpacing as the multiplier.
        textView.setLineSpacing(0,lineSpacing);
        // Text beyond the line limit ends with an ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        textView.setTextColor(textColor);


    }
    public boolean isExpand(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return expanded;
    }

    public void setExpand(boolean expand){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, expand});
            return;
        }
        // Unlike changeExpandState, this applies the new limit immediately, with no animation.
        if(this.expanded != expand){
            this.expanded = expand;
            if(expanded){
                textView.setMaxLines(Integer.MAX_VALUE);
            }else{
                textView.setMaxLines(maxLine);
            }
        }
    }

    public void setLineSpacing(float lineSpacing) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, lineSpacing});
            return;
        }
        if(this.lineSpacing != lineSpacing){
            this.lineSpacing = lineSpacing;
            textView.setLineSpacing(0,lineSpacing);
        }
    }

    public void setMaxLine(int maxLine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, maxLine});
            return;
        }
        if(this.maxLine != maxLine){
            this.maxLine = maxLine;
            // While expanded, the new limit is only stored; it takes effect on collapse.
            if(expanded){
                textView.setMaxLines(Integer.MAX_VALUE);
            }else{
                textView.setMaxLines(maxLine);
            }
        }
    }

    /**
     * 设置文字，
     * @param sequence 文本内容
     */
    public final void setText(CharSequence sequence){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, sequence});
            return;
        }
        this.text = sequence;
        textView.setText(sequence);
    }

    public void setTextColor(int textColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, textColor});
            return;
        }
        if(this.textColor != textColor){
            this.textColor = textColor;
            textView.setTextColor(textColor);
        }
    }

    public void setTextSize(int textSize) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, textSize});
            return;
        }
        if(this.textSize != textSize){
            this.textSize = textSize;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        }
    }

    /**
     * 改变展开的状态
     * @param expand true为展开，false为未展开
     */
    public final void changeExpandState(boolean expand){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, expand});
            return;
        }
        // The flag flips before the animation starts, so isExpand reports the target state while
        // the animation runs.
        if(this.expanded != expand){
            this.expanded = expand;
            final int height = textView.getHeight();
            // Expanding targets the full laid-out text height; collapsing targets the line height
            // times maxLine. Example: a current height of 120 and a full height of 300 give a
            // delta of 180, so halfway through the animation the height is 210.
            final int delta = expanded ? getTextHeight(text) - height:
                    textView.getLineHeight() * maxLine - height;
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // setHeight fixes the child's height on each frame, overriding the line limit
                    // while the animation runs.
                    textView.setHeight( (int)(height + delta*interpolatedTime) );
                    // On the final frame, the limit for the new state takes over and the minimum
                    // height left by setHeight is cleared.
                    if(interpolatedTime ==1){
                        if(expanded){
                            textView.setMaxLines(Integer.MAX_VALUE);
                        }else{
                            textView.setMaxLines(maxLine);
                        }
                        textView.setMinHeight(0);
                    }
                }
            };
            animation.setDuration(200);
            textView.startAnimation(animation);
        }
    }
}
