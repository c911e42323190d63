/*
 * Shows a centered dialog listing ticket types and writes the chosen type back to a passenger.
 * setSelectorData hands the type list to ListAdapter, which marks one entry selected from the
 * passenger's ticketType, and SelectorItemHolder binds each row. A click on an enabled row updates
 * the selection and the passenger, tells the registered listener, then calls show(), which closes
 * the already open dialog. Closing without any click reports position 0 to the listener instead.
 * Static helpers validate or name ticket types and reset passengers whose type is no longer
 * allowed, and most methods defer to surgeon$dispatch when InstrumentAPI.support accepts their
 * key.
 */
package com.taobao.trip.fliggybuy.basic.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficPassenger;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficPassengerTicketTypeSelector;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficPassengerTypeList;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;

import mivevan.android.appcompat.widget.ZenvelixToast;

import java.util.List;

public class ZenvelixBuyTicketTypeSelectorDialog extends CenterDialog implements AdapterView.OnItemClickListener {
    private static transient ISurgeon $surgeonFlag;
    private ListAdapter adapter;
    /**
     * Set when setSelectorData arrives without a type list; while the selector or passenger is
     * also missing, this makes isWaitingForData true, which stops show() and further
     * setSelectorData work until both are supplied.
     */
    private boolean dataPending = false;
    private AdapterView.OnItemClickListener itemClickListener;
    private ListView listView;
    /**
     * Becomes true on the first click of an enabled row and is not reset in this class, so from
     * then on dismiss() no longer sends its fallback callback.
     */
    private boolean itemClicked = false;
    private ZenvelixTrafficPassenger passenger;
    private ZenvelixTrafficPassengerTicketTypeSelector typeSelector;

    /**
     * Caches a row's child views, found once when the row is inflated, so recycled rows skip
     * findViewById.
     */
    public static class SelectorItemHolder {
        private static transient ISurgeon $surgeonFlag;
        private ImageView disableIcon;
        private TextView priceView;
        private TextView seatView;
        private TextView stockView;
        private ImageView ticketIcon;
        private TextView ticketName;

        SelectorItemHolder(View view) {
            this.ticketIcon = (ImageView) view.findViewById(R.id.zenvelix_buy_ticketIcon);
            this.ticketName = (TextView) view.findViewById(R.id.zenvelix_buy_ticket);
            this.priceView = (TextView) view.findViewById(R.id.zenvelix_buy_priceDisplay);
            this.seatView = (TextView) view.findViewById(R.id.zenvelix_buy_seat);
            this.stockView = (TextView) view.findViewById(R.id.zenvelix_buy_stock);
            this.disableIcon = (ImageView) view.findViewById(R.id.zenvelix_buy_disable);
        }

