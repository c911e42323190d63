package mivevan.android.page.lifecycle;

/**
 * The type of the fragment callbacks LifecycleDispatcher.registerFragmentCallbacks keeps.
 */
public interface FragmentLifecycleCallbacks {
}
