/*
 * Renders a JSON array of rich-text items (text, link, tag, icon, enter) as one styled, clickable
 * string in a native text view. setDataList parses the items, may insert separators and a trailing
 * space, then makes two passes over them through a scratch TextView. The first pass collects the
 * whole string into textSpanned; the second replays the same appends to get each item's start and
 * end offsets and puts spans on textSpanned. Icons load asynchronously and add their ImageSpan
 * later, but only while textSpanned is still the string they were started for.
 */
package com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.ultron.trade.utils.ColorUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.view.DXNativeTextView;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.Utils.InsuranceLogicUtils;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.internal.OpenPageHelper;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class FBasicRichTextView extends DXNativeTextView {
     /**
      * Scratch append buffer: its growing text gives both the full string in the first pass and
      * the running span offsets in the second.
      */
     TextView textView1;
    private Context context;

    private String logTag = "FBasicRichTextView";
     /**
      * Rebuilt on every setDataList call; image callbacks compare against this reference to drop
      * results meant for older data.
      */
     SpannableString textSpanned;
    /**
     * When true, onTouchEvent returns false, so link spans get no clicks and the event is left to
     * the parent.
     */
    private boolean interceptTouch = false;

    /**
     * Pixel size and color used as fallbacks by IconTextSpan's field initialisers when a tag style
     * omits them.
     */
    private int defaultTextSize;
    private int defaultTextColor;

    public FBasicRichTextView(Context context) {
        this(context,null);
    }

    public FBasicRichTextView(Context context,@Nullable AttributeSet attrs){
        super(context,attrs);
        this.context = context;

        // Already converted to px, which is why setTextSize below uses COMPLEX_UNIT_PX.
        defaultTextSize = UIUtils.dip2px(context,14);
        defaultTextColor = ContextCompat.getColor(context, R.color.black_300);

         textView1 = new TextView(context);

        setText("");
        textView1.setText("");

        setTextColor(defaultTextColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);

        // Without LinkMovementMethod, the onClick of LinkClickSpan would not be called on tap.
        setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Passing an empty separator lets the icon-only rule in the two-argument overload choose a
     * space.
     */
    public void setDataList(JSONArray jsonArray){
        setDataList(jsonArray,"");
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    /**
     * Both views are cleared first, so a null, unparseable or empty array leaves the view blank
     * rather than showing old content.
     */
    public void setDataList(JSONArray jsonArray,String splitSymbol){
        setText("");
        textView1.setText("");

        if(jsonArray==null){
            return;
        }

        List<BasicRichBean> dataList = null;
        try {
            // Converts to typed beans through a JSON string round trip; a parse failure leaves
            // dataList null, which returns early below.
            dataList = JSON.parseArray(jsonArray.toJSONString(),BasicRichBean.class);
        }catch (Exception e){
            UniApi.c().e("setDataList",e);
        }

        if(dataList==null||dataList.size()==0){
            return;
        }

        // With no separator given, a space is used only if every non-null item is an icon, e.g.
        // [icon, icon] gives icon, " ", icon; any other type means no separator.
        if(TextUtils.isEmpty(splitSymbol)){
            boolean isSplitWithIcon = true;
            for(BasicRichBean bean: dataList){
                if(bean!=null&&!TextUtils.equals(bean.type,"icon")){
                    isSplitWithIcon = false;
                    break;
                }
            }
            if(isSplitWithIcon){
                splitSymbol = " ";
            }
        }

        dataList = createJoinDataList(dataList,splitSymbol);

        BasicRichBean emptyBean = new BasicRichBean();
        emptyBean.type="text";
        emptyBean.value=" ";

        // Appended after the join step, so it is never preceded by a separator.
        dataList.add(emptyBean);//最后加一个空格

        // First pass, without spans: SpannableString has fixed text, so the whole string must
        // exist before any span can be set on it.
        for(BasicRichBean bean: dataList){
            setSubView1(bean);
        }
        textSpanned = new SpannableString(textView1.getText());

        // Reset so the second pass starts at offset 0 and its offsets match positions in
        // textSpanned.
        textView1.setText("");
        for(BasicRichBean bean: dataList){
            setSubView(bean);
        }

        setText(textSpanned, TextView.BufferType.SPANNABLE);
    }

    // 在相邻的元素之间插入分隔符
    private List<BasicRichBean> createJoinDataList(List<BasicRichBean> dataList,String splitSymbol){
        // Example: [a, b, c] with "|" gives [a, "|", b, "|", c], size 2*3-1 = 5. One splitBean
        // instance fills every gap, and an empty separator returns the list unchanged.
        try {
            if(!TextUtils.isEmpty(splitSymbol)&&dataList.size()>=1){
                int size = dataList.size();
                List<BasicRichBean> joinList = new ArrayList<>(size*2-1);
                BasicRichBean splitBean = new BasicRichBean();
                splitBean.type="text";
                splitBean.value=splitSymbol;
                splitBean.style = new RichTextBasicStyle();
                // Gives each separator a 14dp AbsoluteSizeSpan through decorateStyle, whatever the
                // neighbouring items' sizes.
                splitBean.style.fontSize = 14;
                for(int i=0;i<size;i++){
                    joinList.add(dataList.get(i));
                    if(i!=size-1){
                        joinList.add(splitBean);
                    }
                }
                dataList = joinList;
            }
        }catch (Exception e){
            UniApi.c().w(logTag,e);
        }
        return dataList;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(interceptTouch){
            return false;
        }else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Second pass. For each bean it must append exactly what setSubView1 appended, or later
     * offsets drift from textSpanned. An exception, such as one from a null bean, is caught per
     * bean, so the remaining items still render.
     */
    public void setSubView(BasicRichBean bean){
        try {
            String type = bean.type;
            if(TextUtils.equals(type,"text")||TextUtils.equals(type,"link")||TextUtils.equals(type,"tag")){
                int start = textView1.getText().length();
                textView1.append(bean.value);
                addDefaultTextView(bean,start,textView1.getText().length());
            }else if(TextUtils.equals(type,"icon")){
                int start = textView1.getText().length();
                // The image URL text serves as a placeholder whose range the ImageSpan later
                // covers.
                textView1.append(bean.src);
                getIconTextView(bean,start,textView1.getText().length());
            }else if(TextUtils.equals(type,"enter")){
                // A line break gets no span and needs no offsets.
                textView1.append("\n");
            }
        }catch (Exception e){
            LogUtils.a(logTag,e.getMessage());
            TrackTripUtil.trackError(null,e,logTag);
        }

    }

    /**
     * First pass: the same appends as setSubView with no spans, only to build the full string.
     */
    public void setSubView1(BasicRichBean bean){
        try {
            String type = bean.type;
            if(TextUtils.equals(type,"text")||TextUtils.equals(type,"link")||TextUtils.equals(type,"tag")){
                textView1.append(bean.value);
            }else if(TextUtils.equals(type,"icon")){
                textView1.append(bean.src);
            }else if(TextUtils.equals(type,"enter")){
                textView1.append("\n");
            }
        }catch (Exception e){
            LogUtils.a(logTag,e.getMessage());
            TrackTripUtil.trackError(null,e,logTag);
        }
    }

    /**
     * Requests the icon image by bean.src and, in the success listener, sizes the drawable and
     * sets an ImageSpan over [start, end). target holds the textSpanned of the call, so a reply
     * arriving after a newer setDataList is ignored. setText is called again so the new span
     * shows.
     */
    public void getIconTextView(final BasicRichBean bean, final int start, final int end) {
        String url_ = bean.src;
        final SpannableString target = textSpanned;
        PhenixCreator creator = Phenix.A().F(url_);
        creator.S(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                if (target == textSpanned && succPhenixEvent.e() != null && !succPhenixEvent.h()) {
                    BitmapDrawable drawable = succPhenixEvent.e();

                    // Height defaults to fontSize (14 if unset) converted from dp, and width keeps
                    // the image aspect ratio: with 42px and an 80x40 image the width is 84.
                    // Explicit style width/height are used as raw pixels, and a lone one scales
                    // the other: width 60 gives height 30.
                    RichTextBasicStyle style = bean.getStyle();
                    float fontSizeDp = 14;
                    if(style.fontSize!=null){
                        fontSizeDp = style.fontSize;
                    }
                    int height = UIUtils.dip2px(context,fontSizeDp);
                    int width = (drawable.getIntrinsicWidth() * height) / drawable.getIntrinsicHeight();
                    if(style.width!=null&&style.height!=null){
                        height = style.height;
                        width = style.width;
                    }else if(style.width!=null){
                        width = style.width;
                        height = (drawable.getIntrinsicHeight() * width) / drawable.getIntrinsicWidth();
                    }else if(style.height!=null){
                        height = style.height;
                        width = (drawable.getIntrinsicWidth() * height) / drawable.getIntrinsicHeight();
                    }

                    drawable.setBounds(0, 0, width, height);
                    textSpanned.setSpan(new ImageSpan(drawable) {
                        @Override
                        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
                            // y is the baseline and ascent is negative, so this is the midpoint of
                            // the font box: y=100, ascent -40, descent 10 gives 85. A 42px-high
                            // image then gets transY 64, centering it on that point.
                            int center = (y + y + fm.descent + fm.ascent) / 2;
                            Drawable b = getDrawable();
                            int transY = center - b.getBounds().bottom / 2;
                            canvas.save();
                            canvas.translate(x, transY);
                            b.draw(canvas);
                            canvas.restore();
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    setText(textSpanned);
                }

                return true;
            }
        });
        creator.m(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent failPhenixEvent) {

                return true;
            }
        });
        creator.n();
    }

    /**
     * A link with a non-empty href gets a click span plus its style; a link without href is only
     * styled. A tag gets only IconTextSpan, which draws its own colors and size, so decorateStyle
     * is skipped for it.
     */
    public void addDefaultTextView( final BasicRichBean bean,final int start,final int end) {
        if(bean==null){
            return;
        }

        RichTextBasicStyle style = bean.getStyle();
        if(TextUtils.equals(bean.type,"link")&&!TextUtils.isEmpty(bean.href)){
            textSpanned.setSpan(new LinkClickSpan(context,bean),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            decorateStyle(style,textSpanned,start,end);
        }else if(TextUtils.equals(bean.type,"tag")) {
            textSpanned.setSpan(new IconTextSpan(style),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            decorateStyle(style, textSpanned, start, end);
        }
    }

    /**
     * Style values are already in dp; 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Spans are only
     * added, so a zero or empty property leaves the view's default.
     */
    public void decorateStyle(RichTextBasicStyle style,SpannableString spanned,int start,int end){
        if(style==null || spanned==null){
            return;
        }
        if(start<0||end<0){
            return;
        }

        if(style.fontSize!=null&&style.fontSize!=0){
            spanned.setSpan(new AbsoluteSizeSpan(style.fontSize, true), start, end, 33);//AbsoluteSizeSpan---绝对大小：单位是dp
        }
        // Any non-zero weight means bold; there are no intermediate weights.
        if(style.fontWeight!=null&&style.fontWeight!=0){
            spanned.setSpan(new StyleSpan(Typeface.BOLD), start, end, 33);
        }
        if(!TextUtils.isEmpty(style.color)){
            spanned.setSpan(new ForegroundColorSpan(ColorUtils.c(style.color, Color.WHITE)),  start, end, 33);
        }

        if(!TextUtils.isEmpty(style.backgroundColor)){
            spanned.setSpan(new BackgroundColorSpan(ColorUtils.c(style.backgroundColor, Color.WHITE)), start, end, 33);
        }

        // The bold resource is the default. "Regular" is tested before "Medium", so a name
        // containing both picks regular.
        if(TextUtils.isEmpty(style.font)){
            return;
        }


        int resId = R.font.alibaba_sans102_bd;
        if(style.font.contains("Regular")){
            resId = R.font.alibaba_sans102_rg;
        }else if(style.font.contains("Medium")){
            resId =  R.font.alibaba_sans102_md;
        }
        Typeface typefaceold = ResourcesCompat.getFont(context, resId);
        // TypefaceSpan(Typeface) needs API 28, so below it the font setting has no effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            spanned.setSpan(new TypefaceSpan(typefaceold),  start, end, 33);//阿里巴巴字体,>=28，有效
            // Shifts glyphs 1.5px down only when line spacing is at the default multiplier and the
            // font name has this prefix.
            if((getLineSpacingMultiplier()==1.0f) &&style.font.startsWith("AlibabaSans")){
                spanned.setSpan(new OffSetTextSpan(1.5f),  start, end, 33);
            }
        }

    }


    /**
     * On click it sends a tracking event and then opens bean.href as a web page. A tracking
     * failure is caught, so navigation still happens.
     */
    public class LinkClickSpan extends ClickableSpan{
        private Context context;
        private BasicRichBean bean;

        public LinkClickSpan(Context context, BasicRichBean bean){
            this.context = context;
            this.bean = bean;
        }

        @Override
        public void onClick(View widget) {
            if(bean==null){
                return;
            }

            try {
                InsuranceLogicUtils.trackEvent("", "tip", bean.value, bean.href);
            }catch (Exception e){
                e.printStackTrace();
            }

            gotoWebPage(context,bean.href);
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so neither the underline nor the paint's link color is applied,
            // and the text keeps the color from its ForegroundColorSpan.
            ds.setUnderlineText(false);//去掉下划线
        }
    }

    /**
     * The target URL goes in the bundle under the "url" key for the web view page route.
     */
    private void gotoWebPage(Context context,String url){
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        OpenPageHelper.openPage2(context, bundle,"page://act_webview");
    }


    /**
     * Draws tag text as a rounded, bordered label with centered text. Font size, padding and
     * margins are dp converted to px; radius is used as raw pixels.
     */
    public class IconTextSpan extends ReplacementSpan {
      private float marginRight = 0;
      private float marginLeft = 0;
      private float marginBottom = 0;

      private float padding = 0; //调整内边距
      private int radius = 3;
      private int backgroundColor;
      private int borderColor;
      private float borderWidth = 1;
      /**
       * These initialisers read the outer view's defaults, which apply when the style leaves a
       * value null or zero.
       */
      private int textColor = defaultTextColor;
      private int textSize = defaultTextSize;
      private int fontWeight = 0;
      private float height;

      private float textWidth;

      public IconTextSpan(RichTextBasicStyle style) {


          if (style != null) {
              // Set whenever a style exists, even if style.borderColor is empty.
              this.borderColor = ColorUtils.c(style.borderColor, Color.WHITE);

              if (style.radius != null && style.radius != 0) {
                  this.radius = style.radius;
              }
              if (style.fontWeight != null && style.fontWeight != 0) {
                  this.fontWeight = style.fontWeight;
              }
              if (style.borderWidth != null && style.borderWidth != 0) {
                  this.borderWidth = style.borderWidth;
              }
              if (style.fontSize != null && style.fontSize != 0) {
                  this.textSize = UIUtils.dip2px(context, style.fontSize);
              }
              if (style.padding != null && style.padding != 0) {
                  this.padding = UIUtils.dip2px(context, style.padding);
              }
              if (style.marginLeft != null && style.marginLeft != 0) {
                  this.marginLeft = UIUtils.dip2px(context, style.marginLeft);
              }
              if (style.marginRight != null && style.marginRight != 0) {
                  this.marginRight = UIUtils.dip2px(context, style.marginRight);
              }
              if (style.marginBottom != null && style.marginBottom != 0) {
                  this.marginBottom = UIUtils.dip2px(context, style.marginBottom);
              }

              if (!TextUtils.isEmpty(style.color)) {
                  this.textColor = ColorUtils.c(style.color, Color.WHITE);
              }
              if (!TextUtils.isEmpty(style.backgroundColor)) {
                  this.backgroundColor = ColorUtils.c(style.backgroundColor, Color.WHITE);
              }
          }
            // Computed after the style, so it uses the final text size: a 36px text plus 4dp of
            // 12px gives a 48px label.
            height = textSize + UIUtils.dip2px(4);

          // A zero or missing right margin becomes 5.5dp, so adjacent tags do not touch.
          if (marginRight == 0) {
              marginRight = UIUtils.dip2px( 5.5f);
          }
      }

      @Override
      public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {

          paint.setTextSize(textSize);
          boolean isBlod = this.fontWeight == 1 ? true : false;
          paint.setFakeBoldText(isBlod);

          float textWidth = paint.measureText(text, start, end);
          textWidth = (int) (textWidth);

          this.textWidth = textWidth + padding*2;

          return (int)(textWidth+padding*2 + marginRight+this.marginLeft);
      }

      @Override
      public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
          Paint p = new Paint();
          // 1.绘制背景颜色
          p.setColor(backgroundColor);
          p.setStyle(Paint.Style.FILL);

            // 获得文本从基线到顶部和底部的距离d1和d2
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float d1 = fontMetrics.descent;
            float d2 = fontMetrics.ascent;

            // 标签底部具体的高度 + 内边距
            float labelHeight = height;
            // 计算标签应该垂直居中时的top、bottom
          float labelTop = (d1 - d2 - labelHeight) / 2 + y + d2 - this.marginBottom;
          float labelBottom = labelTop + labelHeight;

          // The fill is inset by borderWidth on every side so it sits inside the stroke drawn
          // next.
          RectF rect = new RectF(x + this.marginLeft + this.borderWidth, labelTop + this.borderWidth,
                  x + this.textWidth + this.marginLeft - this.borderWidth, labelBottom - this.borderWidth);
          canvas.drawRoundRect(rect, radius, radius, p);

         // 2.绘制边框
          p.setColor(borderColor);
          p.setStyle(Paint.Style.STROKE);
          p.setStrokeWidth(UIUtils.dip2px(context, borderWidth));
          RectF rect2 = new RectF(x + this.marginLeft, labelTop, x + this.textWidth + this.marginLeft, labelBottom);
          canvas.drawRoundRect(rect2, radius, radius, p);

          // 3.绘制文本
          TextPaint p1 = new TextPaint();

          p1.setColor(textColor);
          p1.setTextSize(this.textSize);
          p1.setAntiAlias(true);

          boolean isBlod = this.fontWeight == 1 ? true : false;
          p1.setFakeBoldText(isBlod);

          // 2.设置文字居中
          p1.setTextAlign(Paint.Align.CENTER);

          Paint.FontMetrics p1FontMetrics = p1.getFontMetrics();
          float tp1Height = p1FontMetrics.bottom - p1FontMetrics.top;
          // With CENTER alignment, x is the midpoint of the label's width after the left margin.
          float textX = this.textWidth / 2 + x + this.marginLeft;
          // top is negative, so subtracting it turns the centered box top into a baseline: a 48px
          // label at 61 with metrics top -38 and bottom 10 gives textY 98.
          float textY = (labelHeight - tp1Height) / 2.0f + labelTop - p1FontMetrics.top;
          canvas.drawText(text, start, end, textX, textY, p1);
        }
    }

  /**
   * Keeps the plain text width but draws at baseline plus offset, moving glyphs down without
   * changing layout or line height.
   */
  public class OffSetTextSpan extends ReplacementSpan {
    private float offset = 0f;
    public OffSetTextSpan(float offset){
        this.offset = offset;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        return (int) paint.measureText(charSequence, start, end);//测量文本宽度
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.drawText(charSequence,start,end,x,y+offset,paint);//注意,start,end是新文本的start,end,x是drawText的x,y是指基线Y
    }
}

}
