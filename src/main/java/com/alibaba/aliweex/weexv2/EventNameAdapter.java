/*
 * Supplies the rows for the debug panel's event dialog as padded TextViews, one per event string,
 * reusing convertView when the list passes one back. getItem and getItemId both return the
 * position itself.
 */
package com.alibaba.aliweex.weexv2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class EventNameAdapter extends BaseAdapter {
    final MUSDebugPanel panel;
    final String[] events;

    EventNameAdapter(MUSDebugPanel ths, String[] eventNames) {
        panel = ths;
        events = eventNames;
    }

    @Override
    public int getCount() {
        return events.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The TextView needs a Context, which comes from the panel's activity field.
            convertView = new TextView(panel.activity);
        }
        ((TextView) convertView).setText(events[position]);
        convertView.setPadding(20, 20, 20, 20);
        return convertView;
    }
}
