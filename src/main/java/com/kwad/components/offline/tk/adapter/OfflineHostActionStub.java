/*
 * Package-private empty class that implements the SDK's HostActionListener interface.
 */
package com.kwad.components.offline.tk.adapter;

import com.kwad.sdk.components.HostActionListener;

final class OfflineHostActionStub implements HostActionListener {
}
