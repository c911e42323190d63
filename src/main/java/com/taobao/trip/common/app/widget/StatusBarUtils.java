/*
 * Adjusts an Android window's system bars: it sets and clears window and system-UI visibility
 * flags, sets colors, switches to dark status-bar icons and hides bars immersively, and it reads
 * the status bar height. A static initializer probes for MIUI once, then for Flyme, and
 * setDarkMode uses those results to pick a vendor reflection path or the API 23 light-status-bar
 * flag. Flags meant for the decor view go through DecorViewFinder. It polls Window.peekDecorView
 * on a Handler until the view exists, then hands the view to a listener that edits its system-UI
 * visibility. Each method that does work first asks InstrumentAPI whether $surgeonFlag handles its
 * key. If it does, the method forwards its arguments to surgeon$dispatch and skips its own body.
 */
package com.taobao.trip.common.app.widget;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Translucent black, written as ARGB hex with alpha 0x20. setDarkMode falls back to this color
     * below API 23 on systems that are neither MIUI nor Flyme. The field is public and not final,
     * so other code can change it before setDarkMode reads it.
     */
    public static int DEFAUT_STATUS_BAR_COLOR = Color.parseColor("#20000000");

    /**
     * Set once by the static initializer. In the local path at most one of isFlyme and isMiui ends
     * up true, because the Flyme probe runs only when MIUI was not found.
     */
    private static boolean isFlyme = false;
    private static boolean isMiui = false;

    static {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[0]);
        } else {
            try {
                // MIUI is recognized by the presence of its window-manager layout-params class.
                // Any Throwable, including a class-loading error, leaves the flag false.
                Class.forName("android.view.MiuiWindowManager$LayoutParams");
                isMiui = true;
            } catch (Throwable th) {
                isMiui = false;
            }
            if (!isMiui) {
                try {
                    // Flyme is recognized only when both declared fields exist on the platform
                    // LayoutParams. If either lookup throws, isFlyme stays false.
                    WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    isFlyme = true;
                } catch (Throwable th2) {
                    isFlyme = false;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void addVisibilityFlagWhenInstalled(Window window, final int visibilityFlags) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{window, Integer.valueOf(visibilityFlags)});
        } else {
            findDecorView(window, new OnDecorViewInstalledListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onDecorViewInstalled(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    } else {
                        StatusBarUtils.addVisibilityFlag(view, visibilityFlags);
                    }
                }
            });
        }
    }

    /**
     * ORs windowFlags into LayoutParams.flags and pushes the edited params back with
     * setAttributes. Bits already set stay set; for example, flags 0b0100 plus 0b0001 gives
     * 0b0101.
     */
    public static void addFlag(Window window, int windowFlags) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{window, Integer.valueOf(windowFlags)});
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags = windowFlags | attributes.flags;
        window.setAttributes(attributes);
    }

    /**
     * Does the same OR as addFlag, but into LayoutParams.systemUiVisibility. The View overload
     * edits the decor view instead, and hideStatusBar(Dialog) calls both.
     */
    public static void addVisibilityFlag(Window window, int visibilityFlags) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{window, Integer.valueOf(visibilityFlags)});
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.systemUiVisibility = visibilityFlags | attributes.systemUiVisibility;
        window.setAttributes(attributes);
    }

    private static void findDecorView(Window window, OnDecorViewInstalledListener onDecorViewInstalledListener) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{window, onDecorViewInstalledListener});
        } else {
            // Each call builds a fresh finder with 3 retries, so the decor view is peeked at most
            // four times: once right away and once on each of up to three posted reruns.
            new DecorViewFinder().getDecorView(window, onDecorViewInstalledListener, 3);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void removeVisibilityFlagWhenInstalled(Window window, final int visibilityFlags) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{window, Integer.valueOf(visibilityFlags)});
        } else {
            findDecorView(window, new OnDecorViewInstalledListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onDecorViewInstalled(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    } else {
                        StatusBarUtils.removeVisibilityFlag(view, visibilityFlags);
                    }
                }
            });
        }
    }

    public static int getStatusBarHeight(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("19", new Object[]{context})).intValue();
        }
        int height = 0;
        // Looks up the platform dimension by name. getIdentifier returns 0 when the name is
        // unknown, and the method then returns 0. The result is in pixels.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return height;
    }

    public static void hideStatusBar(Dialog dialog) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{dialog});
        } else if (immersiveEnable()) {
            final Window window = dialog.getWindow();
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                $surgeonFlag.surgeon$dispatch("7", new Object[]{window});
            } else {
                // FLAG_NOT_FOCUSABLE stays set only until the posted runnable clears it on a
                // later loop pass. Handler() requires the calling thread to have a Looper.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // setSoftInputMode replaces the window's whole soft input mode with this value
                // rather than adding a bit to it.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
                new Handler().post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        } else {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        }
                    }
                });
            }
            // Set on both the LayoutParams and the decor view.
            addVisibilityFlag(window, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            addVisibilityFlagWhenInstalled(window, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // A color of 0 is fully transparent.
            window.setStatusBarColor(0);
        }
    }

    /**
     * Returns the cached result of the static probe; no detection runs here.
     */
    public static boolean isOsFlyme() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[0])).booleanValue();
        }
        return isFlyme;
    }

    public static boolean isOsMiui() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[0])).booleanValue();
        }
        return isMiui;
    }

    public static void removeFlag(Window window, int windowFlags) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{window, Integer.valueOf(windowFlags)});
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Clears only the bits in windowFlags. Example: flags 0b1010 with windowFlags 0b0010 gives
        // 0b1000.
        attributes.flags = (~windowFlags) & attributes.flags;
        window.setAttributes(attributes);
    }

    /**
     * Reads the view's current visibility, clears only the given bits and writes the value back.
     * Bits outside visibilityFlags are kept.
     */
    public static void removeVisibilityFlag(View view, int visibilityFlags) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{view, Integer.valueOf(visibilityFlags)});
            return;
        }
        view.setSystemUiVisibility((~visibilityFlags) & view.getSystemUiVisibility());
    }

    /**
     * Turns dark status-bar icons on or off. It returns false for a null window. On MIUI it
     * returns true only if every reflective step succeeds. On Flyme it returns false after its
     * attempt. On other systems it returns true from API 23, and false below that, where only the
     * fallback color is set.
     */
    public static boolean setDarkMode(Window window, boolean darkMode) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("20", new Object[]{window, Boolean.valueOf(darkMode)})).booleanValue();
        }
        if (!immersiveEnable()) {
            return false;
        }
        if (window == null) {
            return false;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (isMiui) {
            if (InstrumentAPI.support($surgeonFlag, "21")) {
                return ((Boolean) $surgeonFlag.surgeon$dispatch("21", new Object[]{window, Boolean.valueOf(darkMode)})).booleanValue();
            }
            try {
                Class<?> windowClass = window.getClass();
                Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // Reads the static EXTRA_FLAG_STATUS_BAR_DARK_MODE value. For a static field,
                // Field.getInt ignores its argument.
                int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
                Method method = windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                // Dark mode passes the flag as both arguments of setExtraFlags. Light mode passes
                // 0 first and the flag second.
                if (darkMode) {
                    method.invoke(window, Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag));
                } else {
                    method.invoke(window, 0, Integer.valueOf(darkModeFlag));
                }
                // From API 23 the standard flags are also applied to the decor view. Dark mode
                // adds LIGHT_STATUS_BAR together with LAYOUT_FULLSCREEN. Turning dark mode off
                // clears only LIGHT_STATUS_BAR and leaves LAYOUT_FULLSCREEN set.
                if (sdkInt >= Build.VERSION_CODES.M) {
                    if (darkMode) {
                        addVisibilityFlagWhenInstalled(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        removeVisibilityFlagWhenInstalled(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
                return true;
            } catch (Throwable th) {
                // Any failure, such as a missing class, field or method or an exception thrown by
                // setExtraFlags, makes the method return false.
                return false;
            }
        } else if (isFlyme) {
            if (InstrumentAPI.support($surgeonFlag, "22")) {
                ((Boolean) $surgeonFlag.surgeon$dispatch("22", new Object[]{window, Boolean.valueOf(darkMode)})).booleanValue();
            } else {
                try {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    Field darkIconField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkIconField.setAccessible(true);
                    meizuFlagsField.setAccessible(true);
                    // Reads the static dark-icon constant and this params' meizuFlags, then sets
                    // or clears that bit. For example, meizuFlags 0b0100 with a constant of 0b0001
                    // becomes 0b0101 when dark and stays 0b0100 when light.
                    int darkIconFlag = darkIconField.getInt(null);
                    int meizuFlags = meizuFlagsField.getInt(attributes);
                    if (darkMode) {
                        darkIconFlag |= meizuFlags;
                    } else {
                        darkIconFlag = (~darkIconFlag) & meizuFlags;
                    }
                    meizuFlagsField.setInt(attributes, darkIconFlag);
                    window.setAttributes(attributes);
                } catch (Throwable th2) {
                }
                // This runs even when the Meizu reflection above threw, because that catch
                // swallows the error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (darkMode) {
                        addVisibilityFlagWhenInstalled(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        removeVisibilityFlagWhenInstalled(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }
            return false;
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            if (darkMode) {
                addVisibilityFlagWhenInstalled(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                removeVisibilityFlagWhenInstalled(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            return true;
        } else {
            // Below API 23, with no vendor path, no dark icons are set. The status bar gets
            // DEFAUT_STATUS_BAR_COLOR instead, and false is returned.
            setStatusBarColor(window, DEFAUT_STATUS_BAR_COLOR);
            return false;
        }
    }

    /**
     * Null windows are skipped. Callers must be on API 21 or later, where Window.setStatusBarColor
     * exists.
     */
    public static void setStatusBarColor(Window window, @ColorInt int color) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{window, Integer.valueOf(color)});
        } else if (immersiveEnable() && window != null) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * Partly undoes hideStatusBar(Window). It clears LAYOUT_FULLSCREEN and LAYOUT_STABLE from the
     * decor view and restores the status and navigation bar colors from the context's theme.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and any dark-icon flag stay as they were.
     */
    public static void showStatusBar(Window window, Context context) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{window, context});
        } else if (immersiveEnable() && window != null && context != null) {
            removeVisibilityFlagWhenInstalled(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{android.R.attr.statusBarColor, android.R.attr.navigationBarColor});
            // A theme attribute that is absent yields 0, which is transparent. The TypedArray is
            // recycled only after both reads.
            int color = obtainStyledAttributes.getColor(0, 0);
            int navBarColor = obtainStyledAttributes.getColor(1, 0);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(navBarColor);
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Clears the bits from LayoutParams.systemUiVisibility only. The decor view's own flags, which
     * the View overload edits, are left untouched.
     */
    public static void removeVisibilityFlag(Window window, int visibilityFlags) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{window, Integer.valueOf(visibilityFlags)});
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.systemUiVisibility = (~visibilityFlags) & attributes.systemUiVisibility;
        window.setAttributes(attributes);
    }

    /**
     * ORs into the view's current system-UI visibility, so flags set earlier by other calls
     * survive.
     */
    public static void addVisibilityFlag(View view, int visibilityFlags) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{view, Integer.valueOf(visibilityFlags)});
            return;
        }
        view.setSystemUiVisibility(visibilityFlags | view.getSystemUiVisibility());
    }

    /**
     * Lets content draw under a transparent status bar. The layout flags go on the decor view, and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint its own bar color. setDarkMode(true)
     * then switches to dark icons where the system supports them. The decor-view flags can land on
     * a later loop pass, after the color change.
     */
    public static void hideStatusBar(Window window) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{window});
        } else if (immersiveEnable() && window != null) {
            addVisibilityFlagWhenInstalled(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            setDarkMode(window, true);
        }
    }

    /**
     * Returns true in the local path, so only the hook can switch off the methods that check it.
     */
    public static boolean immersiveEnable() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("18", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Holds the state of one poll. getDecorView sets the window, listener and retry count before
     * the first run. The Handler binds to the Looper of the thread that builds the finder, so that
     * thread must have a Looper.
     */
    public static class DecorViewFinder {
        private static transient ISurgeon $surgeonFlag;
        private final Handler handler = new Handler();
        private OnDecorViewInstalledListener listener;
        private int remainingRetries;
        // Re-posts itself until the decor view exists or the retries run out.
        private Runnable retryRunnable = new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // peekDecorView returns null until the window's decor view has been created, and
                // unlike getDecorView it never creates the view itself.
                View peekDecorView = DecorViewFinder.this.window.peekDecorView();
                if (peekDecorView != null) {
                    DecorViewFinder.this.listener.onDecorViewInstalled(peekDecorView);
                    return;
                }
                // The counter is decremented before the check. With 3 retries it becomes 2, 1 and
                // 0 on the three reposts, then -1 on the fourth miss, which logs a warning and
                // stops without calling the listener.
                DecorViewFinder.this.remainingRetries--;
                if (DecorViewFinder.this.remainingRetries >= 0) {
                    DecorViewFinder.this.handler.post(DecorViewFinder.this.retryRunnable);
                } else {
                    UniApi.c().w("StatusBarUtils", new StringBuilder("Cannot get decor view of window: ").append(DecorViewFinder.this.window).toString());
                }
            }
        };
        private Window window;

        private DecorViewFinder() {
        }

        /**
         * Stores the target window, retry budget and listener, then runs the first check
         * synchronously. If the decor view already exists, the listener fires before this call
         * returns.
         */
        public void getDecorView(Window targetWindow, OnDecorViewInstalledListener onDecorViewInstalledListener, int retries) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, targetWindow, onDecorViewInstalledListener, Integer.valueOf(retries)});
                return;
            }
            this.window = targetWindow;
            this.remainingRetries = retries;
            this.listener = onDecorViewInstalledListener;
            this.retryRunnable.run();
        }
    }

    /**
     * Receives the decor view once DecorViewFinder finds it. Each finder run calls it at most
     * once.
     */
    private interface OnDecorViewInstalledListener {
        void onDecorViewInstalled(View view);
    }
}
