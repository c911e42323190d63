/*
 * Renders a grab-calendar card from a GrabCalendarModule: a rounded background, an optional title
 * row with icon, rich text and a button, and a content panel with a sale month and day, two text
 * lines and a strategy entry. The constructor inflates the layout and caches its child views in
 * fields, and render reads the module and shows or hides each child depending on whether its value
 * is empty, so render runs after construction and can run again with new data. Taps on the title
 * button or the strategy area first upload click tracking, then open a web page with the link
 * placed in a Bundle under "url". Exposure is tracked at the start of every render, including
 * renders where the card ends up hidden.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.utils.RichTextUtils;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet;
import com.taobao.trip.train.widget.RoundImageView;

import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class GrabCalendarView extends RelativeLayout {
    /**
     * Read at the start of each method; when InstrumentAPI.support accepts it for that method's
     * key, the call goes to surgeon$dispatch and the method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Kept for dip-to-pixel conversion in render and for NavHelper.openPage inside the click
     * handlers, which run after the constructor returns.
     */
    private Context context;

    private RoundImageView backgroundImage;
    private ZenvelixImageView titleTag;
    private TextView titleContent;
    private RelativeLayout titleButton;
    private TextView titleButtonText;
    private ZenvelixImageView titleButtonArrow;

    private RoundImageView mainBackground;
    private ZenvelixImageView mainIcon;
    private TextView dateTitle;
    private TextView dateMonth;
    private TextView dateDay;
    private TextView contentTitle;
    private TextView contentSubtitle;
    private TextView strategyButton;

    private RelativeLayout titleArea;
    private ZenvelixImageView strategyImage;
    private RelativeLayout strategyArea;
    private RelativeLayout strategyButtonArea;

    public GrabCalendarView(Context context) {
        this(context, null);
    }

    public GrabCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrabCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The three shorter constructors all end here, passing null attributes and zero style values
     * where they have none.
     */
    public GrabCalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        // Inflating with this as root attaches the layout's children to this RelativeLayout, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.grab_calendar_view, this);
        ISurgeon surgeon = $surgeonFlag;
        // On this path the method returns before any view field below is assigned, so every view
        // field stays null after construction.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }

        // Each cast must match the view type declared for that id in grab_calendar_view; a
        // mismatch throws ClassCastException during construction.
        backgroundImage = (RoundImageView) findViewById(R.id.grab_calendar_background_img);

        titleTag = (ZenvelixImageView) findViewById(R.id.grab_calendar_title_tag);
        titleContent = (TextView) findViewById(R.id.grab_calendar_title_content);
        titleButton = (RelativeLayout) findViewById(R.id.grab_calendar_title_btn);
        titleButtonText = (TextView) findViewById(R.id.grab_calendar_title_btn_content);
        titleButtonArrow = (ZenvelixImageView) findViewById(R.id.grab_calendar_title_btn_arrow);

        mainBackground = (RoundImageView) findViewById(R.id.grab_calendar_main_bg);
        mainIcon = (ZenvelixImageView) findViewById(R.id.grab_calendar_main_icon);
        dateTitle = (TextView) findViewById(R.id.grab_calendar_date_title);
        dateMonth = (TextView) findViewById(R.id.grab_calendar_date_month);
        dateDay = (TextView) findViewById(R.id.grab_calendar_date_day);
        contentTitle = (TextView) findViewById(R.id.grab_calendar_content_title);
        contentSubtitle = (TextView) findViewById(R.id.grab_calendar_content_subtitle);
        strategyButton = (TextView) findViewById(R.id.grab_calendar_strategy_btn);
        titleArea = (RelativeLayout) findViewById(R.id.grab_calendar_title_area);
        strategyImage = (ZenvelixImageView) findViewById(R.id.grab_calendar_strategy_img);
        strategyArea = (RelativeLayout) findViewById(R.id.grab_calendar_strategy_area);
        strategyButtonArea = (RelativeLayout) findViewById(R.id.grab_calendar_strategy_btn_area);
    }

    /**
     * A null module or a null contentModule hides the whole card, while a null topModule hides
     * only the title area and the content panel is still filled.
     */
    public void render(ZenvelixTrainHomePageNet.GrabCalendarModule module) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, module});
            return;
        }

        // Tracked with the fixed key and an empty property map before the null check; any
        // exception is printed and rendering goes on.
        try {
            UniApi.g().trackExposure("181.7406756.grabCalendar.d0", this, new HashMap<>());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (module == null || module.contentModule == null) {
            setVisibility(GONE);
            return;
        }
        // Set explicitly because an earlier render with a null module may have left the card GONE.
        setVisibility(VISIBLE);

        // The outer background gets 6dp corners and the inner panel 3dp, converted to pixels for
        // this context's density; an empty backgroundUrl leaves whatever image the view already
        // had.
        backgroundImage.setRadius(Utils.dip2px(context, 6));
        if (!TextUtils.isEmpty(module.backgroundUrl)) {
            backgroundImage.setImageUrl(module.backgroundUrl);
        }

        mainBackground.setRadius(Utils.dip2px(context, 3));
        if (module.topModule == null) {
            titleArea.setVisibility(GONE);
        } else {
            titleArea.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(module.topModule.icon)) {
                titleTag.setVisibility(VISIBLE);
                titleTag.setImageUrl(module.topModule.icon);
            } else {
                titleTag.setVisibility(GONE);
            }
            // Titles go through RichTextUtils.parse, so markup in the string is interpreted rather
            // than shown as plain text.
            if (!TextUtils.isEmpty(module.topModule.title)) {
                titleContent.setVisibility(VISIBLE);
                titleContent.setText(RichTextUtils.parse(module.topModule.title));
            } else {
                titleContent.setVisibility(GONE);
            }
            if (module.topModule.button == null) {
                titleButton.setVisibility(GONE);
            } else {
                titleButton.setVisibility(VISIBLE);
                // An empty button text leaves the label's previous text in place rather than
                // clearing it.
                if (!TextUtils.isEmpty(module.topModule.button.text)) {
                    titleButtonText.setText(module.topModule.button.text);
                }
                if (!TextUtils.isEmpty(module.topModule.button.arrowUrl)) {
                    titleButtonArrow.setVisibility(VISIBLE);
                    titleButtonArrow.setImageUrl(module.topModule.button.arrowUrl);
                } else {
                    titleButtonArrow.setVisibility(GONE);
                }
                // Color.parseColor throws IllegalArgumentException on a malformed string and
                // nothing here catches it, so a bad color ends render at this point.
                if (!TextUtils.isEmpty(module.topModule.button.textColor)) {
                    titleButtonText.setTextColor(Color.parseColor(module.topModule.button.textColor));
                }
                if (!TextUtils.isEmpty(module.topModule.button.backgroundColor)) {
                    // The cast expects the button's layout background to be a GradientDrawable,
                    // and that drawable is changed in place.
                    GradientDrawable drawable = (GradientDrawable) titleButton.getBackground();
                    if (drawable != null) {
                        // backgroundColor is a comma-separated list taken without trimming:
                        // "#FF0000,#00FF00" gives two colors and a gradient via setColors,
                        // "#FF0000" gives one color and a solid fill, and three or more colors are
                        // parsed but not applied.
                        String[] colorArray = module.topModule.button.backgroundColor.split(",");
                        int[] colors = new int[colorArray.length];
                        for (int i = 0; i < colorArray.length; i++) {
                            colors[i] = Color.parseColor(colorArray[i]);
                        }
                        if (colors.length == 2) {
                            drawable.setColors(colors);
                            titleButton.setBackground(drawable);
                        } else if (colors.length == 1) {
                            drawable.setColor(colors[0]);
                            titleButton.setBackground(drawable);
                        }
                    }
                }
                // Set on every render that has a button; the handler captures this module, so a
                // tap reads the link from the latest such render.
                titleButton.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View v) {
                        ISurgeon clickSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(clickSurgeon, "1")) {
                            clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }

                        try {
                            // Tracking has its own try block, so a tracking failure still lets the
                            // navigation below run.
                            UniApi.g().uploadClickPropsWithSpmCD(v, "grabCalendar", new HashMap<>(), "grabCalendar", "toGrab");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // An empty link makes the tap record tracking only, with no
                            // navigation.
                            if (!TextUtils.isEmpty(module.topModule.button.link)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", module.topModule.button.link);
                                NavHelper.openPage(context, "act_webview", bundle);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        // As with the outer background, an empty URL keeps the previous image.
        if (!TextUtils.isEmpty(module.contentModule.backgroundUrl)) {
            mainBackground.setImageUrl(module.contentModule.backgroundUrl);
        }
        if (!TextUtils.isEmpty(module.contentModule.leftIcon)) {
            mainIcon.setVisibility(VISIBLE);
            mainIcon.setImageUrl(module.contentModule.leftIcon);
        } else {
            mainIcon.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(module.contentModule.lunarSaleDate)) {
            dateTitle.setVisibility(VISIBLE);
            dateTitle.setText(RichTextUtils.parse(module.contentModule.lunarSaleDate));
        } else {
            dateTitle.setVisibility(GONE);
        }
        // saleDate is split on "-" and parts 1 and 2 are taken as month and day; parts "05" and
        // "09" become "5" and "9". replaceFirst removes a single leading zero, so "00" becomes
        // "0". Fewer than three parts throws ArrayIndexOutOfBoundsException, which the catch
        // prints, leaving the previous month and day text.
        try {
            if (!TextUtils.isEmpty(module.contentModule.saleDate)) {
                String[] dateArray = module.contentModule.saleDate.split("-");

                String monthText = dateArray[1];
                String dayText = dateArray[2];
                if (dateArray[1].startsWith("0")) {
                    monthText = monthText.replaceFirst("0", "");
                }
                if (dateArray[2].startsWith("0")) {
                    dayText = dayText.replaceFirst("0", "");
                }
                dateMonth.setText(monthText);
                dateDay.setText(dayText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This and the next two text fields are hidden when empty and otherwise parsed as rich
        // text, as the title is.
        if (!TextUtils.isEmpty(module.contentModule.grabNumberText)) {
            contentTitle.setVisibility(VISIBLE);
            contentTitle.setText(RichTextUtils.parse(module.contentModule.grabNumberText));
        } else {
            contentTitle.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(module.contentModule.grabRateText)) {
            contentSubtitle.setVisibility(VISIBLE);
            contentSubtitle.setText(RichTextUtils.parse(module.contentModule.grabRateText));
        } else {
            contentSubtitle.setVisibility(GONE);
        }
        // The strategy button and its surrounding area are shown or hidden together, so an empty
        // label leaves no empty frame.
        if (!TextUtils.isEmpty(module.contentModule.grabCalendarText)) {
            strategyButtonArea.setVisibility(VISIBLE);
            strategyButton.setVisibility(VISIBLE);
            strategyButton.setText(RichTextUtils.parse(module.contentModule.grabCalendarText));
        } else {
            strategyButtonArea.setVisibility(GONE);
            strategyButton.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(module.contentModule.grabCalendarIcon)) {
            strategyImage.setVisibility(VISIBLE);
            strategyImage.setImageUrl(module.contentModule.grabCalendarIcon);
        } else {
            strategyImage.setVisibility(GONE);
        }
        // The listener is attached only when a URL is present; when it is empty, nothing here
        // replaces or removes a listener set by an earlier render.
        if (!TextUtils.isEmpty(module.contentModule.grabCalendarUrl)) {
            strategyArea.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(clickSurgeon, "1")) {
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    try {
                        // The final argument is "guide" here and "toGrab" on the title button,
                        // which tells the two tap targets apart in tracking.
                        UniApi.g().uploadClickPropsWithSpmCD(v, "grabCalendar", new HashMap<>(), "grabCalendar", "guide");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any exception while opening the page is caught and dropped without printing.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", module.contentModule.grabCalendarUrl);
                        NavHelper.openPage(context, "act_webview", bundle);
                    } catch (Exception e) {
                    }
                }
            });
        }

    }

}
