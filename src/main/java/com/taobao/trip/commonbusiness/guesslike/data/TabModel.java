package com.taobao.trip.commonbusiness.guesslike.data;

import com.taobao.trip.commonbusiness.guesslike.adapter.GuessLikeListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TabModel implements Serializable {

    public String clickUrl;
    public List<GuessLikeListAdapter.BaseHolderData> dataList;
    public String id;
    public String title;
    public String titleType;
    public TrackArgs trackArgs;
    public String trackInfo;
    public String type;
}
