/*
 * Shows a full-screen, bottom-anchored dialog that lists notice details parsed from a JSON
 * payload. Three close targets all route through dismiss. bindContent clears the container,
 * inflates one title-plus-rich-text row for each showContents entry whose actionCode is 4 and that
 * carries rtfContentList, and then appends a blank spacer. show and dismiss report exposure and
 * close events, but only when spmAb is non-empty, so setSpmAb and setPageName must run before
 * show.
 */
package com.taobao.trip.crossbusiness.widget.noticeView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.crossbusiness.utils.TextParser;
import com.taobao.trip.crossbusiness.widget.BottomDialog;

import mivevan.android.uniapi.UniApi;

import app.util.StringPairBuilder;
import app.util.WindowPadder;

public class NoticeBottomDialog extends BottomDialog {

    private View topView;
    private ImageView closeButton;
    private SuperTextView closeBottomView;
    private LinearLayout contentLayout;
    private String pageName;
    private String spmAb;

    public NoticeBottomDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
        }
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.traffic_notice_bottom_dialog;
    }

    @Override
    public void initViews() {
        topView = findViewById(R.id.top);
        closeButton = findViewById(R.id.close);
        closeBottomView = findViewById(R.id.close_bottom);
        contentLayout = findViewById(R.id.flight_notice_content);

        // Tapping the top view or either close control calls the overridden dismiss, so every
        // close path is tracked the same way.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setupWindow() {
        Window win = getWindow();
        if (win != null) {
            // Width and height are both MATCH_PARENT with bottom gravity, so the window covers the
            // screen; the updated attributes are applied through onWindowAttributesChanged.
            WindowManager.LayoutParams wl = WindowPadder.applyPadding(win, 0, 0, 0, 0);
            wl.gravity = Gravity.BOTTOM;
            wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
            wl.height = LinearLayout.LayoutParams.MATCH_PARENT;
            this.onWindowAttributesChanged(wl);
        }
    }


    @Override
    public void dismiss() {
        // The close event is sent before super.dismiss and is skipped when spmAb is null or empty;
        // its name is built from spmAb plus the .popViewClose.click suffix.
        if(!TextUtils.isEmpty(spmAb)){
            UniApi.getTracker().uploadClickProps(null, "NoticeBottomDialog", null,
                    StringPairBuilder.appendPair(new StringBuilder(), spmAb, ".popViewClose.click"));
        }
        super.dismiss();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSpmAb(String spmAb) {
        this.spmAb = spmAb;
    }

    public void bindContent(JSONObject data) {
        // Clearing first makes a repeated call replace the rows instead of appending to them; this
        // needs contentLayout, which initViews sets.
        contentLayout.removeAllViews();
        try {

            // A missing showContents key or a malformed entry throws inside the try, and the
            // exception is only printed. Rows added before the failure stay, without the trailing
            // spacer.
            JSONArray contents = data.getJSONArray("showContents");
            for (int i = 0; i < contents.size(); i++) {
                JSONObject itemData = contents.getJSONObject(i);
                // Only entries with actionCode 4 and an rtfContentList become rows; the
                // actionCode-2 entries that NoticeTopView uses are skipped here.
                if (itemData.containsKey("actionCode") && itemData.getInteger("actionCode") == 4) {
                    if (itemData.containsKey("rtfContentList")) {
                        JSONArray rtfContentList = itemData.getJSONArray("rtfContentList");
                        String title = itemData.getString("title");

                        View view = LayoutInflater.from(getContext()).inflate(R.layout.traffic_notice_bottom_dialog_detail_item, null);
                        SuperTextView mTitle = view.findViewById(R.id.flight_notice_detail_title);
                        TextView mContent = view.findViewById(R.id.flight_notice_detail_content);
                        mTitle.setText(title);
                        // titleColor tints both the title drawable and the text; a color string
                        // that Color.parseColor can't parse throws and ends the whole bind at the
                        // catch.
                        if(itemData.containsKey("titleColor")){
                            mTitle.setDrawableTint(Color.parseColor(itemData.getString("titleColor")));
                            mTitle.setTextColor(Color.parseColor(itemData.getString("titleColor")));
                        }
                        TextParser textParser = new TextParser();
                        // Each rich-text segment is appended at 14dp in its own color, or #A5A5A5
                        // when none is given. For example, {content:"A", color:"#FF0000"} then
                        // {content:"B"} give a red A followed by a grey B in one TextView.
                        for (int j = 0; j < rtfContentList.size(); j++) {
                            JSONObject item = rtfContentList.getJSONObject(j);
                            if(item.containsKey("color")){
                                textParser.addText(item.getString("content"), UIUtils.dip2px(getContext(), 14), Color.parseColor(item.getString("color")));
                            }else {
                                textParser.addText(item.getString("content"), UIUtils.dip2px(getContext(), 14), Color.parseColor("#A5A5A5"));
                            }
                        }
                        textParser.applyToView(mContent);
                        contentLayout.addView(view);
                    }
                }
            }

            // A 50dp empty view ends the list, leaving blank space below the last row.
            View bottomView = new View(getContext());
            LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    UIUtils.dip2px(getContext(), 50));
            contentLayout.addView(bottomView, bottomLayoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        // Exposure is reported before the dialog appears, using spmAb plus .popView.show and
        // pageName, and only when spmAb is non-empty.
        if(!TextUtils.isEmpty(spmAb)){
            UniApi.getTracker().trackExposure(StringPairBuilder.appendPair(new StringBuilder(), spmAb,
                        ".popView.show"), pageName, "NoticeBottomDialog", null);
        }
        super.show();
    }

}
