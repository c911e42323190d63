/*
 * Shows a bottom-anchored, full-width dialog that lists recommendation items in a four-column
 * grid. The constructor inflates the layout, stores its arguments and builds the grid through
 * initView. It then makes the layout the dialog's content and pins the window to the bottom. The
 * items, the LineRecommendView, the page name and the dialog itself all go to
 * RecommendDialogAdapter. A click on the content root, the close icon or the background view
 * dismisses the dialog.
 */
package com.taobao.trip.train.homenew.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.train.homenew.adapter.RecommendDialogAdapter;

import java.util.ArrayList;

public class LineRecommendDialog extends Dialog {
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    private LineRecommendView recommendView;
    private View contentView;
    private ArrayList<String> itemList;
    private IconFontTextView closeIcon;
    private RecyclerView recyclerView;
    private View backgroundView;
    private String sourcePage;

    public LineRecommendDialog(Context context, LineRecommendView recommendView, ArrayList<String> itemList,String page) {
        super(context, R.style.ActionSheetDialogStyle);
        // The layout is inflated with a null parent, so its root's own layout params are not
        // applied; the window params set below decide size and position.
        contentView = LayoutInflater.from(context).inflate(R.layout.home_new_line_recommend_dialog, null);

        // A click on the content root that no child handles dismisses the dialog.
        contentView.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"1")){
                    $surgeonFlag.surgeon$dispatch("1",new Object[]{this,v});
                    return;
                }
                dismiss();
            }
        });
        // These fields must be set before initView, which reads context, itemList, recommendView
        // and sourcePage to build the grid and its adapter.
        this.context = context;
        this.recommendView = recommendView;
        this.itemList = itemList;
        this.sourcePage=page;

        initView();
        // initView runs before setContentView because it looks its views up in contentView
        // directly rather than through the dialog.
        setContentView(contentView);
        final Window dialogWindow = this.getWindow();
        final WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Bottom gravity, MATCH_PARENT width and WRAP_CONTENT height together make the dialog a
        // full-width sheet sized to its content.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }

    private void initView(){
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            return;
        }
        recyclerView = (RecyclerView)contentView.findViewById(R.id.home_new_line_recommend_dialog_gl);
        closeIcon = (IconFontTextView) contentView.findViewById(R.id.close_home_new_line_recommend_dialog);
        backgroundView = contentView.findViewById(R.id.bg_home_new_line_recommend_dialog_view);
        // The grid has four columns, runs vertically and is not reversed. For example, six items
        // fill one row of four and a second row of two.
        GridLayoutManager layoutManager = new GridLayoutManager(context,4,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        RecommendDialogAdapter adapter = new RecommendDialogAdapter(itemList,recommendView,this,sourcePage);
        recyclerView.setAdapter(adapter);
        // The close icon and the background view both dismiss the dialog, just as the content root
        // does.
        closeIcon.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"1")){
                    $surgeonFlag.surgeon$dispatch("1",new Object[]{this,v});
                    return;
                }
                dismiss();
            }
        });
        backgroundView.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"1")){
                    $surgeonFlag.surgeon$dispatch("1",new Object[]{this,v});
                    return;
                }
                dismiss();
            }
        });
    }
}
