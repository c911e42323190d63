/*
 * Binds one city-suggestion row: onViewCreated caches the child views once, then onBindData fills
 * them from a CSSuggestItemData on each bind and picks the right-side widget, the type tag and the
 * click action. Two nested lists can appear under the row: a four-column grid of hotel
 * suggestions, built with the inner GridAdapter and spaced by getItemDecoration, and a linear list
 * of common sub-suggestions handed to a CSSuggestAdapter. Padding, text sizes and right-side
 * controls change with the proxy's business type, with separate branches for "bus" and "flight".
 * The tag icon's load result comes back through ImageSuccessListener and ImageFailListener, which
 * resize or hide mTagIconView. Each method first asks its ISurgeon hook, and when the hook
 * supports that method's id, the whole call goes to it and the local body is skipped.
 */
package com.taobao.trip.commonbusiness.cityselect.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.cityselect.base.CSBaseComponent;
import com.taobao.trip.commonbusiness.cityselect.data.net.CSSuggestItemData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;
import com.taobao.trip.commonbusiness.cityselect.data.net.DestinationSuggestData;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.SuggestionIdGenerator;
import com.taobao.trip.commonbusiness.cityselect.ui.adapter.CSSuggestAdapter;
import com.taobao.trip.commonbusiness.cityselect.ui.adapter.viewholder.GridViewHolder;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;
import com.taobao.trip.commonbusiness.commonpublisher.view.ZenvelixRatingBar;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;

import java.util.HashMap;
import java.util.List;

import app.util.ShapeDrawableFactory;
import app.util.SingleEntryMapFactory;

