/*
 * Base view holder that ties an Ultron component to a data-binding layout and an activity-scoped
 * AAC view model. The constructor takes the context from the ViewEngine, builds a
 * BaseViewModelFactory when that context offers an event center, and looks up the
 * ZenvelixBuyPresenter service. onCreateView inflates the subclass layout, stores the root and
 * calls initViewModel, which fetches the view model and injects the presenter's DataManager and
 * the presenter into it. onBindData then binds views, hands the component to that view model and
 * may report exposure, so onCreateView must run before onBindData for the view model to be set.
 * Each method may instead be routed through its ISurgeon key via surgeon$dispatch.
 */
package com.taobao.trip.fliggybuy.buynew.aac;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggyaac.aac.BaseViewModelFactory;
import com.taobao.trip.fliggybuy.biz.bus.aac.AbsAacViewHolder;
import com.taobao.trip.fliggybuy.biz.bus.aac.VMComponentResiter;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyBaseViewHolder;
import com.taobao.trip.fliggybuy.ui.AacContract.IAacWithEventCenter;

import java.util.Map;

public abstract class ZenvelixAacBaseViewHolder extends ZenvelixBuyBaseViewHolder implements AbsAacViewHolder {
    protected BaseViewModelFactory viewModelFactory;
    public BaseViewModelBuyNewComponent<IDMComponent> viewModelComponent;


    private transient static ISurgeon $surgeonFlag;
    private ZenvelixBuyPresenter presenter;

