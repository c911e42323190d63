/*
 * Feeds a RecyclerView of POI cards built from a list of PlayNewPoi. setData keeps the POI list
 * and a parallel list of BaseHolderData taken from a DataConverter, and add, update, remove and
 * swap edit the two lists in step. Each data object's class selects its view type, and
 * getItemViewType registers that class's holder class and layout. onCreateViewHolder then builds
 * the holder reflectively and wraps it in a FrameLayout carrying a lock icon. Binding sets the
 * lock icon, the background and the click and long-press listeners from the card's flags and the
 * editable switch, passing taps to OnClickCallback and long presses to OnDragCallback.
 */
package com.taobao.trip.journey.ui.module;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.journey.ui.common.JourneyType;
import com.taobao.trip.journey.ui.components.base.BaseHolderData;
import com.taobao.trip.journey.ui.components.base.BaseViewHolder;
import com.taobao.trip.journey.ui.components.base.DataConverter;
import com.taobao.trip.journey.ui.components.data.RmkData;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JourneyNewPoiAdapter extends RecyclerView.Adapter {
    /**
     * Kept parallel to poiList: removePoi, updateHolderData and swapItem use one index for both
     * lists.
     */
    private List<BaseHolderData> holderDataList;
    private List<PlayNewPoi> poiList;
    /**
     * Keyed by view type (the data class's hashCode) and filled in getItemViewType, which
     * RecyclerView calls before it creates a holder of that type.
     */
    private SparseArray<Class<? extends BaseViewHolder>> holderClasses = new SparseArray<>();
    private SparseIntArray layoutResIds = new SparseIntArray();
    OnClickCallback clickCallback;
    OnDragCallback dragCallback;
    /**
     * Read at bind time, so a change shows only on rows bound afterwards, e.g. after refreshAll.
     */
    private boolean editable;

    public JourneyNewPoiAdapter() {
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder viewHolder = null;
        try {
            // Both lookups rely on getItemViewType having registered this viewType, and the holder
            // class needs a public constructor taking one View. Any failure in inflating or
            // constructing is caught, leaving viewHolder null when returned.
            Class<? extends BaseViewHolder> holderClass = holderClasses.get(viewType);
            View view = inflater.inflate(layoutResIds.get(viewType), null, false);
            //支持锁
            View finalView = addLockIcon(view, parent.getContext());
            viewHolder = holderClass.getConstructor(View.class).newInstance(finalView);
            viewHolder.setAdapter(this);
            BaseViewHolder finalViewHolder = viewHolder;
            // This listener is replaced or cleared on every bind, so it only applies until the
            // first bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null) {
                        clickCallback.onItemClick(finalViewHolder);
                    }
                }
            });
        } catch (Throwable e) {
            UniApi.c().w("JourneyNewPoiAdapter", e);
        }

        return viewHolder;
    }

    // 包一层FrameLayout, 右侧增加锁icon
    private View addLockIcon(View view, Context context) {
        // The item view is added first, making it child 0, which onBindViewHolder recolours as the
        // background. The icon is added on top, sized from 48 and inset from 24 units on the right
        // through ScreenSizeUtils, and is found later by its id.
        FrameLayout frameLayout = new FrameLayout(context);
        int wWidth = ScreenSizeUtils.pxToIosUipxWidth(context, 48);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(wWidth, wWidth);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.rightMargin = ScreenSizeUtils.pxToIosUipxWidth(context, 24);
        ImageView imageView = new ZenvelixImageView(context);
        imageView.setId(R.id.journey_lock_icon_id);
        frameLayout.addView(view);
        frameLayout.addView(imageView, params);
        return frameLayout;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final BaseViewHolder viewHolder = (BaseViewHolder) holder;
        try {
            // A null entry or any exception falls through to the end, where the row is hidden
            // instead of showing stale content from a recycled holder.
            final BaseHolderData data = getHolderData(position);
            if (data != null) {
                int dayNum = getDayPosition(position);
                viewHolder.onBindViewHolder(position, data, dayNum);
                View itemView = viewHolder.itemView;
                setLockVisibility(itemView, data);
                viewHolder.itemView.setVisibility(View.VISIBLE);
                View background = null;
                if (itemView instanceof ViewGroup) {
                    background = ((ViewGroup) itemView).getChildAt(0);
                }
                // Listeners and background are reset on every bind because holders are recycled;
                // without the else branch, a read-only card could keep a previous card's
                // long-press drag and white background. Returning true consumes the long press, so
                // no click follows it.
                if (data.supportEdit && editable) {//是否支持等编辑条件都可以再bind时刷新
                    if (background != null) {
                        background.setBackgroundColor(Color.WHITE);
                    }
                    viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (dragCallback != null) {
                                dragCallback.onItemLongPress(viewHolder);
                            }
                            return true;
                        }
                    });
                } else {
                    viewHolder.itemView.setOnLongClickListener(null);
                    if (background != null) {
                        background.setBackgroundColor(Color.parseColor("#fafafa"));
                    }
                }

                // Taps reach clickCallback only for editable cards whose cardEdit is not "1";
                // those cards and all non-editable cards have no click listener.
                if (data.supportEdit && editable) {
                    if (TextUtils.equals("1", data.cardEdit)) {
                        viewHolder.itemView.setOnClickListener(null);
                    } else {
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickCallback != null) {
                                    clickCallback.onItemClick(viewHolder);
                                }
                            }
                        });
                    }
                } else {
                    viewHolder.itemView.setOnClickListener(null);
                }
                return;
            }
        } catch (Throwable e) {
            UniApi.c().w("JourneyNewPoiAdapter", e);
        }
        viewHolder.itemView.setVisibility(View.GONE);
    }

    // 设置锁icon
    private void setLockVisibility(View itemView, BaseHolderData data) {
        ZenvelixImageView lockIcon = itemView.findViewById(R.id.journey_lock_icon_id);
        String iconUrl = data.cardOperateIcon;
        // Only a non-empty icon URL is applied to the lock icon; otherwise the icon is hidden.
        if (!TextUtils.isEmpty(iconUrl)) {
            lockIcon.setImageUrl(iconUrl);
            lockIcon.setVisibility(View.VISIBLE);
        } else {
            lockIcon.setVisibility(View.GONE);
        }
    }

    // 计算当前item位index, 之前每有一个NOTE或无类型的卡片减一
    public int getDayPosition(final int position) {
        // Starts at 1 and subtracts one for each earlier entry whose cardType is NOTE or null;
        // e.g. entries [NOTE, other, other] give 0 at position 2. Each call rescans every earlier
        // entry.
        int dayNum = 1;
        for (int i = 0; i < position; i++) {
            BaseHolderData holderData = getHolderData(i);
            if (holderData != null) {
                if (holderData.cardType == JourneyType.NOTE || holderData.cardType == null) {
                    dayNum--;
                }
            }
        }
        return dayNum;
    }

    // 获取holderData
    private BaseHolderData getHolderData(final int position) {
        // Out-of-range indices give null, which onBindViewHolder treats as a hidden row.
        if (holderDataList != null && position < getItemCount() && position >= 0) {
            return holderDataList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return holderDataList != null ? holderDataList.size() : 0;
    }

    // 对于不同的holder类型, 对应不同的viewType, holderClass
    @Override
    public int getItemViewType(int position) {
        if (holderDataList != null && position >= 0 && position < holderDataList.size()) {
            // The view type is the hashCode of the data object's Class, so entries of one data
            // class share a type. Registering the holder class and layout here, before
            // RecyclerView asks for a holder of that type, is what lets onCreateViewHolder find
            // them.
            int hashcode = holderDataList.get(position).getClass().hashCode();
            holderClasses.put(hashcode, holderDataList.get(position).holderClass());
            layoutResIds.put(hashcode, holderDataList.get(position).layoutRes());
            return hashcode;
        }
        return super.getItemViewType(position);
    }

    // 增加一个poi
    public void addPoi(PlayNewPoi playNewPoi) {
        // Does nothing until setData has supplied a list.
        if (poiList != null) {
            poiList.add(playNewPoi);
            addHolderData(playNewPoi);
        }
    }

    public void addHolderData(PlayNewPoi playNewPoi) {
        if (holderDataList != null) {
            // holderDataList is replaced by a fresh copy of the converter's d() result, and a
            // single insertion is announced at the last index.
            DataConverter dataConverter = new DataConverter();
            dataConverter.b(holderDataList, playNewPoi);
            holderDataList = new ArrayList<>(dataConverter.d());
            notifyItemInserted(getItemCount() - 1);
        }
    }

    // 更新一个poi, 不存在时增加
    public void updatePoi(PlayNewPoi poi) {
        if (poiList != null) {
            // Matches on cardId with TextUtils.equals, so two null ids also match. The first match
            // is edited in place; if nothing matches, the POI is appended.
            for (int i = 0; i < poiList.size(); i++) {
                PlayNewPoi poi1 = poiList.get(i);
                if (TextUtils.equals(poi1.getCardId(), poi.getCardId())) {
                    updateHolderData(poi, i);
                    return;
                }
            }
        }
        addPoi(poi);
    }

    // 编辑名称
    public void updateHolderData(PlayNewPoi poi, int position) {
        if (poiList != null && position < poiList.size() && position >= 0) {
            PlayNewPoi poi1 = poiList.get(position);
            poi1.setCardName(poi.getCardName());
        }
        if (holderDataList != null && position < holderDataList.size() && position >= 0) {
            // Precondition: the entry at this index is an RmkData, otherwise the cast throws; only
            // the name is copied, to both the POI and its card.
            RmkData rmkData = (RmkData) holderDataList.get(position);
            rmkData.cardName = poi.getCardName();
            notifyItemChanged(position);
        }
    }

    // 替换整个列表
    public void replacePois(List<PlayNewPoi> list) {
        setData(list);
    }

    public void refreshAll() {
        notifyItemRangeChanged(0, getItemCount());
    }

    public List<PlayNewPoi> getPoiList() {
        return poiList;
    }

    public PlayNewPoi getPoi(int position) {
        if (poiList != null && position < poiList.size() && position >= 0) {
            return poiList.get(position);
        }
        return null;
    }

    public PlayNewPoi removePoi(int position) {
        if (poiList != null && position < poiList.size() && position >= 0) {
            // The same index is removed from both lists. If holderDataList is unset, the POI is
            // still removed but nothing is notified.
            PlayNewPoi poi = poiList.remove(position);
            if (holderDataList != null && position >= 0 && position < getItemCount()) {
                holderDataList.remove(position);
                notifyItemRemoved(position);
            }
            return poi;
        }
        return null;
    }

    public void setData(List<PlayNewPoi> list) {
        // The caller's list object is kept as poiList, so later addPoi and removePoi calls change
        // that list too.
        this.poiList = list;
        DataConverter dataConverter = new DataConverter();
        dataConverter.c(poiList);
        List<BaseHolderData> holderDatas = dataConverter.d();
        setHolderList(holderDatas);
    }

    // 对于生成好的holderDatas, 推到adapter中
    public void setHolderList(List<BaseHolderData> list) {
        // Copying lets holderDataList be edited without touching the caller's list; null makes
        // getItemCount return zero.
        if (list == null) {
            holderDataList = null;
        } else {
            holderDataList = new ArrayList<>(list);
        }
        notifyDataSetChanged();

    }

    public void swapItem(int fromPosition, int toPosition) {
        // Both lists are swapped so they stay aligned; nothing is notified here, so the view
        // changes only after a later notify such as notifyItemMoved.
        Collections.swap(poiList, fromPosition, toPosition);
        Collections.swap(holderDataList, fromPosition, toPosition);
    }

    public void setOnClickCallback(OnClickCallback callback) {
        this.clickCallback = callback;
    }

    // 普通行程卡片是否可编辑
    public void setEditable(boolean isEdit) {
        this.editable = isEdit;
    }

    public void setOnDragCallback(OnDragCallback callback) {
        this.dragCallback = callback;
    }

    public interface OnClickCallback {
        void onItemClick(BaseViewHolder holder);
    }

    public interface OnDragCallback {
        void onItemLongPress(BaseViewHolder holder);
    }

}
