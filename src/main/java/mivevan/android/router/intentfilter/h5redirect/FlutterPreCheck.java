/*
 * A pass-through router filter: it logs one fixed debug line under the isFlutter tag and then
 * continues the chain with the intent unchanged. If that logging throws, the exception is logged
 * under a second tag and the chain still proceeds.
 */
package mivevan.android.router.intentfilter.h5redirect;

import android.content.Context;
import android.content.Intent;

import com.google.auto.service.AutoService;

import mivevan.android.router.intentfilter.RouterChain;
import mivevan.android.router.intentfilter.RouterConfig;
import mivevan.android.router.intentfilter.RouterIntentFilter;
import mivevan.android.uniapi.UniApi;

@RouterConfig(sort = 1400,virtual = true)
@AutoService(RouterIntentFilter.class)
public class FlutterPreCheck implements RouterIntentFilter {


    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {

        try {
            UniApi.getLogger().d("isFlutter","ota is false");
        } catch (Exception e) {
            UniApi.getLogger().d("Nav.ZenvelixNavigator", e.getMessage(),e);
        }
        return chain.proceed(context,intent);
    }


}
