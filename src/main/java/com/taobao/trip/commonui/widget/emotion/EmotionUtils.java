/*
 * Draws a page indicator bitmap: one unselected marker per page in a row, with the drawable for
 * the selected page painted over its slot.
 */
package com.taobao.trip.commonui.widget.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class EmotionUtils {
    public static Bitmap drawNavigator( Context context, int pages, int selected, int markerID, int markerName ) {
        // Uses 6 px between markers.
        return drawNavigator( context, pages, selected, markerID, markerName, 6 );
    }

    public static Bitmap drawNavigator( Context context, int pages, int selected, int markerID, int markerName, int markerSpace ) {
        // Zero or negative page counts still draw one marker.
        int count = pages > 0 ? pages : 1;
        Drawable marker = context.getResources().getDrawable( markerName );
        int markerWidth = marker.getIntrinsicWidth();
        int markerHeight = marker.getIntrinsicHeight();

        // Each marker takes its width plus the spacing. Example: width 10, spacing 6 and 3 pages
        // give a 48 px wide bitmap.
        Bitmap bmp = Bitmap.createBitmap( ( markerWidth + markerSpace ) * count, markerHeight, Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( bmp );
        Bitmap marker_id = BitmapFactory.decodeResource( context.getResources(), markerID );

        for( int i = 0; i < count; i++ ) {
            canvas.drawBitmap( marker_id, ( markerWidth + markerSpace ) * i, 0, null );
        }

        // selected is 1-based. With width 10 and spacing 6, selected 2 spans x from 16 to 26.
        marker.setBounds( ( selected - 1 ) * ( markerWidth + markerSpace ), 0, ( markerWidth + markerSpace )
                * ( selected ) - markerSpace, markerHeight );
        marker.draw( canvas );

        return bmp;
    }
}
