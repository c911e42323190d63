/*
 * Registers seven custom DinamicX view widgets with a ViewManager, each under a fixed long key. A
 * Builder is passed for each widget rather than a node, so the engine can build a node whenever
 * that key appears. The widgets cover rich text, HTML text, incentive info, an icon font, a tips
 * popup, a member card image and a text input.
 */
package com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils;

import com.taobao.android.purchase.core.view.ViewManager;
import com.taobao.trip.fliggybuy.biz.hotel.widget.DXZenvelixInputViewWidgetNode;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.dxfhtmltextview.DXFHtmlTextViewWidgetNode;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.popupView.DXZenvelixTipsPopupViewWidgetNode;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText.DXFRichTextViewWidgetNode;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.DXZenvelixBuyIncentiveInfoWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXZenvelixIconFontViewWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXZenvelixMemberCardImageViewWidgetNode;

public class ZenvelixBuyDinamicXViewUtils {
    /**
     * 注册动态 View
     */
    public static void registerViews(ViewManager viewManager) {
        // The guard must come before any registration because every line below calls the manager,
        // so a null argument returns with no widget registered.
        if (viewManager == null) {
            return;
        }
        viewManager.v3RegisterDinamicXView(1177744880775167001L, new DXFRichTextViewWidgetNode.Builder()); //自定义的richtext

        viewManager.v3RegisterDinamicXView(5171318460550403624L, new DXFHtmlTextViewWidgetNode.Builder()); //自定义的htmltext

        viewManager.v3RegisterDinamicXView(-1968145134717987367L, new DXZenvelixBuyIncentiveInfoWidgetNode.Builder()); /// 营销闭环 活动展示
        viewManager.v3RegisterDinamicXView(-8947414580129928145l, new DXZenvelixIconFontViewWidgetNode.Builder()); //自定义 iconfont
        viewManager.v3RegisterDinamicXView(5009056781622129092l, new DXZenvelixTipsPopupViewWidgetNode.Builder()); //自定义 tips

        viewManager.v3RegisterDinamicXView(-6171819991722894389l, new DXZenvelixMemberCardImageViewWidgetNode.Builder()); //结构化大图优惠券

        viewManager.v3RegisterDinamicXView(4143901165807080220l, new DXZenvelixInputViewWidgetNode.Builder());//自定义 edittext

    }

}
