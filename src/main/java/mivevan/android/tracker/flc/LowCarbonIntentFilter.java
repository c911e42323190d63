/*
 * Router intent filter that initializes the low-carbon tracker on every navigation that passes
 * through it. It then hands the intent, unchanged, down the router chain.
 */
package mivevan.android.tracker.flc;

import android.content.Context;
import android.content.Intent;

import com.google.auto.service.AutoService;

import mivevan.android.router.intentfilter.RouterChain;
import mivevan.android.router.intentfilter.RouterConfig;
import mivevan.android.router.intentfilter.RouterIntentFilter;

@RouterConfig(sort = 20000)
@AutoService({RouterIntentFilter.class})
public class LowCarbonIntentFilter implements RouterIntentFilter {
    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        LowCarbonTracker.getInstance().init();
        // The rest of the chain decides the result; this filter neither alters the intent nor
        // stops routing.
        return chain.proceed(context, intent);
    }
}
