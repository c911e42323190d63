/*
 * Feeds a list of picture reviews as one section: an optional header of filter tag chips, then one
 * row per PictureRateItem. Callers set gridConfigs, tabInfos, sectionType and the two listeners,
 * then call setItems, which copies the list and refreshes the view. getItemView builds each row
 * from template layouts chosen by gridConfigs, caches the looked-up views in MyHolder, and binds
 * every enabled block from the item and its replies. Taps on review text go through toggleItem or
 * toggleReplies, which change maxLines, add the height change to extraHeight and refresh the list.
 * Photo taps and expand clicks go to openPreviewListener, and tag taps update selectedTab and go
 * to btnFilterListener.
 */
package com.taobao.trip.picturecomment.adapter;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.adapter.BaseSectionAdapter;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.picturecomment.data.ItemReplies;
import com.taobao.trip.picturecomment.data.MediaInfo;
import com.taobao.trip.picturecomment.data.PictureRateItem;
import com.taobao.trip.picturecomment.data.TabInfoItem;
import com.taobao.trip.picturecomment.ui.config.GridConfig;
import com.taobao.trip.destination.poi.view.FlowLayout;
import com.taobao.trip.picturecomment.ui.widget.NoScrollGridView;
import com.taobao.trip.picturecomment.ui.widget.TagAdapter;
import com.taobao.trip.picturecomment.ui.widget.TagFlowLayout;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.util.StringBuilderFactory2;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each method first asks InstrumentAPI whether its string id is handled; if so it returns the
 * dispatched result and skips the local body. The comments below describe only the local bodies.
 */
public class PictureRateListAdapter extends BaseSectionAdapter{
    // Hotfix hook: when a patch supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Rows of the single section. This is null until setItems runs. After that it is always a
     * private copy, so later changes to the caller's list do not appear until setItems is called
     * again.
     */
    ArrayList<PictureRateItem> items;
    /**
     * Filter tags shown in the header. getSectionView hands this list to a new FliterTagAdapter
     * each time it binds section 0. It is stored as given and not copied.
     */
    private List<TabInfoItem> tabInfos;

    /**
     * Tag the user last tapped in the header. The tag click listener writes it, and
     * FliterTagAdapter reads it when it chooses a chip background.
     */
    TabInfoItem selectedTab;
    /**
     * Template list from setGridConfigs. Its order sets the order in which templates are inflated
     * into a new row. An entry equal to GridConfig(type, 1) turns on binding for that type in
     * getItemView.
     */
    private ArrayList<GridConfig> gridConfigs = new ArrayList<>();

    /**
     * Gets the tapped filter tag. It may be null: the tag click listener then still stores
     * selectedTab, but it skips both the report and the chip redraw.
     */
    btnFilterListener filterListener;
    /**
     * Gets photo taps and expand clicks. Every call site checks it for null, so rows still bind
     * and text still toggles when it is not set.
     */
    openPreviewListener previewListener;
    private Context context;
    /**
     * Scratch slot for the most recent media JSON parse. The main grid and the additional grid
     * both reuse it. It is reset to null before each parse, so a failed parse hides the grid
     * instead of showing the previous row's pictures.
     */
    private List<MediaInfo> mediaInfos = null;
    /**
     * The header view is built only when this equals "1000". Any other value, null included, makes
     * getSectionView return null.
     */
    private String sectionType;
    /**
     * Flipped on each tap of the header arrow. It starts false, so the first tap fixes the tag
     * area at 60dp and the second tap returns it to wrap content.
     */
    private boolean filterExpanded;
    /**
     * Running total, in pixels, of the height changes made by expanding or collapsing text. Each
     * toggle adds the measured height after the change minus the height before it, so expanding
     * and then collapsing the same text brings the total back to where it was.
     */
    private int extraHeight = 0;
    /**
     * Exact width used for every text measure. The constructor sets it to the screen width minus
     * 20dp. Example: a 1080px screen at density 3 gives 1080 - 60 = 1020.
     */
    private int itemWidth = 0;
    /**
     * Image options used for every avatar load. The constructor gives them a
     * CropCircleBitmapProcessor.
     */
    private PhenixOptions imageOptions = new PhenixOptions();
    /**
     * Rotation from 180 to 0 degrees. arrowUpAnimation below runs the other way, from 0 to 180.
     */
    private RotateAnimation arrowDownAnimation;
    private RotateAnimation arrowUpAnimation;

