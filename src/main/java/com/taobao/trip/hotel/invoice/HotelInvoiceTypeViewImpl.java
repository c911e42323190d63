/*
 * Shows invoice types in a grid and reports which one is chosen. The constructor attaches an
 * InvoiceTypeGridAdapter to the grid in contentView, and showInvoiceTypes copies the list into it.
 * The adapter's selectedPosition is the one piece of selection state. It is written by
 * selectInvoiceType, by getView when an item is flagged as default, and by row clicks. Each of
 * these paths passes the position and item to the listener from bindInvoiceTypeListener. Bind the
 * listener before data is shown or selected, or those events are lost.
 */
package com.taobao.trip.hotel.invoice;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.appcompat.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class HotelInvoiceTypeViewImpl implements HotelInvoiceTypeContract.HotelInvoiceTypeView {

    /**
     * Created once in the constructor; it owns the item list and the current selection for the
     * lifetime of this view.
     */
    private final InvoiceTypeGridAdapter adapter;
    private HotelInvoiceTypeContract.HotelInvoiceTypePresenter presenter;
    /**
     * May stay null; every notification checks for null first, so selection still works without a
     * listener.
     */
    private HotelInvoiceTypeContract.InvoiceTypeSelectedListener listener;

    public HotelInvoiceTypeViewImpl(View contentView) {
        // The layout passed in must contain this id; otherwise findViewById returns null and
        // setAdapter throws.
        FixedGridView invoiceTypeGridView = contentView.findViewById(R.id.gv_hotel_invoice_type);
        adapter = new InvoiceTypeGridAdapter();
        invoiceTypeGridView.setAdapter(adapter);
    }

    @Override
    public void setPresenter(HotelInvoiceTypeContract.HotelInvoiceTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showInvoiceTypes(List<HotelBuildOrderData.InvoiceType> invoiceTypes) {
        adapter.setInvoiceTypes(invoiceTypes);
    }

    @Override
    public void bindInvoiceTypeListener(HotelInvoiceTypeContract.InvoiceTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The loop does not stop at the first match. With categories [1, 2, 2] and tag 2, the listener
     * fires for position 1 and then position 2, and selectedPosition ends at 2. The grid is not
     * redrawn here, so the new highlight appears on the next getView pass.
     */
    @Override
    public void selectInvoiceType(int invoiceTag) {
        boolean hasChoiced = false;
        for (int i = 0; i < adapter.getInvoiceTypes().size(); i++) {
            HotelBuildOrderData.InvoiceType invoiceType = adapter.getInvoiceTypes().get(i);
            if (invoiceType.getCategory() == invoiceTag) {
                adapter.selectedPosition = i;
                hasChoiced = true;
                if (listener != null) {
                    listener.onInvoiceTypeSelected(i, adapter.getInvoiceTypes().get(i));
                }
            }
            // Clears the default flag on every item, matched or not, so getView's default-select
            // branch cannot later override this explicit choice.
            invoiceType.setDefaultSelect(0);
        }
        // -2 tells the listener that no invoice type matched
        if (!hasChoiced && null != this.listener) {
            this.listener.onInvoiceTypeSelected(-2, null);
        }
    }

    public class InvoiceTypeGridAdapter extends BaseAdapter {

        /**
         * An internal list; setInvoiceTypes refills it instead of keeping the caller's list
         * object.
         */
        private List<HotelBuildOrderData.InvoiceType> invoiceTypes = new ArrayList();
        /**
         * -1 means no row is selected; any other value is an index into invoiceTypes.
         */
        private int selectedPosition = -1;

        public List<HotelBuildOrderData.InvoiceType> getInvoiceTypes() {
            return invoiceTypes;
        }

        /**
         * A null argument leaves the grid empty, and the grid is told to redraw either way.
         */
        public void setInvoiceTypes(List<HotelBuildOrderData.InvoiceType> invoiceTypes) {
            this.invoiceTypes.clear();
            if (invoiceTypes != null) {
                this.invoiceTypes.addAll(invoiceTypes);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return invoiceTypes.size();
        }

        @Override
        public HotelBuildOrderData.InvoiceType getItem(int position) {
            // Out-of-range positions give null instead of throwing.
            if (invoiceTypes.size() > position) {
                return invoiceTypes.get(position);

            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_invoice_type_item, null);
                viewHolder = new ViewHolder();
                viewHolder.descView = view.findViewById(R.id.tv_hotel_invoice_desc);
                viewHolder.titleView = view.findViewById(R.id.tv_hotel_invoice_title);
                viewHolder.containerView = view.findViewById(R.id.ll_hotel_invoice_container);
                viewHolder.tagIcon = view.findViewById(R.id.iv_hotel_invoice_item_tag);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            final HotelBuildOrderData.InvoiceType item = getItem(position);
            viewHolder.titleView.setText(item.getText());

            // The default is adopted while the row is being drawn, so the listener fires from
            // inside the adapter's drawing. Rows drawn earlier in the same pass were styled
            // against the previous selection.
            if (item.getDefaultSelect() == 1) {
                selectedPosition = position;
                item.setDefaultSelect(0);//避免下次刷新的时候仍然会选中
                if (listener != null) {
                    listener.onInvoiceTypeSelected(position, item);
                }
            }

            // A tag value of 1 shows the corner icon; any other value hides it, which also resets
            // recycled rows.
            if (item.getTag() == 1) {
                viewHolder.tagIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tagIcon.setVisibility(View.GONE);
            }

            // Joins commonDesc and desc, using a space on screens narrower than 1080 pixels and a
            // newline otherwise. For commonDesc "A", desc "B" and width 720, the text is "A B".
            // When the row is selected, the span covers the last desc.length() characters, here
            // [2, 3), so only desc is colored.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(item.getCommonDesc())) {
                builder.append(item.getCommonDesc());
            }
            if (!TextUtils.isEmpty(item.getDesc())) {
                if (!TextUtils.isEmpty(builder)) {
                    if (UIUtils.getScreenWidth(parent.getContext()) < 1080) {
                        builder.append(" ");
                    } else {
                        builder.append("\n");
                    }
                }
                builder.append(item.getDesc());
                if (selectedPosition == position) {
                    builder.setSpan(new ForegroundColorSpan(0xffff5000), builder.length() - item.getDesc().length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }

            // Category -1 always hides the description, even when there is text.
            if (item.getCategory() == -1 || TextUtils.isEmpty(builder)) {
                viewHolder.descView.setVisibility(View.GONE);
            } else {
                viewHolder.descView.setVisibility(View.VISIBLE);
                viewHolder.descView.setText(builder);
            }

            if (position == selectedPosition) {
                viewHolder.titleView.setTextColor(0xfff6a200);
                viewHolder.titleView.setTypeface(null, Typeface.BOLD);
                viewHolder.containerView.setBackgroundResource(R.drawable.bg_hotel_invoice_item_selected);
            } else {
                viewHolder.titleView.setTextColor(0xff333333);
                viewHolder.titleView.setTypeface(null, Typeface.NORMAL);
                viewHolder.containerView.setBackgroundResource(R.drawable.bg_hotel_invoice_item);
            }
            // Applied after the selected styling, so a disabled row that is selected keeps its
            // bold title and selected background but shows grey text.
            if (item.getEnable() == 0) {
                viewHolder.titleView.setTextColor(0xffcccccc);
                viewHolder.descView.setTextColor(0xffcccccc);
            }
            // Set again on every bind because views are recycled; the closure captures this row's
            // position and item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A disabled item never changes the selection; it only shows its disable
                    // message, if it has one.
                    if (item.getEnable() == 0) {
                        if (!TextUtils.isEmpty(item.getDisableDesc())) {
                            UIHelper.showToast(parent.getContext(), item.getDisableDesc(), Toast.LENGTH_LONG);
                        }
                        return;
                    }
                    // Tapping the row that is already selected does nothing: no redraw and no
                    // listener call.
                    if (InvoiceTypeGridAdapter.this.selectedPosition != position) {
                        InvoiceTypeGridAdapter.this.selectedPosition = position;
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onInvoiceTypeSelected(position, item);
                        }
                    }
                }
            });

            return view;
        }

        /**
         * Cached in the row view's tag so recycled rows skip the findViewById lookups.
         */
        public class ViewHolder {
            private TextView titleView;
            private TextView descView;
            private ImageView tagIcon;
            private LinearLayout containerView;
        }
    }


}
