/*
 * Binds one hot-search word entry from a DinamicX template to a HotSearchWordView. Template
 * attributes arrive by numeric key through the onSet*Attribute methods and are stored in fields.
 * onClone copies those fields into another node, and onRenderView hands them to the view's setData
 * in one call. When the width isn't exact, onMeasure sizes the node from the word text, using
 * hasEn to choose the text size and the subtitle to choose the padding. Attributes must be set
 * before measuring and rendering, since both read only the stored fields.
 */
package com.taobao.trip.home.dinamicx.widgetnode;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.view.HotSearchWordView;

import mivevan.android.uniapi.UniApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DXZenvelixHotSearchWordWidgetNode extends DXWidgetNode {

    private String subtitle;
    private String tag;
    private String extra;
    private String word;
    private String extraText;
    private String searchWord;
    private boolean highlight = false;
    private JSONObject extraData;
    private String title;
    /**
     * Created lazily in onMeasure and reused by later measures; it is used only to measure the
     * width of word.
     */
    private TextPaint textPaint;

    @Override
    public DXWidgetNode build(Object o) {
        return new DXZenvelixHotSearchWordWidgetNode();
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }


    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        // Copies only from another node of this class; for any other source it returns before
        // super.onClone, so nothing at all is copied.
        if (!(dxWidgetNode instanceof DXZenvelixHotSearchWordWidgetNode)){
            return;
        }
        super.onClone(dxWidgetNode, b);
        this.searchWord = ((DXZenvelixHotSearchWordWidgetNode) dxWidgetNode).searchWord;
        this.title = ((DXZenvelixHotSearchWordWidgetNode) dxWidgetNode).title;
        this.highlight = ((DXZenvelixHotSearchWordWidgetNode) dxWidgetNode).highlight;
        this.subtitle = ((DXZenvelixHotSearchWordWidgetNode) dxWidgetNode).subtitle;
        this.tag = ((DXZenvelixHotSearchWordWidgetNode) dxWidgetNode).tag;
        this.extra = ((DXZenvelixHotSearchWordWidgetNode) dxWidgetNode).extra;
        this.word = ((DXZenvelixHotSearchWordWidgetNode) dxWidgetNode).word;
        this.extraText = ((DXZenvelixHotSearchWordWidgetNode) dxWidgetNode).extraText;
        this.extraData = ((DXZenvelixHotSearchWordWidgetNode) dxWidgetNode).extraData;
    }

    @Override
    protected View onCreateView(Context context) {
        UnitUtils.init();
        return new HotSearchWordView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpec = View.MeasureSpec.getMode(widthMeasureSpec);
        int hSpec = View.MeasureSpec.getMode(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // When the width isn't fixed it is derived from the text. The text size is 25 if word has
        // an ASCII letter or digit, else 24, and the padding is 66, or 94 when subtitle is
        // non-empty, both passed through UnitUtils.toPixel. E.g. word "3日游" with a subtitle gives
        // toPixel(94) plus the width of "3日游" measured at toPixel(25).
        if (wSpec != View.MeasureSpec.EXACTLY) {
            if (textPaint == null) {
                textPaint = new TextPaint(new Paint());
            }
            textPaint.setTextSize(UnitUtils.toPixel(getDXRuntimeContext().getContext(), hasEn() ? 25 : 24));
            int textPadding = 66;
            if (!TextUtils.isEmpty(subtitle)) {
                textPadding = 94;
            }
            width = UnitUtils.toPixel(getDXRuntimeContext().getContext(), textPadding) + (int) textPaint.measureText(word == null ? "" : word);
        }
        // Height comes only from an EXACTLY spec; any other mode reports 0.
        setMeasuredDimension(width, hSpec == View.MeasureSpec.EXACTLY ? height : 0);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        ((HotSearchWordView) view).setData(title, subtitle, tag, extra, word, extraData, searchWord, highlight);
    }

    @Override
    protected void onSetIntAttribute(long key, int value) {
        if (key == 6379880125393326626L){
            // Any non-zero value turns highlight on and 0 turns it off; other keys go to the base
            // class.
            highlight = value!=0;
        }else{
            super.onSetIntAttribute(key, value);
        }
    }

    @Override
    protected void onSetMapAttribute(long key, JSONObject value) {
        if (key == -5120052788610181205L){
            extraData = value;
        }else{
            super.onSetMapAttribute(key, value);
        }
    }

    @Override
    protected void onSetStringAttribute(long key, String value) {
        // Each recognized key fills one field; unmatched keys fall through to the base class.
        if (key == 703691177836886711L){
            this.searchWord = value;
        }else if (key == 4692255100021272627L){
            this.title = value;
        }else if(key == 35001506941L){
            this.subtitle = value;
        }else if(key == 3824486491288581456L){
            this.tag = value;
        }else if(key == 526934763L){
            this.extra = value;
        }else if(key == 38178040921L){
            this.word = value;
        }else if(key == 19626076547220L){
            this.extraText = value;
        }else {
            super.onSetStringAttribute(key, value);
        }
    }

    /**
     * True when word contains at least one ASCII letter or digit anywhere: "北京" gives false, "北京2"
     * gives true. An empty or null word, or any exception from the regex (which is logged), gives
     * false.
     */
    private boolean hasEn() {
        if (!TextUtils.isEmpty(word)) {
            try {
                String pattern = "[a-zA-Z0-9]";
                Pattern p = Pattern.compile(pattern);
                Matcher m = p.matcher(word);
                return m.find();
            } catch (Exception e) {
                UniApi.getLogger().e("HotSearchWord", e);
            }
        }

        return false;
    }

    /**
     * Builder form of the same factory: like the instance build method, it returns a new, empty
     * node on every call.
     */
    public static class Builder implements IDXBuilderWidgetNode{

        @Override
        public DXWidgetNode build(Object o) {
            return new DXZenvelixHotSearchWordWidgetNode();
        }
    }
}
