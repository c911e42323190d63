/*
 * Weex image view whose destroy step calls a PhenixTicket stored in the view tag, if there is one.
 * Any error is printed and swallowed so teardown continues.
 */
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.alibaba.aliweex.AliWeex;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.ui.view.WXImageView;

import java.util.Objects;

public class AliWXImageView extends WXImageView implements Destroyable {

    public AliWXImageView(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
        try {
            // Only acts when the tag holds a PhenixTicket; with any other tag or no tag, destroy
            // does nothing.
            if (getTag() instanceof PhenixTicket) {
                PhenixTicket ticket = (PhenixTicket) getTag();
                ticket.a();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);

        // For Phenix drawables the only extra step is a non-null check on the AliWeex instance,
        // which throws NullPointerException when it is missing.
        if (drawable instanceof ReleasableBitmapDrawable) { // Phenix
            Objects.requireNonNull(AliWeex.getInstance());
            return;
        }
    }
}
