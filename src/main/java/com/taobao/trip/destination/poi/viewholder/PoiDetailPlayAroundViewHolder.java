/*
 * Binds a tabbed recommendation section: a sliding tab bar driven by PoiTicketBarAdapter and a
 * vertical list driven by PoiDetailPoiRecommendAdapter. The model's tabBarTitles feed the tabs,
 * and its recommendCardsBean list holds one card entry per tab position, picked by index. On bind,
 * the card for the tab bar's current selectedIndex is shown. Each later tab tap swaps in the card
 * at the tapped index.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.adapter.PoiDetailPoiRecommendAdapter;
import com.taobao.trip.destination.poi.adapter.PoiTicketBarAdapter;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiPlayAroundModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;
import com.taobao.trip.destination.poi.view.slidelayout.SlideLayout;

import java.util.List;

public class PoiDetailPlayAroundViewHolder extends BasePoiDetailViewHolder {

    private SlideLayout titleLayout;
    private RecyclerView recyclerView;
    private PoiTicketBarAdapter ticketBarAdapter;
    private PoiDetailPoiRecommendAdapter recommendAdapter;
    private Context context;

    /**
     * Both adapters are created once here and survive recycling; bind only pushes new data into
     * them.
     */
    private PoiDetailPlayAroundViewHolder(View itemView, Context ctx) {
        super(itemView);
        this.context = ctx;

        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_poi_list);
        titleLayout = (SlideLayout) itemView.findViewById(R.id.poi_recommend_title);
        ticketBarAdapter = new PoiTicketBarAdapter(context,1);

        titleLayout.setAdapter(ticketBarAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recommendAdapter = new PoiDetailPoiRecommendAdapter(context);
        recyclerView.setAdapter(recommendAdapter);
    }


    public static BasePoiDetailViewHolder create(ViewGroup parent, Context ctx) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .destination_new_poi_detail_play_around, parent, false);

        return new PoiDetailPlayAroundViewHolder(view, ctx);
    }

    @Override
    public void bind(int index, NewPoiDetailBaseModel model) {
        super.bind(index, model);

        final NewPoiPlayAroundModel playAroundModel = (NewPoiPlayAroundModel) model;
        // Titles are set before selectedIndex is read on the next line, so the first card shown
        // follows the selection the adapter holds after setTitles.
        ticketBarAdapter.setTitles(playAroundModel.tabBarTitles, false);
        NewPoiDetailDataBean.DataBean.PoiRecommendCardsBean cardsBean = getRecommendCard(playAroundModel.recommendCardsBean, ticketBarAdapter.selectedIndex);
        // When no card matches, the list keeps the cards from an earlier bind instead of being
        // cleared.
        if (cardsBean != null) {
            recommendAdapter.setRecommendCards(cardsBean);
        }
        // Set anew on each bind so taps read the recommendCardsBean of the model bound last.
        ticketBarAdapter.setListener(new PoiTicketBarAdapter.ClickItemListener() {
            @Override
            public void onItemClick(View v, int index) {
                NewPoiDetailDataBean.DataBean.PoiRecommendCardsBean cardsBean = getRecommendCard(playAroundModel.recommendCardsBean, index);
                if (cardsBean != null) {
                    recommendAdapter.setRecommendCards(cardsBean);
                }
            }

            @Override
            public void onItemBind(View v, int index) {

            }

            @Override
            public void onDataChange() {

            }
        });
    }

    /**
     * Maps a tab position to its card: a null or empty list, or an index at or past the end, gives
     * null. With three cards, index 2 returns the last card and index 3 returns null.
     */
    private NewPoiDetailDataBean.DataBean.PoiRecommendCardsBean getRecommendCard(List<NewPoiDetailDataBean.DataBean.PoiRecommendCardsBean> recommendCards,
                                                                                 int index) {
        if (CollectionUtils.isEmpty(recommendCards)) {
            return null;
        }
        if (recommendCards.size() <= index) {
            return null;
        }
        return recommendCards.get(index);
    }
}
