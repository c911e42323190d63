/*
 * Connects a BusCreateOrderInsuranceVM2, and the observables in its data model, to the views of
 * the insurance section. setVm raises bit 0x40 and invalidateAll sets bit 0x80; when one of the
 * six registered observables fires, onFieldChange raises only that observable's bit.
 * executeBindings snapshots and clears the bits, re-reads only the observables whose own bit or a
 * high bit is set, and re-registers listeners on them. It then writes the matching views: the
 * subtitle, the edit hint, the email label, the tip text and its visibility, the list layout's
 * visibility, the grid items and item click wiring, and the arrow's click listener. The methods
 * read and write mDirtyFlags under synchronized(this).
 */
package com.taobao.trip.fliggybuy.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taobao.trip.fliggybuy.BR;
import com.taobao.trip.fliggybuy.biz.bus.aac.model.BusCreateOrderInsuranceModel;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTrainBusInsuranceBean;
import com.taobao.trip.fliggybuy.buynew.biz.bus.BusCreateOrderInsuranceVM2;

public class FliggybuyBusCreateorderInsuranceLayout2BindingImpl extends FliggybuyBusCreateorderInsuranceLayout2Binding {

	// cached click listener of the detail arrow, reused across rebinds
	private OnClickListenerImpl mVmGotoInsuranceDetailListener;
	/**
	 * A label view held only by this class, not by the base class; it is taken from binding slot 6
	 * and given the email label text.
	 */
	@NonNull
	private final TextView emailLabelText;

