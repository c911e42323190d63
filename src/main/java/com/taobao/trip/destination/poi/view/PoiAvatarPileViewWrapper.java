/*
 * Shows a row of avatar images inside an AvatarPileView that is inflated from a layout into this
 * wrapper. setAvatarImages replaces the pile's children with one inflated circular image view per
 * URL and loads each URL through the Phenix image library.
 */
package com.taobao.trip.destination.poi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvelix.fast.R;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.trip.photoselect.widget.CircleZenvelixImageView;

import java.util.ArrayList;
import java.util.List;

public class PoiAvatarPileViewWrapper extends LinearLayout {

    /**
     * Number of avatars shown when the caller passes no count.
     */
    public static final int VISIBLE_COUNT = 3;

    private Context context;
    private AvatarPileView pileView;

    public PoiAvatarPileViewWrapper(Context context) {
        this(context, null);
    }

    public PoiAvatarPileViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View parent = LayoutInflater.from(context).inflate(R.layout.destination_poi_avatar_pile_group, this);
        pileView = (AvatarPileView) parent.findViewById(R.id.pile_view);
    }

    public void setAvatarImages(List<String> images) {
        setAvatarImages(images, VISIBLE_COUNT);
    }

    public void setAvatarImages(List<String> images, int visibleCount) {
        // Null or empty input returns early and leaves any avatars from an earlier call on screen.
        if (images == null || images.size() == 0) {
            return;

        }
        List<String> dataList;
        // A longer list is cut to a range near its end; subList returns a view backed by the
        // caller's list, not a copy.
        if (images.size() > visibleCount) {
            dataList = images.subList(images.size() - 1 - visibleCount, images.size() - 1);
        } else {
            dataList = new ArrayList<>(images);
        }
        // Old avatars are removed first so repeated calls do not pile up views.
        pileView.removeAllViews();

        for (int i = 0; i < dataList.size(); i++) {
            // Inflated without attaching so the pile's layout params apply, then added explicitly
            // below; the cast needs the item layout's root to be a CircleZenvelixImageView.
            CircleZenvelixImageView child = (CircleZenvelixImageView) LayoutInflater.from(context).inflate(R.layout.destination_avatar_pile_group_item, pileView, false);

            PhenixCreator creator = Phenix.A().F(dataList.get(i));
            creator.h(new CropCircleBitmapProcessor(15f, Color.WHITE));
            creator.y(child);

            pileView.addView(child);
        }

    }
}
