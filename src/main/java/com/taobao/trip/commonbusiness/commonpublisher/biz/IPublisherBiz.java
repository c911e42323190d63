package com.taobao.trip.commonbusiness.commonpublisher.biz;

import android.text.SpannableString;

import java.util.List;
import java.util.Map;

/**
 * What the publisher page's blocks ask of the page: the tracking args of the business, the
 * pickers for topic, goods and location, topic marking in the text, and toasts.
 */
public interface IPublisherBiz {

    Map<String, String> getBizTypeParam();

    void checkTopic(List<String> topics, SpannableString content, String text, int end);

    void deleteSelectTopic();

    void goToSelectTopic();

    void goToSelectMoreTopic();

    void goToSelectCommodity(String commodityData);

    void goToSelectLocation(String poiName, String poiCityName, String locationInfo);

    void popToast(String message);
}
