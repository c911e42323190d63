// Stand-in for the Taobao SDK package com.taobao.vessel.callback (com.taobao.vessel.callback): only the members the app calls; no service behind it.
package com.taobao.vessel.callback;

public class VesselViewCallback {
}
