/*
 * Builds the hotel invoice page. onViewCreated injects the type and content presenters, sends type
 * selections to the form, restores the invoice cached in the default SharedPreferences into both
 * presenters, and hooks up the save button. Saving returns the built receiver info as JSON under
 * receiverInfo with RESULT_OK and closes the page.
 */
package com.taobao.trip.hotel.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.common.app.TripBaseFragment;
import com.zenvelix.fast.R;

/**
 * The invoice page of the hotel order: the invoice type grid on top and the invoice form below.
 * Saving checks the form, keeps it for the next order and hands the receiver info back to the
 * order page as a JSON string under "receiverInfo".
 */
public class HotelInvoiceFragment extends TripBaseFragment {

    private static final String KEY_CACHED_INVOICE = "hotel_selected_invoice";

    HotelInvoiceTypeContract.HotelInvoiceTypePresenter hotelInvoiceTypePresenter;
    HotelInvoiceContentContract.HotelInvoiceContentPresenter hotelInvoiceContentPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_invoice_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come first: both presenter fields stay null until inject runs, and
        // every step below uses them.
        DaggerHotelInvoiceComponent.builder()
                .module(new HotelInvoiceModule(this, getArguments()))
                .typeModule(new HotelInvoiceTypeModule(view))
                .contentModule(new HotelInvoiceContentModule(view))
                .build()
                .inject(this);
        // A type picked in the grid goes straight to the form with its position, so the form
        // follows the current type.
        hotelInvoiceTypePresenter.setInvoiceTypeListener(new HotelInvoiceTypeContract.InvoiceTypeSelectedListener() {
            @Override
            public void onInvoiceTypeSelected(int position, HotelBuildOrderData.InvoiceType invoiceType) {
                hotelInvoiceContentPresenter.setInvoiceType(position, invoiceType);
            }
        });
        // The form receives the cache before the type presenter selects the cached type; null is
        // passed through unchanged when nothing is cached.
        HotelInvoiceContentPresenterImpl.CacheInvoice cacheInvoice = readCachedInvoice();
        hotelInvoiceContentPresenter.setCacheInvoice(cacheInvoice);
        hotelInvoiceTypePresenter.selectCachedInvoice(cacheInvoice);
        view.findViewById(R.id.rl_hotel_invoice_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The invoice saved with the last order; null when there is none or it can't be read. */
    private HotelInvoiceContentPresenterImpl.CacheInvoice readCachedInvoice() {
        String cached = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(KEY_CACHED_INVOICE, null);
        if (TextUtils.isEmpty(cached)) {
            return null;
        }
        try {
            // A stored string that fails to parse counts as no cache, so it cannot stop the page
            // from opening.
            return JSON.parseObject(cached, HotelInvoiceContentPresenterImpl.CacheInvoice.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void save() {
        // Save does nothing while isEmailRequired returns false: no result is set and the page
        // stays open.
        if (!hotelInvoiceContentPresenter.isEmailRequired()) {
            return;
        }
        hotelInvoiceContentPresenter.save();
        ReceiverInfoRequest receiverInfo = hotelInvoiceContentPresenter.buildReceiverInfo();
        Intent data = new Intent();
        // A null receiver info still closes the page with RESULT_OK, only without the receiverInfo
        // extra.
        if (receiverInfo != null) {
            data.putExtra("receiverInfo", JSON.toJSONString(receiverInfo));
        }
        setFragmentResult(Activity.RESULT_OK, data);
        popToBack();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results that arrive before injection, while the presenter is still null, are dropped.
        if (hotelInvoiceContentPresenter != null) {
            hotelInvoiceContentPresenter.onFragmentResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getPageName() {
        return "Page_Hotel_Invoice";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.11560257.0.0";
    }
}
