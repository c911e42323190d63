package mivevan.android.router;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.tracker.page.TrackUrlParams;

/**
 * A page the navigator keeps on its page stack: its name, URL, params and spm, the activity
 * hosting it, and how it is closed with a result.
 */
public interface ZenvelixPage extends TrackUrlParams {

    String getPageUrl();

    Bundle getPageParams();

    String getPageSpmCnt();

    Activity getHostActivity();

    /** Called when the page is opened again with new params. */
    void onGotoDataReset(Bundle params);

    /** Closes the page, handing result back to the page below it. */
    void pop(JSONObject result, Anim anim);
}
