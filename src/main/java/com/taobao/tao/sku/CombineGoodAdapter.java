/*
 * Backs a list of bundle items, drawing one row per item with its image, price, quantity, title,
 * chosen sku text and a select button. The constructor and setBundleItems build two sku models per
 * itemId. They are kept in maps that both the rows and the sku popup read. Tapping a row's select
 * button calls openSku. It first recomputes stock across every item's model through
 * updateSkuQuantities, then posts an OpenSkuEvent carrying that item's page model and the combined
 * bundle data. Two parallel arrays, indexed like the list, hold each row's picked itemId and
 * skuId, and getView fills them in for items that have no skus.
 */
package com.taobao.tao.sku;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.imagecompat.AliImageView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO;
import com.taobao.android.detail.datasdk.event.sku.OpenSkuEvent;
import com.taobao.android.detail.datasdk.model.datamodel.node.SkuBaseNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.SkuCoreNode;
import com.taobao.android.detail.datasdk.model.datamodel.sku.SkuPageModel;
import com.taobao.android.detail.protocol.adapter.DetailAdapterManager;
import com.taobao.android.detail.protocol.utils.CommonUtils;
import com.taobao.android.detail.sdk.model.node.ItemNode;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode.SkuIdPropPath;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode.SkuAttribute;
import com.taobao.android.detail.sdk.utils.sku.PpathUtils;
import com.taobao.android.trade.event.EventCenterCluster;
import com.taobao.android.trade.protocol.ImageOption;
import com.taobao.tao.newsku.NewSkuModel;
import com.taobao.tao.sku.model.EventWrapper;
import com.taobao.tao.sku.uimodel.BundletemVO;
import com.taobao.tao.sku.util.SkuUtils;
import com.taobao.tao.sku.view.CombineGoodFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.StringBuilderFactory2;
import app.util.StringBuilderPair;
import app.util.TextViewAppender;

public class CombineGoodAdapter extends BaseAdapter {

    /**
     * Caches a row's child views so a recycled row skips findViewById; it is stored as the row
     * view's tag.
     */
    class ViewHolder {
        AliImageView imageView;
        TextView priceView;
        TextView quantityView;
        TextView titleView;
        TextView skuView;
        TextView selectView;
    }

    private Context context;
    private CombineGoodFragment.ParentSkuModelNotifyListener parentSkuModelNotifyListener;

    private final LayoutInflater inflater;
    private JSONObject bundleData;                                  // 所有套装数据
    private List<BundletemVO> bundleItems = null;                   // 所有单品数据
    /**
     * Keys are "~"-joined parts, each an itemId or itemId.skuId, and updateSkuQuantities reads
     * them; the map's values are not read in this class.
     */
    private Map<String, String> skuPropMap = null;                  // 单品与sku属性映射
    /**
     * Holds the holder of the row bound most recently; getView reassigns it on each call, so it
     * only describes the row being bound.
     */
    private ViewHolder viewHolder;

    /**
     * Both model maps are keyed by itemId and only grow; the same model objects are reused across
     * rebinds, so a row's pick survives scrolling.
     */
    private Map<String, NewSkuModel> skuModels = new HashMap<>();                   // 各单品sku模型映射表
    private Map<String, SkuPageModel> skuPageModels = new HashMap<>();              // 各单品sku浮层模型映射表
    public String[] selectedItemIds = null;                                         // 用户预选的itemId，用值i的下标表示用户选择的第i个bundle单品
    public String[] selectedSkuIds = null;                                          // 用户预选sku属性，用值i的下标表示用户对应itemId下选择的skuid，可能为空字符串""，即用户没有选择
    /**
     * bundleItems must not be null, because its size is read right away; both selection arrays
     * start with one null entry per row, so index i in each refers to row i.
     */
    public CombineGoodAdapter(Context context, List<BundletemVO> bundleItems, Map<String, String> skuPropMap, JSONObject bundleData) {
        this.bundleData = bundleData;
        this.bundleItems = bundleItems;
        this.skuPropMap = skuPropMap;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        int size = bundleItems.size();
        this.selectedItemIds = new String[size];
        this.selectedSkuIds = new String[size];
        initSkuModels();
    }

