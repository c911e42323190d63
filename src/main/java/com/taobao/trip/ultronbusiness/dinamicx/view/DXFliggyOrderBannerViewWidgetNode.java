/*
 * A DinamicX widget node that shows an order-list banner picture and, when a jump URL is set,
 * opens that URL in the web view page on tap. The engine makes nodes through Builder, fills the
 * two string attributes by their hashed keys (or copies them in onClone), then creates and renders
 * the view. Rendering reads only the two fields, so a node's output depends on nothing else.
 */
package com.taobao.trip.ultronbusiness.dinamicx.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.dinamicx.template.utils.DXHashUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;

import mivevan.android.uniapi.UniApi;

/**
 * The banner in the order list: a picture ("imageUrl") that opens its page ("jumpUrl") when
 * tapped.
 */
public class DXFliggyOrderBannerViewWidgetNode extends DXWidgetNode {
    /**
     * The keys are hashes of the attribute names and are compared in onSetStringAttribute, so the
     * template must use exactly "imageUrl" and "jumpUrl".
     */
    public static final long DXFLIGGYORDERBANNERVIEW_IMAGEURL = DXHashUtil.hash("imageUrl");
    public static final long DXFLIGGYORDERBANNERVIEW_JUMPURL = DXHashUtil.hash("jumpUrl");

    private String imageUrl;
    private String jumpUrl;

    @Override
    public DXWidgetNode build(Object builderParams) {
        return new DXFliggyOrderBannerViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        // Only a node of this type is copied from; for any other node the method returns before
        // the base class copies anything.
        if (!(widgetNode instanceof DXFliggyOrderBannerViewWidgetNode)) {
            return;
        }
        super.onClone(widgetNode, deepClone);
        imageUrl = ((DXFliggyOrderBannerViewWidgetNode) widgetNode).imageUrl;
        jumpUrl = ((DXFliggyOrderBannerViewWidgetNode) widgetNode).jumpUrl;
    }

    @Override
    protected void onSetStringAttribute(long key, String value) {
        if (key == DXFLIGGYORDERBANNERVIEW_IMAGEURL) {
            imageUrl = value;
        } else if (key == DXFLIGGYORDERBANNERVIEW_JUMPURL) {
            jumpUrl = value;
        } else {
            // Any other key goes to the base class, so the common attributes still apply.
            super.onSetStringAttribute(key, value);
        }
    }

    @Override
    protected View onCreateView(Context context) {
        return new ZenvelixRoundCornerImageView(context);
    }

    @Override
    protected void onRenderView(final Context context, View view) {
        if (!(view instanceof ZenvelixRoundCornerImageView)) {
            return;
        }
        ZenvelixRoundCornerImageView banner = (ZenvelixRoundCornerImageView) view;
        banner.setImageUrl(imageUrl);
        // A null or empty image URL hides the banner; GONE also frees its space in the layout.
        banner.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
        // With no jump URL the listener is set to null, which clears any listener an earlier
        // render put on this view.
        banner.setOnClickListener(TextUtils.isEmpty(jumpUrl) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The URL is read from the field when tapped and passed to the web view page under
                // the "url" extra.
                bundle.putString("url", jumpUrl);
                UniApi.getNavigator().openPage(context, "page://act_webview", bundle);
            }
        });
    }

    /**
     * Makes fresh, empty nodes for the engine; the build params are not used.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object builderParams) {
            return new DXFliggyOrderBannerViewWidgetNode();
        }
    }
}
