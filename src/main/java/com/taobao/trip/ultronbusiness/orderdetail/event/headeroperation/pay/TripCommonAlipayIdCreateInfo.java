/*
 * Declares the MTOP request and response types used to fetch pay info for an order, and the bean
 * carrying the returned alipay id and url.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.pay;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class TripCommonAlipayIdCreateInfo {

  /**
   * Request payload: the public API name, version and session/ecode flags describe the call, and
   * bizOrderId identifies the order to pay.
   */
  public static class AlipayOrderCreateRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.trip.common.getPayInfo";
    public String VERSION = "1.0";
    public boolean NEED_SESSION = true;
    public boolean NEED_ECODE = true;
    private  String bizOrderId;

  public String getBizOrderId() {
    return bizOrderId;
  }

  public void setBizOrderId(String bizOrderId) {
    this.bizOrderId = bizOrderId;
  }
}

  public static class TripAlipayOrderCreateResponse extends BaseOutDo {
    private TripAlipayOrderHotelCreateBean data;

    public void setData(TripAlipayOrderHotelCreateBean data){
      this.data = data;
    }
    /**
     * Returns the typed bean as Object so PayEvent's message can check the response type and
     * unwrap it.
     */
    @Override
    public Object getData() {
      return data;
    }

  }

  public static class TripAlipayOrderHotelCreateBean implements  Serializable{
private static final long serialVersionUID = 8568336706506266924L;
  /**
     * @return the alipayId
     */
    public String getAlipayId() {
      return alipayId;
    }
    /**
     * @param alipayId the alipayId to set
     */
    public void setAlipayId(String alipayId) {
      this.alipayId = alipayId;
    }
    /**
     * @return the alipayUrl
     */
    public String getAlipayUrl() {
      return alipayUrl;
    }
    /**
     * @param alipayUrl the alipayUrl to set
     */
    public void setAlipayUrl(String alipayUrl) {
      this.alipayUrl = alipayUrl;
    }
    /**
     * Both fields start empty, so an unset id reads as empty rather than null, and the callback's
     * isEmpty check treats it as failure.
     */
    String alipayId = "";
    String alipayUrl = "";
      
  }
}
