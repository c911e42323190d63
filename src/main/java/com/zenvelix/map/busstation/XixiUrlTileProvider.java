/*
 * Builds tile image URLs by formatting zoom and tile coordinates into a fixed HTTP path, logging
 * the inputs and the result.
 */
package com.zenvelix.map.busstation;

import com.zenvelix.map.api.addon.TripUrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

import app.util.ConcatDebugLogger;
import app.util.FivePartBuilder;
import app.util.LogDebugWriter;

public class XixiUrlTileProvider extends TripUrlTileProvider {

    public XixiUrlTileProvider(int tileWidth, int tileHeight) {
        super(tileWidth, tileHeight);
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        LogDebugWriter.logDebugInt(FivePartBuilder.buildFiveParts("x: ", x, "; y: ", y, "; zoom: "), zoom, "XixiUrlTileProvider");
        String format = "http://tiles.example/public/map/%d/%d-%d-%d.png";
        // zoom fills both the first and last slots: x=3, y=5, zoom=4 gives the path 4/3-5-4.png.
        format = String.format(format, zoom, x, y, zoom);
        ConcatDebugLogger.logDebug("formatted is ", format, "XixiUrlTileProvider");
        URL url = null;
        try {
            url = new URL(format);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }
}
