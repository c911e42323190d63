/*
 * Builds a white vertical panel in code: a header row with a title on the left and a tappable
 * "more" text and arrow icon on the right, and below it up to three rows of two rounded question
 * chips. setQuestionData parses a JSON string into PanelData, which then sets the title, the
 * visibility of the more text and the chips. Click listeners read that same PanelData when tapped,
 * so they act on the data parsed most recently. Taps upload click-tracking data through UniApi and
 * are reported to the listener given to setPanelListener. Most methods first ask InstrumentAPI
 * whether a replacement is registered on $surgeonFlag under their key; if so, they pass their
 * arguments to surgeon$dispatch and skip their own body.
 */
package com.zenvelix.commonui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Vertical panel with a header row (title plus an optional "more" link) above a grid of question
 * chips, two per row. It is filled from a JSON string, and taps are reported through
 * ZenvelixFAQPanelListener.
 */
public class ZenvelixFAQPanel extends LinearLayout {

    // Hotpatch dispatch hook.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Set by setPanelListener. While it is null, taps on chips and on the more link do nothing: no
     * tracking upload and no callback.
     */
    private ZenvelixFAQPanelListener panelListener;

    /**
     * Replaced on every setQuestionData call, and set to null when parsing fails. Click listeners
     * read it at tap time rather than capturing it, so chips built earlier look up their item in
     * whatever list is current.
     */
    private PanelData panelData;

    /**
     * Holds one horizontal row per pair of chips, and is emptied and rebuilt by setQuestionData.
     */
    private LinearLayout questionContainer;

    /**
     * Clickable area for the more link; its listener passes panelData.moreLink to
     * onFAQPanelMoreClick.
     */
    private LinearLayout moreContainer;

    private TextView moreText;

    private IconFontTextView moreIcon;

    private RelativeLayout headerLayout;

    private TextView titleView;

    /**
     * onFAQPanelItemClick receives the chip's position in the filtered question list and its link.
     * It is not called for links starting with "tel:", which open the dialer instead.
     */
    public interface ZenvelixFAQPanelListener {
        void onFAQPanelItemClick(int index, View view, String link);
        void onFAQPanelMoreClick(View view, String link);
    }

    /**
     * Each constructor builds the whole view tree at once, so the panel shows its default title
     * and more text before any data is set.
     */
    public ZenvelixFAQPanel(Context context) {
        super(context);
        initViews();
    }

    public ZenvelixFAQPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ZenvelixFAQPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Converts dp to pixels, adding 0.5 before truncating so the result rounds to the nearest
     * pixel; for example, 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
     */
    private int dpToPx(float dp) {
        ISurgeon iSurgeon = $surgeonFlag;
        if(InstrumentAPI.support(iSurgeon, "8")){
            return (Integer) iSurgeon.surgeon$dispatch("8", new Object[]{this, dp});
        }
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Creates every child view once. setQuestionData later only changes their text and visibility
     * and rebuilds the chip rows, so these fields must be assigned before any data arrives.
     */
    private void initViews() {
        ISurgeon iSurgeon = $surgeonFlag;
        if(InstrumentAPI.support(iSurgeon, "4")){
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        setOrientation(VERTICAL);
        // 12dp side padding. Top and bottom start at 0; setQuestionData later sets the bottom to
        // 15dp or 0, depending on whether chips are shown.
        int padding = dpToPx(12);
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(Color.WHITE);

        headerLayout = new RelativeLayout(getContext());
        LayoutParams headerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(42));
        addView(headerLayout, headerLayoutParams);

        titleView = new TextView(getContext());
        titleView.setText("您可能遇到的问题");
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setLines(1);
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerLayout.addView(titleView, titleViewParams);

        moreContainer = new LinearLayout(getContext());
        moreContainer.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams moreContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        moreContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        moreContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        headerLayout.addView(moreContainer, moreContainerParams);
        // Reports a tap only when both a listener and parsed data exist. The link passed on may be
        // empty when the JSON had no moreLink.
        moreContainer.setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon clickSurgeon = $surgeonFlag;
                if(InstrumentAPI.support(clickSurgeon, "1")) {
                    clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                if(panelListener != null && panelData != null) {
                    UniApi.g().uploadClickPropsWithSpmCD(v, "更多按钮", null, "ZenvelixFAQPanel", "moreBtn");
                    panelListener.onFAQPanelMoreClick(v, panelData.moreLink);
                }
            }
        });

        moreText = new TextView(getContext());
        moreText.setText("更多");
        moreText.setTextColor(0xffa5a5a5);
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        moreContainer.addView(moreText);

        moreIcon = new IconFontTextView(getContext());
        moreIcon.setText(R.string.icon_jinrujiantouxiao1);
        moreIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        moreIcon.setTextColor(0xffcccccc);
        moreContainer.addView(moreIcon);

