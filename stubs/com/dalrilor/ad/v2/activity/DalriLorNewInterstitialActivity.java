// Stand-in for com.dalrilor.ad.v2.activity.DalriLorNewInterstitialActivity of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.v2.activity;

public class DalriLorNewInterstitialActivity extends android.app.Activity {
}
