// Stand-in for com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver of the Volcengine security SDK (not served); members are the ones the code calls.
package com.volcengine.mobsecBiz.metasec.listener;

public class PglITokenObserver {
}
