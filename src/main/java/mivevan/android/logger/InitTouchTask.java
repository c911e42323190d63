/*
 * Startup task with an empty require list. When executed, it registers an activity lifecycle
 * listener on the application, and only the created hook does any work. For each newly created
 * activity that is not a TabActivity, the window's current callback is wrapped in NewCallback.
 * NewCallback forwards every Window.Callback method to the wrapped callback. Key and touch
 * dispatch are additionally guarded, so a throwable raised while handling them is logged under the
 * tag "TouchMonitor" and the event is reported as not consumed instead of propagating.
 */
package mivevan.android.logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.google.auto.service.AutoService;

import mivevan.android.context.StaticContext;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.uniapi.UniApi;

@TaskInfo(name = "InitTouchTask", require = {})
@AutoService(InitTask.class)
public class InitTouchTask implements InitTask {


    @Override
    public void execute(Context context) {
        // Registers on StaticContext's application rather than on the context argument, so that
        // application must be available when the task runs. Only activities created after this
        // registration get wrapped.
        StaticContext.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // TabActivity instances are skipped and keep their original window callback.
                if (!(activity instanceof TabActivity)) {
                    Window window = activity.getWindow();
                    NewCallback newCallback;
                    Window.Callback cb = window.getCallback();
                    // The instanceof check keeps a window from being wrapped twice, which would
                    // otherwise nest one NewCallback inside another.
                    if (!(cb instanceof InitTouchTask.NewCallback)) {
                        newCallback = new InitTouchTask.NewCallback(cb);
                        window.setCallback(newCallback);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    // 包装窗口回调，拦截按键与触摸分发中抛出的异常
    public static class NewCallback implements Window.Callback {
        /**
         * The callback that was installed before wrapping. Every method forwards to it, so the
         * wrapper depends on it being non-null.
         */
        Window.Callback delegate;

        NewCallback(Window.Callback callback) {
            delegate = callback;
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
            // Generic motion, shortcut, accessibility and trackball dispatch are forwarded without
            // a guard, so exceptions from them still propagate.
            return delegate.dispatchGenericMotionEvent(motionEvent);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent keyEvent) {
            // A throwable from the delegate's key dispatch is logged, and false reports the key as
            // unhandled, so a failing key handler does not propagate its error to the caller.
            try {
                return delegate.dispatchKeyEvent(keyEvent);
            } catch (Throwable t) {
                UniApi.getLogger().e("TouchMonitor", t);
                return false;
            }
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
            return delegate.dispatchKeyShortcutEvent(keyEvent);
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
            return delegate.dispatchPopulateAccessibilityEvent(accessibilityEvent);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent motionEvent) {
            // Same guard as for key dispatch: on any throwable the touch event is logged and
            // reported as not consumed.
            try {
                return delegate.dispatchTouchEvent(motionEvent);
            } catch (Throwable t) {
                UniApi.getLogger().e("TouchMonitor", t);
                return false;
            }
        }

        @Override
        public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
            return delegate.dispatchTrackballEvent(motionEvent);
        }

        @Override
        public void onActionModeFinished(ActionMode mode) {
            delegate.onActionModeFinished(mode);
        }

        @Override
        public void onActionModeStarted(ActionMode mode) {
            delegate.onActionModeStarted(mode);
        }

        @Override
        public void onAttachedToWindow() {
            delegate.onAttachedToWindow();
        }

        @Override
        public void onContentChanged() {
            delegate.onContentChanged();
        }

        @Override
        public boolean onCreatePanelMenu(int featureId, Menu menu) {
            return delegate.onCreatePanelMenu(featureId, menu);
        }

        @Override
        public View onCreatePanelView(int featureId) {
            return delegate.onCreatePanelView(featureId);
        }

        @Override
        public void onDetachedFromWindow() {
            delegate.onDetachedFromWindow();
        }

        @Override
        public boolean onMenuItemSelected(int featureId, MenuItem item) {
            return delegate.onMenuItemSelected(featureId, item);
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            return delegate.onMenuOpened(featureId, menu);
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {
            delegate.onPanelClosed(featureId, menu);
        }

        @Override
        public boolean onPreparePanel(int featureId, View view, Menu menu) {
            return delegate.onPreparePanel(featureId, view, menu);
        }

        @Override
        public boolean onSearchRequested() {
            return delegate.onSearchRequested();
        }

        /**
         * Lint's NewApi check is suppressed because SearchEvent and this overload exist only from
         * API 23. Older platforms never call this method, so the direct delegate call is reached
         * only where it exists.
         */
        @Override
        @SuppressLint("NewApi")
        public boolean onSearchRequested(SearchEvent searchEvent) {
            return delegate.onSearchRequested(searchEvent);
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
            delegate.onWindowAttributesChanged(layoutParams);
        }

        @Override
        public void onWindowFocusChanged(boolean b) {
            delegate.onWindowFocusChanged(b);
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
            return delegate.onWindowStartingActionMode(callback);
        }

        /**
         * This typed overload is also API 23 only and is forwarded unchanged, like the
         * one-argument form above.
         */
        @Override
        @SuppressLint("NewApi")
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
            return delegate.onWindowStartingActionMode(callback, type);
        }
    }
}