    /**
     * Wraps the item's skuBase and skuCore in a NodeBundle with an ItemNode that copies the image
     * list (empty when absent) and the itemId. The buy count comes from timesBuy: a null or
     * non-numeric value such as "2x" makes parseLong throw, and the count stays 1.
     */
    private NewSkuModel buildSkuModel(BundletemVO item) {
        ItemNode itemNode = new ItemNode();
        if (item.itemImages != null && item.itemImages.images != null) {
            itemNode.images = new ArrayList<>(Arrays.asList(item.itemImages.images));
        } else {
            itemNode.images = new ArrayList<>(1);
        }
        itemNode.itemId = item.itemId;
        NodeBundle bundle = new NodeBundle();
        bundle.skuBaseNode = item.skuBase;
        bundle.skuCoreNode = item.skuCore;
        bundle.itemNode = itemNode;
        NewSkuModel newSkuModel =  new NewSkuModel(bundle);
        long quantity = 1L;
        try {
            quantity = Long.parseLong(item.timesBuy);
        } catch (Throwable throwable){
        }
        newSkuModel.setBuyNum(quantity);
        newSkuModel.setChildrecBundleItem(true);
        return newSkuModel;
    }

    /**
     * Builds the datasdk counterpart of buildSkuModel. The skuBase, skuCore and ItemNode each pass
     * through JSON text to become the datasdk node class. They are stored under makeStoreKey keys
     * in the map the NodeBundle is built from. The buy count follows the same timesBuy rule and
     * defaults to 1.
     */
    private SkuPageModel buildSkuPageModel(BundletemVO item) {
        com.taobao.android.detail.datasdk.model.datamodel.node.ItemNode itemNode = new com.taobao.android.detail.datasdk.model.datamodel.node.ItemNode();
        if (item.itemImages != null && item.itemImages.images != null) {
            itemNode.images = new ArrayList<>(Arrays.asList(item.itemImages.images));
        } else {
            itemNode.images = new ArrayList<>(1);
        }
        itemNode.itemId = item.itemId;
        HashMap bundleData = new HashMap<>();
        bundleData.put(com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle.makeStoreKey("skuBase", SkuBaseNode.class),
                JSON.parseObject(JSON.toJSONString(item.skuBase), SkuBaseNode.class));
        bundleData.put(com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle.makeStoreKey("skuCore", SkuCoreNode.class),
                JSON.parseObject(JSON.toJSONString(item.skuCore), SkuCoreNode.class));
        bundleData.put(com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle.makeStoreKey("item",
                com.taobao.android.detail.datasdk.model.datamodel.node.ItemNode.class),
                JSON.parseObject(JSON.toJSONString(itemNode),
                        com.taobao.android.detail.datasdk.model.datamodel.node.ItemNode.class));
        com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle bundle = new com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle(bundleData);
        SkuPageModel skuPageModel = new SkuPageModel(bundle);
        long quantity = 1L;
        try {
            quantity = Long.parseLong(item.timesBuy);
        } catch (Throwable throwable){
        }
        skuPageModel.setBuyNum(quantity);
        skuPageModel.setChildrecBundleItem(true);
        return skuPageModel;
    }

    /**
     * Builds the models keyed by itemId and skips null items. If two items share an itemId, the
     * later one replaces the earlier one. Models built by an earlier call are kept.
     */
    private void initSkuModels() {
        if (this.bundleItems == null || this.bundleItems.size() <= 0) {
            return;
        }
        // Only itemIds without a model yet are built, so existing models keep their picks.
        Set<String> builtItemIds = new HashSet<>(this.skuModels.keySet());
        for (BundletemVO bundleItem : this.bundleItems) {
            if (bundleItem == null) {
                continue;
            }
            String itemId = bundleItem.itemId;
            if (builtItemIds.contains(itemId)) {
                continue;
            }
            // Both maps are written together here, so every itemId with a sku model also has a
            // page model, which openSku depends on.
            this.skuModels.put(itemId, buildSkuModel(bundleItem));
            this.skuPageModels.put(itemId, buildSkuPageModel(bundleItem));
        }
    }

