/*
 * Registers two custom DinamicX data parsers with the given ViewManager, each under a fixed long
 * key. One compares two integers and the other tests for a platform name. A null manager is
 * ignored and nothing is registered.
 */
package com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils;

import com.taobao.android.purchase.core.view.ViewManager;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.parser.DXDataParserF_less;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.parser.DXDataParserFplatform;

public class ZenvelixBuyDinamicXParserUtils {
    /**
     * 注册自定义的 DinamicX 数据解析器
     */
    public static void registerDataParsers(ViewManager viewManager) {
        if (viewManager == null) {
            return;
        }
        viewManager.v3RegisterDinamicXParser(9199134699913730L, new DXDataParserF_less());//自定义的数值比较 parser
        viewManager.v3RegisterDinamicXParser(147551305471753172L, new DXDataParserFplatform()); //自定义的平台信息 parser

    }
}
