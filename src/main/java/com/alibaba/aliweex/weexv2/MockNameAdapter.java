/*
 * Feeds the mock dialog by reading panel.mockNames directly, so the row count and labels reflect
 * the list at the moment the dialog draws. Rows are padded TextViews, reused when convertView is
 * supplied, and getItem and getItemId simply return the position.
 */
package com.alibaba.aliweex.weexv2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class MockNameAdapter extends BaseAdapter {
    final MUSDebugPanel panel;

    MockNameAdapter(MUSDebugPanel ths) {
        panel = ths;
    }

    @Override
    public int getCount() {
        return panel.mockNames.size();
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
            convertView = new TextView(panel.activity);
        }
        ((TextView) convertView).setText(panel.mockNames.get(position));
        convertView.setPadding(20, 20, 20, 20);
        return convertView;
    }
}
