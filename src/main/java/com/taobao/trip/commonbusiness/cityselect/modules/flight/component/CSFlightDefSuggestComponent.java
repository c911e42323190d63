/*
 * Binds one flight city-suggestion row in the city picker: a CSSuggestItemData supplies the icon,
 * the title, info and subtitle texts, one right-side widget, an optional type tag, a click handler
 * and a nested list of sub-suggestions. onViewCreated caches the child views once, and onBindData
 * reads them on every bind. Each bind resets the visibility of those views, so a reused row shows
 * only what the current item asks for. Every method first asks InstrumentAPI.support whether its
 * static $surgeonFlag handles that method's key. If so, it forwards the arguments to
 * surgeon$dispatch and skips its own body. Selection goes through the base class's mCSProxy, which
 * receives the clicked CityEntryData and, in flight multi-select, sets the checkbox state.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.flight.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonbusiness.cityselect.base.CSBaseComponent;
import com.taobao.trip.commonbusiness.cityselect.data.net.CSSuggestItemData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;
import com.taobao.trip.commonbusiness.cityselect.ui.adapter.CSSuggestAdapter;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;
import com.taobao.trip.commonbusiness.commonpublisher.view.ZenvelixRatingBar;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.commonui.util.UIUtils;

import java.util.Iterator;

import mivevan.android.uniapi.UniApi;
import app.util.ShapeDrawableFactory;

public class CSFlightDefSuggestComponent extends CSBaseComponent<CSSuggestItemData> {
    /**
     * Read at the top of each method; when InstrumentAPI.support accepts it for that method's key,
     * the method's own body is skipped in favour of surgeon$dispatch.
     */
    private static transient ISurgeon $surgeonFlag;

    private Context mContext;
    private ZenvelixImageView mIconView;
    private TextView mInfoTextView;
    private CheckBox mMultipleCityCB;
    protected RecyclerView mRecyclerView;
    private View mRightArrowView;
    private TextView mRightDistanceView;
    private View mRightHotStarLayout;
    private TextView mRightHotStarTextView;
    private ZenvelixRatingBar mRightHotStarView;
    private TextView mSubtitleTextView;
    ZenvelixImageView mTagIconView;
    private View mTagLayout;
    private TextView mTagTextView;
    private TextView mTitleTextView;
    /**
     * Target height in pixels for the tag icon; the success listener scales the icon's width
     * against it to keep the image's aspect ratio.
     */
    int viewSize = UIUtils.dip2px(18.0F);
    /**
     * Outline width for the rounded backgrounds built for the distance label and the tag text.
     */
    private final int strokeWidth = UIUtils.dip2px(0.5F);
    private final float corner = UIUtils.dip2px(2.0F);
    /**
     * GradientDrawable.setCornerRadii takes an x and a y radius for each of the four corners,
     * hence eight equal values for a uniform 2dp rounding.
     */
    private final float[] cornerRadii = {corner, corner, corner, corner, corner, corner, corner, corner};

    /**
     * Builds a decoration for a grid of spanCount columns that splits itemMargin so every column
     * loses the same total width to left plus right insets.
     */
    protected RecyclerView.ItemDecoration getItemDecoration(final int spanCount, final int itemMargin) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (RecyclerView.ItemDecoration) iSurgeon.surgeon$dispatch("2", new Object[]{this, new Integer(spanCount), new Integer(itemMargin)});
        }
        return new RecyclerView.ItemDecoration() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, rect, view, parent, state});
                    return;
                }
                // Spread the margin evenly across the columns of a row
                int column = parent.getChildAdapterPosition(view) % spanCount;
                // Example with spanCount 3 and itemMargin 30: column 0 gets left 0 and right 20,
                // column 1 gets 10 and 10, column 2 gets 20 and 0, so each item gives up 20 px in
                // total.
                rect.left = column * itemMargin / spanCount;
                rect.right = itemMargin - (column + 1) * itemMargin / spanCount;
            }
        };
    }

    @Override
    public int getLayoutResId() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return ((Integer) iSurgeon.surgeon$dispatch("7", new Object[]{this})).intValue();
        }
        // Row layout whose ids the lookups in onViewCreated expect.
        return R.layout.commbiz_zenvelix_city_select_city_suggest_component_flight_def_type;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            // Kept so onBindData can build a LinearLayoutManager for the nested sub-suggestion
            // list.
            this.mContext = view.getContext();
            this.mIconView = (ZenvelixImageView) view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_icon);
            // A transparent placeholder keeps the icon slot empty while its URL loads.
            this.mIconView.setPlaceHoldImageResId(R.drawable.transparent);
            this.mTagLayout = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_tag_layout);
            this.mTagTextView = (TextView) view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_tag_text);
            this.mTagIconView = (ZenvelixImageView) view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_tag_icon);
            this.mTitleTextView = (TextView) view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_title);
            this.mInfoTextView = (TextView) view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_info);
            this.mSubtitleTextView = (TextView) view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_subtitle);
            this.mRightDistanceView = (TextView) view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_distance);
            this.mRightArrowView = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_arrow);
            this.mRightHotStarLayout = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_hot_layout);
            this.mRightHotStarTextView = (TextView) view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_hot_text);
            this.mRightHotStarView = (ZenvelixRatingBar) view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_hot_star);
            // These two views are looked up through the component's own findViewById rather than
            // through the passed view.
            this.mRecyclerView = (RecyclerView) findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_recycler_view);
            this.mMultipleCityCB = (CheckBox) findViewById(R.id.commbiz_multiple_city_select_check_box);
        } else {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
        }
    }

    @Override
    public void onBindData(final CSSuggestItemData data, final int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "3")) {
            // With null data nothing is touched, so the row keeps whatever the previous bind left
            // on it.
            if (data != null) {
                // The left icon is set before the baseData check, so it is updated even for an
                // item whose row then gets hidden.
                if (TextUtils.isEmpty(data.iconUrl)) {
                    this.mIconView.setVisibility(View.GONE);
                } else {
                    this.mIconView.setVisibility(View.VISIBLE);
                    this.mIconView.setImageUrl(data.iconUrl);
                }
                final CityEntryData cityEntryData = data.baseData;
                // An item without baseData has nothing to show or select, so the whole row is
                // hidden.
                if (cityEntryData == null) {
                    this.itemView.setVisibility(View.GONE);
                } else {
                    this.itemView.setVisibility(View.VISIBLE);
                    bindTextData(this.mTitleTextView, cityEntryData.getTitleSpanned());
                    bindTextData(this.mInfoTextView, cityEntryData.getInfoSpanned());
                    bindTextData(this.mSubtitleTextView, cityEntryData.getSubTitleSpanned());
                    CSSuggestItemData.RightData rightData = data.rightData;
                    // Only consulted when no typed right widget applies; it suppresses both the
                    // arrow and the multi-select checkbox.
                    boolean hideRightIcon = cityEntryData.isHideRightIcon;
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "5")) {
                        iSurgeon2.surgeon$dispatch("5", new Object[]{this, rightData, new Boolean(hideRightIcon)});
                    } else {
                        // All four right-side views are hidden first so at most one stays visible
                        // after the type check below.
                        this.mRightDistanceView.setVisibility(View.GONE);
                        this.mRightArrowView.setVisibility(View.GONE);
                        this.mRightHotStarLayout.setVisibility(View.GONE);
                        this.mMultipleCityCB.setVisibility(View.GONE);
                        // A missing rightData counts as type 0 and falls through to the arrow or
                        // checkbox case, so rightData is only dereferenced for types 1 to 3.
                        int rightType = rightData == null ? 0 : rightData.type;
                        if (rightType != 1) {
                            if (rightType != 2) {
                                if (rightType != 3) {
                                    if (!hideRightIcon) {
                                        // Flight search in multi-select mode shows a checkbox
                                        // instead of the navigation arrow.
                                        if (this.mCSProxy.getBizType().equals("flight") && !this.mCSProxy.isSingleSeclectCity()) {
                                            this.mMultipleCityCB.setVisibility(View.VISIBLE);
                                        } else {
                                            this.mRightArrowView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // Type 3 shows the hot label with its star rating from
                                    // hotScore.
                                    this.mRightHotStarLayout.setVisibility(View.VISIBLE);
                                    bindTextData(this.mRightHotStarTextView, rightData.hotText);
                                    this.mRightHotStarView.setStar(rightData.hotScore);
                                }
                            } else if (TextUtils.isEmpty(rightData.text)) {
                                // Type 2 with empty text keeps the distance label hidden.
                                this.mRightDistanceView.setVisibility(View.GONE);
                            } else {
                                bindTextData(this.mRightDistanceView, rightData.text);
                                // Type 2 text and background colors arrive as strings and go
                                // through ColorUtils.parseColor, while the border color is passed
                                // to setStroke as it is.
                                this.mRightDistanceView.setTextColor(ColorUtils.parseColor(rightData.textColor));
                                // A background that parses to 0 gets a plain transparent
                                // background instead of a rounded box; this also clears any
                                // rounded drawable left from an earlier bind.
                                if (ColorUtils.parseColor(rightData.bgColor) != 0) {
                                    GradientDrawable createShapeDrawable = ShapeDrawableFactory.createShapeDrawable(0);
                                    createShapeDrawable.setCornerRadii(this.cornerRadii);
                                    createShapeDrawable.setStroke(this.strokeWidth, rightData.borderColor);
                                    createShapeDrawable.setColor(ColorUtils.parseColor(rightData.bgColor));
                                    this.mRightDistanceView.setBackgroundDrawable(createShapeDrawable);
                                } else {
                                    this.mRightDistanceView.setBackgroundColor(0);
                                }
                                this.mRightDistanceView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Type 1 shows the distance label with plain text and no styling of
                            // its own.
                            this.mRightDistanceView.setVisibility(View.VISIBLE);
                            bindTextData(this.mRightDistanceView, rightData.text);
                        }
                    }
                    CSSuggestItemData.CityTypeData cityTypeData = data.typeData;
                    ISurgeon iSurgeon3 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon3, "6")) {
                        iSurgeon3.surgeon$dispatch("6", new Object[]{this, cityTypeData});
                    } else if (cityTypeData == null) {
                        this.mTagTextView.setVisibility(View.GONE);
                        this.mTagIconView.setVisibility(View.GONE);
                        this.mTagLayout.setVisibility(View.GONE);
                    } else {
                        this.mTagLayout.setVisibility(View.VISIBLE);
                        this.mTagTextView.setVisibility(View.VISIBLE);
                        // An icon URL takes priority over text; with neither, the tag layout stays
                        // visible but empty.
                        if (TextUtils.isEmpty(cityTypeData.getIconUrl())) {
                            if (TextUtils.isEmpty(cityTypeData.getText())) {
                                this.mTagTextView.setVisibility(View.GONE);
                                this.mTagIconView.setVisibility(View.GONE);
                            } else {
                                this.mTagTextView.setText(cityTypeData.getText());
                                this.mTagTextView.setTextColor(cityTypeData.getTextColor());
                                // When both background and border are 0 the tag text has no box;
                                // otherwise a rounded, outlined background is built from the two
                                // colors.
                                if (cityTypeData.getBgColor() == 0 && cityTypeData.getBorderColor() == 0) {
                                    this.mTagTextView.setBackgroundColor(0);
                                } else {
                                    GradientDrawable createShapeDrawable3 = ShapeDrawableFactory.createShapeDrawable(0);
                                    createShapeDrawable3.setCornerRadii(this.cornerRadii);
                                    createShapeDrawable3.setStroke(this.strokeWidth, cityTypeData.getBorderColor());
                                    createShapeDrawable3.setColor(cityTypeData.getBgColor());
                                    this.mTagTextView.setBackgroundDrawable(createShapeDrawable3);
                                }
                                this.mTagTextView.setVisibility(View.VISIBLE);
                                this.mTagIconView.setVisibility(View.GONE);
                            }
                        } else {
                            this.mTagTextView.setVisibility(View.GONE);
                            // The listeners are attached before setImageUrl below starts the load,
                            // so they are in place when it finishes.
                            this.mTagIconView.succListener(new IPhenixListener<SuccPhenixEvent>() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                                    ISurgeon iSurgeon = $surgeonFlag;
                                    if (!InstrumentAPI.support(iSurgeon, "1")) {
                                        // Width is only adjusted when the event carries a drawable
                                        // and h() returns false; otherwise the layout width is
                                        // left as it is.
                                        if (!(succPhenixEvent.e() == null || succPhenixEvent.h())) {
                                            try {
                                                // Scale the tag icon width to keep its aspect ratio at the fixed height
                                                BitmapDrawable drawable = succPhenixEvent.e();
                                                // Example: a 60x30 image with viewSize 54 gives a
                                                // width of 60 * 54 / 30 = 108; a zero intrinsic
                                                // height throws, which the catch below logs.
                                                CSFlightDefSuggestComponent.this.mTagIconView.getLayoutParams().width = (drawable.getIntrinsicWidth() * CSFlightDefSuggestComponent.this.viewSize) / drawable.getIntrinsicHeight();
                                            } catch (Throwable th) {
                                                UniApi.getLogger().w("CitySelect", th);
                                            }
                                        }
                                        // Returns false in both the resized and the skipped case.
                                        return false;
                                    }
                                    return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent})).booleanValue();
                                }
                            });
                            this.mTagIconView.failListener(new IPhenixListener<FailPhenixEvent>() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                                    ISurgeon iSurgeon = $surgeonFlag;
                                    if (!InstrumentAPI.support(iSurgeon, "1")) {
                                        try {
                                            // A failed load hides the tag icon and requests a new
                                            // layout so the empty slot does not keep its space.
                                            if (CSFlightDefSuggestComponent.this.mTagIconView != null) {
                                                CSFlightDefSuggestComponent.this.mTagIconView.setVisibility(View.GONE);
                                                CSFlightDefSuggestComponent.this.mTagIconView.requestLayout();
                                            }
                                        } catch (Throwable th) {
                                            UniApi.getLogger().w("CitySelect", th);
                                        }
                                        return false;
                                    }
                                    return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, failPhenixEvent})).booleanValue();
                                }
                            });
                            // The text is hidden before the icon is shown, so the tag displays
                            // either the icon or the text, never both.
                            this.mTagIconView.setImageUrl(cityTypeData.getIconUrl());
                            this.mTagIconView.setVisibility(View.VISIBLE);
                        }
                    }
                    // A new listener is set on every bind so the click uses this bind's data,
                    // cityEntryData and position.
                    this.itemView.setOnClickListener(new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View view) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (!InstrumentAPI.support(iSurgeon, "1")) {
                                // A click is ignored unless the proxy and the entry are both
                                // present.
                                if (!(CSFlightDefSuggestComponent.this.mCSProxy == null || cityEntryData == null)) {
                                    CSUtils.uploadClickSuggestCityItemProps(view, CSFlightDefSuggestComponent.this.getSpmC(), position, CSFlightDefSuggestComponent.this.mCSProxy, data);
                                    // The item's extraData and a from-page value of 3 are copied
                                    // onto the entry before the proxy receives it.
                                    cityEntryData.setExtraData(data.extraData);
                                    cityEntryData.setFromPage(3);
                                    CSFlightDefSuggestComponent.this.mCSProxy.onCityClick(cityEntryData);
                                }
                            } else {
                                iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                            }
                        }
                    });
                    ISurgeon iSurgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon4, "4")) {
                        iSurgeon4.surgeon$dispatch("4", new Object[]{this, data});
                    } else if (data.commonSubList == null || data.commonSubList.size() == 0) {
                        this.mRecyclerView.setVisibility(View.GONE);
                    } else {
                        this.mRecyclerView.setVisibility(View.VISIBLE);
                        // A new layout manager and a new adapter are created on each bind rather
                        // than reused.
                        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
                        CSSuggestAdapter adapter = new CSSuggestAdapter();
                        // Each child entry gets the parent's keyword as its local search keyword;
                        // children that are null or lack baseData are skipped.
                        String str = cityEntryData != null ? cityEntryData.keyWord : null;
                        Iterator<CSSuggestItemData> it = data.commonSubList.iterator();
                        while (it.hasNext()) {
                            CSSuggestItemData next = it.next();
                            if (!(next == null || next.baseData == null)) {
                                next.baseData.setLocalSearchKeyword(str);
                            }
                        }
                        // maxLine serves as both the overall and the first-page item limit, with
                        // moreText as the label for the extra entries.
                        adapter.setMaxNum(data.maxLine);
                        adapter.setFirstMaxNum(data.maxLine);
                        adapter.setMoreText(data.moreText);
                        adapter.setDatas(data.commonSubList);
                        adapter.setRecyclerView(this.mRecyclerView);
                        adapter.setCSProxy(this.mCSProxy);
                        adapter.setSpmC(this.mCSProxy.getBizSuggestSpmC());
                        // The RecyclerView receives the adapter's getRealAdapter() rather than the
                        // CSSuggestAdapter itself.
                        this.mRecyclerView.setAdapter(adapter.getRealAdapter());
                    }
                    // In flight multi-select mode the proxy decides the checkbox's checked state
                    // from the item's extraData.
                    if (this.mCSProxy.getBizType().equals("flight") && !this.mCSProxy.isSingleSeclectCity()) {
                        this.mCSProxy.setSuggestSelectState(this.mMultipleCityCB, data.extraData);
                    }
                    // A non-clickable checkbox does not consume taps, so selection always goes
                    // through the row's click listener.
                    this.mMultipleCityCB.setClickable(false);
                }
            }
        } else {
            // The whole bind, including null handling, is forwarded with the data and position.
            iSurgeon.surgeon$dispatch("3", new Object[]{this, data, new Integer(position)});
        }
    }
}
