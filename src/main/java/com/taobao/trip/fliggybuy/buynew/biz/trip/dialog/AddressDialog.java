/*
 * Lets the user pick an address in a two-pane bottom dialog: the left list shows cities and the
 * right list shows the addresses of the city chosen on the left. initView only prepares the two
 * RecyclerViews. setAddresses supplies the data, creates both adapters and wires the confirm
 * button, so it must be called after initView. Binding the highlighted city row pushes that city's
 * addresses into RightAdapter. Confirm passes RightAdapter's current pick to the OnSureListener
 * and then closes the dialog.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.widget.dialog.BottomDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.AddressBean;

import java.util.ArrayList;
import java.util.List;

import app.util.TextViewAppender;

public class AddressDialog extends BottomDialog {

    /**
     * Holds the context that both adapters use for their inflaters and color lookups.
     */
    public Context context6;

    private RecyclerView leftRecycler;
    private RecyclerView rightRecycler;

    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;

    /**
     * This is the city list read by LeftAdapter; RightAdapter declares its own field with the same
     * name, which shadows this one.
     */
    List<AddressBean.AddressListBean> addresses;

    private OnSureListener sureListener;

    public interface OnSureListener {
        void onAddressSelected(AddressBean.CityAddressesBean addressesBean);
    }
    public AddressDialog(Context context) {
        super(context);
        this.context6 = context;
        // 弹窗高度为屏幕高度的一半
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1920-pixel screen gives 960; the cast to int truncates any fraction.
        params.height = (int) (UIUtils.getScreenHeight(context) / 2.0F);
        onWindowAttributesChanged(params);
    }

    @Override
    public void initView() {
        leftRecycler = (RecyclerView) findViewById(R.id.left_recycle);
        leftRecycler.setLayoutManager(new LinearLayoutManager(context6));
        DefaultItemAnimator animator = new DefaultItemAnimator();
        leftRecycler.setItemAnimator(animator);

        rightRecycler = (RecyclerView) findViewById(R.id.right_recycle);
        rightRecycler.setLayoutManager(new LinearLayoutManager(context6));
        DefaultItemAnimator anim = new DefaultItemAnimator();
        rightRecycler.setItemAnimator(anim);

        findViewById(R.id.address_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_address;
    }

    public void setAddresses(List<AddressBean.AddressListBean> addresses){
        this.addresses = addresses;
        // New adapters are built on every call, so picks from an earlier call are lost. The
        // LeftAdapter constructor reads addresses, so the field must be assigned first.
        leftAdapter = new LeftAdapter();
        rightAdapter = new RightAdapter();
        rightRecycler.setAdapter(rightAdapter);
        leftRecycler.setAdapter(leftAdapter);

        findViewById(R.id.address_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sureListener!=null){
                    // The pick is null when no right-hand row has been tapped. The dialog closes
                    // whether or not a listener is set.
                    sureListener.onAddressSelected(rightAdapter.getSelectedAddress());
                }
                dismiss();
            }
        });
    }

    public void setOnSureListener(OnSureListener listener){
        this.sureListener = listener;
    }

    public class LeftAdapter extends RecyclerView.Adapter {
        LayoutInflater inflater;
        private AddressBean.AddressListBean selectedCity;
        public LeftAdapter() {
            // A null list is replaced with an empty one. If there is at least one city, the first
            // starts out selected, so its addresses appear without a tap.
            if(addresses==null){
                addresses = new ArrayList<>();
            }
            if(addresses.size()>0){
                selectedCity = addresses.get(0);
            }
            inflater = LayoutInflater.from(context6);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            AddressBean.AddressListBean city = addresses.get(i);
            if(city == null)
                return;
            View itemView = viewHolder.itemView;
            TextView name = (TextView) itemView.findViewById(R.id.left_address_name);
            name.setText(city.cityName);
            itemView.setTag(city);
            // Cities are matched by name, so two entries with the same cityName would both be
            // highlighted. Only the selected row loads the right list, and it does so again each
            // time that row is rebound.
            if(selectedCity!=null&& TextUtils.equals(selectedCity.cityName,city.cityName)){
                if(rightAdapter!=null){
                    rightAdapter.setData(selectedCity.cityAddresses);
                    rightAdapter.notifyDataSetChanged();
                }
                name.setBackgroundColor(ContextCompat.getColor(context6,R.color.white));
            }else{
                name.setBackgroundColor(ContextCompat.getColor(context6,R.color.zenvelix_buy_address_normal_city));

            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set during binding carries the tapped city. Refreshing the whole
                    // list redraws the highlights and, through the selected row's binding, reloads
                    // the right pane.
                    AddressBean.AddressListBean selectedCity = (AddressBean.AddressListBean) v.getTag();
                    LeftAdapter.this.selectedCity = selectedCity;
                    LeftAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.dialog_address_left_item,viewGroup,false);
            return new RecyclerView.ViewHolder(view){

            };
        }

        @Override
        public int getItemCount() {
            return addresses!=null?addresses.size():0;
        }
    }

    public class RightAdapter extends RecyclerView.Adapter{
        /**
         * Holds only the addresses of the current city, as given by LeftAdapter through setData.
         */
        private List<AddressBean.CityAddressesBean> addresses;
        private AddressBean.CityAddressesBean selectedAddress;
        private LayoutInflater inflater;

        public RightAdapter() {
            inflater = LayoutInflater.from(context6);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
           View view = inflater.inflate(R.layout.dialog_address_right_item,viewGroup,false);
            return new RecyclerView.ViewHolder(view) {

            };
        }

        /**
         * This only swaps the list; the caller must notify the adapter afterwards, as LeftAdapter
         * does.
         */
        public void setData(List<AddressBean.CityAddressesBean> cityAddresses) {
            this.addresses = cityAddresses;
        }

        public AddressBean.CityAddressesBean getSelectedAddress() {
            return selectedAddress;
        }

        @Override
        public int getItemCount() {
            // The list is empty until LeftAdapter supplies a city's addresses.
            return addresses!=null?addresses.size():0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            AddressBean.CityAddressesBean addr = addresses.get(i);
            // A null entry skips both display and click handling.
            if(addr == null)
                return;
            View itemView = viewHolder.itemView;
            TextView name = (TextView) itemView.findViewById(R.id.right_address_name);
            TextView address = (TextView) itemView.findViewById(R.id.right_address_detail);
            ZenvelixImageView icon = (ZenvelixImageView) itemView.findViewById(R.id.right_icon);

            // Matching uses addressId, and selectedAddress is not cleared when the city changes,
            // so after a city switch the mark shows only on an address with the same id. INVISIBLE
            // keeps the icon's space, so rows stay aligned.
            if(selectedAddress!=null && TextUtils.equals(selectedAddress.addressId,addr.addressId)){
                icon.setVisibility(View.VISIBLE);
            }else{
                icon.setVisibility(View.INVISIBLE);
            }

            // The name text starts with the city name and a space, and the area name is passed to
            // TextViewAppender with the same view.
            TextViewAppender.appendAndSetText(new StringBuilder().append(addr.cityName).append(" "),addr.areaName,name);
            address.setText(addr.fullAddress);
            itemView.setTag(addr);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressBean.CityAddressesBean cityAddressesBean = (AddressBean.CityAddressesBean)v.getTag();
                    // The tapped row becomes the only pick, and the full refresh removes the mark
                    // from the row picked before.
                    selectedAddress = cityAddressesBean;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
