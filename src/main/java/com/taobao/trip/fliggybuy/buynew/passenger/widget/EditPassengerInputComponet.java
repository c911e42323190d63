/*
 * Binds one passenger-form input row to its component fields. The row can show a title, a
 * subtitle, an editable or locked value, a country-code picker and a Chinese/English name switch.
 * bindData reads inputType and certType from fields and uses them to choose the validation mode.
 * For certNumber with certType "0", phoneNumber and number it also builds a custom keyboard, which
 * the focus listener shows and hides. Typed text is stored back into fields["value"] without
 * spaces. Certificate and phone values are grouped on screen by addSeparators at bind time and by
 * applyInputSpacing while typing. Changes that other components depend on go out through
 * notifyLinkage or the data manager's respondToLinkage.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.widget;

import android.content.DialogInterface;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonui.util.KeyboardUtil;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.viewholder.PassengerEditView;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;

import app.util.StringBundleFactory;
import mivevan.android.uniapi.UniApi;

public class EditPassengerInputComponet extends EditPassengerBaseComponet {
   /**
    * Hot-patch hook used throughout the class. Each method first asks InstrumentAPI whether its
    * key is supported; if so, the surgeon gets the whole call and its result is returned, and the
    * body below does not run.
    */
   private static transient ISurgeon $surgeonFlag;
   TextView chNameView;
   TextView codeView;
   TextView enNameView;
   /**
    * Request for the page opened for a result. The country-code click fills its fields before
    * observePageResult sends it.
    */
   protected OpenPageData openPageData;
   private TextView titleView;
   private TextView subtitleView;
   private TextView disabledTextView;
   private PassengerEditView passengerEditView;
   /**
    * Read from fields in bindData. It selects the keyboard, the validation check type and the
    * digit grouping used by addSeparators and applyInputSpacing.
    */
   private String inputType;
   /**
    * Only the value "0" turns on 6-8-4 grouping and the identity keyboard for certificate numbers.
    */
   private String certType;
   private View codeContainer;
   private View nameChangeContainer;
   /**
    * Set in bindData before initKeyboard builds the keyboard with it, and passed again to
    * showKeyboard each time the field gains focus.
    */
   private KeyboardUtil.KeyType keyType;
   /**
    * Stays null for rows that use the system keyboard. The focus listener checks for that null
    * before touching the keyboard.
    */
   protected KeyboardUtil keyboardUtil;
   public static final IViewHolderCreator CREATOR;

   static {
      // The view engine calls this to create a holder for the row. It tries the hook first and
      // otherwise falls back to the constructor.
      CREATOR = new IViewHolderCreator() {
         private static transient ISurgeon $surgeonFlag;

         @Override
         public AbsViewHolder create(ViewEngine engine) {
            ISurgeon surgeon = $surgeonFlag;
            if(InstrumentAPI.support(surgeon, "1")) {
               return (AbsViewHolder)surgeon.surgeon$dispatch("1", new Object[]{this, engine});
            }
            return new EditPassengerInputComponet(engine);
         }
      };
   }

   public EditPassengerInputComponet(ViewEngine engine) {
      super(engine);
      // Each instance gets its own request object, which the country-code click fills in later.
      this.openPageData = new OpenPageData();
   }

   // Groups the digits for display: phone numbers as 3-4-4, ID card numbers as 6-8-4.
   private CharSequence addSeparators(CharSequence sequence) {
      ISurgeon surgeon = $surgeonFlag;
      if(InstrumentAPI.support(surgeon, "6")) {
         return (CharSequence)surgeon.surgeon$dispatch("6", new Object[]{this, sequence});
      }
      // Null input yields an empty string, so callers never receive null.
      if(sequence == null) {
         return "";
      }
      // With no input type the text comes back unchanged. Any other unmatched type, such as
      // "number", is copied without spaces.
      if(TextUtils.isEmpty(this.inputType)) {
         return sequence;
      }
      StringBuffer buffer = new StringBuffer();
      int index = 0;
      while(index < sequence.length()) {
         buffer.append(sequence.charAt(index));
         switch(this.inputType) {
            case "certNumber": {
               if(!TextUtils.equals(this.certType, "0")) {
                  break;
               }
               // For certType "0" a space goes after indexes 5 and 13, so "123456789012345678"
               // becomes "123456 78901234 5678". Other certificate types get no spaces.
               if(index != 5 && index != 13) {
                  break;
               }
               buffer.append(" ");
               break;
            }
            case "phoneNumber": {
               // A space goes after indexes 2 and 6, so "12345678901" becomes "123 4567 8901".
               if(index != 2 && index != 6) {
                  break;
               }
               buffer.append(" ");
               break;
            }
         }

         ++index;
      }

      return buffer.toString();
   }

   private void initKeyboard(int keyboardViewId) {
      ISurgeon surgeon = $surgeonFlag;
      if(InstrumentAPI.support(surgeon, "5")) {
         surgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(keyboardViewId)});
         return;
      }
      // The keyboard is built only once. Later calls do nothing, even if keyType has changed
      // since.
      if(this.keyboardUtil == null) {
         this.keyboardUtil = new KeyboardUtil(this.activity, ((KeyboardView)this.activity.findViewById(keyboardViewId)), this.keyType);
         this.keyboardUtil.setKeyboardDoneListener(new KeyboardUtil.onKeyboardDoneListener() {
            private static transient ISurgeon $surgeonFlag;

            public void keyBoardDone() {
               ISurgeon surgeon = $surgeonFlag;
               if(InstrumentAPI.support(surgeon, "1")) {
                  surgeon.surgeon$dispatch("1", new Object[]{this});
                  return;
               }
               // Pressing done moves focus to the form's recycler view, which takes it off this
               // input field.
               EditPassengerInputComponet.this.presenter.getViewManager().getRecyclerView().requestFocus();
            }
         });
      }
   }

   public void observePageResult(Observer<OpenPageData> observer) {
      ISurgeon surgeon = $surgeonFlag;
      if(InstrumentAPI.support(surgeon, "10")) {
         surgeon.surgeon$dispatch("10", new Object[]{this, observer});
         return;
      }
      // Without an event center nothing is opened and the observer is never registered.
      if(this.eventCenter != null) {
         this.eventCenter.openPageForResult(this.openPageData).observe(this.activity, observer);
      }
   }

   // Rebuilds the grouped text after an edit and moves the cursor past any inserted separator.
   public void applyInputSpacing(CharSequence sequence, int start, int before) {
      ISurgeon surgeon = $surgeonFlag;
      if(InstrumentAPI.support(surgeon, "7")) {
         surgeon.surgeon$dispatch("7", new Object[]{this, sequence, Integer.valueOf(start), Integer.valueOf(before)});
         return;
      }
      if(sequence.toString() == null) {
         return;
      }
      try {
         StringBuilder builder = new StringBuilder();
         // A null type would throw at hashCode and be caught below. The only caller passes just
         // certNumber or phoneNumber.
         String type = this.inputType;
         int typeIndex = -1;
         // Maps phoneNumber to 1 and certNumber to 0. Any other type stays at -1, so the builder
         // stays empty.
         switch(type.hashCode()) {
            case -1192969641: {
               if(!type.equals("phoneNumber")) {
                  break;
               }
               typeIndex = 1;
               break;
            }
            case -1111677299: {
               if(!type.equals("certNumber")) {
                  break;
               }
               typeIndex = 0;
               break;
            }
         }

         switch(typeIndex) {
            case 0: {
               if(!TextUtils.equals(this.certType, "0")) {
                  break;
               }
               // Spaces the user typed are dropped, except at indexes 6 and 15 where the grouped
               // text holds its separators. A space is then put back whenever the builder reaches
               // 7 or 16 characters without one. Example: for "1234567", six digits are copied,
               // and the seventh makes the length 7, so a space goes before it, giving "123456 7".
               for(int index = 0; index < sequence.length(); index++) {
                  if(index == 6 || index == 15 || sequence.charAt(index) != ' ') {
                     builder.append(sequence.charAt(index));
                     if((builder.length() == 7 || builder.length() == 16)
                           && builder.charAt(builder.length() - 1) != ' ') {
                        builder.insert(builder.length() - 1, ' ');
                     }
                  }
               }

               break;
            }
            case 1: {
               // Same scheme for phones, keeping indexes 3 and 8 and inserting at lengths 4 and 9.
               // "123 45678" rebuilds as "123 4567 8".
               for(int index = 0; index < sequence.length(); index++) {
                  if(index == 3 || index == 8 || sequence.charAt(index) != ' ') {
                     builder.append(sequence.charAt(index));
                     if((builder.length() == 4 || builder.length() == 9)
                           && builder.charAt(builder.length() - 1) != ' ') {
                        builder.insert(builder.length() - 1, ' ');
                     }
                  }
               }
            }
         }

         // If the grouping changes nothing, the method returns without calling setText or moving
         // the cursor.
         if(builder.toString().equals(sequence.toString())) {
            return;
         }

         // start + 1 is just after a single typed character. If a separator now sits at start,
         // typing (before 0) steps past it and deleting steps back. Otherwise deleting one
         // character (before 1) leaves the cursor at start. Example: typing "4" after "123" gives
         // "123 4"; charAt(3) is a space and before is 0, so the selection is 5, after the 4.
         int selection = start + 1;
         if(builder.charAt(start) == ' ') {
            if(before == 0) {
               ++selection;
            }
            else {
               --selection;
            }
         }
         else if(before == 1) {
            --selection;
         }

         this.passengerEditView.mPassengerName.setText(builder.toString());
         this.passengerEditView.mPassengerName.setSelection(selection);
      }
      catch(Throwable e) {
         UniApi.getLogger().e("EditPassengerInputComponet", e);
      }
   }

   @Override
   public View getCornerTarget() {
      ISurgeon surgeon = $surgeonFlag;
      if(InstrumentAPI.support(surgeon, "4")) {
         return (View)surgeon.surgeon$dispatch("4", new Object[]{this});
      }
      return this.mRootView.findViewById(R.id.passenger_root_view);
   }

   @Override
   public int getLayoutId() {
      ISurgeon surgeon = $surgeonFlag;
      if(InstrumentAPI.support(surgeon, "3")) {
         return ((Integer)surgeon.surgeon$dispatch("3", new Object[]{this})).intValue();
      }
      return R.layout.passenger_input_view;
   }

   @Override
   public void initViews() {
      ISurgeon surgeon = $surgeonFlag;
      if(InstrumentAPI.support(surgeon, "1")) {
         surgeon.surgeon$dispatch("1", new Object[]{this});
         return;
      }
      this.titleView = ((TextView)this.mRootView.findViewById(R.id.passenger_input_title));
      this.subtitleView = ((TextView)this.mRootView.findViewById(R.id.passenger_input_subtitle));
      this.disabledTextView = ((TextView)this.mRootView.findViewById(R.id.passenger_input_textview));
      this.passengerEditView = ((PassengerEditView)this.mRootView.findViewById(R.id.passenger_input_editview));
      this.codeContainer = this.mRootView.findViewById(R.id.passenger_input_code_container);
      this.codeView = ((TextView)this.mRootView.findViewById(R.id.passenger_input_code));
      this.nameChangeContainer = this.mRootView.findViewById(R.id.passenger_input_name_change_container);
      this.chNameView = ((TextView)this.mRootView.findViewById(R.id.passenger_input_name_change_ch));
      this.enNameView = ((TextView)this.mRootView.findViewById(R.id.passenger_input_name_change_en));
      this.passengerEditView.setEnameType(2);
   }

   @Override
   public void bindData() {
      ISurgeon surgeon = $surgeonFlag;
      if(InstrumentAPI.support(surgeon, "2")) {
         surgeon.surgeon$dispatch("2", new Object[]{this});
         return;
      }
      // Without fields nothing is populated, and only the country-code container is hidden further
      // down.
      if(this.fields != null) {
         this.inputType = this.fields.getString("inputType");
         this.certType = this.fields.getString("certType");
         // The check type is reset to 0 on every bind. The certificate, phone and number cases
         // below raise it to 1.
         this.passengerEditView.setCheckType(0);
         this.passengerEditView.setNameLineVisiable(true);
         if(!TextUtils.isEmpty(this.inputType)) {
            switch(this.inputType) {
               case "certNumber": {
                  this.passengerEditView.setCheckType(1);
                  // Other certificate types get check type 1 but keep the system keyboard. keyType
                  // is assigned before initKeyboard because the keyboard is built from it.
                  if(!TextUtils.equals(this.certType, "0")) {
                     break;
                  }
                  this.keyType = KeyboardUtil.KeyType.IDENTY;
                  this.initKeyboard(R.id.edit_passenger_keyboard_idcard);
                  break;
               }
               // "number" shares the phone keyboard, but onTextChanged2 does not group its digits.
               case "number": 
               case "phoneNumber": {
                  this.keyType = KeyboardUtil.KeyType.PHONENUM;
                  this.initKeyboard(R.id.edit_passenger_keyboard_phone);
                  this.passengerEditView.setCheckType(1);
                  break;
               }
               default: {
                  break;
               }
            }
         }

         if(this.validateData != null) {
            // Only the first message and the first regex are applied.
            JSONArray msgArray = this.validateData.getJSONArray("msg");
            JSONArray regexArray = this.validateData.getJSONArray("regex");
            if(msgArray != null && msgArray.size() > 0) {
               this.passengerEditView.setPassengerNameErrorTip1Text(msgArray.getString(0));
            }

            if(regexArray != null && regexArray.size() > 0) {
               this.passengerEditView.setPassengerNamePattern(regexArray.getString(0));
            }
         }

         // The certificate type is copied onto the activity only when the key is present.
         if(this.fields.containsKey("certType")) {
            this.activity.mCertType = this.fields.getString("certType");
         }

         // A missing "disabled" key means the row is editable.
         boolean disabled = this.fields.containsKey("disabled") ? this.fields.getBoolean("disabled").booleanValue() : false;
         if(disabled) {
            this.disabledTextView.setVisibility(View.VISIBLE);
            this.passengerEditView.setVisibility(View.GONE);
            // A locked row shows the grouped value as text and hides the edit view. Tapping it
            // asks for confirmation before any change.
            this.setTextOrHide(this.disabledTextView, this.addSeparators(this.fields.getString("value")));
            this.disabledTextView.setOnClickListener(new View.OnClickListener() {
               private static transient ISurgeon $surgeonFlag;

               public void onClick(View view) {
                  ISurgeon surgeon = $surgeonFlag;
                  if(InstrumentAPI.support(surgeon, "1")) {
                     surgeon.surgeon$dispatch("1", new Object[]{this, view});
                     return;
                  }
                  EditPassengerInputComponet.this.uiHelper.showAlertDialog("要修改信息？", EditPassengerInputComponet.this.fields.getString("disabledTips"), "确认修改", new DialogInterface.OnClickListener() {
                     private static transient ISurgeon $surgeonFlag;

                     public void onClick(DialogInterface dialog, int which) {
                        ISurgeon surgeon = $surgeonFlag;
                        if(InstrumentAPI.support(surgeon, "1")) {
                           surgeon.surgeon$dispatch("1", new Object[]{this, dialog, Integer.valueOf(which)});
                           return;
                        }
                        // On confirm, isChecked is cleared on the component keyed
                        // "uicComp_UicComp" and that component is sent through respondToLinkage.
                        // If the component or its fields are missing, nothing happens; cancel has
                        // no listener.
                        IDMComponent component = ComponentHelper.findComponentByKey(EditPassengerInputComponet.this.presenter.getDataManager().getDataSource(), "uicComp_UicComp");
                        if(component != null) {
                           JSONObject componentFields = component.getFields();
                           if(componentFields == null) {
                              return;
                           }
                           componentFields.put("isChecked", Boolean.valueOf(false));
                           EditPassengerInputComponet.this.presenter.getDataManager().respondToLinkage(component);
                        }
                     }
                  }, "取消", null);
               }
            });
         }
         else {
            this.disabledTextView.setVisibility(View.GONE);
            this.passengerEditView.setVisibility(View.VISIBLE);
         }

         this.setTextOrHide(this.titleView, this.fields.getString("title"));
         this.setTextOrHide(this.subtitleView, this.fields.getString("subTitle"));
         // The grouped value is set on the edit view even when it is hidden because the row is
         // locked.
         this.passengerEditView.setPassengerNameText(this.addSeparators(this.fields.getString("value")));
         this.passengerEditView.setPassengerNameHintText(this.fields.getString("placeholder"));
         this.passengerEditView.mChildTag.setVisibility(View.GONE);
         this.passengerEditView.setEditChangeListener(new PassengerEditView.EditChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFocusChange2(View view, boolean hasFocus) {
               ISurgeon surgeon = $surgeonFlag;
               if(InstrumentAPI.support(surgeon, "1")) {
                  surgeon.surgeon$dispatch("1", new Object[]{this, view, Boolean.valueOf(hasFocus)});
                  return;
               }
               // These are the same input types for which bindData builds a custom keyboard.
               if((TextUtils.equals(EditPassengerInputComponet.this.inputType, "certNumber")) && (TextUtils.equals(EditPassengerInputComponet.this.certType, "0")) || (TextUtils.equals(EditPassengerInputComponet.this.inputType, "phoneNumber")) || (TextUtils.equals(EditPassengerInputComponet.this.inputType, "number"))) {
                  // Returning here also skips the Chinese-name linkage check below.
                  if(EditPassengerInputComponet.this.keyboardUtil == null) {
                     return;
                  }
                  if(hasFocus) {
                     // The system keyboard is suppressed at once. The custom one is shown 50 ms
                     // later, and its action listener is reattached at the same time.
                     EditPassengerInputComponet.this.keyboardUtil.toggleInputKeyboard(EditPassengerInputComponet.this.activity.getWindow(), EditPassengerInputComponet.this.passengerEditView.mPassengerName, false);
                     view.postDelayed(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        public void run() {
                           ISurgeon surgeon = $surgeonFlag;
                           if(InstrumentAPI.support(surgeon, "1")) {
                              surgeon.surgeon$dispatch("1", new Object[]{this});
                              return;
                           }
                           EditPassengerInputComponet.this.keyboardUtil.showKeyboard(EditPassengerInputComponet.this.keyType, EditPassengerInputComponet.this.passengerEditView.mPassengerName, false, false);
                           KeyboardUtil keyboard = EditPassengerInputComponet.this.keyboardUtil;
                           keyboard.mKeyboardView.setOnKeyboardActionListener(keyboard.mOnKeyboardActionListener);
                        }
                     }, 50);
                  }
                  else {
                     EditPassengerInputComponet.this.keyboardUtil.hideKeyboard();
                  }
               }
               else {
                  // All other input types use the system soft keyboard.
                  EditPassengerInputComponet.this.passengerEditView.mPassengerName.setShowSoftInputOnFocus(true);
               }

               // When a non-empty Chinese-name row loses focus, notifyLinkage is posted to the
               // recycler view's queue instead of running inside the focus callback.
               if((!hasFocus) && (TextUtils.equals(EditPassengerInputComponet.this.mComponent.getTag(), "chineseNameComp")) && !TextUtils.isEmpty(EditPassengerInputComponet.this.passengerEditView.getPassengerNameTextString())) {
                  EditPassengerInputComponet.this.presenter.getViewManager().getRecyclerView().post(new Runnable() {
                     private static transient ISurgeon $surgeonFlag;

                     public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if(InstrumentAPI.support(surgeon, "1")) {
                           surgeon.surgeon$dispatch("1", new Object[]{this});
                           return;
                        }
                        EditPassengerInputComponet.this.notifyLinkage();
                     }
                  });
               }
            }

            @Override
            public void onNameClick() {
               ISurgeon surgeon = $surgeonFlag;
               if(InstrumentAPI.support(surgeon, "3")) {
                  // Without the hook this handler does nothing.
                  surgeon.surgeon$dispatch("3", new Object[]{this});
               }
            }

            @Override
            public void onTextChanged2(CharSequence sequence, int start, int before, int count) {
               ISurgeon surgeon = $surgeonFlag;
               if(!InstrumentAPI.support(surgeon, "2")) {
                  if(EditPassengerInputComponet.this.fields != null && sequence != null) {
                     if(sequence.toString() == null) {
                        return;
                     }
                     // The stored value never contains separators. addSeparators adds them back
                     // for display when the row is bound.
                     EditPassengerInputComponet.this.fields.put("value", sequence.toString().replace(" ", ""));
                     // "number" input is stored but not regrouped.
                     if(!TextUtils.isEmpty(EditPassengerInputComponet.this.inputType) && ((TextUtils.equals(EditPassengerInputComponet.this.inputType, "certNumber")) || (TextUtils.equals(EditPassengerInputComponet.this.inputType, "phoneNumber")))) {
                        EditPassengerInputComponet.this.applyInputSpacing(sequence, start, before);
                     }
                  }

                  return;
               }
               surgeon.surgeon$dispatch("2", new Object[]{this, sequence, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)});
            }
         });
      }

      surgeon = $surgeonFlag;
      // This separate hook key can replace only the country-code section.
      if(InstrumentAPI.support(surgeon, "9")) {
         surgeon.surgeon$dispatch("9", new Object[]{this});
      }
      else if(this.fields != null && this.mComponent != null && TextUtils.equals(this.mComponent.getTag(), "globalPhoneNumberComp")) {
         this.codeContainer.setVisibility(View.VISIBLE);
         this.codeView.setText(this.fields.getString("code"));
         this.codeContainer.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onClick(View view) {
               ISurgeon surgeon = $surgeonFlag;
               if(InstrumentAPI.support(surgeon, "1")) {
                  surgeon.surgeon$dispatch("1", new Object[]{this, view});
                  return;
               }
               // The request is filled before observePageResult sends it, because that method
               // passes openPageData as it stands.
               Bundle bundle = StringBundleFactory.stringBundle("type", "phone_country_code_type");
               EditPassengerInputComponet.this.openPageData.bundle = bundle;
               EditPassengerInputComponet.this.openPageData.action = 3;
               EditPassengerInputComponet.this.openPageData.pageName = "passenger_wheel_select";
               EditPassengerInputComponet.this.openPageData.requestCode = 1003;
               EditPassengerInputComponet.this.observePageResult(new Observer<OpenPageData>() {
                  private static transient ISurgeon $surgeonFlag;

                  @Override
                  public void onChanged(@Nullable OpenPageData data) {
                     ISurgeon surgeon = $surgeonFlag;
                     if(InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, data});
                        return;
                     }
                     // A non-empty "value" extra becomes the new code, shown in codeView, saved in
                     // fields and pushed through notifyLinkage. Empty or missing results are
                     // ignored.
                     if(data != null && data.intent != null) {
                        Bundle extras = data.intent.getExtras();
                        if(extras != null) {
                           String code = extras.getString("value");
                           if(!TextUtils.isEmpty(code)) {
                              EditPassengerInputComponet.this.codeView.setText(code);
                              EditPassengerInputComponet.this.fields.put("code", code);
                              EditPassengerInputComponet.this.notifyLinkage();
                           }
                        }
                     }
                  }
               });
            }
         });
      }
      else {
         this.codeContainer.setVisibility(View.GONE);
      }

      surgeon = $surgeonFlag;
      if(InstrumentAPI.support(surgeon, "8")) {
         surgeon.surgeon$dispatch("8", new Object[]{this});
      }
      else if(this.fields != null) {
         // "1" selects Chinese and "2" selects English; any other value hides the switch.
         String switchType = this.fields.getString("chEnSwitchType");
         if(TextUtils.equals(switchType, "1")) {
            this.nameChangeContainer.setVisibility(View.VISIBLE);
            this.chNameView.setSelected(true);
            this.enNameView.setSelected(false);
         }
         else if(TextUtils.equals(switchType, "2")) {
            this.nameChangeContainer.setVisibility(View.VISIBLE);
            this.chNameView.setSelected(false);
            this.enNameView.setSelected(true);
         }
         else {
            this.nameChangeContainer.setVisibility(View.GONE);
         }

         // The listeners are attached even when the switch is hidden. Each click records the
         // choice and calls notifyLinkage, even if that choice is already selected.
         this.chNameView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onClick(View view) {
               ISurgeon surgeon = $surgeonFlag;
               if(InstrumentAPI.support(surgeon, "1")) {
                  surgeon.surgeon$dispatch("1", new Object[]{this, view});
                  return;
               }
               EditPassengerInputComponet.this.chNameView.setSelected(true);
               EditPassengerInputComponet.this.enNameView.setSelected(false);
               EditPassengerInputComponet.this.fields.put("chEnSwitchType", "1");
               EditPassengerInputComponet.this.notifyLinkage();
            }
         });
         this.enNameView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onClick(View view) {
               ISurgeon surgeon = $surgeonFlag;
               if(InstrumentAPI.support(surgeon, "1")) {
                  surgeon.surgeon$dispatch("1", new Object[]{this, view});
                  return;
               }
               EditPassengerInputComponet.this.chNameView.setSelected(false);
               EditPassengerInputComponet.this.enNameView.setSelected(true);
               EditPassengerInputComponet.this.fields.put("chEnSwitchType", "2");
               EditPassengerInputComponet.this.notifyLinkage();
            }
         });
      }
   }
}
