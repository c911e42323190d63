/*
 * Shared constants for the message center: log tags, the journey business type code and broadcast
 * action strings.
 */
package com.taobao.trip.messagecenter.common.constant;

public class MessageCenterConstant {

    public static final String TAG = "MCenter";
    public static final String TAG_FIM = "MCenter_FIM";

    /**
	 * 业务节点
	 */
	public static final String BIZ_TYPE_JOURNEY_TAG = "20";

    /**
     * Intent actions are plain strings, so senders and receivers must use these exact values.
     */
    public static final String BROADCAST_ACTION_REFRESH_LIST = "com.taobao.trip.journey.refresh_cardlist";

    public static final String ACTION_SYNC_RED_POINT = "com.taobao.trip.sync.msg_center.new.msg";
}
