package mivevan.android.router.intentfilter;

import android.content.Context;
import android.content.Intent;

/**
 * One step of the navigator's filter chain, like a servlet filter: it may change the intent,
 * then either stops the navigation with its own result or returns chain.proceed(...).
 */
public interface RouterIntentFilter {
    boolean doFilter(Context context, Intent intent, RouterChain chain);
}
