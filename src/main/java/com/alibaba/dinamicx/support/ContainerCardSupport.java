/*
 * Applies a card's background image to an ImageView container through a CardBackgroundListener,
 * choosing the scale type first. GIF URLs get CENTER_CROP, and other URLs use the bgScaleType
 * setting looked up in a fixed table, falling back to FIT_XY. A view tag equal to the background
 * string skips reloading, and b clears that tag when the card view is unbound.
 */
package com.alibaba.dinamicx.support;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import com.alibaba.dinamicx.listener.CardBackgroundListener;
import com.alibaba.dinamicx.listener.ImageLoadListener;
import com.zenvelix.fast.R;
import com.tmall.wireless.tangram3.dataparser.concrete.Card;
import com.tmall.wireless.tangram3.dataparser.concrete.Style;
import com.tmall.wireless.tangram3.support.CardSupport;
import com.tmall.wireless.tangram3.util.Utils;

import java.util.Map;

public class ContainerCardSupport extends CardSupport {

    private CardBackgroundListener backgroundListener = null;

    public ContainerCardSupport(CardBackgroundListener listener) {
        this.backgroundListener = listener;
    }

    /**
     * Returns early with no listener, a container that is not an ImageView, or no card; nothing
     * loads when the style or its background string is missing or empty.
     */
    @Override
    public void a(View container, Card card) {
        if (backgroundListener == null || !(container instanceof ImageView) || card == null) {
            return;
        }

        Style style = card.k;
        if (style != null
                && !TextUtils.isEmpty(style.b)) {
            // skip if this background is already applied
            if ((container.getTag(R.id.dxc_card_bg) != null) &&
                    container.getTag(R.id.dxc_card_bg).equals(card.k.b)) {
                return;
            }

            if (card.k.b.endsWith(".gif")) {
                ((ImageView) container).setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                // A missing or unknown bgScaleType falls back to FIT_XY; for example "centerCrop"
                // maps to CENTER_CROP, while "center" is not in the table and gets FIT_XY.
                String key = card.k.d.getString("bgScaleType");
                if (scaleTypeMap.containsKey(key)) {
                    ((ImageView) container).setScaleType(scaleTypeMap.get(key));
                } else {
                    ((ImageView) container).setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
            backgroundListener.loadBackground(container, card.k.b, new ImageLoadListener() {


            });
        }
    }

    /**
     * Clearing the tag makes the next a call on this view load its background again, even for the
     * same URL; with no listener the tag is left as it is.
     */
    @Override
    public void b(View cardView, Card card) {
        if (backgroundListener == null || cardView == null) {
            return;
        }
        cardView.setTag(R.id.dxc_card_bg, null);
    }

    /**
     * Maps bgScaleType strings to ImageView scale types; only these four names are recognized.
     */
    private static final Map<String, ImageView.ScaleType> scaleTypeMap;
    static {
        // reading the field forces Utils class initialization
        int ignored = Utils.d;
        ArrayMap<String, ImageView.ScaleType> map = new ArrayMap<>();
        map.put("fitXY", ImageView.ScaleType.FIT_XY);
        map.put("centerInside", ImageView.ScaleType.CENTER_INSIDE);
        map.put("centerCrop", ImageView.ScaleType.CENTER_CROP);
        map.put("fitStart", ImageView.ScaleType.FIT_START);
        scaleTypeMap = map;
    }
}
