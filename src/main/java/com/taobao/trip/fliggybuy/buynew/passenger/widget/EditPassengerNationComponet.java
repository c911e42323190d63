/*
 * Binds a nationality row. It shows the title, the current value and the placeholder from the
 * component fields. It also fills the page request inherited from EditPassengerTextComponet with a
 * list-select page name, a country type and its own request code. A tap opens that page through
 * observePageResult. The returned description is written back into the fields before notifyLinkage
 * passes the change on.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.widget;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.taobao.trip.eventcenter.OpenPageData;

/**
 * 选择国籍
 */
public class EditPassengerNationComponet extends EditPassengerTextComponet {

    public static final IViewHolderCreator nationCreator = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            return new EditPassengerNationComponet(viewEngine);
        }
    };

    public EditPassengerNationComponet(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    public void bindData() {
        // This must run first, because the parent sets the request action to 3 and the assignments
        // below add to the same pageData and pageBundle.
        super.bindData();
        if (fields != null) {
            setTextOrHide(titleView, fields.getString("title"));
            contentView.setText(fields.getString("value"));
            // pageBundle is a field that is kept across binds, so the putString below replaces the
            // earlier type instead of adding a second entry.
            pageData.bundle = pageBundle;
            // 选择国籍页面target参数为passenger_list_select type参数为country
            pageData.pageName = "passenger_list_select";
            pageBundle.putString("type", "country");
            pageData.requestCode = 1002;
            cardTipView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            contentView.setHint(fields.getString("placeholder"));
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    observePageResult(new Observer<OpenPageData>() {
                        @Override
                        public void onChanged(@Nullable OpenPageData openPageData) {
                            if (openPageData != null && openPageData.intent != null) {
                                Bundle extras = openPageData.intent.getExtras();
                                if (extras != null) {
                                    String desc = extras.getString("desc");
                                    String value = extras.getString("value");
                                    // The desc extra is what gets stored under value, so
                                    // contentView.setText on the next bind shows that text
                                    // directly.
                                    fields.put("value", desc);
                                    notifyLinkage();
                                }
                            }
                        }
                    });
                }
            });
        }
    }
}
