/*
 * Keeps the banner card's root CardView shown or hidden according to the view model's showModule
 * ObservableBoolean. setVm, or a whole-object change on that observable, sets bits in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the instance
 * lock, re-registers the observable under local id 0, and sets the root to VISIBLE or GONE. The
 * constructor maps the views and calls invalidateAll, so the first pass runs with the 0x4 bit set.
 * Each method first offers the call to the static $surgeonFlag hook.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.crossbusiness.BR;

public class AdsBannerLayoutBindingImpl extends AdsBannerLayoutBinding  {
    /**
     * Static hook read at the top of each method; while it is null or reports no support for a
     * key, the local body runs.
     */
    private static transient ISurgeon $surgeonFlag;


    /**
     * Maps the banner container's id to slot 1 of the bindings array so mapBindings can place it;
     * slot 0 is the root card.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slide_banners_container, 1);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public AdsBannerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 2 views: the root at index 0 and the container at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private AdsBannerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 given to the superclass is the number of observed local fields, matching the
        // single ObservableBoolean that executeBindings registers under id 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first pass to set visibility even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When the hook supports key "1" the call is forwarded and the body skipped; the same
        // pattern, with keys "2" to "7", opens every other method here.
        ISurgeon surgeon2 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon2,"1")){
            surgeon2.surgeon$dispatch("1",new Object[]{this});
            return;
        }
        synchronized(this) {
                // Assigns rather than ORs: 4 is the 0x4 bit, which lies inside the 0x7 mask that
                // executeBindings tests, so the next pass recomputes visibility.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        ISurgeon surgeon2 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon2,"2")){
            return (Boolean) surgeon2.surgeon$dispatch("2",new Object[]{this});
        }
        synchronized(this) {
            // Also true from construction until the first pass, because the field starts with
            // every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        ISurgeon surgeon2 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon2,"3")){
            return (Boolean) surgeon2.surgeon$dispatch("3",new Object[]{this,new Integer(variableId),variable});
        }
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false, telling the caller this layout has
        // no such variable.
        if (BR.vm == variableId) {
            setVm((com.taobao.trip.crossbusiness.main.model.AdsBannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.taobao.trip.crossbusiness.main.model.AdsBannerViewModel Vm) {
        ISurgeon surgeon2 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon2,"4")){
            surgeon2.surgeon$dispatch("4",new Object[]{this,Vm});
            return;
        }
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks the view model as replaced; it falls inside mask 0x7, so the next pass
            // re-reads showModule.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        ISurgeon surgeon2 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon2,"5")){
            return (Boolean) surgeon2.surgeon$dispatch("5",new Object[]{this,new Integer(localFieldId),object,new Integer(fieldId)});
        }
        // Local field 0 is the slot that updateRegistration(0, ...) uses for vm.showModule.
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowModule((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmShowModule(androidx.databinding.ObservableBoolean VmShowModule, int fieldId) {
        ISurgeon surgeon2 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon2,"6")){
            return (Boolean) surgeon2.surgeon$dispatch("6",new Object[]{this,VmShowModule,new Integer(fieldId)});
        }
        // Only a whole-object notification marks bit 0x1 and returns true; any other field id is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        ISurgeon surgeon2 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon2,"7")){
            surgeon2.surgeon$dispatch("7",new Object[]{this});
            return;
        }
        // Snapshot and clear under the lock, so changes that arrive during this pass set fresh
        // bits and lead to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taobao.trip.crossbusiness.main.model.AdsBannerViewModel Vm = this.mVm;
        androidx.databinding.ObservableBoolean VmShowModule = null;
        boolean javaLangBooleanFalseJavaLangObjectNullVmShowModule = false;
        int androidxDatabindingViewDataBindingSafeUnboxJavaLangBooleanVmShowModuleGetViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null vm, showModule stays null and the flag stays false, so the card ends
                // up GONE.
                if (Vm != null) {
                    // read vm.showModule
                    VmShowModule = Vm.showModule;
                }
                // Registering even a null value drops the listener on a previous vm's observable,
                // so a replaced model no longer triggers rebinds.
                updateRegistration(0, VmShowModule);


                if (VmShowModule != null) {
                    // read vm.showModule.get()
                    javaLangBooleanFalseJavaLangObjectNullVmShowModule = VmShowModule.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                // Example: showModule true sets bit 0x10 and yields VISIBLE; false sets 0x8 and
                // yields GONE.
                if(javaLangBooleanFalseJavaLangObjectNullVmShowModule) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                    // read vm.showModule.get() ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxJavaLangBooleanVmShowModuleGetViewVISIBLEViewGONE = ((javaLangBooleanFalseJavaLangObjectNullVmShowModule) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The view is touched only when one of the three input bits was dirty.
            this.mboundView0.setVisibility((androidxDatabindingViewDataBindingSafeUnboxJavaLangBooleanVmShowModuleGetViewVISIBLEViewGONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.showModule
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
        flag 3 (0x8L): vm.showModule.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): vm.showModule.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
