// Stand-in for the shop-route SDK (com.taobao.tao.shop.industry): the gateway reply of the shop route query.
package com.taobao.tao.shop.industry;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessShopRouteQueryResponse extends BaseOutDo {
    private MtopTaobaoWirelessShopRouteQueryResponseData data;

    @Override
    public MtopTaobaoWirelessShopRouteQueryResponseData getData() {
        return data;
    }

    public void setData(MtopTaobaoWirelessShopRouteQueryResponseData data) {
        this.data = data;
    }
}
