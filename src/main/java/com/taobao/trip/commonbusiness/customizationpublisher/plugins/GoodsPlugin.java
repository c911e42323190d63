package com.taobao.trip.commonbusiness.customizationpublisher.plugins;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.customizationpublisher.biz.NewIPublisherBiz;
import com.taobao.trip.commonbusiness.customizationpublisher.widget.GoodsWidget;
import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The goods block. A tap opens the goods picker with the goods already picked; the first two
 * picked goods show their pictures ("picUrl") in the row, and the list goes out with the post.
 */
public class GoodsPlugin extends BasePlugin {

    private final NewIPublisherBiz mBizHandler;
    final GoodsWidget mWidget;
    private List mGoods = new ArrayList();

    public GoodsPlugin(ViewGroup rootView, NewIPublisherBiz bizHandler) {
        mBizHandler = bizHandler;
        mWidget = new GoodsWidget(rootView.getContext());
        rootView.addView(mWidget);
        mWidget.mRlCommodityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBizHandler.goToSelectGoods(JSON.toJSONString(mGoods));
            }
        });
        bindGoodsData(null);
    }

    /** Shows the picked goods (each a map of the good's fields); null or empty clears them. */
    public void bindGoodsData(List goods) {
        mGoods = goods != null ? goods : new ArrayList();
        boolean empty = mGoods.isEmpty();
        mWidget.mTvPlaceholder.setVisibility(empty ? View.VISIBLE : View.GONE);
        mWidget.mFlCommodityImgLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        showPicture(mWidget.mIvCommodityImgOne, 0);
        showPicture(mWidget.mIvCommodityImgTwo, 1);
    }

    private void showPicture(ZenvelixRoundCornerImageView view, int index) {
        Object good = index < mGoods.size() ? mGoods.get(index) : null;
        Object url = good instanceof Map ? ((Map) good).get("picUrl") : null;
        view.setVisibility(url != null ? View.VISIBLE : View.GONE);
        if (url != null) {
            view.setImageUrl(String.valueOf(url));
        }
    }

    public List getGoods() {
        return mGoods;
    }

    /** Goods are optional. */
    @Override
    public boolean checkDataReady() {
        return true;
    }
}