        questionContainer = new LinearLayout(getContext());
        questionContainer.setOrientation(VERTICAL);
        LayoutParams questionContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(questionContainer, questionContainerParams);
    }

    public void setPanelListener(ZenvelixFAQPanelListener l) {
        ISurgeon iSurgeon = $surgeonFlag;
        if(InstrumentAPI.support(iSurgeon, "1")){
            iSurgeon.surgeon$dispatch("1", new Object[]{this, l});
            return;
        }
        this.panelListener = l;
    }

    /**
     * Parses the JSON and refreshes the panel. When parsing returns null, the views stay as they
     * were, but panelData is cleared, so the existing chips and the more link stop responding. An
     * empty moduleName or head keeps the current title or more text.
     */
    @SuppressWarnings("ConstantConditions")
    public void setQuestionData(String jsonString) {
        ISurgeon iSurgeon = $surgeonFlag;
        if(InstrumentAPI.support(iSurgeon, "2")){
            iSurgeon.surgeon$dispatch("2", new Object[]{this, jsonString});
            return;
        }
        panelData = parseData(jsonString);
        if(panelData != null) {
            if(!TextUtils.isEmpty(panelData.moduleName)) {
                titleView.setText(panelData.moduleName);
            }

            // The more text and icon show only when moreLink is non-empty.
            if(!TextUtils.isEmpty(panelData.moreLink)) {
                moreText.setVisibility(VISIBLE);
                moreIcon.setVisibility(VISIBLE);
                if(!TextUtils.isEmpty(panelData.head)) {
                    moreText.setText(panelData.head);
                }
            } else {
                moreText.setVisibility(GONE);
                moreIcon.setVisibility(GONE);
            }

            // Old rows are removed before rebuilding, so repeated calls do not stack chips.
            questionContainer.removeAllViews();

            if(panelData.questionList != null && panelData.questionList.size() > 0) {
                // Keeps the left, top and right padding and adds 15dp of space below the chips.
                int padding = getPaddingLeft();
                int paddingTop = getPaddingTop();
                int paddingRight = getPaddingRight();
                setPadding(padding, paddingTop, paddingRight, dpToPx(15));

                List<ItemData> questionList = panelData.questionList;
                ISurgeon listSurgeon = $surgeonFlag;
                if(InstrumentAPI.support(listSurgeon, "5")) {
                    listSurgeon.surgeon$dispatch("5", new Object[]{this, questionList});
                } else {
                    // One rounded light-grey drawable is built per call and given as background to
                    // each chip created below.
                    GradientDrawable gradientDrawable;
                    ISurgeon drawableSurgeon = $surgeonFlag;
                    if(InstrumentAPI.support(drawableSurgeon, "7")) {
                        gradientDrawable = (GradientDrawable) drawableSurgeon.surgeon$dispatch("7", new Object[]{this});
                    } else {
                        gradientDrawable = new GradientDrawable();
                        float radius = dpToPx(3);
                        // Eight values: an x and a y radius for each of the four corners.
                        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
                        gradientDrawable.setColor(0xfff4f4f4);
                    }

                    final int count = questionList.size();

                    // Shows at most six chips, two per row. With 7 items, i runs 0, 2, 4 and
                    // builds chips 0 to 5, so item 6 is dropped. With 5 items, the third row holds
                    // only chip 4.
                    final int maxSize = 6;
                    for(int i=0; i<count && i<maxSize; i+=2) {
                        LinearLayout container = new LinearLayout(getContext());
                        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(32));
                        // Every row after the first gets a 9dp gap above it.
                        if(i > 0) {
                            containerParams.topMargin = dpToPx(9);
                        }
                        questionContainer.addView(container, containerParams);
                        // A weight sum of 2 with weight 1 per chip gives each chip half the row,
                        // minus the first chip's 9dp right margin. A lone last chip takes only the
                        // left half.
                        container.setWeightSum(2);

                        ItemData item1 = questionList.get(i);
                        final ItemView itemView1 = createItemView(i, item1.title, gradientDrawable);
                        LayoutParams item1Params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                        item1Params.rightMargin = dpToPx(9);
                        container.addView(itemView1, item1Params);

                        if(i+1 < count) {
                            ItemData item2 = questionList.get(i+1);
                            final ItemView itemView2 = createItemView(i+1, item2.title, gradientDrawable);
                            LayoutParams item2Params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                            container.addView(itemView2, item2Params);
                        }
                    }
                }
            } else {
                // With no chips, the bottom padding drops to 0.
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
            }
        }
    }

    /**
     * Returns null for a null string or malformed JSON, and prints the exception. Missing keys
     * become empty strings through optString. questionList stays null when the array is missing or
     * empty, and becomes an empty list when no entry passes the filter; setQuestionData treats
     * both cases as having no chips.
     */
    private PanelData parseData(String jsonString) {
        ISurgeon iSurgeon = $surgeonFlag;
        if(InstrumentAPI.support(iSurgeon, "3")){
            return (PanelData) iSurgeon.surgeon$dispatch("3", new Object[]{jsonString});
        }
        if(jsonString == null) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(jsonString);
            PanelData panelData = new PanelData();
            panelData.moduleName = jo.optString("moduleName");
            panelData.head = jo.optString("head");
            panelData.moreLink = jo.optString("moreLink");
            JSONArray questionJSONArray = jo.optJSONArray("questionList");
            if(questionJSONArray != null && questionJSONArray.length() > 0) {
                panelData.questionList = new ArrayList<ItemData>();
                for(int i=0; i<questionJSONArray.length(); i++) {
                    ItemData itemData = new ItemData();
                    JSONObject jsonObject = questionJSONArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped.
                    if(jsonObject != null) {
                        itemData.title = jsonObject.optString("title");
                        itemData.link = jsonObject.optString("link");
                        itemData.actionId = jsonObject.optString("actionId");
                        itemData.cid = jsonObject.optString("cid");
                        // An item needs both a title and a link. Dropping the others makes chip
                        // indices positions in the filtered list, which is the list the click
                        // listener indexes into.
                        if(!TextUtils.isEmpty(itemData.title) && !TextUtils.isEmpty(itemData.link)) {
                            panelData.questionList.add(itemData);
                        }
                    }
                }
            }
            return panelData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one chip that remembers its index. Its click handler fetches the item at that index
     * from the current panelData at tap time, not from the list it was built from.
     */
    private ItemView createItemView(final int index, final String title, final Drawable gradientDrawable) {
        final ISurgeon iSurgeon = $surgeonFlag;
        if(InstrumentAPI.support(iSurgeon, "6")){
            return (ItemView) iSurgeon.surgeon$dispatch("6", new Object[]{this, index, title, gradientDrawable});
        }
        final ItemView itemView = new ItemView(getContext(), index);
        int hPadding = dpToPx(6);
        itemView.setPadding(hPadding, 0, hPadding, 0);
        itemView.setGravity(Gravity.CENTER);
        itemView.setBackgroundDrawable(gradientDrawable);
        itemView.setTextColor(0xff333333);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Titles stay on one line and are cut with an ellipsis at the end.
        itemView.setSingleLine();
        itemView.setEllipsize(TextUtils.TruncateAt.END);
        itemView.setText(title);
        itemView.setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon clickSurgeon = $surgeonFlag;
                if(InstrumentAPI.support(clickSurgeon, "1")) {
                    clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // The size check covers panelData having been replaced by a shorter list after
                // this chip was built.
                if(panelListener != null && panelData != null && panelData.questionList != null && panelData.questionList.size() > index) {
                    ItemData itemData = panelData.questionList.get(index);
                    // The tracking id is actionId when present, otherwise the chip title. args
                    // stays null unless actionId or cid is present, and then holds only the
                    // non-empty ones.
                    String spmBId = !TextUtils.isEmpty(itemData.actionId) ? itemData.actionId : title;
                    HashMap<String,String> args = null;
                    if(!TextUtils.isEmpty(itemData.actionId) || !TextUtils.isEmpty(itemData.cid)) {
                        args = new HashMap<>();
                        if(!TextUtils.isEmpty(itemData.actionId)) {
                            args.put("actionId", itemData.actionId);
                        }
                        if(!TextUtils.isEmpty(itemData.cid)) {
                            args.put("cid", itemData.cid);
                        }
                    }
                    UniApi.g().uploadClickPropsWithSpmCD(v, "按钮", args, "ZenvelixFAQPanel", spmBId);
                    // Telephone links open the dialer with the number filled in and return without
                    // calling the listener. A failure to start the activity is only logged.
                    if (itemData.link!=null&&itemData.link.startsWith("tel:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(itemData.link));
                            v.getContext().startActivity(intent);
                        } catch (Exception e) {
                            Log.w("StackTrace",e);
                        }
                        return;
                    }
                    panelListener.onFAQPanelItemClick(itemView.index, v, itemData.link);
                }
            }
        });
        return itemView;
    }

    /**
     * TextView that carries its position in the question list.
     */
    private static class ItemView extends TextView {
        public int index;
        public ItemView(Context context, int index) {
            super(context);
            this.index = index;
        }
    }

    /**
     * Parsed JSON: moduleName replaces the title, head replaces the more text, and moreLink is
     * passed on when more is tapped.
     */
    private static class PanelData {
        private String moduleName;
        private String head;
        private String moreLink;
        private List<ItemData> questionList;
    }

    /**
     * One question: title is shown on the chip, link goes to the listener or the dialer, and
     * actionId and cid are used only for click tracking.
     */
    private static class ItemData {
        private String title;
        private String link;
        private String actionId;
        private String cid;
    }
}
