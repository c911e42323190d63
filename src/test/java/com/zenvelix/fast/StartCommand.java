package com.zenvelix.fast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): does the host's part of a start, as `am start` would. Robolectric makes the
 * application from the manifest; this opens the launcher activity (or the URL or activity class given as
 * -Dstart=...), runs the main looper and every activity the app starts (as its launch flags and launch mode ask,
 * handing each result back to the activity that asked for it), then prints the activity on top and the texts it
 * shows. -Dstart.press=A,B,... presses each view in turn (by id name, or by the text it shows), as a user would,
 * running on after each; -Dstart.type=ID=TEXT,... types each text into the field of that id name once the field is
 * on the screen, before the next press.
 * Not a test of its own: surefire runs it only when asked for by name (-Dtest=StartCommand).
 */
@RunWith(RobolectricTestRunner.class)
public class StartCommand {

    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner();
        runner.open(System.getProperty("start", ""));
        runner.runFor(Duration.ofSeconds(Long.getLong("start.seconds", 8)));
        List<String> types = new ArrayList<>();
        for (String type : System.getProperty("start.type", "").split(",")) {
            if (type.contains("=")) {
                types.add(type);
            }
        }
        for (String press : System.getProperty("start.press", "").split(",")) {
            if (press.isEmpty()) {
                continue;
            }
            types.removeIf(type -> runner.type(type.substring(0, type.indexOf('=')), type.substring(type.indexOf('=') + 1)));
            System.out.println("pressed " + press + ": " + runner.press(press));
            runner.runFor(Duration.ofSeconds(Long.getLong("start.seconds", 8)));
        }
        System.out.println(runner.screen());
    }

    /** Drives the app as the Android host does: starts activities, runs the main looper, shows the screen. */
    public static class AppRunner {
        public final Application app = RuntimeEnvironment.getApplication();
        public final List<Activity> activities = new ArrayList<>();
        private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
        /** For an activity started for a result: the start (intent and request code) and the activity that asked. */
        private final Map<Activity, IntentForResult> requests = new HashMap<>();
        private final Map<Activity, Activity> callers = new HashMap<>();
        private int toastsSeen;

        public AppRunner() throws Exception {
            serveBindings();
        }

        /** As the host does, each of the app's services answers bindService with the binder its onBind gives. */
        @SuppressWarnings("unchecked")
        private void serveBindings() throws Exception {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return;
            }
            for (ServiceInfo service : info.services) {
                Intent intent = new Intent().setClassName(app, service.name);
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.name);
                Service instance = Robolectric.buildService(cls, intent).create().get();
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), instance.onBind(intent));
            }
        }

        /** Opens the launcher activity, or an activity class, or a URL the app handles. */
        public void open(String target) throws Exception {
            Intent intent;
            if (target.isEmpty()) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            } else if (target.contains(":")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(app.getPackageName());
                intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            } else {
                intent = new Intent().setClassName(app, target);
            }
            start(new IntentForResult(intent, -1));
        }

        @SuppressWarnings("unchecked")
        private void start(IntentForResult start) throws Exception {
            Intent intent = start.intent;
            // A fragment page is an activity-alias: the host starts the alias's target activity.
            ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            String name = info.targetActivity != null ? info.targetActivity : info.name;
            Activity caller = top();
            List<ActivityController<? extends Activity>> live = new ArrayList<>(controllers);
            live.removeIf(controller -> controller.get().isFinishing());
            int flags = intent.getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // The task is cleared: the activities in it finish, and the new one starts alone.
                live.forEach(controller -> controller.get().finish());
            } else {
                int at = live.size() - 1;
                while (at >= 0 && !live.get(at).get().getClass().getName().equals(name)) {
                    at--;
                }
                // A singleTask activity already in the task is brought to the front as clear-top and single-top are.
                boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
                boolean singleTop = singleTask || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
                boolean clearTop = singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
                if (at >= 0 && (clearTop || singleTop && at == live.size() - 1)) {
                    // The activities above the existing one finish; it gets the intent if single-top, else starts anew.
                    live.subList(at + 1, live.size()).forEach(controller -> controller.get().finish());
                    if (singleTop) {
                        live.get(at).newIntent(intent);
                        return;
                    }
                    live.get(at).get().finish();
                }
            }
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(controller);
            activities.add(controller.get());
            if (start.requestCode >= 0 && caller != null) {
                requests.put(controller.get(), start);
                callers.put(controller.get(), caller);
            }
        }

        /**
         * Runs the main looper for this long, letting the app's own threads work, and starts what the app starts. As the
         * host does, an activity the app asked for starts even when the time is up, as when it was asked for while
         * another activity was being set up.
         */
        public void runFor(Duration duration) throws Exception {
            long end = System.currentTimeMillis() + duration.toMillis();
            while (System.currentTimeMillis() < end || shadowOf(app).peekNextStartedActivity() != null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // As the host does, an activity that finished is paused, stopped and destroyed.
                // One started for a result hands its result code and data back to the activity that asked.
                for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
                    Activity activity = controller.get();
                    if (activity.isFinishing()) {
                        controller.pause();
                        Activity caller = callers.remove(activity);
                        IntentForResult request = requests.remove(activity);
                        if (caller != null && !caller.isDestroyed()) {
                            shadowOf(caller).receiveResult(request.intent, shadowOf(activity).getResultCode(),
                                    shadowOf(activity).getResultIntent());
                        }
                        controller.stop().destroy();
                        controllers.remove(controller);
                    }
                }
                // The activities the app started, in the order it started them (Robolectric hands the latest first).
                List<IntentForResult> started = new ArrayList<>();
                for (IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
                    shadowOf(app).getNextStartedActivity(); // the same start, in Robolectric's other list
                    started.add(0, next);
                }
                for (IntentForResult next : started) {
                    if (next.intent.getComponent() != null) {
                        start(next);
                    }
                }
                Thread.sleep(20);
            }
        }

        public Activity top() {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (!activities.get(i).isFinishing() && !activities.get(i).isDestroyed()) {
                    return activities.get(i);
                }
            }
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }

        /** The view the user sees on top: a showing dialog, else the top activity's window. */
        public View topView() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog.getWindow().getDecorView();
            }
            Activity top = top();
            return top == null ? null : top.getWindow().getDecorView();
        }

        /**
         * Clicks the view with this id name, or else the shown view with this text (or its clickable parent), on the top
         * screen; false when it is not there. As a user waits for a screen still being built, a slow machine is given
         * up to 20 s more for it to show.
         */
        public boolean press(String idName) throws Exception {
            View view = null;
            for (int i = 0; i <= 200 && view == null; i++) {
                if (i > 0) {
                    runFor(Duration.ofMillis(100));
                }
                view = find(idName);
                if (view == null) {
                    view = withText(topView(), idName);
                    while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                }
            }
            if (view == null) {
                return false;
            }
            view.performClick();
            return true;
        }

        /** Types text into the field with this id name on the top screen, as a user would; false when it is not there. */
        public boolean type(String idName, String text) {
            View view = find(idName);
            if (!(view instanceof TextView) || !view.isShown()) {
                return false;
            }
            ((TextView) view).setText(text);
            return true;
        }

        private View find(String idName) {
            int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
            View root = topView();
            return root == null || id == 0 ? null : root.findViewById(id);
        }

        private static View withText(View view, String text) {
            if (view == null || view.getVisibility() != View.VISIBLE) {
                return null;
            }
            if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = withText(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        public String screen() {
            StringBuilder out = new StringBuilder();
            Activity top = top();
            out.append("top activity: ").append(top == null ? "none" : top.getClass().getName()).append('\n');
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                out.append("dialog: ").append(dialog.getClass().getName()).append('\n');
            }
            if (ShadowToast.shownToastCount() > toastsSeen && ShadowToast.getTextOfLatestToast() != null) {
                out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            }
            toastsSeen = ShadowToast.shownToastCount();
            List<String> texts = new ArrayList<>();
            texts(topView(), texts);
            for (String text : texts) {
                out.append("  ").append(text).append('\n');
            }
            return out.toString();
        }

        private static void texts(View view, List<String> out) {
            if (view == null || view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) {
                    out.add(text.toString());
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    texts(group.getChildAt(i), out);
                }
            }
        }
    }
}
