/*
 * Builds one clickable cross-sale row from a yellow-bar entry. It inflates the row layout, shows
 * the entry's icon URL and text, and fetches an optional tag image through Phenix into the small
 * hot icon. A tap on the row passes the entry's link and tracking fields to the callback. The full
 * constructor does all the setup, so the row is complete once it returns.
 */
package com.taobao.trip.commonbusiness.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonbusiness.netrequest.QueryTMSResourcesNet;

public class CrossSaleM01ItemView extends LinearLayout{
    private ZenvelixImageView resourceTypeIcon;
    private TextView resourceInfor;
    ImageView hotIcon;
    PaySuccessClickLinstener callback;
    private Context context;

    /**
     * This constructor inflates no layout, so the child view fields stay null and no click
     * handling is set.
     */
    public CrossSaleM01ItemView(Context context) {
        super(context);
    }

    public   CrossSaleM01ItemView(Context context, @NonNull final QueryTMSResourcesNet.CrossSaleYellowbar yellowbar, PaySuccessClickLinstener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        LayoutInflater.from(this.context).inflate(R.layout.item_cross_sale_m01_view, this);
        resourceTypeIcon = (ZenvelixImageView)this.findViewById(R.id.cross_sale_m01_iv);
        resourceInfor = (TextView)this.findViewById(R.id.cross_sale_m01_resource_info);
        hotIcon = (ImageView)this.findViewById(R.id.cross_sale_m01_hot_iv);
        // For a null entry the row keeps its inflated but empty layout and never becomes
        // clickable, because the return comes before the listener is attached.
        if(yellowbar == null) {
            return;
        }
        resourceTypeIcon.setImageUrl(yellowbar.iconImage);
        resourceInfor.setText(yellowbar.text);
        if(!TextUtils.isEmpty(yellowbar.tagImage)) {
            // The tag image loads asynchronously, so the hot icon stays as the layout defines it
            // until the success callback runs.
            PhenixCreator creator = Phenix.instance().load(yellowbar.tagImage);
            creator.succListener(new IPhenixListener<SuccPhenixEvent>() {
                @Override
                public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                    // The bitmap is set only when both the event and its drawable exist; otherwise
                    // the icon is left unchanged.
                    if(succPhenixEvent != null && succPhenixEvent.getDrawable() != null) {
                        hotIcon.setImageBitmap(succPhenixEvent.getDrawable().getBitmap());
                    }
                    return true;
                }
            });
            // A failed tag load only leaves the tag view without a click; the row keeps its own.
            creator.failListener(new IPhenixListener<FailPhenixEvent>() {
                @Override
                public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                    hotIcon.setClickable(false);
                    hotIcon.setOnClickListener(null);
                    return true;
                }
            });
            // The request starts only here, after both listeners are attached, so neither outcome
            // can be missed.
            creator.fetch();
        }
        setClickable(true);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // href wins over href_h5, and a tap with both empty does nothing. The callback is
                // used without a null check, so it must be non-null whenever an entry has a link.
                if (!TextUtils.isEmpty(yellowbar.href)) {
                    CrossSaleM01ItemView.this.callback.onPaySuccessItemClick(yellowbar.href , yellowbar.trackName ,yellowbar.hrefType ,yellowbar.trackArgs);
                } else if (!TextUtils.isEmpty(yellowbar.href_h5)) {
                    CrossSaleM01ItemView.this.callback.onPaySuccessItemClick(yellowbar.href_h5 , yellowbar.trackName ,yellowbar.hrefType ,yellowbar.trackArgs);
                }
            }
        });
    }
}
