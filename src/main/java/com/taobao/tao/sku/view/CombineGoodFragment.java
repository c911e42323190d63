/*
 * Shows a full-screen dialog that lists bundle goods and lets the user pick options and a
 * quantity. It turns the picked item ids into one sku id, stores that sku id in the shared sku
 * model and reports it to the listener. onCreateView finds the views, wires the click handlers and
 * applies the bottom bar style, then loads data. Data comes from the in-memory cache keyed by
 * itemId or, failing that, from one of two request clients chosen by useNewRequestApi. A
 * successful response is filtered to in-stock sku ids, cached and bound to the adapter, with the
 * quantity row as the list footer. A failure hides the spinner, shows a toast and dismisses. Price
 * text and a sku-choice event are refreshed whenever the model reports a new sku id.
 */
package com.taobao.tao.sku.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.autodark.TBDarker;
import com.taobao.android.detail.datasdk.event.sku.SkuChoiceChangedEvent;
import com.taobao.android.detail.datasdk.model.datamodel.sku.SkuPageModel;
import com.taobao.android.detail.datasdk.protocol.utils.LogUtils;
import com.taobao.android.detail.protocol.utils.CommonUtils;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.android.detail.sdk.request.client.CQueryCombineGoodRequestClient;
import com.taobao.android.detail.sdk.request.client.QueryCombineGoodRequestClient;
import com.taobao.android.detail.sdk.request.combinegood.CQueryCombineGoodRequestParams;
import com.taobao.android.detail.sdk.request.combinegood.QueryCombineGoodListResult;
import com.taobao.android.detail.sdk.request.combinegood.QueryCombineGoodRequestParams;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventCenterCluster;
import com.taobao.tao.sku.CombineGoodAdapter;
import com.taobao.tao.sku.model.NewSkuModelWrapper;
import com.taobao.tao.sku.uimodel.BundletemVO;
import com.taobao.tao.sku.util.SkuUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 优惠套装Fragment
 */
@SuppressLint("ValidFragment")
public class CombineGoodFragment extends DialogFragment {

    private static final String TAG ="CombineGoodFragment";
    private View numView;
    private TextView numText;
    private ImageButton mIncreaseBtn;
    private ImageButton mDecreaseBtn;

    /**
     * Set to false right after the sku panel is opened automatically in setData and never set
     * back, so the automatic opening happens at most once per fragment instance.
     */
    private boolean autoShowSku = true;

    /**
     * Wraps the page model given to the constructor; buy number, selected sku, price data and the
     * change listeners registered in initEvent are all read through this wrapper.
     */
    private NewSkuModelWrapper mNewSkuModelWrapper;

    /**
     * 控制UI缓存，主要缓存bundleListResult
     **/
    private HashMap<String, QueryCombineGoodListResult> dataCache = null;

    /**
     * Toast text shown by handleFailure for every failed or discarded response.
     */
    private static final String ErrorToast = "获取数据失败，请重试";

    private CombineGoodAdapter combineGoodAdapter = null;
    private View            back;
    private TextView        title;
    private TextView        priceTV;
    private TextView        subPriceTV;
    private TextView        cart;
    private TextView        buyNow;
    private ListView        mListView;
    private View            loadingView;
    private TextView numDesc;



    // 展示按钮类的 style，加购模式或者直接购买模式
    private String bottomBarStyle = "bottom_bar_style";

    /**
     * Request parameter and the key into dataCache; while it is empty, loadData skips the cache
     * lookup.
     */
    private String itemId = "";


    /**
     * Last loaded bundle list; its bundleSkuMap maps "~"-joined selected item ids to a sku id and
     * is replaced by the stock-filtered map in filterVaildSkuId.
     */
    private QueryCombineGoodListResult result = null;


    /** mtop返回数据 */
    private JSONObject mMtopData;

    /**
     * 选择Sku
     */
    private BundleItemSkuNotifyListener listener;

    /**
     * 构造方法
     * 
     * @param isAutoShow
     * @param model
     * @param itemId
     * @param listener
     */
    public CombineGoodFragment(boolean isAutoShow, SkuPageModel model, String itemId, BundleItemSkuNotifyListener listener) {
        // The model is wrapped once here, and all later reads and writes of quantity and selection
        // go through this wrapper.
        mNewSkuModelWrapper = new NewSkuModelWrapper(model);
        this.itemId = itemId;
        this.listener = listener;
    }

