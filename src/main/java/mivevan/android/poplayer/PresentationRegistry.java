/*
 * Keeps one process-wide list of pop layer presentations. The list is built once, when the class
 * first loads.
 */
package mivevan.android.poplayer;

import mivevan.android.poplayer.inapppush.InAppPushPopPresentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The kinds of pop layer the poplayer can show: web layers and in-app push layers.
 */
public class PresentationRegistry {
    private static final PresentationRegistry INSTANCE = new PresentationRegistry();

    private final List<IPoplayerPresentation> presentations = new ArrayList<>();

    private PresentationRegistry() {
        // getAll returns the presentations in the order they are added here: the web view
        // presentation first, then in-app push.
        presentations.add(new WebviewPoplayerPresentation());
        presentations.add(new InAppPushPopPresentation());
    }

    public static PresentationRegistry getInstance() {
        return INSTANCE;
    }

    public List<IPoplayerPresentation> getAll() {
        // Callers get a read-only view, so they cannot add or remove presentations.
        return Collections.unmodifiableList(presentations);
    }
}
