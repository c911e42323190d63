// Stand-in for com.kwad.sdk.utils.ViewTask of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class ViewTask implements java.lang.Runnable {
    public void doTask() {}
    public void onTaskRun() {}
    public void execute() {}
    public void run() {}
}
