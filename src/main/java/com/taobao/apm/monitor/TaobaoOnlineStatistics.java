/*
 * Builds the statistics hook that initialises BundleWatch only when OnLineMonitor.sIsTraceDetail
 * is set, discarding any Throwable thrown during that setup.
 */
package com.taobao.apm.monitor;

import com.taobao.onlinemonitor.OnLineMonitor;
import com.taobao.onlinemonitor.OnlineStatistics;

public class TaobaoOnlineStatistics implements OnlineStatistics {

    public TaobaoOnlineStatistics() {
        try{
            if(OnLineMonitor.sIsTraceDetail){
                BundleWatch.init();
            }
        }catch(Throwable e){

        }
    }
}
