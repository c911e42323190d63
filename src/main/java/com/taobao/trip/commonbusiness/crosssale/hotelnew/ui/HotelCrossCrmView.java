/*
 * Shows a hotel cross-sale card whose title, optional action button and a row of hotel cards are
 * built from the first entry of a page-resources response. fetchData stores the request parameters
 * and hands the request to a CrossPresenter that is built with this view, and renderView turns the
 * response into views. renderView reads the stored parameters for click tracking, so fetchData is
 * expected to run first. Each click opens a URL through Nav and then reports tracking arguments
 * through UniApi. These arguments are parsed from a query-style trackInfo string, and rendering
 * itself reports one exposure event.
 */
package com.taobao.trip.commonbusiness.crosssale.hotelnew.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.nav.Nav;
import com.taobao.trip.commonbusiness.crosssale.hotelnew.net.HotelCrossPagResourcesNet;
import com.taobao.trip.commonbusiness.crosssale.hotelnew.net.RequestParams;
import com.taobao.trip.commonbusiness.crosssale.hotelnew.presenter.CrossPresenter;
import com.taobao.trip.commonbusiness.crosssale.hotelnew.presenter.IPresenter;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * Acts as the presenter for callers, because fetchData forwards to the inner presenter, and as the
 * view that receives renderView.
 */
public class HotelCrossCrmView extends FrameLayout implements IPresenter, IView {
    static final String TAG = "HotelCrossCrmView";
    /**
     * Created in initView with this view, so every constructor path gets a presenter before
     * fetchData can be called.
     */
    private IPresenter mPresenter;
    Context mContext;

    private TextView mTitle;

    private RelativeLayout mTitleLayout;

    private LinearLayout mHotelLayout;

    TextView mBtn;
    /**
     * Set by fetchData; its spm builds the spm string of every click event, and buildTrackSpm uses
     * it for the exposure event.
     */
    RequestParams mRequestParams;
    /**
     * Kept as a field because the title and button listeners read it when clicked, so a later
     * renderView changes where they navigate.
     */
    private HotelCrossPagResourcesNet.HotelCrossPageData.ResultBean.CrossOverBean.DataBean.ContentBean mHotelDataBean;

    /**
     * Each of the three constructors runs initView, so the child views exist however the view is
     * created.
     */
    public HotelCrossCrmView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HotelCrossCrmView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HotelCrossCrmView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Joins spm and positionSpms with a dot, e.g. "a.b" and "c" give "a.b.c". It returns an empty
     * string when the params are null or either part is empty.
     */
    private String buildTrackSpm() {
        String ret = "";
        if (mRequestParams != null && !TextUtils.isEmpty(mRequestParams.spm) && !TextUtils.isEmpty(mRequestParams.positionSpms)) {
            ret = mRequestParams.spm + "." + mRequestParams.positionSpms;
        }
        return ret;
    }


    private void initView(Context context) {
        mContext = context;
        mPresenter = new CrossPresenter(this);
        // Inflating against this view without attaching gives the root its layout params; addView
        // below then attaches it once.
        View view = LayoutInflater.from(context).inflate(R.layout.commbiz_cross_hotel_layout, this, false);
        mTitle = view.findViewById(R.id.tv_title);
        mTitleLayout = view.findViewById(R.id.rl_title_layout);
        mHotelLayout = view.findViewById(R.id.ll_hotel_list);
        mBtn = view.findViewById(R.id.tv_order_btn);
        addView(view);
    }

    /**
     * 解析uri的后缀的参数 eg id=3546&a=234
     */
    final HashMap<String, String> parseQueryParams(String query) {
        // Null or empty input yields null, not an empty map, so callers must check before using
        // the result.
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        String[] params = query.split("&");
        HashMap<String, String> map = new HashMap<String, String>();
        for (String param : params) {
            if (!TextUtils.isEmpty(param)) {
                // The limit of 2 keeps any later '=' inside the value. For example
                // "id=3546&a=2=3&x" gives {id=3546, a=2=3}; "x" has no '=' and is dropped, and a
                // repeated key keeps its last value.
                String[] keyAndValue = param.split("=", 2);
                if (keyAndValue.length > 1) {
                    map.put(keyAndValue[0], keyAndValue[1]);
                }
            }
        }
        return map;
    }


    @Override
    public void fetchData(RequestParams requestParams) {
        mRequestParams = requestParams;
        mPresenter.fetchData(requestParams);
    }

