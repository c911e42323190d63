package mivevan.android.launchman.inittask;

import android.content.Context;

/**
 * One startup step of the app. Implementations are listed for ServiceLoader and described by
 * @TaskInfo; Task runs each once its required tasks are done.
 */
public interface InitTask {
    void execute(Context context);
}
