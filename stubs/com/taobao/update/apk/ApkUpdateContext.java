// Stand-in for the update SDK (com.taobao.update.apk): the state of an app-package update task; kept as given.
package com.taobao.update.apk;

import com.taobao.update.framework.TaskContext;

public class ApkUpdateContext extends TaskContext {
    public boolean notifyEnabled;
    public MainUpdateData updateData;
    public boolean skipNotify;
    public boolean alreadyNotified;

    public boolean isAlreadyNotified() {
        return alreadyNotified;
    }
}