    public ZenvelixAacBaseViewHolder(ViewEngine viewEngine) {
        super(viewEngine);
        ISurgeon iSurgeon = $surgeonFlag;
        // viewModelFactory is only created when the context implements IAacWithEventCenter, and
        // that context must also be a LifecycleOwner for the cast to succeed; otherwise the
        // factory stays null.
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            this.context = viewEngine.getContext();
            if (context instanceof IAacWithEventCenter) {
                FliggyEventCenter eventCenter = ((IAacWithEventCenter) context).getZenvelixEventCenter();
                this.viewModelFactory = new BaseViewModelFactory((LifecycleOwner) this.context, eventCenter);
            }
        } else {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, viewEngine});
        }
        // This lookup sits outside the if/else, so presenter is set even when the constructor body
        // is dispatched.
        this.presenter = viewEngine.getService(ZenvelixBuyPresenter.class);
    }

    @Override
    public View getCornerTarget() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "7")) {
            // binding is only assigned by the data-binding branch of onCreateView, so this relies
            // on that branch having run.
            return binding.getRoot();
        } else {
            return (View) iSurgeon.surgeon$dispatch("7", new Object[]{this});
        }
    }

    @Override
    public ZenvelixBuyPresenter getPresenter() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2")) {
            return presenter;
        } else {
            return (ZenvelixBuyPresenter) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
    }

    protected ViewDataBinding binding;
    protected Context context;

    protected void initViewModel() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "6")) {
            Class viewModelClass = getViewModelClass();
            if (viewModelClass != null) {
                // The provider is scoped to the context cast to FragmentActivity, so holders
                // asking for the same class on one activity share one view model instance.
                ViewModel viewModel = ViewModelProviders.of((FragmentActivity) context, viewModelFactory).get(viewModelClass);
                // The view model is checked for VMComponentResiter but cast to
                // BaseViewModelBuyNewComponent, so it must be both. A null class, or a view model
                // failing the check, ends in IllegalArgumentException.
                if (viewModel instanceof VMComponentResiter) {
                    viewModelComponent = (BaseViewModelBuyNewComponent) viewModel;

                    // Without a presenter the view model gets neither a DataManager nor a
                    // presenter, so its respondToLinkage calls return without acting.
                    if (presenter != null) {
                        ((BaseViewModelBuyNewComponent) viewModelComponent).setDataManager(presenter.getDataManager());
                        ((BaseViewModelBuyNewComponent) viewModelComponent).setPresenter(presenter);
                    }
                } else {
                    viewModelComponent = null;
                    throw new IllegalArgumentException("viewmodel must implements VMComponentResiter");
                }
            } else {
                throw new IllegalArgumentException("viewmodel must implements VMComponentResiter");
            }
        } else {
            iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }

    }

    protected View inflateRootView(@Nullable ViewGroup parent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "4")) {
            // A layout id of 0 means the holder has no view, and null is returned before anything
            // is inflated.
            if (getLayoutId() == 0) {
                return null;
            }
            mRootView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            setRootView(mRootView);

            return mRootView;
        } else {
            return (View) iSurgeon.surgeon$dispatch("4", new Object[]{this, parent});
        }
    }

    protected void setRootView(View rootView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "5")) {
            mRootView = rootView;
        } else {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, rootView});
        }
    }

    @Override
    protected void onBindData(@NonNull IDMComponent component) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "10")) {
            super.onBindData(component);
            // With null fields nothing after super is done: no bindView, no component hand-off and
            // no exposure.
            if (component.getFields() != null) {
                bindView();
                if (viewModelComponent != null) {
                    viewModelComponent.setComponent(component);


                }
                // 曝光埋点参数，默认为空
                SpmParams spmParams;
                // Tracking happens only when key 8 is supported and its dispatch returns
                // SpmParams; otherwise spmParams stays null and the exposure step is skipped.
                ISurgeon spmSurgeon = $surgeonFlag;
                if (!InstrumentAPI.support(spmSurgeon, "8")) {
                    spmParams = null;
                } else {
                    spmParams = (SpmParams) spmSurgeon.surgeon$dispatch("8", new Object[]{this});
                }
                if (spmParams != null) {
                    if (!InstrumentAPI.support($surgeonFlag, "9")) {
                        // The exposure tag is attached to mRootView with the biz type, spm id,
                        // params, category and action read from spmParams.
                        presenter.trackExposureTag(mRootView, spmParams.getBizType(), spmParams.getSpmId(), spmParams.getParams(), spmParams.getCategory(), spmParams.getAction());
                    } else {
                        $surgeonFlag.surgeon$dispatch("9", new Object[]{this, spmParams});
                    }
                }

            }
        } else {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, component});
        }
    }

    @Nullable
    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "3")) {
            if (getLayoutId() == 0) {
                return null;
            }
            // The invisible layout is inflated with no parent and no data binding, so binding is
            // left unchanged for it. Every other layout goes through DataBindingUtil without being
            // attached to the parent.
            if (getLayoutId() == R.layout.layout_zenvelix_buy_invisiable) {
                mRootView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(),null);
            }else {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(), parent, false);
                // If DataBindingUtil returns null, mRootView keeps whatever value it had before.
                if (binding != null) {
                    mRootView = binding.getRoot();
                }
            }
            setRootView(mRootView);
            // initViewModel runs only after the root is stored, and its IllegalArgumentException
            // propagates out of onCreateView. So every holder with a non-zero layout needs a valid
            // view model class.
            initViewModel();

            return mRootView;
        } else {
            return (View) iSurgeon.surgeon$dispatch("3", new Object[]{this, parent});
        }
    }

    /**
     * Exposure parameters whose getters all return null here; values come back only when their
     * ISurgeon key is supported and dispatched.
     */
    public static class SpmParams {
        private transient static ISurgeon $surgeonFlag;


        public String getBizType() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "1")) {
                return null;
            } else {
                return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
        }

        public Map<String, String> getParams() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "5")) {
                return null;
            } else {
                return (Map<String, String>) iSurgeon.surgeon$dispatch("5", new Object[]{this});
            }

        }

        public String getCategory() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "7")) {
                return null;
            } else {
                return (String) iSurgeon.surgeon$dispatch("7", new Object[]{this});
            }
        }

        public String getAction() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "9")) {
                return null;
            } else {
                return (String) iSurgeon.surgeon$dispatch("9", new Object[]{this});
            }
        }

        public String getSpmId() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "3")) {
                return null;
            } else {
                return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
            }
        }
    }
}
