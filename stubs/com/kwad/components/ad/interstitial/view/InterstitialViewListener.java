// Stand-in for com.kwad.components.ad.interstitial.view.InterstitialViewListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.view;

/**
 * Every callback has an empty default body, so implementers override only the events they need.
 */
public interface InterstitialViewListener {
    default void onCloseClick() {}
    default void onVideoClick() {}
    default void onBlankAreaClick() {}
    default void onActionButtonClick() {}
    default void onBottomBarClick() {}
    default void onTitleBarClick() {}
    default void onAppNameClick() {}
    default void onTitleClick() {}
    default void onDescriptionClick() {}
    default void onLogoClick() {}
    default void onTouchLayoutCreated(com.kwad.sdk.widget.KSFrameLayout p0) {}
    default void onEndCardClick() {}
    default void onTouchChanged(boolean p0) {}
    default void onEndCardButtonClick() {}
    default void onEndCardAppInfoClick() {}
    default void onImageClick() {}
    default void onSoundChanged(boolean p0) {}
}
