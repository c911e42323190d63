/*
 * Adds a popup image bubble to a traffic home menu bar and positions it under one of the menu
 * items. createScoreBubbleTips builds an image view, starts an asynchronous image load into it and
 * wraps it in a new popup, dismissing any earlier one. showScoreTipsBubble anchors that popup to
 * the icon of the menu child at a given position, and dismissScoreTipsBubble hides it. Show and
 * dismiss do nothing until create has run, because both depend on the shared popupWindow field.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.crossbusiness.widget.SmartPopupWindow;
import com.taobao.trip.crossbusiness.widget.TrafficHomeMenuBar;

public class TrainHomeMenuBar extends TrafficHomeMenuBar {

    /**
     * Kept because the image view and popup are built later, outside the constructors.
     */
    private final Context context;
    /**
     * Holds only the most recent bubble; it stays null until createScoreBubbleTips runs.
     */
    private SmartPopupWindow popupWindow;

    public TrainHomeMenuBar(Context context) {
        super(context);
        this.context = context;
    }

    public TrainHomeMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TrainHomeMenuBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    public void createScoreBubbleTips(String imgUrl) {
        final ZenvelixImageView imageView = new ZenvelixImageView(context);
        // Both -2 values are WRAP_CONTENT, so the view has no fixed size until a bitmap arrives.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        imageView.setLayoutParams(layoutParams);
        PhenixCreator creator = Phenix.instance().load(imgUrl);
        creator.succListener((new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                // Only a success event that carries a bitmap resizes the view to 47 by 16 dp and
                // stretches the image with FIT_XY; otherwise the view stays empty.
                if (event != null && event.e() != null && event.e().getBitmap() != null) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    if (params != null) {
                        params.width = UIUtils.dip2px(47.0f);
                        params.height = UIUtils.dip2px(16.0f);
                    } else {
                        params = new FrameLayout.LayoutParams(UIUtils.dip2px(47.0f), UIUtils.dip2px(16.0f));
                    }
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(event.e().getBitmap());
                }
                return true;
            }
        }));
        creator.n();
        // The old popup is dismissed before its reference is overwritten, so it is not left on
        // screen with nothing able to close it.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // The popup is built but not shown here, and outside touches do not close it, so it goes
        // away only through dismissScoreTipsBubble or a later rebuild.
        popupWindow = SmartPopupWindow.Builder.build(context, imageView)
                .setOutsideTouchDismiss(false)
                .setAnimationStyle(R.style.bubble_show_hide).createPopupWindow();
    }

    public void dismissScoreTipsBubble() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showScoreTipsBubble(int pos) {
        // pos must be a valid index into the menu infos: with 3 items, pos 0 to 2 pass and pos 3
        // returns. The child count is only checked to be above zero, so getChildAt can still
        // return null, which is handled next.
        if (getMenuInfos() == null || getMenuInfos().size() <= 0 || pos < 0 || pos > (getMenuInfos().size() - 1) || getChildCount() <= 0) {
            return;
        }
        View v = getChildAt(pos);
        if (v == null) {
            return;
        }
        View v1 = v.findViewById(R.id.menu_item_icon);
        if (v1 == null) {
            return;
        }
        // The popup shows only if it was built and is not already showing, so repeated calls do
        // not re-anchor a visible bubble.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtAnchorView(v1, 3, 3, UIUtils.dip2px(34.0f), UIUtils.dip2px(3.0f));
        }
    }

}
