package com.taobao.trip.wangxin.mpMessage.activity;

import com.taobao.trip.common.app.TripBaseActivity;

/**
 * The base of the message (service account and chat) activities: an ordinary app page, with its
 * page name, spm and url tracking from TripBaseActivity.
 */
public abstract class BaseMpActivity extends TripBaseActivity {
}
