// Stand-in for com.anythink.basead.ui.VideoContainer of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class VideoContainer extends ViewContainer {
    public VideoContainer(android.content.Context context) { super(context); }
    public VideoContainer(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public VideoContainer(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
