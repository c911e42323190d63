/*
 * Shows a list of ticket items in a RecyclerView, one card per TicketItemBean.ItemInfosBean held
 * in items. setData replaces the list and addData appends to it, and each then refreshes the whole
 * list. onCreateViewHolder inflates a card, and TicketItemViewHolder looks up its views once.
 * onBindViewHolder then fills them through the bind helpers, which share one PoiUiUtils whose tag
 * styling is set before every showTags call. Binding also attaches click handlers that report a
 * click and then open either the booking-notes popup or the booking jump, and it registers
 * exposure tracking for the card and its buy button, keyed by tab index and position.
 */
package com.taobao.trip.destination.ticketselectpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.bean.TicketItemBean;
import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;
import com.taobao.trip.destination.poi.utils.CaculateUtils;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.poi.utils.PoiUiUtils;
import com.taobao.trip.destination.poi.view.FlowLayout;
import com.taobao.trip.destination.poi.view.NoCdnClipImageView;
import com.taobao.trip.destination.poi.view.PopupTicketDetailWindowHelper;
import com.taobao.trip.destination.ui.DestinationSpmHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Read at the start of each method. When InstrumentAPI.support accepts it for that method's
     * key, the call and its arguments are handed to surgeon$dispatch and the method's own body is
     * skipped, returning the dispatched value where the method has one. The anonymous listeners
     * and the view holder each carry their own flag of the same kind.
     */
    private static transient ISurgeon $surgeonFlag;
    Context context;

    /**
     * Backing list for every position. It is public and changed in place, so changes made from
     * outside show up only after a notify call; getItemCount guards against it being set to null.
     */
    public List<TicketItemBean.ItemInfosBean>  items = new ArrayList<>();
    /**
     * Shared by all cards. bindItemTitle and bindTags set its tag height, text size and padding
     * right before each showTags call, so those setters must stay ahead of the call they affect.
     */
    private PoiUiUtils uiUtils;
    /**
     * Index of the tab this list belongs to, built into every click and exposure tracking key.
     */
    private int tabIndex;

    public TicketListAdapter(Context context, int tabIndex) {
        this.context = context;
        this.tabIndex = tabIndex;
        uiUtils = new PoiUiUtils();
    }

    public void setData(List<TicketItemBean.ItemInfosBean> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, list});
            return;
        }
        // Only a list that CollectionUtils.isNotEmpty accepts replaces the items. Otherwise the
        // current items stay on screen and no refresh is triggered, so this method cannot clear
        // the list.
        if (CollectionUtils.isNotEmpty(list)) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addData(List<TicketItemBean.ItemInfosBean> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, list});
            return;
        }
        // Appends after the existing items and refreshes the whole list rather than only the
        // inserted range.
        if (CollectionUtils.isNotEmpty(list)) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("3", new Object[]{this, parent, viewType});
        }
        // With no parent nothing is inflated and null is returned. The card is inflated with
        // attachToRoot false because RecyclerView attaches it itself.
        if (parent == null) return null;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.destination_ticket_commodity_item, parent, false);
        return new TicketItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, holder, position});
            return;
        }
        // Only TicketItemViewHolder cards are filled; onCreateViewHolder creates no other holder
        // type.
        if (holder instanceof TicketItemViewHolder) {
            TicketItemViewHolder ih = (TicketItemViewHolder) holder;

            TicketItemBean.ItemInfosBean bean = items.get(position);
            // A null entry leaves the recycled card with whatever the previous binding put there
            // and attaches no new listeners.
            if (bean == null) return;
            //绑定价格
            bindPrice(bean, ih);
            //绑定购买按钮
            bindBuyButton(bean, ih);
            //绑定标题
            bindItemTitle(bean, ih);
            //绑定PromotionFeature
            bindPromotionFeature(bean, ih);
            //绑定Tags
            bindTags(bean, ih);
            //绑定sold
            bindSoldSection(bean, ih);

            //购买须知点击事件
            ih.rootView.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    ISurgeon listenerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(listenerSurgeon, "1")) {
                        listenerSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // The tracking key uses the holder's adapter position at click time rather
                    // than the bind-time position, so it follows moves without a rebind. For tab 2
                    // and position 3 the key is 181.13930023.ticket_card.tab_2_agent_3.
                    DestinationSpmHandler.uploadClickProps2(v, "book_note", buildAgentSpmParams(bean),
                            new StringBuilder("181.13930023.ticket_card.tab_").append(tabIndex).append("_agent_").append(holder.getAdapterPosition()).toString());
                    // The bean captured by this binding supplies the booking-notes jump info; the
                    // popup opens only when context is an Activity.
                    showBookTipsPopup(bean.getBookTipsJumpInfo());
                }
            });
            //购买
            ih.buyButton.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    ISurgeon listenerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(listenerSurgeon, "1")) {
                        listenerSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // Same key layout as the card click but with _book_, so tab 0 at position 5
                    // gives 181.13930023.ticket_card.tab_0_book_5.
                    DestinationSpmHandler.uploadClickProps2(v, "book_btn", buildBookSpmParams(bean),
                            new StringBuilder("181.13930023.ticket_card.tab_").append(tabIndex).append("_book_").append(holder.getAdapterPosition()).toString());
                    // Opens the item's booking jump info with the adapter's context, not the
                    // clicked view's.
                    JumpUtils.openJumpInfo(context, bean.getBookJumpInfo());
                }
            });

            //曝光
            DestinationSpmHandler.trackExposure5(
                    new StringBuilder("181.13930023.ticket_card.tab_")
                            .append(tabIndex)
                            .append("_agent_")
                            .append(position)
                            .toString(),
                    ih.rootView,
                    buildAgentSpmParams(bean)
            );
            // Exposure is registered on every bind, for both the card and the buy button, using
            // the bind-time position. A card rebound at a new position is therefore tracked under
            // the new key.
            DestinationSpmHandler.trackExposure5(
                    new StringBuilder("181.13930023.ticket_card.tab_")
                            .append(tabIndex)
                            .append("_book_")
                            .append(position)
                            .toString(),
                    ih.buyButton,
                    buildBookSpmParams(bean)
            );
        }

    }

    /**
     * The recent-sales text and its divider are shown or hidden together, so the divider is never
     * left showing beside an empty count.
     */
    private void bindSoldSection(TicketItemBean.ItemInfosBean bean, TicketItemViewHolder ih) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, bean, ih});
            return;
        }
        if (!TextUtils.isEmpty(bean.getSoldRecent())) {
            ih.soldNumText.setText(bean.getSoldRecent());
            ih.soldNumText.setVisibility(View.VISIBLE);
            ih.soldDivider.setVisibility(View.VISIBLE);
        } else {
            ih.soldNumText.setVisibility(View.GONE);
            ih.soldDivider.setVisibility(View.GONE);
        }
    }

    private void bindTags(TicketItemBean.ItemInfosBean bean, TicketItemViewHolder ih) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, bean, ih});
            return;
        }
        if (CollectionUtils.isEmpty(bean.getTagList())) {
            // INVISIBLE rather than GONE keeps the tag row's space in the card even when there are
            // no tags.
            ih.tagsLayout.setVisibility(View.INVISIBLE);
        } else {
            ih.tagsLayout.setVisibility(View.VISIBLE);
            // Tags here are smaller than title tags (14 versus 15) and get horizontal padding 8.
            // bindItemTitle does not set padding, so this value stays on the shared uiUtils for
            // title tags bound afterwards.
            uiUtils.setTagHeight(14);
            uiUtils.setTextSize(10);
            uiUtils.setHorizontalPadding(8);
            uiUtils.showTags(ih.tagsLayout, bean.getTagList());
        }
    }

    private void bindPromotionFeature(TicketItemBean.ItemInfosBean bean, TicketItemViewHolder ih) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, bean, ih});
            return;
        }
        // With no features the description line is hidden. Otherwise each feature text is followed
        // by one space, so features A and B give the text "A B " with a trailing space.
        if (CollectionUtils.isEmpty(bean.getFeatureShow())) {
            ih.descText.setVisibility(View.GONE);
        } else {
            ih.descText.setText("");
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < bean.getFeatureShow().size(); i++) {
                TicketItemBean.ItemInfosBean.FeatureShowBean s = bean.getFeatureShow().get(i);
                stringBuilder.append(s.getText());
                stringBuilder.append(" ");
            }
            ih.descText.setText(stringBuilder.toString());
            ih.descText.setVisibility(View.VISIBLE);
        }
    }

    private void bindItemTitle(TicketItemBean.ItemInfosBean bean, TicketItemViewHolder ih) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, bean, ih});
            return;
        }
        // When ext is null, the top icon and fangxinwan icon are hidden and the title tags are still shown.
        ih.topIcon.setTag(R.id.fiv_top_icon, null);
        // The tag cleared just above marks the top icon as having no pending load. Because of
        // this, bindIcon's listener ignores a success for a URL requested by an earlier binding of
        // this recycled holder.
        if (bean.getExt() != null) {
            //商品品牌名
            if (bean.getExt().getOfficialShop() != null && !TextUtils.isEmpty(bean.getExt().getOfficialShop().getIcon())) {
                // An icon is requested only when an official shop icon URL is present. The icon
                // keeps its current visibility until the load succeeds.
                String url = bean.getExt().getOfficialShop().getIcon();
                bindIcon(ih.topIcon, url);
            } else {
                ih.topIcon.setVisibility(View.GONE);
            }

            //标签
            uiUtils.setTagHeight(15);
            uiUtils.setTextSize(10);
            uiUtils.showTags(ih.promotionIcons, bean.getTitleTagInfos());

            //标题
            if (bean.getExt().getEaseTicket() !=null) {
                TicketItemBean.SearchTypesBean.ExtBeanX.EaseTicketBean easeTicketBean = bean.getExt().getEaseTicket();
                if (!TextUtils.isEmpty(easeTicketBean.getFangxinwanPoiPic())) {
                    ViewGroup.LayoutParams layoutParams = ih.fangxinwanIcon.getLayoutParams();
                    // The icon keeps the layout's existing height, and its width is that height
                    // times the ratio CaculateUtils.calculateImageWHRatio gives for the picture's
                    // width and height. A slot 45 high with ratio 2.0 becomes 90 wide; the int
                    // cast truncates, so 45 with ratio 1.5 gives 67.
                    int maxH = layoutParams.height;
                    float r = CaculateUtils.calculateImageWHRatio(easeTicketBean.getFangxinwanPoiPicWidth(),easeTicketBean.getFangxinwanPoiPicHeight());
                    layoutParams.width = (int)(maxH * r);
                    layoutParams.height = maxH;
                    ih.fangxinwanIcon.setLayoutParams(layoutParams);
                    ih.fangxinwanIcon.setImageUrl(easeTicketBean.getFangxinwanPoiPic());
                    ih.fangxinwanIcon.setVisibility(View.VISIBLE);
                } else {
                    ih.fangxinwanIcon.setVisibility(View.GONE);
                }
            } else {
                ih.fangxinwanIcon.setVisibility(View.GONE);
            }
        } else {
            ih.topIcon.setVisibility(View.GONE);
            uiUtils.setTagHeight(15);
            uiUtils.setTextSize(10);
            uiUtils.showTags(ih.promotionIcons, bean.getTitleTagInfos());
            ih.fangxinwanIcon.setVisibility(View.GONE);
        }
    }

    private void bindIcon(final NoCdnClipImageView topIcon, final String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, url, topIcon});
            return;
        }
        // Stores the requested URL on the view, so the success listener can tell whether the view
        // has since been rebound to another URL or cleared.
        topIcon.setTag(R.id.fiv_top_icon, url);
        PhenixCreator creator = Phenix.instance().load(url);
        creator.succListener(new IPhenixListener<SuccPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "1")) {
                    return (Boolean) listenerSurgeon.surgeon$dispatch("1", new Object[]{this, event});
                }
                // A result whose URL no longer matches the tag is dropped but still reported as
                // handled by returning true.
                if (!url.equals(topIcon.getTag(R.id.fiv_top_icon))) return true;
                BitmapDrawable drawable = event.getDrawable();
                int maxHeight = Utils.dip2px(context, 15);
                // The width keeps the bitmap's aspect ratio at a height of 15dp, multiplying
                // before dividing so integer division loses less. If 15dp converts to 30 px, a 120
                // by 40 bitmap gives 30 * 120 / 40 = 90.
                int maxWidth = maxHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                // The cast requires the top icon's layout params to be LinearLayout params.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topIcon.getLayoutParams();
                params.height = maxHeight;
                params.width = maxWidth;
                topIcon.setLayoutParams(params);
                topIcon.setImageUrl(url);
                topIcon.setVisibility(View.VISIBLE);
                return true;
            }
        });
        creator.fetch();
    }

    private void bindBuyButton(TicketItemBean.ItemInfosBean bean, TicketItemViewHolder ih) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, bean, ih});
            return;
        }
        // The buy button is hidden when there is no button text, but onBindViewHolder still
        // attaches its click listener.
        if (!TextUtils.isEmpty(bean.getBuyButtonDesc())) {
            ih.buyButton.setText(bean.getBuyButtonDesc());
            ih.buyButton.setVisibility(View.VISIBLE);
        } else {
            ih.buyButton.setVisibility(View.GONE);
        }
    }

    private void bindPrice(TicketItemBean.ItemInfosBean bean, TicketItemViewHolder ih) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, bean, ih});
            return;
        }
        // Only the discount price is shown; without one the price text is hidden.
        if (!TextUtils.isEmpty(bean.getDiscountPrice())) {
            ih.priceText.setText(bean.getDiscountPrice());
            ih.priceText.setVisibility(View.VISIBLE);
        } else {
            ih.priceText.setVisibility(View.GONE);
        }
    }

    private void showBookTipsPopup(TripDestinationJumpInfo jumpInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, jumpInfo});
            return;
        }
        // With a non-Activity context nothing is shown, because the popup helper is built from an
        // Activity. JumpUtils.buildJumpUrl turns the jump info into the URL the popup shows.
        if (context instanceof Activity) {
            new PopupTicketDetailWindowHelper((Activity) context)
                    .showTicketDetail(JumpUtils.buildJumpUrl(jumpInfo));
        }
    }

    private Map<String, String> buildAgentSpmParams(TicketItemBean.ItemInfosBean item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Map) surgeon.surgeon$dispatch("5", new Object[]{this, item});
        }
        // Each tracking call gets a new map holding only itemId, for the agent and book params
        // alike.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("itemId", item.getItemId());
        return map;
    }

    private Map<String, String> buildBookSpmParams(TicketItemBean.ItemInfosBean item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Map) surgeon.surgeon$dispatch("6", new Object[]{this, item});
        }
        HashMap<String, String> map = new HashMap<>(2);
        map.put("itemId", item.getItemId());
        return map;
    }

    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Integer) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        // Returns 0 if items has been set to null from outside.
        return null != items ? items.size() : 0;
    }

    /**
     * Holds the card's views, looked up once per inflated card so that binding does not search the
     * view tree again. As an inner class it is tied to this adapter instance.
     */
    public class TicketItemViewHolder extends RecyclerView.ViewHolder {
        private static transient ISurgeon $surgeonFlag;
        private View rootView;
        private TextView priceText;
        private NoCdnClipImageView topIcon;
        private FlowLayout promotionIcons;
        private NoCdnClipImageView fangxinwanIcon;
        private TextView descText;
        private FlowLayout tagsLayout;
        private TextView soldNumText;
        private View soldDivider;
        private TextView buyButton;

        TicketItemViewHolder(View itemView) {
            super(itemView);
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, itemView});
                return;
            }
            this.rootView = itemView;
            LinearLayout priceSection = itemView.findViewById(R.id.ll_price);
            priceText = itemView.findViewById(R.id.tv_price);
            topIcon = itemView.findViewById(R.id.fiv_top_icon);
            promotionIcons = itemView.findViewById(R.id.fl_promotion_icons);
            fangxinwanIcon = itemView.findViewById(R.id.fiv_fangxinwan_icon);
            descText = itemView.findViewById(R.id.tv_ticket_desc);
            tagsLayout = itemView.findViewById(R.id.fatv_ticket_tags);
            LinearLayout soldSection = itemView.findViewById(R.id.ll_sold_num);
            soldNumText = itemView.findViewById(R.id.tv_sold_num);
            soldDivider = itemView.findViewById(R.id.view_divider_sold);
            TextView bookText = itemView.findViewById(R.id.tv_book);
            buyButton = itemView.findViewById(R.id.tv_buy);
        }
    }
}
