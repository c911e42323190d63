package com.taobao.trip.crossbusiness.buslist.bindingadapter;

import android.text.TextUtils;
import android.view.View;

import com.taobao.trip.crossbusiness.buslist.repository.BusListSearchNet;
import com.taobao.trip.crossbusiness.buslist.ui.BusListRecommendView;
import com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel;

import java.util.List;
import java.util.Map;

/**
 * Binding adapters of the bus list rows and of the recommendation view.
 */
public class BusListItemAdapter {

    public static void setViewModel(BusListRecommendView view, BusListSearchViewModel viewModel) {
        view.setViewModel(viewModel);
    }

    /**
     * A tap on the line's tag at the index shows the toast of that tag's definition; a tag with no
     * toast, or a missing tag, takes no taps.
     */
    public static void tagClick(View view, BusListSearchNet.BusListBean.BusLinesBean line,
                                final BusListSearchViewModel viewModel, int index) {
        final String toast = tagToast(line, viewModel, index);
        if (TextUtils.isEmpty(toast)) {
            view.setOnClickListener(null);
            view.setClickable(false);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.getEventCenter() != null) {
                    viewModel.getEventCenter().showToast(toast);
                }
            }
        });
    }

    private static String tagToast(BusListSearchNet.BusListBean.BusLinesBean line, BusListSearchViewModel viewModel, int index) {
        if (line == null || viewModel == null || viewModel.getBusListData() == null) {
            return null;
        }
        List<String> tags = line.getTags();
        Map<String, BusListSearchNet.BusListBean.TagDefineBean> defines = viewModel.getBusListData().getTagDefines();
        if (tags == null || index >= tags.size() || defines == null) {
            return null;
        }
        BusListSearchNet.BusListBean.TagDefineBean define = defines.get(tags.get(index));
        return define == null ? null : define.getToast();
    }
}
