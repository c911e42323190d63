/*
 * Declares an empty final class that implements the offline API's apk loader interface.
 */
package com.kwad.components.offline.tk.adapter;

import com.kwad.components.offline.api.tk.IOfflineApkLoader;

public final class OfflineApkLoaderAdapter implements IOfflineApkLoader {
}
