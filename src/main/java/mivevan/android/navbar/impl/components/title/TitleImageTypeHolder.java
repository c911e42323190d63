package mivevan.android.navbar.impl.components.title;

import android.view.ViewGroup;
import android.view.ViewStub;

import com.zenvelix.fast.R;

import mivevan.android.navbar.impl.components.button.ZenvelixImageHandler;
import mivevan.android.navbar.util.ZenvelixScreenCalculate;
import mivevan.android.uikit.image.ZenvelixImageView;

public class TitleImageTypeHolder extends AbstractTitleHolder {

    private ZenvelixImageHandler imageHandler;

    TitleImageTypeHolder(ViewStub stub) {
        super(stub);
    }

    /**
     * The normal and white image views are driven together by ZenvelixImageHandler. Each gets a
     * transparent placeholder and a fixed scaled height of 50. adjustViewBounds lets the width
     * follow the image's aspect ratio.
     */
    @Override
    void initViews(ViewGroup container) {
        ZenvelixImageView normalView = container.findViewById(R.id.mivevan_titlebar_component_img_title);
        ZenvelixImageView whiteView = container.findViewById(R.id.mivevan_titlebar_component_white_img_title);
        this.imageHandler = new ZenvelixImageHandler(normalView, whiteView);
        normalView.setPlaceHoldImageResId(R.drawable.transparent);
        normalView.setAdjustViewBounds(true);
        normalView.getLayoutParams().height = ZenvelixScreenCalculate.scalePx(50);

        whiteView.setPlaceHoldImageResId(R.drawable.transparent);
        whiteView.setAdjustViewBounds(true);
        whiteView.getLayoutParams().height = ZenvelixScreenCalculate.scalePx(50);
    }

    /**
     * Inflates on access, so setting images builds this layout even before it is shown.
     */
    public ZenvelixImageHandler getImageHandler() {
        ensureInflated();
        return imageHandler;
    }
}
