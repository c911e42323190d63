// Stand-in for StageProfile from the maker's SDK (com.alibaba.android.spindle.stage): only the members the app calls.
package com.alibaba.android.spindle.stage;

public class StageProfile {
    public Object a;
    public Object b;
    public Object c;
    public String d;
}
