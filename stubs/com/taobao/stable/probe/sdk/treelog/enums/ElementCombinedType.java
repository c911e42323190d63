// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.enums): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.enums;

public class ElementCombinedType {
    public String code;
    public static ElementCombinedType End;
    public static ElementCombinedType Procedure;
    public static ElementCombinedType Start;
}
