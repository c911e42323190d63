/*
 * Installs a process-wide uncaught-exception handler that logs and tracks Java crashes, marks two
 * known crash patterns as negligible, and then hands the throwable to the handler that was
 * installed before it. getInstance returns one lazily created instance. install must run to
 * capture the previous handler, because handleCrash does nothing while that handler is null.
 * uncaughtException filters by thread name, and handleCrash logs, tracks and classifies the crash.
 * In debug builds, or for ttids starting with "100000", handleCrash first rebuilds the throwable
 * with toDebugThrowable.
 */
package com.taobao.trip.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.uniapi.UniApi;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Stack;

import app.util.StringBuilderFactory2;
import app.util.ThrowableMessageAppender;

public class TripExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static transient ISurgeon $surgeonFlag;

    private Throwable toDebugThrowable(Throwable e) {

        ISurgeon surgeon = $surgeonFlag;
        // Each method starts with this check: when InstrumentAPI.support accepts the id for the
        // current surgeon, the call and its arguments go to surgeon$dispatch and the method body
        // is skipped.
        if (
                InstrumentAPI.support(surgeon, "6")
        ) {
            return (Throwable) surgeon.surgeon$dispatch("6", new Object[]{this, e});
        }
        // Collects the cause chain outermost first, so popping the stack visits the deepest cause
        // first and each rebuilt throwable can wrap the one built before it. Example: A caused by
        // B pops B and builds B' with no cause, then builds A' with cause B'.
        Stack<Throwable> throwables = new Stack<>();
        while (e != null) {
            throwables.add(e);
            e = e.getCause();
        }

        Throwable newCause = null;
        while (!throwables.empty()) {
            Throwable temp = throwables.pop();
            // The message comes from ThrowableMessageAppender, given the original throwable and a
            // builder starting with "Debug+++++". The original exception type is not kept; every
            // link becomes a plain Throwable.
            newCause = new Throwable(ThrowableMessageAppender.appendMessage(temp, StringBuilderFactory2.create("Debug+++++")), newCause);

            StackTraceElement[] stackTraceElements = new StackTraceElement[temp.getStackTrace().length];
            for (int i = 0; i < temp.getStackTrace().length; i++) {
                // Every frame keeps its method, file and line, but its class name gets a "dev."
                // prefix, e.g. "java.lang.Thread" becomes "dev.java.lang.Thread".
                stackTraceElements[i] = new StackTraceElement(StringBuilderFactory2.create("dev.").append(temp.getStackTrace()[i].getClassName()).toString(), temp.getStackTrace()[i].getMethodName(), temp.getStackTrace()[i].getFileName(), temp.getStackTrace()[i].getLineNumber());
            }

            newCause.setStackTrace(stackTraceElements);
        }
        // Null only for a null input, which handleCrash never passes because it wraps a null
        // throwable first.
        return newCause;
    }

    private Context context;
    private static TripExceptionHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private TripExceptionHandler() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static TripExceptionHandler getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (
                InstrumentAPI.support(surgeon, "1")
        ) {
            return (TripExceptionHandler) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            instance = new TripExceptionHandler();
        }
        return instance;
    }

    public void install(Context ctx) {
        ISurgeon surgeon = $surgeonFlag;
        if (
                InstrumentAPI.support(surgeon, "2")
        ) {
            surgeon.surgeon$dispatch(
                    "2", new Object[]{this, ctx}
            );
            return;
        }
        // Refuses a second install, because capturing a TripExceptionHandler as defaultHandler
        // would make handleCrash forward to a handler of this class. For the same instance, that
        // forwarding would call back into uncaughtException without end.
        if ((Thread.getDefaultUncaughtExceptionHandler() instanceof TripExceptionHandler)) {
            Log.e("FwkExceptionHandler", "Thread.getDefaultUncaughtExceptionHandler() is a TripExceptionHandler");
            return;
        }
        this.context = ctx;
        // The previous handler is kept so crashes still reach it after being logged here; if none
        // was set it is null, which turns handleCrash into a no-op.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private void handleCrash(Thread thread, Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (
                InstrumentAPI.support(surgeon, "5")
        ) {
            surgeon.surgeon$dispatch(
                    "5", new Object[]{this, thread, throwable}
            );
            return;
        }
        if (defaultHandler != null) {
            Log.e("FwkExceptionHandler", "FrameworkExceptionHandler: This is the exception that cause Crash.", throwable);
            UniApi.getLogger().e("FwkExceptionHandler", "FrameworkExceptionHandler: This is the exception that cause Crash.", throwable);
            // Tracking failures are swallowed so they cannot stop the crash from being forwarded.
            try {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("crash_msg", throwable.getMessage());
                UniApi.getUserTracker().trackOriginalCommitEvent("crash", 2101, "java_crash", null, null, map);
            } catch (Throwable throwable1) {
            }
            boolean negligibleThrowble = false;
            if (throwable != null) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (
                        InstrumentAPI.support(surgeon1, "4")
                ) {
                    negligibleThrowble = (boolean) surgeon1.surgeon$dispatch("4", new Object[]{this, throwable});
                } else {

                    if (throwable instanceof ClassNotFoundException && throwable.getMessage() != null && throwable.getMessage().contains("com.taobao.infsword.service.AppInstallReceiver")) {
                        negligibleThrowble = true;
                    } else if (throwable instanceof NullPointerException) {
                        ISurgeon surgeon2 = $surgeonFlag;
                        String tempString;
                        if (
                                InstrumentAPI.support(surgeon2, "7")
                        ) {
                            tempString = (String) surgeon2.surgeon$dispatch("7", new Object[]{throwable});
                        } else {
                            tempString = "";
                            try {
                                if (throwable != null) {
                                    StringWriter writer = new StringWriter();
                                    PrintWriter printWriter = new PrintWriter(writer);
                                    // When a cause exists, only the causes' traces are printed,
                                    // not the top-level one. Each cause's printStackTrace also
                                    // prints its own causes, so deeper traces can appear more than
                                    // once.
                                    Throwable temp = throwable.getCause();
                                    if (temp == null) {
                                        throwable.printStackTrace(printWriter);
                                    }
                                    while (temp != null) {
                                        temp.printStackTrace(printWriter);
                                        temp = temp.getCause();
                                    }
                                    printWriter.close();
                                    tempString = writer.toString();
                                }
                            } catch (Throwable e) {
                            }
                        }
                        // The NPE counts as negligible when the printed text mentions
                        // android.app.ActivityThread.handleStopActivity; if printing failed, the
                        // empty string leaves it non-negligible.
                        if (tempString != null && tempString.contains("android.app.ActivityThread.handleStopActivity")) {
                            negligibleThrowble = true;
                        }
                    }
                }
            }
            // Negligible or null throwables are wrapped, so the downstream handler sees
            // "NegligibleThrowable" as the top message with the original as its cause, or with no
            // cause when the original was null.
            if (throwable == null || negligibleThrowble) {
                throwable = new Throwable("NegligibleThrowable", throwable);
            }
            try {
                // If the ttid lookup or the debug rewrite throws, the catch falls through to
                // forwarding the unchanged throwable.
                if (Utils.isDebugable(null) || UniApi.getEnv().getTtid().startsWith("100000")) {
                    defaultHandler.uncaughtException(thread, toDebugThrowable(throwable));
                    return;
                }
            } catch (Throwable throwable2) {
            }
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (
                InstrumentAPI.support(surgeon, "3")
        ) {
            surgeon.surgeon$dispatch(
                    "3", new Object[]{this, thread, throwable}
            );
            return;
        }
        // Outside debuggable builds, only threads named "main" or prefixed "Zenvelix_Init_" reach
        // handleCrash. The name tested is Thread.currentThread(), not the thread argument. Other
        // threads only record a custom event and are not forwarded to the previous handler.
        if (EnvironUtils.isDebuggable()) {
            // This branch relies on EnvironUtils.isDebuggable, whereas handleCrash chooses the
            // debug rewrite with Utils.isDebugable(null) and the ttid.
            handleCrash(thread, throwable);
        } else {
            String threadName = Thread.currentThread().getName();
            if ("main".equalsIgnoreCase(threadName)) {
                handleCrash(thread, throwable);
            } else if (!TextUtils.isEmpty(threadName) && threadName.startsWith("Zenvelix_Init_")) {
                handleCrash(thread, throwable);
            } else {
                UniApi.getUserTracker().trackCustomEvent("FZ_THREAD", "crash_subthread", null, null);
            }
        }
    }

}
