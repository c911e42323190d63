package com.zenvelix.photoselect.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zenvelix.picturecomment.data.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The media grid's adapter: square cells, horizentalNum to a row, over a list of media whose
 * selection is kept on each MediaInfo and in MediaUtils.
 */
public abstract class BaseMediaSelectorAdapter extends BaseAdapter {

    protected final Context context;
    protected ArrayList<MediaInfo> models;
    protected int horizentalNum = 4;
    protected int itemWidth;
    protected LinearLayout.LayoutParams itemLayoutParams;
    protected onGridClickListener listener;

    public BaseMediaSelectorAdapter(Context context, ArrayList<MediaInfo> models) {
        this.context = context;
        this.models = models == null ? new ArrayList<MediaInfo>() : models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public MediaInfo getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract ArrayList<MediaInfo> getItems();

    /** Sizes the cells so that horizentalNum of them, with their gaps, fill the width. */
    public abstract void setItemWidth(int width);

    public abstract void setListener(onGridClickListener listener);

    /** Shows these media, none of them selected. */
    public abstract void update(List<MediaInfo> items);

    /** Stops what the adapter still runs in the background. */
    public void destroy() {
    }
}
