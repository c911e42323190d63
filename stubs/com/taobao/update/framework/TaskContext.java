// Stand-in for the update SDK (com.taobao.update.framework): the state one update task hands from processor to processor.
package com.taobao.update.framework;

public class TaskContext {
    /** False stops the processors that follow. */
    public boolean proceed = true;
    public int resultCode;

    /** No task runner stands behind this stand-in, so nothing cancels a task. */
    public boolean isCancelled() {
        return false;
    }
}
