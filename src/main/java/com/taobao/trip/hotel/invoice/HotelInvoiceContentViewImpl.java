/*
 * Implements the passive invoice-content view over an already inflated layout. The constructor
 * looks up every section. The title, type, address and tips rows send their clicks to the
 * presenter's initView, while the remark row only toggles a local checkbox flag. The show methods
 * switch between preset layouts: default with email, address without email, or email only, and
 * hideInvoiceViews hides all of them. Several getters return a value only while their section is
 * visible and null otherwise, so what the presenter reads depends on which preset ran last. Title
 * and address codes are carried as view tags, and each method first offers its call to the
 * ISurgeon dispatch hook under its own key.
 */
package com.taobao.trip.hotel.invoice;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImagePopLayer;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

import java.util.List;

public class HotelInvoiceContentViewImpl implements HotelInvoiceContentContract.HotelInvoiceContentView ,View.OnClickListener{

    /**
     * Dispatch hook read at the top of each method; when it supports that method's key it handles
     * the call and the body below is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private final RelativeLayout titleLayout;
    private TextView titleText;
    private final RelativeLayout typeLayout;
    private TextView typeText;
    private final RelativeLayout remarkLayout;
    private final ImageView remarkCheckbox;
    private RelativeLayout addressLayout;
    private final View emailLayout;
    private final EditText emailEdit;

    /**
     * Set through setPresenter and called by onClick, the type dialog and
     * HotelInvoiceTipButtonClickListener, so it has to be set before the user can tap anything.
     */
    HotelInvoiceContentContract.HotelInvoiceContentPresenter presenter;
    private final TextView remarkText;
    private final LinearLayout addInfoLayout;
    private final TextView addressHint;
    private final TextView nameText;
    private final TextView addressText;
    private final TextView phoneText;
    private final TextView firstCellText;
    private final View tipsView;
    private LinearLayout tipContainer;
    private final RelativeLayout saveLayout;
    /**
     * Local checkbox state, flipped by the remark row and overwritten by setRemark;
     * isRemarkChecked reports it only while the remark row is visible.
     */
    private boolean remarkChecked;

