package mivevan.android.router.intentfilter;

import android.content.Context;
import android.content.Intent;

import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class RouterChain {
    private int index;
    /**
     * This static counter gives each chain its own index for its timing log lines.
     */
    private static int instanceCount = 0;
    private int position = 0;
    private List<RouterIntentFilter> filters = new ArrayList();
    private long startTime = 0;
    private Logger logger = GetIt.get(Logger.class);

    public RouterChain() {
        index = instanceCount++;
    }

    // 端内时间统计
    private void logFilterTime(int pos, long start) {
        if (logger != null) {
            long realTime = System.currentTimeMillis() - start;
            // Here pos - 1 is used because proceed has already advanced position past the filter
            // being timed.
            String name = filters.get(pos - 1).getClass().getSimpleName();
            logger.d("Nav.ZenvelixNavigator", String.format("doFilter[%d]: %s, realTime: %d", index, name, realTime));
        }
    }

    public void addFilter(RouterIntentFilter filter) {
        filters.add(filter);
    }

    /**
     * Each call runs the filter at position and returns that filter's result; a filter continues
     * by calling proceed, or stops by returning without calling it. Past the last filter this
     * returns true, and since position only grows, an instance serves a single pass.
     */
    public boolean proceed(Context context, Intent intent) {
        if (position < filters.size()) {
            if (position > 0) {
                this.logFilterTime(position, startTime);
            }
            startTime = System.currentTimeMillis();
            RouterIntentFilter filter = filters.get(position++);
            boolean result = filter.doFilter(context, intent, this);
            // The last filter is timed after it returns, since it has no later proceed call to log
            // it; a filter that stops the chain early is never logged.
            if (startTime > 0 && position == filters.size()) {
                this.logFilterTime(position, startTime);
                startTime = 0;
            }
            return result;
        } else {
            return true;
        }
    }
}