    @Override
    public void renderView(HotelCrossPagResourcesNet.HotelCrossPageData pageData) {
        // Any break in the chain down to the first data entry's hotel list hides the whole card.
        // This also makes sure the width split below never divides by zero hotels.
        if (pageData == null || pageData.getResult() == null || pageData.getResult().getCrossOverBean() == null
            || !CollectionUtils.isNotEmpty(pageData.getResult().getCrossOverBean().getData())
            || pageData.getResult().getCrossOverBean().getData().get(0) == null
            || pageData.getResult().getCrossOverBean().getData().get(0).getContent() == null
            || !CollectionUtils.isNotEmpty(pageData.getResult().getCrossOverBean().getData().get(0).getContent().getHotels())) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        mHotelDataBean = pageData.getResult().getCrossOverBean().getData().get(0).getContent();

        String trackInfo = null;
        if (pageData.getResult().getCrossOverBean().getData().get(0).getTrackArgs() != null){
            trackInfo = pageData.getResult().getCrossOverBean().getData().get(0).getTrackArgs().getTrackInfo();
        }
        // When trackInfo is missing, paramsMap is null and the first get throws. The swallowed
        // exception leaves uploadArgs empty, without the url either.
        HashMap<String, String> paramsMap = parseQueryParams(trackInfo);
        HashMap<String, String> uploadArgs = new HashMap<>();
        try {
            uploadArgs.put("bizArgs", paramsMap.get("bizArgs"));
            uploadArgs.put("trackArgs", paramsMap.get("trackArgs"));
            uploadArgs.put("crmId", paramsMap.get("crmId"));
            uploadArgs.put("scm", paramsMap.get("scm"));
            //URL
            uploadArgs.put("url", mHotelDataBean.getUrl());
        } catch (Exception e) {
        }
        try {
            // The title is prefix, then the infix padded with one space on each side, then suffix.
            // Each part is skipped when empty.
            SpannableStringBuilder titleSSB = new SpannableStringBuilder();
            int prefixStart = 0;
            int inifxStart = 0;

            if(!TextUtils.isEmpty(mHotelDataBean.getPrefix())){
                titleSSB.append(mHotelDataBean.getPrefix());
                prefixStart = mHotelDataBean.getPrefix().length();
            }

            if(!TextUtils.isEmpty(mHotelDataBean.getInfix())){
                titleSSB.append(" " + mHotelDataBean.getInfix() + " ");
                // Records the end of the padded infix. It stays 0 when there is no infix, which
                // turns off the highlight check below.
                inifxStart = titleSSB.length();
            }

            if(!TextUtils.isEmpty(mHotelDataBean.getSuffix())){
                titleSSB.append(mHotelDataBean.getSuffix());
            }

            if(titleSSB.length() > 0){
                mTitleLayout.setVisibility(VISIBLE);
                // highlight the infix only when there is one
                if (inifxStart > prefixStart) {
                    // Example: prefix "ABC" gives prefixStart 3, and infix "DE" appends " DE ", so
                    // inifxStart is 7. The orange span then covers characters 3 to 7, the padded
                    // infix.
                    titleSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7300")), prefixStart, inifxStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mTitle.setText(titleSSB);
                mTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation happens before tracking. A tracking failure, such as a null
                        // mRequestParams, is caught and logged and cannot stop the navigation.
                        Nav.from(mContext).toUri(mHotelDataBean.getUrl());
                        try {
                            // Each click works on a clone, so keys added per click never leak into
                            // the shared uploadArgs that the exposure event also uses.
                            HashMap<String, String> uploadArgsCopy = (HashMap<String, String>) uploadArgs.clone();
                            uploadArgsCopy.put("title", titleSSB.toString());
                            UniApi.g().uploadClickProps(mTitle, "tbtrip_crm_resource_click", uploadArgsCopy, mRequestParams.spm + ".title.click");
                        } catch (Throwable e) {
                            UniApi.c().w(TAG, e);
                        }
                    }
                });
            }else {
                mTitleLayout.setVisibility(GONE);
            }

        }catch (Exception e){
        }



        // The button shows only when the flag equals "1", ignoring case. Without actText it falls
        // back to a default label.
        if("1".equalsIgnoreCase(mHotelDataBean.getIsShowActionBtn())){
            mBtn.setVisibility(VISIBLE);

            if(TextUtils.isEmpty(mHotelDataBean.getActText())){
                mBtn.setText("预定酒店");
            }else {
                mBtn.setText(mHotelDataBean.getActText());
            }

            mBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Nav.from(mContext).toUri(mHotelDataBean.getUrl());
                    try {
                        HashMap<String, String> uploadArgsCopy = (HashMap<String, String>) uploadArgs.clone();
                        uploadArgsCopy.put("title", mHotelDataBean.getActText());
                        UniApi.g().uploadClickProps(mBtn, "tbtrip_crm_resource_click", uploadArgsCopy, mRequestParams.spm + ".btn.click");
                    } catch (Throwable e) {
                        UniApi.c().w(TAG, e);
                    }
                }
            });

        }else {
            mBtn.setVisibility(GONE);
        }

        // Clears earlier cards so that a repeated renderView replaces the row instead of appending
        // to it.
        mHotelLayout.removeAllViews();


        //padding 左右是12dp
        //中间间距是9dp
        //图片宽高比是214/206
        int totalW = ScreenUtils.getScreenW(mContext)-ScreenUtils.dpToPx(mContext,12)*4;
        int m2 = UIDataTools.dip2px(mContext,9);
        // Splits the width left after the gaps evenly. Example: if totalW is 936px and 9dp is
        // 27px, three hotels give (936 - 54) / 3 = 294, and h = 294 * 206 / 214 = 283 after
        // integer division.
        int w = (totalW-m2*(mHotelDataBean.getHotels().size()-1))/mHotelDataBean.getHotels().size();
        int h = (w * 206 / 214);

        for (int i = 0; i < mHotelDataBean.getHotels().size(); i++) {

            CardView cardView = null;
            cardView = (CardView) LayoutInflater.from(mContext).inflate(R.layout.commbiz_cross_hotel_item_layout, null, false);
            HotelCrossPagResourcesNet.HotelCrossPageData.ResultBean.CrossOverBean.DataBean.ContentBean.HotelsBean bean =
                    mHotelDataBean.getHotels().get(i);
            ZenvelixImageView imageView = cardView.findViewById(R.id.fiv_hotel_src);
            // The image is laid out as a w by w square, while the card itself gets w by h.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(w, w));
            TextView title = cardView.findViewById(R.id.tv_title);
            TextView desc = cardView.findViewById(R.id.tv_price);
            TextView sign = cardView.findViewById(R.id.tv_price_tag);
            // Copied into a final local so the listener can report this card's position as the
            // ".hotel.<index>" suffix.
            final int index = i;
            if(!TextUtils.isEmpty(bean.getPicUrl())){
                imageView.setImageUrlSkipAutoSize(bean.getPicUrl());
            }

            if(!TextUtils.isEmpty(bean.getName())){
                title.setText(bean.getName());
                title.setVisibility(VISIBLE);
            }else {
                title.setVisibility(GONE);
            }

            if(!TextUtils.isEmpty(bean.getPriceWithTax())){
                desc.setVisibility(VISIBLE);
                desc.setText(bean.getPriceWithTax());
            }else {
                desc.setVisibility(GONE);
            }

            if(!TextUtils.isEmpty(bean.getLowestRateDiscountDesc())){
                sign.setVisibility(VISIBLE);
                sign.setText(bean.getLowestRateDiscountDesc());
            }else {
                sign.setVisibility(GONE);
            }


            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Nav.from(mContext).toUri(bean.getListingUrl());
                    try {
                        // Per-hotel trackInfo keys overwrite shared keys of the same name, and
                        // url, name and shid then overwrite both. A hotel without track info still
                        // gets these three.
                        HashMap<String, String> infos = parseQueryParams(bean.getTrackArgObj().getTrackInfo());
                        HashMap<String, String> uploadArgsCopy = (HashMap<String, String>) uploadArgs.clone();
                        if (infos != null && infos.size() > 0) {
                            for (String key : infos.keySet()) {
                                uploadArgsCopy.put(key, infos.get(key));
                            }
                        }
                        uploadArgsCopy.put("url", bean.getListingUrl());
                        uploadArgsCopy.put("name", bean.getName());
                        uploadArgsCopy.put("shid", bean.getShid());
                        UniApi.g().uploadClickProps(mBtn, "tbtrip_crm_resource_click", uploadArgsCopy, mRequestParams.spm + ".hotel." + index);
                    } catch (Throwable e) {
                        UniApi.c().w(TAG, e);
                    }
                }
            });


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            // Only cards after the first get the 9dp left margin, which matches the (count - 1)
            // gaps taken out of the width.
            if (i != 0) {
                layoutParams.leftMargin = m2;
            }
            mHotelLayout.addView(cardView, layoutParams);
        }

        try {
            // Reports the shared arguments once per render under the spm from buildTrackSpm;
            // per-hotel arguments are added only on clicks.
            UniApi.g().trackExposure(buildTrackSpm(), "tbtrip_crm_resource_expose", "tbtrip_crm_resource_expose", uploadArgs);
        } catch (Throwable e) {
            UniApi.c().w(TAG, e);
        }

    }

}
