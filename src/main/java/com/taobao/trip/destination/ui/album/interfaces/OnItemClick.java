package com.taobao.trip.destination.ui.album.interfaces;

/**
 * Told which album item was tapped.
 */
public interface OnItemClick {
    void onClick(int position);
}
