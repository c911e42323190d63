package com.taobao.trip.commonbusiness.commonpublisher.interfaces;

/**
 * The callbacks its implementers receive.
 */
public interface OnTopicSelectListener {

    void onTopicSelect(String topicTitle, int position);
}
