/*
 * Builds a filter bar with three tabs (business code, sort and book) from one inflated layout and
 * lets callers set each tab's text, click listener and look. The constructor fills the view fields
 * that every later setter reads, so the setters depend on that inflation having run. Callers
 * change a tab's look through its State setter, and the three tabs handle the State values
 * differently. Every public method first offers its key to $surgeonFlag through InstrumentAPI and
 * returns early when the key is handled.
 */
package com.taobao.trip.ultronbusiness.orderlist.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;

public class OrderListFilterTriggerView extends RelativeLayout {
    /**
     * Static, so one handler serves every instance. When InstrumentAPI.support accepts a method's
     * key, the method passes itself and its arguments to this object and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    private TextView bizCodeTitle;
    private IconFontTextView bizCodeIcon;
    /**
     * The tab containers are public so callers can reach them directly, and they are also the
     * views the click-listener setters attach to.
     */
    public LinearLayout mFilterViewBizCode;

    private TextView sortTitle;
    private IconFontTextView sortIcon;
    public LinearLayout mFilterViewSort;
    private TextView bookTitle;
    private TextView bookSubtitle;
    public ZenvelixImageView mFilterIconBook;
    public LinearLayout mFilterViewBook;


    /**
     * SHOW gives the business-code and sort tabs the #FF7300 color and the icon_shangmian glyph.
     * Those two tabs treat SELECTED and NORMAL alike, with #5C5F66 and icon_xiamian. Only the book
     * tab draws SELECTED differently from NORMAL.
     */
    public static enum State{
        SELECTED, // 选中
        NORMAL,
        SHOW
    }

    /**
     * Both shorter constructors chain into the three-argument one, so inflation and field lookup
     * always run there.
     */
    public OrderListFilterTriggerView(Context context) {
        this(context, null);
    }

    public OrderListFilterTriggerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderListFilterTriggerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If the key is handled, the layout is not inflated here, and every view field stays null
        // as far as this constructor is concerned.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            // Passing this as the parent with attachToRoot true makes the layout's views children
            // of this RelativeLayout, which is why the findViewById calls below can find them.
            LayoutInflater.from(context).inflate(R.layout.order_center_filter_trigger_view, this, true);

            bizCodeTitle = (TextView) findViewById(R.id.oder_list_filter_title_bizcode);
            bizCodeIcon = (IconFontTextView) findViewById(R.id.oder_list_filter_icon_bizcode);
            mFilterViewBizCode = (LinearLayout) findViewById(R.id.oder_list_filter_view_bizcode);

            sortTitle = (TextView) findViewById(R.id.oder_list_filter_title_sort);
            sortIcon = (IconFontTextView) findViewById(R.id.oder_list_filter_icon_sort);
            mFilterViewSort = (LinearLayout) findViewById(R.id.oder_list_filter_view_sort);

