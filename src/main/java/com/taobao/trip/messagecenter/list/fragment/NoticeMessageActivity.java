/*
 * Declares an empty activity that inherits all behaviour from TripBaseActivity.
 */
package com.taobao.trip.messagecenter.list.fragment;

import com.taobao.trip.common.app.TripBaseActivity;

public class NoticeMessageActivity extends TripBaseActivity {
}
