/*
 * Describes a tile layer and turns tile coordinates into a URL: getMergeUrl builds and caches a
 * template from url and type, and getTileUrl fills its x, y and z placeholders. Equality and
 * hashing use the public fields only, and the cached template is kept out of JSON serialization.
 */
package com.alibaba.ariver.commonability.map.app.data;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Arrays;

import app.util.BuilderJoin;

public class TileOverlay implements Serializable{
    // the tile url 
    public String url;

    // the tile type: 0 appends "/${z}/${x}-${y}-${z}.png" to the url, 1 uses the url as a template
    public int type;

    // the tile width 
    public int tileWidth;

    // the tile height
    public int tileHeight;

    // the tile overlay  ZIndex 
    public int zIndex;

    @JSONField(serialize = false)
    private String mMergeUrl;

    public String getMergeUrl() {
        if (type == 0) {
            if (TextUtils.isEmpty(mMergeUrl)) {
                // For example, url "tiles" becomes "tiles/${z}/${x}-${y}-${z}.png".
                mMergeUrl = BuilderJoin.appendAll(new StringBuilder(), url, "/${z}/${x}-${y}-${z}.png");
            }
            return mMergeUrl;
        } else if (type == 1) {
            if (TextUtils.isEmpty(mMergeUrl)) {
                mMergeUrl = url;
            }
            return mMergeUrl;
        }
        // Any other type has no template, so getTileUrl returns an empty string too.
        return "";
    }

    public String getTileUrl(int x,int y,int z) {
        String mergeUrl = getMergeUrl();
        if (!TextUtils.isEmpty(mergeUrl)) {
            String sx = String.valueOf(x);
            String sy = String.valueOf(y);
            String sz = String.valueOf(z);
            // Each dollar form is replaced before its bare brace form so no stray "$" remains;
            // with x=3, y=5, z=7, "tiles/${z}/${x}-${y}-${z}.png" becomes "tiles/7/3-5-7.png".
            String url = mergeUrl.replace("${x}", sx).replace("{x}", sx)
                    .replace("${y}", sy).replace("{y}", sy)
                    .replace("${z}", sz).replace("{z}", sz);
            return url;
        }

        return "";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{url, type, tileWidth, tileHeight, zIndex});
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o instanceof TileOverlay)) {
            TileOverlay t = (TileOverlay) o;
            return TextUtils.equals(this.url, t.url)
                    && this.type == t.type
                    && this.tileWidth == t.tileWidth
                    && this.tileHeight == t.tileHeight
                    && this.zIndex == t.zIndex;
        }

        return false;
    }

}