            bookTitle = (TextView) findViewById(R.id.oder_list_filter_title_book);
            bookSubtitle = (TextView) findViewById(R.id.oder_list_filter_subtitle_book);
            mFilterIconBook = (ZenvelixImageView) findViewById(R.id.oder_list_filter_icon_book);
            mFilterViewBook = (LinearLayout) findViewById(R.id.oder_list_filter_view_book);

        }

    }

    public void setBizCodeText(String title) {

        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, title});
            return;
        }

        // A null or empty title is ignored, so the tab keeps its previous text.
        if (!TextUtils.isEmpty(title)) {
            if (null != bizCodeTitle) {
                bizCodeTitle.setText(title);
            }
        }
    }

    public void setBizCodeViewOnClickListener(OnClickListener listener) {

        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, listener});
            return;
        }

        // A null listener is ignored, so this method cannot clear a listener once one has been
        // set.
        if (null != listener && null != mFilterViewBizCode) {
            mFilterViewBizCode.setOnClickListener(listener);
        }
    }

    public void setBizCodeViewState(State state) {

        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, state});
            return;
        }

        // The state must be non-null, because a switch on a null enum throws NullPointerException.
        // These branches use the view fields without null checks.
        switch (state) {
            case SHOW:
                mFilterViewBizCode.setBackgroundResource(R.drawable.bg_top_filter_show);
                bizCodeTitle.setTextColor(android.graphics.Color.parseColor("#FF7300"));
                bizCodeIcon.setText(R.string.icon_shangmian);
                bizCodeIcon.setTextColor(android.graphics.Color.parseColor("#FF7300"));
                break;
            case SELECTED:
                mFilterViewBizCode.setBackgroundResource(R.drawable.bg_top_filter_normal);
                bizCodeTitle.setTextColor(android.graphics.Color.parseColor("#5C5F66"));
                bizCodeIcon.setText(R.string.icon_xiamian);
                bizCodeIcon.setTextColor(android.graphics.Color.parseColor("#5C5F66"));
                break;
            case NORMAL:
            default:
                mFilterViewBizCode.setBackgroundResource(R.drawable.bg_top_filter_normal);
                bizCodeTitle.setTextColor(android.graphics.Color.parseColor("#5C5F66"));
                bizCodeIcon.setText(R.string.icon_xiamian);
                bizCodeIcon.setTextColor(android.graphics.Color.parseColor("#5C5F66"));
                break;
        }
    }

    /**
     * The int subtitle is shown as its decimal text, so 3 becomes "3". Both labels change only
     * when the title is non-empty, and a call with an empty title leaves the old subtitle in
     * place.
     */
    public void setBookText(String title, int subTitle) {

        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, title, subTitle});
            return;
        }

        if (!TextUtils.isEmpty(title)) {
            if (null != bookTitle) {
                bookTitle.setText(title);
                bookSubtitle.setText(String.valueOf(subTitle));
            }
        }
    }

    public void setBookViewOnClickListener(OnClickListener listener) {

        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, listener});
            return;
        }

        if (null != listener && null != mFilterViewBook) {
            mFilterViewBook.setOnClickListener(listener);
        }
    }

    public void setBookViewState(State state) {

        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, state});
            return;
        }

        // SHOW has no case of its own here and falls to the default branch, so it looks the same
        // as NORMAL.
        switch (state) {
            case SELECTED:
                // In the selected state the tab uses its own selected background, the subtitle
                // turns grey to match the title, and mFilterIconBook appears.
                mFilterViewBook.setBackgroundResource(R.drawable.bg_top_filter_selected);
                bookTitle.setTextColor(android.graphics.Color.parseColor("#5C5F66"));
                bookSubtitle.setTextColor(android.graphics.Color.parseColor("#5C5F66"));
                mFilterIconBook.setVisibility(View.VISIBLE);
                break;
            case NORMAL:
            default:
                // In the normal state the subtitle is drawn in #FF7300 while the title stays
                // #5C5F66, and the icon is removed from layout with GONE.
                mFilterViewBook.setBackgroundResource(R.drawable.bg_top_filter_normal);
                bookTitle.setTextColor(android.graphics.Color.parseColor("#5C5F66"));
                bookSubtitle.setTextColor(android.graphics.Color.parseColor("#FF7300"));
                mFilterIconBook.setVisibility(View.GONE);
                break;
        }
    }

    public void setSortText(String title) {

        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, title});
            return;
        }

        if (!TextUtils.isEmpty(title)) {
            if (null != sortTitle) {
                sortTitle.setText(title);
            }
        }
    }

    public void setSortViewOnClickListener(OnClickListener listener) {

        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, listener});
            return;
        }

        if (null != listener && null != mFilterViewSort) {
            mFilterViewSort.setOnClickListener(listener);
        }
    }

    public void setSortViewState(State state) {

        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, state});
            return;
        }

        // Only SHOW changes the sort tab's look. SELECTED shares the NORMAL branch below.
        switch (state) {
            case SHOW:
                mFilterViewSort.setBackgroundResource(R.drawable.bg_top_filter_show);
                sortTitle.setTextColor(android.graphics.Color.parseColor("#FF7300"));
                sortIcon.setText(R.string.icon_shangmian);
                sortIcon.setTextColor(android.graphics.Color.parseColor("#FF7300"));
                break;
            case SELECTED:
            case NORMAL:
            default:
                mFilterViewSort.setBackgroundResource(R.drawable.bg_top_filter_normal);
                sortTitle.setTextColor(android.graphics.Color.parseColor("#5C5F66"));
                sortIcon.setText(R.string.icon_xiamian);
                sortIcon.setTextColor(android.graphics.Color.parseColor("#5C5F66"));
                break;
        }
    }
}
