/*
 * Shows favorites folders by name from the list given to setData. Tapping a row records a click
 * event with the folder id. It then asks ZenvelixAddItemToFavoritesNetUtil to add the item
 * described by ZenvelixFavoritesWidget's static fields to that folder. Last, it notifies the
 * optional listener. The Context passed to the constructor is used both to inflate rows and to
 * build the network helper.
 */
package com.zenvelix.commonui.favorites.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.favorites.model.ZenvelixFavoritesNetModel;
import com.zenvelix.commonui.favorites.net.ZenvelixAddItemToFavoritesNetUtil;
import com.zenvelix.commonui.favorites.ui.ZenvelixFavoritesWidget;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoritesItemsListAdapter extends RecyclerView.Adapter<FavoritesItemsListAdapter.FavoritesItemsViewHolder> {

    /**
     * Created in the constructor and afterwards only cleared and refilled, so it is not null in
     * the shown code.
     */
    private List<ZenvelixFavoritesNetModel.ResultBean> data;
    private OnListItemClickListener itemClickListener;
    private Context context;

    public FavoritesItemsListAdapter(Context context){
         data= new ArrayList<>();
         this.context = context;
    }

    @Override
    public int getItemCount() {
        return data!=null ? data.size() : 0;
    }

    /**
     * A null or empty list is ignored, so the old rows stay; for example, after three folders are
     * shown, setData(emptyList) still shows three.
     */
    public void setData(List<ZenvelixFavoritesNetModel.ResultBean> resultBeanList){
        if(resultBeanList!=null && resultBeanList.size()>0){
            data.clear();
            data.addAll(resultBeanList);
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnListItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Runs after every row tap, even when the folder id failed to parse, and receives no folder
     * details.
     */
    public interface OnListItemClickListener{
         void onItemClick();
    }

    @Override
    public void onBindViewHolder(@NonNull FavoritesItemsViewHolder holder, int position) {
        final ZenvelixFavoritesNetModel.ResultBean bean = data.get(position);
        // A row with no bean or an empty name is left unbound, so a recycled holder keeps its
        // previous text and click listener.
        if(bean==null || TextUtils.isEmpty(bean.getFolderName())){
            return;
        }
        holder.favoritesName.setText(bean.getFolderName());
        holder.itemContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Map<String,String> map = ZenvelixFavoritesWidget.getUTParams();
                map.put("favoritesId",bean.getId());
                // Builds 181.<mSpmB>.favorites_item.<position>; for example, mSpmB "abc" on row 2
                // gives "181.abc.favorites_item.2", using the position captured at bind time.
                UniApi.g().uploadClickProps(view,"click_favorites_item",map,new StringBuilder("181.").append(ZenvelixFavoritesWidget.mSpmB).append(".favorites_item.").append(position).toString());
                try{// the folder id may not be numeric
                    ZenvelixAddItemToFavoritesNetUtil addItemToFavoritesNetUtil = new ZenvelixAddItemToFavoritesNetUtil(context);
                    // A non-numeric id makes Long.parseLong throw before any request is sent; the
                    // exception is only logged.
                    addItemToFavoritesNetUtil.addItemToFavoritesByNet(ZenvelixFavoritesWidget.mFavType,ZenvelixFavoritesWidget.mBizTYpe,ZenvelixFavoritesWidget.mBizKey,ZenvelixFavoritesWidget.mPreViewImgUrl,Long.parseLong(bean.getId()));
                } catch (NumberFormatException e){
                    UniApi.c().e("FavoritesItemsListAdapter", e.toString());
                }
                if(itemClickListener!=null){
                    itemClickListener.onItemClick();
                }
            }
        });
    }

    @NonNull
    @Override
    public FavoritesItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.commonui_favorites_collection_item, parent, false);
        return new FavoritesItemsViewHolder(view);
    }

    public class FavoritesItemsViewHolder extends  RecyclerView.ViewHolder{

        TextView favoritesName;
        RelativeLayout itemContainer;

        public FavoritesItemsViewHolder(@NonNull View itemView) {
            super(itemView);
            favoritesName= itemView.findViewById(R.id.tv_item_name);
            itemContainer = itemView.findViewById(R.id.rl_item_container);
        }
    }
}