    /**
     * 加载主图片
     * @param imageView       主图控件
     * @param url             主图地址
     */
    private void loadItemImage(AliImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Both sides use CommonUtils.getSize(92), giving a square target that center-crop fills;
        // the same placeholder shows while loading and on failure.
        int imageSize = CommonUtils.getSize(92);
        ImageOption imageOption = new ImageOption.ImageOptionBuilder()
                .setHeight(imageSize)
                .setWidth(imageSize)
                .setSuccessImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingPlaceholderResId(R.drawable.ic_taosku_empty_tip_taobao)
                .setFailurePlaceholderResId(R.drawable.ic_taosku_empty_tip_taobao)
                .build();
        DetailAdapterManager.getImageLoaderAdapter().loadImage(url, imageView, imageOption);
    }

    /**
     * 单独请求一次sku浮层
     * @param itemId 单品id
     */
    final void openSku(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        if (this.skuModels == null || this.skuModels.get(itemId) == null) {
            return;
        }
        // 根据当前单品及其已选sku刷新各单品sku库存
        if (!TextUtils.isEmpty(this.skuModels.get(itemId).getSkuId())) {
            // Passes "itemId.skuId", e.g. "111.222", when a sku is picked, and the bare itemId
            // otherwise, as the selection string for updateSkuQuantities.
            updateSkuQuantities(StringBuilderPair.appendPair(itemId, ".").append(this.skuModels.get(itemId).getSkuId()).toString());
        } else {
            updateSkuQuantities(itemId);
        }

        OpenSkuEvent openSkuEvent = new OpenSkuEvent(SkuBottomBarStyleDTO.CONFIRM);
        // The page model held in the map is changed in place, so extras and mNewSkuCombineData
        // stay on it after this call.
        SkuPageModel skuPageModel = openSkuEvent.skuPageModel = this.skuPageModels.get(itemId);
        skuPageModel.extras = this.skuModels.get(itemId);

        // 用户所有选中预选套装且已选sku属性的数据结构
        JSONObject combineData = new JSONObject();
        // Without bundleData, the popup receives an empty combineData object.
        if (this.bundleData != null && !this.bundleData.isEmpty() && !TextUtils.isEmpty(itemId)) {
            // 当前单品在bundleItemList中的数据
            JSONObject currentItemData = new JSONObject();
            JSONArray bundleItemData = this.bundleData.getJSONArray("bundleItemList");
            if (bundleItemData != null && !bundleItemData.isEmpty()) {
                for (Object object : bundleItemData) {
                    // The match ignores case. With several matches the last one wins, and with
                    // none, currentSkuItem stays an empty object.
                    if (object instanceof JSONObject && itemId.equalsIgnoreCase(((JSONObject)object).getString("itemId"))) {
                        currentItemData = (JSONObject)(object);
                    }
                }
            }
            // 用户预选各单品box的值，作为新浮层的预选值
            // 以"~"分隔
            StringBuffer selectedSkuIdsStr = new StringBuffer();
            // Only non-empty entries are joined, so row positions are lost: ["a", null, "c"] gives
            // "a~c".
            if (this.selectedItemIds != null) {
                for (String itemIdStr : this.selectedItemIds) {
                    if (TextUtils.isEmpty(itemIdStr)) {
                        continue;
                    }
                    selectedSkuIdsStr.append(itemIdStr);
                    selectedSkuIdsStr.append("~");
                }
            }
            if (selectedSkuIdsStr.length() > 0) {
                // Drops the trailing "~" left by the loop; an empty buffer is left as "".
                selectedSkuIdsStr.deleteCharAt(selectedSkuIdsStr.length() - 1);
            }
            // 将各份数据打包到一起 并传递到下一级浮层
            JSONObject bundleSkuMap = this.bundleData.getJSONObject("bundleSkuMap");
            combineData.put("bundleSkuMap", bundleSkuMap);
            combineData.put("currentSkuItem", currentItemData);
            combineData.put("selectedSkuIds", selectedSkuIdsStr.toString());
        }
        skuPageModel.mNewSkuCombineData = combineData;
        EventCenterCluster.post(context, openSkuEvent);
    }

