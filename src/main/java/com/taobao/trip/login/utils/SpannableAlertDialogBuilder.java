/*
 * Extends AlertDialogBuilder so the dialog message can hold clickable links. It restyles the
 * content TextView once the base builder reports it ready, giving it grey text, link handling,
 * extra line spacing and side margins.
 */
package com.taobao.trip.login.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;

import mivevan.android.appcompat.widget.AlertDialogBuilder;

/**
 * 支持带有可点击的超链文本
 */
public class SpannableAlertDialogBuilder extends AlertDialogBuilder {
    private static transient ISurgeon $surgeonFlag;

	public SpannableAlertDialogBuilder(Context context){
		super(context);
	}

	/**
	 * Receives the dialog's message view; a null view is left untouched. LinkMovementMethod lets
	 * clickable spans in the text respond to taps.
	 */
	@Override
	protected void onContentViewReady(TextView textView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, textView});
            return;
        }

		if(textView != null){
            textView.setTextColor(Color.parseColor("#999999"));

			//支持文本中的超链
			textView.setMovementMethod(LinkMovementMethod.getInstance());

			//增加文本行间距
			textView.setLineSpacing(Utils.dip2px(textView.getContext(), 3), 1);

			// Line spacing adds 3 dp per line with multiplier 1. The new LinearLayout params
			// replace any existing ones, with 6 dp margins on the left and right.
			int padding = Utils.dip2px(textView.getContext(), 6);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = padding;
			params.rightMargin = padding;
			textView.setLayoutParams(params);
		}
	}

}
