/*
 * Turns the home data's section models into views, in model order, through the shared
 * SectionFactory. It then ends the pass with swapSections, so the sections used now become the
 * pool for the next call.
 */
package com.taobao.trip.usercenter.home.view.sectionlist;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class SectionProduce {
    private static transient ISurgeon $surgeonFlag;

    public static List<View> produceSections(TripBaseFragment fragment, List<UserCenterHomeData.SectionListBean> models) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (List) $surgeonFlag.surgeon$dispatch("1", new Object[]{fragment, models});
        }
        List<View> result = new ArrayList<>();
        SectionFactory factory = SectionFactory.getInstance();
        if (models != null) {
            for (int index = 0; index < models.size(); index++) {
                UserCenterHomeData.SectionListBean model = models.get(index);
                String sectionType = model.getType();
                String sectionId = model.getId();
                // A model with an empty type, or a section that is not a View, is skipped and gets
                // no setData.
                if (!TextUtils.isEmpty(sectionType)) {
                    ISection section = factory.obtainSection(fragment, sectionType);
                    if (section instanceof View) {
                        result.add((View) section);
                        // The view is added before binding, so if setData throws, the error is
                        // logged and the view still stays in the list.
                        try {
                            section.setData(sectionId, model.getData());
                        } catch (Exception e) {
                            UniApi.getLogger().e("SectionProduce", e);
                        }
                    }
                }
            }
        }
        // Runs even when models is null; that empties the pool, so the next call builds every
        // section anew.
        factory.swapSections();
        return result;
    }
}
