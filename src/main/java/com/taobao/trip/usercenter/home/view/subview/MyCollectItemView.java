/*
 * Shows one saved item as a card with a cover image, content type, title, an optional quoted
 * suggestion clipped to two lines, a price and an optional price-drop note, and opens the item's
 * page when tapped. The constructor inflates the layout, looks up the child views and attaches the
 * click listener. setData fills those views from a FavInfosBean and stores favPageUrl, which the
 * listener reads at tap time, so the url stays null until setData has run with an item. The
 * suggestion is clipped by a posted Runnable so it can measure against the laid-out width. Each
 * method first checks InstrumentAPI for a handler in the static $surgeonFlag and passes the call
 * there instead.
 */
package com.taobao.trip.usercenter.home.view.subview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.CornerMaskZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;

import mivevan.android.uniapi.UniApi;

public class MyCollectItemView extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;

    private CornerMaskZenvelixImageView coverImage;
    private TextView contentTypeText;
    private TextView titleText;
    private LinearLayout suggestionLayout;
    private TextView suggestionText;
    private LinearLayout priceLayout;
    private TextView priceText;
    private LinearLayout priceCutLayout;
    private TextView priceCutText;

    private String favPageUrl;

    public MyCollectItemView(Context context) {
        this(context, null);
    }

    public MyCollectItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCollectItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            // attachToRoot is true, so the returned view is this FrameLayout and the lookups below
            // search its newly added children.
            View view = LayoutInflater.from(context).inflate(R.layout.usercenter_home_mycollect_item, this, true);
            coverImage = view.findViewById(R.id.usercenter_home_image);
            coverImage.setRadius(6f);
            contentTypeText = view.findViewById(R.id.usercenter_home_icon);
            titleText = view.findViewById(R.id.usercenter_home_title);
            suggestionLayout = view.findViewById(R.id.usercenter_home_suggestlayout);
            suggestionText = view.findViewById(R.id.usercenter_home_suggest);
            priceLayout = view.findViewById(R.id.usercenter_home_pricelayout);
            priceText = view.findViewById(R.id.usercenter_home_price);
            priceCutLayout = view.findViewById(R.id.usercenter_home_pricecutlayout);
            priceCutText = view.findViewById(R.id.usercenter_home_pricecut);
            // itemClickListener is already set here because field initializers run before the
            // constructor body.
            setOnClickListener(itemClickListener);
        }
    }

    /**
     * Wraps the text in quotes and, if it needs more than maxLine lines, cuts it and ends it with an ellipsis.
     */
    private void setSuggestionText(TextView msgText, int maxLine, String msg, int width) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, msgText, maxLine, msg, width});
        } else {
            try {
                TextPaint paint = msgText.getPaint();
                final String ellipsize = "... ";
                final String quote = "”";
                String richText = "“" + msg + quote;
                // Measures the quoted text with the label's own paint at the given width, with no
                // extra line spacing.
                StaticLayout layout = new StaticLayout(richText, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                if(layout.getLineCount() > maxLine){

                    // getLineStart(maxLine) is where the first extra line begins. E.g. with
                    // maxLine 2 and the third line starting at offset 40, the first 37 chars are
                    // kept plus "... ”"; if that does not lay out in exactly 2 lines, only 34 are
                    // kept.
                    int lineEnd = layout.getLineStart(maxLine);
                    int callb = 3;
                    String cutText = richText.substring(0, lineEnd - callb);
                    cutText = cutText + ellipsize + quote;
                    int lineCount = new StaticLayout(cutText, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false).getLineCount();
                    if(lineCount != maxLine){
                        // still does not fit, cut a few more characters
                        UniApi.getLogger().e("MyCollectItemView","double check");
                        int doubleChecklineEnd = lineEnd - 2 * callb;
                        cutText = richText.substring(0, doubleChecklineEnd);
                        cutText = cutText + ellipsize + quote;
                    }

                    msgText.setText(cutText);
                } else {
                    msgText.setText(richText);
                }
            } catch (Exception ex) {
                UniApi.getLogger().e("MyCollectItemView", ex);
            }
        }
    }

    public void setData(final UserCenterHomeData.MyFavourInfoBean.FavInfosBean favInfo){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, favInfo});
        } else {
            // A null item hides the whole card.
            if (favInfo == null) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);

                favPageUrl = favInfo.favPageUrl;
                contentTypeText.setText(favInfo.contentType);
                titleText.setText(favInfo.title);
                if (!TextUtils.isEmpty(favInfo.suggestionText)) {
                    suggestionLayout.setVisibility(View.VISIBLE);
                    // Posted so the width is read after layout, minus the layout's left and right
                    // padding; favInfo is captured for the later run.
                    suggestionLayout.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                            } else {
                                int width = suggestionLayout.getWidth() - suggestionLayout.getPaddingLeft() - suggestionLayout.getPaddingRight();
                                setSuggestionText(suggestionText, 2, favInfo.suggestionText, width);
                            }
                        }
                    });
                } else {
                    suggestionLayout.setVisibility(View.GONE);
                }
                priceText.setText(favInfo.price);
                if (TextUtils.isEmpty(favInfo.price)) {
                    // INVISIBLE rather than GONE keeps the price row's space when there is no
                    // price.
                    priceLayout.setVisibility(View.INVISIBLE);
                } else {
                    priceLayout.setVisibility(View.VISIBLE);
                }
                // priceCut must equal the string "true" and priceCutNum must be non-empty; e.g.
                // "12" shows 比收藏时降价¥12.
                if (TextUtils.equals(favInfo.priceCut, "true") && !TextUtils.isEmpty(favInfo.priceCutNum)) {
                    priceCutText.setText("比收藏时降价¥" + favInfo.priceCutNum);
                    priceCutLayout.setVisibility(View.VISIBLE);
                } else {
                    priceCutLayout.setVisibility(View.INVISIBLE);
                }
                coverImage.setImageUrl(favInfo.imageUrl);

            }
        }
    }

    /**
     * Opens favPageUrl as last stored by setData, with empty tracking names and no extra data.
     */
    private OnClickListener itemClickListener = new OnSingleClickListener(){
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onSingleClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
            } else {
                OpenPageHelper.openPageWithUT(MyCollectItemView.this, getContext(), favPageUrl, "", "", null);
            }
        }
    };
}
