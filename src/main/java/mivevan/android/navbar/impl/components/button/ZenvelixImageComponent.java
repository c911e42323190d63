/*
 * A navigation bar button built from two ZenvelixImageViews, both 24dp and centered in the
 * component's layout, that are handed to a ZenvelixImageHandler. The setters pass URL, bitmap or
 * resource pairs straight to that handler. onRangeChange turns the bar's scroll offset into a
 * white-icon offset and sends it to the handler, together with the clickable state and
 * useWhiteIcon. updateTheme sets useWhiteIcon from the theme and then reapplies the current
 * offset.
 */
package mivevan.android.navbar.impl.components.button;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvelix.fast.R;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.navbar.components.AbstractLayoutComponent;
import mivevan.android.navbar.components.IZenvelixImageComponent;
import mivevan.android.navbar.thememanager.IZenvelixTheme;
import mivevan.android.uikit.image.ZenvelixImageView;
import mivevan.android.uniapi.UniApi;

public class ZenvelixImageComponent extends AbstractLayoutComponent implements IZenvelixImageComponent {

    /**
     * Set only in updateTheme; it is true only for a dark theme whose useWhiteIcon returns true.
     */
    private boolean useWhiteIcon = false;


    private ZenvelixImageHandler imageHandler;


    public ZenvelixImageComponent(Context context) {
        super(context);

        // The same pixel size is used for both views' width and height.
        int size = UiUtils.dip2px(context, 24);
        ZenvelixImageView imageView = new ZenvelixImageView(context);
        imageView.setPlaceHoldImageResId(R.drawable.transparent);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ZenvelixImageView overlapImageView = new ZenvelixImageView(context);
        overlapImageView.setPlaceHoldImageResId(R.drawable.transparent);
        overlapImageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        imageHandler = new ZenvelixImageHandler(imageView, overlapImageView);

        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(size, size);
        llp.gravity = Gravity.CENTER;
        mLayout.addView(imageView, 0, llp);
        // Both views are inserted at index 0, so overlapImageView ends up first and imageView is
        // drawn over it.
        mLayout.addView(overlapImageView, 0, llp);
    }

    /***** ZenvelixImageView *****/
    @Override
    public IZenvelixImageComponent setImageUrls(String imageUrl, String overlapImageUrl) {
        imageHandler.setImageUrls(imageUrl, overlapImageUrl);
        return this;
    }

    @Override
    public IZenvelixImageComponent setImageBitmaps(Bitmap imageBitmap, Bitmap overlapImageBitmap) {
        imageHandler.setImageBitmaps(imageBitmap, overlapImageBitmap);
        return this;
    }

    /**
     * Same as setImageBitmaps, but returns the concrete type for chaining.
     */
    public ZenvelixImageComponent setImageBitmap(Bitmap imageBitmap, Bitmap overlapImageBitmap) {
        setImageBitmaps(imageBitmap, overlapImageBitmap);
        return this;
    }

    public ZenvelixImageComponent setImageResource(int imageResId, int overlapImageResId) {
        imageHandler.setImageResIds(imageResId, overlapImageResId);
        return this;
    }

    @Override
    public void onRangeChange(float offset) {
        super.onRangeChange(offset);
        // With force-white on, the offset is inverted, so 0.25 becomes 0.75; with it off, 0 is
        // passed.
        float white_text_offset = isEnableForceWhiteText() ? (1.0f - offset) : 0f;
        imageHandler.setClickEnable(isClickEnable());
        imageHandler.applyOffset(white_text_offset, useWhiteIcon);
    }


    @Override
    public void updateTheme(IZenvelixTheme zenvelixTheme) {
        super.updateTheme(zenvelixTheme);

        boolean useWhiteIcon = false;
        // A Throwable from the theme is logged and the white icon stays off.
        if (zenvelixTheme != null && zenvelixTheme.isDarkTheme()) {
            try {
                useWhiteIcon = zenvelixTheme.useWhiteIcon();
            } catch (Throwable e) {
                UniApi.getLogger().w("ZenvelixImageComponent", e);
            }
        }

        this.useWhiteIcon = useWhiteIcon;
        // Reapplies the new flag at once through the same path a scroll takes.
        onRangeChange(getCurOffset());
    }


    /**
     * AutoService registers this builder as a ServiceLoader provider of
     * IZenvelixImageComponent.Builder.
     */
    @AutoService(IZenvelixImageComponent.Builder.class)
    public static class ZenvelixImageComponentBuilder implements IZenvelixImageComponent.Builder {
        @Override
        public IZenvelixImageComponent create(Context context) {
            return new ZenvelixImageComponent(context);
        }
    }
}
