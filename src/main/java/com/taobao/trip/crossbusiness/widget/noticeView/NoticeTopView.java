/*
 * Renders a rotating notice banner from the same showContents JSON that NoticeBottomDialog reads.
 * bindData keeps entries whose actionCode is 2 and turns each into a one-line SuperTextView. It
 * packs these flipperCount at a time into vertical pages of a ViewFlipper, which flips every
 * 2500ms when there is more than one page. Tapping a line opens its linkUrl in a web page or,
 * without a link, opens NoticeBottomDialog on the whole payload. flipperCount is read during
 * bindData, so setFlipperCount must come before it.
 */
package com.taobao.trip.crossbusiness.widget.noticeView;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import app.util.StringPairBuilder;

public class NoticeTopView extends FrameLayout {

    /**
     * Holds the value returned by inflating with attachToRoot true, which is this view itself
     * rather than the layout's own root.
     */
    public View rootView;

    /**
     * Number of notice lines stacked on one flipper page; setFlipperCount keeps it above zero
     * because bindData divides by it.
     */
    private int flipperCount = 1;
    private String pageName;
    private String spmAb;

    public NoticeTopView(@NonNull Context context) {
        super(context);
        init();
    }

    public NoticeTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoticeTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NoticeTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        ViewGroup.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.traffic_top_notice_layout, this, true);
    }

    public void setFlipperCount(int flipperCount) {
        if (flipperCount > 0)
            this.flipperCount = flipperCount;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSpmAb(String spmAb) {
        this.spmAb = spmAb;
    }

    public void bindData(JSONObject data) {
        // A null or empty payload returns without touching children or visibility, so whatever was
        // bound before stays shown.
        if (data == null || data.isEmpty()) {
            return;
        }

        try {

            ViewFlipper mViewFlipper = findViewById(R.id.flight_notice_vf_layout);
            // Old pages are dropped so that a rebind replaces the banner content.
            mViewFlipper.removeAllViews();

            List<View> viewList = new ArrayList<>();

            if(data.containsKey("showContents")){
                JSONArray contents = data.getJSONArray("showContents");
                // hasNotice is shared by the whole loop and never reset. Once one entry yields
                // content, later actionCode-2 entries are kept even if their text is empty.
                boolean hasNotice = false;
                for (int i = 0; i < contents.size(); i++) {
                    JSONObject itemData = contents.getJSONObject(i);
                    if (itemData.containsKey("actionCode") && itemData.getInteger("actionCode") == 2) { // 顶部轮播

                        String title = itemData.getString("title");
                        String linkUrl = itemData.getString("linkUrl");
                        String itemDataString = "";
                        // contentList takes priority: rtfContentList is read only when the
                        // contentList key is absent, and in either case only the first element
                        // supplies the text.
                        if (itemData.containsKey("contentList")) {
                            JSONArray contentList = itemData.getJSONArray("contentList");
                            if (contentList != null && !contentList.isEmpty()) {
                                itemDataString = contentList.getString(0);
                                hasNotice = true;
                            }
                        } else if (itemData.containsKey("rtfContentList")) {
                            JSONArray contentList = itemData.getJSONArray("rtfContentList");
                            if (contentList != null && !contentList.isEmpty()) {
                                try {
                                    itemDataString = contentList.getJSONObject(0).getString("content");
                                }catch (Exception e){
                                    // text stays empty when the first entry can't be read
                                }
                                hasNotice = true;
                            }
                        }

                        if (hasNotice) {
                            SuperTextView superTextView = (SuperTextView) LayoutInflater.from(getContext())
                                    .inflate(R.layout.traffic_top_notice_item_layout, null);
                            // Removes every occurrence of the title followed by a colon. For
                            // example, title "Delay" and text "Delay:Flight late" give "Flight
                            // late"; a null title makes the search string "null:".
                            if (itemDataString.contains(title + ":")) {
                                itemDataString = itemDataString.replace(title + ":", "");
                            }
                            superTextView.setText(itemDataString);
                            superTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // linkUrl is captured per entry, and a non-empty one opens the
                                    // web page route with it as the url extra. Otherwise the click
                                    // is tracked and a new NoticeBottomDialog is bound to the full
                                    // payload, so it shows the actionCode-4 entries rather than
                                    // the tapped line.
                                    if (!TextUtils.isEmpty(linkUrl)) {

                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", linkUrl);
                                        UniApi.getNavigator().openPage(getContext(), "page://act_webview", bundle);
                                    } else {
                                        UniApi.getTracker().uploadClickProps(null, "NoticeTopView", null,
                                                StringPairBuilder.appendPair(new StringBuilder(), spmAb, ".yellowTip.click"));
                                        NoticeBottomDialog bottomDialog = new NoticeBottomDialog(getContext());
                                        bottomDialog.setSpmAb(spmAb);
                                        bottomDialog.setPageName(pageName);
                                        bottomDialog.bindContent(data);
                                        bottomDialog.show();
                                    }
                                }
                            });

                            viewList.add(superTextView);
                        }
                    }
                }

                if (viewList.size() > 0) {
                    // The page count is the ceiling of views over flipperCount. For example, 5
                    // views with flipperCount 2 give 5/2 = 2, plus 1 for the remainder, so 3
                    // pages.
                    int itemCount = viewList.size() / flipperCount;
                    if (viewList.size() % flipperCount != 0) {
                        itemCount = viewList.size() / flipperCount + 1;
                    }

                    // index advances by flipperCount per page (0, 2, 4 in that example). The inner
                    // loop stops at the end of the list, so the last page may hold fewer lines.
                    for(int i = 0, index = 0; i < itemCount; i++,  index = index + flipperCount) {
                        LinearLayout linearLayout = new LinearLayout(getContext());
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayout.setLayoutParams(layoutParams);
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        layoutParams.leftMargin = UIUtils.dip2px(getContext(), 12);
                        layoutParams.rightMargin = UIUtils.dip2px(getContext(), 12);

                        for(int j = 0; j < flipperCount; j++){
                            if (index + j < viewList.size()) {
                                linearLayout.addView(viewList.get(index + j));
                            }else {
                                break;
                            }

                        }
                        mViewFlipper.addView(linearLayout);
                    }

                    // A single page needs no animation; stopFlipping also halts flipping left over
                    // from an earlier bind that had several pages.
                    if(mViewFlipper.getChildCount() > 1){
                        Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.anim_marquee_in);
                        Animation animOut = AnimationUtils.loadAnimation(getContext(), R.anim.anim_marquee_out);
                        mViewFlipper.setInAnimation(animIn);
                        mViewFlipper.setOutAnimation(animOut);
                        mViewFlipper.setFlipInterval(2500);
                        mViewFlipper.startFlipping();
                    }else {
                        mViewFlipper.stopFlipping();
                    }
                }
                // Visibility follows hasNotice; each entry that set it also added a view, so a
                // shown banner has at least one page. spmAb and pageName are read here for
                // exposure and again on each tap.
                if (hasNotice) {
                    findViewById(R.id.flight_notice_line).setVisibility(View.GONE);
                    UniApi.getTracker().trackExposure(spmAb + ".yellowTip.show", pageName, "NoticeTopView", null);
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            }else {
                setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
