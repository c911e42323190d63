// Stand-in for the Phenix image loader SDK (com.taobao.phenix.lifecycle): only the members the app calls; no service behind it.
package com.taobao.phenix.lifecycle;

import java.util.Map;

public interface IPhenixLifeCycle {
    void a(String p0, String p1, Map<String, Object> p2);
    void b(String p0, String p1, Map<String, Object> p2);
    void c(String p0, String p1, Map<String, Object> p2);
    void d(String p0, String p1, Map<String, Object> p2);
    void e(String p0, String p1, Map<String, Object> p2);
}
