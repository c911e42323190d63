package com.taobao.trip.messagecenter.home.fragment;

/**
 * The dynamic messages page of the message center: the feed of the shops the user follows. A new
 * dynamic tip scrolls the page back to the top.
 */
public class DynamicMessageFragment extends MessageFragment {

    @Override
    public void showDynamicMessageTip() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public String getPageName() {
        return "Page_MessageCenter_Dynamic";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.8474983.dynamic.0";
    }
}
