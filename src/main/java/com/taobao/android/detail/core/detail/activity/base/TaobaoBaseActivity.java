/*
 * A base activity that reports page lifecycle to a tracking adapter, fetched in onCreate: page
 * enter on resume, page leave on pause, and page destroy on destroy. Page identity comes from the
 * runtime class, and optional params come from subclasses.
 */
package com.taobao.android.detail.core.detail.activity.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.detail.core.detail.ipv.IPVCorrector;
import com.taobao.android.detail.core.utils.tstudio.TStudioHelper;
import com.taobao.android.detail.datasdk.protocol.adapter.DetailAdapterManager;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;

import app.util.StringPair;

public class TaobaoBaseActivity extends BaseActivity {
    /**
     * Caches the derived page name; onDestroy clears it, so a later call derives it again.
     */
    private String      mPageName;
    private String      mPageParams;
    /**
     * Both the pageEnter and pageLeave reports are gated on this corrector's needSkipNextPvInvoke
     * result.
     */
    protected IPVCorrector mIPVCorrector = new IPVCorrector();

    private ITrackAdapter mTrackAdapter;

    public String getTrackedClassName() {
        return getClass().getName();
    }

    /**
     * Derives the name by cutting the simple class name at its first "Activity", so
     * DetailActivityV2 gives Detail, which is then joined with "Page_" through
     * StringPair.concatPair.
     */
    public String getTrackedPageName() {
        if (TextUtils.isEmpty(mPageName)) {
            String pageTitle = getClass().getSimpleName();
            int actIndex = pageTitle.indexOf("Activity");
            if (actIndex != -1) {
                pageTitle = pageTitle.substring(0, actIndex);
            }
            mPageName = StringPair.concatPair("Page_", pageTitle);
            return StringPair.concatPair("Page_", pageTitle);
        }
        return mPageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter may be null, and every tracking call below checks for that.
        mTrackAdapter = DetailAdapterManager.getTrackAdapter();
    }

    @Override
    protected void onDestroy() {

        if (mPageName != null) {
            mPageName = null;
        }
        if (mPageParams != null) {
            mPageParams = null;
        }

        // The destroy report uses the class name, not the page name, and nulling the adapter after
        // it stops any further reports.
        if (mTrackAdapter != null) {
            mTrackAdapter.pageDestroy(getTrackedClassName());
            mTrackAdapter = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // pageLeave is not reported while the IPV corrector asks to skip the next PV
        if (mTrackAdapter != null && !mIPVCorrector.needSkipNextPvInvoke()) {
            mTrackAdapter.pageLeave(this, getTrackedPageName(), mPageParams);
        }
        TStudioHelper.getInstance().disappear();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // pageEnter is not reported while the IPV corrector asks to skip the next PV
        if (mTrackAdapter != null && !mIPVCorrector.needSkipNextPvInvoke()) {
            mTrackAdapter.pageEnter(this, getTrackedClassName(), getTrackedPageName(), mPageParams);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Params set before onResume are included in that resume's pageEnter report.
     */
    protected void setPageParams(String params) {
        this.mPageParams = params;
    }

}
