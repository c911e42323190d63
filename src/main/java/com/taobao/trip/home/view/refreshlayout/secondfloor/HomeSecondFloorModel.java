package com.taobao.trip.home.view.refreshlayout.secondfloor;

/**
 * Today's "second floor" of the home pull-down: its picture, jump, track data and the auto-show
 * rules of its group.
 */
public class HomeSecondFloorModel {
    public String backgroundUrl;
    public String logoUrl;
    public String contentId;
    public String spm;
    public String groupId;
    public long groupAutoShowPeriod;
    public boolean needAutoShow;
    public String jumpUrl;
    public String autoShowHit;
    public String showHit;
}
