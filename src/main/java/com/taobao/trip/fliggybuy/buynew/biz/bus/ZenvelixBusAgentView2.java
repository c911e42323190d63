/*
 * Shows the agent name from the component fields as a single centered-style line framed by dashes,
 * and hides it when the name is empty. The view engine builds instances through CREATOR.
 * onCreateView inflates the root and caches the name view, which onBindData depends on, so
 * creation must precede binding.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.aac.ZenvelixAacBaseViewHolder;

public class ZenvelixBusAgentView2 extends ZenvelixAacBaseViewHolder {
    /**
     * The factory the view engine calls to make a new holder for this component type.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            return new ZenvelixBusAgentView2(viewEngine);
        }
    };

    private TextView agentNameView;

    public ZenvelixBusAgentView2(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bus_zenvelix_buy_agent_layout;
    }

    @Override
    public Class getViewModelClass() {
        // There is no view model, so data is read straight from the component fields.
        return null;
    }

    @Override
    public View getCornerTarget() {
        return mRootView;
    }

    @Override
    protected void onBindData(@NonNull IDMComponent component) {
        JSONObject fields = component.getFields();
        // Null fields leave the view's previous visibility and text unchanged.
        if(fields != null) {
            String agentName = fields.getString("agentName");
            if(!TextUtils.isEmpty(agentName)) {
                agentNameView.setVisibility(View.VISIBLE);
                // For example, agentName "ABC" is shown as "—— ABC ——".
                agentNameView.setText(String.format("—— %s ——", agentName));
            } else {
                agentNameView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View onCreateView(ViewGroup viewGroup) {
        inflateRootView(viewGroup);
        agentNameView = mRootView.findViewById(R.id.tv_bus_agent_name);
        return mRootView;
    }

    @Override
    public void bindView() {

    }
}
