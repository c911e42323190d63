/*
 * Abstract result callback that carries a Bundle and can be parceled. setResultBundle stores the
 * bundle, and performOnResult later hands that same stored bundle to the subclass's onResult. Only
 * the bundle is written to and read from a Parcel. Each method first offers the call to the
 * $surgeonFlag hook.
 */
package mivevan.android.appbundle.installer;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

abstract public class IResultListener implements Parcelable {
    private static transient ISurgeon $surgeonFlag;

    private Bundle mResultBundle;

    public IResultListener() {
    }

    public abstract void onResult(Bundle resultBundle);

    public Bundle getResultBundle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Bundle) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return mResultBundle;
    }

    public void performOnResult() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // If setResultBundle was never called, onResult receives null.
        onResult(this.mResultBundle);
    }

    public void setResultBundle(Bundle resultBundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, resultBundle});
            return;
        }
        this.mResultBundle = resultBundle;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return ((Integer) surgeon.surgeon$dispatch("4", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, dest, flags});
        } else {
            // Only mResultBundle is written; any state a subclass adds is not written by this
            // method.
            dest.writeBundle(mResultBundle);
        }
    }

    private IResultListener(Parcel in) {
        // Reads the single bundle back in the same order that writeToParcel wrote it.
        this.mResultBundle = in.readBundle();
    }
}