    /**
     * The click handlers pass action 1 for buy now and 2 for add to cart; o is null on the
     * single-combination shortcut in conformClick and the wrapper otherwise.
     */
    public interface  BundleItemSkuNotifyListener{
        void onSkuSelected(int action,Object o);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // 整个的自定义全屏dialog
        setStyle(DialogFragment.STYLE_NORMAL,android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.taosku_page_combine_good,container,false);

        // Order matters: initEvent and updateBottomBarStyle dereference the views found by
        // initView. loadData runs last because a cache hit calls setData synchronously, and
        // setData needs those views.
        initView(view);
        initEvent();

        updateBottomBarStyle(bottomBarStyle);

        loadData();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 开启自动暗黑模式
        TBDarker.enableAutoDark(getDialog());
    }

    private void initView(View view) {
        if (view == null) {
            return;
        }

        back =  view.findViewById(R.id.taosku_combine_good_back);
        title =  view.findViewById(R.id.taosku_combine_good_title);
        priceTV =  view.findViewById(R.id.taosku_combine_good_price);
        subPriceTV =  view.findViewById(R.id.taosku_combine_good_sub_price);
        cart = view.findViewById(R.id.taosku_combine_good_cart);
        buyNow = view.findViewById(R.id.taosku_combine_good_buy_now);
        mListView = view.findViewById(R.id.taosku_combine_good_content);
        loadingView = view.findViewById(R.id.taosku_combine_good_loading);

        // 中间的一个数量选择的footerview
        initNumView();
    }

    /*
        购买的数量显示的
     */
    private void initNumView() {
        if (!isActivityValid()) {
            return;
        }

        // Inflated without a parent so that setData can attach it later as the ListView footer.
        numView = getActivity().getLayoutInflater().inflate(R.layout.taosku_page_combine_good_num_layout, null);
        numDesc = (TextView) numView.findViewById(R.id.taosku_combine_good_num_desc);
        numText = (TextView) numView.findViewById(R.id.taosku_combine_good_numtv);
        mIncreaseBtn = (ImageButton) numView.findViewById(R.id.taosku_combine_goodn_plus);
        mDecreaseBtn = (ImageButton) numView.findViewById(R.id.taosku_combine_good_minus);
        // Shows the starting quantity; later changes arrive through the BuyNumChangedListener set
        // in initEvent.
        numText.setText("" + mNewSkuModelWrapper.getBuyNum());
    }

