/*
 * Builds and shows a dialog that lists checkable items, each carrying a numeric status, and passes
 * the selected items to a caller when the positive button is pressed. A caller constructs it,
 * calls builder() to inflate the layout and create the dialog, chains the title, content, button
 * and listener setters, and finally calls show(). The setters record flags that show() reads to
 * decide which title, buttons, backgrounds and divider become visible and which defaults fill the
 * gaps. Row clicks toggle a bean's status through the nested adapter and dim the positive button
 * while nothing counts as checked.
 */
package com.taobao.trip.commonui.widget.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.nineoldandroids.view.ViewHelper;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.alertdialog.bean.CheckListItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper around a platform Dialog; every setter returns this so calls can be chained.
 */
public class AlertCheckedDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private TextView titleView;
    private View   titleLine;
    private ListView listView;
    private Button negativeButton;
    private Button positiveButton;

    private ImageView dividerLine;

    private Display display;

    /**
     * Flags written by the setters and read only in show(), so the setters must all run before
     * show() for their layout choices to apply.
     */
    private boolean titleSet = false;
    private boolean contentSet = false;
    private boolean positiveSet = false;
    private boolean negativeSet = false;

    /**
     * Status values that setContent receives; the positive click uses them to select which beans
     * count as chosen.
     */
    private int[] checkedStatuses;
    private CheckListAdapter adapter;
    private LayoutInflater inflater;
    private OnCheckItemListener itemListener;

    /**
     * Keeps the default display so builder() can size the dialog to the screen width.
     */
    public AlertCheckedDialog(Context context){
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must run before any setter or show(), because those use the views and the dialog assigned
     * here. Each call inflates a fresh view and creates a new dialog.
     */
    public AlertCheckedDialog builder(){
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertcheckeddialog,null);

        // Get the custom dialog view
        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        titleLine = view.findViewById(R.id.line_title);
        // The title, its line, both buttons and the divider start hidden; show() and the setters
        // reveal only the parts that were configured.
        titleLine.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);

        listView = (ListView) view.findViewById(R.id.lv_content);
        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        dividerLine = (ImageView) view.findViewById(R.id.img_line);
        dividerLine.setVisibility(View.GONE);

        // Define the custom dialog
        dialog = new Dialog(context,R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // Calculate the width of the custom dialog
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Width is 85% of the screen width, truncated to an int; on a 1080-pixel-wide screen this
        // gives (int) 918.0 = 918 pixels, while the height wraps its content.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public void show(){
        // With neither a title nor content set, a default title is shown. When content is set
        // without a title, the title stays hidden.
        if(!titleSet && !contentSet){
            titleView.setText("提示");
            titleView.setVisibility(View.VISIBLE);
        }
        if(titleSet){
            titleView.setVisibility(View.VISIBLE);
        }
        if (contentSet) {
            // The adapter is attached only here, so content passed to setContent is not displayed
            // until show() runs.
            if (adapter != null && (listView != null)) {
                listView.setAdapter(adapter);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CheckListAdapter dataListAdapter = null;
                    // Once a footer is added, the ListView wraps the data adapter in a
                    // HeaderViewListAdapter, so it must be unwrapped to reach the
                    // CheckListAdapter.
                    if (listView != null && listView.getFooterViewsCount() > 0) {
                        HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) parent.getAdapter();
                        dataListAdapter = (CheckListAdapter) headerViewListAdapter.getWrappedAdapter();
                    } else {
                        dataListAdapter = (CheckListAdapter) parent.getAdapter();
                    }
                    // This skips the footer row: with 3 items the footer sits at position 3, which
                    // equals getCount(), so the click is ignored.
                    if (position >= dataListAdapter.getCount()) {
                        return;
                    }
                    CheckListItemBean itemBean = (CheckListItemBean) dataListAdapter.getItem(position);
                    if (itemBean == null) {
                        return;
                    }
                    // toggle between checked (1) and unchecked (2)
                    switch (itemBean.status) {
                        case 1:
                            itemBean.status = 2;
                            // set() also calls notifyDataSetChanged, so the clicked row redraws
                            // with its new checkbox state.
                            dataListAdapter.set(position, itemBean);
                            break;
                        case 2:
                            itemBean.status = 1;
                            dataListAdapter.set(position, itemBean);
                            break;
                    }
                    // Alpha only changes how the button looks; it stays clickable when dimmed.
                    float alpha = dataListAdapter.hasItemChecked() ? 1f : 0.5f;
                    if (positiveButton != null) {
                        ViewHelper.setAlpha(positiveButton, alpha);
                    }
                    if (itemListener != null) {
                        itemListener.onItemClick(itemBean);
                    }
                }
            });
        }
        // With no button configured, a single default button appears that only dismisses the
        // dialog.
        if (!positiveSet && !negativeSet) {
            positiveButton.setText("确定");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        if(positiveSet && negativeSet){
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setTextColor(Color.WHITE);
            positiveButton.setBackgroundResource(R.drawable.drawable_btn_right_press_shape);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
            dividerLine.setVisibility(View.VISIBLE);
            // This sets the starting dim state to match the current statuses; later row clicks
            // update it in the item click handler.
            float alpha = 0.5f;
            if (adapter != null && adapter.hasItemChecked()) {
                alpha = 1f;
            }
            ViewHelper.setAlpha(positiveButton, alpha);
        }

        // A lone button uses the single-button background instead of the left/right pair.
        if(positiveSet && !negativeSet){
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }


        if(!positiveSet && negativeSet){
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
        dialog.show();
    }

    /**
     * The list is copied into a new ArrayList, but the bean objects are shared, so status toggles
     * made by clicks are visible on the caller's beans. The footer is added only if builder() has
     * already created the ListView and the footer text is non-empty.
     */
    public AlertCheckedDialog setContent(List<CheckListItemBean> list,int[] checkedStatuses,String footer){
        contentSet = true;
        this.checkedStatuses = checkedStatuses;
        ArrayList<CheckListItemBean> datas = new ArrayList<CheckListItemBean>();
        if (list != null) {
            datas.addAll(list);
        }
        adapter = new CheckListAdapter(context, datas);
        if (listView != null && !TextUtils.isEmpty(footer)) {
            View view = inflater.inflate(R.layout.view_alertcheckeddialog_footer, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_footer_msg);
            textView.setText(footer);
            listView.addFooterView(view);
        }
        return this;
    }

    /**
     * set the title of the custom dialog
     * @param title the title
     * @return the custom dialog
     */
    public AlertCheckedDialog setTitle(String title){
        // This marks the title as set even when the text is empty, which changes how show()
        // decides whether to display the title.
        titleSet = true;
        if (TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            // The divider line under the title appears only when the title is non-empty.
            titleLine.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * make the custom dialog can or can't canceled when touch outing
     * @param cancel whether the dialog can be cancelled
     * @return the custom dialog
     */
    public AlertCheckedDialog setCancelable(boolean cancel){
        // Depends on builder() having created the dialog.
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * set the positive button and listener
     * @param text the positive button text
     * @param listener the positive button listener
     * @return current
     */
    public AlertCheckedDialog setPositiveButton(String text, OnCheckedListListener listener) {
        return setPositiveButton(text, false, listener);
    }

    /**
     * When isDisable is true, the button is disabled and no click listener is attached, so the
     * listener argument is ignored.
     */
    public AlertCheckedDialog setPositiveButton(final String text, boolean isDisable, final OnCheckedListListener listener) {
        positiveSet = true;
        positiveButton.setTextColor(Color.BLACK);
        if ("".equals(text)) {
            positiveButton.setText("确定");
        } else {
            positiveButton.setText(text);
        }

        OnSingleClickListener pListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Collects beans whose status appears in the checkedStatuses array given to
                // setContent; with no content set, an empty list is passed instead.
                List<CheckListItemBean> listItemBeen = adapter != null
                        ? adapter.getCheckedListData(checkedStatuses)
                        : new ArrayList<CheckListItemBean>();
                boolean blnCloseDialog = true;
                if (listener != null) {
                    // The listener's return value controls dismissal: returning false keeps the
                    // dialog open, for example so the caller can reject an empty selection.
                    blnCloseDialog = listener.getCheckedList(listItemBeen);
                }
                if (blnCloseDialog) {
                    dialog.dismiss();
                }
            }
        };
        if (isDisable) {
            positiveButton.setEnabled(false);
        } else {
            positiveButton.setOnClickListener(pListener);
        }
        return this;
    }

    /**
     * set the negative button and listener
     * @param text the negative button text
     * @param listener the negative button listener
     * @return the custom dialog
     */
    public AlertCheckedDialog setNegativeButton(String text, final View.OnClickListener listener) {
        // Unlike the positive button, this one always dismisses after running the optional
        // listener.
        negativeSet = true;
        negativeButton.setTextColor(Color.BLACK);
        if ("".equals(text)){
            negativeButton.setText("取消");
        }else {
            negativeButton.setText(text);
        }
        OnSingleClickListener pListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        };
        negativeButton.setOnClickListener(pListener);
        return this;
    }

    /**
     * Called once for each handled row click, after the status toggle and the positive-button
     * alpha update.
     */
    public AlertCheckedDialog setCheckItemListener(OnCheckItemListener listener) {
        this.itemListener = listener;
        return this;
    }

    public static interface OnCheckItemListener {
        void onItemClick(CheckListItemBean itemBean);
    }

    /**
     * The boolean returned by getCheckedList tells the positive click whether to dismiss the
     * dialog.
     */
    public static interface OnCheckedListListener {

        boolean getCheckedList(List<CheckListItemBean> beenList);
    }

    /**
     * Draws one checkbox row per bean and works as the shared store of item statuses. Status 1
     * means checked, 2 unchecked, 3 checked and locked, and 4 unchecked and unavailable.
     */
    public static class CheckListAdapter extends BaseAdapter {
        private Context context;
        private List<CheckListItemBean> items;
        private LayoutInflater inflater;

        public CheckListAdapter(Context context, List<CheckListItemBean> items) {
            this.context = context;
            this.items = items;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Returns beans in list order whose status matches any of the given values. The break adds
         * each bean at most once; for example, statuses {1, 3} over beans with statuses [1, 2, 3,
         * 4] yield the first and third beans.
         */
        public List<CheckListItemBean> getCheckedListData(int... status) {
            ArrayList<CheckListItemBean> checkedArrayList = new ArrayList<CheckListItemBean>();
            if (items != null) {
                for (CheckListItemBean itemBean : items) {
                    for (int s : status) {
                        if (s == itemBean.status) {
                            checkedArrayList.add(itemBean);
                            break;
                        }
                    }
                }
            }
            return checkedArrayList;
        }
        @Override
        public int getCount() {
            // A null list counts as empty, so nothing is drawn.
            return items != null ? items.size() : 0;
        }
        @Override
        public Object getItem(int position) {
            // There is no bounds check; the caller in show() filters out footer positions before
            // calling this.
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            CheckViewHolder holder;
            // View-holder recycling: a new row is inflated only when no convertView is supplied,
            // and otherwise the cached child views are reused.
            if (convertView == null) {
                holder = new CheckViewHolder();
                view = inflater.inflate(R.layout.view_alertcheckeddialog_check_item, null);
                holder.checkBox = (CheckBox) view.findViewById(R.id.cb_check_content);
                holder.textView = (TextView) view.findViewById(R.id.tv_check_content);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CheckViewHolder) view.getTag();
            }
            Object itemObject = getItem(position);
            if (itemObject instanceof CheckListItemBean) {
                CheckListItemBean itemBean = (CheckListItemBean) itemObject;
                holder.checkBox.setText(itemBean.checkContent);
                holder.textView.setText(itemBean.textContent);
                // These defaults describe status 1 and any status value not listed below: checked,
                // enabled, full alpha and black text.
                boolean checked = true;
                boolean enabled = true;
                float alpha = 1f;
                int color = context.getResources().getColor(R.color.black);
                switch (itemBean.status) {
                    case 2:
                        // unchecked
                        checked = false;
                        break;
                    case 3:
                        // checked and locked
                        enabled = false;
                        alpha = 0.5f;
                        break;
                    case 4:
                        // unchecked and unavailable
                        checked = false;
                        enabled = false;
                        color = context.getResources().getColor(R.color.color_text_gray);
                        break;
                }
                holder.checkBox.setChecked(checked);
                holder.checkBox.setEnabled(enabled);
                ViewHelper.setAlpha(holder.checkBox, alpha);
                holder.textView.setTextColor(color);
            }
            return view;
        }

        /**
         * Both freely checked (1) and locked checked (3) beans count, so a list with only locked
         * selections still lights the positive button.
         */
        public boolean hasItemChecked() {
            if (items != null) {
                for (CheckListItemBean itemBean : items) {
                    if (itemBean.status == 1 ||
                            itemBean.status == 3) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Finds the first bean with indexOf, which relies on equals; if that bean is not in the
         * list, the index is -1 and the list's set call will throw.
         */
        public void set(CheckListItemBean itemBean, CheckListItemBean itemBean1) {
            set(items.indexOf(itemBean), itemBean1);
        }

        /**
         * Replaces the bean in place and notifies the ListView to redraw.
         */
        public void set(int position, CheckListItemBean itemBean) {
            items.set(position, itemBean);
            notifyDataSetChanged();
        }

        static class CheckViewHolder {
            CheckBox checkBox;
            TextView textView;
        }
    }
}
