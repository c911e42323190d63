/*
 * Builds a two-pane filter panel: a tab list on the left, a right pane that slides between two
 * list layouts to drill into nested option groups, and a horizontally scrolling strip of chip
 * buttons for current selections. An ExpandableFilterAdapter supplies ExpandableItemInfo nodes for
 * each parent, and the view caches them in each node's subItems and in the tab adapter's data set.
 * Toggling an option flips currCheck against defCheck; selectItem and deselectItem keep the chip
 * strip and each parent's checkRecord in step, and records climb to the tab roots, whose
 * changeCount drives the tab markers and the clear button. A data-set change resets everything,
 * and the title-bar buttons report to OnFilterListener.
 */
package com.taobao.trip.commonui.filterview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Vertical layout with an inflated title bar above an inflated content area; the view is also the
 * click and item-click listener for its own buttons and lists.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class ExpandableFilterView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    // Bound to the main looper so posted work runs on the UI thread after the current layout pass,
    // both for the first tab selection and for scrolling to a new chip.
    private Handler handler = new Handler(Looper.getMainLooper());
    private HorizontalScrollView headerScroll;
    // Holds one chip Button per entry of selectedItems, with child index i matching selectedItems
    // index i; removeSelectedItem and the chip click listener both rely on this alignment.
    private TrimLeftAnimationLayout headerContainer;
    // Leaf items that currently have a chip, in chip order; lookups go through indexOfSelected,
    // which compares by identity rather than equals.
    private Vector<ExpandableItemInfo> selectedItems = new Vector<ExpandableItemInfo>();
    private ExpandableFilterAdapter adapter;
    private ListView tabList;
    private TabFilterAdapter tabAdapter;
    private View clearButton;
    private OnFilterListener filterListener;
    protected int mLastPosition;

    public ExpandableFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpandableFilterView(Context context) {
        this(context, null);
    }

    // Any change from the ExpandableFilterAdapter goes through the same full reset, because cached
    // nodes, records and chips could otherwise point at stale items.
    private DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            onInvalidated();
        }

        @Override
        public void onInvalidated() {

            // Checked positions are dropped in the tab list and both sliding lists so that no old
            // selection survives the reload.
            tabList.clearChoices();
            ListView tabLv1 = (ListView) listLayout1.getTag(R.id.listview);
            ListView tabLv2 = (ListView) listLayout2.getTag(R.id.listview);

            tabLv1.clearChoices();
            tabLv2.clearChoices();
            // Emptying the tab data set makes TabFilterAdapter.getItem fetch fresh root nodes from
            // the adapter on next access, so every changeCount and record starts over.
            tabAdapter.getDataSet().clear();
            ((ItemFilterAdapter) tabLv1.getAdapter()).setParent(null);
            ((ItemFilterAdapter) tabLv2.getAdapter()).setParent(null);
            ((ItemFilterAdapter) tabLv1.getAdapter()).getDataSet().clear();
            ((ItemFilterAdapter) tabLv2.getAdapter()).getDataSet().clear();
            selectedItems.clear();
            headerContainer.removeAllViews();
            // Height is set straight to 0 instead of running collapseContainer, so the strip
            // disappears without animation.
            headerContainer.getLayoutParams().height = 0;
            headerContainer.requestLayout();
            headerScroll.scrollTo(0, 0);
            // The tab that was checked stays selected after the reset; when none is checked (a
            // negative position), tab 0 is used.
            int index = tabList.getCheckedItemPosition();
            if (index < 0) {
                index = 0;
            }
            setTabItemSelected(index);
            tabAdapter.notifyDataSetInvalidated();
            ((ItemFilterAdapter) getCurrentListView().getAdapter()).notifyDataSetInvalidated();
            updateClearButton();
        }
    };
    // The two right-pane layouts alternate: currentLayout is the one on screen, and each drill-in
    // or back step slides the other one in and makes it current.
    private ViewGroup listLayout1;
    private ViewGroup listLayout2;
    private ViewGroup currentLayout;

    // Lookups later go through view tags rather than findViewById: each layout is tagged with its
    // header and its ListView, and each header with its back icon, title and arrow. The second
    // layout's list has id listview2 but is stored under the listview tag, so getCurrentListView
    // works the same for either layout.
    protected void initView() {
        setOrientation(VERTICAL);
        View title = View.inflate(getContext(), R.layout.trip_common_filter_title, null);
        title.findViewById(R.id.trip_btn_cancle).setOnClickListener(this);
        title.findViewById(R.id.trip_btn_confirm).setOnClickListener(this);
        clearButton = title.findViewById(R.id.trip_btn_clear);
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setOnClickListener(this);

        View content = View.inflate(getContext(), R.layout.trip_common_exp_filter_list, null);

        headerScroll = (HorizontalScrollView) content.findViewById(R.id.header_view);
        headerContainer = (TrimLeftAnimationLayout) headerScroll.findViewById(R.id.header_item_container);
        tabList = (ListView) content.findViewById(R.id.trip_lv_tab);
        tabList.setOnScrollListener(this);

        listLayout1 = (ViewGroup) content.findViewById(R.id.trip_lv_layout1);
        listLayout2 = (ViewGroup) content.findViewById(R.id.trip_lv_layout2);

        currentLayout = listLayout1;

        View header1 = listLayout1.findViewById(R.id.list_header_view);
        View header2 = listLayout2.findViewById(R.id.list_header_view);

        header1.setTag(R.id.icon_back, header1.findViewById(R.id.icon_back));
        header1.setTag(R.id.trip_tv_text1, header1.findViewById(R.id.trip_tv_text1));
        header1.setTag(R.id.icon_arrow_right, header1.findViewById(R.id.icon_arrow_right));

        header2.setTag(R.id.icon_back, header2.findViewById(R.id.icon_back));
        header2.setTag(R.id.trip_tv_text1, header2.findViewById(R.id.trip_tv_text1));
        header2.setTag(R.id.icon_arrow_right, header2.findViewById(R.id.icon_arrow_right));

        listLayout1.setTag(R.id.list_header_view, header1);
        listLayout2.setTag(R.id.list_header_view, header2);

        ListView lv1 = (ListView) listLayout1.findViewById(R.id.listview);
        ListView lv2 = (ListView) listLayout2.findViewById(R.id.listview2);

        listLayout1.setTag(R.id.listview, lv1);
        listLayout2.setTag(R.id.listview, lv2);

        tabList.setOnItemClickListener(this);

        lv1.setOnItemClickListener(this);
        lv2.setOnItemClickListener(this);

        tabAdapter = new TabFilterAdapter(getContext(), R.layout.trip_common_filter_tab_item);

        tabList.setAdapter(tabAdapter);
        // Tab 0 is checked up front so ItemFilterAdapter.getCount and loadAllItem have a tab to
        // read before the user picks one.
        tabList.setItemChecked(0, true);
        // Resource index 0 is the leaf-option row and index 1 the group row, matching the values
        // getItemViewType returns and getViewResource uses.
        lv1.setAdapter(new ItemFilterAdapter(getContext(), R.layout.trip_common_filter_item,
                R.layout.trip_common_filter_item_tab));
        lv2.setAdapter(new ItemFilterAdapter(getContext(), R.layout.trip_common_filter_item,
                R.layout.trip_common_filter_item_tab));

        addView(title);
        addView(content);
    }

    // The clear branch does not return, but the cancel and confirm checks after it cannot match
    // the same id, so only one branch acts per click.
    @Override
    public void onClick(View v) {

        int vId = v.getId();

        if (vId == R.id.trip_btn_clear) {
            // 清空所有选择
            SparseArray<ExpandableItemInfo> data = tabAdapter.getDataSet();

            // Only tab roots with changes are walked; applyDefaultCheck deselects every
            // non-default item, which removes chips and records, and changeCount is then set to 0
            // directly.
            int size = data.size();
            for (int i = 0; i < size; i++) {
                ExpandableItemInfo info = data.get(data.keyAt(i));
                if (info.changeCount > 0) {
                    applyDefaultCheck(info.subItems, info.level);
                    info.changeCount = 0;
                }
            }

            // The tab list redraws its change markers and the visible option list rebuilds so its
            // checked rows match the restored defaults.
            tabAdapter.notifyDataSetInvalidated();
            ((ItemFilterAdapter) getCurrentListView().getAdapter()).loadAllItem();
            ((ItemFilterAdapter) getCurrentListView().getAdapter()).notifyDataSetChanged();
            clearButton.setEnabled(false);

            if (filterListener != null) {
                filterListener.onClearButtonClick();
            }

        }

        if (vId == R.id.trip_btn_cancle) {
            if (filterListener != null) {
                filterListener.onCancle();
            }
            return;
        }

        if (vId == R.id.trip_btn_confirm) {
            if (filterListener != null) {
                // The listener receives the cached root nodes keyed by tab position; the chosen
                // values are read from currCheck through each root's subItems tree.
                filterListener.onConfim(tabAdapter.getDataSet());
            }
            return;
        }
    }

    // The view is hidden only when the slide-out ends, so it stays visible while it animates off
    // screen.
    private void slideOutView(final View view) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(animation);

    }

    private void slideInView(View view) {
        view.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
        view.startAnimation(loadAnimation);
    }

    // Group levels get a header that steps back one level when clicked; a null node or a tab root
    // (level 0) hides the header. The icon_back image is shown and the icon_arrow_right image
    // hidden.
    private void bindHeaderView(final ExpandableItemInfo info, View header) {

        if (info == null || info.level == 0) {
            header.setVisibility(View.GONE);
            return;
        }

        header.setVisibility(View.VISIBLE);
        ImageView arrow = (ImageView) header.getTag(R.id.icon_back);
        ImageView back = (ImageView) header.getTag(R.id.icon_arrow_right);
        TextView titleText = (TextView) header.getTag(R.id.trip_tv_text1);
        arrow.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        titleText.setText(info.text);
        header.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Going back slides the current layout out to the right and the other in from the
                // left, the reverse of the drill-in animation in setTabSelected.
                slideOutView(currentLayout);
                if (R.id.trip_lv_layout1 == currentLayout.getId()) {

                    currentLayout = listLayout2;
                } else {
                    currentLayout = listLayout1;
                }
                View header = (View) currentLayout.getTag(R.id.list_header_view);
                // The header of the new layout is bound to the parent, so stepping back onto a
                // level-0 parent hides the header, and stepping back onto a deeper group lets it
                // step back again.
                bindHeaderView(info.parentInfo, header);

                slideInView(currentLayout);

                getCurrentListView().clearChoices();
                ItemFilterAdapter adapter = ((ItemFilterAdapter) getCurrentListView().getAdapter());
                adapter.setParent(info.parentInfo);
                adapter.getDataSet().clear();

                // The list's choice mode follows the multi flag of the node whose children are
                // being shown.
                if (info.parentInfo.multi) {
                    getCurrentListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                } else {
                    getCurrentListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }

                adapter.loadAllItem();
                adapter.notifyDataSetInvalidated();
            }
        });
    }

    public void setOnFilterListener(OnFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    // The observer moves from the old adapter to the new one so resets come only from the current
    // adapter.
    public void setAdapter(ExpandableFilterAdapter adapter) {

        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;

        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
            // The first tab is selected in a posted runnable rather than inline, so it runs on the
            // main thread after the current call has returned.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    setTabItemSelected(0);
                }
            });
        }
    }

    public ExpandableFilterAdapter getAdapter() {
        return adapter;
    }

    /**
     * 手动让某个tab立即加载子项目
     */
    public void forceLoad(int position) {
        // Populates the whole subtree under the tab at position, recursing into groups, so
        // records, chips and the tab's changeCount reflect non-default items before the user opens
        // that tab.
        loadSubItems(tabAdapter.getItem(position));
        updateClearButton();
    }

    // On the first call for a node it asks the adapter for each child, links it under the node and
    // records or clears its selection; later calls only re-sync the cached children. Any child
    // whose currCheck differs from defCheck is selected without animation, the others are
    // deselected, and groups are ignored by both calls.
    private void populateSubItems(ExpandableItemInfo info) {

        // Creates the record list if it does not exist yet, before any child is recorded.
        info.getCheckRecord();
        // With no adapter the count is 0, so nothing is populated.
        int count = getItemCount(info);

        if (info.subItems == null || info.subItems.size() == 0) {

            for (int i = 0; i < count; i++) {
                ExpandableItemInfo item = adapter.getItem(info, i);
                info.subItems.put(i, item);
                // A child that is the node itself is stored but not given a position, level or
                // parent, which keeps the parent chain free of a self-loop.
                if (item == info) continue;
                item.position = i;
                item.level = info.level + 1;
                item.parentInfo = info;

                if (item.defCheck != item.currCheck) {

                    // 子项目的状态变化，计入父项目
                    selectItem(info, i, false);

                } else
                    deselectItem(info, i, false);
            }

        } else {

            // 重新加载子项
            int size = info.subItems.size();
            // Keys of subItems are used as positions, so records stay tied to the positions the
            // adapter assigned.
            for (int i = 0; i < size; i++) {
                int position = info.subItems.keyAt(i);
                ExpandableItemInfo item = info.subItems.get(position);
                if (item.defCheck != item.currCheck) {

                    selectItem(info, position, false);

                } else
                    deselectItem(info, position, false);
            }
        }
    }

    // Any running strip animation is cancelled first, then the height grows from 0 to fHeight over
    // 300 ms. For example, with fHeight 90 px the height is 45 px at interpolated time 0.5.
    private void expandContainer() {

        if (headerContainer.getAnimation() != null) {
            headerContainer.getAnimation().cancel();
        }

        headerContainer.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        // The height is set to 1 pixel before the animation starts; the start listener then drops
        // it to 0 so growth begins from zero.
        lp.height = 1;
        headerContainer.setLayoutParams(lp);

        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                headerContainer.setVisibility(VISIBLE);
                ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();

                lp.height = (int) (interpolatedTime * fHeight);
                // Overshooting interpolators can push interpolatedTime above 1, so the height is
                // capped at fHeight.
                if (lp.height > fHeight) {
                    lp.height = fHeight;
                }

                headerContainer.setLayoutParams(lp);
            }
        };

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
                lp.height = 0;
                headerContainer.setLayoutParams(lp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();

                // The end listener pins the exact target height, since the last frame's truncation
                // may leave it a pixel short.
                lp.height = fHeight;
                headerContainer.setLayoutParams(lp);
                // The animation is cleared only if it is still the one attached, so a newer expand
                // or collapse started meanwhile is left running.
                if (headerContainer.getAnimation() == animation) {
                    headerContainer.clearAnimation();
                }
            }
        });

        animation.setDuration(300);
        headerContainer.startAnimation(animation);
    }

    // Shrinks the strip from fHeight to 0 over 300 ms, then hides it. For example, with fHeight 90
    // px, interpolated time 0.25 gives (int) (90 - 22.5) = 67 px.
    private void collapseContainer() {

        if (headerContainer.getAnimation() != null) {
            headerContainer.clearAnimation();
        }

        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();

                lp.height = (int) (fHeight - interpolatedTime * fHeight);
                // A negative height would be read as a layout-params constant, so values below 0
                // are clamped to 0.
                lp.height = lp.height >= 0 ? lp.height : 0;
                headerContainer.setLayoutParams(lp);
            }
        };
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                headerContainer.setVisibility(GONE);
                ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
                lp.height = 0;
                headerContainer.setLayoutParams(lp);

                if (headerContainer.getAnimation() == animation) {
                    headerContainer.clearAnimation();
                }
            }
        });
        animation.setDuration(300);
        headerContainer.startAnimation(animation);
    }

    // Strip height of 45 dp in pixels; field initializers run after super(...) returns and before
    // the constructor body calls initView.
    int fHeight = UIUtils.dip2px(getContext(), 45);

    // Handles a tap on a row of the right pane. A group row slides left into the other layout and
    // lists the group's children. A leaf row is toggled; if it sits deeper than a tab's direct
    // children (level above 1), the pane jumps back to its tab root. For example, a level-2 leaf
    // under a level-1 group returns to the root's list. The listener is told in every case.
    private void setTabSelected(int position) {

        ItemFilterAdapter itemFilterAdapter = ((ItemFilterAdapter) getCurrentListView().getAdapter());
        ExpandableItemInfo item = itemFilterAdapter.getItem(position);

        if (item == null) {
            return;
        }

        if (item.isSubItems) {
            // The outgoing layout is captured because currentLayout is reassigned before the
            // slide-out animation ends.
            final View b4layout = currentLayout;

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    b4layout.setVisibility(View.GONE);
                }
            });
            b4layout.startAnimation(animation);
            if (R.id.trip_lv_layout1 == currentLayout.getId()) {

                currentLayout = listLayout2;
            } else {
                currentLayout = listLayout1;
            }
            View header = (View) currentLayout.getTag(R.id.list_header_view);
            bindHeaderView(item, header);

            final View after = currentLayout;
            after.setVisibility(View.VISIBLE);
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
            after.startAnimation(loadAnimation);


            // Choices are cleared before loadAllItem so only positions whose item has currCheck
            // set end up checked.
            getCurrentListView().clearChoices();
            ItemFilterAdapter adapter = ((ItemFilterAdapter) getCurrentListView().getAdapter());
            adapter.setParent(item);
            adapter.getDataSet().clear();

            if (item.multi) {
                getCurrentListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            } else {
                getCurrentListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }

            adapter.loadAllItem();

            adapter.notifyDataSetInvalidated();
        } else {
            toggleItem(item);
            ((ItemFilterAdapter) getCurrentListView().getAdapter()).loadAllItem();
            if(item.level>1){
            	slideOutView(currentLayout);
                if (R.id.trip_lv_layout1 == currentLayout.getId()) {

                    currentLayout = listLayout2;
                } else {
                    currentLayout = listLayout1;
                }
        		slideInView(currentLayout);

                getCurrentListView().clearChoices();
                // 回到最顶层的分类
        		ExpandableItemInfo bindItem=item.parentInfo;
        		// Walks parentInfo links up to the level-0 node so the pane shows the tab root's
        		// direct children.
        		while(bindItem.level > 0){
        			bindItem=bindItem.parentInfo;
        		}
                View header = (View) currentLayout.getTag(R.id.list_header_view);
                bindHeaderView(bindItem, header);
                ItemFilterAdapter adapter = ((ItemFilterAdapter) getCurrentListView().getAdapter());
                adapter.setParent(bindItem);
                adapter.getDataSet().clear();

                if (bindItem.multi) {
                    getCurrentListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                } else {
                    getCurrentListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }

                adapter.loadAllItem();

                adapter.notifyDataSetInvalidated();
            }
        }

        if (filterListener != null) {
            filterListener.onItemSelectedClickListener(item);
        }
    }

    private ListView getCurrentListView() {
        return (ListView) currentLayout.getTag(R.id.listview);
    }

    // Returns 0 when no adapter is set, so populating and counting stay empty instead of failing.
    private int getItemCount(ExpandableItemInfo info) {
        return adapter == null ? 0 : adapter.getItemCount(info);
    }

    // A clear item resets the whole tab tree to defaults. In single choice, tapping a position
    // other than the last recorded one flips the tapped item, then flips the previously recorded
    // item back; tapping the last recorded one changes nothing. In multi choice, the tapped item
    // is flipped and a clear item stored at key 0 is updated to match. Tab markers and the clear
    // button are refreshed at the end.
    private void toggleItem(ExpandableItemInfo info) {

        ArrayList<Integer> records = null;
        int position = info.position;
        if (info.clearItem) {
            // The reset starts from the root of the clear item's group, so every group under that
            // tab returns to its defaults, not only the clear item's siblings.
            ExpandableItemInfo rootInfo = getRootInfo(info.parentInfo);
            setDefaultCheck(rootInfo);
            getCurrentListView().clearChoices();
            tabAdapter.notifyDataSetInvalidated();
            ((ItemFilterAdapter) getCurrentListView().getAdapter()).loadAllItem();
        } else {

            if (!info.parentInfo.multi) {

                // 单选时，清空已选项
                records = info.parentInfo.getCheckRecord();

                // Holds the most recently recorded child position, or -1 when nothing is recorded;
                // in single choice that is the currently chosen item. For example, records [3] and
                // a tap on 5 select 5 (records [3, 5]) and then deselect 3 (records [5]).
                int recordSize = records.isEmpty() ? -1 : records.get(records.size() - 1);
                // 之前未选中当前项
                if (position != recordSize) {

                    if (position != recordSize) {
                        info.currCheck = !info.currCheck;
                        if (info.currCheck == info.defCheck) {
                            deselectItem(info.parentInfo, info.position, true);
                        } else {
                            if (info.currCheck != info.defCheck) {
                                selectItem(info.parentInfo, info.position, true);
                            }
                        }
                    }

                    // 之前选过项
                    if (recordSize != -1) {

                        ExpandableItemInfo i = info.parentInfo.subItems.get(recordSize);

                        i.currCheck = !i.currCheck;
                        if (i.currCheck == i.defCheck) {
                            deselectItem(i.parentInfo, i.position, true);
                        } else {
                            if (i.currCheck != i.defCheck) {
                                selectItem(i.parentInfo, i.position, true);
                            }

                        }
                    }
                }
            } else {

                // 可多选时
                info.currCheck = !info.currCheck;
                if (info.currCheck == info.defCheck) {
                    deselectItem(info.parentInfo, position, true);
                } else {
                    selectItem(info.parentInfo, position, true);
                }

                // Clear-item example: the entry at key 0 is a clear item that defaults to checked.
                // Checking option 2 gives records [2]; the clear item is then unchecked, which
                // records it too: [2, 0]. Unchecking option 2 leaves [0], at most one entry, so
                // the clear item is checked again and records become empty.
                ExpandableItemInfo i = info.parentInfo.subItems.get(0);
                if (i.clearItem) {
                    if (i.currCheck) {
                        i.currCheck = false;
                        selectItem(info.parentInfo, i.position, true);

                    }

                }
                if (info.parentInfo.getCheckRecord().size() <= 1) {
                    if (i.clearItem) {
                        if (i.defCheck) {
                            if (!i.currCheck) {
                                i.currCheck = true;
                                deselectItem(info.parentInfo, i.position, true);

                            }

                        }
                    }
                }

            }

        }

        // Redraws the tabs so their change markers follow the root changeCount after the toggle.
        tabAdapter.notifyDataSetInvalidated();
        updateClearButton();

    }


    // Populates a node and then each of its group children recursively; leaf children need no
    // further loading.
    private void loadSubItems(ExpandableItemInfo info) {

        populateSubItems(info);

        if (info != null && info.subItems != null && info.subItems.size() > 0) {

            SparseArray<ExpandableItemInfo> subItems = info.subItems;

            for (int i = 0; i < subItems.size(); i++) {

                ExpandableItemInfo item = subItems.get(subItems.keyAt(i));

                if (item == info) continue;
                if (item.isSubItems) {
                    loadSubItems(item);
                }
            }
        }
    }

    // Groups never get records or chips, so their positions are ignored. For leaves, the chip is
    // removed before the record, and removing the last record also removes this group's position
    // from its parent and lowers the root changeCount.
    private synchronized void deselectItem(ExpandableItemInfo info, int position, boolean animate) {

        if (info.getSubItems().get(position).isSubItems) return;

        removeSelectedItem(info, position, animate);
        info.removeRecord(position);
    }

    // Mirror of deselectItem: adds the chip and then the record, which can propagate this group's
    // position up to its parent.
    private synchronized void selectItem(ExpandableItemInfo info, int position, boolean animate) {

        if (info.getSubItems().get(position).isSubItems) return;

        addSelectedItem(info, position, animate);
        info.record(position);
    }

    // Adds a chip for a leaf unless it is missing, a clear item or already shown. In a
    // single-choice group, an existing chip from the same tab root is reused: its text and
    // selectedItems slot are replaced by the new item. Otherwise a new chip is appended, the strip
    // expands if it was empty or collapsed, and with animate the chip zooms in and the strip
    // scrolls to its end.
    private synchronized void addSelectedItem(ExpandableItemInfo info, final int position, boolean animate) {
        final ExpandableItemInfo item = info.getSubItems().get(position);
        if (item == null || item.clearItem) return;
        if (indexOfSelected(item) != -1) {
            return;
        }
        ExpandableItemInfo rootInfo = getRootInfo(info);
        int index = -1;
        if (!info.multi) {
            int size = selectedItems.size();
            for (int idx = 0; idx < size; idx++) {
                ExpandableItemInfo selectedItem = selectedItems.get(idx);
                // Roots are compared with equals, which looks only at level, multi, position and
                // text.
                if (rootInfo.equals(getRootInfo(selectedItem))) {
                    index = idx;
                    break;
                }
            }
        }

        Button button = null;
        // Because of the early return above, the item has no chip here, so this branch runs only
        // when a chip for the same root was found.
        if (index != -1 || indexOfSelected(item) != -1) {
            button = (Button) headerContainer.getChildAt(index);
            button.setText(info.getSubItems().get(position).text);
            selectedItems.set(index, item);
        } else {
            Log.d("FilterView", "index == -1");
        }

        if (button == null && indexOfSelected(item) == -1) {
            button = new Button(getContext());

            // Each chip is a quarter of this view's width; before layout the width is 0, so the
            // screen width less 5 dp is used. For example, a width of 1080 px gives 270 px chips.
            int width = getWidth();

            if (width <= 0) {
                width = getResources().getDisplayMetrics().widthPixels - UIUtils.dip2px(getContext(), 5);
            }
            width = width / 4;

            button.setLayoutParams(new RelativeLayout.LayoutParams(width, UIUtils.dip2px(getContext(), 30)));
            button.setTextColor(getResources().getColor(R.color.color_filter_content));

            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            button.setText(info.getSubItems().get(position).text);
            button.setOnClickListener(itemClickListener);
            button.setSingleLine(true);
            button.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            button.setBackgroundResource(R.drawable.bg_element_white_rect);
            button.setVisibility(View.VISIBLE);

            selectedItems.add(item);
            // The item was just appended, so the index passed to pushView is the last slot,
            // keeping chip order equal to selectedItems order.
            headerContainer.pushView(indexOfSelected(item), button);
        } else {
            return;
        }

        // The strip expands when this is the first chip or when its height is still 0 from a reset
        // or collapse.
        if (headerContainer.getChildCount() == 1 || headerContainer.getHeight() == 0) {
            expandContainer();
        }

        if (animate) {

            Animation load = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
            button.startAnimation(load);
            // 滚动到标题栏最右侧，显示新加入的项
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Posted so that the new chip is laid out first; container width minus
                    // viewport width is the largest scroll offset, which shows the right end.
                    final int scrollX = headerContainer.getWidth() - headerScroll.getWidth();
                    headerScroll.smoothScrollTo(scrollX, 0);
                }
            });
        }
    }

    // Removes the leaf's chip and its selectedItems entry at the same index, keeping both lists
    // aligned; the strip collapses once no chips remain. Clear items and missing items are
    // ignored.
    private synchronized void removeSelectedItem(ExpandableItemInfo info, int position, boolean animate) {
        Log.d("Log", String.valueOf(animate));
        ExpandableItemInfo item = info.getSubItems().get(position);
        if (item == null || item.clearItem) return;
        if (indexOfSelected(item) != -1) {
            int index = indexOfSelected(item);
            View v = headerContainer.getChildAt(index);
            selectedItems.remove(index);
            headerContainer.popupView(v);
            if (headerContainer.getChildCount() == 0) {
                collapseContainer();
            }
        }
    }

    // Identity comparison: an equal but distinct node is not treated as selected.
    private int indexOfSelected(ExpandableItemInfo item) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i) == item) return i;
        }
        return -1;
    }

    // Tapping a chip in a multi-choice group toggles that item off. In a single-choice group, if
    // any sibling is a clear item, that clear item is toggled, resetting the whole tab, and the
    // method returns without reloading the list or notifying the listener; otherwise the chip's
    // item is passed to toggleItem.
    private OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            int indexOfChild = headerContainer.indexOfChild(v);

            if (indexOfChild >= 0) {
                // Guards against a chip index beyond selectedItems, which would otherwise throw.
                if (selectedItems.size() > indexOfChild) {
                    ExpandableItemInfo info = selectedItems.get(indexOfChild);
                    if (info == null) return;
                    ExpandableItemInfo parentInfo = info.parentInfo;
                    if (parentInfo.multi) {
                        toggleItem(info);
                    } else {

                        SparseArray<ExpandableItemInfo> subItems = parentInfo.getSubItems();
                        int size = subItems.size();
                        for (int i = 0; i < size; i++) {
                            ExpandableItemInfo item = subItems.get(subItems.keyAt(i));
                            if (item.clearItem) {
                                toggleItem(item);
                                return;
                            }
                        }

                        toggleItem(info);
                    }

                    ((ItemFilterAdapter) getCurrentListView().getAdapter()).loadAllItem();
                }

                if (filterListener != null) {
                    filterListener.onHeaderItemClick();
                }
            }
        }
    };

    public interface OnFilterListener {

        void onHeaderItemClick();

        void onItemSelectedClickListener(ExpandableItemInfo item);

        void onConfim(SparseArray<ExpandableItemInfo> filterResult);

        void onCancle();

        void onClearButtonClick();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Tab taps reload the right pane for that tab; other lists count only when their parent is
        // one of the two sliding layouts.
        if (parent == tabList) {

            setTabItemSelected(position);
        } else {

            // 根据父View的id判断是否是侧滑中的List
            int id1 = ((ViewGroup) parent.getParent()).getId();
            if (id1 == R.id.trip_lv_layout1 || id1 == R.id.trip_lv_layout2) {

                setSubTabSelected(position);
            }


        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    // Enables the clear button if any tab root has changeCount above 0 and stops at the first such
    // root; with an empty tab data set the button keeps its current state.
    private void updateClearButton() {

        SparseArray<ExpandableItemInfo> dataSet = tabAdapter.getDataSet();
        int size = dataSet.size();
        for (int i = 0; i < size; i++) {
            ExpandableItemInfo expandableItemInfo = dataSet.get(dataSet.keyAt(i));
            if (expandableItemInfo.changeCount > 0) {
                clearButton.setEnabled(true);
                break;
            } else {
                clearButton.setEnabled(false);
            }
        }
    }

    // Lists the top-level tabs, taken from the adapter with a null parent, and marks tabs that
    // hold changes.
    public class TabFilterAdapter extends AbsExpandableSelectorAdapter<ExpandableItemInfo> {

        public TabFilterAdapter(Context context, int mResource) {
            super(context, mResource);
        }

        public int getCount() {
            if (adapter == null) {
                return 0;
            }
            // 设置tab listview的高度,使其完整显示
            int count = adapter.getItemCount(null);
            ViewGroup.LayoutParams layoutParams = tabList.getLayoutParams();
            // Fewer than 6 tabs get a fixed height of six 44 dp rows; 6 or more use wrap content.
            // For example, 3 tabs still take the height of 6 rows. Layout params are written only
            // when the height changes.
            int height = count < 6 ? UIUtils.dip2px(mContext, 44) * 6 : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (layoutParams.height != height) {
                layoutParams.height = height;
                tabList.setLayoutParams(layoutParams);
            }
            return count;
        }

        /**
         * Root nodes are created on first access and cached in the data set under their tab
         * position with level 0, so later calls return the same object and its records persist.
         */
        public ExpandableItemInfo getItem(int position) {

            ExpandableItemInfo item = super.getItem(position);
            if (item == null) {

                item = adapter.getItem(null, position);
                item.position = position;
                item.level = 0;
                getDataSet().put(position, item);
            }
            return item;
        }

        /**
         * Rows get a fixed 44 dp height when first inflated; recycled rows keep it. The checkbox
         * marks tabs whose root has changes, and the text is marked selected on the checked tab.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;
            if (convertView == null) {

                view = super.getView(position, convertView, parent);
                view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 44)));
            } else {
                view = super.getView(position, convertView, parent);
            }
            final TextView tv = (TextView) view.findViewById(R.id.trip_tv_text1);

            ExpandableItemInfo valueInfo = getItem(position);
            tv.setText(valueInfo.text);

            final CompoundButton cb = (CompoundButton) view.findViewById(R.id.trip_cb_modify);
            if (valueInfo.changeCount > 0) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }

            if (position == tabList.getCheckedItemPosition()) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }

            updateClearButton();
            return view;
        }
    }

    // Lists the children of parent in the right pane; a null or level-0 parent means the tab
    // currently checked in the tab list.
    public class ItemFilterAdapter extends AbsExpandableSelectorAdapter<ExpandableItemInfo> {

        private ExpandableItemInfo parent;

        public ItemFilterAdapter(Context context, int... res) {
            super(context, res);
        }


        public void setParent(ExpandableItemInfo parent) {
            this.parent = parent;
        }

        public ExpandableItemInfo getParent() {
            return parent;
        }

        public int getCount() {

            if (adapter == null) {
                return 0;
            }
            if (parent == null || parent.level == 0) {
                int checkedItemPosition = tabList.getCheckedItemPosition();
                // With no checked tab, tab 0 is checked and used, so the count always refers to
                // some tab.
                if (checkedItemPosition < 0) {
                    tabList.setItemChecked(0, true);
                    checkedItemPosition = 0;
                }

                if (adapter != null) {

                    ExpandableItemInfo item = tabAdapter.getItem(checkedItemPosition);
                    return ExpandableFilterView.this.getItemCount(item);
                } else {
                    return 0;
                }

            } else {

                return ExpandableFilterView.this.getItemCount(parent);
            }

        }

        /**
         * Returns 1 for group rows and for positions with no item, 0 for leaf rows; the value
         * indexes the two row layouts.
         */
        @Override
        public int getItemViewType(int position) {
            ExpandableItemInfo info = getItem(position);

            if (info == null || info.isSubItems) return 1;
            else return 0;
        }

        public ExpandableItemInfo getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getViewResource(int position) {
            return mResource[getItemViewType(position)];
        }

        /**
         * Leaf rows are enabled unless the adapter marks them disabled, and their checkbox
         * drawable is chosen by the list's choice mode. Group rows show the forward arrow and a
         * summary after the group's text, either the leaf chosen last or a fixed placeholder.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ExpandableItemInfo info = getItem(position);

            View itemView = super.getView(position, convertView, parent);
            if (info == null) {

                return itemView;
            }
            TextView tv = (TextView) itemView.findViewById(R.id.trip_tv_text1);
            tv.setText(info.text);
            switch (getItemViewType(position)) {
                case 0:
                    boolean isDisable = adapter.isDisableItem(this.parent, position);
                    itemView.setEnabled(!isDisable);
                    tv.setEnabled(!isDisable);
                    itemView.setFocusable(isDisable);

                    int choiceMode = ((ListView) parent).getChoiceMode();
                    CheckBox cb = (CheckBox) itemView.findViewById(android.R.id.checkbox);

                    if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {

                        cb.setButtonDrawable(R.drawable.ic_element_checkbox);
                    } else if (choiceMode == ListView.CHOICE_MODE_SINGLE) {

                        cb.setButtonDrawable(R.drawable.ic_element_radio_button);
                    }
                    break;
                case 1:

                    itemView.findViewById(R.id.icon_back).setVisibility(View.GONE);
                    itemView.findViewById(R.id.icon_arrow_right)
                            .setVisibility(View.VISIBLE);
                    SparseArray<ExpandableItemInfo> subItems = info.getSubItems();
                    if (subItems == null || subItems.size() == 0) {
                        // A group row can be bound before its children were ever loaded, so they
                        // are populated here to make the summary and counts correct.
                        populateSubItems(info);
                    }
                    if (info.getCheckRecord().size() > 0) {

                        // 沿最后选中的记录向下找到叶子项的文字
                        String subText = null;
                        ExpandableItemInfo item = info;
                        // Follows the last record at each level down to a leaf. For example, group
                        // Area with last record pointing to group District, whose last record
                        // points to leaf East, shows Area(East).
                        while (subText == null) {

                            if (!item.getCheckRecord().isEmpty()) {
                                int subPos = item.getCheckRecord().get(item.getCheckRecord().size() - 1);
                                item = item.getSubItems().get(subPos);
                                if (!item.isSubItems) {

                                    subText = item.text;
                                }
                            }
                        }
                        StringBuilder b = new StringBuilder();
                        b.append(info.text);
                        b.append("(");
                        b.append(subText);
                        b.append(")");
                        tv.setText(b);
                    } else if (info.getSubItems().size() > 0) {

                        StringBuilder b = new StringBuilder();
                        b.append(info.text);
                        b.append("(不限)");
                        tv.setText(b);
                    }
                    break;

            }
            return itemView;
        }

        /**
         * Rebuilds the row data from parent's cached children, keeping their subItems keys, and
         * sets the list's checked state at each iteration index from currCheck. When parent is
         * null it falls back to the checked tab's root. Callers clear choices and set the choice
         * mode first.
         */
        public void loadAllItem() {
            mDataSet.clear();

            if (parent == null) {

                parent = tabAdapter.getItem(tabList.getCheckedItemPosition());
            }
            populateSubItems(parent);
            if (parent != null && parent.subItems != null && parent.subItems.size() > 0) {

                SparseArray<ExpandableItemInfo> subItems = parent.subItems;

                for (int i = 0; i < subItems.size(); i++) {
                    ExpandableItemInfo item = subItems.get(subItems.keyAt(i));
                    int key = subItems.keyAt(i);
                    ListView listView = (ListView) currentLayout.getTag(R.id.listview);
                    listView.setItemChecked(i, item.currCheck);
                    mDataSet.put(key, item);
                }
            }
            updateClearButton();
        }
    }

    // Node of the filter tree. A root is a tab at level 0 with no parentInfo; deeper nodes are
    // groups (isSubItems) or leaves. checkRecord lists child positions that differ from their
    // default, newest last; position is the node's key in its parent's subItems; changeCount is
    // only updated on roots.
    public static final class ExpandableItemInfo {
        public final String text;
        public final int icon;
        public final boolean multi;
        public final boolean defCheck;

        public boolean currCheck;
        public ExpandableItemInfo parentInfo;
        public boolean isSubItems;
        public int level;
        public int changeCount;
        public ArrayList<Integer> checkRecord;
        public int position;
        public boolean clearItem;

        public SparseArray<ExpandableItemInfo> subItems = new SparseArray<ExpandableItemInfo>();
        public Object data;

        /**
         * Builds a group node, unchecked by default, with no icon-less defaults beyond that; its
         * children come later from the adapter.
         */
        public ExpandableItemInfo(int icon, String text, boolean multi, Object data) {
            super();
            this.icon = icon;
            this.text = text;
            this.multi = multi;
            this.defCheck = false;
            this.currCheck = false;
            this.isSubItems = true;
            this.data = data;
        }

        /**
         * General constructor for group, leaf or clear entries; icon is set to -1.
         */
        public ExpandableItemInfo(String text, boolean multi, boolean isSubItems, boolean defCheck, boolean currCheck, boolean clearItem, Object data) {
            super();
            this.icon = -1;
            this.text = text;
            this.multi = multi;
            this.isSubItems = isSubItems;
            this.defCheck = defCheck;
            this.currCheck = currCheck;
            this.clearItem = clearItem;
            this.data = data;
        }


        /**
         * 记录选中的子项位置，并同步到父项
         */
        private void addRecord(int index, int record) {

            // A duplicate record is ignored. Otherwise the root changeCount goes up by 1 and this
            // node's own position is appended to its parent's record. For example, the first leaf
            // picked in a level-1 group adds 1 for the leaf and 1 when the group enters the root's
            // record, so the root changeCount becomes 2.
            if (!getCheckRecord().contains(record)) {

                getCheckRecord().add(index, record);
                change(1);

                if (parentInfo != null && !getCheckRecord().isEmpty()) {
                    parentInfo.addRecord(parentInfo.getCheckRecord().size(), position);
                }
            }
        }

        private void removeRecord(int record) {

            // Only a present record is removed; the root changeCount drops by 1, and once the list
            // is empty this node's position is removed from its parent, unwinding what addRecord
            // added.
            if (getCheckRecord().contains(record)) {

                // The Integer cast calls remove(Object) to drop the value; passing an int would
                // call remove(int) and drop by index instead.
                getCheckRecord().remove((Integer) record);
                recover(1);

                if (parentInfo != null && getCheckRecord().isEmpty()) {
                    parentInfo.removeRecord(position);
                }
            }
        }

        /**
         * Created on first use, so callers always receive a list, never null.
         */
        public synchronized ArrayList<Integer> getCheckRecord() {

            if (checkRecord == null) checkRecord = new ArrayList<Integer>();
            return checkRecord;
        }

        public SparseArray<ExpandableItemInfo> getSubItems() {
            return subItems;
        }

        @Override
        public String toString() {
            return "ExpandableItemInfo [level=" + level + ", position=" + position + ", icon=" + icon + ", text=" + text + ", multi=" + multi + ", defCheck=" + defCheck + ", currCheck=" + currCheck + ", parentInfo=" + parentInfo + ", isSubItems=" + isSubItems + ", changeCount=" + changeCount + ", checkRecord=" + checkRecord + ", clearItem=" + clearItem + ", subItems=" + subItems + ", data=" + data + "]";
        }

        /**
         * Appends at the end, so the last entry is always the most recent selection.
         */
        public void record(int record) {
            addRecord(getCheckRecord().size(), record);
        }

        /**
         * Matches equals, which uses level, multi, position and text but not parent or check
         * state, so nodes from different tabs can be equal when those four fields match.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + level;
            result = prime * result + (multi ? 1231 : 1237);
            result = prime * result + position;
            result = prime * result + ((text == null) ? 0 : text.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            ExpandableItemInfo other = (ExpandableItemInfo) obj;
            if (level != other.level) return false;
            if (multi != other.multi) return false;
            if (position != other.position) return false;
            if (text == null) {
                if (other.text != null) return false;
            } else if (!text.equals(other.text)) return false;
            return true;
        }

        /**
         * Adds count to the root's changeCount, the root being the first node with no parentInfo;
         * a count of 0 does nothing.
         */
        public void change(int count) {
            if (count == 0) return;

            ExpandableItemInfo info = this;
            while (info.parentInfo != null) {
                info = info.parentInfo;
            }
            info.changeCount += count;
        }

        /**
         * Subtracts from the root's changeCount, mirroring change.
         */
        public void recover(int i) {

            if (i == 0) return;

            ExpandableItemInfo info = this;
            while (info.parentInfo != null) {
                info = info.parentInfo;
            }
            info.changeCount -= i;
        }
    }

    // Returns the topmost ancestor; a null argument returns null.
    private ExpandableItemInfo getRootInfo(ExpandableItemInfo info) {

        while (info != null && info.parentInfo != null) {
            info = info.parentInfo;
        }
        return info;
    }

    // Recurses through groups; leaves that differ from their default are deselected with
    // animation, which removes chip and record, and then get currCheck set back to defCheck.
    private void resetToDefault(SparseArray<ExpandableItemInfo> subItems) {

        for (int i = 0; i < subItems.size(); i++) {
            ExpandableItemInfo item = subItems.get(subItems.keyAt(i));
            if (item.isSubItems) {
                resetToDefault(item.subItems);
            } else {
                if (item.currCheck != item.defCheck) {
                    deselectItem(item.parentInfo, item.position, true);
                }
                item.currCheck = item.defCheck;
            }
        }
    }

    // Resets each child to its default and recurses into groups with the child's own level. Clear
    // items are skipped below level 0, so only a tab root's direct clear items are reset.
    // currCheck is restored before deselectItem, which removes the chip and record.
    private void applyDefaultCheck(SparseArray<ExpandableItemInfo> subItems, int level) {

        int size = subItems.size();
        for (int i = 0; i < size; i++) {

            int key = subItems.keyAt(i);
            ExpandableItemInfo item = subItems.get(key);
            if ((level > 0) && item.clearItem) continue;

            if (item.defCheck != item.currCheck) {

                item.currCheck = item.defCheck;
                deselectItem(item.parentInfo, key, true);
            }
            if (item.isSubItems) {
                applyDefaultCheck(item.subItems, item.level);
            }
        }
    }

    public void setSubTabSelected(int position) {

        // Returns early when the row has no item, before setTabSelected is reached.
        ExpandableItemInfo item = ((ItemFilterAdapter) getCurrentListView().getAdapter()).getItem(position);

        if (item == null) {

            return;
        }
        setTabSelected(position);

    }

    // Checks the tab, points the current right-pane list at that tab's root with the root's choice
    // mode, and reloads it. Choices are cleared before loadAllItem so only items with currCheck
    // set end up checked. The header is hidden because a root is level 0, and the listener is
    // notified.
    public void setTabItemSelected(int position) {

        tabList.setItemChecked(position, true);
        ItemFilterAdapter itemFilterAdapter = ((ItemFilterAdapter) getCurrentListView().getAdapter());
        itemFilterAdapter.getDataSet().clear();

        ExpandableItemInfo item = ((TabFilterAdapter) tabList.getAdapter()).getItem(position);
        itemFilterAdapter.setParent(item);

        if (item.multi) {
            getCurrentListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        } else {
            getCurrentListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        getCurrentListView().clearChoices();
        itemFilterAdapter.loadAllItem();

        itemFilterAdapter.notifyDataSetInvalidated();

        View header = (View) currentLayout.getTag(R.id.list_header_view);
        bindHeaderView(item, header);
        if (filterListener != null) {
            filterListener.onItemSelectedClickListener(item);
        }
    }

    // Only group nodes are reset; a leaf passed here is left unchanged.
    public void setDefaultCheck(ExpandableItemInfo info) {
        if (info.isSubItems) {
            resetToDefault(info.subItems);
        }
    }
}
