/*
 * Binds a list of BaseModeCardModel entries to RecyclerView cards, each showing a title, a
 * composed price and an image loaded with Glide. The adapter holds the caller's list by reference
 * and reads its size live, so changes made elsewhere show up once the adapter is notified. A
 * single click listener, set through setItemClickListener, is attached to each card as it is
 * bound.
 */
package com.taobao.trip.basemode.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenvelix.fast.R;
import com.taobao.trip.basemode.BaseModeCardModel;

import java.util.List;

/**
 * The raw adapter type means onBindViewHolder receives a base ViewHolder and has to cast it.
 */
public class BaseModeAdapter extends RecyclerView.Adapter {

    /**
     * The same list reference the caller passed in, not a copy.
     */
    private List<BaseModeCardModel> items;
    /**
     * Shared by every card; the listener tells cards apart only by the View it receives.
     */
    private View.OnClickListener clickListener;
    private Context context;

    public BaseModeAdapter(@NonNull List<BaseModeCardModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.base_mode_card_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        String title = items.get(position).getTitle();
        // Empty titles are cleared explicitly because holders are recycled and would otherwise
        // keep an earlier card's text.
        if(!TextUtils.isEmpty(title)){
            myViewHolder.titleView.setText(title);
        } else {
            myViewHolder.titleView.setText("");
        }
        // The price is prefix + value + suffix, for example "$" + "199" + "/night" gives
        // "$199/night"; an empty value blanks the whole price even when a prefix is present.
        if(!TextUtils.isEmpty(items.get(position).getPriceValue())){
            String price = "";
            if(!TextUtils.isEmpty(items.get(position).getPricePrefix())){
                price += items.get(position).getPricePrefix();
            }
            price += items.get(position).getPriceValue();
            if(!TextUtils.isEmpty(items.get(position).getPriceSuffix())){
                price += items.get(position).getPriceSuffix();
            }
            myViewHolder.priceView.setText(price);
        } else {
            myViewHolder.priceView.setText("");
        }
        String picUrl = items.get(position).getPicUrl();
        // A placeholder shows while the image loads; for an empty URL, the pending Glide load is
        // cleared so a recycled view does not get an old image.
        if(!TextUtils.isEmpty(picUrl)){
            Glide.with(context).load(picUrl).placeholder(R.drawable.bg_cross_sale_tab_default_view).into(myViewHolder.imageView);
        } else {
            Glide.with(context).clear(myViewHolder.imageView);
            myViewHolder.imageView.setImageDrawable(null);
        }
        // A holder bound earlier keeps whatever listener it already had, and a later null does not
        // remove it.
        if(clickListener != null){
            myViewHolder.rootView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size on each call.
        return items.size();
    }

    /**
     * Takes effect only for cards bound after this call.
     */
    public void setItemClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView imageView;
        private TextView titleView;
        private TextView priceView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            // These ids must exist in the base_mode_card_item layout, or findViewById returns
            // null.
            titleView = (TextView) itemView.findViewById(R.id.card_title);
            priceView = (TextView) itemView.findViewById(R.id.card_price);
            imageView = (ImageView) itemView.findViewById(R.id.card_image);
        }
    }
}
