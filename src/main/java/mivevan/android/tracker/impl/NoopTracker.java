/*
 * Implements UserTracker without tracking anything itself. Each method except setPageTracker reads
 * the static $surgeonFlag hook into a local and asks InstrumentAPI.support whether that hook
 * handles the method's string id. If it does, the method passes an array of this plus the call's
 * arguments to surgeon$dispatch. Otherwise void methods return with no effect, String and Object
 * getters return null, and the boolean methods return false. The static hook is the only state the
 * methods share, nothing in this class assigns it, and no call order between methods is required.
 */
package mivevan.android.tracker.impl;

import mivevan.android.tracker.api.PageTracker;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.tracker.UserTracker;
import mivevan.android.tracker.api.OtherTracker;
import mivevan.android.tracker.api.TrackContext;

import java.util.Map;
import java.util.Properties;

/**
 * Each of the 52 dispatching methods uses its own id string, and no two share one, so a handler
 * can tell calls apart by id alone, even between the two trackExposure overloads.
 */
public class NoopTracker implements UserTracker {
    // Hot-patch hook; every method forwards to it when a patch supports the method's id.
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void trackClickWithArgs(String eventId, String controlName, String args, Map<String, String> properties) {
        // Reading the static field once into a local means the support check and the dispatch
        // below use the same reference, even if the field is replaced between the two steps.
        ISurgeon surgeon = $surgeonFlag;
        // When the check fails the method just returns; there is no fallback tracking path.
        if (InstrumentAPI.support(surgeon, "2")) {
            // The array always starts with this, followed by the parameters in declared order, so
            // a handler finds eventId at index 1 and properties at index 4.
            surgeon.surgeon$dispatch("2", new Object[]{this, eventId, controlName, args, properties});
        }
    }
    @Override
    public void trackCreateOrderResult(String result, boolean success) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            // The primitive success is autoboxed into the Object array, so a false argument
            // arrives at index 2 as Boolean.FALSE.
            surgeon.surgeon$dispatch("28", new Object[]{this, result, success});
        }
    }
    @Override
    public void trackEventSinceNav(Object object, String eventName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            // The untyped page object goes through as given at index 1, with eventName at index 2.
            surgeon.surgeon$dispatch("24", new Object[]{this, object, eventName});
        }
    }
    @Override
    public void trackEventWithProps(String eventId, JSONObject params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, eventId, params});
        }
    }
    @Override
    public void trackEventWithSpm(@NonNull String eventId, @NonNull String args, @NonNull String page, @Nullable Map<String, String> properties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this, eventId, args, page, properties});
        }
    }
    /**
     * This View-based overload dispatches under id 8, while the String-based overload below uses
     * id 7, so the two never collide in a handler despite sharing a name.
     */
    @Override
    public void trackExposure(String pageName, View view, Map<String, String> properties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, pageName, view, properties});
        }
    }
    @Override
    public void trackExposure(String pageName, String eventId, String action, Map<String, String> properties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, pageName, eventId, action, properties});
        }
    }
    @Override
    public void trackOriginalCommitEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            // The int eventId is boxed to an Integer at index 2; arg1 to arg3 follow at indices 3
            // to 5 and params ends the array at index 6.
            surgeon.surgeon$dispatch("6", new Object[]{this, page, eventId, arg1, arg2, arg3, params});
        }
    }
    @Override
    public void trackPageEnter(Object pageObject, String pageName, Bundle pageArguments) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            // The page object, name and Bundle go at indices 1 to 3; trackPageLeave below sends
            // only the page object under a separate id.
            surgeon.surgeon$dispatch("43", new Object[]{this, pageObject, pageName, pageArguments});
        }
    }
    @Override
    public void trackPageLeave(Object pageObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            surgeon.surgeon$dispatch("44", new Object[]{this, pageObject});
        }
    }
    @Override
    public void trackPagePerformance(String page, long time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            // The long time is boxed to a Long at index 2.
            surgeon.surgeon$dispatch("27", new Object[]{this, page, time});
        }
    }
    @Override
    public void trackPayResult(String result, boolean success) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, result, success});
        }
    }

    @Override
    public String getCurrentPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            // The dispatch result is cast to String, so a handler that returns any other type
            // makes this line throw ClassCastException.
            return (String) surgeon.surgeon$dispatch("42", new Object[]{this});
        }
        // Without a supporting hook callers get null here, not an empty name.
        return null;
    }

    @Override
    public Object getCurrentPageObject() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            // No cast is applied, so whatever object the handler returns passes straight through
            // to the caller.
            return surgeon.surgeon$dispatch("41", new Object[]{this});
        }
        return null;
    }

    @Override
    public String getFptCore(Object context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this, context});
        }
        return null;
    }

    @Override
    public String getSubTriggerName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (String) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        return null;
    }

    @Override
    public String getThirdTriggerName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (String) surgeon.surgeon$dispatch("22", new Object[]{this});
        }
        return null;
    }

    @Override
    public String getTriggerName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return null;
    }

    @Override
    public TrackContext getTrackContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The result is cast to TrackContext; with no supporting hook the method returns null,
            // even after a setTrackContext call, because nothing is stored locally.
            return (TrackContext) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return null;
    }

    @Override
    public void onTabSelected(Fragment currentTabFragment, Fragment nextTabFragment) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            // onTabSelected and onTabUnselected take the same two fragments in the same order but
            // dispatch under ids 50 and 51.
            surgeon.surgeon$dispatch("50", new Object[]{this, currentTabFragment, nextTabFragment});
        }
    }

    @Override public boolean containsFpt(String fptValue, String fpt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            // The result is cast to Boolean and then unboxed to boolean, so a handler returning
            // null would throw NullPointerException here rather than yield false.
            return (Boolean) surgeon.surgeon$dispatch("15", new Object[]{this, fptValue, fpt});
        }
        // Without a hook the fpt is reported as not contained.
        return false;
    }

    @Override public void bindSpmForDataBoard(View view, String spm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, view, spm});
        }
    }

    @Override public boolean deleteFpt(Object context, String fpt, String spm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            // Same unboxing rule as containsFpt: the handler must return a non-null Boolean, and
            // false is the default when unsupported.
            return (Boolean) surgeon.surgeon$dispatch("16", new Object[]{this, context, fpt, spm});
        }
        return false;
    }

    @Override public void trackUbs(Object context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            surgeon.surgeon$dispatch("54", new Object[]{this, context});
        }
    }

    @Override public void updatePageProperties2(Object object, Map<String,String> properties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            // updatePageProperties2 dispatches under id 33, separate from updatePageProperties
            // under id 47, even though both send an object and a map.
            surgeon.surgeon$dispatch("33", new Object[]{this, object, properties});
        }
    }

    @Override public void onTabUnselected(Fragment currentTabFragment, Fragment nextTabFragment) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            surgeon.surgeon$dispatch("51", new Object[]{this, currentTabFragment, nextTabFragment});
        }
    }

    @Override public void trackTabEvent(String fragmentClassName, String targetEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            // The fragment class name is passed as a String, not the Fragment itself, at index 1.
            surgeon.surgeon$dispatch("52", new Object[]{this, fragmentClassName, targetEvent});
        }
    }

    @Override public void uploadPageProps(String page, String spm, Map<String,String> properties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // Arguments are sent as page, spm, properties at indices 1 to 3.
            surgeon.surgeon$dispatch("5", new Object[]{this, page, spm, properties});
        }
    }

    @Override public void pageSkip(Object pageObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            surgeon.surgeon$dispatch("40", new Object[]{this, pageObject});
        }
    }

    @Override public void refreshExposureData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            // Only this is dispatched, in a one-element array, since the method takes no
            // arguments.
            surgeon.surgeon$dispatch("10", new Object[]{this});
        }
    }

    @Override public boolean setFpt(Object context, String fpt, String spm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            // Returns the handler's Boolean unboxed; false when unsupported, so callers cannot
            // tell an unsupported call from a rejected one.
            return (Boolean) surgeon.surgeon$dispatch("14", new Object[]{this, context, fpt, spm});
        }
        return false;
    }

    @Override public void setSubTriggerName(String subTriggerName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            // The setters for trigger names send the value at index 1 but keep no copy, so the
            // matching getters return null unless a hook supports them.
            surgeon.surgeon$dispatch("21", new Object[]{this, subTriggerName});
        }
    }

    @Override public void setThirdTriggerName(String thirdTriggerName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, thirdTriggerName});
        }
    }

    @Override public void setTrackContext(TrackContext trackContext) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            surgeon.surgeon$dispatch("49", new Object[]{this, trackContext});
        }
    }

    @Override public void setTriggerName(String triggerName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            // The value goes at index 1 under id 19, while getTriggerName reads under id 18.
            surgeon.surgeon$dispatch("19", new Object[]{this, triggerName});
        }
    }

    @Override public void trackCommitEvent(String page, String arg, Map<String,String> properties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            // Sends page, arg and properties at indices 1 to 3, with no int event id, unlike
            // trackOriginalCommitEvent.
            surgeon.surgeon$dispatch("30", new Object[]{this, page, arg, properties});
        }
    }

    @Override public String mergeFpt(Object context, String oldFpt, String newFpt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            // The array order context, oldFpt, newFpt matters: a handler reading index 2 as the
            // old value would get the new one if the order here changed.
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this, context, oldFpt, newFpt});
        }
        return null;
    }

    @Override public String getFpt(Object context, String fpt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            // The cast result is null when unsupported, so callers get no fpt back rather than the
            // passed-in fpt.
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this, context, fpt});
        }
        return null;
    }

    @Override public String getSpmWithSpmCD(String viewKey, String fusionKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            // The two keys go at indices 1 and 2 and the handler's result is cast to String.
            return (String) surgeon.surgeon$dispatch("26", new Object[]{this, viewKey, fusionKey});
        }
        return null;
    }

    @Override public void updatePageLinkSpm(Object object) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, object});
        }
    }

    @Override public void updatePageName(Object pageObject, String pageName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            surgeon.surgeon$dispatch("46", new Object[]{this, pageObject, pageName});
        }
    }

    @Override public void updatePageProperties(Object pageObject, Map<String,String> pageProperties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            surgeon.surgeon$dispatch("47", new Object[]{this, pageObject, pageProperties});
        }
    }

    @Override public void updatePageSpmCnt(Object pageObject, String spmCnt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            // Sends the page object at index 1 and spmCnt at index 2.
            surgeon.surgeon$dispatch("45", new Object[]{this, pageObject, spmCnt});
        }
    }

    @Override public void updateSessionProperties(Properties properties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            // The java.util.Properties object is passed as given at index 1, not converted to a
            // Map.
            surgeon.surgeon$dispatch("32", new Object[]{this, properties});
        }
    }

    @Override public void updateNextPageProperties(Map<String,String> pageProperties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            // Unlike the other page-property updates, no page object is sent, only the map at
            // index 1.
            surgeon.surgeon$dispatch("48", new Object[]{this, pageProperties});
        }
    }

    @Override public void uploadClickProps(View view, String controlName, Map<String,String> properties, String spm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // The array follows the declared order view, controlName, properties, spm, with the
            // map before the trailing String.
            surgeon.surgeon$dispatch("3", new Object[]{this, view, controlName, properties, spm});
        }
    }

    @Override public void uploadClickPropsWithSpmCD(View view, String controlName, Map<String,String> properties, String spmC, String spmD) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            // spmC and spmD go as separate trailing elements at indices 4 and 5, whereas
            // uploadClickProps sends one spm at index 4.
            surgeon.surgeon$dispatch("4", new Object[]{this, view, controlName, properties, spmC, spmD});
        }
    }

    @Override public void reportTrace() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            // Only this is dispatched; no trace data is built here.
            surgeon.surgeon$dispatch("35", new Object[]{this});
        }
    }

    @Override public void trackError(String errorString, String errorType, Map<String,String> attributes, Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            // The Throwable is placed last at index 4, after the error string, type and attribute
            // map.
            surgeon.surgeon$dispatch("37", new Object[]{this, errorString, errorType, attributes, throwable});
        }
    }

    @Override public void traceLog(String s, String s1, OtherTracker.FItraceLevel fItraceLevel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            // The level enum value goes through unchanged at index 3.
            surgeon.surgeon$dispatch("38", new Object[]{this, s, s1, fItraceLevel});
        }
    }

    @Override public void resetTabTracking() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            // Dispatches only this, so the handler holds all tab-tracking state.
            surgeon.surgeon$dispatch("53", new Object[]{this});
        }
    }

    @Override public void trackExposureProps(String pageName, String eventId, Map<String,String> properties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            // Sends pageName, eventId and properties at indices 1 to 3, without an action, unlike
            // the four-argument trackExposure under id 7.
            surgeon.surgeon$dispatch("11", new Object[]{this, pageName, eventId, properties});
        }
    }

    /**
     * Unlike every other method this body is empty, with no hook check, so the given PageTracker
     * is neither kept nor passed on even when a hook is set.
     */
    @Override
    public void setPageTracker(PageTracker pageTracker) {
    }
}
