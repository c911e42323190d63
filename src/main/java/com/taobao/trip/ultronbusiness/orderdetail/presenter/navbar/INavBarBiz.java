/*
 * Declares the callback that signals a navigation scroll has finished.
 */
package com.taobao.trip.ultronbusiness.orderdetail.presenter.navbar;

public abstract interface INavBarBiz
{
  public static abstract interface ScrollCallback
  {
    public abstract void onFinished();
  }
}
