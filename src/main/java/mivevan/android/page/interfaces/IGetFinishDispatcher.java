package mivevan.android.page.interfaces;

import mivevan.android.page.lifecycle.FinishDispatcher;

/**
 * A page whose finishing can be watched through its FinishDispatcher.
 */
public interface IGetFinishDispatcher {
    FinishDispatcher getFinishDispatcher();
}
