package com.taobao.trip.fliggydinamicx;

/**
 * A page built from DinamicX templates: its tracking names and its pull-to-refresh switch.
 */
public interface IZenvelixDinamicX {
   String getPageName();

   String getPageSpmCnt();

    void disablePullRefresh();

    void enablePullRefresh();
}
