/*
 * Defers one of two static FBDocument calls on the held document to whatever runs this Runnable,
 * choosing the call by the mode fixed at construction.
 */
package app.util;

import com.flybird.FBDocument;

public final class DocumentRunnable implements Runnable {
    public final int action;
    public final FBDocument document;

    public DocumentRunnable(FBDocument document, int mode) {
        this.action = mode;
        this.document = document;
    }

    @Override
    public final void run() {
        // Mode 0 calls g; any other mode, not just 1, calls d.
        switch (this.action) {
            case 0:
                FBDocument.g(this.document);
                return;
            default:
                FBDocument.d(this.document);
                return;
        }
    }
}
