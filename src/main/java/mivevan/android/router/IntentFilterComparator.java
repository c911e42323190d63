package mivevan.android.router;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.router.intentfilter.RouterConfig;
import mivevan.android.router.intentfilter.RouterIntentFilter;

import java.util.Comparator;

/**
 * Orders filters ascending by RouterConfig.sort. Equal values are ordered by class name,
 * descending, so that for example ProtocalConvert has turned a link into extras before RouteManger
 * reads them. A filter without RouterConfig makes the sort throw.
 */
public class IntentFilterComparator
implements Comparator {
    private static transient ISurgeon $surgeonFlag;

    IntentFilterComparator(ZenvelixNavigatorImpl zenvelixNavigatorImpl) {
    }

    @Override
    public int compare(Object first, Object second) {
        RouterIntentFilter left = (RouterIntentFilter) first;
        RouterIntentFilter right = (RouterIntentFilter) second;
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            RouterConfig lconfig = left.getClass().getAnnotation(RouterConfig.class);
            RouterConfig rconfig = right.getClass().getAnnotation(RouterConfig.class);
            if (lconfig == null || rconfig == null) {
                throw new RuntimeException(String.format("RouterConfig is null, %s, %s", left.getClass().getName(), right.getClass().getName()));
            }
            if (lconfig.sort() != rconfig.sort()) {
                return lconfig.sort() < rconfig.sort() ? -1 : 1;
            }
            return right.getClass().getName().compareTo(left.getClass().getName());
        }
        return (Integer) iSurgeon.surgeon$dispatch("1", new Object[]{this, left, right});
    }
}