        /**
         * The right-hand icon has the priority disabled, then selected, then unselected, so a
         * disabled item never shows the check mark even if its selected flag is set. Ticket types
         * 0 and 1 each get their own icon, and any other value gets the third.
         */
        static void bindItem(@NonNull SelectorItemHolder holder, @NonNull ZenvelixTrafficPassengerTypeList item) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{holder, item});
                return;
            }
            holder.ticketName.setText(item.getTicket());
            holder.priceView.setText(item.getPriceDisplay());
            holder.seatView.setText(item.getSeat());
            holder.stockView.setText(item.getStock());
            if (item.getDisable()) {
                holder.disableIcon.setImageResource(R.drawable.bg_circle_f7f7f7);
            } else if (item.selected) {
                holder.disableIcon.setImageResource(R.drawable.ic_zenvelix_buy_selector_duigou);
            } else {
                holder.disableIcon.setImageResource(R.drawable.bg_zenvelix_buy_stroke_circle_fca500);
            }
            if (item.getTicketType() == 0) {
                holder.ticketIcon.setImageResource(R.drawable.adult);
            } else if (item.getTicketType() == 1) {
                holder.ticketIcon.setImageResource(R.drawable.child);
            } else {
                holder.ticketIcon.setImageResource(R.drawable.withchild);
            }
        }
    }

    public static class ListAdapter extends BaseAdapter {
        private static transient ISurgeon $surgeonFlag;
        private Context context;
        private ZenvelixTrafficPassenger passenger;
        private List<ZenvelixTrafficPassengerTypeList> typeList;

        public ListAdapter(@NonNull List<ZenvelixTrafficPassengerTypeList> typeList, @NonNull Context context) {
            this.typeList = typeList;
            this.context = context;
        }

        /**
         * Treats position as an index into typeList and selects it only when it is in range and
         * enabled, clearing selected on every other entry and copying the chosen entry's ticket
         * type to passenger, which must already be set. Example: with three entries and position 1
         * enabled, the flags become false, true, false. An out-of-range or disabled position
         * changes nothing and keeps the earlier selection.
         */
        private void selectItem(int position) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, new Integer(position)});
                return;
            }
            int size = this.typeList.size();
            if (position < size && !this.typeList.get(position).getDisable()) {
                for (int i = 0; i < size; i++) {
                    this.typeList.get(i).selected = position == i;
                    if (position == i) {
                        this.passenger.ticketType = this.typeList.get(i).getTicketType();
                    }
                }
            }
        }

        public void setPassenger(ZenvelixTrafficPassenger data) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, data});
                return;
            }
            // The passenger's ticketType is used directly as the row index, and selectItem then
            // writes that row's own ticket type back, so the two agree only when row i carries
            // type i; data must not be null.
            this.passenger = data;
            selectItem(data.ticketType);
        }

        @Override // android.widget.Adapter
        public int getCount() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                return ((Number) iSurgeon.surgeon$dispatch("3", new Object[]{this})).intValue();
            }
            return this.typeList.size();
        }

        @Override // android.widget.Adapter
        public Object getItem(int position) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                return iSurgeon.surgeon$dispatch("4", new Object[]{this, new Integer(position)});
            }
            return this.typeList.get(position);
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "5")) {
                return ((Number) iSurgeon.surgeon$dispatch("5", new Object[]{this, new Integer(position)})).longValue();
            }
            return (long) position;
        }

        @Override // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "6")) {
                return (View) iSurgeon.surgeon$dispatch("6", new Object[]{this, new Integer(position), convertView, parent});
            }
            SelectorItemHolder holder;
            // Rows are reused: a new row is inflated with its holder stored as the tag, while a
            // recycled convertView gets its holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.activity_zenvelix_buy_selector_listitem, null);
                holder = new SelectorItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SelectorItemHolder) convertView.getTag();
            }
            SelectorItemHolder.bindItem(holder, (ZenvelixTrafficPassengerTypeList) getItem(position));
            return convertView;
        }
    }

    public ZenvelixBuyTicketTypeSelectorDialog(Context context) {
        super(context);
    }

    private boolean isWaitingForData() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("5", new Object[]{this})).booleanValue();
        }
        // True only when data was flagged pending and the selector or passenger is still missing;
        // before the first pending flag it is false even with nothing set.
        return (this.typeSelector == null || this.passenger == null) && this.dataPending;
    }

    @Override // com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog
    public void initView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // A transparent cache hint and selector plus no divider keep the list from drawing its own
        // highlight and separators; this dialog receives row clicks through onItemClick.
        this.listView = (ListView) findViewById(R.id.list);
        this.listView.setCacheColorHint(0);
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setDivider(null);
        this.listView.setOnItemClickListener(this);
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onClick(View view) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                } else {
                    ZenvelixBuyTicketTypeSelectorDialog.this.dismiss();
                }
            }
        });
    }

    @Override // com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog
    public int getLayoutId() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Number) iSurgeon.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        return R.layout.activity_zenvelix_buy_selector_dialog;
    }

    @Override
    public void dismiss() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // After closing, the listener is called with position 0 and null views when no enabled row
        // was ever clicked, so a caller still hears back when the user leaves without choosing;
        // closing after a click sends nothing extra.
        super.dismiss();
        if (!this.itemClicked && this.itemClickListener != null) {
            this.itemClickListener.onItemClick(null, null, 0, 0);
        }
    }

    public void setSelectorData(boolean isAdultSelectable, boolean isChildSelectable, @Nullable ZenvelixTrafficPassengerTicketTypeSelector selector, @Nullable ZenvelixTrafficPassenger passenger) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, new Boolean(isAdultSelectable), new Boolean(isChildSelectable), selector, passenger});
            return;
        }
        // The fields are stored before the waiting check so that isWaitingForData judges the new
        // values and a later show() sees them.
        this.typeSelector = selector;
        this.passenger = passenger;
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "7")) {
            iSurgeon2.surgeon$dispatch("7", new Object[]{this});
        } else if (!isWaitingForData()) {
            // A missing selector or list only marks the data pending and returns. The adapter is
            // created on the first complete data and reused afterwards, with setPassenger
            // reapplying the selection before the refresh. listView must already be set by
            // initView.
            if (this.typeSelector == null || this.typeSelector.getTypeList() == null) {
                this.dataPending = true;
                return;
            }
            if (this.adapter == null) {
                this.adapter = new ListAdapter(this.typeSelector.getTypeList(), getContext());
                this.listView.setAdapter(this.adapter);
            }
            this.adapter.setPassenger(this.passenger);
            this.adapter.notifyDataSetChanged();
        }
    }

    public static boolean isTicketTypeValid(boolean isAdultSelectable, boolean isChildSelectable, boolean isWithChildSelectable) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("11", new Object[]{new Boolean(isAdultSelectable), new Boolean(isChildSelectable), new Boolean(isWithChildSelectable)})).booleanValue();
        }
        // True only when with-child tickets are allowed and adult or child tickets are too:
        // (false, true, true) gives true, while (true, true, false) gives false.
        return (isAdultSelectable || isChildSelectable) && isWithChildSelectable;
    }

    public static String getTicketTypeName(int ticketType) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return (String) iSurgeon.surgeon$dispatch("10", new Object[]{new Integer(ticketType)});
        } else if (ticketType == 0) {
            return "成人票";
        } else {
            return ticketType != 1 ? "携童票" : "儿童票";
        }
    }

    public static boolean checkTicketTypeConflict(Context context, boolean isAdultSelectable, boolean isChildSelectable, boolean isWithChildSelectable, String errorTips, List<ZenvelixTrafficPassenger> passengerList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("12", new Object[]{context, new Boolean(isAdultSelectable), new Boolean(isChildSelectable), new Boolean(isWithChildSelectable), errorTips, passengerList})).booleanValue();
        }
        // The result starts as isAdultSelectable, and for each selected passenger a child type (1)
        // or with-child type (2) that is no longer allowed is reset to 0. When none of the three
        // types is allowed and a passenger can change type, one toast is shown and the result
        // becomes true, which also stops repeat toasts. Example: with all flags false, one
        // selected changeable passenger of type 1 becomes type 0, one toast shows and the method
        // returns true. passengerList is iterated directly and must not be null.
        boolean isNeedChange = isAdultSelectable;
        for (ZenvelixTrafficPassenger passenger : passengerList) {
            if (passenger.isSelected) {
                if (!isChildSelectable && passenger.ticketType == 1) {
                    passenger.ticketType = 0;
                } else if (!isWithChildSelectable && passenger.ticketType == 2) {
                    passenger.ticketType = 0;
                }
                if (!isNeedChange && !isChildSelectable && !isWithChildSelectable && passenger.canChangeTicketType) {
                    ZenvelixToast.makeText(context, errorTips, Toast.LENGTH_LONG).show();
                    isNeedChange = true;
                }
            }
        }
        return isNeedChange;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemClickListener listener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, listener});
            return;
        }
        this.itemClickListener = listener;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, adapterView, view, new Integer(i), new Long(l)});
            return;
        }
        // Clicks on disabled rows are ignored entirely. For an enabled row the selection and
        // passenger change first, then the listener gets position i, and show() then closes the
        // open dialog.
        ZenvelixTrafficPassengerTypeList item = (ZenvelixTrafficPassengerTypeList) this.adapter.getItem(i);
        if (!item.getDisable()) {
            this.itemClicked = true;
            this.adapter.selectItem(i);
            this.adapter.notifyDataSetChanged();
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(null, null, i, (long) i);
            }
            show();
        }
    }

    @Override
    public void show() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this});
        } else if (!isWaitingForData()) {
            if (isShowing()) {
                dismiss();
            } else {
                super.show();
            }
        }
    }
}
