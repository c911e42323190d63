/*
 * Overlay that marks several detected codes on the camera preview with a dimmed mask and one
 * BreatheView per result. showMultiCodesGuide maps each result's rect centre from the detection
 * image to preview coordinates, adds markers, darkens the mask and starts each marker.
 * hideMaskLayer hides the markers and the container. Markers are tracked in breatheViews, which is
 * created lazily, and a later show call removes the tracked ones before adding new ones.
 */
package com.taobao.trip.scancode.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.zenvelix.fast.R;
import com.taobao.trip.scancode.common.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiCodesGuideContainer extends RelativeLayout {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Markers from the latest show call. It stays null until the first marker is added.
     */
    private List<BreatheView> breatheViews;
    private View maskLayout;
    private View maskView;

    public MultiCodesGuideContainer(Context context) {
        this(context, null);
    }

    public MultiCodesGuideContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Inflating with attachToRoot true returns the root, so maskLayout is this container
        // itself and the mask view is found among its children.
        maskLayout = LayoutInflater.from(getContext()).inflate(R.layout.scan_result_mask_layout, this, true);
        maskView = maskLayout.findViewById(R.id.scan_result_mask_view);
    }

    public void hideMaskLayer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Markers are set GONE and the list is emptied, then the whole container is hidden.
        if (breatheViews != null) {
            for (BreatheView view : breatheViews) {
                view.setVisibility(View.GONE);
            }
            breatheViews.clear();
        }
        setVisibility(GONE);
    }

    public void showMultiCodesGuide(MaScanResult[] maScanResults,
                                    int highConfirmImageWidth,
                                    int highConfirmImageHeight,
                                    boolean needSwap,
                                    int lowConfirmHeight,
                                    int lowConfirmWidth,
                                    int marginLeft,
                                    int marginTop,
                                    OnClickListener listener
    ) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, maScanResults, Integer.valueOf(highConfirmImageWidth), Integer.valueOf(highConfirmImageHeight), Boolean.valueOf(needSwap), Integer.valueOf(lowConfirmHeight), Integer.valueOf(lowConfirmWidth), Integer.valueOf(marginLeft), Integer.valueOf(marginTop), listener});
            return;
        }
        // Returns without any change when there are no results or any image or preview size is
        // zero or less.
        if (maScanResults == null
                || maScanResults.length < 1
                || highConfirmImageWidth <= 0
                || highConfirmImageHeight <= 0
                || lowConfirmWidth <= 0
                || lowConfirmHeight <= 0
        ) {
            return;
        }
        if (breatheViews != null) {
            // Markers added by an earlier call are removed before the new ones are placed.
            for (BreatheView view : breatheViews) {
                removeView(view);
            }
            breatheViews.clear();
        }
        setVisibility(VISIBLE);
        // Each result adds at most one marker. Results with no rect, or with a centre at 0 or
        // below on either axis, are skipped.
        for (MaScanResult maScanResult : maScanResults) {
            if (maScanResult.rect == null) {
                continue;
            }
            int cX = maScanResult.rect.centerX();
            int cY = maScanResult.rect.centerY();
            if (cX <= 0 || cY <= 0) {
                continue;
            }
            Point lowPoint;
            // Both calls pass the detection image as height then width and the preview as width
            // then height. With needSwap, the point is also rotated by 90 degrees.
            if (needSwap) {
                lowPoint = ImageUtils.convertPointRotated(
                        cX, cY,
                        highConfirmImageHeight, highConfirmImageWidth,
                        90,
                        lowConfirmWidth, lowConfirmHeight
                );
            } else {
                lowPoint = ImageUtils.convertPoint(
                        cX, cY,
                        highConfirmImageHeight, highConfirmImageWidth,
                        lowConfirmWidth, lowConfirmHeight
                );
            }
            BreatheView view = new BreatheView(getContext(), maScanResult, listener);
            // Each marker is a square whose side is the scan_result_qr_pos_width dimension in
            // pixels.
            int width = getResources().getDimensionPixelSize(R.dimen.scan_result_qr_pos_width);
            addView(view, new ViewGroup.LayoutParams(width, width));
            // Margins shift the preview point into this container's space. For example, a preview
            // point (300, 500) with margins (0, 120) gives (300, 620), and the marker later
            // centres itself there.
            view.attachPos(lowPoint.x + marginLeft, lowPoint.y + marginTop);
            if (breatheViews == null) {
                breatheViews = new ArrayList<>();
            }
            breatheViews.add(view);
        }
        // When no result produced a marker, the mask is not darkened and no marker is shown.
        if (breatheViews == null || breatheViews.size() < 1) {
            return;
        }

        {
            // This step has its own dispatch key, "2", checked separately from the method's key
            // "3".
            ISurgeon surgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon2, "2")) {
                surgeon2.surgeon$dispatch("2", new Object[]{this});
            } else if (maskView != null) {
                // Black at alpha 160 of 255 dims the preview to about 63 percent.
                maskView.setBackgroundColor(getResources().getColor(android.R.color.black));
                maskView.getBackground().setAlpha(160);
                maskView.setVisibility(VISIBLE);
            }
        }

        setVisibility(VISIBLE);
        if (breatheViews != null) {
            // Each marker positions itself after layout through its posted runnable.
            for (BreatheView breatheView : breatheViews) {
                breatheView.showAtPos();
            }
        }
    }
}
