/*
 * Runnable singleton whose only effect is reading CommonPool.INSTANCE, which loads that class on
 * whichever thread runs it.
 */
package app.util;

import kotlinx.coroutines.CommonPool;

/**
 * 读取 CommonPool.INSTANCE，使 CommonPool 完成类初始化
 */
public final class PoolWarmer implements Runnable {
    public static final PoolWarmer INSTANCE = new PoolWarmer();

    private PoolWarmer() {}

    @Override
    public final void run() {
        CommonPool pool = CommonPool.INSTANCE;
    }
}
