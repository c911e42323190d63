/*
 * Text widget node that renders like its parent and then, if a font URL was set, downloads that
 * font through HomeDownloadManager and applies it as the TextView's typeface. Two paths reach the
 * view. onDownloadFinish builds the Typeface from the downloaded file for its own view and posts a
 * HomeTinyEventBus event carrying the path. onDownloadCached registers a handler under the same
 * "dx_fli_remote_font_download-" + url name and applies the path from that event. On both paths
 * setTypeface is posted to the view so that it runs on the UI thread. Attributes arrive through
 * onSetStringAttribute, and onClone copies them into new nodes.
 */
package com.taobao.trip.home.dinamicx.widgetnode;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyEventBus;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyRunnable;
import com.taobao.trip.home.utils.HomeDownloadManager;

import mivevan.android.uniapi.UniApi;

public class DXFliRemoteFontTextViewWidgetNode extends DXTextViewWidgetNode {

    /**
     * Static hook; when InstrumentAPI.support accepts it for a method's key, that method hands its
     * arguments to the hook and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    private String fontName;
    /**
     * Remote font address; when it is null or empty, onRenderView starts no download and the text
     * keeps the typeface it got from super.
     */
    private String fontUrl;

    @Override
    public DXWidgetNode build(Object builderParams) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, builderParams});
        }
        // A fresh node starts with null fontName and fontUrl; they are filled in later by
        // onSetStringAttribute or onClone.
        return new DXFliRemoteFontTextViewWidgetNode();
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, context, view, eventId});
            return;
        }
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onClone(DXWidgetNode oldWidgetNode, boolean isOnlyCloneProperty) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, oldWidgetNode, isOnlyCloneProperty});
            return;
        }
        // When the source is not this type, nothing is copied at all, not even the base properties
        // handled by super.onClone.
        if (oldWidgetNode != null && oldWidgetNode instanceof DXFliRemoteFontTextViewWidgetNode) {
            super.onClone(oldWidgetNode, isOnlyCloneProperty);
            DXFliRemoteFontTextViewWidgetNode node = (DXFliRemoteFontTextViewWidgetNode) oldWidgetNode;
            fontName = node.fontName;
            fontUrl = node.fontUrl;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, context});
        }
        UniApi.getLogger().d("DXFliRemoteFontTextViewWidgetNode", "onRenderView");
        return super.onCreateView(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, changed, l, t, r, b});
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context, view});
            return;
        }
        UniApi.getLogger().d("DXFliRemoteFontTextViewWidgetNode", "onRenderView");
        // Normal text rendering runs before the font check, so text and style are in place even
        // when no font is downloaded or the download fails.
        super.onRenderView(context, view);
        if (TextUtils.isEmpty(fontUrl)) {
            return;
        }

        // The anonymous listener captures this node and the rendered view, so every callback
        // targets the view passed to this render call.
        HomeDownloadManager.getInstance().download(new HomeDownloadManager.IDownloadListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public String getUrl() {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "1")) {
                    return (String) listenerSurgeon.surgeon$dispatch("1", new Object[]{this});
                }
                // The field is read when the manager asks for it, so the manager gets fontUrl as
                // it is at that moment.
                return fontUrl;
            }

            public void onDownloadCached(String url, int status, String message) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "4")) {
                    listenerSurgeon.surgeon$dispatch("4", new Object[]{this, url, status, message});
                    return;
                }
                // wait for the download event of this url and apply the font then
                HomeTinyEventBus.getInstance().register("dx_fli_remote_font_download-" + url, new HomeTinyRunnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run(final Object data) {
                        ISurgeon runnableSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(runnableSurgeon, "1")) {
                            runnableSurgeon.surgeon$dispatch("1", new Object[]{this, data});
                            return;
                        }
                        // The handler removes its name from the bus before it checks the data, so
                        // an event without a String path still ends the wait.
                        HomeTinyEventBus.getInstance().unregister("dx_fli_remote_font_download-"
                                + url);
                        // Only a String in data is treated as a font file path; the event from
                        // onDownloadError sets no data, so no font is applied on that path.
                        if (view instanceof TextView
                                && data instanceof String) {
                            String filePath = (String) data;
                            UniApi.getLogger().d("DXFliRemoteFontTextViewWidgetNode", "ACTION_FONT_DOWNLOAD_EVENT url:" + url + ", path: " + data);
                            // The Typeface is built on whichever thread delivers the event; only
                            // the tag and setTypeface go through textView.post.
                            final Typeface typeface = Typeface.createFromFile(filePath);
                            final TextView textView = (TextView) view;
                            textView.post(new Runnable() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void run() {
                                    ISurgeon postSurgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(postSurgeon, "1")) {
                                        postSurgeon.surgeon$dispatch("1", new Object[]{this});
                                        return;
                                    }
                                    // The tag value 2 under dx_textview_font_tag is written in the
                                    // same UI-thread step as the typeface.
                                    textView.setTag(R.id.dx_textview_font_tag, Integer.valueOf(2));
                                    textView.setTypeface(typeface);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onDownloadProgress(int progress) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "2")) {
                    // When no hook takes the call, this callback does nothing.
                    listenerSurgeon.surgeon$dispatch("2", new Object[]{this, progress});
                }
            }

            @Override
            public void onDownloadError(String url, int errorCode, String errorMessage) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "5")) {
                    listenerSurgeon.surgeon$dispatch("5", new Object[]{this, url, errorCode, errorMessage});
                    return;
                }
                // A failure still posts under the same name, so handlers that onDownloadCached
                // registered for this url are released instead of left waiting.
                HomeTinyEventBus.TinyEvent event = new HomeTinyEventBus.TinyEvent();
                event.name = "dx_fli_remote_font_download-" + url;
                HomeTinyEventBus.getInstance().post(event);
            }

            @Override
            public void onDownloadFinish(final String url, final String path) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "3")) {
                    listenerSurgeon.surgeon$dispatch("3", new Object[]{this, url, path});
                    return;
                }
                // This listener's own view gets the font directly here; the event posted below
                // serves handlers registered through onDownloadCached.
                if (view instanceof TextView) {
                    UniApi.getLogger().d("DXFliRemoteFontTextViewWidgetNode", "onDownloadFinish");
                    final Typeface typeface = Typeface.createFromFile(path);
                    final TextView textView = (TextView) view;
                    textView.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon postSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(postSurgeon, "1")) {
                                postSurgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            textView.setTag(R.id.dx_textview_font_tag, Integer.valueOf(2));
                            textView.setTypeface(typeface);
                        }
                    });
                }
                // The event is posted even when the view is not a TextView, so waiting handlers
                // get the path in every case.
                HomeTinyEventBus.TinyEvent event = new HomeTinyEventBus.TinyEvent();
                event.name = "dx_fli_remote_font_download-" + url;
                event.data = path;
                HomeTinyEventBus.getInstance().post(event);
            }
        });
    }

    @Override
    protected void onSetStringAttribute(long key, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, key, value});
            return;
        }
        // Only these two keys are handled here: the first stores fontName, the second fontUrl, and
        // any other key goes to DXTextViewWidgetNode.
        if (key == 2639694824232449600L) {
            fontName = value;
        } else if (key == 4842111561846385521L) {
            fontUrl = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }

    public static class Builder implements IDXBuilderWidgetNode {

        private static transient ISurgeon $surgeonFlag;

        @Override
        public DXWidgetNode build(Object builderParams) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, builderParams});
            }
            // Like build on the node itself, each call returns a new node with empty font fields,
            // ready for its attributes to be set.
            return new DXFliRemoteFontTextViewWidgetNode();
        }
    }

}
