/*
 * Shows an icon-font glyph in a DinamicX widget node by inflating a layout and setting up its
 * IconFontTextView. The string and int attribute setters store the icon text, font name, italic
 * flag, colour and size. onRenderView applies these to the view it finds by id, and onClone copies
 * them between nodes. onMeasure keeps the last exact width and height in fields, so a later pass
 * that is not exact reuses them. Each method first offers the call to a static ISurgeon hook and
 * skips its own body when InstrumentAPI accepts the method's key.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import mivevan.android.uikit.iconfont.IconFontTextView;
import mivevan.android.uikit.iconfont.IconFontUtils;

public class DXZenvelixIconFontViewWidgetNode extends DXWidgetNode {

    private static transient ISurgeon $surgeonFlag;
    
    /**
     * These two fields persist across measure passes. onClone does not copy them, so a clone
     * starts at 0 until it gets an exact spec.
     */
    private int measuredWidth;
    
    private int measuredHeight;
    
    private String fontName;
    
    private boolean italic;
    
    private String iconText;
    
    private int textColor;
    
    private int textSize;
    
    public static class Builder implements IDXBuilderWidgetNode {

        private static transient ISurgeon $surgeonFlag;
        
        /**
         * Creates a fresh node on each call unless the Builder's own hook takes the call.
         */
        @Override
        public DXWidgetNode build(Object o) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, o});
            }
            return new DXZenvelixIconFontViewWidgetNode();
        }
    }
    @Override
    public DXWidgetNode build(Object o) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, o});
        }
        return new DXZenvelixIconFontViewWidgetNode();
    }
    
    @Override
    protected void onBindEvent(@NonNull Context context, @NonNull View view, long eventId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, context, view, eventId});

            return ;
        }
        super.onBindEvent(context, view, eventId);
    }
    
    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, dxWidgetNode, b});

            return ;
        }
        if (null == dxWidgetNode || !(dxWidgetNode instanceof DXZenvelixIconFontViewWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXZenvelixIconFontViewWidgetNode zenvelixIconFontViewWidgetNode = (DXZenvelixIconFontViewWidgetNode) dxWidgetNode;
        this.fontName = zenvelixIconFontViewWidgetNode.fontName;
        this.italic = zenvelixIconFontViewWidgetNode.italic;
        this.iconText = zenvelixIconFontViewWidgetNode.iconText;
        this.textColor = zenvelixIconFontViewWidgetNode.textColor;
        this.textSize = zenvelixIconFontViewWidgetNode.textSize;
    }
    
    @NonNull
    @Override
    protected View onCreateView(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, context});
        }
        // Inflated without a parent. onRenderView relies on this layout containing an
        // IconFontTextView with id tv.
        return LayoutInflater.from(context).inflate(R.layout.dx_zenvelix_iconfont_layout, null, false);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, widthMeasureSpec, heightMeasureSpec});

            return ;
        }
        // The base measurement runs first, and setMeasuredDimension below then overrides it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = DXMeasureSpec.getMode(widthMeasureSpec);
        int heightMode = DXMeasureSpec.getMode(heightMeasureSpec);
        boolean widthExactly = widthMode == View.MeasureSpec.EXACTLY;
        boolean heightExactly = heightMode == View.MeasureSpec.EXACTLY;
        
        // A side measured in any other mode keeps its previous value. A first pass with width
        // EXACTLY 48 and a second pass with AT_MOST 100 both give width 48, while a node that was
        // never measured exactly reports 0.
        if (widthExactly) {
            this.measuredWidth = DXMeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightExactly) {
            this.measuredHeight = DXMeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }
    
    @Override
    protected void onRenderView(@NonNull Context context, @NonNull View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context, view});

            return ;
        }
        super.onRenderView(context, view);
        IconFontTextView iconImageView = view.findViewById(R.id.tv);
        // Size and colour are applied only together with non-empty icon text. With empty text, the
        // view keeps whatever text, size and colour it already had.
        if (!TextUtils.isEmpty(this.iconText)) {
            iconImageView.setText(IconFontUtils.getIconFontText(this.iconText));
            // textSize is taken as raw pixels, not sp.
            iconImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            iconImageView.setTextColor(this.textColor);
        }
        // An empty or null font name leaves the view's current font unchanged.
        if (!TextUtils.isEmpty(this.fontName)) {
            iconImageView.setFontWithName(this.fontName);
        }
        // The style is always set, so a false italic flag resets a previously italic view to
        // normal.
        if (this.italic) {
            iconImageView.setFontStyle(Typeface.ITALIC);
        } else {
            iconImageView.setFontStyle(Typeface.NORMAL);
        }
        
    }
    
    @Override
    protected void onSetIntAttribute(long attrId, int value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, attrId, value});

            return ;
        }
        if (attrId == 3527554185889034042L) {
            // Any non-zero value, for example 2 or -1, counts as italic.
            this.italic = value != 0 ? true : false;
        } else if (attrId == 5737767606580872653L) {
            this.textColor = value;
        } else if (attrId == 6751005219504497256L) {
            this.textSize = value;
        } else {
            super.onSetIntAttribute(attrId, value);
        }
    }
    
    @Override
    protected void onSetStringAttribute(long attrId, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, attrId, value});

            return ;
        }
        // Two string ids are handled here; everything else goes to the base class.
        if (attrId == 2639694824232449600L) {
            this.fontName = value;
        } else if (attrId == 38178040921L) {
            this.iconText = value;
        } else {
            super.onSetStringAttribute(attrId, value);
        }
    }

}
