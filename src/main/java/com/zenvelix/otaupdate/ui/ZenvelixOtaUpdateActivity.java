/*
 * An empty activity subclass that adds nothing to TripBaseActivity.
 */
package com.zenvelix.otaupdate.ui;

import com.taobao.trip.common.app.TripBaseActivity;

public class ZenvelixOtaUpdateActivity extends TripBaseActivity {
}
