package com.taobao.trip.usercenter.commoninfos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.usercenter.commoninfos.adapter.MergeEditAdapter;
import com.taobao.trip.usercenter.commoninfos.model.CommonPassengerMergeVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The merge-edit page of a group of passengers that can be merged (a CommonPassengerMergeVo under
 * MERGE_VO_KEY): a title row with the passengers' names and the merge description, then one
 * option row per value in conflict, of which one is kept. Confirming closes the page with
 * RESULT_OK and the kept value in the MERGE_FIELD_KEY extra.
 */
public class UserCenterPassengerMergeEditFragment extends TripBaseFragment implements MergeEditAdapter.OnCheckBoxCheckedCallback {
    public static final String MERGE_VO_KEY = "mergeVo";
    public static final String MERGE_FIELD_KEY = "mergeField";

    /** A row of the merge-edit list: type 0 is a title, type 1 a checkable value. */
    public static class MergeEditListItem {
        public int type;
        public String title;
        public String value;
        public boolean checked;
        public boolean showDivider;
    }

    private final List<MergeEditListItem> mItems = new ArrayList<>();
    private MergeEditAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments();
        Object vo = args == null ? null : args.getSerializable(MERGE_VO_KEY);
        mItems.clear();
        if (vo instanceof CommonPassengerMergeVo) {
            mItems.addAll(buildItems((CommonPassengerMergeVo) vo));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(context);
        mAdapter = new MergeEditAdapter(context);
        mAdapter.setCallback(this);
        mAdapter.setItems(mItems);
        listView.setAdapter(mAdapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(context);
        confirm.setText("确认合并");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmMerge();
            }
        });
        root.addView(confirm);
        return root;
    }

    /** The title row, then one option row per merge field; the first option starts checked. */
    static List<MergeEditListItem> buildItems(CommonPassengerMergeVo vo) {
        List<MergeEditListItem> items = new ArrayList<>();
        MergeEditListItem title = new MergeEditListItem();
        title.type = 0;
        title.title = vo.getPassengerNames() == null ? vo.getMergeDesc()
                : vo.getMergeDesc() == null ? vo.getPassengerNames() : vo.getPassengerNames() + " " + vo.getMergeDesc();
        items.add(title);
        List<String> fields = vo.getMergeFields();
        if (fields != null) {
            for (int i = 0; i < fields.size(); i++) {
                MergeEditListItem option = new MergeEditListItem();
                option.type = 1;
                option.value = fields.get(i);
                option.checked = i == 0;
                option.showDivider = i < fields.size() - 1;
                items.add(option);
            }
        }
        return items;
    }

    /**
     * One value is kept: checking an option unchecks the others, and unchecking the kept one is
     * undone. A report that matches the stored state (a row being bound) changes nothing.
     */
    @Override
    public void onItemChecked(MergeEditListItem item, boolean checked) {
        if (item == null || item.type != 1 || item.checked == checked) {
            return;
        }
        if (checked) {
            for (MergeEditListItem other : mItems) {
                if (other.type == 1) {
                    other.checked = other == item;
                }
            }
        }
        mAdapter.setItems(mItems);
    }

    String checkedValue() {
        for (MergeEditListItem item : mItems) {
            if (item.type == 1 && item.checked) {
                return item.value;
            }
        }
        return null;
    }

    void confirmMerge() {
        Intent data = new Intent();
        data.putExtra(MERGE_FIELD_KEY, checkedValue());
        setFragmentResult(Activity.RESULT_OK, data);
        popToBack();
    }
}
