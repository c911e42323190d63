/*
 * Shows the departure cities of a recommendation dialog as rows and marks the row that equals the
 * selected city. When a row is clicked, it asks for recommendations for that city. The click sends
 * a request through the fusion bus. The callback parses the reply into a RecommendRS, hands it to
 * the recommendation view and closes the dialog; an exception while handling the reply closes the
 * dialog and hides the view. The adapter, the view and the dialog share state only through the
 * references given to the constructor.
 */
package com.taobao.trip.train.homenew.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.train.homenew.bean.RecommendRS;
import com.taobao.trip.train.homenew.view.LineRecommendDialog;
import com.taobao.trip.train.homenew.view.LineRecommendView;
import com.taobao.trip.train.netrequest.LineRecommendNet;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.ArrayList;

public class RecommendDialogAdapter extends RecyclerView.Adapter {
    /**
     * Every method here checks this first. When InstrumentAPI.support accepts it for that method's
     * id, the call goes to surgeon$dispatch with this and the arguments, and the local body is
     * skipped. The nested listener classes each declare their own flag, so their ids do not clash
     * with these.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Backs both getItemCount and binding. It must be non-null, because getItemCount calls size()
     * on it without a check, and position i indexes it directly.
     */
    private ArrayList<String> cities;

    /**
     * Compared with equals against each row's city. When it is null, no row gets the choose tag or
     * the choose background.
     */
    private String selectedCity;
    /**
     * Receives parsed results or is hidden. When it or dialog is null, a bound row gets no click
     * listener.
     */
    LineRecommendView recommendView;
    LineRecommendDialog dialog;

    /**
     * Keeps the caller's list reference as given, without copying it, so the adapter reads
     * whatever that list holds at bind time.
     */
    public RecommendDialogAdapter(ArrayList<String> cities, LineRecommendView recommendView, LineRecommendDialog dialog, String selectedCity) {
        this.cities = cities;
        this.recommendView = recommendView;
        this.dialog = dialog;
        this.selectedCity=selectedCity;
    }


    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return cities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // The cast runs before the dispatch check. On the local path onCreateViewHolder builds a
        // CityItem, so the cast holds there.
        CityItem item = (CityItem) viewHolder;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, item, i});
        } else {
            try {
                // Guards only the empty case; a position past the end still throws and is
                // swallowed by the outer catch.
                if (cities == null || cities.size() == 0) return;

                String city = cities.get(i);
                // Example: with cities [X, Y] and selectedCity Y, position 1 shows the tag and the
                // choose background, and position 0 hides the tag and gets the default background.
                // A null city always falls to the else branch.
                if(city!=null&&city.equals(selectedCity)){
                    item.chooseTag.setVisibility(View.VISIBLE);
                    // A failure to set the background is swallowed, so the city text below is
                    // still applied.
                    try{
                        item.background.setBackgroundResource( R.drawable.line_recommend_choose_bg);

                    }
                    catch (Exception e){ }
                    // Both branches handle the text the same way: a null or empty city hides the
                    // label instead of showing blank text.
                    if(!TextUtils.isEmpty(city)){
                        item.cityText.setVisibility(View.VISIBLE);
                        item.cityText.setText(city);
                    }
                    else{
                        item.cityText.setVisibility(View.GONE);
                    }
                }
                else{
                    item.chooseTag.setVisibility(View.GONE);
                    try{
                        item.background.setBackgroundResource( R.drawable.line_recommend_default_bg);

                    }
                    catch (Exception e){ }
                    if(!TextUtils.isEmpty(city)){
                        item.cityText.setVisibility(View.VISIBLE);
                        item.cityText.setText(city);
                    }
                    else{
                        item.cityText.setVisibility(View.GONE);
                    }
                }

                // The listener is replaced on each bind that gets past this check, so its closure
                // captures the city of the current position.
                if (recommendView == null || dialog == null) return;
                item.itemView.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        // Rechecked at click time because these package-private fields can be
                        // changed after binding.
                        if (recommendView == null || dialog == null) return;
                        // An empty row has nothing to query, so the dialog just closes.
                        if (TextUtils.isEmpty(city)) {
                            dialog.dismiss();
                            return;
                        }
                        try {
                            // The request carries only the departure city. The reply is typed
                            // through the Response class passed to MTopNetTaskMessage.
                            LineRecommendNet.Request request = new LineRecommendNet.Request();
                            request.setDepCity(city);
                            FusionMessage fusionMessage = new MTopNetTaskMessage<>(request, LineRecommendNet.Response.class);
                            fusionMessage.setFusionCallBack(new FusionCallBack() {
                                private static transient ISurgeon $surgeonFlag;

                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public void onFinish(FusionMessage fusionMessage) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "2")) {
                                        surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                                        return;
                                    }
                                    super.onFinish(fusionMessage);
                                    try {
                                        // Any exception here, including a null response or
                                        // malformed JSON, goes to the catch, which closes the
                                        // dialog and hides the view.
                                        LineRecommendNet.Response response = (LineRecommendNet.Response) fusionMessage.getResponseData();
                                        // getData() is JSON text that fastjson maps onto
                                        // RecommendRS through its setters, so the setter names fix
                                        // which keys are read.
                                        RecommendRS recommendRS = JSON.parseObject(response.getData(), RecommendRS.class);
                                        // A null parse result hides the view and returns without
                                        // setting data.
                                        if (recommendRS == null) {
                                            if (recommendView != null)
                                                recommendView.setVisibility(View.GONE);
                                            return;
                                        }
                                        // The view gets its data before the dialog closes.
                                        recommendView.setData(recommendRS);
                                        dialog.dismiss();

                                    } catch (Exception e) {
                                        dialog.dismiss();
                                        recommendView.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onStart() {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this});
                                        return;
                                    }
                                    super.onStart();

                                }

                                @Override
                                public void onFailed(FusionMessage fusionMessage) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "3")) {
                                        surgeon.surgeon$dispatch("3", new Object[]{this, fusionMessage});
                                        return;
                                    }
                                    super.onFailed(fusionMessage);
                                    // A failed request closes the dialog and leaves the view as it
                                    // was.
                                    dialog.dismiss();
                                }


                            });
                            // Sending happens inside the try, so an exception while building or
                            // sending also closes the dialog.
                            FusionBus.getInstance(StaticContext.context()).sendMessage(fusionMessage);
                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (CityItem) surgeon.surgeon$dispatch("1", new Object[]{this, viewGroup, position});
        }
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.line_recommend_city_choose, viewGroup, false);

        return new CityItem(view);
    }

    /**
     * Holds the three views of one row. They are looked up once per inflated layout, so binding
     * only sets visibility, background and text.
     */
    protected static class CityItem extends RecyclerView.ViewHolder {
        TextView cityText;
        RelativeLayout background;
        View chooseTag;

        public CityItem(@NonNull View itemView) {
            super(itemView);
            cityText = (TextView) itemView.findViewById(R.id.line_recommend_city_text);
            background = (RelativeLayout) itemView.findViewById(R.id.line_recommend_city_bg);
            chooseTag=itemView.findViewById(R.id.line_recommend_choose_tag);
        }
    }
}