    /**
     * 如果套装中只有一个单品，唤起该单品sku浮层
     */
    public void openSkuForSingleItem() {
        String singleItemId = "";
        if (this.bundleItems != null && this.bundleItems.size() == 1) {
            singleItemId = this.bundleItems.get(0).itemId;
        }
        if (TextUtils.isEmpty(singleItemId)) {
            return;
        }
        openSku(singleItemId);
    }

    /**
     * Marks which skus of every item can still be chosen. A skuPropMap key survives unless some
     * picked itemId is neither contained in it nor contains selectedSkuPaires. Every sku's
     * quantity is then set to 0, and each sku named in a surviving key is set to 100. Quantity
     * thus acts as an on/off flag rather than a real stock count.
     */
    public void updateSkuQuantities(String selectedSkuPaires) {
        // 没有sku属性映射或没有sku模型时，不需要修改库存
        if (this.skuPropMap == null || this.skuPropMap.size() == 0 || this.skuModels == null || this.skuModels.size() == 0) {
            return;
        }
        // 遍历sku属性映射的key，筛选出与已选单品相符的组合
        List<String> plainSkuPairs = new ArrayList<>();
        List<String> needRemoveMemoSkuPaires = new ArrayList<>();
        for (Map.Entry<String, String> entry : this.skuPropMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            String memoKey = entry.getKey();
            plainSkuPairs.add(memoKey);
            // Reads the field arrays, which the constructor always creates, so the loop never sees
            // a null array.
            String[] selectedItemIds = this.selectedItemIds;
            for (String selectedItemId : selectedItemIds) {
                // selectedItemIds[i]为空，表示还未选择
                if (TextUtils.isEmpty(selectedItemId)) {
                    continue;
                }
                // The test uses substring containment. Example with picked "111" and selection
                // "111.5": key "111.5~222.7" contains "111" and stays. Key "333.1~222.7" does not
                // contain it, and "111" does not contain "111.5", so that key is dropped.
                if (!memoKey.contains(selectedItemId) && !selectedItemId.contains(selectedSkuPaires)) {
                    needRemoveMemoSkuPaires.add(memoKey);
                    break;
                }
            }
        }
        plainSkuPairs.removeAll(needRemoveMemoSkuPaires);

        // 先将全部单品的sku库存置为0
        for (Map.Entry<String, NewSkuModel> entry : this.skuModels.entrySet()) {
            if (entry == null) {
                continue;
            }
            NewSkuModel skuModel = entry.getValue();
            if (skuModel == null || skuModel.getSkuId2AttributeMap() == null || skuModel.getSkuId2AttributeMap().size() == 0) {
                continue;
            }
            // The raw casts let each entry be read as a plain Map.Entry, and each value is then
            // cast to SkuAttribute.
            for (Map.Entry entry2 : (Set<Map.Entry>) (Set) skuModel.getSkuId2AttributeMap().entrySet()) {
                if (entry2 == null) {
                    continue;
                }
                SkuAttribute skuAttribute = (SkuAttribute) entry2.getValue();
                if (skuAttribute == null) {
                    continue;
                }
                skuAttribute.quantity = 0;
            }
        }

        for (String plainSkuPair : plainSkuPairs) {
            String[] preciseIdPair = plainSkuPair.split("~");
            for (String preciseId : preciseIdPair) {
                String skuPropText = "";
                // 拆分出itemId.skuId，将对应sku库存设置为100
                if (preciseId.contains(".") == true) {
                    // Splitting "111.222" gives itemId "111" and skuId "222"; for "111.222.3",
                    // only the first two pieces are used.
                    String[] skuIds = preciseId.split("\\.");
                    if (skuIds != null && skuIds.length >= 2) {
                        preciseId = skuIds[0];
                        skuPropText = skuIds[1];
                    }
                }
                if (TextUtils.isEmpty(preciseId)) {
                    continue;
                }
                NewSkuModel skuModel = this.skuModels.get(preciseId);
                if (skuModel == null || skuModel.getSkuId2AttributeMap() == null) {
                    continue;
                }
                SkuAttribute skuAttribute = skuModel.getSkuId2AttributeMap().get(skuPropText);
                if (skuAttribute == null) {
                    continue;
                }
                // 100 is a fixed value marking the sku as selectable; it is not taken from the
                // data.
                skuAttribute.quantity = 100;
            }
        }
    }

