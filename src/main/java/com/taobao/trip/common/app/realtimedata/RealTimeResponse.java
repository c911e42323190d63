/*
 * Network response that keeps its payload as a raw string, exposed through getData.
 */
package com.taobao.trip.common.app.realtimedata;

import mtopsdk.mtop.domain.BaseOutDo;

public class RealTimeResponse extends BaseOutDo {
  private String data;

  public void setData(String data) {
    this.data = data;
  }

  @Override
  public String getData() {
    return data;
  }
}
