package com.taobao.trip.messagecenter.home.fragment;

import com.taobao.trip.common.app.TripBaseActivity;

/**
 * The message center as a page of its own (outside the home tabs); its fragment knows it runs
 * here and shows a back button.
 */
public class MessageCenterHomeActivity extends TripBaseActivity {
}
