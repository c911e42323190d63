/*
 * Defines the view and presenter sides of the invoice-content screen. The view shows or hides the
 * title, type, remark, address and email sections, fills them in, and reports their current values
 * and visibility. The presenter reacts to section clicks, type choices, tip-button actions and
 * fragment results, and turns what the view reports into a ReceiverInfoRequest. Each side is typed
 * against the other through the HotelView and HotelPresenter generic parameters.
 */
package com.taobao.trip.hotel.invoice;

import android.content.Intent;

import java.util.List;

public interface HotelInvoiceContentContract {
    interface HotelInvoiceContentView extends HotelView<HotelInvoiceContentPresenter> {

        void showPopImage(String src);

        void hideInvoiceViews();

        void setTitleHint(String hint);

        /**
         * 发票抬头
         * @param text 抬头名称
         * @param code 抬头code
         */
        void setTitle(String text,String code);

        void showDefaultViews();

        boolean isEmailVisible();

        void setTypeText(String typeString);

        void showChoiceDialog(List<String> data);

        boolean isTypeVisible();

        /**
         *
         * @param remarkText 备注内容
         * @param checked 是否已选择
         */
        void setRemark(String remarkText,boolean checked);

        /**
         * Returns the title code passed to setTitle, whereas getTitleText returns the name that is
         * shown.
         */
        String getTitle();

        void setAddressInfo(String name, String phone, String address, String tag);

        String getEmail();

        String getType();

        String getTitleText();

        boolean isRemarkVisible();

        boolean isTitleVisible();

        void showAddressViews();

        String getAddressName();

        String getRemark();

        boolean isRemarkChecked();

        void setTipDetails(List<HotelBuildOrderData.ReceiptTipDetail> tipDetails);

        void showEmailOnly();

        /**
         * Unlike setRemark, this changes only the remark text, not the row's visibility or checked
         * state.
         */
        void setRemarkText(String remaskText);

        String getContactPhone();

        String getContactAddress();

        boolean isAddressVisible();

        void showSaveButton();

        void hideSaveButton();

        void setEmail(String email);

        String getAddressTag();


    }

    interface HotelInvoiceContentPresenter extends HotelPresenter<HotelBuildOrderData.ReceiptInfo> {

        void setCacheInvoice(HotelInvoiceContentPresenterImpl.CacheInvoice cacheInvoice);

        // 设置发票类型，参见HotelBuildOrderData.InvoiceType
        void setInvoiceType(int source,HotelBuildOrderData.InvoiceType invoiceType);

        void onButtonAction(int actionType);

        void onTitleChange(String string);

        void onAddressChange(String deliverString);

        boolean isEmailRequired();

        boolean isRemarkRequired();

        ReceiverInfoRequest buildReceiverInfo();

        /**
         * Receives the position and text picked in the view's type choice dialog.
         */
        void onTypeSelected(int index, String typeString);

        void onFragmentResult(int requestCode, int resultCode, Intent data);

        void save();
    }
}
