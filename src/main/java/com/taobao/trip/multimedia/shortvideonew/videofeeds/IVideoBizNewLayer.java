/*
 * Contract for an overlay layer on each video page: binds its view, hears visibility changes, and
 * owns the mute state the player follows.
 */
package com.taobao.trip.multimedia.shortvideonew.videofeeds;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface IVideoBizNewLayer {
    int getLayerType();

    void onBindView(Object bizModel, Object data, View bizView, RecyclerView.ViewHolder viewHolder);

    void onVisibilityChanged(boolean isVisible, View bizView);

    boolean isMute();
    void onMuteChanged(boolean isMute, View bizView);
}