    @Override
    public int getCount() {
        return bundleItems == null ? 0 : bundleItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list or for a position at or past the end.
        if (bundleItems.isEmpty() || position >= bundleItems.size()) {
            return null;
        }
        return bundleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null root means the layout's root element gets no layout params
            // from the parent.
            convertView = inflater.inflate(R.layout.taosku_combine_good_item, null);

            viewHolder = new ViewHolder();
            viewHolder.imageView = (AliImageView)convertView.findViewById(R.id.taosku_combine_good_item_image);
            viewHolder.priceView = (TextView)convertView.findViewById(R.id.taosku_combine_good_item_price);
            viewHolder.quantityView = (TextView)convertView.findViewById(R.id.taosku_combine_good_item_quantity);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.taosku_combine_good_item_title);
            viewHolder.skuView = (TextView)convertView.findViewById(R.id.taosku_combine_good_item_sku);
            viewHolder.selectView = (TextView)convertView.findViewById(R.id.taosku_combine_good_item_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        final BundletemVO bundleItem = bundleItems.get(position);
        if (bundleItem == null) {
            // A null item returns the row view without rebinding any of its children.
            return convertView;
        }

        NewSkuModel skuModel = this.skuModels.get(bundleItem.itemId);

        if (bundleItem.itemImages != null) {
            loadItemImage(viewHolder.imageView, bundleItem.itemImages.mainImage);
        }
        if (!TextUtils.isEmpty(bundleItem.price)) {
            // priceChar prefixes the price when it is given, and the fullwidth yen sign otherwise;
            // e.g. price "99" with no priceChar shows "￥99".
            if (!TextUtils.isEmpty(bundleItem.priceChar)) {
                TextViewAppender.appendAndSetText(new StringBuilder().append(bundleItem.priceChar
                ), bundleItem.price, viewHolder.priceView);
            } else {
                TextViewAppender.appendAndSetText(StringBuilderFactory2.newBuilder("\uffe5"), bundleItem.price, viewHolder.priceView);
            }
            viewHolder.priceView.setVisibility(View.VISIBLE);
            viewHolder.priceView.setTextColor(SkuUtils.getThemeColor(context));
        } else {
            viewHolder.priceView.setVisibility(View.GONE);
        }
        // The quantity shows as "x" followed by timesBuy, e.g. "x2".
        TextViewAppender.appendAndSetText(StringBuilderFactory2.newBuilder("x"), bundleItem.timesBuy, viewHolder.quantityView);
        viewHolder.titleView.setText(bundleItem.itemTitle);

        // A new, empty listener is registered on the model each time this row is bound.
        skuModel.registerSkuIdChangedListener(new NewSkuModel.SkuIdChangedListener() {
        });
        if (bundleItem.skuBase != null && bundleItem.skuBase.skus != null && bundleItem.skuBase.skus.size() == 1) {
            // 仅有一个sku，选中默认属性，隐藏选择按钮
            SkuIdPropPath skuIdPropPath = bundleItem.skuBase.skus.get(0);
            viewHolder.selectView.setVisibility(View.GONE);
            // Checks the only sku's propPath on the model, after PpathUtils sorts its keys in
            // ascending order.
            skuModel.checkPropValueId(PpathUtils.sortPpathKeyAsc(skuIdPropPath.propPath));
        } else if (bundleItem.skuBase == null || bundleItem.skuBase.skus == null || bundleItem.skuBase.skus.size() == 0) {
            // 如果数据源关联的sku为空，则对应的套装商品没有sku属性，直接隐藏
            viewHolder.selectView.setVisibility(View.GONE);
            // 没有sku属性的套装子单品，默认就是已选择状态
            this.selectedItemIds[position] = bundleItem.itemId;
            this.selectedSkuIds[position] = "";
        } else {
            // 显示选择按钮
            viewHolder.selectView.setVisibility(View.VISIBLE);
        }
        // The click handler reads the itemId back from this tag, so the listener does not need to
        // capture the row position.
        viewHolder.selectView.setTag(bundleItem.itemId);
        // The "已选择：" prefix is added only when prop text exists; otherwise the empty or null text
        // is set directly.
        if (!TextUtils.isEmpty(skuModel.mSkuPropText)) {
            TextViewAppender.appendAndSetText(StringBuilderFactory2.newBuilder("已选择："), skuModel.mSkuPropText, viewHolder.skuView);
        } else {
            viewHolder.skuView.setText(skuModel.mSkuPropText);
        }
        TextView selectView = viewHolder.selectView;
        // A row counts as selected once its model has a non-empty skuId; the two states swap
        // label, text color and background.
        boolean selected = !TextUtils.isEmpty(skuModel.getSkuId());
        if (selectView != null) {
            if (selected) {
                selectView.setTextColor(Color.parseColor("#051B28"));
                selectView.setText(context.getText(R.string.taosku_combine_good_selectd_button_value));
                selectView.setBackgroundResource(R.drawable.taosku_combine_good_select_shape_bg);

            } else {
                selectView.setText(context.getText(R.string.taosku_combine_good_select_button_value));
                selectView.setTextColor(SkuUtils.getThemeColor(context));
                selectView.setBackgroundResource(R.drawable.taosku_combine_good_select_shape_slected_bg);
            }
        }
        // Any Throwable from the tag cast or from openSku is swallowed, so a failed tap does
        // nothing.
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击选择规格，唤起该单品sku浮层
                try {
                    String itemId = (String)v.getTag();
                    openSku(itemId);
                } catch (Throwable e) {
                }
            }
        });
        final String itemUrl = bundleItem.itemUrl;
        // Image taps open itemUrl only when one is set; if it is not, a recycled view keeps any
        // listener set for an earlier row.
        if (!TextUtils.isEmpty(itemUrl)) {
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventWrapper.openUrl(context, itemUrl);
                }
            });
        }
        return convertView;
    }

    public void setParentSkuModelNotifyListener(CombineGoodFragment.ParentSkuModelNotifyListener parentSkuModelNotifyListener) {
        this.parentSkuModelNotifyListener = parentSkuModelNotifyListener;
    }

    /**
     * Existing models are not rebuilt, models for new itemIds are built, and the selection arrays
     * are resized to the new list.
     */
    public void setBundleItems(List<BundletemVO> bundleItems) {
        int size = bundleItems == null ? 0 : bundleItems.size();
        if (this.selectedItemIds.length != size) {
            // Arrays.copyOf keeps picks by index, truncating or padding with null; shrinking from
            // 3 rows to 2 drops the third pick, since picks follow positions, not itemIds.
            this.selectedItemIds = Arrays.copyOf(this.selectedItemIds, size);
            this.selectedSkuIds = Arrays.copyOf(this.selectedSkuIds, size);
        }
        this.bundleItems = bundleItems;
        // Models for itemIds no longer in the list stay in the maps, so updateSkuQuantities still
        // zeroes them.
        initSkuModels();
    }
}
