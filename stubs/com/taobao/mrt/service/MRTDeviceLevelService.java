// Stand-in for the Taobao SDK package com.taobao.mrt.service (com.taobao.mrt.service): only the members the app calls; no service behind it.
package com.taobao.mrt.service;

public interface MRTDeviceLevelService {
}
