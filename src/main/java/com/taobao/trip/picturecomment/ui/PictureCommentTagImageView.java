/*
 * Image view that loads a picture from a URL with Phenix, keeping the object returned by each load
 * in the view's tag so the next call can act on it first.
 */
package com.taobao.trip.picturecomment.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;

public class PictureCommentTagImageView extends AppCompatImageView {

    public PictureCommentTagImageView(Context context) {
        super(context);
    }

    public PictureCommentTagImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureCommentTagImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        // cancel the previous load still bound to this view
        if (getTag() instanceof PhenixTicket) {
            ((PhenixTicket) getTag()).a();
        }
        // Builds the load request for the given URL.
        PhenixCreator creator = Phenix.A().F(url);
        creator.H(R.drawable.ic_element_default);
        // The returned PhenixTicket becomes the view tag, which the instanceof check on the next
        // call depends on; if some other object is set as tag, that check skips it.
        setTag(creator.z(this, 1f));

    }
}
