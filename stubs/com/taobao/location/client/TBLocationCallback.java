// Stand-in for the Taobao SDK package com.taobao.location.client (com.taobao.location.client): only the members the app calls; no service behind it.
package com.taobao.location.client;

public interface TBLocationCallback {
}
