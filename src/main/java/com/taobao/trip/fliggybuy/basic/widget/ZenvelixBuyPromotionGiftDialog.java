/*
 * Builds a centered dialog that lists promotion gifts. initView styles the container from the
 * layout named by getLayoutId, and showGiftItems fills it with one styled title per item plus an
 * optional description line. showGiftItems reads the container field that initView sets, so the
 * view must be initialised first. Each method first hands the call to surgeon$dispatch when
 * InstrumentAPI.support accepts its key for $surgeonFlag, and then skips its own body.
 */
package com.taobao.trip.fliggybuy.basic.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixPromotionGiftItem;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;
import com.taobao.trip.fliggybuy.internal.TextUtil;

import java.util.List;

public class ZenvelixBuyPromotionGiftDialog extends CenterDialog {
    private static transient ISurgeon $surgeonFlag;
    private LinearLayout container;

    public ZenvelixBuyPromotionGiftDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // The margins are changed on the existing layout params object in place, so no
        // setLayoutParams call follows. UIUtils.dip2px converts the margins and the padding from
        // dp.
        container = (LinearLayout) findViewById(R.id.ll_zenvelix_buy_container);
        container.setBackgroundResource(R.drawable.bg_zenvelix_buy_round_rect_ffffff);
        ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).leftMargin = UIUtils.dip2px(24);
        ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).rightMargin = UIUtils.dip2px(24);
        container.setPadding(UIUtils.dip2px(24), UIUtils.dip2px(30), UIUtils.dip2px(24), UIUtils.dip2px(30));
    }

    @Override
    public int getLayoutId() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Number) iSurgeon.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        return R.layout.layout_zenvelix_buy_ll_container;
    }

    public void showGiftItems(List<ZenvelixPromotionGiftItem> itemList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, itemList});
            return;
        }
        // Clearing first lets the method be called again with a new list without stacking rows; a
        // null list leaves the container empty.
        container.removeAllViews();
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                ZenvelixPromotionGiftItem item = itemList.get(i);
                TextView titleTv = new TextView(context);
                titleTv.setTextSize(14);
                titleTv.setTextColor(Color.parseColor("#3d3d3d"));
                TextUtil.setTextSpans(titleTv, item.textList, true);
                container.addView(titleTv);
                // Spacing depends on position. With a description, the title gets 9dp below and
                // the description 15dp below unless it is the last item. Without one, the first
                // title gets 6dp below, the last gets 6dp above and middle ones get both, so a
                // single item without a description takes the first-item branch and gets only 6dp
                // below.
                if (!TextUtils.isEmpty(item.desc)) {
                    titleTv.setPadding(0, 0, 0, UIUtils.dip2px(9));
                    TextView descTv = new TextView(context);
                    descTv.setTextSize(13);
                    descTv.setTextColor(Color.parseColor("#666666"));
                    descTv.setText(item.desc);
                    container.addView(descTv);
                    if (i != itemList.size() - 1) {
                        descTv.setPadding(0, 0, 0, UIUtils.dip2px(15));
                    }
                } else if (i == 0) {
                    titleTv.setPadding(0, 0, 0, UIUtils.dip2px(6));
                } else if (i == itemList.size() - 1) {
                    titleTv.setPadding(0, UIUtils.dip2px(6), 0, 0);
                } else {
                    titleTv.setPadding(0, UIUtils.dip2px(6), 0, UIUtils.dip2px(6));
                }
            }
        }
    }
}
