/*
 * Declares an empty final class that implements the offline API's TK call handler interface.
 */
package com.kwad.components.offline.tk.adapter;

import com.kwad.components.offline.api.tk.IOfflineTKCallHandler;

public final class OfflineTKCallAdapter implements IOfflineTKCallHandler {
}