    /**
     * Binds each section from the given layout, which must contain all these ids, because several
     * results are used at once to attach listeners or set visibility.
     */
    public HotelInvoiceContentViewImpl(View view) {

        titleLayout = view.findViewById(R.id.rl_hotel_invoice_title);
        titleLayout.setOnClickListener(this);
        typeLayout = view.findViewById(R.id.hotel_bill_type_cell);
        typeLayout.setOnClickListener(this);
        titleText = view.findViewById(R.id.tv_hotel_invoice_title);
        typeText = view.findViewById(R.id.tv_hotel_invoice_content);
        remarkLayout = view.findViewById(R.id.rl_hotel_invoice_remark);
        remarkCheckbox = view.findViewById(R.id.iv_hotel_invoice_remark_checkbox);
        remarkText = view.findViewById(R.id.hotel_bill_invoice_type_content);
        // The remark row gets its own listener rather than this one, so tapping it changes only
        // local state and the presenter is not told.
        remarkLayout.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            // Flips the flag and swaps the checkbox drawable to match; the presenter learns the
            // state only later, through isRemarkChecked.
            @Override
            public void onClick(View v) {
				ISurgeon $surgeon = $surgeonFlag;
				if (InstrumentAPI.support($surgeon,"1")) {
					$surgeon.surgeon$dispatch("1",new Object[] {this, v});
					return;
				}
                remarkChecked=!remarkChecked;
                remarkCheckbox.setImageResource(remarkChecked?R.drawable.ic_element_checkbox_pressed:R.drawable.ic_element_checkbox_normal);
            }
        });
        addressLayout = view.findViewById(R.id.rl_hotel_deliver_address_layout);
        addressLayout.setOnClickListener(this);
        addInfoLayout = view.findViewById(R.id.hotel_fill_in_order_add_info_layout);
        // The filled-address block starts hidden until setAddressInfo receives a non-empty name,
        // phone or address.
        addInfoLayout.setVisibility(View.GONE);
        addressHint = view.findViewById(R.id.hotel_invoice_address_hint);
        nameText = view.findViewById(R.id.hotel_fill_in_order_add_info_name);
        addressText = view.findViewById(R.id.hotel_fill_in_order_add_info_address);
        phoneText = view.findViewById(R.id.hotel_fill_in_order_add_info_phone);
        firstCellText = view.findViewById(R.id.hotel_fill_in_order_add_cell_first);
        emailLayout = view.findViewById(R.id.rl_hotel_invoice_email);
        emailEdit = view.findViewById(R.id.et_hotel_invoice_email);
        tipsView = view.findViewById(R.id.rl_hotel_invoice_tips);
        tipsView.setOnClickListener(this);
        tipContainer = view.findViewById(R.id.ll_hotel_fill_order_invoice_tip_container);
        saveLayout=view.findViewById(R.id.rl_hotel_invoice_save);
    }

    /**
     * Borrows the title row's context to open the pop layer, since the view keeps no context of
     * its own.
     */
    @Override
    public void showPopImage(String src) {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"34")) {
			$surgeon.surgeon$dispatch("34",new Object[] {this, src});
			return;
		}
        ZenvelixImagePopLayer.showPopImage(titleLayout.getContext(),src);
    }

    /**
     * Hides all five input sections; the tips area and the save button keep whatever visibility
     * they had.
     */
    @Override
    public void hideInvoiceViews() {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"10")) {
			$surgeon.surgeon$dispatch("10",new Object[] {this});
			return;
		}
        titleLayout.setVisibility(View.GONE);
        typeLayout.setVisibility(View.GONE);
        remarkLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);

    }

    @Override
    public void setTitleHint(String hint) {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"4")) {
			$surgeon.surgeon$dispatch("4",new Object[] {this, hint});
			return;
		}
        titleText.setHint(hint);
    }

    /**
     * Shows text and stores code as the TextView's tag. For example, setTitle("X", "7") makes
     * getTitleText return "X" and getTitle return "7".
     */
    @Override
    public void setTitle(String text, String code) {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"5")) {
			$surgeon.surgeon$dispatch("5",new Object[] {this, text, code});
			return;
		}
        titleText.setText(text);
        titleText.setTag(code);
    }

    /**
     * Default preset: title, type and email are shown and address is hidden. The remark row
     * appears only if remark text was set beforehand, so set it before calling this.
     */
    @Override
    public void showDefaultViews() {

        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"12")) {
			$surgeon.surgeon$dispatch("12",new Object[] {this});
			return;
		}
        titleLayout.setVisibility(View.VISIBLE);
        typeLayout.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(remarkText.getText().toString())){
            remarkLayout.setVisibility(View.VISIBLE);
        }else{
            remarkLayout.setVisibility(View.GONE);
        }
        emailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This and the other isVisible checks reflect the last preset, letting the presenter see which
     * fields apply before reading them.
     */
    @Override
    public boolean isEmailVisible() {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"27")) {
			return (Boolean) $surgeon.surgeon$dispatch("27",new Object[] {this});
		}
        return emailLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Sets only the shown text; getType returns it only while the type row is visible.
     */
    @Override
    public void setTypeText(String typeString) {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"7")) {
			$surgeon.surgeon$dispatch("7",new Object[] {this, typeString});
			return;
		}
        typeText.setText(typeString);
    }

    /**
     * Opens a single-choice dialog that lists the options, with the type text currently shown as
     * the preselected entry, and passes the user's pick to the presenter.
     */
    @Override
    public void showChoiceDialog(List<String> list) {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"6")) {
			$surgeon.surgeon$dispatch("6",new Object[] {this, list});
			return;
		}
        // Caps the dialog at half the screen height; for example, a 1920px screen gives (int)(1920
        // / 2.0f) = 960px.
        new HotelSingleChoiceDialog<String>(titleLayout.getContext())
                .setMaxHeight(((int) (UIUtils.getScreenHeight(titleLayout.getContext()) /2.0f)))
                .setItems(list)
                .setSelectedText(typeText.getText().toString())
                .setOnItemSelectedListener(new HotelSingleChoiceDialog.OnItemSelectedListener() {
                    private static transient ISurgeon $surgeonFlag;

                    // Hands the picked index and text to presenter.onTypeSelected. typeText is not
                    // changed here, so any update to the shown type has to come back through
                    // setTypeText.
                    @Override
                    public void onItemSelected(final int selectedIndex, Object selectedItem) {
                        String selectedString = (String) selectedItem;
                        ISurgeon $surgeon = $surgeonFlag;
                        if (InstrumentAPI.support($surgeon,"1")) {
                            $surgeon.surgeon$dispatch("1",new Object[] {this, selectedIndex, selectedString});
                            return;
                        }
                                presenter.onTypeSelected(selectedIndex,selectedString);
                    }
                })
                .show();
    }

    @Override
    public boolean isTypeVisible() {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"25")) {
			return (Boolean) $surgeon.surgeon$dispatch("25",new Object[] {this});
		}
        return typeLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Non-empty text is shown and the row made visible. Empty or null text hides the row but keeps
     * the previous text, which the show presets still test when deciding whether to show the row.
     * The checked flag and icon are set in both cases.
     */
    @Override
    public void setRemark(String remarkText, boolean checked) {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"9")) {
			$surgeon.surgeon$dispatch("9",new Object[] {this, remarkText, checked});
			return;
		}
        if (!TextUtils.isEmpty(remarkText)) {
            this.remarkText.setText(remarkText);
            this.remarkLayout.setVisibility(View.VISIBLE);
        }else{
            this.remarkLayout.setVisibility(View.GONE);
        }
        remarkChecked=checked;
        remarkCheckbox.setImageResource(remarkChecked?R.drawable.ic_element_checkbox_pressed:R.drawable.ic_element_checkbox_normal);
    }

    /**
     * Returns the code stored as a tag by setTitle, or an empty string when no tag is set; it does
     * not check whether the title row is visible.
     */
    @Override
    public String getTitle() {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"14")) {
			return (String) $surgeon.surgeon$dispatch("14",new Object[] {this});
		}
        if(titleText.getTag()==null)
            return "";
        return titleText.getTag().toString();
    }

    /**
     * When name, phone and address are all empty, the hint shows and the filled block hides, and
     * the old text values are not cleared. Otherwise all three are written as given and the hint
     * hides. The tag is stored on the address text either way and read back by getAddressTag.
     */
    @Override
    public void setAddressInfo(String name, String phone, String address, String tag) {

        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"8")) {
			$surgeon.surgeon$dispatch("8",new Object[] {this, name, phone, address, tag});
			return;
		}

        if(TextUtils.isEmpty(name)&& TextUtils.isEmpty(address)&& TextUtils.isEmpty(phone)){
            firstCellText.setVisibility(View.VISIBLE);
            addressHint.setVisibility(View.VISIBLE);
            addInfoLayout.setVisibility(View.GONE);
        }else{
            addressHint.setVisibility(View.GONE);
            firstCellText.setVisibility(View.VISIBLE);
            addInfoLayout.setVisibility(View.VISIBLE);
            nameText.setText(name);
            phoneText.setText(phone);
            addressText.setText(address);
        }
        addressText.setTag(tag);
    }

    /**
     * Returns the typed email only while the email row is visible, so after showAddressViews it
     * returns null even if text was entered.
     */
    @Override
    public String getEmail() {

        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"15")) {
			return (String) $surgeon.surgeon$dispatch("15",new Object[] {this});
		}
        if(emailLayout.getVisibility()==View.VISIBLE)
            return emailEdit.getText().toString();
        return null;
    }

    /**
     * Returns null while the type row is hidden, as after hideInvoiceViews or showEmailOnly;
     * otherwise returns the shown type text.
     */
    @Override
    public String getType() {
                ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"16")) {
			return (String) $surgeon.surgeon$dispatch("16",new Object[] {this});
		}
        if(typeLayout.getVisibility()==View.VISIBLE)
            return typeText.getText().toString();
        return null;
    }

    /**
     * Returns the shown title name whether or not the row is visible; getTitle returns the code
     * instead.
     */
    @Override
    public String getTitleText() {

        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"13")) {
			return (String) $surgeon.surgeon$dispatch("13",new Object[] {this});
		}
        return titleText.getText().toString();
    }

    @Override
    public boolean isRemarkVisible() {

        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"29")) {
			return (Boolean) $surgeon.surgeon$dispatch("29",new Object[] {this});
		}
        return remarkLayout.getVisibility()==View.VISIBLE;

    }

    @Override
    public boolean isTitleVisible() {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"28")) {
			return (Boolean) $surgeon.surgeon$dispatch("28",new Object[] {this});
		}
        return titleLayout.getVisibility()==View.VISIBLE;
    }

    /**
     * Address preset: title, type and address are shown and email is hidden, so getEmail returns
     * null. The remark row follows its stored text, as in showDefaultViews.
     */
    @Override
    public void showAddressViews() {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"11")) {
			$surgeon.surgeon$dispatch("11",new Object[] {this});
			return;
		}
        titleLayout.setVisibility(View.VISIBLE);
        typeLayout.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(remarkText.getText().toString())){
            remarkLayout.setVisibility(View.VISIBLE);
        }else{
            remarkLayout.setVisibility(View.GONE);
        }

        emailLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the presenter used by the click handlers, the type dialog and the tip buttons, so
     * this must run before any of those can fire.
     */
    @Override
    public void setPresenter(HotelInvoiceContentContract.HotelInvoiceContentPresenter presenter) {
        ISurgeon $surgeon = $surgeonFlag;
	if (InstrumentAPI.support($surgeon,"3")) {
	$surgeon.surgeon$dispatch("3",new Object[] {this, presenter});
	return;
	}
        this.presenter = presenter;
    }

    /**
     * Returns null unless the address row is visible. It reads the name text even when
     * setAddressInfo last showed the empty hint, and so may return an earlier name.
     */
    @Override
    public String getAddressName() {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"18")) {
			return (String) $surgeon.surgeon$dispatch("18",new Object[] {this});
		}
        if(addressLayout.getVisibility()==View.VISIBLE)
        return nameText.getText().toString();
        return null;
    }

    /**
     * Returns the remark text while the row is visible and null otherwise, whether or not the box
     * is checked.
     */
    @Override
    public String getRemark() {

        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"22")) {
			return (String) $surgeon.surgeon$dispatch("22",new Object[] {this});
		}
        if(remarkLayout.getVisibility()==View.VISIBLE)
            return remarkText.getText().toString();
        return null;
    }

    /**
     * Shared handler for the title, type, address and tips rows; it passes the tapped View
     * unchanged to presenter.initView.
     */
    @Override
    public void onClick(View v) {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"33")) {
			$surgeon.surgeon$dispatch("33",new Object[] {this, v});
			return;
		}
        presenter.initView(v);
    }

    /**
     * True only when the remark row is visible and the flag is set, so a hidden remark always
     * reads as unchecked.
     */
    @Override
    public boolean isRemarkChecked() {

        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"20")) {
			return (Boolean) $surgeon.surgeon$dispatch("20",new Object[] {this});
		}
        return (remarkLayout.getVisibility() == View.VISIBLE)&&remarkChecked;
    }

    /**
     * A null list leaves the current tips in place. Any non-null list, even an empty one, clears
     * the container and inflates one item per tip with a 10dp bottom margin.
     */
    @Override
    public void setTipDetails(List<HotelBuildOrderData.ReceiptTipDetail> tipDetails) {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"1")) {
			$surgeon.surgeon$dispatch("1",new Object[] {this, tipDetails});
			return;
		}
        if(tipDetails !=null){
            tipContainer.removeAllViews();
            for (HotelBuildOrderData.ReceiptTipDetail tipDetail : tipDetails) {
                View view = View.inflate(tipContainer.getContext(), R.layout.hotel_fill_order_invoice_content_tip_item, null);
                TextView tipTitle = view.findViewById(R.id.tv_hotel_fill_order_invoice_title);
                TextView tipDesc = view.findViewById(R.id.tv_hotel_fill_order_invoice_desc);
                tipTitle.setText(tipDetail.getTitle());
                tipDesc.setText(tipDetail.getDesc());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin= UIUtils.dip2px(tipContainer.getContext(),10f);
                // A tip with an empty description hides both its title and description, but its
                // item and buttons are still added.
                if(TextUtils.isEmpty(tipDetail.getDesc())){
                    tipTitle.setVisibility(View.GONE);
                    tipDesc.setVisibility(View.GONE);
                }
                tipContainer.addView(view,params);

                LinearLayout buttonsContainer = view.findViewById(R.id.ll_hotel_fill_order_invoice_buttons_container);

                List<HotelBuildOrderData.Button> buttons = tipDetail.getButtons();
		// The button row has its own hook key; when the hook supports it, this tip's buttons are
		// built by the hook and the loop below is skipped.
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon,"2")) {
			surgeon.surgeon$dispatch("2",new Object[] {this, buttonsContainer, buttons});
		}else{
                // Adds one orange 13dp text button per entry and a 1px-wide, 10dp-tall grey
                // divider after every button except the last. For example, three buttons give
                // button, line, button, line, button.
                if(buttons!=null&&buttons.size()>0){
                    for(int j=0;j<buttons.size();j++){
                        final HotelBuildOrderData.Button button = buttons.get(j);
                        TextView buttonView = new TextView(buttonsContainer.getContext());
                        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13f);
                        buttonView.setTextColor(0xFFF6A200);
                        buttonView.setText(button.getText());
                        // The listener keeps this view and the button, so a tap reaches
                        // presenter.onButtonAction with that button's action type.
                        buttonView.setOnClickListener(new HotelInvoiceTipButtonClickListener(this, button));
                        buttonsContainer.addView(buttonView);
                        if(j<buttons.size()-1){
                            View line = new View(buttonsContainer.getContext());
                            line.setBackgroundColor(0xFF999999);
                            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, UIUtils.dip2px(line.getContext(),10f));
                            lineParams.leftMargin=UIUtils.dip2px(line.getContext(),12f);
                            lineParams.rightMargin = UIUtils.dip2px(line.getContext(),12f);
                            lineParams.topMargin = UIUtils.dip2px(line.getContext(),0.5f);
                            buttonsContainer.addView(line,lineParams);
                        }
                    }
                }
			}
            }
        }
    }

    /**
     * Email-only preset: title, type and address are hidden, so getType, getAddressName and the
     * contact getters return null. The remark row follows its stored text.
     */
    @Override
    public void showEmailOnly() {

        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"24")) {
			$surgeon.surgeon$dispatch("24",new Object[] {this});
			return;
		}
        titleLayout.setVisibility(View.GONE);
        typeLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(remarkText.getText().toString())){
            remarkLayout.setVisibility(View.VISIBLE);
        }else{
            remarkLayout.setVisibility(View.GONE);
        }

        emailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the text. Visibility and checked state stay as they are until setRemark or a
     * show preset runs.
     */
    @Override
    public void setRemarkText(String remaskText) {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"23")) {
			$surgeon.surgeon$dispatch("23",new Object[] {this, remaskText});
			return;
		}
        remarkText.setText(remaskText);
    }

    /**
     * Returns null unless the address row is visible, like getContactAddress and getAddressName.
     */
    @Override
    public String getContactPhone() {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"17")) {
			return (String) $surgeon.surgeon$dispatch("17",new Object[] {this});
		}
        if(addressLayout.getVisibility()==View.VISIBLE)
            return phoneText.getText().toString();
        return null;
    }

    @Override
    public String getContactAddress() {

        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"19")) {
			return (String) $surgeon.surgeon$dispatch("19",new Object[] {this});
		}
        if(addressLayout.getVisibility()==View.VISIBLE)
            return addressText.getText().toString();
        return null;
    }

    @Override
    public boolean isAddressVisible() {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"26")) {
			return (Boolean) $surgeon.surgeon$dispatch("26",new Object[] {this});
		}
        return addressLayout.getVisibility()==View.VISIBLE;
    }

    @Override
    public void showSaveButton() {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"31")) {
			$surgeon.surgeon$dispatch("31",new Object[] {this});
			return;
		}
        saveLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSaveButton() {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"30")) {
			$surgeon.surgeon$dispatch("30",new Object[] {this});
			return;
		}
        saveLayout.setVisibility(View.GONE);
    }

    @Override
    public void setEmail(String email) {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"21")) {
			$surgeon.surgeon$dispatch("21",new Object[] {this, email});
			return;
		}
        emailEdit.setText(email);
    }

    /**
     * Returns the tag stored by setAddressInfo, or an empty string if none, whether or not the
     * address row is visible.
     */
    @Override
    public String getAddressTag() {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"32")) {
			return (String) $surgeon.surgeon$dispatch("32",new Object[] {this});
		}
        if(addressText.getTag()==null)
            return "";
        return addressText.getTag().toString();
    }


}