	public FliggybuyBusCreateorderInsuranceLayout2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Resolves eight tagged views into slots 0 to 7; no views are looked up by id.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }
	private FliggybuyBusCreateorderInsuranceLayout2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Six local fields match the registration ids 0 to 5 used in executeBindings. The slots
		// map as follows: 0 header, 7 edit text, 5 list layout, 4 grid, 2 arrow, 3 tip and 1
		// subtitle.
		super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.taobao.trip.fliggybuy.biz.bus.widget.NestGridView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
		this.headerLayout.setTag(null);
		this.emailLabelText = (android.widget.TextView) bindings[6];
		this.emailLabelText.setTag(null);
		this.searchEdit.setTag(null);
		this.insuranceListLayout.setTag(null);
		this.insuranceGrid.setTag(null);
		this.arrowIcon.setTag(null);
		this.tipText.setTag(null);
		this.subtitleText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 0x80 has no observable of its own and is part of every view mask, so it forces a
			// full rebind.
			mDirtyFlags = 0x80L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
        // Only the BR.vm id is accepted; any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.taobao.trip.fliggybuy.buynew.biz.bus.BusCreateOrderInsuranceVM2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
	}

	@Override
	public void setVm(@Nullable com.taobao.trip.fliggybuy.buynew.biz.bus.BusCreateOrderInsuranceVM2 Vm) {
		this.mVm = Vm;
		synchronized(this) {
			// Bit 0x40 is also in every mask, as part of 0xc0, so a new view model re-reads all
			// six observables and rewires both click handlers.
			mDirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(BR.vm);
		super.requestRebind();
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the id passed to updateRegistration, so case n maps to the observable
		// registered as n in executeBindings; ids outside 0 to 5 report no change.
		switch (localFieldId) {
        case 0 :
            return onChangeDataEmailHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeDataTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeDataEmailLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 3 :
            return onChangeDataInsuranceList((androidx.databinding.ObservableArrayList<com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTrainBusInsuranceBean.InsuranceListBean>) object, fieldId);
        case 4 :
            return onChangeDataAllSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        case 5 :
            return onChangeDataEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
		}
		return false;
    }
	private boolean onChangeDataEmailHint(androidx.databinding.ObservableField<java.lang.String> DataEmailHint, int fieldId) {
		// Only whole-object notifications (BR._all), which ObservableField.set sends, dirty the
		// hint; returning true tells the base class that a rebind is needed.
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeDataTitle(androidx.databinding.ObservableField<java.lang.String> DataTitle, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeDataEmailLabel(androidx.databinding.ObservableField<java.lang.String> DataEmailLabel, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeDataInsuranceList(androidx.databinding.ObservableArrayList<com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTrainBusInsuranceBean.InsuranceListBean> DataInsuranceList, int fieldId) {
		// As with the other observables, bit 0x8 is raised only for BR._all, and it selects just
		// the grid rebind.
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeDataAllSelected(androidx.databinding.ObservableBoolean DataAllSelected, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeDataEmail(androidx.databinding.ObservableField<java.lang.String> DataEmail, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// Takes a snapshot and clears the flags under the lock, so changes that arrive during
			// binding leave bits for the next pass.
			mDirtyFlags = 0;
		}
        BusCreateOrderInsuranceVM2 vm = mVm;
        String dataEmailHintGet = null;
        String dataTitleGet = null;
        String dataEmailLabelGet = null;
        ObservableArrayList<ZenvelixTrainBusInsuranceBean.InsuranceListBean> dataInsuranceList = null;
        int dataAllSelectedVisibility = 0;
        String dataEmailGet = null;
        int dataEmailEmptyVisibility = 0;
        OnClickListenerImpl vmGotoInsuranceDetail = null;

        // 0xff covers bits 0 to 7, so any tracked change enters this block.
        if ((dirtyFlags & 0xffL) != 0) {
            BusCreateOrderInsuranceModel vmData = null;
            // A null vm leaves vmData null, so each observable below becomes null and its listener
            // registration is dropped.
            if (vm != null) {
                // read vm.data
                vmData = vm.data;
            }

            // Each block tests its own bit plus 0xc0. For example, after emailHint.set the flags
            // are 0x1, so only this block and the hint write run, while setVm (0x40) passes all
            // six tests.
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<String> dataEmailHint = null;
                if (vmData != null) {
                    // read vm.data.emailHint
                    dataEmailHint = vmData.emailHint;
                }
                // Registers id 0 on the current emailHint, replacing the listener on any earlier
                // instance; passing null removes it.
                updateRegistration(0, dataEmailHint);
                if (dataEmailHint != null) {
                    // read vm.data.emailHint.get()
                    dataEmailHintGet = dataEmailHint.get();
                }
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<String> dataTitle = null;
                if (vmData != null) {
                    // read vm.data.title
                    dataTitle = vmData.title;
                }
                updateRegistration(1, dataTitle);
                if (dataTitle != null) {
                    // read vm.data.title.get()
                    dataTitleGet = dataTitle.get();
                }
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<String> dataEmailLabel = null;
                if (vmData != null) {
                    // read vm.data.emailLabel
                    dataEmailLabel = vmData.emailLabel;
                }
                updateRegistration(2, dataEmailLabel);
                if (dataEmailLabel != null) {
                    // read vm.data.emailLabel.get()
                    dataEmailLabelGet = dataEmailLabel.get();
                }
            }

            // The list is only registered and handed to BusCreateOrderInsuranceVM2.insurance with
            // the grid; its contents are not read here.
            if ((dirtyFlags & 0xc8L) != 0) {
                if (vmData != null) {
                    // read vm.data.insuranceList
                    dataInsuranceList = vmData.insuranceList;
                }
                updateRegistration(3, dataInsuranceList);
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableBoolean dataAllSelected = null;
                if (vmData != null) {
                    // read vm.data.allSelected
                    dataAllSelected = vmData.allSelected;
                }
                updateRegistration(4, dataAllSelected);
                // A missing allSelected counts as false, which gives GONE for the list layout;
                // true gives VISIBLE.
                boolean dataAllSelectedGet = false;
                if (dataAllSelected != null) {
                    // read vm.data.allSelected.get()
                    dataAllSelectedGet = dataAllSelected.get();
                }
                if(dataAllSelectedGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }

                // read vm.data.allSelected.get() ? View.VISIBLE : View.GONE
                dataAllSelectedVisibility = dataAllSelectedGet ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<String> dataEmail = null;
                if (vmData != null) {
                    // read vm.data.email
                    dataEmail = vmData.email;
                }
                updateRegistration(5, dataEmail);
                if (dataEmail != null) {
                    // read vm.data.email.get()
                    dataEmailGet = dataEmail.get();
                }

                // read TextUtils.isEmpty(vm.data.email.get())
                boolean dataEmailEmpty = TextUtils.isEmpty(dataEmailGet);
                // A null or empty email gives GONE for the tip text, and any non-empty text such
                // as "x" gives VISIBLE.
                if(dataEmailEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                // read TextUtils.isEmpty(vm.data.email.get()) ? View.GONE : View.VISIBLE
                dataEmailEmptyVisibility = dataEmailEmpty ? View.GONE : View.VISIBLE;
            }

            // The click listener depends only on vm, so it is refreshed for bits 0x40 or 0x80. The
            // single cached instance is re-pointed with setValue rather than replaced, and with a
            // null vm the local value stays null.
            if ((dirtyFlags & 0xc0L) != 0 && vm != null) {
                if (mVmGotoInsuranceDetailListener == null) {
                    mVmGotoInsuranceDetailListener = new OnClickListenerImpl();
                }
                vmGotoInsuranceDetail = mVmGotoInsuranceDetailListener.setValue(vm);
            }
        }

        // Each view write reuses the mask of the block that computed its value, so a view is
        // touched only when its source, the vm or invalidation changed.
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.emailLabelText, dataEmailLabelGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.searchEdit.setHint(dataEmailHintGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.insuranceListLayout.setVisibility(dataAllSelectedVisibility);
        }
        // With a null vm the arrow's listener is set to null, clearing any earlier one, while
        // onInsuranceItemClick still receives the null vm.
        if ((dirtyFlags & 0xc0L) != 0) {
            BusCreateOrderInsuranceVM2.onInsuranceItemClick(this.insuranceGrid, vm);
            this.arrowIcon.setOnClickListener(vmGotoInsuranceDetail);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            BusCreateOrderInsuranceVM2.insurance(this.insuranceGrid, dataInsuranceList);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // Text and visibility change together, so an empty email both clears and hides the
            // tip.
            TextViewBindingAdapter.setText(this.tipText, dataEmailGet);
            this.tipText.setVisibility(dataEmailEmptyVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, dataTitleGet);
        }
	}

	/**
	 * A click listener bound to one view model at a time. setValue returns this, so the listener
	 * can be re-pointed and used in one expression. onClick forwards the clicked view to
	 * gotoInsuranceDetail, and the listener is attached only after setValue with a non-null vm.
	 */
	public static class OnClickListenerImpl implements View.OnClickListener {
		private BusCreateOrderInsuranceVM2 value;

		public OnClickListenerImpl setValue(BusCreateOrderInsuranceVM2 value) {
			this.value = value;
			return this;
		}

		@Override
		public void onClick(View view) {
			value.gotoInsuranceDetail(view);
		}
	}

	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): vm.data.emailHint
        flag 1 (0x2L): vm.data.title
        flag 2 (0x4L): vm.data.emailLabel
        flag 3 (0x8L): vm.data.insuranceList
        flag 4 (0x10L): vm.data.allSelected
        flag 5 (0x20L): vm.data.email
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
        flag 8 (0x100L): vm.data.allSelected.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): vm.data.allSelected.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): TextUtils.isEmpty(vm.data.email.get()) ? View.GONE : View.VISIBLE
        flag 11 (0x800L): TextUtils.isEmpty(vm.data.email.get()) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
