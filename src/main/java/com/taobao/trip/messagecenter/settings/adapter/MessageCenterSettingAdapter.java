package com.taobao.trip.messagecenter.settings.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.messagecenter.settings.model.MessageSwitchModel;
import com.taobao.trip.messagecenter.settings.presenter.MessageCenterSettingsPresenter;
import com.taobao.trip.messagecenter.settings.viewholder.MessageCenterSettingViewHolder;
import com.zenvelix.fast.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows of the notification settings screen: one switch row per MessageSwitchModel, the groups laid
 * out one after another with no divider after a group's last row. Turning a switch goes to the
 * presenter; rows are reported to the track listener when bound (exposure) and when switched
 * (click), with spm C "switch" and D the switch's biz type id.
 */
public class MessageCenterSettingAdapter extends RecyclerView.Adapter<MessageCenterSettingViewHolder> {

    /** Tracks the rows' exposure and switch clicks under the page's spm. */
    public interface TrackSpmListener {
        void onExposureTrack(View view, String eventId, String spmC, String spmD, Map<String, String> params);

        void onClickTrack(View view, String eventId, String spmC, String spmD, Map<String, String> params);
    }

    private final MessageCenterSettingsPresenter presenter;
    private final List<MessageSwitchModel> rows = new ArrayList<>();
    private final List<Boolean> groupEnds = new ArrayList<>();
    private TrackSpmListener trackSpmListener;
    private String source;
    private String title;

    public MessageCenterSettingAdapter(MessageCenterSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    /** Where the screen was opened from; sent with every tracking event. */
    public void setSource(String source) {
        this.source = source;
    }

    /** The title of a screen opened with its own switch list; sent with every tracking event. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** The switch list the screen was opened with; shown until update gives another. */
    public void setLocalData(List switchList) {
        update(switchList, null);
    }

    public void setTrackSpmListener(TrackSpmListener listener) {
        this.trackSpmListener = listener;
    }

    /**
     * Shows the switches of the groups in switchList (a list of lists of MessageSwitchModel); with a
     * non-empty bizTypeIds only those whose biz type id it holds. Empty groups leave no rows.
     */
    public void update(List switchList, Set<String> bizTypeIds) {
        rows.clear();
        groupEnds.clear();
        if (switchList != null) {
            for (Object group : switchList) {
                if (!(group instanceof List)) {
                    continue;
                }
                int before = rows.size();
                for (Object item : (List) group) {
                    if (item instanceof MessageSwitchModel
                            && (bizTypeIds == null || bizTypeIds.isEmpty() || bizTypeIds.contains(((MessageSwitchModel) item).bizTypeId))) {
                        rows.add((MessageSwitchModel) item);
                        groupEnds.add(false);
                    }
                }
                if (rows.size() > before) {
                    groupEnds.set(rows.size() - 1, true);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public MessageCenterSettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageCenterSettingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_center_setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageCenterSettingViewHolder holder, int position) {
        final MessageSwitchModel model = rows.get(position);
        holder.mTitleTv.setText(model.title);
        holder.mSubTitleTv.setText(model.subTitle);
        holder.mSubTitleTv.setVisibility(TextUtils.isEmpty(model.subTitle) ? View.GONE : View.VISIBLE);
        holder.mArrowImg.setVisibility(View.GONE);
        holder.mLine.setVisibility(groupEnds.get(position) ? View.GONE : View.VISIBLE);
        holder.mSwitchBtn.setOnSwitcherSwitchListener(null);
        holder.mSwitchBtn.setChecked(MessageSwitchModel.STATUS_ON.equals(model.status));
        holder.mSwitchBtn.setOnSwitcherSwitchListener(isOn -> {
            presenter.updateSwitch(model, isOn);
            if (trackSpmListener != null) {
                Map<String, String> params = trackParams(model);
                params.put("status", model.status);
                trackSpmListener.onClickTrack(holder.mSwitchBtn, "switch", "switch", model.bizTypeId, params);
            }
        });
        if (trackSpmListener != null) {
            trackSpmListener.onExposureTrack(holder.itemView, "switch", "switch", model.bizTypeId, trackParams(model));
        }
    }

    private Map<String, String> trackParams(MessageSwitchModel model) {
        Map<String, String> params = new HashMap<>();
        params.put("bizTypeId", model.bizTypeId);
        if (source != null) {
            params.put("source", source);
        }
        if (title != null) {
            params.put("title", title);
        }
        return params;
    }
}
