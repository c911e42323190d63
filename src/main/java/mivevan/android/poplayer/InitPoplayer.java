package mivevan.android.poplayer;

import android.app.Application;
import android.content.Context;

import mivevan.android.launchman.inittask.InitTask;

/**
 * Starts the poplayer: from now on each page's layers follow its activity's lifecycle.
 */
public class InitPoplayer implements InitTask {
    @Override
    public void execute(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new PoplayerActivityLifecycleCallback());
    }
}
