/*
 * Turns a numbered marker layout into a Bitmap for map icons. One shared instance is kept, and
 * each getInstance call replaces its context with the caller's, so inflation uses the most recent
 * context. Every createMarkerBitmap inflates a fresh view, sets its texts, and renders it through
 * the drawing cache.
 */
package com.taobao.trip.journey.ui.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;

import mivevan.android.uniapi.UniApi;

public class MarkerBitmapNewFactory {

    private static MarkerBitmapNewFactory instance;
    private Context context;

    private MarkerBitmapNewFactory() {
        instance = this;
    }

    public static MarkerBitmapNewFactory getInstance(Context activity) {
        if (instance == null) {
            instance = new MarkerBitmapNewFactory();
        }
        MarkerBitmapNewFactory.instance.context = activity;
        return MarkerBitmapNewFactory.instance;
    }

    /**
     * Only the index text is displayed; the description view is always set to null.
     */
    public Bitmap createMarkerBitmap(final String index_name, final String des_name) {

        MarkerViewHolder holder_view = createViewHolder();
        holder_view.indexView.setText(index_name);
        holder_view.descView.setText(null);
        return getBitmap(holder_view.root);
    }

    private MarkerViewHolder createViewHolder() {
        MarkerViewHolder holder_view = new MarkerViewHolder();
        holder_view.root = (ViewGroup) View.inflate(context, R.layout.poi_marker_new_layout, null);
        holder_view.indexView = (TextView) holder_view.root.findViewById(R.id.journey_poi_no);
        holder_view.descView = (TextView) holder_view.root.findViewById(R.id.journey_poi_des_name);
        return holder_view;
    }


    public class MarkerViewHolder {
        private TextView indexView;
        private TextView descView;
        private ViewGroup root;
    }

    /**
     * Measuring with UNSPECIFIED lets the view take its natural size, which layout then applies
     * before drawing. The cache bitmap is copied so the result outlives the cache.
     */
    private Bitmap getBitmap(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            try {
                // Drops any earlier cache so the next build reflects the new text and size.
                view.destroyDrawingCache();
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.buildDrawingCache();
                try {
                    bitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                } catch (OutOfMemoryError exception) {
                    UniApi.getLogger().w("MarkerBitmapNewFactory", exception);
                    // On OutOfMemoryError, a retry uses ARGB_4444, which takes half the bytes per
                    // pixel; if that also fails, the outer catch logs it and null is returned.
                    bitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_4444, false);
                }

            } catch (Throwable e) {
                UniApi.getLogger().w("MarkerBitmapNewFactory", e);
            }
        }
        return bitmap;
    }

}
