/*
 * Fixed integer ids for data-binding variables, numbered 0 for _all through 10 for vm, so binding
 * code can refer to each variable by number instead of by name.
 */
package com.taobao.trip.train;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int databean = 2;

  public static final int descListItemModel = 3;

  public static final int filtervm = 4;

  public static final int iconStr = 5;

  public static final int priceBarDetailModel = 6;

  public static final int priceListItemModel = 7;

  public static final int textStr = 8;

  public static final int tipsVisible = 9;

  public static final int vm = 10;
}
