// Stand-in for the Phenix image loader SDK (com.taobao.phenix.compat): only the members the app calls; no service behind it.
package com.taobao.phenix.compat;

public class StatMonitor4Phenix {
}
