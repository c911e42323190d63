/*
 * Holds the outcome of one Alipay payment: a success flag plus the raw result status and memo,
 * with a one-line text form for logs.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.pay;

import java.io.Serializable;

public class HotelAlipayResult implements Serializable{
  private static final long serialVersionUID = 1012947377531771073L;
    public boolean success;
    public String resultStatus;
    public String memo;
    
    @Override
    public String toString() {
        // An unset instance prints as "success:false resultStatus:null memo:null".
        return new StringBuilder()
                .append("success:").append(success)
                .append(" resultStatus:").append(resultStatus)
                .append(" memo:").append(memo)
                .toString();
    }
}
