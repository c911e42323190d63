// Stand-in for the stability probe SDK (com.taobao.stable.probe.dai): only the members the app calls; no service behind it.
package com.taobao.stable.probe.dai;

public class StableProbeDAIInput {
    public String traceid;
    public String type;
    public Object patch;
    public Object ext;
}
