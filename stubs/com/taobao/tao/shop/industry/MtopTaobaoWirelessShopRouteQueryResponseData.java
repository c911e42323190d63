// Stand-in for the Taobao SDK package com.taobao.tao.shop.industry (com.taobao.tao.shop.industry): only the members the app calls; no service behind it.
package com.taobao.tao.shop.industry;

public class MtopTaobaoWirelessShopRouteQueryResponseData {
    public java.util.List<String> toRmvQueryParams;
    public String shopStyle;
    public String shopTargetUrl;
}
