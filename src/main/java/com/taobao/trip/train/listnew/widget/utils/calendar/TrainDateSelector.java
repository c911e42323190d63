/*
 * Shows a scrolling strip of date tabs with a calendar button, built by inflating a layout that
 * holds a DragScrollTabIndicator. updateData stores a TabAdapterImpl and fills the indicator from
 * it, and refreshSelf refills from the stored adapter; both reset the cached scroll limit that the
 * drag listener uses. Tab taps reach onClick, which tracks the selected TabView and forwards the
 * tap to an external listener. selectTabView scrolls to and styles a tab, and taps on the calendar
 * area go to a weakly held DateSelectorClickListener. Each method first defers to the static
 * $surgeonFlag hook when that hook supports the method's key.
 */
package com.taobao.trip.train.listnew.widget.utils.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.calendar.CalendarHolidays;
import com.taobao.trip.commonui.widget.UIUtils;

import mivevan.android.common.utils.DateUtil;
import mivevan.android.common.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import mtopsdk.mtop.global.SDKUtils;

public class TrainDateSelector extends RelativeLayout implements View.OnClickListener{
    private static transient ISurgeon $surgeonFlag;
    private DragScrollTabIndicator tabIndicator;
    /**
     * Widest scroll offset of the indicator, computed as content width minus strip width. 0 means
     * not yet computed, and it is reset to 0 whenever the tabs are rebuilt.
     */
    private int maxScrollX;
    private TabAdapterImpl adapter;
    public static int HOLIDAY_STATE_FALSE_COLOR = Color.parseColor("#7b7e7f");
    /**
     * A negative drag offset in pixels; init replaces this default with minus two thirds of 70dp.
     */
    private int dragThreshold = -50;
    /**
     * Held weakly so this view does not keep the calendar listener alive; once that listener is
     * collected, calendar taps are ignored.
     */
    private WeakReference<DateSelectorClickListener> clickListener;
    private View.OnClickListener externalClickListener;
    /**
     * The last tab recorded by onClick or selectTabView; null until the first one.
     */
    private TabView selectedTab;

    public TrainDateSelector(Context context) {
        super(context);
        init(context);
    }

    public TrainDateSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrainDateSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TabAdapterImpl getAdapter(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (TabAdapterImpl) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return adapter;
    }

