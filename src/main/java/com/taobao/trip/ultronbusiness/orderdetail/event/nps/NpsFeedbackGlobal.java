package com.taobao.trip.ultronbusiness.orderdetail.event.nps;

/**
 * Holds what the user typed into the order detail's satisfaction feedback box, for the feedback
 * that is sent with the rating.
 */
public class NpsFeedbackGlobal {

    private static final NpsFeedbackGlobal INSTANCE = new NpsFeedbackGlobal();

    private volatile String feedbackText;

    public static NpsFeedbackGlobal getInstance() {
        return INSTANCE;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }
}
