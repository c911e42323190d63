package mivevan.android.navbar.impl.components.button;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import mivevan.android.uikit.image.ZenvelixImageView;

/**
 * Drives a pair of stacked navbar images: the normal one and its white twin for dark or
 * transparent bars. The white image fades in as the offset goes from 0 to 1, and shows alone when
 * the theme asks for white icons; without a white image the normal one stays. A disabled button is
 * drawn at 60%.
 */
public class ZenvelixImageHandler {

    private final ZenvelixImageView normalView;

    private final ZenvelixImageView whiteView;

    private boolean hasWhiteImage;

    private boolean clickEnable = true;

    private float offset;

    private boolean useWhiteIcon;

    public ZenvelixImageHandler(ZenvelixImageView normalView, ZenvelixImageView whiteView) {
        this.normalView = normalView;
        this.whiteView = whiteView;
        apply();
    }

    public void setImageUrls(String normalUrl, String whiteUrl) {
        normalView.setImageUrl(normalUrl);
        hasWhiteImage = whiteUrl != null && !whiteUrl.isEmpty();
        whiteView.setImageUrl(hasWhiteImage ? whiteUrl : null);
        apply();
    }

    public void setImageBitmaps(Bitmap normalBitmap, Bitmap whiteBitmap) {
        normalView.setImageBitmap(normalBitmap);
        whiteView.setImageBitmap(whiteBitmap);
        hasWhiteImage = whiteBitmap != null;
        apply();
    }

    public void setImageDrawables(Drawable normalDrawable, Drawable whiteDrawable) {
        normalView.setImageDrawable(normalDrawable);
        whiteView.setImageDrawable(whiteDrawable);
        hasWhiteImage = whiteDrawable != null;
        apply();
    }

    public void setImageResIds(int normalResId, int whiteResId) {
        normalView.setImageResource(normalResId);
        hasWhiteImage = whiteResId != 0;
        if (hasWhiteImage) {
            whiteView.setImageResource(whiteResId);
        } else {
            whiteView.setImageDrawable(null);
        }
        apply();
    }

    public void setClickEnable(boolean clickEnable) {
        this.clickEnable = clickEnable;
        apply();
    }

    public void applyOffset(float offset, boolean useWhiteIcon) {
        this.offset = Math.max(0f, Math.min(1f, offset));
        this.useWhiteIcon = useWhiteIcon;
        apply();
    }

    private void apply() {
        float whiteShare = !hasWhiteImage ? 0f : (useWhiteIcon ? 1f : offset);
        float enabled = clickEnable ? 1f : 0.6f;
        normalView.setAlpha((1f - whiteShare) * enabled);
        whiteView.setAlpha(whiteShare * enabled);
        normalView.setVisibility(whiteShare < 1f ? View.VISIBLE : View.INVISIBLE);
        whiteView.setVisibility(whiteShare > 0f ? View.VISIBLE : View.INVISIBLE);
    }
}
