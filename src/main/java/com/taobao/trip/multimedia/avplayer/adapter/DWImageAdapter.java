/*
 * Loads a remote image into an ImageView through Phenix. It returns early on an empty URL, a null
 * view or a missing Phenix instance. Otherwise it reads the view's requested or measured size,
 * appends a webp suffix to the URL and registers a listener that puts the loaded bitmap into the
 * view.
 */
package com.taobao.trip.multimedia.avplayer.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.common.api.ImageUtils;
import com.taobao.trip.multimedia.avplayer.common.IDWImageAdapter;
import com.taobao.trip.multimedia.utils.DWLogUtils;
import com.taobao.trip.multimedia.utils.DWSystemUtils;

public class DWImageAdapter implements IDWImageAdapter {

    private static transient ISurgeon $surgeonFlag;

    @Override
    public void setImage(final String url, final ImageView view, String extra) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, url, view, extra});
            return;
        }
        if (Phenix.A() == null || TextUtils.isEmpty(url) || view == null) {
            return;
        }

        String httpUrl = url;

        if (InstrumentAPI.support($surgeonFlag, "2")) {
            httpUrl = (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, view, url});
        } else if (!TextUtils.isEmpty(url)) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                httpUrl = (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, view, url});
            } else {
                int reqHeight = 0;
                int reqWidth = 0;
                // Layout params give the size the view asked for, which may be MATCH_PARENT (-1)
                // or WRAP_CONTENT (-2); without params the measured size is used instead, and that
                // is 0 before layout.
                if (view.getLayoutParams() != null) {
                    reqHeight = view.getLayoutParams().height;
                    reqWidth = view.getLayoutParams().width;
                } else {
                    reqHeight = view.getHeight();
                    reqWidth = view.getWidth();
                }

                if (DWSystemUtils.isDebuggable()) {
                    DWLogUtils.logDebug("[DWImageAdapter] decideUrl---->url:" + url + "  width:" + reqWidth + "  height:" + reqHeight);
                }
                // The positive check leaves out those negative constants and zero: for example, a
                // width of -1 with a height of 200 skips this step.
                if (reqHeight > 0 && reqWidth > 0) {
                    ImageUtils.getBestCdnUrl(url, reqWidth, reqHeight);
                }

            }
        }

        // The suffix is added to whatever URL the steps above settled on, so "a.jpg" becomes
        // "a.jpg_.webp".
        PhenixCreator creator = Phenix.A().F(httpUrl + "_.webp");
        creator.S(new IPhenixListener<SuccPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(SuccPhenixEvent evt) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, evt});
                }
                // The bitmap is set only when the event and its e() result are non-null; the view
                // comes from the enclosing call.
                if (evt != null && evt.e() != null) {
                    view.setImageBitmap(evt.e().getBitmap());
                }
                return true;
            }
        });
        creator.n();
    }


}
