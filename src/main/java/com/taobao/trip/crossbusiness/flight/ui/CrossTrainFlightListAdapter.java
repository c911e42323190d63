/*
 * Binds a list of flight items into RecyclerView rows for a train-list flight page and reports
 * exposure and click events. setData or clearData replace the contents of one backing list in
 * place, then call notifyDataSetChanged. The base adapter then asks getContentItemCount for the
 * size, has onCreateContentViewHolder inflate a row, and has onBindContentViewHolder fill that
 * row's CrossTrainFlightListViewHolder. Clicks reach whatever OnItemClickListener is set at the
 * moment of the click. Each method except the constructor first checks $surgeonFlag. If
 * InstrumentAPI supports that method's key, the call goes to the dispatcher and the local body is
 * skipped.
 */
package com.taobao.trip.crossbusiness.flight.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.adapter.RecyclerHeaderFooterAdapter;
import com.taobao.trip.crossbusiness.flight.model.bean.FlightListItemData;
import com.taobao.trip.crossbusiness.flight.spm.CrossTrainFlightListSpm;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.RegexMatcher;
import app.util.TextAppendView;

public class CrossTrainFlightListAdapter extends RecyclerHeaderFooterAdapter {
    /**
     * Static dispatcher shared by all instances; every method except the constructor checks it
     * first.
     */
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    private CrossTrainFlightListFragment fragment;
    /**
     * Created once here and only mutated in place by setData and clearData. Holders index into it
     * by content position.
     */
    private List<FlightListItemData> dataList = new ArrayList();
    private LayoutInflater inflater;
    OnItemClickListener onItemClickListener;
    /**
     * Stays null until setExposureParams is called. It is passed unchanged to every per-item
     * exposure event.
     */
    private HashMap<String, String> exposureParams;
    /**
     * Page-level exposure parameters. setData fills them under the single key "trackParams".
     */
    private HashMap<String, String> trackParams = new HashMap<>();

    /**
     * The int is the content position the row had when it was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(FlightListItemData flightListItemData, int i);
    }

    /**
     * The RecyclerView goes to the header/footer base adapter. The inflater is built once here and
     * rebuilt lazily in onCreateContentViewHolder if it is missing.
     */
    public CrossTrainFlightListAdapter(Context context, RecyclerView recyclerView, CrossTrainFlightListFragment fragment) {
        super(recyclerView);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fragment = fragment;
    }