public class CSDefSuggestComponent extends CSBaseComponent<CSSuggestItemData> {
    private static transient ISurgeon $surgeonFlag;
    private Context mContext;
    private ZenvelixImageView mIconView;
    private ZenvelixImageView mTitleLeftIconView;
    private TextView mTitleTextView;
    private View mTitleContainer;
    private TextView mInfoTextView;
    private TextView mTagTextView;
    private TextView mSubtitleTextView;
    private TextView mRightDistanceView;
    private IconFontTextView mRightArrowView;
    private TextView mRightHotStarTextView;
    private ZenvelixRatingBar mRightHotStarView;
    private TextView mTagTextView2;
    private CheckBox mMultipleCityCB;
    private View mRightHotStarLayout;
    private View mTagLayout;
    /**
     * Package-private so that ImageSuccessListener and ImageFailListener can resize or hide it
     * after the tag image finishes loading.
     */
    ZenvelixImageView mTagIconView;
    private View mDivider;
    protected RecyclerView mRecyclerView;
    protected RecyclerView mHotelRecyclerView;
    /**
     * Target height in pixels for the tag icon. ImageSuccessListener scales the icon's width from
     * it to keep the bitmap's aspect ratio.
     */
    int viewSize = UIUtils.dip2px(18);
    /**
     * Border width of the rounded tag and badge backgrounds. It is applied with setStroke in the
     * right-badge and type-tag branches.
     */
    private final int strokeWidth = UIUtils.dip2px((float)0.5);
    private final float corner = UIUtils.dip2px((float)2);
    /**
     * GradientDrawable reads eight values, an x and y radius for each of the four corners, so
     * every corner gets the same 2dp rounding.
     */
    private final float[] cornerRadii = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
    /**
     * Returns a decoration that only sets left and right offsets. Each column gives up part of
     * itemMargin so the outer edges stay flush and every gap between neighbours totals itemMargin.
     */
    protected RecyclerView.ItemDecoration getItemDecoration(final int spanCount, final int itemMargin) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (RecyclerView.ItemDecoration) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, spanCount, itemMargin});
        }
        final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, outRect, view, parent, state});
                    return;
                }
                // Spread the horizontal spacing evenly across the columns.
                int currentPos = parent.getChildAdapterPosition(view);
                int column = currentPos % spanCount;
                // Worked example with spanCount 4 and itemMargin 6 px. Left offsets are 0, 1, 3
                // and 4 and right offsets are 5, 3, 2 and 0, so each adjacent pair sums to 6 (5+1,
                // 3+3, 2+4) and both outer edges get 0.
                outRect.left = column * itemMargin / spanCount;
                outRect.right = itemMargin - (column + 1) * itemMargin / spanCount;
            }
        };
        return itemDecoration;
    }

    @Override
    public int getLayoutResId() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("8", new Object[]{this})).intValue();
        }
        return R.layout.commbiz_zenvelix_city_select_city_suggest_component_def_type;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        // Kept so the nested layout managers and the grid adapter can be built later in onBindData
        // without a parent view.
        mContext = view.getContext();
        mIconView = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_icon);
        mTitleLeftIconView = view.findViewById(R.id.commbiz_city_select_suggest_component_left_icon);
        // Uses a transparent placeholder so nothing shows in the icon slot while its URL is
        // loading.
        mIconView.setPlaceHoldImageResId(R.drawable.transparent);

        mTagLayout = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_tag_layout);
        mTagTextView = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_tag_text);
        mTagIconView = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_tag_icon);

        mTitleTextView = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_title);
        mTitleContainer = view.findViewById(R.id.commbiz_city_select_suggest_component_title_container);
        mInfoTextView = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_info);
        mSubtitleTextView = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_subtitle);

        mRightDistanceView = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_distance);
        mRightArrowView = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_arrow);
        mRightHotStarLayout = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_hot_layout);
        mRightHotStarTextView = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_hot_text);
        mRightHotStarView = view.findViewById(R.id.commbiz_city_select_suggest_component_def_type_hot_star);

        // These lookups go through the base component's findViewById rather than the passed view.
        // They assume the base class already holds the root view when this callback runs.
        mRecyclerView = findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_recycler_view);
        mHotelRecyclerView = findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_hotel_recycler_view);
        mMultipleCityCB = findViewById(R.id.commbiz_multiple_city_select_check_box);
        mTagTextView2 = findViewById(R.id.commbiz_city_select_suggest_component_def_type_tag);
        mDivider = findViewById(R.id.commbiz_zenvelix_city_select_city_bottom_line_view);
    }

    @Override
    public void onBindData(final CSSuggestItemData data, final int position) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, data, position});
            return;
        }
        // On a null item the method returns before touching any view, so a recycled row keeps
        // whatever the previous bind set.
        if (data == null) {
            return;
        }
        // The icon is bound before the baseData check, so it is updated even for rows that end up
        // hidden.
        if (TextUtils.isEmpty(data.iconUrl)) {
            mIconView.setVisibility(View.GONE);
        } else {
            mIconView.setVisibility(View.VISIBLE);
            mIconView.setImageUrl(data.iconUrl);
        }

        final CityEntryData cityData = data.baseData;
        // Without baseData there is nothing to show or click. The whole row is hidden and no other
        // views, listeners or sub-lists are bound.
        if (cityData == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        // The row is made visible again explicitly, because a recycled holder may have been hidden
        // by the null-baseData branch on an earlier bind.
        itemView.setVisibility(View.VISIBLE);

        if(mCSProxy.getBizType().equals("bus")) {
            // In bus mode, a search-no-result tip uses the plain title and a left icon, a 6dp top
            // and 0 bottom padding, and no divider. Normal rows use the spanned title with 15dp
            // padding above and below.
            if(cityData.isSearchNoResultTipItem()) {
                mTitleLeftIconView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(cityData.getTitle())) {
                    mTitleTextView.setText(cityData.getTitle());
                    mTitleTextView.setVisibility(View.VISIBLE);
                } else {
                    mTitleTextView.setVisibility(View.GONE);
                }
                // Padding is set in every branch because holders are reused, and a tip row's 6/0
                // padding would otherwise carry over to a normal row.
                mTitleContainer.setPadding(mTitleContainer.getPaddingLeft(), UIUtils.dip2px(6), mTitleContainer.getPaddingRight(), 0);
                mDivider.setVisibility(View.GONE);
            }else {
                mTitleContainer.setPadding(mTitleContainer.getPaddingLeft(), UIUtils.dip2px(15), mTitleContainer.getPaddingRight(), UIUtils.dip2px(15));
                mTitleLeftIconView.setVisibility(View.GONE);
                mDivider.setVisibility(View.VISIBLE);
                bindTextData(mTitleTextView, cityData.getTitleSpanned());
            }
        }else {
            mTitleContainer.setPadding(mTitleContainer.getPaddingLeft(), UIUtils.dip2px(15), mTitleContainer.getPaddingRight(), UIUtils.dip2px(15));
            mTitleLeftIconView.setVisibility(View.GONE);
            mDivider.setVisibility(View.VISIBLE);
            bindTextData(mTitleTextView, cityData.getTitleSpanned());
        }
        bindTextData(mInfoTextView, cityData.getInfoSpanned());
        bindTextData(mSubtitleTextView, cityData.getSubTitleSpanned());
        bindTextData(mTagTextView2, cityData.getTag());

        CSSuggestItemData.RightData rightData = data.rightData;

        boolean isHideRightIcon = cityData.isHideRightIcon;
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, rightData, isHideRightIcon});
        } else {
            // All right-side widgets are hidden first, so exactly one, or none, is shown for the
            // chosen type whatever the recycled holder showed before.
            mRightDistanceView.setVisibility(View.GONE);
            mRightArrowView.setVisibility(View.GONE);
            mRightHotStarLayout.setVisibility(View.GONE);
            mMultipleCityCB.setVisibility(View.GONE);

            // A missing rightData falls through to the default case as type 0, which shows the
            // arrow or checkbox.
            int rightDataType = 0;
            if (rightData != null) {
                rightDataType = rightData.type;
            }
            switch (rightDataType) {
                case 1:
                    mRightDistanceView.setVisibility(View.VISIBLE);
                    bindTextData(mRightDistanceView, rightData.text);
                    break;
                case 3:
                    mRightHotStarLayout.setVisibility(View.VISIBLE);
                    bindTextData(mRightHotStarTextView, rightData.hotText);
                    mRightHotStarView.setStar(rightData.hotScore);
                    break;
                // Type 2 is a colored badge. The text color is parsed from rightData.textColor,
                // and a rounded background is drawn only when the parsed bgColor is non-zero.
                // Otherwise the background is cleared to transparent. With empty text the badge
                // stays hidden.
                case 2:
                    if (TextUtils.isEmpty(rightData.text)) {
                        mRightDistanceView.setVisibility(View.GONE);
                    } else {
                        bindTextData(mRightDistanceView, rightData.text);
                        mRightDistanceView.setTextColor(ColorUtils.parseColor(rightData.textColor));
                        if (ColorUtils.parseColor(rightData.bgColor) != 0) {
                            GradientDrawable drawable = ShapeDrawableFactory.createShapeDrawable(GradientDrawable.RECTANGLE);
                            drawable.setCornerRadii(cornerRadii);
                            drawable.setStroke(strokeWidth, rightData.borderColor);
                            drawable.setColor(ColorUtils.parseColor(rightData.bgColor));
                            mRightDistanceView.setBackgroundDrawable(drawable);
                        } else {
                            mRightDistanceView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        mRightDistanceView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Default case: nothing is shown when the item asks to hide its right icon.
                // Otherwise flight in multi-select mode shows the checkbox, bus shows an 18sp
                // arrow, and every other type shows a 24sp arrow.
                default:
                    if (!isHideRightIcon) {
                        if (mCSProxy.getBizType().equals("flight") && !mCSProxy.isSingleSeclectCity()) {
                            mMultipleCityCB.setVisibility(View.VISIBLE);
                        } else if (mCSProxy.getBizType().equals("bus")) {
                            mRightArrowView.setVisibility(View.VISIBLE);
                            mRightArrowView.setTextSize(18f);
                        } else {
                            mRightArrowView.setTextSize(24f);
                            mRightArrowView.setVisibility(View.VISIBLE);
                        }
                    }
            }
        }

        CSSuggestItemData.CityTypeData typeData = data.typeData;
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, typeData});
        } else {
            // Tag area rules: with no typeData the whole layout is hidden. An icon URL shows only
            // the image. With no icon and no text, the layout stays visible but empty. Text alone
            // shows a label whose rounded background is drawn when either the background or border
            // color is non-zero.
            if (typeData == null) {
                mTagTextView.setVisibility(View.GONE);
                mTagIconView.setVisibility(View.GONE);
                mTagLayout.setVisibility(View.GONE);
            } else {
                mTagLayout.setVisibility(View.VISIBLE);
                mTagTextView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(typeData.getIconUrl())) {
                    mTagTextView.setVisibility(View.GONE);
                    // The icon is made visible before the load ends. The listeners then either set
                    // its width from the image's aspect ratio or hide it again if loading fails.
                    mTagIconView.succListener(new ImageSuccessListener(this))
                            .failListener(new ImageFailListener(this))
                            .setImageUrl(typeData.getIconUrl());
                    mTagIconView.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(typeData.getText())) {
                    mTagTextView.setVisibility(View.GONE);
                    mTagIconView.setVisibility(View.GONE);
                } else {
                    mTagTextView.setText(typeData.getText());
                    mTagTextView.setTextColor(typeData.getTextColor());
                    if (typeData.getBgColor() != 0 || typeData.getBorderColor() != 0) {
                        GradientDrawable drawable = ShapeDrawableFactory.createShapeDrawable(GradientDrawable.RECTANGLE);
                        drawable.setCornerRadii(cornerRadii);
                        drawable.setStroke(strokeWidth, typeData.getBorderColor());
                        drawable.setColor(typeData.getBgColor());
                        mTagTextView.setBackgroundDrawable(drawable);
                    }else {
                        mTagTextView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    mTagTextView.setVisibility(View.VISIBLE);
                    mTagIconView.setVisibility(View.GONE);
                }
            }
        }

        // A new listener is set on each bind so that it captures this bind's data and position.
        // No-result tip items ignore clicks.
        itemView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                } else {
                    if (mCSProxy != null && cityData != null && !cityData.isSearchNoResultTipItem()) {
                        CSUtils.uploadClickSuggestCityItemProps(v, getSpmC(), position, mCSProxy, data);
                        // Extra data and fromPage 3 are written onto cityData before onCityClick,
                        // so the proxy receives them with the selected city.
                        cityData.setExtraData(data.extraData);
                        cityData.setFromPage(3);
                        mCSProxy.onCityClick(cityData);
                    }
                }
            }
        });

        final List<DestinationSuggestData> hotelSubList = data.hotelSubList;
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, hotelSubList});
        } else {
            // The hotel grid is rebuilt from scratch on each bind. It gets a four-column vertical
            // GridLayoutManager, 12dp above and 24dp below, and a new GridAdapter over
            // hotelSubList.
            if (hotelSubList == null || hotelSubList.size() == 0) {
                mHotelRecyclerView.setVisibility(View.GONE);
            } else {
                mHotelRecyclerView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = UIUtils.dip2px(12);
                lp.bottomMargin = UIUtils.dip2px(24);
                mHotelRecyclerView.setLayoutParams(lp);
                // The span count of 4 must match the spanCount passed to getItemDecoration below,
                // or the column offsets will not line up.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
                int horizontalSpace = UIUtils.dip2px(6);
                // A recycled holder already carries the spacing decoration; adding it again would stack the offsets.
                if (mHotelRecyclerView.getItemDecorationCount() == 0) {
                    mHotelRecyclerView.addItemDecoration(getItemDecoration(
                            4, horizontalSpace));
                }
                mHotelRecyclerView.setLayoutManager(gridLayoutManager);
                GridAdapter mGridAdapter = new GridAdapter();
                mGridAdapter.setData(hotelSubList);
                mHotelRecyclerView.setAdapter(mGridAdapter);
            }
        }

        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, data});
        } else {
            final List<CSSuggestItemData> commonSubList = data.commonSubList;
            if (commonSubList == null || commonSubList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                CSSuggestAdapter mAdapter = new CSSuggestAdapter();
                // The parent row's search keyword and word segmentation list are copied onto each
                // child's baseData before the adapter gets the list. Null children and children
                // without baseData are skipped.
                String keyWord = null;
                List<String> wordSegmentationList = null;
                if (data.baseData != null) {
                    keyWord = data.baseData.keyWord;
                    wordSegmentationList = data.baseData.wordSegmentationList;
                }
                for (CSSuggestItemData csSuggestItemData : commonSubList) {
                    if (csSuggestItemData != null && csSuggestItemData.baseData != null) {
                        csSuggestItemData.baseData.setLocalSearchKeywords(keyWord, wordSegmentationList);
                    }
                }
                // The same maxLine value is given to both the maximum and the first maximum, and
                // moreText is passed through with it.
                mAdapter.setMaxNum(data.maxLine);
                mAdapter.setFirstMaxNum(data.maxLine);
                mAdapter.setMoreText(data.moreText);
                mAdapter.setDatas(commonSubList);
                mAdapter.setRecyclerView(mRecyclerView);
                mAdapter.setCSProxy(mCSProxy);
                mAdapter.setSpmC(mCSProxy.getBizSuggestSpmC());
                // The RecyclerView gets the adapter returned by getRealAdapter, not the
                // CSSuggestAdapter itself, after the recycler view, proxy and spm value have been
                // set on it.
                mRecyclerView.setAdapter(mAdapter.getRealAdapter());
            }
        }

        // The checkbox's checked state comes from the proxy, keyed by the item's extraData, and
        // only in flight multi-select mode.
        if (mCSProxy.getBizType().equals("flight") && !mCSProxy.isSingleSeclectCity()) {
            mCSProxy.setSuggestSelectState(mMultipleCityCB, data.extraData);
        }
        // Making the checkbox non-clickable leaves taps to the row's itemView listener, which
        // performs the selection.
        mMultipleCityCB.setClickable(false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInfoTextView.getLayoutParams();
        // Both branches set the title size and info margin, so a reused holder never keeps the bus
        // values (14sp, 1dp) on a non-bus row, which uses 15sp and 0dp.
        if(mCSProxy.getBizType().equals("bus")) {
            mTitleTextView.setTextSize(14);
            layoutParams.topMargin = UIUtils.dip2px(1);
        }else {
            mTitleTextView.setTextSize(15);
            layoutParams.topMargin = UIUtils.dip2px(0);
        }
        mInfoTextView.setLayoutParams(layoutParams);
    }

    /**
     * Adapter for the hotel grid. It reads the list given to setData without copying it and shows
     * each entry as a two-line, 12dip title that selects that destination when tapped.
     */
    public class GridAdapter extends RecyclerView.Adapter<GridViewHolder> {
        private static transient ISurgeon $surgeonFlag;

        private List<DestinationSuggestData> mHotelSubList;
        private LayoutInflater mInflater;

        public void setData(List<DestinationSuggestData> data) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, data});
            } else {
                this.mHotelSubList = data;
            }
        }

        public DestinationSuggestData getData(int position) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (DestinationSuggestData) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, position});
            }
            // Out-of-range positions return null, and onBindViewHolder then leaves that holder as
            // it was.
            if (position >= 0 && position < getItemCount()) {
                return mHotelSubList.get(position);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final GridViewHolder holder, final int position) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, holder, position});
            } else {
                final DestinationSuggestData data = getData(position);
                if (data == null) {
                    return;
                }
                // Grid cells always use the normal layout. The more, left-tag and subtitle parts
                // are hidden so a reused cell shows none of them.
                holder.mNormalLayout.setVisibility(View.VISIBLE);
                holder.mMoreLayout.setVisibility(View.GONE);
                holder.mLeftTagView.setVisibility(View.GONE);
                holder.mSubTitleView.setVisibility(View.GONE);
                holder.mTitleView.setText(data.getSuggestName());
                holder.mTitleView.setMaxLines(2);
                holder.mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                holder.itemView.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View v) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        } else {
                            if (mCSProxy != null && data != null) {
                                // The click report carries the current suggestion id from
                                // SuggestionIdGenerator and the cell's position at bind time as
                                // sugrank, before fromPage 3 is set and the destination goes to
                                // onCityClick.
                                HashMap map = SingleEntryMapFactory.newSingleMap("sugid", SuggestionIdGenerator.getInstance().getSuggid());
                                map.put("sugrank", String.valueOf(position));
                                CSUtils.uploadClickSuggestCityGridItemProps(v, map, mCSProxy);
                                data.setFromPage(3);
                                mCSProxy.onCityClick(data);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return ((Integer) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).intValue();
            }
            // A null list counts as empty, so no cells are created before setData is called.
            return mHotelSubList != null ? mHotelSubList.size() : 0;
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (GridViewHolder) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, parent, Integer.valueOf(viewType)});
            }
            // The inflater is created from the first parent's context and reused for every later
            // cell.
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }

            return new GridViewHolder(mInflater.inflate(R.layout.commbiz_zenvelix_city_select_city_list_component_grid_type_item, parent, false));
        }
    }
}
