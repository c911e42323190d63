/*
 * Extends the rounded image view with loading from a URL through Phenix. setImageUrl builds a
 * request from the URL and adds the placeholder resource when one was set. It stores the value
 * returned by z(this, 1f) as the view tag. setPlaceholder must therefore come before setImageUrl
 * to affect that load. Each method first offers the call to the $surgeonFlag hook.
 */
package com.zenvelix.commonui.roundrect;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;

public class ZenvelixRoundCornerImageView extends RoundCornerImageView {
    private static transient ISurgeon $surgeonFlag;
    /**
     * -1 means no placeholder, and any value from 0 up is passed to H.
     */
    private int placeholderRes = -1;
    public ZenvelixRoundCornerImageView(Context context) {
        super(context);
    }

    public void setImageUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, url});
            return;
        }
        // An earlier tag of type PhenixTicket has a() called before the next request is built; the
        // instanceof check alone already excludes null.
        if (getTag() != null && getTag() instanceof PhenixTicket) {
            ((PhenixTicket)getTag()).a();
        }
        PhenixCreator creator = Phenix.A().F(url);
        if(placeholderRes > -1){
            creator.H(placeholderRes);
        }
        // The tag holds the returned value for the next setImageUrl call, overwriting any tag set
        // elsewhere on this view.
        setTag(creator.z(this, 1f));
    }

    public void setPlaceholder(int resId){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, resId});
            return;
        }
        placeholderRes = resId;
    }

    public ZenvelixRoundCornerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenvelixRoundCornerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
