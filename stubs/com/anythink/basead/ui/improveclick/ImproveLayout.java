// Stand-in for com.anythink.basead.ui.improveclick.ImproveLayout of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.improveclick;

/**
 * Keeps the five constructor arguments in protected fields for subclasses and takes its context
 * from the content view; buildLayoutParams always returns null here.
 */
public class ImproveLayout extends android.widget.FrameLayout {
    public ImproveLayout(android.content.Context context) { super(context); }
    public ImproveLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public ImproveLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    protected android.view.ViewGroup contentView;
    protected com.anythink.core.common.model.BaseAdInfo offer;
    protected com.anythink.core.common.model.AdCacheInfo requestConfig;
    protected int mode;
    protected com.anythink.basead.ui.improveclick.callback.ImproveClickCallback improveClickCallback;
    public ImproveLayout(android.view.ViewGroup contentView, com.anythink.core.common.model.BaseAdInfo offer, com.anythink.core.common.model.AdCacheInfo requestConfig, int mode, com.anythink.basead.ui.improveclick.callback.ImproveClickCallback improveClickCallback) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.offer = offer;
        this.requestConfig = requestConfig;
        this.mode = mode;
        this.improveClickCallback = improveClickCallback;
    }
    public android.view.ViewGroup.LayoutParams buildLayoutParams() { return null; }
}
