/*
 * Package-private empty class that implements the SDK's ApkLoadListener interface.
 */
package com.kwad.components.offline.tk.adapter;

import com.kwad.sdk.components.ApkLoadListener;

final class OfflineApkLoaderStub implements ApkLoadListener {
}