    public DragScrollTabIndicator getTabIndicator() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DragScrollTabIndicator) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return tabIndicator;
    }

    public void init(Context context){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }
        // Inflates into this view, so the layout must provide the indicator id and the
        // calendar-area id looked up below.
        RelativeLayout.inflate(context, R.layout.train_layout_dateselector, this);
        tabIndicator = (DragScrollTabIndicator) findViewById(R.id.train_dateselector_tab_indicator);
        tabIndicator.setListener(iDragListener);
        int dip70 = UIUtils.dip2px(context, 70);
        // Uses integer maths: at 3 px per dp, 70dp is 210 px, and 210*2/3 = 140, giving a
        // threshold of -140.
        dragThreshold = -(dip70*2/3);
        findViewById(R.id.train_dateselector_calendar_ll).setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon clickSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(clickSurgeon, "1")) {
                    clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // clickListener is read without a null check, so setClickListener has to be called
                // before the calendar area can be tapped.
                if (clickListener.get() != null) {
                    clickListener.get().onCalendarClick();
                }
            }
        });

    }
    /**
     * Tracks the last nonzero drag offset and sets a flag when the user drags past the right end
     * of the strip.
     */
    DragHorizontalScrollView.IDragListener iDragListener = new DragHorizontalScrollView.IDragListener() {
        private static transient ISurgeon $surgeonFlag;
        boolean reachedEnd = false;
        private int dragOffset;
        @Override
        public void onDragMoved(int offset) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, offset});
                return;
            }

            // Zero offsets are ignored, so the last real drag distance is kept.
            if (offset != 0) {
                dragOffset = offset;
            }
            // Computed lazily on the first drag after a rebuild, not when the tabs are added, from
            // the current widths of the row and the strip.
            if (maxScrollX == 0) {
                maxScrollX = tabIndicator.getTabLayout().getWidth() - tabIndicator.getWidth();
            }
            // Set once, when the strip is already at its right limit and the drag goes further
            // than half the threshold. For example, a threshold of -140 makes any offset below -70
            // count. Nothing in this class clears the flag.
            if (!reachedEnd && offset < (dragThreshold/2) && tabIndicator.getScrollX() >= maxScrollX) {
                reachedEnd = true;
            }
        }

        @Override
        public void onDragEnd() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this});
            }
        }
    };

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, v});
            return;
        }

        // Only TabView clicks are handled; clicks on other views are neither tracked nor
        // forwarded.
        if (v instanceof TabView){
            TabView tabView = (TabView) v;
            // Tabs are compared by dateStr, not by identity. A different date clears the old tab's
            // inner_view selection and records the new tab, while the same date keeps the current
            // record; either way the click goes on to the external listener.
            if(selectedTab == null){
                selectedTab = tabView;
            }else if(!selectedTab.getDateStr().equals(tabView.getDateStr())){
                selectedTab.findViewById(R.id.inner_view).setSelected(false);
                selectedTab = tabView;
            }
            if(externalClickListener!=null){
                externalClickListener.onClick(v);
            }
        }
    }

    public void refreshSelf() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }

        // Without a stored adapter nothing is rebuilt. Otherwise the scroll limit is cleared so
        // the next drag recomputes it for the new content.
        if(adapter != null){
            tabIndicator.setDataSource(adapter);
            maxScrollX = 0;
        }
    }
    public void selectTabView(TabView tabView){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, tabView});
            return;
        }

        // getIndex must be the tab's position in the indicator row so that setCurrentItem marks
        // and centres that child. The tab's inner view is then selected, and its date, week and
        // badge texts are set in bold with the selected badge colour and background.
        int index = tabView.getIndex();
        tabIndicator.setCurrentItem(index);
        tabView.findViewById(R.id.inner_view).setSelected(true);
        ((TextView)tabView.findViewById(R.id.stv_holiday)).setTextColor(Color.parseColor("#292C33"));
        ((TextView)tabView.findViewById(R.id.tab_tv_week)).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView)tabView.findViewById(R.id.stv_holiday)).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView)tabView.findViewById(R.id.tab_tv_date)).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView)tabView.findViewById(R.id.stv_holiday)).setBackgroundResource(R.drawable.bg_train_calendar_item_tips_select);
        selectedTab = tabView;
    }
    public void setClickListener(DateSelectorClickListener clickListener,OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, clickListener, onClickListener});
            return;
        }

        // The calendar listener is kept weakly and the tab click listener strongly.
        this.clickListener = new WeakReference<>(clickListener);
        externalClickListener = onClickListener;
    }

    public void updateData(TabAdapterImpl dataAdapter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, dataAdapter});
            return;
        }
        // The adapter is kept for refreshSelf. A null adapter is stored, but setDataSource then
        // leaves the old tabs in place.
        this.adapter = dataAdapter;
        tabIndicator.setDataSource(dataAdapter);
        maxScrollX = 0;
    }

    /**
     * Parses a year-month-day string, split on '-', into a Calendar. The month part is 1-based, so
     * "5" becomes Calendar.MONTH 4, and the time-of-day fields keep the current time from
     * Calendar.getInstance. Null input or a part count other than three yields null, and a
     * non-numeric part throws NumberFormatException from Integer.valueOf.
     */
    public static Calendar getDaySpecial(String dateStr){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Calendar) surgeon.surgeon$dispatch("8", new Object[]{dateStr});
        }
        Calendar calendar = Calendar.getInstance();
        if (dateStr == null) return null;
        String[] dateArr = dateStr.split("-");
        if (dateArr.length == 0 | dateArr.length != 3)
            return null;
        calendar.set(Calendar.YEAR,Integer.valueOf(dateArr[0]));
        calendar.set(Calendar.MONTH,Integer.valueOf(dateArr[1])-1);
        calendar.set(Calendar.DAY_OF_MONTH,Integer.valueOf(dateArr[2]));
        return calendar;
    }

    /**
     * Locally reports zero tabs and null views, so unless the hook or a subclass supplies them,
     * setDataSource leaves the row empty.
     */
    public static class TabAdapterImpl implements DragScrollTabIndicator.TabAdapter{
        private static transient ISurgeon $surgeonFlag;

        @Override
        public View getView(int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (View) surgeon.surgeon$dispatch("2", new Object[]{this, position});
            }
            return null;
        }

        @Override
        public int getCount() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return 0;
        }
    }

    /**
     * One date tab. index is its position in the indicator row and dateStr is its date text, which
     * onClick compares. dateIndex is only stored and returned here.
     */
    public static class TabView extends RelativeLayout {
        private static transient ISurgeon $surgeonFlag;
        private int index;
        private String dateStr;
        private int dateIndex;

        public TabView(Context context) {
            super(context);
            init(context);
        }

        public TabView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public TabView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context);
        }

        public int getDateIndex() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return dateIndex;
        }

        public String getDateStr() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return dateStr;
        }

        public int getIndex() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return index;
        }

        public void init(Context context){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, context});
                return;
            }
            // Inflated without a parent and then sized explicitly. The width is (screen width -
            // 50dp) / 6, so a 1080 px screen at 3 px per dp gives (1080 - 150) / 6 = 155 px; the
            // height is 45dp.
            View convertView = LayoutInflater.from(context).inflate(R.layout.train_dateselector_tabview_item, null);
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int screenWidth = display.getWidth();
            convertView.setLayoutParams(new ViewGroup.LayoutParams((screenWidth-UIUtils.dip2px(getContext(),50))/6,UIUtils.dip2px(getContext(),45)));
            addView(convertView);
        }

        public void setDateIndex(int dateIndex) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, dateIndex});
                return;
            }
            this.dateIndex = dateIndex;
        }

        public void setDateStr(String dateStr) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, dateStr});
                return;
            }
            this.dateStr = dateStr;
        }

        public void setIndex(int index) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, index});
                return;
            }
            this.index = index;
        }

        /**
         * The date text is 20dip when selected and 18dip otherwise; nothing else changes.
         */
        public void setTabFont(boolean isSelected){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, isSelected});
                return;
            }
            ((TextView)findViewById(R.id.tab_tv_date)).setTextSize(TypedValue.COMPLEX_UNIT_DIP,(isSelected)?20:18);
        }
        /**
         * Does nothing when week is empty. Otherwise dateStr must be non-null, since it is
         * compared with today's date before the null-safe getDaySpecial result is checked.
         */
        public void updateText(String week,String weekText,String dateStr) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                surgeon.surgeon$dispatch("9", new Object[]{this, week, weekText, dateStr});
                return;
            }
            if(!StringUtils.isEmpty(week)){
                ((TextView)findViewById(R.id.tab_tv_date)).setText(week);
                Calendar calendar = getDaySpecial(dateStr);
                // The weekday comes from the dateStr field set by setDateStr, while the today and
                // tomorrow checks below use the dateStr argument.
                String toWeekProfessional = DateUtil.getWeekDay(this.dateStr);
                // Today comes from SDKUtils' corrected time, formatted as yyyy-MM-dd so it matches
                // date strings in the same format.
                String toDay = new SimpleDateFormat("yyyy-MM-dd").format(SDKUtils.getCorrectionTimeMillis());
                // Today and tomorrow get the labels 今天 (today) and 明天 (tomorrow). Any other date
                // shows the weekday, and if that is empty the week text is left as it was.
                if (dateStr.equals(toDay)){
                    ((TextView)findViewById(R.id.tab_tv_week)).setText("今天");
                }else if (dateStr.equals(DateUtil.addDays(toDay,1))){
                    ((TextView)findViewById(R.id.tab_tv_week)).setText("明天");
                }else if (!StringUtils.isEmpty(toWeekProfessional)){
                    ((TextView)findViewById(R.id.tab_tv_week)).setText(toWeekProfessional);
                }
                // An unparseable date returns here, leaving the holiday badge's visibility and
                // text as they were.
                if (calendar == null) return;
                String holidaysString = CalendarHolidays.getWorkDay(calendar);
                String workdaysString = CalendarHolidays.getNonWorkDay(calendar);
                TextView holidayTxt = ((TextView)findViewById(R.id.stv_holiday));
                holidayTxt.setVisibility(VISIBLE);
                // A non-empty getWorkDay result shows 班 and takes priority over a non-empty
                // getNonWorkDay result, which shows 休. With neither, the badge is hidden.
                if (!StringUtils.isEmpty(holidaysString)){
                    holidayTxt.setText("班");
                    holidayTxt.setTextColor(Color.parseColor("#919499"));
                    holidayTxt.setBackgroundResource(R.drawable.bg_train_canlendar_item_tips_ban);
                }else if (!StringUtils.isEmpty(workdaysString)){
                    holidayTxt.setText("休");
                    holidayTxt.setTextColor(Color.parseColor("#FF7300"));
                    holidayTxt.setBackgroundResource(R.drawable.bg_train_calendar_item_tips_xiuxi);
                }else {
                    holidayTxt.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Receives taps on the calendar area set up in init.
     */
    public interface DateSelectorClickListener{
        public void onCalendarClick();
    }
}
