/*
 * Holds a blocking queue into which a service connection callback places received binders.
 */
package belsazo.license;

import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BinderQueue {
    public LinkedBlockingQueue<IBinder> binders;
}