    private void initEvent(){
        // 退出整个页面
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mNewSkuModelWrapper.setBuyNumChangedListener(new NewSkuModelWrapper.BuyNumChangedListener() {
            @Override
            public void onBuyNumChanged(long buyNum) {
                numText.setText("" + buyNum);
            }
        });

        // An empty sku id while visible means the selection is incomplete, so the event carries a
        // blank title. Any other case, including an empty id while not visible, refreshes the
        // price and uses the wrapper's selected title. The event is posted on the activity's event
        // center.
        mNewSkuModelWrapper.setSkuIdChangedListener(new NewSkuModelWrapper.SkuIdChangedListener() {
            @Override
            public void onSkuIdChanged(String skuId, List<String> combineSkuList) {
                SkuChoiceChangedEvent mSkuChoiceChangedEvent = new SkuChoiceChangedEvent(mNewSkuModelWrapper.getSkuModel());
                if (TextUtils.isEmpty(skuId) && isVisible()) {
                    // sku还没选择完整
                    mSkuChoiceChangedEvent.selectdTitle = "";
                } else {
                    displayPrice();
                    mSkuChoiceChangedEvent.selectdTitle = mNewSkuModelWrapper.getSelectedTitle();
                }
                EventCenter eventCenter = EventCenterCluster.getInstance(getActivity());
                if (eventCenter != null) {
                    eventCenter.postEvent(mSkuChoiceChangedEvent);
                } else {
                    LogUtils.Logw(TAG, "get eventcenter failed.");
                }
            }

        });

        mIncreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // increaseBuyNum returns false when the quantity cannot grow, and only that case
                // shows a toast; decreasing gives no feedback.
                if (!mNewSkuModelWrapper.increaseBuyNum()) {
                    CommonUtils.showToast("数量超出范围");
                }
            }
        });

        mDecreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNewSkuModelWrapper.decreaseBuyNum();
            }
        });


        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conformClick(2);
            }
        });
        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In add-to-cart-only style the cart button is hidden, so the single visible
                // button must act as add to cart (2) instead of buy (1).
                if ("bottombar_style_addcartonly".equals(bottomBarStyle)) {
                    conformClick(2);
                } else {
                    conformClick(1);
                }
            }
        });
    }

    /**
     * 选择确定按钮
     *
     */
    private void conformClick(int action) {

        // 如果只有一个可选组合，直接按照这个进行选择，不需要额外的选择
        if(result != null && result.bundleSkuMap != null && result.bundleSkuMap.size() ==1){
            // With exactly one combination the loop just reads its only value. An empty value
            // falls through to the normal lookup below.
            String skuId = "";
            for (Object item : result.bundleSkuMap.values()) {
                skuId = (String)item;
            }

            if(!TextUtils.isEmpty(skuId)){
                mNewSkuModelWrapper.selectSkuId(skuId);
                if(listener != null){
                    // The listener gets null here rather than the wrapper.
                    listener.onSkuSelected(action,null);
                }
                return;
            }

        }

        // Some item ids must have been selected in the adapter before a key can be built.
        if(combineGoodAdapter == null  || combineGoodAdapter.selectedItemIds == null || combineGoodAdapter.selectedItemIds.length <= 0){
            CommonUtils.showToast("请选择商品属性哦");
            return ;
        }

        // 构建key
        int length = combineGoodAdapter.selectedItemIds.length;
        StringBuffer key = new StringBuffer();
        for(int i=0;i<=length-1;i++){
            key.append(combineGoodAdapter.selectedItemIds[i]);
            key.append("~");
        }

        if(key!= null && key.length()>0) {
            key.deleteCharAt(key.length() - 1);
        }

        // Combinations with no stock were removed by filterVaildSkuId, so choosing one yields no
        // sku id and the same toast.
        if(result == null || result.bundleSkuMap == null){

            CommonUtils.showToast("请选择商品属性哦");
            return ;
        }

        // 获取到skuId
        String skuId = (String)result.bundleSkuMap.get(key.toString());

        if(TextUtils.isEmpty(skuId)){
            CommonUtils.showToast("请选择商品属性哦");
            return ;
        }
        // The selection is stored in the wrapper before the listener is notified, so the listener
        // reads the updated model.
        mNewSkuModelWrapper.selectSkuId(skuId);

        // 通知外层进行选择
        if(listener != null){
            listener.onSkuSelected(action,mNewSkuModelWrapper);
        }
    }


    /**
     * dataCache belongs to this instance and is filled only after a successful response, so a hit
     * happens when the view is recreated on the same fragment. With an empty itemId the lookup is
     * skipped and any earlier result is reused.
     */
    private void loadData() {

        // 如果是可以识别来源itempackId，直接从这个缓存获取
        if(!TextUtils.isEmpty(itemId) &&  dataCache !=null ){
            result = dataCache.get(itemId);
        }
        // 如果有缓存，则直接显示缓存，如果没有缓存，那么网络去请求
        if ( result != null && result.bundleItemList != null) {
            setData(result);
        } else {

            // Both branches share the same listener class, so success and failure handling do not
            // depend on which API is used.
            if (mNewSkuModelWrapper.useNewRequestApi()) {
                // 发起网络请求获取数据
                QueryCombineGoodRequestParams params = new QueryCombineGoodRequestParams(itemId);
                QueryCombineGoodRequestListener bundleListRequestListener = new QueryCombineGoodRequestListener();

                QueryCombineGoodRequestClient requestClient = new QueryCombineGoodRequestClient();
                requestClient.execute(params, bundleListRequestListener, CommonUtils.getTTID());
            } else  {
                CQueryCombineGoodRequestParams params = new CQueryCombineGoodRequestParams(itemId);
                QueryCombineGoodRequestListener bundleListRequestListener = new QueryCombineGoodRequestListener();

                CQueryCombineGoodRequestClient requestClient = new CQueryCombineGoodRequestClient();
                requestClient.execute(params, bundleListRequestListener, CommonUtils.getTTID());
            }
        }
    }


    private void setData( QueryCombineGoodListResult result){

        // The result is stored and filtered before the activity check, so conformClick still sees
        // the filtered map even when the UI update is skipped.
        this.result = result;
        // 过滤掉不可以用的skuId
        filterVaildSkuId();

        if (getActivity() == null) {
            return ;
        }

        if (this.loadingView != null) {
            if (this.loadingView.getVisibility() == View.VISIBLE) {
                this.loadingView.setVisibility(View.GONE);
            }
        }

        displayPrice();

        numDesc.setVisibility(View.VISIBLE);

        // 设置按钮的状态
        if ("bottombar_style_addcartonly".equals(bottomBarStyle)) {
            buyNow.setText("确定");
            buyNow.setEnabled(mNewSkuModelWrapper.canAddToCart());
            buyNow.setBackgroundResource(R.drawable.detail_gradient_color_orange);
        } else if ("bottombar_style_buyonly".equals(bottomBarStyle)) {
            buyNow.setText("确定");
            buyNow.setEnabled(mNewSkuModelWrapper.canBuyNow());
            buyNow.setBackgroundResource(R.drawable.detail_gradient_color_orange);
        } else {

            if(!TextUtils.isEmpty(result.cartText)){
                cart.setText(result.cartText);
            }

            if(!TextUtils.isEmpty(result.buyText)){
                buyNow.setText(result.buyText);
            }

            cart.setEnabled(mNewSkuModelWrapper.canAddToCart());
            buyNow.setEnabled(mNewSkuModelWrapper.canBuyNow());
            cart.setBackgroundResource(R.drawable.detail_gradient_color_yellow);
            buyNow.setBackgroundResource(R.drawable.detail_gradient_color_orange);
        }

        // A presale node overrides the buy button text and background whatever the style.
        if (mNewSkuModelWrapper.getSkuPageModel() != null && mNewSkuModelWrapper.getSkuPageModel().presaleNode != null) {
            buyNow.setText("立即付定金");
            buyNow.setBackgroundColor(Color.parseColor("#7555f4"));
            buyNow.setBackgroundResource(R.drawable.taosku_bottombar_presale_buy_bg);

        }

        // The adapter is built once. Later loads only swap the item list; the sku map and
        // mMtopData are passed in only at creation.
        if(combineGoodAdapter == null){
            combineGoodAdapter = new CombineGoodAdapter(getActivity(), result.bundleItemList, result.bundleSkuMap, mMtopData);
            combineGoodAdapter.setParentSkuModelNotifyListener(new ParentSkuModelNotifyListener() {
                // 设置SKU的监听
            });
        }else {
            combineGoodAdapter.setBundleItems( result.bundleItemList);
        }

        // The only footer ever added is numView, so it is removed first to keep repeated setData
        // calls from adding it twice; it is added before setAdapter.
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(numView);
        }

        mListView.addFooterView(numView);
        mListView.setAdapter(combineGoodAdapter);
        if (isAutoShowSku()) {
            // isAutoShowSku checks autoShowSku, which is cleared right after, so this branch runs
            // at most once.
            combineGoodAdapter.openSkuForSingleItem();
            autoShowSku = false;
        }
    }



    /**
     * 展示价格
     */
    private void displayPrice() {

        // Without a model or a selected sku it returns early and leaves the previous price text
        // untouched.
        if (mNewSkuModelWrapper == null || NewSkuModelWrapper.isEmpty(mNewSkuModelWrapper)) {
            return;
        }

        SkuCoreNode.SkuAttribute selectedSkuAttr = mNewSkuModelWrapper.getSelectedSku();

        if (selectedSkuAttr == null) {
            return;
        }

        String price = "";
        String subPrice = null;

        // 是否是组合商品
        boolean isBundleMode = mNewSkuModelWrapper.isBundleMode();
        if (isBundleMode) {
            // Total price is formatted to two decimals, e.g. 12.5 gives "12.50". Zero with a
            // hidden price shows nothing. When a sub price exists, the total moves to the second
            // line and the main line takes priceText, or "" which hides priceTV.
            double rawPrice = mNewSkuModelWrapper.getTotalPrice();
            if (rawPrice == 0 && mNewSkuModelWrapper.isPriceHidden()) {
                return;
            }

            price = String.format(Locale.CHINA, "%.2f", rawPrice);
            if (selectedSkuAttr.subPrice != null) {
                // 有副价格时，总价作为副价格展示
                subPrice = price;
                if (selectedSkuAttr.priceData != null && !TextUtils.isEmpty(selectedSkuAttr.priceData.priceText)) {
                    price = selectedSkuAttr.priceData.priceText;
                } else {
                    price = "";
                }
            }

        } else {
            if (selectedSkuAttr.priceData != null && !TextUtils.isEmpty(selectedSkuAttr.priceData.priceText)) {
                price = selectedSkuAttr.priceData.priceText;
            }

            if (selectedSkuAttr.subPrice != null && !TextUtils.isEmpty(selectedSkuAttr.subPrice.priceText)) {
                subPrice = selectedSkuAttr.subPrice.priceText;
            }
        }

        String priceChar = "¥";
        String priceTitle = "";
        // The default "单价" title applies only when priceData exists; without priceData the title
        // stays "" and is omitted.
        if (selectedSkuAttr.priceData != null) {
            if (!TextUtils.isEmpty(selectedSkuAttr.priceData.priceChar)) {
                priceChar = selectedSkuAttr.priceData.priceChar;
            }

            if (!TextUtils.isEmpty(selectedSkuAttr.priceData.priceTitle)) {
                priceTitle = selectedSkuAttr.priceData.priceTitle;
            }else{
                priceTitle = "单价";
            }
        }

        String subPriceChar = "¥";
        // May stay null; displayPriceItem then shows only the currency sign and amount.
        String subPriceTitle = null;
        if (selectedSkuAttr.subPrice != null) {
            subPriceTitle = selectedSkuAttr.subPrice.priceTitle;
            if (!TextUtils.isEmpty(selectedSkuAttr.subPrice.priceChar)) {
                subPriceChar = selectedSkuAttr.subPrice.priceChar;
            }
        }

        displayPriceItem(priceTV, price, priceChar, priceTitle);
        displayPriceItem(subPriceTV, subPrice, subPriceChar, subPriceTitle);
    }

    /**
     * 展示价格, 过滤掉显示内容为空的情况
     */
    private void displayPriceItem(TextView view, String price, String priceChar, String priceTitle) {
        // An activity is needed to read the theme colour for the span.
        if (getActivity() == null) {
            return;
        }

        // An empty or null price hides the view instead of showing only a title, e.g. when there
        // is no sub price.
        if (TextUtils.isEmpty(price)) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);
        // The text is built as title, space, sign, price, e.g. "单价 ¥12.50". The loop leaves nIndex
        // at the last match of priceChar, 3 here, so the colour covers "¥12.50". With no match it
        // stays 0 and the whole text is coloured.
        int nIndex = 0;
        StringBuffer sb;
        if (TextUtils.isEmpty(priceTitle)) {
            sb = new StringBuffer();
        } else {
            sb = new StringBuffer(priceTitle);
        }

        sb.append(" ");
        // 前面添加¥符号
        sb.append(priceChar).append(price);

        Pattern p = Pattern.compile(priceChar);
        Matcher m = p.matcher(sb.toString());
        while (m.find()) {
            nIndex = m.start();
        }

        SpannableString str = new SpannableString(sb.toString());
        str.setSpan(new ForegroundColorSpan(SkuUtils.getThemeColor(getActivity())), nIndex, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(str);

    }

    /**
     * 组合商品列表请求的回调
     */
    private class QueryCombineGoodRequestListener<T extends QueryCombineGoodListResult> implements MtopRequestListener {
        @Override
        public void onSuccess(final Object result) {
            // Casts to the list result and hands it to the typed onSuccess overload below.
            onSuccess((QueryCombineGoodListResult) result);
        }

        @Override
        public void onSystemFailure(MtopResponse response) {
            handleFailure();
        }

        @Override
        public void onFailure(Object response) {
            MtopResponse mResponse = (MtopResponse) response;
            handleFailure();
        }

        /**
         * Hides the spinner, toasts and then closes the dialog, so every failure ends the page.
         */
        public void handleFailure() {
            if (loadingView != null) {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                }
            }
            showErrorInfo(ErrorToast);
            CombineGoodFragment.this.dismiss();
        }


        public void onSuccess(QueryCombineGoodListResult result) {

            if (result != null) {
                // The raw response is stored as its "data" object, which the adapter receives only
                // when it is first created.
                mMtopData = result.mOriginalMtopData;
                if (mMtopData != null) {
                    mMtopData = mMtopData.getJSONObject("data");
                }
            }

            // A response that arrives after the dialog is no longer visible is handled as a
            // failure, which also dismisses it.
            if (result == null || !isVisible()) {
                // 错误的情况
                handleFailure();
                return;
            }

            // The cache is cleared before each insert, so it holds at most one itemId at a time.
            if (dataCache == null) {
                dataCache = new HashMap<>();
            } else {
                clearCache();
            }

            if (result != null &&  result.bundleItemList != null) {
                // setData runs before the put, and it filters the sku map on this same object, so
                // the cached entry holds the filtered map.
                setData(result);
                dataCache.put(itemId, result);
            } else {
                handleFailure();
            }
        }
    }

    /**
     * 是否需要自动展开SKU选项
     * 
     * @return
     */
    private boolean isAutoShowSku() {
        // True only while the flag is set, the wrapper allows it, and there is exactly one bundle
        // item whose skuBase has more than one sku. E.g. one item with 3 skus opens the panel; one
        // sku leaves nothing to choose.
        return autoShowSku && mNewSkuModelWrapper.isAutoSkuAllowed() && result != null && result.bundleItemList != null
                && result.bundleItemList.size() == 1 && result.bundleItemList.get(0) != null
                && ((BundletemVO) result.bundleItemList.get(0)).skuBase != null
                && ((BundletemVO) result.bundleItemList.get(0)).skuBase.skus.size() > 1;
    }

    /**
     * Empty values are ignored. Button visibility is set from this style only in onCreateView, so
     * a call made after the view exists changes only later setData and click behaviour.
     */
    public void setBottomBarStyle(String bottomBarStyle) {
        if (!TextUtils.isEmpty(bottomBarStyle)) {
            this.bottomBarStyle = bottomBarStyle;
        }
    }

    private boolean isActivityValid() {
        if (getActivity() == null) {
            return false;
        }

        // A destroyed activity counts as invalid, just like a missing one.
        return getActivity().isDestroyed() ? false : true;
    }

    /**
     * 展示提示信息
     */
    private void showErrorInfo(String info) {
        CommonUtils.showToast(info);
    }

    /**
     * 清除数据缓存
     */
    public void clearCache() {
        // Safe to call before any load, since the cache is created lazily in onSuccess.
        if (dataCache != null) {
            dataCache.clear();
        }
    }

    /**
     * 主SKU的选择，通过监听进行监听
     */
    public interface ParentSkuModelNotifyListener {
    }

    /**
     * 过滤掉没有库存的skuId
     */
    private void filterVaildSkuId(){
        // Keeps a combination only when its sku id matches an available sku with quantity above 0.
        // E.g. {"a~b":"101","a~c":"102"}, with 101 at quantity 3 and 102 at 0, becomes
        // {"a~b":"101"}. The early returns leave the map unchanged.
        HashMap vaildBundleSkuMap = new HashMap<>();

        if(result == null|| result.bundleSkuMap == null || result.bundleSkuMap.size() == 0){
            return ;
        }

        if(mNewSkuModelWrapper == null || NewSkuModelWrapper.isEmpty(mNewSkuModelWrapper) || mNewSkuModelWrapper.getAvailableSkus() == null || mNewSkuModelWrapper.getAvailableSkus().size() == 0){
            return ;
        }

        Set<Map.Entry> bundleSkus = (Set<Map.Entry>) result.bundleSkuMap.entrySet();
        for(Map.Entry skuMap: bundleSkus){
            if(skuMap == null){
                continue ;
            }

            String key = (String) skuMap.getKey();
            String value = (String) skuMap.getValue();

            // Linear search through the available skus for each combination, stopping at the first
            // matching entry that has stock.
            for(Map.Entry skuAttr : mNewSkuModelWrapper.getAvailableSkus().entrySet()){
                String _skuId = (String) skuAttr.getKey();
                SkuCoreNode.SkuAttribute attribute = (SkuCoreNode.SkuAttribute) skuAttr.getValue();
                if(TextUtils.isEmpty(_skuId)){
                    continue ;
                }

                if(_skuId.equals(value) && attribute !=null && attribute.quantity > 0  ){
                    vaildBundleSkuMap.put(key,value);
                    break;
                }
            }
        }

        // Replaces the map on the shared result object rather than returning a new result.
        result.bundleSkuMap = vaildBundleSkuMap;
    }

    /**
     * 更新底部栏目
     */
    private void updateBottomBarStyle(String style) {
        // Only the cart button's visibility depends on the style; buy now stays visible in every
        // style.
        if ("bottombar_style_addcartonly".equals(style) || "bottombar_style_buyonly".equals(style)) {
            cart.setVisibility(View.GONE);
            buyNow.setVisibility(View.VISIBLE);
        } else {
            cart.setVisibility(View.VISIBLE);
            buyNow.setVisibility(View.VISIBLE);
        }
    }
}