    /**
     * Empties the existing list rather than replacing it, so a list returned earlier by getData
     * also becomes empty.
     */
    public void clearData() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
        } else if (this.dataList != null) {
            this.dataList.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Counts only the data items. The positions later passed to onBindContentViewHolder index this
     * same list.
     */
    @Override
    public int getContentItemCount() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "5") ? ((Integer) iSurgeon.surgeon$dispatch("5", new Object[]{this})).intValue() : this.dataList.size();
    }

    /**
     * Returns the live backing list, not a copy. Edits made through it change what is shown, but
     * only after the caller triggers a refresh.
     */
    public List<FlightListItemData> getData() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "2") ? (List) iSurgeon.surgeon$dispatch("2", new Object[]{this}) : this.dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, onItemClickListener});
            return;
        }
        this.onItemClickListener = onItemClickListener;
    }

    public void setExposureParams(HashMap<String, String> exposureParams) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, exposureParams});
            return;
        }
        this.exposureParams = exposureParams;
    }

    @Override // com.taobao.trip.commonui.adapter.RecyclerHeaderFooterAdapter
    public void onBindContentViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, viewHolder, Integer.valueOf(i)});
            return;
        }
        // i is used directly as an index, so the content count and the list must stay in sync.
        final FlightListItemData flightListItemData = this.dataList.get(i);
        if (!(flightListItemData == null || viewHolder == null)) {
            CrossTrainFlightListViewHolder crossTrainFlightListViewHolder = (CrossTrainFlightListViewHolder) viewHolder;
            // Fires on every bind, including rebinds after scrolling, so one item can report
            // exposure more than once. The event id is the item spm with the position appended;
            // position 2 ends in "2".
            UniApi.g().trackExposure(CrossTrainFlightListSpm.LIST_PAGE_ITEM_SPM_D.getSpm() + i, "Train_List", CrossTrainFlightListSpm.LIST_PAGE_ITEM_SPM_D.getName(), this.exposureParams);
            crossTrainFlightListViewHolder.bindFlightTag(flightListItemData.attributeShowMap);
            // Null or empty values become "" so the previous row's text is cleared.
            crossTrainFlightListViewHolder.departTime.setText(!TextUtils.isEmpty(flightListItemData.getDepTimeShow()) ? flightListItemData.getDepTimeShow() : "");
            crossTrainFlightListViewHolder.arriveTime.setText(!TextUtils.isEmpty(flightListItemData.getArrTimeShow()) ? flightListItemData.getArrTimeShow() : "");
            crossTrainFlightListViewHolder.departTerminal.setText(!TextUtils.isEmpty(flightListItemData.getDepAirportShow()) ? flightListItemData.getDepAirportShow() : "");
            crossTrainFlightListViewHolder.arriveTerminal.setText(!TextUtils.isEmpty(flightListItemData.getArrAirportShow()) ? flightListItemData.getArrAirportShow() : "");
            crossTrainFlightListViewHolder.price.setText(!TextUtils.isEmpty(flightListItemData.getBestPrice()) ? flightListItemData.getBestPrice() : "");
            // Example: an empty or null list hides the number, model and divider. ["A", "B"] shows
            // "A" and "B" with the divider. ["A"] shows only "A" and hides the model and divider.
            if (flightListItemData.getFlightInfoShow() == null || flightListItemData.getFlightInfoShow().size() <= 0) {
                crossTrainFlightListViewHolder.airlineNum.setVisibility(View.GONE);
                crossTrainFlightListViewHolder.airlineModel.setVisibility(View.GONE);
                crossTrainFlightListViewHolder.airlineDivider.setVisibility(View.GONE);
            } else if (flightListItemData.getFlightInfoShow().size() > 1) {
                crossTrainFlightListViewHolder.airlineNum.setText(flightListItemData.getFlightInfoShow().get(0));
                crossTrainFlightListViewHolder.airlineNum.setVisibility(View.VISIBLE);
                crossTrainFlightListViewHolder.airlineModel.setText(flightListItemData.getFlightInfoShow().get(1));
                crossTrainFlightListViewHolder.airlineModel.setVisibility(View.VISIBLE);
                crossTrainFlightListViewHolder.airlineDivider.setVisibility(View.VISIBLE);
            } else {
                crossTrainFlightListViewHolder.airlineNum.setText(flightListItemData.getFlightInfoShow().get(0));
                crossTrainFlightListViewHolder.airlineNum.setVisibility(View.VISIBLE);
                crossTrainFlightListViewHolder.airlineDivider.setVisibility(View.GONE);
                crossTrainFlightListViewHolder.airlineModel.setVisibility(View.GONE);
            }
            if (crossTrainFlightListViewHolder.actTagArea != null) {
                // Activity tags are rebuilt from scratch each bind; without this, tags from
                // earlier rows would pile up in a recycled holder.
                if (crossTrainFlightListViewHolder.actTagArea.getChildCount() > 0) {
                    crossTrainFlightListViewHolder.actTagArea.removeAllViews();
                }
                if (flightListItemData.getActField() != null && flightListItemData.getActField().size() > 0) {
                    for (FlightListItemData.ActInfo actInfo : flightListItemData.getActField()) {
                        // Entries that are null or have empty text are skipped, so no blank tag
                        // view is added.
                        if (!(actInfo == null || TextUtils.isEmpty(actInfo.text))) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            TextView textView = new TextView(this.context);
                            textView.setText(actInfo.text);
                            // Tags are created in code at 10dip and share one background drawable.
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
                            if (!TextUtils.isEmpty(actInfo.color)) {
                                try {
                                    // A color string that cannot be parsed leaves the view at its
                                    // default text color.
                                    textView.setTextColor(Color.parseColor(actInfo.color));
                                } catch (IllegalArgumentException e) {
                                    // Keep the default text color when the value cannot be parsed.
                                }
                            }
                            textView.setBackgroundResource(R.drawable.cross_train_flight_list_tag);
                            textView.setLayoutParams(layoutParams);
                            crossTrainFlightListViewHolder.actTagArea.addView(textView);
                        }
                    }
                }
            }
            if (crossTrainFlightListViewHolder.airlineIcon != null) {
                // The icon is hidden with GONE when there is no URL, so it takes no space.
                if (!TextUtils.isEmpty(flightListItemData.airlineIcon)) {
                    crossTrainFlightListViewHolder.airlineIcon.setImageUrl(flightListItemData.airlineIcon);
                    crossTrainFlightListViewHolder.airlineIcon.setVisibility(View.VISIBLE);
                } else {
                    crossTrainFlightListViewHolder.airlineIcon.setVisibility(View.GONE);
                }
            }
            if (crossTrainFlightListViewHolder.fewTag != null) {
                // Example: "" or null is hidden before the regex runs. "3" passes isNumeric and is
                // shown as "3张". Any value that isNumeric rejects is hidden.
                if (TextUtils.isEmpty(flightListItemData.leftNum)) {
                    crossTrainFlightListViewHolder.fewTag.setVisibility(View.GONE);
                } else if (isNumeric(flightListItemData.leftNum)) {
                    TextAppendView.appendAndShow(new StringBuilder(), flightListItemData.leftNum, "张", crossTrainFlightListViewHolder.fewTag);
                    crossTrainFlightListViewHolder.fewTag.setVisibility(View.VISIBLE);
                } else {
                    crossTrainFlightListViewHolder.fewTag.setVisibility(View.GONE);
                }
            }
            if (crossTrainFlightListViewHolder.specialTag != null) {
                // isStop wins. If both isStop and isTransfer are "1", the stop label is shown. The
                // transfer label appears only when isStop is not "1" and isTransfer is "1".
                if (!TextUtils.isEmpty(flightListItemData.isStop) && flightListItemData.isStop.equals("1")) {
                    crossTrainFlightListViewHolder.specialTag.setText("经停");
                } else if (TextUtils.isEmpty(flightListItemData.isTransfer) || !flightListItemData.isTransfer.equals("1")) {
                    crossTrainFlightListViewHolder.specialTag.setText("");
                } else {
                    crossTrainFlightListViewHolder.specialTag.setText("中转");
                }
            }
            if (crossTrainFlightListViewHolder.specialCity != null) {
                // A null transferInfo and an empty city name both clear the text.
                if (flightListItemData.transferInfo != null && !TextUtils.isEmpty(flightListItemData.transferInfo.getTransferCityName())) {
                    crossTrainFlightListViewHolder.specialCity.setText(flightListItemData.transferInfo.getTransferCityName());
                } else {
                    crossTrainFlightListViewHolder.specialCity.setText("");
                }
            }
            if (crossTrainFlightListViewHolder.arriveTimeTag != null) {
                if (!TextUtils.isEmpty(flightListItemData.oneMoreShow)) {
                    crossTrainFlightListViewHolder.arriveTimeTag.setText(flightListItemData.oneMoreShow);
                } else {
                    crossTrainFlightListViewHolder.arriveTimeTag.setText("");
                }
            }
            if (crossTrainFlightListViewHolder.rootView != null) {
                // A new listener is attached on each bind. It captures this bind's item and
                // position, replacing the one set for the holder's previous row.
                crossTrainFlightListViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                        } else if (CrossTrainFlightListAdapter.this.onItemClickListener != null) {
                            CrossTrainFlightListAdapter.this.onItemClickListener.onItemClick(flightListItemData, i);
                        }
                    }
                });
            }
        }
    }

    @Override // com.taobao.trip.commonui.adapter.RecyclerHeaderFooterAdapter
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (CrossTrainFlightListViewHolder) iSurgeon.surgeon$dispatch("6", new Object[]{this, viewGroup, Integer.valueOf(i)});
        }
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        return new CrossTrainFlightListViewHolder(this.inflater.inflate(R.layout.train_flight_list_item, viewGroup, false));
    }

    /**
     * Copies the given items into the backing list rather than keeping the caller's list. list
     * must not be null, since ArrayList.addAll throws on null.
     */
    public void setData(List<FlightListItemData> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, list});
        } else if (this.dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(list);
            // Every link in the chain to the presenter's listData is checked. If any is missing,
            // trackParams keeps its previous value.
            if (!(this.fragment == null || this.fragment.mPresenter == null || this.fragment.mPresenter.listData == null)) {
                this.trackParams.put("trackParams", this.fragment.mPresenter.listData.getTrackerParams());
            }
            // The page-level exposure is sent once per setData call, unlike the per-item event
            // sent on each bind.
            UniApi.g().trackExposure("181.7406757.20210108.1000", "Train_List", "Page_Train_List_flightPage", this.trackParams);
            notifyDataSetChanged();
        }
    }

    // Whether the remaining ticket count consists of digits only.
    private boolean isNumeric(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        // The pattern also allows zero digits, but the adapter rejects empty strings before
        // calling this.
        return InstrumentAPI.support(iSurgeon, "8") ? ((Boolean) iSurgeon.surgeon$dispatch("8", new Object[]{this, str})).booleanValue() : RegexMatcher.matches("[0-9]*", str);
    }
}
