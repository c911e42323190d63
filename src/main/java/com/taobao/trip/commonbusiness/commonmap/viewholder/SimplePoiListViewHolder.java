/*
 * Binds one POI list item onto a reusable row view: a title with an optional type label drawn as
 * an orange rounded badge, a distance line, optional opening-time and rating lines, a phone button
 * and a navigation button. bindData reads the item bean, shows or hides each text view through
 * setPrefixedText, and wires click listeners that dial the phone or open a map app routed from the
 * highlighted marker held in CommonMapConfig to the item's coordinates. It then registers an
 * exposure tag for analytics. The badge span is built on first need and reused by later binds of
 * the same holder.
 */
package com.taobao.trip.commonbusiness.commonmap.viewholder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.zenvelix.map.api.position.LatLng;
import com.taobao.trip.commonbusiness.commonmap.biz.CommonMapConfig;
import com.taobao.trip.commonbusiness.commonmap.model.PoiListViewBean;
import com.taobao.trip.commonbusiness.commonmap.utils.CommonMapUtils;
import com.taobao.trip.commonui.util.UIUtils;
import com.ut.mini.UTAnalytics;

import mivevan.android.context.StaticContext;

import java.util.HashMap;

/**
 * 可复用的简单模式Holder布局Holder
 */
public class SimplePoiListViewHolder extends BasePoiListViewHolder {

    /**
     * Item from the most recent bindData call; replaced each time the holder is rebound.
     */
    private PoiListViewBean.PoiListItemBean mPoiData;

    private TextView titleSeqTx;
    private TextView mTitleText;
    private TextView mDistanceText;
    private TextView titleGoTx;
    private TextView telTx;
    private View divider;

    private TextView openTimeTx;
    private TextView ratingTx;
    private View extraInfoContainer;

    private static final String OPEN_TIME = "营业时间";
    private static final String SCORE = "分";
    private static final String FROM_HOTEL = "距酒店";

    private static final int TYPE_BACKGROUND_COLOR = Color.parseColor("#ffb200");
    private static final int TYPE_BACKGROUND_RADIUS_IN_DIP = 2;
    private static final int TYPE_TEXT_SIZE_IN_DIP = 12;

    /**
     * Built on the first bind whose item has both a title and a type, then reused for every later
     * title of this holder; it holds only pixel sizes, no per-item state.
     */
    RoundBackgroundSpan span;

    public SimplePoiListViewHolder(View rootView) {
        super(rootView);
        titleSeqTx = (TextView) rootView.findViewById(R.id.map_detail_poi_title_seq);
        mTitleText = (TextView) rootView.findViewById(R.id.map_simple_item_title_name);
        mDistanceText = (TextView) rootView.findViewById(R.id.map_detail_poi_title_distance);
        titleGoTx = (TextView) rootView.findViewById(R.id.map_detail_poi_title_go);
        telTx = (TextView) rootView.findViewById(R.id.map_detail_poi_phone);
        divider = rootView.findViewById(R.id.v_hotel_divider);
        openTimeTx = rootView.findViewById(R.id.open_time);
        ratingTx = rootView.findViewById(R.id.rating);
        extraInfoContainer = rootView.findViewById(R.id.extra_info_container);
    }

