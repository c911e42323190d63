package mivevan.android.uikit;

/**
 * The common click listener that drops a click following the last one within 200 ms.
 */
public abstract class OnSingleClickListener extends com.taobao.trip.commonui.OnSingleClickListener {
}
