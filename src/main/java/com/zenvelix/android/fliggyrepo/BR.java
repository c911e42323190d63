/*
 * Fixed int ids 0 to 10 for the data binding variable names, one per name.
 */
package com.zenvelix.android.fliggyrepo;

/**
 * Ids of the data binding variables used in this module.
 */
public class BR {
  /**
   * Id 0 is the one DataBinderMapperImpl maps back to the name "_all".
   */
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