    /**
     * 定制Text，通过prefix和suffix添加指定前缀和后缀
     *
     * @param textView 待设置Text
     * @param prefix   前缀
     * @param content  文字主体
     * @param suffix   后缀
     */
    private void setPrefixedText(TextView textView, String prefix, String content, String suffix) {
        // Empty or null content hides the view, so a prefix or suffix is never shown alone; e.g.
        // prefix "距酒店" with content "500m" and no suffix yields "距酒店500m".
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(prefix)) {
                sb.append(prefix);
            }
            sb.append(content);
            if (!TextUtils.isEmpty(suffix)) {
                sb.append(suffix);
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(sb.toString());
        }
    }

    /**
     * Bean数据列表绑定方法
     */
    public void bindData(final PoiListViewBean.PoiListItemBean poiItemBean, int position) {
        if (poiItemBean == null) {
            return;
        }
        // Stores the bean as the root view's tag, replacing any earlier item when the holder is
        // recycled.
        rootView.setTag(poiItemBean);
        this.mPoiData = poiItemBean;

        //set title
        String title = poiItemBean.imageTitle;
        String type = poiItemBean.poiType;

        // Three cases: no title hides the view, a title without a type shows plain text, and a
        // title with a type appends the type as a badge.
        if (TextUtils.isEmpty(title)) {
            mTitleText.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(type)) {
            mTitleText.setText(title);
            mTitleText.setVisibility(View.VISIBLE);
        } else {
            if (span == null) {
                int radus = UIUtils.dip2px(StaticContext.c(), TYPE_BACKGROUND_RADIUS_IN_DIP);
                int padding = radus;
                int textsize = UIUtils.dip2px(StaticContext.c(), TYPE_TEXT_SIZE_IN_DIP);
                span = new RoundBackgroundSpan(radus, padding, textsize);
            }

            SpannableStringBuilder title_SS = new SpannableStringBuilder();
            title_SS.append(title);
            title_SS.append(" ");
            title_SS.append(type);

            // Skips the title and the single space so only the type gets the badge; e.g. a
            // 9-character title with type "景点" gives start 10 and end 12.
            int start = title.length() + 1;
            int end = start + type.length();
            title_SS.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTitleText.setVisibility(View.VISIBLE);
            mTitleText.setText(title_SS);
        }


        //set TEL
        final String tel = poiItemBean.tel;
        // The divider is shown or hidden together with the phone button.
        if (TextUtils.isEmpty(tel)) {
            divider.setVisibility(View.GONE);
            telTx.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            telTx.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind so they capture the current bean and phone number
        // rather than those of an earlier item.
        titleGoTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a highlighted marker exists, since it supplies the route's
                // start point and name.
                if (poiItemBean != null && (CommonMapConfig.getInstance().mHightMarker != null)) {
                    LatLng start = CommonMapConfig.getInstance().mHightMarker.getLatLng();
                    LatLng end = null;
                    // Missing or non-numeric coordinates make parsing throw; end then stays null
                    // and is still passed to openMapApp.
                    try {
                        end = new LatLng(Double.parseDouble(poiItemBean.latitude), Double.parseDouble(poiItemBean.longitude));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonMapUtils.openMapApp(v.getContext(),start, CommonMapConfig.getInstance().mHightMarker.getPoiTitle(),
                            end,poiItemBean.imageTitle);
                }
            }
        });

        telTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tel)) {
                    CommonMapUtils.dial(v.getContext(), tel);
                }
            }
        });

        String distance = poiItemBean.distance;
        setPrefixedText(mDistanceText, FROM_HOTEL, distance, null);

        String openTime = poiItemBean.openTime;
        setPrefixedText(openTimeTx, OPEN_TIME, openTime, null);

        String score = poiItemBean.score;
        setPrefixedText(ratingTx, null, score, SCORE);

        // The container is hidden only when both opening time and score are empty; distance lives
        // outside it and is handled on its own.
        if (TextUtils.isEmpty(openTime) && TextUtils.isEmpty(score)) {
            extraInfoContainer.setVisibility(View.GONE);
        } else {
            extraInfoContainer.setVisibility(View.VISIBLE);
        }

        String poiType = poiItemBean.poiType;
        UTSetExposureTagOnHolder(position, poiType);

    }

    /**
     * 曝光坑位，用作埋点
     *
     * @param position 坑位
     * @param spm2Type 埋点使用
     */
    private void UTSetExposureTagOnHolder(int position, String spm2Type) {
        // The spm value encodes the row position, and the item's type is sent alongside it.
        HashMap<String, String> map = new HashMap<>(2);
        String spm = CommonMapUtils.generateSpm("hotel_poi_list", "list", position);
        map.put("spm", spm);
        map.put("poiType", spm2Type);
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mTitleText, "poilist", String.valueOf(position), map);
    }

    /**
     * 圆角背景文字Span
     */
    public static class RoundBackgroundSpan extends ReplacementSpan {
        int radius;
        int padding;
        int textSize;

        public RoundBackgroundSpan(int radius, int padding, int textSize) {
            this.radius = radius;
            this.padding = padding;
            this.textSize = textSize;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

            // Remembers the surrounding text size to centre the smaller badge text vertically
            // within the line.
            int oldTextSize = (int) paint.getTextSize();
            paint.setTextSize(textSize);

            int width = Math.round(paint.measureText(text, start, end));

            // Inset is half the size difference; e.g. 16px surrounding text with a 12px badge
            // gives a 2px inset at top and bottom.
            int padding_top_bottom = (oldTextSize - textSize) / 2;

            // Width adds padding on both sides, matching the width reported by getSize so the
            // badge fills exactly the reserved space.
            RectF rect = new RectF(x, top + padding_top_bottom, x + width + padding * 2, bottom - padding_top_bottom);
            paint.setColor(TYPE_BACKGROUND_COLOR);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setColor(Color.WHITE);

            //字体向上补偿padding_top_bottom
            canvas.drawText(text, start, end, x + padding, y - padding_top_bottom, paint);

        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Measuring at the badge text size keeps the reserved width equal to what draw paints;
            // e.g. 20px of text with 2px padding reserves 24px. The font metrics are left
            // untouched, so line height still follows the surrounding text.
            paint.setTextSize(textSize);
            return Math.round(paint.measureText(text, start, end)) + padding * 2;
        }
    }

}
