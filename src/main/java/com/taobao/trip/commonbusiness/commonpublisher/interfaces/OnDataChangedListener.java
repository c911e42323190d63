package com.taobao.trip.commonbusiness.commonpublisher.interfaces;

/**
 * Told when the user changes what the publisher page will post.
 */
public interface OnDataChangedListener {

    /** The user entered or changed content. */
    void onGetUserData();

    /** The user removed content. */
    void onDataBeDeleted();
}
