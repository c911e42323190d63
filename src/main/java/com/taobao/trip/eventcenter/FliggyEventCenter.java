package com.taobao.trip.eventcenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.router.Anim;
import mivevan.android.uniapi.UniApi;

/**
 * The event hub of one activity: named events that components post and observe, and pages
 * opened for a result, whose result is handed back through LiveData when the activity receives
 * it in onActivityResult.
 */
public class FliggyEventCenter {

    private final Activity mActivity;
    private final Map<String, MutableLiveData<Object>> mEvents = new HashMap<>();
    private final Map<Integer, MutableLiveData<OpenPageData>> mPendingResults = new HashMap<>();
    private final Map<Integer, OpenPageData> pendingData = new HashMap<>();

    public FliggyEventCenter(Activity activity) {
        mActivity = activity;
    }

    /** The event channel of the name, created on first use. */
    public MutableLiveData<Object> getEvent(String name) {
        MutableLiveData<Object> event = mEvents.get(name);
        if (event == null) {
            event = new MutableLiveData<>();
            mEvents.put(name, event);
        }
        return event;
    }

    /** Posts the text to the observers of the event of that name. */
    public void putString(String name, String value) {
        getEvent(name).setValue(value);
    }

    /** Opens the page without waiting for a result. */
    public void openPage(OpenPageData data) {
        if (data == null || mActivity == null) {
            return;
        }
        if (data.action == OpenPageData.ACTION_START_INTENT) {
            mActivity.startActivity(buildIntent(data));
        } else {
            UniApi.getNavigator().navigateWithAnim(mActivity, data.pageName, data.bundle,
                    data.anim != null ? data.anim : Anim.city_guide);
        }
    }

    /**
     * Opens the page with data.requestCode; the returned LiveData gets data, with resultCode and
     * intent filled in, when the page's result arrives.
     */
    public LiveData<OpenPageData> openPageForResult(OpenPageData data) {
        MutableLiveData<OpenPageData> result = new MutableLiveData<>();
        if (data == null || mActivity == null) {
            return result;
        }
        mPendingResults.put(data.requestCode, result);
        pendingData.put(data.requestCode, data);
        if (data.action == OpenPageData.ACTION_START_INTENT) {
            mActivity.startActivityForResult(buildIntent(data), data.requestCode);
        } else {
            UniApi.getNavigator().navigateWithAnimAndRequestCode(mActivity, data.pageName, data.bundle,
                    data.anim != null ? data.anim : Anim.city_guide, data.requestCode);
        }
        return result;
    }

    private static Intent buildIntent(OpenPageData data) {
        Intent intent = new Intent(data.intentAction, data.intentUri);
        if (data.bundle != null) {
            intent.putExtras(data.bundle);
        }
        return intent;
    }

    /** Hands a page result to whoever opened the page; false when no one waits for it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        MutableLiveData<OpenPageData> result = mPendingResults.remove(requestCode);
        OpenPageData request = pendingData.remove(requestCode);
        if (result == null) {
            return false;
        }
        if (request == null) {
            request = new OpenPageData();
            request.requestCode = requestCode;
        }
        request.resultCode = resultCode;
        request.intent = data;
        result.setValue(request);
        return true;
    }

    /** Closes the activity. */
    public void goback() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public void showToast(String message) {
        if (mActivity != null) {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
