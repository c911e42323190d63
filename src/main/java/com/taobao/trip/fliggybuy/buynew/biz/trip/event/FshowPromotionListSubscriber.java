/*
 * Builds and shows a promotion picker when a trade event fires for a promotion component. The
 * component's fields supply an enabled list, disabled entries in two JSON shapes, and optional
 * header tips. These are merged into the options field in display order: enable header, enabled
 * items, disableListJson coupons, disable header, then disabledList items. For hotel orders with a
 * non-empty givenDescList, a plain text alert is shown instead of the picker. The promotionDialog
 * field stops a second event from opening another picker while one is still showing.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixDisableCoupon;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixDisabledList;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixSelectOption;
import com.taobao.trip.fliggybuy.biz.hotel.widget.ZenvelixHotelAlertDialog;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyNewPromotionDialog;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.ZenvelixBuyNewHotelTrackUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.taobao.trip.fliggybuy.buynew.internal.IDMComponentAdapter;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FshowPromotionListSubscriber extends ZenvelixBuyBaseSubscriber {

    private List<ZenvelixSelectOption> options;
    private ZenvelixBuyNewPromotionDialog promotionDialog;

    /**
     * Sets optionId from id only where optionId is empty and id is not, so an optionId that is
     * already present is kept. The same list is returned, and a null or empty list comes back
     * unchanged.
     */
    private List<ZenvelixSelectOption> ensureOptionIds(List<ZenvelixSelectOption> zenvelixSelectOptions) {
        if (CollectionUtils.isNotEmpty(zenvelixSelectOptions)) {
            for (ZenvelixSelectOption option : zenvelixSelectOptions) {
                if (!TextUtils.isEmpty(option.id) && TextUtils.isEmpty(option.optionId)) {
                    option.optionId = option.id;
                }
            }
        }
        return zenvelixSelectOptions;
    }

    // Copies the id into optionId and falls back to desc when there is no title
    private void ensureOptionName(ZenvelixSelectOption option) {
        // Unlike ensureOptionIds, this always overwrites optionId, even when it is already set or
        // when id is empty.
        option.optionId = option.id;
        option.name = option.title;
        if (TextUtils.isEmpty(option.name)) {
            option.name = option.desc;
        }
    }

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        super.onEventReady(tradeEvent);
        if (tradeEvent == null) {
            return;
        }
        try {
            // getFields() on this adapter is the map that the selection callback later writes
            // selectedId into before it notifies linkage.
            IDMComponentAdapter adapter = new IDMComponentAdapter(tradeEvent.getComponent(),
                    (ZenvelixBuyPresenter) tradeEvent.getPresenter());
            Context context = tradeEvent.getContext();
            String enableTips = adapter.getFields().getString("enableTips");
            String disableTips = adapter.getFields().getString("disableTips");
            // Round-trips enableList through a JSON string to get typed ZenvelixSelectOption
            // objects. The result may be null when enableList is absent.
            options = JSON.parseArray(JSON.toJSONString(adapter.getFields().getJSONArray("enableList")), ZenvelixSelectOption.class);
            options = ensureOptionIds(options);
            // The enable header is inserted at index 0 only when at least one enabled option
            // exists, so tips alone never produce a list whose only row is a header.
            if (!TextUtils.isEmpty(enableTips) && options != null && options.size() > 0) {
                ZenvelixSelectOption enableHeaderOption = new ZenvelixSelectOption();
                enableHeaderOption.ableTips = enableTips;
                options.add(0, enableHeaderOption);
            }

            ZenvelixDisabledList disabledList = null;
            try {
                disabledList = new ZenvelixDisabledList();
                // If parsing throws, disabledList stays non-null with list unset, so the
                // disableListJson step below still runs and the later disabled-item block is
                // skipped.
                disabledList.list = JSON.parseArray(adapter.getFields().getString("disabledList"), ZenvelixSelectOption.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (disabledList != null) {
                    // These coupons are appended right after the enabled items with no header.
                    // They do not get the name, disabled flag or price handling that the
                    // disabledList items receive below.
                    if (adapter.getFields().containsKey("disableListJson")) {
                        disabledList.listV1 = JSON.parseArray(adapter.getFields().getJSONArray("disableListJson").toJSONString(), ZenvelixDisableCoupon.class);
                        if (options == null) {
                            options = new ArrayList<>();
                        }
                        options.addAll(disabledList.listV1);
                    }
                }
            } catch (Exception ex) {
                UniApi.getLogger().e("disableListJson is error", ex);
            }
            if (disabledList != null && disabledList.list != null && disabledList.list.size() > 0) {
                for (int i = 0; i < disabledList.list.size(); i++) {
                    ZenvelixSelectOption option = disabledList.list.get(i);
                    // desc is overwritten with tips only after ensureOptionName has used the old
                    // desc as its name fallback, so swapping these lines would change the
                    // displayed name.
                    ensureOptionName(option);
                    option.disabled = true;
                    option.desc = option.tips;
                    if (!TextUtils.isEmpty(option.price)) {
                        try {
                            // Turns a decimal price string into hundredths, and the cast drops any
                            // fraction: "12.5" gives 1250. A non-numeric price is logged and
                            // leaves discountCent as it was.
                            option.discountCent = (long) (Float.valueOf(option.price) * 100);
                        } catch (Exception ex) {
                            //不处理此异常即可
                            UniApi.getLogger().e("ZenvelixBuyPromotionViewHolder", ex.getMessage(), ex);
                        }
                    }
                }
                if (options == null) {
                    options = new ArrayList<>();
                }
                // The disable header is added only inside this block, so it appears only when at
                // least one disabledList item follows it.
                if (options != null) {
                    if (!TextUtils.isEmpty(disableTips)) {
                        ZenvelixSelectOption disableHeaderOption = new ZenvelixSelectOption();
                        disableHeaderOption.ableTips = disableTips;
                        options.add(disableHeaderOption);
                    }
                    options.addAll(disabledList.list);
                }

            }


            try {
                // For hotel business types with a non-empty givenDescList, the alert replaces the
                // picker and the method returns. A failure here is logged and falls through to the
                // normal picker.
                if (BizTypeUtils.isHotel(BizTypeUtil.getBizType(tradeEvent.getContext())) && adapter.getFields() != null
                    && adapter.getFields().getJSONArray("givenDescList") != null
                    && !adapter.getFields().getJSONArray("givenDescList").isEmpty()) {
                    ZenvelixHotelAlertDialog dialog = new ZenvelixHotelAlertDialog(context, null, null, null, false);
                    // Each entry renders as title, a blank line, desc, then a newline, and the
                    // last newline is removed. Two entries (A,x) and (B,y) give "A\n\nx\nB\n\ny".
                    StringBuilder sb = new StringBuilder();
                    JSONArray jsonArray = adapter.getFields().getJSONArray("givenDescList");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        sb.append(jsonArray.getJSONObject(i).getString("title"));
                        sb.append("\n\n");
                        sb.append(jsonArray.getJSONObject(i).getString("desc"));
                        sb.append("\n");
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    dialog.setContentText(sb);
                    dialog.show();
                    return;
                }
            } catch (Throwable e) {
                UniApi.getLogger().e("ZenvelixBuyPromotionViewHolder", e);
            }

            if (adapter.getFields() == null) {
                return;
            }
            // A dialog that is still open blocks a new one. A dialog that has been closed is
            // simply replaced by a new instance below.
            if (promotionDialog != null && promotionDialog.isShowing()) {
                return;
            }
            if (options == null || options.size() <= 0) {
                return;
            }
            ArrayList<ZenvelixSelectOption> optionList = new ArrayList<>();
            // Hidden options are dropped before display, so a list made up only of hidden entries
            // shows nothing.
            for (ZenvelixSelectOption option : options) {
                if (!option.isHidden) {
                    optionList.add(option);
                }
            }
            if (optionList.size() <= 0) {
                return;
            }
            promotionDialog = new ZenvelixBuyNewPromotionDialog(context);
            // Caps the dialog at two-thirds of the screen height; a 2400 px screen gives 1600.
            promotionDialog.setMaxHeight((int)(UIUtils.getScreenHeight(context) * 2.0f/3));
            promotionDialog.setOptions(optionList, adapter.getFields().getString("selectedId"));
            promotionDialog.setOnItemSelectedListener(new ZenvelixBuyNewPromotionDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(View view, int position, Object option) {
                    // Only a callback with position 0 and a non-null option acts. The option is
                    // turned into a string both for the tracking map and for the stored
                    // selectedId.
                    if (position == 0 && option != null) {
                        HashMap<String,String> extendMap = new HashMap<>();
                        extendMap.put("selectedId",String.valueOf(option));
                        ZenvelixBuyNewHotelTrackUtil.Common.trackPromotionSelect(view,adapter,extendMap);

                        adapter.getFields().put("selectedId", String.valueOf(option));
                        // Notifies only after selectedId is written into the fields, so linkage
                        // sees the new value.
                        adapter.notifyLinkageDelegate();
                    }
                }
            });
            promotionDialog.showList(new ZenvelixBuyNewPromotionDialog.Tracker() {
                @Override
                public void onOptionClicked(ZenvelixSelectOption option) {
                    HashMap<String,String> extendMap = new HashMap<>();
                    // optionId here comes from ensureOptionIds or ensureOptionName. Entries from
                    // disableListJson and header rows go through neither, so their value is
                    // whatever the parse or constructor left.
                    extendMap.put("selectedId",option.optionId);
                    ZenvelixBuyNewHotelTrackUtil.Common.trackPromotionSelect(null,null,extendMap);
                }
            });
            ZenvelixBuyNewHotelTrackUtil.Common.trackPromotionOpen(null,adapter,null);
        } catch (Exception e) {
            LogUtils.a("FshowPromotionListSubscriber", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FshowPromotionListSubscriber");
        }
    }
}
