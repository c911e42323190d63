package com.taobao.trip.hotel.invoice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvelix.fast.R;

import java.util.ArrayList;

/**
 * The rows of the hotel invoice title sheet: row 0 adds a title, row i shows the title at list
 * index i - 1 with its selection and an edit entry. A title that the order's invoice type cannot
 * use as it stands is marked for editing.
 */
public class HotelInvoiceListAdapterNew extends BaseAdapter {

    /** Told which list index's edit entry was tapped. */
    public interface OnEditIconInterface {
        void onIconClick(int position);
    }

    private final Context context;
    private final OnEditIconInterface editListener;
    private ArrayList<HotelInvoiceListNet.InvoiceListItem> invoiceList;
    private int selectedIndex;
    private boolean addedTax;

    public HotelInvoiceListAdapterNew(Context context, int selectedIndex, OnEditIconInterface editListener) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.editListener = editListener;
    }

    /** Whether the order needs a value-added tax invoice, which needs the company's full details. */
    public void setAddedTax(boolean addedTax) {
        this.addedTax = addedTax;
        notifyDataSetChanged();
    }

    public void setInvoiceList(ArrayList<HotelInvoiceListNet.InvoiceListItem> invoiceList) {
        this.invoiceList = invoiceList;
        notifyDataSetChanged();
    }

    /** The list index shown as chosen; -1 for none. */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * 0 when the title at the list index can be used as it stands; 1 when it lacks its title or
     * (for a company) its taxpayer id; 2 when a value-added tax invoice is needed and it lacks any
     * of the company's taxpayer id, bank, account, address or phone.
     */
    public int getItemType(int index) {
        HotelInvoiceListNet.InvoiceListItem item = getItem(index);
        if (addedTax) {
            boolean complete = !TextUtils.isEmpty(item.getInvoiceTitle()) && !TextUtils.isEmpty(item.getTaxpayerId())
                    && !TextUtils.isEmpty(item.getCompanyBank()) && !TextUtils.isEmpty(item.getCompanyAccount())
                    && !TextUtils.isEmpty(item.getCompanyAddress()) && !TextUtils.isEmpty(item.getCompanyTel());
            return complete ? 0 : 2;
        }
        boolean usable = !TextUtils.isEmpty(item.getInvoiceTitle())
                && ("1".equals(item.getInvoiceType()) || !TextUtils.isEmpty(item.getTaxpayerId()));
        return usable ? 0 : 1;
    }

    /** The title at the list index (not the row position). */
    @Override
    public HotelInvoiceListNet.InvoiceListItem getItem(int index) {
        return invoiceList.get(index);
    }

    @Override
    public int getCount() {
        return (invoiceList == null ? 0 : invoiceList.size()) + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (position == 0) {
            return convertView != null ? convertView
                    : inflater.inflate(R.layout.hotel_invoice_list_add_item, parent, false);
        }
        View view = convertView != null ? convertView : inflater.inflate(R.layout.hotel_invoice_list_item, parent, false);
        final int index = position - 1;
        HotelInvoiceListNet.InvoiceListItem item = getItem(index);
        ((TextView) view.findViewById(R.id.hotel_invoice_list_item_title)).setText(item.getInvoiceTitle());
        view.findViewById(R.id.hotel_invoice_list_item_selected)
                .setVisibility(index == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.hotel_invoice_list_item_tip)
                .setVisibility(getItemType(index) == 0 ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.hotel_invoice_list_item_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.onIconClick(index);
                }
            }
        });
        return view;
    }
}
