/*
 * Renders tab content as a DXCTabViewPager whose height follows the engine's tab content height.
 * createView builds the pager, subscribes it to the "container"/"changeTabContent" event and sizes
 * it. renderView binds the model, sizes the pager again and applies the style's background color
 * the first time one is present. Every model maps to the same view type id.
 */
package com.taobao.android.container.render;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.eventbus.DXCEvent;
import com.taobao.android.container.eventbus.DXCEventCallback;
import com.taobao.android.container.layout.impl.view.DXCTabViewPager;
import com.taobao.android.container.model.DXCModel;

public class TabContentRender extends IDXCRender {
    public final static String RENDER_TYPE = "TabContentRender";

    private ContainerEngine engine;

    public TabContentRender(ContainerEngine engine) {
        super(engine);
        this.engine = engine;
    }

    @Override
    public View createView(ViewGroup parent, String viewType, Object object) {
        // Each created pager adds its own callback on the engine's event bus, and that callback
        // holds a reference to this view.
        DXCTabViewPager viewPager = new DXCTabViewPager(parent.getContext(), engine);
        registerHeightChanged(viewPager);
        resetHeight(viewPager);
        return viewPager;
    }

    private void initBackgroundColor(DXCModel model, DXCTabViewPager viewPager) {
        if (model == null || model.getStyleModel() == null || viewPager == null) {
            return;
        }
        String color = model.getStyleModel().getString("backgroundColor");
        if (!TextUtils.isEmpty(color)) {
            // The tag marks that a color was applied, so later binds with a different
            // backgroundColor leave the first color in place.
            if (viewPager.getTag(R.id.dxc_viewpager_background_color) == null) {
                int backgroundColor = 0;
                try {
                    // An unparseable color string leaves backgroundColor at 0, which is fully
                    // transparent, and the tag is still set.
                    backgroundColor = Color.parseColor(color);
                } catch (Exception e) {
                    //ignore
                }
                viewPager.setBackgroundColor(backgroundColor);
                viewPager.setTag(R.id.dxc_viewpager_background_color, color);
            }
        }
    }

    @Override
    public void renderView(DXCModel data, View view) {
        if (view instanceof DXCTabViewPager) {
            DXCTabViewPager viewPager = (DXCTabViewPager) view;
            // The data is bound before the height and color are applied.
            viewPager.bindData(data);
            resetHeight(view);
            initBackgroundColor(data, viewPager);
        }
    }


    private void registerHeightChanged(final View view) {
        engine.getDxcEventBus().registerEvent("container", "changeTabContent", new DXCEventCallback() {
            @Override
            public void eventCallback(String category, String name, DXCEvent event) {
                resetHeight(view);
            }
        });
    }

    /**
     * Reads the engine height on every call, so an event after a height change resizes the pager.
     * RecyclerView.LayoutParams with full parent width are created only when the view has no
     * params yet.
     */
    private void resetHeight(View view) {
        int height = engine.getTabContentHeight();
        if( view.getLayoutParams() == null ) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }else{
            // Existing params are edited in place, and only when the height differs.
            if( view.getLayoutParams().height != height){
                view.getLayoutParams().height = height;
            }
        }
    }

    @Override
    public String getViewTypeId(DXCModel model) {
        // The same constant is returned for every model, whatever its data, so all tab content
        // views share one type.
        return RENDER_TYPE;
    }

}