    /**
     * The context is stored before the dispatch check, so it is set even when the rest of the
     * constructor body is dispatched.
     */
    public PictureRateListAdapter(Context ctx) {
        super(ctx);
        this.context = ctx;
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        } else {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                int picSize = ((Integer) $surgeonFlag.surgeon$dispatch("7", new Object[]{this})).intValue();
            } else {
                int picSize = (int) (UIUtils.getScreenWidth(this.context) - UIUtils.dip2px(this.context, 38.0f)) / 3;
            }
            // Row content width. The toggles and the text blocks in getItemView measure against
            // this value, so changing it changes every measured height and line count.
            this.itemWidth = (int) (UIUtils.getScreenWidth(this.context) - UIUtils.dip2px(this.context, 20.0f));
            // The 1 arguments are Animation.RELATIVE_TO_SELF, so 0.5f pivots around the view's
            // centre. fillBefore and fillAfter keep the start and end angles applied outside the
            // 300ms run.
            this.arrowDownAnimation = new RotateAnimation(180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
            this.arrowDownAnimation.setFillBefore(true);
            this.arrowDownAnimation.setFillAfter(true);
            this.arrowDownAnimation.setDuration(300);

            this.arrowUpAnimation = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
            this.arrowUpAnimation.setFillBefore(true);
            this.arrowUpAnimation.setFillAfter(true);
            this.arrowUpAnimation.setDuration(300);

            // Gives the circle-crop processor to imageOptions. loadUrlImage passes these options
            // with each avatar URL.
            this.imageOptions.c(new CropCircleBitmapProcessor());
        }
    }

    /**
     * The table index is ignored: the single section holds every item. A null list counts as zero
     * rows.
     */
    @Override
    public int getCount(int table) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, table})).intValue();
        } else if (this.items != null) {
            return this.items.size();
        } else {
            return 0;
        }
    }

    /**
     * An index past the end is clamped to the last item, so index 10 on a 4-item list returns item
     * 3. A negative index, an empty list or a null list returns null: an empty list clamps to -1,
     * which fails the range check.
     */
    @Override
    protected Object getItem(int section, int table) {
        if (!InstrumentAPI.support($surgeonFlag, "9")) {
            int i = 0;
            if (this.items != null) {
                if (table >= this.items.size()) {
                    table = this.items.size() - 1;
                }
                if (table >= 0 && table < this.items.size()) {
                    i = 1;
                }
            }
            return i != 0 ? this.items.get(table) : null;
        }
        return $surgeonFlag.surgeon$dispatch("9", new Object[]{this, section, table});
    }

    /**
     * Returns null for a null list or an index out of range. Otherwise it reuses the MyHolder of a
     * recycled view, or inflates and fills a new one. It then binds the blocks in a fixed order:
     * title, avatar, review text, origin line, photos, additional text, additional photos,
     * replies, divider and split line.
     */
    @Override
    protected View getItemView(View itemView, int section, int table) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (View) $surgeonFlag.surgeon$dispatch("12", new Object[]{this, itemView, section, table});
        } else if (this.items == null || table < 0 || table >= this.items.size()) {
            return null;
        } else {
            MyHolder holder;
            LinearLayout itemLayout;
            if (itemView == null) {
                holder = new MyHolder();
                // When id 23 is handled, the dispatched call supplies the row view in place of
                // template inflation. The same lookups follow, so the holder is filled either way.
                if (InstrumentAPI.support($surgeonFlag, "23")) {
                    itemView = (View) $surgeonFlag.surgeon$dispatch("23", new Object[]{this});
                    holder.titleView = (TextView) itemView.findViewById(R.id.photo_select_comment_title);
                    holder.avatarContainerTa = itemView.findViewById(R.id.photo_select_avatar_container_ta);
                    holder.avatarContainer = itemView.findViewById(R.id.photo_select_avatar_container);
                    holder.avatar = (ZenvelixImageView) itemView.findViewById(R.id.photo_select_template_avatar_layout_touxiang);

                    ZenvelixImageView taAvatar = (ZenvelixImageView) itemView.findViewById(R.id.photo_select_template_avatar_layout_ta_version_touxiang);

                    holder.rating = (RatingBar) itemView.findViewById(R.id.trip_ratingbar_totalscore);
                    holder.ratingTa = (RatingBar) itemView.findViewById(R.id.trip_ratingbar_totalscore_ta);

                    holder.typeViewTa = (TextView) itemView.findViewById(R.id.hotel_review_type_ta);
                    holder.typeView = (TextView) itemView.findViewById(R.id.hotel_review_type);
                    holder.roomTypeView = (TextView) itemView.findViewById(R.id.hotel_review_room_type);
                    holder.contentLayout = (RelativeLayout) itemView.findViewById(R.id.photo_select_review_content_ll);
                    holder.dateView = (TextView) itemView.findViewById(R.id.hotel_review_date);
                    holder.contentView = (TextView) itemView.findViewById(R.id.photo_select_hotel_review_content);
                    holder.moreArrow = (ImageView) itemView.findViewById(R.id.show_more_arrow);

                    holder.contentLayoutAdditional = (RelativeLayout) itemView.findViewById(R.id.photo_select_review_content_ll_additional);
                    holder.dateViewAdditional = (TextView) itemView.findViewById(R.id.hotel_review_date_additional);
                    holder.contentViewAdditional = (TextView) itemView.findViewById(R.id.hotel_review_content_additional);
                    holder.moreArrowAdditional = (ImageView) itemView.findViewById(R.id.show_more_arrow_additional);

                    holder.replyLayout = (RelativeLayout) itemView.findViewById(R.id.review_content_ll_reply);
                    holder.replyView = (TextView) itemView.findViewById(R.id.hotel_review_content_reply);

                    holder.hotelReplyLayout = (RelativeLayout) itemView.findViewById(R.id.review_content_ll_hotel_reply);
                    holder.hotelReplyView = (TextView) itemView.findViewById(R.id.hotel_review_content_hotel_reply);

                    holder.poiView = (TextView) itemView.findViewById(R.id.poi_tv);
                    holder.travelNameView = (TextView) itemView.findViewById(R.id.travelName_tv);
                    holder.poiLayout = (LinearLayout) itemView.findViewById(R.id.photo_select_poi_ll);
                    holder.dividerLine = itemView.findViewById(R.id.photo_select_divider_line);
                    holder.galleryGrid = (NoScrollGridView) itemView.findViewById(R.id.photo_select_picture_gallery);
                    holder.galleryAdapter = new PictureAdapter(this.context, new ArrayList<MediaInfo>());

                    holder.galleryView = (NoScrollGridView) itemView.findViewById(R.id.photo_select_picture_gallery_additional);
                    holder.additionalGalleryAdapter = new PictureAdapter(this.context, new ArrayList<MediaInfo>());
                    holder.splitLineText = (TextView) itemView.findViewById(R.id.div_text);
                } else {
                    // The row is inflated without a parent, so it takes its layout params from the
                    // list when attached. Each template below is attached to it as a child, in
                    // turn.
                    itemLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.photo_select_picture_review_item_embeded, null);
                    itemView = itemLayout;
                    // Templates are appended in gridConfigs order, and only for entries whose
                    // is_show is not zero. A type with no matching branch adds nothing to the row.
                    if (!(this.gridConfigs == null || this.gridConfigs.size() <= 0)) {
                        for (int i = 0; i < this.gridConfigs.size(); i++) {
                            int position = this.gridConfigs.get(i).getType();
                            if (this.gridConfigs.get(i).getIs_show() != 0) {
                                // 205 adds the title. 200 adds both avatar styles, the isTA one
                                // first. 201 adds the review text and 202 the photo grid. 206 and
                                // 207 add the additional text and photos. 208 adds both reply
                                // blocks, and 203 adds the origin line.
                                if (position == 205) {
                                    LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_comment_title, itemLayout, true);
                                } else if (position == 200) {
                                    LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_avatar_layout_ta_version, itemLayout, true);
                                    LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_avatar_layout, itemLayout, true);
                                } else if (position == 201) {
                                    LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_textcontent_layout, itemLayout, true);
                                } else if (position == 202) {
                                    LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_imagegrid_layout, itemLayout, true);
                                } else if (position == 206) {
                                    LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_textcontent_additional_layout, itemLayout, true);
                                } else if (position == 207) {
                                    LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_imagegrid_additional_layout, itemLayout, true);
                                } else if (position == 208) {
                                    LayoutInflater.from(this.context).inflate(R.layout.template_textcontent_layout_seller_reply, itemLayout, true);
                                    LayoutInflater.from(this.context).inflate(R.layout.template_textcontent_layout_hotel_reply, itemLayout, true);
                                } else if (position == 203) {
                                    LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_fromview_layout, itemLayout, true);
                                }
                            }
                        }
                    } else {
                        // With no configs, every template is inflated in a default order. That
                        // order matches the type branches above, with the origin line last.
                        LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_comment_title, itemLayout, true);
                        LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_avatar_layout_ta_version, itemLayout, true);
                        LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_avatar_layout, itemLayout, true);
                        LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_textcontent_layout, itemLayout, true);
                        LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_imagegrid_layout, itemLayout, true);
                        LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_textcontent_additional_layout, itemLayout, true);
                        LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_imagegrid_additional_layout, itemLayout, true);
                        LayoutInflater.from(this.context).inflate(R.layout.template_textcontent_layout_seller_reply, itemLayout, true);
                        LayoutInflater.from(this.context).inflate(R.layout.template_textcontent_layout_hotel_reply, itemLayout, true);
                        LayoutInflater.from(this.context).inflate(R.layout.photo_select_template_fromview_layout, itemLayout, true);
                    }
                    // The divider template is always appended last, whatever gridConfigs holds.
                    LayoutInflater.from(this.context).inflate(R.layout.template_divideline_layout_ta_version, itemLayout, true);
                    // findViewById returns null for views whose template was not inflated. The
                    // reset steps below check for null. Each binding block runs only when its type
                    // is enabled in the current gridConfigs.
                    holder.titleView = (TextView) itemView.findViewById(R.id.photo_select_comment_title);
                    holder.avatarContainerTa = itemView.findViewById(R.id.photo_select_avatar_container_ta);
                    holder.avatarContainer = itemView.findViewById(R.id.photo_select_avatar_container);
                    holder.avatar = (ZenvelixImageView) itemView.findViewById(R.id.photo_select_template_avatar_layout_touxiang);
                    ZenvelixImageView taAvatar = (ZenvelixImageView) itemView.findViewById(R.id.photo_select_template_avatar_layout_ta_version_touxiang);
                    holder.rating = (RatingBar) itemView.findViewById(R.id.trip_ratingbar_totalscore);
                    holder.ratingTa = (RatingBar) itemView.findViewById(R.id.trip_ratingbar_totalscore_ta);
                    holder.typeViewTa = (TextView) itemView.findViewById(R.id.hotel_review_type_ta);
                    holder.typeView = (TextView) itemView.findViewById(R.id.hotel_review_type);
                    holder.roomTypeView = (TextView) itemView.findViewById(R.id.hotel_review_room_type);
                    holder.contentLayout = (RelativeLayout) itemView.findViewById(R.id.photo_select_review_content_ll);
                    holder.dateView = (TextView) itemView.findViewById(R.id.hotel_review_date);
                    holder.contentView = (TextView) itemView.findViewById(R.id.photo_select_hotel_review_content);
                    holder.moreArrow = (ImageView) itemView.findViewById(R.id.show_more_arrow);
                    holder.contentLayoutAdditional = (RelativeLayout) itemView.findViewById(R.id.photo_select_review_content_ll_additional);
                    holder.dateViewAdditional = (TextView) itemView.findViewById(R.id.hotel_review_date_additional);
                    holder.contentViewAdditional = (TextView) itemView.findViewById(R.id.hotel_review_content_additional);
                    holder.moreArrowAdditional = (ImageView) itemView.findViewById(R.id.show_more_arrow_additional);
                    holder.replyLayout = (RelativeLayout) itemView.findViewById(R.id.review_content_ll_reply);
                    holder.replyView = (TextView) itemView.findViewById(R.id.hotel_review_content_reply);
                    holder.hotelReplyLayout = (RelativeLayout) itemView.findViewById(R.id.review_content_ll_hotel_reply);
                    holder.hotelReplyView = (TextView) itemView.findViewById(R.id.hotel_review_content_hotel_reply);
                    holder.poiView = (TextView) itemView.findViewById(R.id.poi_tv);
                    holder.travelNameView = (TextView) itemView.findViewById(R.id.travelName_tv);
                    holder.poiLayout = (LinearLayout) itemView.findViewById(R.id.photo_select_poi_ll);
                    holder.dividerLine = itemView.findViewById(R.id.photo_select_divider_line);
                    holder.galleryGrid = (NoScrollGridView) itemView.findViewById(R.id.photo_select_picture_gallery);
                    // Each row owns a PictureAdapter for the main grid and another for the
                    // additional grid. A recycled row keeps these adapters and only swaps their
                    // media lists.
                    holder.galleryAdapter = new PictureAdapter(this.context, new ArrayList<MediaInfo>());
                    holder.galleryView = (NoScrollGridView) itemView.findViewById(R.id.photo_select_picture_gallery_additional);
                    holder.additionalGalleryAdapter = new PictureAdapter(this.context, new ArrayList<MediaInfo>());
                    holder.splitLineText = (TextView) itemView.findViewById(R.id.div_text);
                }
                // The holder travels with the view, so a recycled view skips inflation and every
                // findViewById lookup.
                itemView.setTag(holder);
            } else {
                holder = (MyHolder) itemView.getTag();
            }
            final PictureRateItem item = this.items.get(table);
            // Blocks that a recycled row may still show from an earlier item are hidden first. The
            // blocks below make them visible again only when this item has content for them.
            if (holder.titleView != null) {
                holder.titleView.setVisibility(View.GONE);
            }
            if (holder.avatarContainer != null) {
                holder.avatarContainer.setVisibility(View.GONE);
            }
            if (holder.avatarContainerTa != null) {
                holder.avatarContainerTa.setVisibility(View.GONE);
            }
            if (holder.galleryGrid != null) {
                holder.galleryGrid.setVisibility(View.GONE);
            }
            if (holder.contentLayoutAdditional != null) {
                holder.contentLayoutAdditional.setVisibility(View.GONE);
            }
            if (holder.galleryView != null) {
                holder.galleryView.setVisibility(View.GONE);
            }
            if (holder.replyLayout != null) {
                holder.replyLayout.setVisibility(View.GONE);
            }
            // Each block below is bound only when gridConfigs contains an entry equal to
            // GridConfig(type, 1). This follows the same type numbering used for inflation.
            if (this.gridConfigs.contains(new GridConfig(205, 1))) {
                if (InstrumentAPI.support($surgeonFlag, "13")) {
                    $surgeonFlag.surgeon$dispatch("13", new Object[]{this, holder, item});
                } else if (TextUtils.isEmpty(item.getTitle())) {
                    holder.titleView.setVisibility(View.GONE);
                } else {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(item.getTitle());
                }
            }
            if (this.gridConfigs.contains(new GridConfig(200, 1))) {
                if (InstrumentAPI.support($surgeonFlag, "14")) {
                    $surgeonFlag.surgeon$dispatch("14", new Object[]{this, holder, item});
                } else if (item.isTA()) {
                    holder.avatarContainer.setVisibility(View.GONE);
                    holder.avatarContainerTa.setVisibility(View.VISIBLE);
                    holder.typeViewTa.setText(item.getUserNick());

                    // Fractional ratings are rounded down to the nearest half star.
                    float rating = item.getTotalScore() / 2.0f;
                    // Example: a total score of 7 gives 3.5, which is fractional, so floor 3 plus
                    // 0.5 keeps 3.5. A value of 3.7 becomes 3.5 too. A score of 8 gives 4.0, which
                    // is whole and is left alone. An infinite value stays infinite.
                    if (((double) rating) != Math.floor((double) rating) || Float.isInfinite(rating)) {
                        rating = (float) (Math.floor((double) rating) + 0.5);
                    }
                    holder.ratingTa.setRating(rating);
                } else {
                    // The other style shows room info and the avatar image. It sets the halved
                    // score without snapping, so a score of 7 shows as 3.5 stars.
                    holder.avatarContainer.setVisibility(View.VISIBLE);
                    holder.avatarContainerTa.setVisibility(View.GONE);
                    holder.roomTypeView.setText(item.getTravelSubItemInfo());
                    holder.typeView.setText(item.getUserNick());
                    holder.rating.setRating(item.getTotalScore() / 2.0f);
                    loadUrlImage(holder.avatar, item.getUserIcon());
                }
            }
            if (this.gridConfigs.contains(new GridConfig(201, 1))) {
                if (InstrumentAPI.support($surgeonFlag, "17")) {
                    $surgeonFlag.surgeon$dispatch("17", new Object[]{this, holder, item});
                } else {
                    // The text view's width is forced to itemWidth. The measure below and both
                    // toggles then use the same width the view is drawn at.
                    ViewGroup.LayoutParams params = holder.contentView.getLayoutParams();
                    params.width = this.itemWidth;
                    holder.contentView.setLayoutParams(params);

                    holder.contentView.setText(item.getContent());
                    // The arrow rides in the text view's tag. toggleItem reads it from there to
                    // decide whether the text can toggle and to swap its icon. The layout carries
                    // the same tag.
                    holder.contentView.setTag(holder.moreArrow);
                    holder.dateView.setText(item.getGmtCreate());
                    log(holder.contentView.hashCode() + "," + holder.moreArrow.hashCode());
                    holder.contentLayout.setTag(holder.moreArrow);
                    final MyHolder myHolder = holder;
                    // The measure uses the exact itemWidth with an unspecified height (MeasureSpec
                    // 0). This builds the text layout now, so the ellipsis and line-count checks
                    // below see this item's text and not text left over in a recycled row.
                    holder.contentView.measure(View.MeasureSpec.makeMeasureSpec(this.itemWidth, 1073741824), 0);
                    // The listener is replaced on every bind, so it always holds the item
                    // currently bound to this row.
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View view) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                                return;
                            }
                            PictureRateListAdapter.this.log(StringBuilderFactory2.newBuilder("click")
                                    .append(item.getGmtCreate()).append(item.isExpanded()).toString());
                            // The clicked view is contentLayout, so the text view is looked up
                            // inside it.
                            TextView contentView = (TextView) view.findViewById(R.id.photo_select_hotel_review_content);
                            // Flips the item's expanded flag and maxLines, and adds the height
                            // change to extraHeight. Nothing happens if the arrow is hidden.
                            PictureRateListAdapter.this.toggleItem(item, contentView);
                            for (int i = 0; i < PictureRateListAdapter.this.items.size(); i++) {
                                PictureRateItem rateItem = PictureRateListAdapter.this.items.get(i);
                                PictureRateListAdapter.this.log(i + ":" + rateItem.isExpanded());
                            }
                            // Only text of three or more lines is reported. UniApi records the tap
                            // under the name "Spread", and the text view is passed to
                            // onExpandClick.
                            if (contentView.getLineCount() >= 3 && PictureRateListAdapter.this.previewListener != null) {
                                UniApi.g().uploadClickProps(myHolder.contentLayout, "Spread", null, " ");
                                PictureRateListAdapter.this.previewListener.onExpandClick(contentView);
                            }
                            // Rebinding every row after the toggle applies the new arrow and line
                            // state.
                            PictureRateListAdapter.this.notifyDataSetChanged();
                        }
                    });
                    // The arrow shows when the last line is ellipsized or the text runs past three
                    // lines. A one-line review hides it, and toggleItem then does nothing for that
                    // row.
                    if (isEllipsized(holder.contentView)) {
                        holder.moreArrow.setVisibility(View.VISIBLE);
                    } else if (holder.contentView.getLineCount() > 3) {
                        holder.moreArrow.setVisibility(View.VISIBLE);
                    } else {
                        holder.moreArrow.setVisibility(View.GONE);
                    }
                }
            }
            // The origin line is hidden only when both the POI text and the travel name are empty.
            // Otherwise each empty part shows as blank text.
            if (this.gridConfigs.contains(new GridConfig(203, 1))) {
                if (InstrumentAPI.support($surgeonFlag, "16")) {
                    $surgeonFlag.surgeon$dispatch("16", new Object[]{this, holder, item});
                } else if (TextUtils.isEmpty(item.getPoiStr()) && TextUtils.isEmpty(item.getTravelName())) {
                    holder.poiLayout.setVisibility(View.GONE);
                } else {
                    holder.poiLayout.setVisibility(View.VISIBLE);
                    holder.poiView.setText(TextUtils.isEmpty(item.getPoiStr()) ? "" : item.getPoiStr());
                    holder.travelNameView.setText(TextUtils.isEmpty(item.getTravelName()) ? "" : item.getTravelName());
                    // The travel name view carries the item's redirect URL in its tag, and the
                    // whole view is passed to onExpandClick, so the URL reaches that callback
                    // along with the view.
                    holder.travelNameView.setTag(item.getRedirectUrl());
                    holder.travelNameView.setOnClickListener(new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View view) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                                return;
                            }
                            if (PictureRateListAdapter.this.previewListener != null) {
                                PictureRateListAdapter.this.previewListener.onExpandClick(view);
                            }
                        }
                    });
                }
            }
            if (this.gridConfigs.contains(new GridConfig(202, 1))) {
                if (InstrumentAPI.support($surgeonFlag, "15")) {
                    $surgeonFlag.surgeon$dispatch("15", new Object[]{this, holder, item});
                } else {
                    // Parses the item's media JSON into MediaInfo objects. A parse error is logged
                    // under the tag "StackTrace" and leaves mediaInfos null, which hides the grid.
                    this.mediaInfos = null;
                    try {
                        this.mediaInfos = JSON.parseArray(item.getMediaInfo(), MediaInfo.class);
                    } catch (Exception e) {
                        Log.w("StackTrace", e);
                    }
                    if (this.mediaInfos == null) {
                        holder.galleryGrid.setVisibility(View.GONE);
                    } else {
                        holder.galleryGrid.setVisibility(View.VISIBLE);
                        holder.galleryAdapter.setMediaList(this.mediaInfos);
                        // The adapter is captured, so a tap sends the adapter's current media list
                        // and the tapped position to onPreview.
                        final PictureAdapter adapter = holder.galleryAdapter;
                        holder.galleryGrid.setAdapter(adapter);
                        holder.galleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, adapterView, view, position, id});
                                    return;
                                }
                                ArrayList<MediaInfo> previewList = adapter.getMediaList();
                                if (PictureRateListAdapter.this.previewListener != null) {
                                    PictureRateListAdapter.this.previewListener.onPreview(position, previewList);
                                }
                            }
                        });
                    }
                }
            }

            // The additional text comes from the item's replies. The loop keeps the last non-null
            // reply of type 0, so when there are two such replies the second one is shown. No
            // type-0 reply hides the block.
            if (this.gridConfigs.contains(new GridConfig(206, 1))) {
                if (InstrumentAPI.support($surgeonFlag, "18")) {
                    $surgeonFlag.surgeon$dispatch("18", new Object[]{this, holder, item});
                } else if (item.getItemReplies() == null) {
                    holder.contentLayoutAdditional.setVisibility(View.GONE);
                } else {
                    ItemReplies itemReply = null;
                    for (ItemReplies reply : item.getItemReplies()) {
                        if (reply != null && reply.getReplyType() == 0) {
                            itemReply = reply;
                        }
                    }
                    if (itemReply == null) {
                        holder.contentLayoutAdditional.setVisibility(View.GONE);
                    } else {
                        holder.dateViewAdditional.setText(itemReply.getGmtCreate());
                        holder.contentLayoutAdditional.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams paramsAdditional = holder.contentViewAdditional.getLayoutParams();
                        paramsAdditional.width = this.itemWidth;
                        holder.contentViewAdditional.setLayoutParams(paramsAdditional);

                        // The text is built as the reply's nickname, a full-width colon, then the
                        // reply content.
                        holder.contentViewAdditional.setText(itemReply.getUserNick() + "：" + itemReply.getContent());
                        // The additional arrow goes in the tag, as for the main text, so
                        // toggleReplies can find it.
                        holder.contentViewAdditional.setTag(holder.moreArrowAdditional);
                        log(holder.contentViewAdditional.hashCode() + "," + holder.moreArrowAdditional.hashCode());
                        holder.contentLayoutAdditional.setTag(holder.moreArrowAdditional);
                        final MyHolder myHolder2 = holder;
                        final ItemReplies itemRepliesFinal = itemReply;
                        // Same exact-width measure as the main text, so the arrow check below sees
                        // the reply's own layout.
                        holder.contentViewAdditional.measure(View.MeasureSpec.makeMeasureSpec(this.itemWidth, 1073741824), 0);
                        holder.contentLayoutAdditional.setOnClickListener(new View.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(View view) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                                    return;
                                }
                                // toggleReplies keeps the expanded flag on this reply object, not
                                // on the row's item.
                                TextView contentView = (TextView) view.findViewById(R.id.hotel_review_content_additional);
                                PictureRateListAdapter.this.log(StringBuilderFactory2.newBuilder("click")
                                        .append(itemRepliesFinal.getGmtCreate()).append(itemRepliesFinal.isExpanded()).toString());
                                PictureRateListAdapter.this.toggleReplies(itemRepliesFinal, contentView);
                                for (int i2 = 0; i2 < PictureRateListAdapter.this.items.size(); i2++) {
                                    PictureRateItem rateItem = PictureRateListAdapter.this.items.get(i2);
                                    PictureRateListAdapter.this.log(i2 + ":" + rateItem.isExpanded());
                                }
                                // Same three-line rule as the main text: the tap is recorded
                                // against the additional layout before onExpandClick is called.
                                if (contentView.getLineCount() >= 3 && PictureRateListAdapter.this.previewListener != null) {
                                    UniApi.g().uploadClickProps(myHolder2.contentLayoutAdditional, "Spread", null, " ");
                                    PictureRateListAdapter.this.previewListener.onExpandClick(contentView);
                                }
                                PictureRateListAdapter.this.notifyDataSetChanged();
                            }
                        });
                        // Same arrow rule as the main text: ellipsized, or more than three lines.
                        if (isEllipsized(holder.contentViewAdditional)) {
                            holder.moreArrowAdditional.setVisibility(View.VISIBLE);
                        } else if (holder.contentViewAdditional.getLineCount() > 3) {
                            holder.moreArrowAdditional.setVisibility(View.VISIBLE);
                        } else {
                            holder.moreArrowAdditional.setVisibility(View.GONE);
                        }

                    }
                }
            }

            // The additional photo grid uses the same last type-0 reply as block 206. It parses
            // that reply's media JSON the same way the main grid does.
            if (this.gridConfigs.contains(new GridConfig(207, 1))) {
                if (InstrumentAPI.support($surgeonFlag, "19")) {
                    $surgeonFlag.surgeon$dispatch("19", new Object[]{this, holder, item});
                } else if (item.getItemReplies() == null) {
                    holder.galleryView.setVisibility(View.GONE);
                } else {
                    ItemReplies itemReply = null;
                    for (ItemReplies reply : item.getItemReplies()) {
                        if (reply != null && reply.getReplyType() == 0) {
                            itemReply = reply;
                        }
                    }
                    if (itemReply == null) {
                        holder.galleryView.setVisibility(View.GONE);
                    } else {
                        this.mediaInfos = null;
                        try {
                            this.mediaInfos = JSON.parseArray(itemReply.getMediaInfo(), MediaInfo.class);
                        } catch (Exception e2) {
                            Log.w("StackTrace", e2);
                        }
                        if (this.mediaInfos == null) {
                            holder.galleryView.setVisibility(View.GONE);
                        } else {
                            holder.galleryView.setVisibility(View.VISIBLE);
                            holder.additionalGalleryAdapter.setMediaList(this.mediaInfos);
                            // Captured like the main grid's adapter, so a tap sends this grid's
                            // own media list to onPreview.
                            final PictureAdapter adapter = holder.additionalGalleryAdapter;
                            holder.galleryView.setAdapter(adapter);
                            holder.galleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, adapterView, view, position, id});
                                        return;
                                    }
                                    ArrayList<MediaInfo> previewList = adapter.getMediaList();
                                    if (PictureRateListAdapter.this.previewListener != null) {
                                        PictureRateListAdapter.this.previewListener.onPreview(position, previewList);
                                    }
                                }
                            });

                        }
                    }
                }
            }
            // Type 208 binds two blocks. The last reply of type 1 fills replyLayout, and the last
            // reply of type 2 fills hotelReplyLayout. Each block hides when no reply of its type
            // exists.
            if (this.gridConfigs.contains(new GridConfig(208, 1))) {
                if (InstrumentAPI.support($surgeonFlag, "20")) {
                    $surgeonFlag.surgeon$dispatch("20", new Object[]{this, holder, item});
                } else if (item.getItemReplies() == null) {
                    holder.replyLayout.setVisibility(View.GONE);
                } else {
                    ItemReplies itemReply = null;
                    for (ItemReplies reply : item.getItemReplies()) {
                        if (reply != null && reply.getReplyType() == 1) {
                            itemReply = reply;
                        }
                    }

                    if (itemReply == null) {
                        holder.replyLayout.setVisibility(View.GONE);
                    } else {
                        holder.replyLayout.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams paramsReply = holder.replyView.getLayoutParams();
                        paramsReply.width = this.itemWidth;
                        holder.replyView.setLayoutParams(paramsReply);

                        // Shown as nickname, full-width colon and content, like the additional
                        // text. The text is measured at itemWidth but has no arrow check or click
                        // handler of its own.
                        holder.replyView.setText(itemReply.getUserNick() + "：" + itemReply.getContent());
                        holder.replyView.setTag(holder.moreArrowAdditional);
                        log(holder.replyView.hashCode() + "");
                        holder.replyView.measure(View.MeasureSpec.makeMeasureSpec(this.itemWidth, 1073741824), 0);
                    }
                }

                // Second block of type 208, using the same last-match rule with reply type 2.
                if (InstrumentAPI.support($surgeonFlag, "21")) {
                    $surgeonFlag.surgeon$dispatch("21", new Object[]{this, holder, item});
                } else if (item.getItemReplies() == null) {
                    holder.hotelReplyLayout.setVisibility(View.GONE);
                } else {
                    ItemReplies itemReply = null;
                    for (ItemReplies reply : item.getItemReplies()) {
                        if (reply != null && reply.getReplyType() == 2) {
                            itemReply = reply;
                        }
                    }

                    if (itemReply == null) {
                        holder.hotelReplyLayout.setVisibility(View.GONE);
                    } else {
                        holder.hotelReplyLayout.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams paramsReply = holder.hotelReplyView.getLayoutParams();
                        paramsReply.width = this.itemWidth;
                        holder.hotelReplyView.setLayoutParams(paramsReply);

                        holder.hotelReplyView.setText(itemReply.getUserNick() + "：" + itemReply.getContent());
                        holder.hotelReplyView.setTag(holder.moreArrowAdditional);
                        log(holder.hotelReplyView.hashCode() + "");
                        holder.hotelReplyView.measure(View.MeasureSpec.makeMeasureSpec(this.itemWidth, 1073741824), 0);
                    }
                }
            }
            // The divider shows unless the item sets isHideDivideLine. It is skipped when the row
            // has no divider view.
            if (holder.dividerLine != null) {
                if (item.isHideDivideLine()) {
                    holder.dividerLine.setVisibility(View.GONE);
                } else {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                }
            }
            // The split-line label shows only when the item supplies non-empty text for it.
            if (TextUtils.isEmpty(item.getSplitLineContent())) {
                holder.splitLineText.setVisibility(View.GONE);
            } else {
                holder.splitLineText.setText(item.getSplitLineContent());
                holder.splitLineText.setVisibility(View.VISIBLE);
            }

            return itemView;
        }
    }

    /**
     * Only section 0 gets a header. Any other section returns convertView unchanged.
     */
    @Override
    public View getSectionView(View convertView, int section) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (View) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, convertView, section});
        } else if (!TextUtils.equals("1000", this.sectionType)) {
            return null;
        } else {
            if (section == 0) {
                final SectionHolder holder;
                if (convertView == null) {
                    holder = new SectionHolder();
                    View inflate = LayoutInflater.from(this.context).inflate(R.layout.photo_select_picture_comment_rate_filter, null);
                    convertView = inflate;
                    holder.rootLayout = (ViewGroup) inflate.findViewById(R.id.layout_root);
                    holder.tagFlow = (TagFlowLayout) convertView.findViewById(R.id.tag_flow);
                    holder.moreArrow = (ImageView) convertView.findViewById(R.id.show_more_arrow);
                    convertView.setTag(holder);
                } else {
                    holder = (SectionHolder) convertView.getTag();
                }

                // A new FliterTagAdapter is built on every bind, so the chips always reflect the
                // current tabInfos and selectedTab.
                holder.tagFlow.setAdapter(new FliterTagAdapter(this.tabInfos));

                holder.tagFlow.setMaxLineNum(3);
                // The same params object is changed and set back on each tap.
                final ViewGroup.LayoutParams tagLayoutParams = holder.tagFlow.getLayoutParams();
                holder.moreArrow.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View view) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        // When filterExpanded is true, the height goes back to wrap content (-2).
                        // Otherwise it is fixed at 60dp. The flag flips afterwards, so taps
                        // alternate between the two states.
                        if (PictureRateListAdapter.this.filterExpanded) {
                            tagLayoutParams.height = -2;
                            holder.tagFlow.setLayoutParams(tagLayoutParams);
                            holder.tagFlow.invalidate();
                        } else {
                            tagLayoutParams.height = UIUtils.dip2px(PictureRateListAdapter.this.context, 60.0f);
                            holder.tagFlow.setLayoutParams(tagLayoutParams);
                            holder.tagFlow.invalidate();
                        }
                        PictureRateListAdapter.this.filterExpanded = !PictureRateListAdapter.this.filterExpanded;
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Same steps as toggleItem, but the expanded flag lives on the ItemReplies. The text view's
     * tag must hold the arrow ImageView, as set in getItemView, and nothing happens while that
     * arrow is gone.
     */
    final void toggleReplies(ItemReplies item, TextView view) {
        if (!InstrumentAPI.support($surgeonFlag, "25")) {
            ImageView arrowUp = (ImageView) view.getTag();
            if (arrowUp.getVisibility() != View.GONE) {
                // Measuring before and after the maxLines change gives the height difference.
                // Example: 60px collapsed and 180px expanded adds 120 to extraHeight, and
                // collapsing again subtracts the same 120.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(this.itemWidth, 1073741824);
                view.measure(widthSpec, 0);
                int prevHeight = view.getMeasuredHeight();
                log(StringBuilderFactory2.newBuilder("click before")
                        .append(item.getGmtCreate()).append(item.isExpanded()).toString());
                // Collapsing sets three lines and the down arrow. Expanding allows up to 100 lines
                // and sets the up arrow.
                if (item.isExpanded()) {
                    item.setExpanded(false);
                    view.setMaxLines(3);
                    log("shouqi Anim");
                    arrowUp.setImageDrawable(this.context.getResources().getDrawable(R.drawable.photo_select_element_arrow_tabbar_arrow_bottom));
                } else {
                    item.setExpanded(true);
                    view.setMaxLines(100);
                    arrowUp.setImageDrawable(this.context.getResources().getDrawable(R.drawable.photo_select_element_arrow_tabbar_arrow_up));
                    log("zhankai Anim");
                }

                log(StringBuilderFactory2.newBuilder("click after")
                        .append(item.getGmtCreate()).append(item.isExpanded()).toString());
                view.measure(widthSpec, 0);
                int nowHeight = view.getMeasuredHeight();
                setExtraHeight((getExtraHeight() + nowHeight) - prevHeight);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("25", new Object[]{this, item, view});
        }
    }

    /**
     * Flips the review's expanded state and records the height change in extraHeight. It needs the
     * arrow in the text view's tag. It does nothing while that arrow is hidden, which happens for
     * text of three lines or fewer that is not ellipsized.
     */
    final void toggleItem(PictureRateItem item, TextView view) {
        if (!InstrumentAPI.support($surgeonFlag, "24")) {
            ImageView arrowUp = (ImageView) view.getTag();
            if (arrowUp.getVisibility() != View.GONE) {
                // Uses the exact itemWidth spec with an unspecified height, the same as the
                // bind-time measure. The before and after heights can then be compared directly.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(this.itemWidth, 1073741824);
                view.measure(widthSpec, 0);
                int prevHeight = view.getMeasuredHeight();
                log(StringBuilderFactory2.newBuilder("click before")
                        .append(item.getGmtCreate()).append(item.isExpanded()).toString());
                // Collapsing sets three lines and the down arrow. Expanding allows up to 100 lines
                // and sets the up arrow.
                if (item.isExpanded()) {
                    item.setExpanded(false);
                    view.setMaxLines(3);
                    log("shouqi Anim");
                    arrowUp.setImageDrawable(this.context.getResources().getDrawable(R.drawable.photo_select_element_arrow_tabbar_arrow_bottom));
                } else {
                    item.setExpanded(true);
                    view.setMaxLines(100);
                    arrowUp.setImageDrawable(this.context.getResources().getDrawable(R.drawable.photo_select_element_arrow_tabbar_arrow_up));
                    log("zhankai Anim");
                }
                log(StringBuilderFactory2.newBuilder("click after")
                        .append(item.getGmtCreate()).append(item.isExpanded()).toString());
                view.measure(widthSpec, 0);
                int nowHeight = view.getMeasuredHeight();
                // Adds the measured height after the change minus the height before it. The change
                // is negative when text collapses.
                setExtraHeight((getExtraHeight() + nowHeight) - prevHeight);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this, item, view});
        }
    }

    /**
     * Checks only the last laid-out line for an ellipsis. Returns false when the view has no
     * layout yet or the layout has no lines.
     */
    private boolean isEllipsized(TextView tv) {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("26", new Object[]{this, tv})).booleanValue();
        }
        Layout layout = tv.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips a null view or an empty URL, leaving the view's current image as it is. Otherwise it
     * loads the URL with the circle-crop imageOptions.
     */
    private void loadUrlImage(TUrlImageView image, String url) {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            $surgeonFlag.surgeon$dispatch("27", new Object[]{this, image, url});
            return;
        }
        if (image != null && !TextUtils.isEmpty(url)) {
            image.setImageUrl(url, this.imageOptions);
        }
    }

    /**
     * Every debug message in this adapter passes through here, tagged "photoselect".
     */
    final void log(String msg) {
        if (!InstrumentAPI.support($surgeonFlag, "28")) {
            UniApi.c().d("photoselect", msg);
            return;
        }
        $surgeonFlag.surgeon$dispatch("28", new Object[]{this, msg});
    }

    /**
     * The toggles read and write extraHeight only through this getter and setExtraHeight. A
     * dispatched getter or setter therefore also controls the toggles' arithmetic.
     */
    public int getExtraHeight() {
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("30", new Object[]{this})).intValue();
        }
        return this.extraHeight;
    }

    public void setExtraHeight(int extraHeight) {
        if (!InstrumentAPI.support($surgeonFlag, "29")) {
            this.extraHeight = extraHeight;
        } else {
            $surgeonFlag.surgeon$dispatch("29", new Object[]{this, extraHeight});
        }
    }

    /**
     * Always one section: the header at index 0, with every item beneath it.
     */
    @Override
    public int getSectionCount() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("10", new Object[]{this})).intValue();
        }
        return 1;
    }

    /**
     * Only "1000" turns on the filter header. Set it before the list binds its header.
     */
    public void setSectionType(String sectionType) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            this.sectionType = sectionType;
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, sectionType});
        }
    }

    /**
     * Replaces the whole template list. Binding reads the new list at once. Rows already inflated
     * keep the templates they were built with, because inflation happens only for a view that is
     * not recycled.
     */
    public void setGridConfigs(GridConfig[] gridConfigs) {
        if (!InstrumentAPI.support($surgeonFlag, "22")) {
            this.gridConfigs.clear();
            this.gridConfigs.addAll(Arrays.asList(gridConfigs));
        } else {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, gridConfigs});
        }
    }

    /**
     * A null list becomes an empty one. Any other list is copied into a new ArrayList. The refresh
     * then rebinds every row against the new data.
     */
    public void setItems(ArrayList<PictureRateItem> list) {
        if (!InstrumentAPI.support($surgeonFlag, "6")) {
            if (list == null) {
                this.items = new ArrayList<>();
            } else {
                this.items = new ArrayList<>(list);
            }
            notifyDataSetChanged();
            return;
        }
        $surgeonFlag.surgeon$dispatch("6", new Object[]{this, list});
    }

    /**
     * Replaces any earlier listener. Passing null means tag taps only update selectedTab.
     */
    public void setFilterListener(btnFilterListener filterListener) {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            this.filterListener = filterListener;
        } else {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, filterListener});
        }
    }

    /**
     * Stored as given. It takes effect the next time getSectionView builds the tag adapter.
     */
    public void setTabInfos(List<TabInfoItem> tabInfos) {
        if (!InstrumentAPI.support($surgeonFlag, "4")) {
            this.tabInfos = tabInfos;
        } else {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, tabInfos});
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off photo previews and expand reports.
     */
    public void setPreviewListener(openPreviewListener previewListener) {
        if (!InstrumentAPI.support($surgeonFlag, "3")) {
            this.previewListener = previewListener;
        } else {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, previewListener});
        }
    }

    /**
     * Called with the tapped TabInfoItem after selectedTab has already been set to it.
     */
    public interface btnFilterListener {
        void onTabSelected(TabInfoItem tabInfo);
    }

    /**
     * onPreview gets the tapped grid position and that grid's media list. onExpandClick gets
     * either the review or reply text view after a toggle of text with three or more lines, or the
     * tapped travel name view.
     */
    public interface openPreviewListener {
        void onPreview(int position, ArrayList<MediaInfo> list);

        void onExpandClick(View view);
    }

    /**
     * Views of the filter header, cached in the header view's tag.
     */
    private class SectionHolder {
        ViewGroup rootLayout;
        TagFlowLayout tagFlow;
        ImageView moreArrow;
    }

    /**
     * Cached views of one row. Any field stays null when its template was not inflated for that
     * row.
     */
    class MyHolder {
        TextView titleView;
        View avatarContainer;
        View avatarContainerTa;
        public ZenvelixImageView avatar;
        public RatingBar rating;
        public RatingBar ratingTa;
        TextView typeView;
        TextView typeViewTa;
        TextView roomTypeView;
        RelativeLayout contentLayout;
        TextView dateView;
        TextView contentView;
        ImageView moreArrow;

        RelativeLayout contentLayoutAdditional;
        TextView dateViewAdditional;
        TextView contentViewAdditional;
        ImageView moreArrowAdditional;

        RelativeLayout replyLayout;
        TextView replyView;

        RelativeLayout hotelReplyLayout;
        TextView hotelReplyView;

        TextView poiView;
        TextView travelNameView;
        LinearLayout poiLayout;
        View dividerLine;
        NoScrollGridView galleryGrid;
        PictureAdapter galleryAdapter;

        NoScrollGridView galleryView;
        PictureAdapter additionalGalleryAdapter;

        TextView splitLineText;


        MyHolder() {
        }
    }

    /**
     * Turns each TabInfoItem into a tag chip. The list goes to TagAdapter's constructor and is
     * also kept in tabInfos.
     */
    public class FliterTagAdapter extends TagAdapter {
        private static transient ISurgeon $surgeonFlag;
        List<TabInfoItem> tabInfos;

        public FliterTagAdapter(List<TabInfoItem> datas) {
            super(datas);
            this.tabInfos = datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, Object object) {
            // The item is cast before the dispatch check, so the dispatched call receives it
            // already typed.
            final TabInfoItem item = (TabInfoItem) object;
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (View) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, parent, position, item});
            }
            View tabView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_select_tag_view_layout, null, false);
            TextView tab = (TextView) tabView.findViewById(R.id.photo_select_tag);
            StringBuffer tabTextBuffer = new StringBuffer();
            // Names longer than 8 characters keep their first 8 and get "..." added, followed by
            // "(detail)" when a detail exists. Example: "Breakfast included" with detail "12"
            // becomes "Breakfas...(12)". An empty name leaves the chip's text unset.
            if (!TextUtils.isEmpty(item.getTabName())) {
                if (item.getTabName().length() > 8) {
                    tabTextBuffer.append(item.getTabName().substring(0, 8) + "...");
                } else {
                    tabTextBuffer.append(item.getTabName());
                }
                if (!TextUtils.isEmpty(item.getTabDetail())) {
                    tabTextBuffer.append(StringBuilderFactory2.newBuilder("(")
                            .append(item.getTabDetail()).append(")").toString());
                }
                tab.setText(tabTextBuffer.toString());
            }
            String code = item.getTabCode();
            // Tags with attitude "-1" use the grey normal background, unless isClick is "true".
            if (item.getAttitude().equalsIgnoreCase("-1")) {
                if ("true".equalsIgnoreCase(item.getIsClick())) {
                    tab.setBackgroundResource(R.drawable.photo_select_bg_tag_view_pressed_new);
                } else {
                    tab.setBackgroundResource(R.drawable.photo_select_bg_tag_view_normal_grey);
                }
            } else {
                if (!TextUtils.isEmpty(code) && PictureRateListAdapter.this.selectedTab != null
                        && code.equalsIgnoreCase(PictureRateListAdapter.this.selectedTab.getTabCode())) {
                    tab.setBackgroundResource(R.drawable.photo_select_bg_tag_view_pressed_new);
                } else {
                    tab.setBackgroundResource(R.drawable.photo_select_bg_tag_view_normal_new);
                }
                // The isClick flag is applied last, so it decides the background the chip ends up
                // with.
                if ("true".equalsIgnoreCase(item.getIsClick())) {
                    tab.setBackgroundResource(R.drawable.photo_select_bg_tag_view_pressed_new);
                } else {
                    tab.setBackgroundResource(R.drawable.photo_select_bg_tag_view_normal_new);
                }
            }
            // A tap stores the tag as selectedTab. When a filter listener is set, the tap also
            // reports the tag and asks the adapter to redraw the chips.
            tab.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    PictureRateListAdapter.this.selectedTab = item;
                    if (PictureRateListAdapter.this.filterListener != null) {
                        PictureRateListAdapter.this.filterListener.onTabSelected(PictureRateListAdapter.this.selectedTab);
                        FliterTagAdapter.this.notifyDataChanged();
                    }
                }
            });
            return tabView;
        }
    }
}
