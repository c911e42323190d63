// Stand-in for the MTop remote-business SDK (com.taobao.tao.remotebusiness): only the members the app calls; no service behind it.
package com.taobao.tao.remotebusiness;

public interface IRemoteCacheListener {
}
