/*
 * Binds a ticket shelf card in the POI detail list: a header with title, sold count, tip and tag
 * above a container of ticket rows, each showing price, tags, an icon and a buy action. bind
 * copies the card's position flags and header text, then renderTicketList(model) picks which rows
 * to show, and setCardRootLayoutAttributes adjusts the card's margins and gradient views. A card
 * with more than three rows starts folded to three, and a trailing more row handled by
 * MoreTicketClickListener grows the list three rows at a time through appendExpandData, or folds
 * it back. The fold state lives on the model in partData, expandData and isAllExpand, so it
 * survives when a recycled holder is bound to the same model again. Each ticket row reports an
 * exposure and a click under an SPM string built from the card index and the row index.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiTiketShelfsModel;
import com.taobao.trip.destination.poi.utils.CaculateUtils;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.poi.utils.PoiUiUtils;
import com.taobao.trip.destination.poi.utils.ScreenUtils;
import com.taobao.trip.destination.poi.view.FakeBoldTextView;
import com.taobao.trip.destination.poi.view.FlowLayout;
import com.taobao.trip.destination.poi.view.NoCdnClipImageView;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiDetailTicketShelfViewHolder extends BasePoiDetailViewHolder {
    /**
     * Every method first asks InstrumentAPI.support whether this flag takes its entry key; if it
     * does, the arguments go to surgeon$dispatch and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private View dividerView;
    private FakeBoldTextView titleText;
    private TextView tipText;
    private TextView soldNumText;
    private TextView userChoiceTagText;

    private LinearLayout userChoiceRatioLayout;
    private Context context;
    /**
     * Copied from the model in bind and sent as the isSpecial tracking value; it stays "false"
     * until the first bind.
     */
    private String isSpecial = "false";
    private boolean isLastTicketCard = false;
    /**
     * Card position copied from the model: 0 marks the first card for the top margin and gradient,
     * and the value is embedded in every SPM string; -1 until bind.
     */
    int index = -1;
    private View itemView;
    /**
     * Current model, shared with MoreTicketClickListener, which reads and changes its fold state.
     */
    NewPoiTiketShelfsModel model;
    /**
     * Full unfolded row list, kept so an expand click can append the next rows from it.
     */
    List<NewPoiDetailDataBean.DataBean.CellGroupListBean> cellGroupList;
    LinearLayout ticketContainer;
    private LinearLayout cardRootLayout;
    private View gradientTopView;
    private View gradientBottomView;
    /**
     * The layout's own margins, captured once so each bind can restore them before applying first
     * or last card margins; without the reset a recycled first card would keep its enlarged top
     * margin.
     */
    private int defaultTopMargin;
    private int defaultBottomMargin;

    private PoiDetailTicketShelfViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, itemView});
        } else {
            titleText = (FakeBoldTextView) itemView.findViewById(R.id.fbtv_ticket_card_title);

            LinearLayout soldLinear = (LinearLayout) itemView.findViewById(R.id.ll_sold_and_tip_container);

            soldNumText = (TextView) itemView.findViewById(R.id.tv_sold_num);

            dividerView = itemView.findViewById(R.id.view_divider);
            tipText = (TextView) itemView.findViewById(R.id.tv_tip);
            userChoiceRatioLayout = (LinearLayout) itemView.findViewById(R.id.ll_user_choice_ratio);
            userChoiceTagText = (TextView) itemView.findViewById(R.id.tv_user_choice_tag);
            ticketContainer = (LinearLayout) itemView.findViewById(R.id.ll_ticket_container_view);
            cardRootLayout = (LinearLayout) itemView.findViewById(R.id.ll_card_root_view);
            gradientTopView = itemView.findViewById(R.id.view_gradient_top);
            gradientBottomView = itemView.findViewById(R.id.view_gradient_bottom);
            // The cast requires the card root to sit directly in a FrameLayout; the margins read
            // here are the baseline that setCardRootLayoutAttributes restores.
            FrameLayout.LayoutParams rootLp = (FrameLayout.LayoutParams) cardRootLayout.getLayoutParams();
            defaultTopMargin = rootLp.topMargin;
            defaultBottomMargin = rootLp.bottomMargin;
        }
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (BasePoiDetailViewHolder) surgeon.surgeon$dispatch("2", new Object[]{parent, context});
        } else {
            // The parent is passed only to resolve layout params; with attachToRoot false the list
            // attaches the view itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.destination_poi_ticket_card, parent, false);
            return new PoiDetailTicketShelfViewHolder(itemView, context);
        }
    }

    @Override
    public void bind(int realPos, NewPoiDetailBaseModel baseModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, realPos, baseModel});
        } else {
            super.bind(realPos, baseModel);
            NewPoiTiketShelfsModel ticketModel = (NewPoiTiketShelfsModel) baseModel;

            model = ticketModel;
            index = ticketModel.index;
            isLastTicketCard = ticketModel.isLastTicketCard;
            isSpecial = ticketModel.isSpecial;

            if (!TextUtils.isEmpty(ticketModel.name)) {
                titleText.setText(ticketModel.name);
                titleText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the title's space, so the header height does
                // not change when the name is missing.
                titleText.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(ticketModel.soldStr)) {
                soldNumText.setText(ticketModel.soldStr);
                soldNumText.setVisibility(View.VISIBLE);
            } else {
                soldNumText.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(ticketModel.tips)) {
                tipText.setText(ticketModel.tips);
                tipText.setVisibility(View.VISIBLE);
            } else {
                tipText.setVisibility(View.INVISIBLE);
            }
            // The divider separates sold count and tip, so it shows only when both are visible; an
            // empty tip, for example, hides it.
            if (soldNumText.getVisibility() == View.VISIBLE && tipText.getVisibility() == View.VISIBLE) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(ticketModel.tag)) {
                userChoiceTagText.setText(ticketModel.tag);
                userChoiceRatioLayout.setVisibility(View.VISIBLE);
            } else {
                userChoiceRatioLayout.setVisibility(View.GONE);
            }
            // Stored before the rows are rendered because a later expand click appends from this
            // list.
            cellGroupList = ticketModel.cellGroupList;
            renderTicketList(ticketModel);
            // Runs after the rows are rebuilt, so margins and gradients reflect this bind's index
            // and last-card flag.
            setCardRootLayoutAttributes();
        }
    }

    /**
     * Always resets both gradients and both margins first, then enlarges the top margin to 27dp
     * for card 0 and the bottom margin to 27dp for the last card; a card that is both first and
     * last gets both.
     */
    private void setCardRootLayoutAttributes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
        } else {
            gradientTopView.setVisibility(View.GONE);
            gradientBottomView.setVisibility(View.GONE);
            FrameLayout.LayoutParams resetLp = (FrameLayout.LayoutParams) cardRootLayout.getLayoutParams();
            resetLp.topMargin = defaultTopMargin;
            resetLp.bottomMargin = defaultBottomMargin;
            cardRootLayout.setLayoutParams(resetLp);
            if (index == 0) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cardRootLayout.getLayoutParams();
                lp.topMargin = ScreenUtils.dpToPx(this.context, 27f);
                cardRootLayout.setLayoutParams(lp);
                gradientTopView.setVisibility(View.VISIBLE);
            }
            if (isLastTicketCard) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cardRootLayout.getLayoutParams();
                lp.bottomMargin = ScreenUtils.dpToPx(this.context, 27f);
                cardRootLayout.setLayoutParams(lp);
                gradientBottomView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * More than three rows takes the folded path: an existing expandData is rendered as it stands,
     * which keeps an earlier expansion through a rebind. Otherwise partData becomes the first
     * three rows, expandData a copy of them and isAllExpand false; for 5 rows on a first bind that
     * shows 3 rows plus the more row. Three or fewer rows render in full with no more row.
     */
    private void renderTicketList(NewPoiTiketShelfsModel ticketModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, ticketModel});
        } else {
            if (model == null) {
                return;
            }
            if (CollectionUtils.isNotEmpty(ticketModel.cellGroupList) && ticketModel.cellGroupList.size() > 3) {
                if (model.expandData != null) {
                    renderTicketList(ticketContainer, model.expandData, true);
                } else {
                    model.partData = cutListData(ticketModel.cellGroupList);
                    // expandData gets its own list so later appends leave partData untouched,
                    // since a collapse click restores from partData.
                    if (model.expandData == null && model.partData != null) {
                        model.expandData = new ArrayList<>();
                        model.expandData.addAll(model.partData);
                    }
                    if (model != null) {
                        model.isAllExpand = false;
                        renderTicketList(ticketContainer, model.partData, true);
                    }
                }
            } else {
                renderTicketList(ticketContainer, ticketModel.cellGroupList, false);
            }
        }
    }

    /**
     * Static, so the holder is passed in explicitly; for card 2 and row 1 the SPM ends in
     * "card_2_item_1".
     */
    static void trackTicketItem(final PoiDetailTicketShelfViewHolder shelfViewHolder, View itemView, int index,
                                NewPoiDetailDataBean.DataBean.CellGroupListBean cellGroupListBean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{shelfViewHolder, itemView, index, cellGroupListBean});
        } else {
            Map<String, String> customParams = shelfViewHolder.buildTrackParams(index, cellGroupListBean);
            String spm = "181.9659619.ticket.card_" + shelfViewHolder.index + "_item_" + index;
            DestinationSpmHandler.uploadClickProps2(itemView, "ticket_item", customParams, spm);
        }
    }

    /**
     * Rebuilds every row of rootLayout from dataList, and isAdanced adds the expand or collapse
     * row at the end. An empty or null list clears the rows already shown and adds none.
     */
    final void renderTicketList(LinearLayout rootLayout, List<NewPoiDetailDataBean.DataBean.CellGroupListBean> dataList, boolean isAdanced) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, rootLayout, dataList, isAdanced});
        } else {
            rootLayout.removeAllViews();
            if (CollectionUtils.isEmpty(dataList)) {
                return;
            }
            View item;
            for (int i = 0; i < dataList.size(); i++) {
                // Inflating with a null parent drops the layout params declared on the row's root,
                // so addView gives the row the container's default params.
                item = View.inflate(context, R.layout.destination_poi_ticket_item, null);

                TextView title = (TextView) item.findViewById(R.id.tv_title);
                NoCdnClipImageView iconImage = (NoCdnClipImageView) item.findViewById(R.id.fiv_fangxinwan_icon);
                FlowLayout tagLayout = (FlowLayout) item.findViewById(R.id.fatv_ticket_tags);
                LinearLayout allPriceLL = (LinearLayout) item.findViewById(R.id.ll_buy);
                LinearLayout priceLL = (LinearLayout) item.findViewById(R.id.ll_price);
                //特价
                TextView bigAmount = (TextView) item.findViewById(R.id.tv_price);
                //原价
                TextView smallAmount = (TextView) item.findViewById(R.id.tv_underlined_price);
                //按钮
                TextView buyTextView = (TextView) item.findViewById(R.id.tv_buy);
                //tips
                TextView tipsTV = (TextView) item.findViewById(R.id.tv_sub_title);
                TextView soldNumText = (TextView) item.findViewById(R.id.tv_sold_num);

                // Final copies let each row's click listener capture its own position and bean.
                final int innerIndex = i;
                final NewPoiDetailDataBean.DataBean.CellGroupListBean bean = dataList.get(i);
                if (!TextUtils.isEmpty(bean.name)) {
                    title.setText(bean.name);
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.buyButtonDesc)) {
                    buyTextView.setText(bean.buyButtonDesc);
                    buyTextView.setVisibility(View.VISIBLE);
                } else {
                    buyTextView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.tips)) {
                    tipsTV.setText(bean.tips);
                    tipsTV.setVisibility(View.VISIBLE);
                } else {
                    tipsTV.setVisibility(View.GONE);
                }
                if (bean.easeTicketPic != null
                        && !TextUtils.isEmpty(bean.easeTicketPic.picUrl)) {
                    // Keeps the layout height and derives the width from it, scaled by the ratio
                    // CaculateUtils.calculateImageWHRatio returns for the picture's width and
                    // height; a ratio of 2 at a height of 40px gives a width of 80px.
                    ViewGroup.LayoutParams params = iconImage.getLayoutParams();
                    int height = params.height;
                    params.width = (int) (height * CaculateUtils.calculateImageWHRatio(bean.easeTicketPic.width, bean.easeTicketPic.height));
                    params.height = height;
                    iconImage.setLayoutParams(params);
                    iconImage.setImageUrl(bean.easeTicketPic.picUrl);
                    iconImage.setVisibility(View.VISIBLE);
                } else {
                    iconImage.setVisibility(View.GONE);
                }

                // A new PoiUiUtils per row is set to tag height 14, text size 10 and corner radius
                // 6 before it fills the row's FlowLayout from bean.tagList.
                PoiUiUtils utils = new PoiUiUtils();
                utils.setTagHeight(14);
                utils.setTextSize(10);
                utils.setCornerRadius(6);
                utils.showTags(tagLayout, bean.tagList);
                if (!TextUtils.isEmpty(bean.soldStr)) {
                    soldNumText.setText(bean.soldStr);
                    soldNumText.setVisibility(View.VISIBLE);
                } else {
                    soldNumText.setVisibility(View.GONE);
                }
                // The price block needs both a priceStruct and a non-empty price; otherwise the
                // whole block is hidden.
                if (bean.priceStruct != null && !TextUtils.isEmpty(bean.priceStruct.price)) {
                    bigAmount.setText(bean.priceStruct.price);
                    priceLL.setVisibility(View.VISIBLE);
                } else {
                    priceLL.setVisibility(View.GONE);
                }

                if (bean.offlinePriceStruct != null) {
                    if (smallAmount.getPaint() != null) {
                        // setFlags replaces the paint's flags, so the original price is drawn
                        // struck through and anti-aliased, with no other flags kept.
                        smallAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }
                    // The shown text is the prefix immediately followed by the price, with no
                    // separator.
                    smallAmount.setText(String.format("%s%s", bean.offlinePriceStruct.pricePrefix, bean.offlinePriceStruct.price));
                    smallAmount.setVisibility(View.VISIBLE);
                } else {
                    smallAmount.setVisibility(View.GONE);
                }

                // On a single click the row reports its click with the same index and bean as its
                // exposure, then opens bean.bookJumpInfo.
                item.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View view) {
                        ISurgeon clickSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(clickSurgeon, "1")) {
                            clickSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        trackTicketItem(PoiDetailTicketShelfViewHolder.this, view, innerIndex, bean);
                        JumpUtils.openJumpInfo(PoiDetailTicketShelfViewHolder.this.context, bean.bookJumpInfo);
                    }
                });
                rootLayout.addView(item);
                // Exposure is registered after the row is added to the container.
                doExposureTracker(innerIndex, item, bean);
            }

            ISurgeon moreSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(moreSurgeon, "10")) {
                moreSurgeon.surgeon$dispatch("10", new Object[]{this, rootLayout, isAdanced});
            } else {
                // The more row is added only for a folded list. Its label follows
                // model.isAllExpand, and MoreTicketClickListener flips that state on
                // click.
                if (model != null
                        && isAdanced) {
                    View moreView = View.inflate(context, R.layout.destination_poi_ticket_more_view, null);
                    TextView expandTV = (TextView) moreView.findViewById(R.id.tv_expand_more);
                    TextView iconText = (IconFontTextView) moreView.findViewById(R.id.iftv_expand_icon);
                    if (model.isAllExpand) {
                        expandTV.setText("收起更多");
                        iconText.setText(R.string.icon_shouqijiantou);
                    } else {
                        expandTV.setText("展开更多");
                        iconText.setText(R.string.icon_zhankaijiantou);
                    }
                    moreView.setOnClickListener(new MoreTicketClickListener(this));
                    rootLayout.addView(moreView);
                    DestinationSpmHandler.trackExposure5("181.9659619.ticket.card_" + index + "_more_ticket_item", moreView, null);
                }
            }
        }
    }

    /**
     * Builds the map shared by row exposure and click: row index, productVid from the bean's
     * productId and isSpecial, plus srctrack only when the static NewPoiDetailDataBean.srcTrack is
     * non-empty, so a map may hold three or four entries.
     */
    private Map<String, String> buildTrackParams(int index, NewPoiDetailDataBean.DataBean.CellGroupListBean cellGroupListBean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("7", new Object[]{this, index, cellGroupListBean});
        } else {
            HashMap<String, String> customParams = new HashMap<>(3);
            customParams.put("index", String.valueOf(index));
            customParams.put("productVid", cellGroupListBean.productId);
            customParams.put("isSpecial", isSpecial);
            if (!TextUtils.isEmpty(NewPoiDetailDataBean.srcTrack)) {
                customParams.put("srctrack", NewPoiDetailDataBean.srcTrack);
            }
            return customParams;
        }
    }

    /**
     * Uses the same SPM form as trackTicketItem, so a row's exposure and click share one
     * identifier.
     */
    private void doExposureTracker(int index, View item, NewPoiDetailDataBean.DataBean.CellGroupListBean bean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, index, item, bean});
        } else {
            Map<String, String> customParams = buildTrackParams(index, bean);
            String spm = "181.9659619.ticket.card_" + this.index + "_item_" + index;
            DestinationSpmHandler.trackExposure5(spm, item, customParams);
        }
    }


    /**
     * Returns the first three rows in a new list; a null list gives an empty list and a list of 5
     * gives its first 3.
     */
    private List<NewPoiDetailDataBean.DataBean.CellGroupListBean> cutListData(List<NewPoiDetailDataBean.DataBean.CellGroupListBean> dataList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (List<NewPoiDetailDataBean.DataBean.CellGroupListBean>) surgeon.surgeon$dispatch("12", new Object[]{this, dataList});
        } else {
            if (dataList == null) {
                return new ArrayList<>();
            }
            List<NewPoiDetailDataBean.DataBean.CellGroupListBean> result = new ArrayList<>();
            for (int index = 0; index < dataList.size(); index++) {
                if (index < 3) {
                    result.add(dataList.get(index));
                }
            }
            return result;
        }
    }

    /**
     * Does nothing unless model, dataList and expandData are all set. Appends up to the next three
     * rows from dataList and marks the model fully expanded once expandData has caught up. With 8
     * rows: 3 shown, the first click adds rows 3 to 5 (6 shown), the second adds 6 and 7, skipping
     * the out-of-range index, and sets isAllExpand.
     */
    void appendExpandData(List<NewPoiDetailDataBean.DataBean.CellGroupListBean> dataList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, dataList});
        } else {
            if (model == null
                    || dataList == null
                    || model.expandData == null) {
                return;
            }
            if (dataList.size() > model.expandData.size()) {
                int initSize = model.expandData.size();
                for (int index = initSize; index < (initSize + 3); index++) {
                    if (index < dataList.size()) {
                        model.expandData.add(dataList.get(index));
                    }
                }
            }
            // Checked even when nothing was appended, so a dataList no longer than expandData also
            // counts as fully expanded.
            if (dataList.size() <= model.expandData.size()) {
                model.isAllExpand = true;
            }
        }
    }

    /**
     * Static nested class holding an explicit holder reference; it reads and changes that holder's
     * model fold state and re-renders its ticket container.
     */
    private static class MoreTicketClickListener extends OnSingleClickListener {
        private static transient ISurgeon $surgeonFlag;
        final PoiDetailTicketShelfViewHolder holder;

        MoreTicketClickListener(PoiDetailTicketShelfViewHolder holder) {
            super();
            this.holder = holder;
        }

        @Override
        public void onSingleClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
            } else {
                HashMap<String, String> userProperties = new HashMap<>(1);
                String action;
                // The current fold state decides the action: fully expanded means collapse,
                // anything else means expand by three more rows; either way the click is reported
                // with the action name first.
                if (this.holder.model.isAllExpand) {
                    action = "collapse";
                    userProperties.put("action", action);
                    DestinationSpmHandler.uploadClickProps2(view, "more_ticket_item", userProperties, "181.9659619.ticket.card_" + this.holder.index + "_more_ticket_item");
                    //收起更多
                    this.holder.model.isAllExpand = false;
                    // expandData is refilled from partData so the next expand grows from the first
                    // three rows again.
                    this.holder.model.expandData.clear();
                    this.holder.model.expandData.addAll(this.holder.model.partData);
                    this.holder.renderTicketList(this.holder.ticketContainer, this.holder.model.partData, true);
                } else {
                    action = "expand";
                    userProperties.put("action", action);
                    DestinationSpmHandler.uploadClickProps2(view, "more_ticket_item", userProperties, "181.9659619.ticket.card_" + this.holder.index + "_more_ticket_item");
                    // Appends before rendering so the rebuilt list and the more row's label both
                    // reflect the new isAllExpand value.
                    this.holder.appendExpandData(this.holder.cellGroupList);
                    this.holder.renderTicketList(this.holder.ticketContainer, this.holder.model.expandData, true);
                }
            }
        }
    }
}
