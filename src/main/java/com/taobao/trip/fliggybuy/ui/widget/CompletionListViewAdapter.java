package com.taobao.trip.fliggybuy.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;

public class CompletionListViewAdapter extends BaseAdapter
{
    private static transient ISurgeon $surgeonFlag;

    /**
     * Sets the item margin from the fix type: types 0 and 2 get 6dp, types 1 and 3 get 0dp, and
     * any other type leaves the current margin unchanged.
     */
    final void applyItemMargin(Context ctx, CompletionEditText completionEditText, int type)
    {
        // When the dispatcher supports key "6", it runs instead of the body below, which is then
        // skipped.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, ctx, completionEditText, type});
            return;
        }
        if (type == 0 || type == 2)
        {
            completionEditText.setitemMargin(Utils.dip2px(ctx, 6.0F));
        }
        else if (type == 1 || type == 3)
        {
            completionEditText.setitemMargin(Utils.dip2px(ctx, 0.0F));
        }
    }

    @Override
    public int getCount()
    {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            throw null;
        }
        return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
    }

    @Override
    public Object getItem(int position)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            throw null;
        }
        return surgeon.surgeon$dispatch("2", new Object[]{this, position});
    }

    @Override
    public long getItemId(int position)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Long) surgeon.surgeon$dispatch("3", new Object[]{this, position});
        }
        // Falls back to the position as the id, so ids stay the same only while item order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (View) surgeon.surgeon$dispatch("5", new Object[]{this, position, convertView, parent});
        }
        LayoutInflater itemView = LayoutInflater.from(parent.getContext());
        itemView.inflate(R.layout.identity_info_item, null);
        throw null;
    }

    /**
     * Fix type 0. The click listener uses it to clear types 2 and 3, and applyItemMargin gives it
     * the same 6dp as type 2.
     */
    public static final int FIX_TYPE_NONE = 0;

}
