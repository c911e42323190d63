/*
 * Builds a centered dialog whose content is a ViewPager of notice pages parsed from a JSON array,
 * each with a title, a text body with optional colored ranges, and a button. The button on any
 * page but the last scrolls to the next page and then removes the clicked one; on the last
 * remaining page it closes the dialog. setNotices reads the inflater and viewPager fields, which
 * only createContentView assigns, so that must have run first. setTrackKey and setPageName feed
 * the exposure events sent on show and on page selection, and the click events sent from the
 * buttons.
 */
package com.taobao.trip.crossbusiness.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;

public class CenterViewPagerDialog extends CenterDialog {
    /**
     * Stays null until setNotices gets at least one page; the page-change listener and the button
     * handlers check it before doing anything.
     */
    ViewPageAdapter adapter;
    ViewPager viewPager;
    private String pageName;
    /**
     * Holds the caller's key plus ".notifypanel.button", with the page index appended per event,
     * e.g. "abc" becomes "abc.notifypanel.button2" for page 2.
     */
    String trackKey;
    private LayoutInflater inflater;

    public CenterViewPagerDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        // Returns 0 instead of a layout resource; the content is inflated in createContentView.
        return 0;
    }

    @Override
    public View createContentView() {
        // Kept in a field because buildNoticeList inflates every page with it later.
        inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(
                R.layout.traffic_notice_viewpager_dialog
                , null);
        viewPager = contentView.findViewById(R.id.dialog_viewpager);
        // Keeps up to three pages on each side of the current one attached, so nearby notices are
        // not destroyed and re-added while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        viewPager.setPageMargin(Utils.dip2px(context, 21));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (adapter != null) {
                    if (!TextUtils.isEmpty(trackKey)) {
                        // Reports the newly selected index; page 0 is reported by show instead.
                        // Because removals shift positions, the same index can later stand for a
                        // different notice.
                        UniApi.g().trackExposure(trackKey+i,pageName,"CenterViewPagerDialog",null);

                    };
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return contentView;
    }

    @Override
    public void show() {
        // Sends the exposure for the first page before the dialog appears.
        UniApi.g().trackExposure(trackKey+"0",pageName,"CenterViewPagerDialog",null);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setTrackKey(String trackKey) {
        // The suffix is added here, so callers pass only the base key.
        this.trackKey = trackKey+".notifypanel.button";
    }

    /**
     * Serves a fixed list of prebuilt views; scrollAndRemove reaches the same list through
     * getPages and deletes from it.
     */
    public class ViewPageAdapter extends PagerAdapter {//适配器
        private ArrayList<View> pages;//界面列表

        public ViewPageAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        public ArrayList<View> getPages() {
            return pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pages and can be attached again by
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Re-adds the same View object, so it must have been detached by destroyItem first,
            // since a View can have only one parent.
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged drop and rebuild every page, so positions are remapped
            // after a page is removed from the list.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity match works because instantiateItem returns the page view itself.
            return arg0 == arg1;
        }
    }

    /**
     * noticeArray must not be null. If it yields no pages, the adapter and pager are left
     * unchanged.
     */
    public void setNotices(JSONArray noticeArray) {
        ArrayList<View> dialogList = buildNoticeList(inflater, noticeArray);
        if (dialogList != null && dialogList.size() > 0) {
            adapter = new ViewPageAdapter(dialogList);
            viewPager.setAdapter(adapter);
        }
    }

    /**
     * Joins each notice's content fragments into one string and records each colored fragment's
     * range, e.g. "Delay " then "2h" with a color gives "Delay 2h" and a span from 6 to 8. Null
     * notices and fragments without "content" are skipped.
     */
    private ArrayList<View> buildNoticeList(LayoutInflater inflater, JSONArray noticeArray) {
        ArrayList<View> dialogList = new ArrayList<>();
        for (int j = 0; j < noticeArray.size(); j++) {
            JSONObject noticeObj = noticeArray.getJSONObject(j);
            if (noticeObj != null) {
                String title = "";
                ArrayList<HashMap<String,String>> colorList = new ArrayList<>();
                StringBuilder contentBuilder = new StringBuilder();
                if (noticeObj.containsKey("title")) {
                    title = noticeObj.getString("title");
                }
                if (noticeObj.containsKey("rtfContentList")) {
                    JSONArray rtfContentListArray = noticeObj.getJSONArray("rtfContentList");
                    if (rtfContentListArray != null && rtfContentListArray.size() > 0) {
                        for (int i = 0; i < rtfContentListArray.size(); i++) {
                            JSONObject contenObj = (JSONObject) rtfContentListArray.get(i);
                            if (contenObj != null && contenObj.containsKey("content")) {
                                // Taken before appending, so the offset is where this fragment
                                // starts in the joined text.
                                int start = contentBuilder.length();
                                String content = contenObj.getString("content");
                                if (contenObj.containsKey("color")) {
                                    HashMap<String,String> map = new HashMap<>();
                                    String colorStr = contenObj.getString("color");
                                    map.put("color", colorStr);
                                    map.put("start", String.valueOf(start));
                                    map.put("end", String.valueOf(start + content.length()));
                                    colorList.add(map);
                                }
                                contentBuilder.append(content);
                            }
                        }
                    }
                }
                // Inflated with no parent; the ViewPager becomes its parent in instantiateItem.
                View contentView = inflater.inflate(R.layout.traffic_notice_viewpager_dialog_item, null);
                if (contentView != null) {
                    TextView tvTitle = contentView.findViewById(R.id.flight_viewpager_dialog_notice_title_text);
                    // An absent or empty title leaves the title view as the layout inflated it.
                    if (tvTitle != null && !TextUtils.isEmpty(title)) {
                        tvTitle.setText(title);
                    }
                    TextView contentTv = contentView.findViewById(R.id.flight_viewpager_dialog_notice_content_text);
                    if (contentTv != null && !TextUtils.isEmpty(contentBuilder)) {
                        if (colorList.size() > 0) {
                            SpannableString spannableStringBuilder = new SpannableString(contentBuilder.toString());
                            for (HashMap<String,String> map : colorList) {
                                if (map != null) {
                                    // Color.parseColor throws IllegalArgumentException on an
                                    // unparseable color, which propagates out of setNotices.
                                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(map.get("color"))), Integer.parseInt(map.get("start")), Integer.parseInt(map.get("end")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                            }
                            contentTv.setText(spannableStringBuilder);
                        } else {
                            contentTv.setText(contentBuilder.toString());
                        }
                    }
                    // Looks up the page's index at click time, because earlier removals shift
                    // positions. With pages A, B, C, clicking A (index 0 < 2) scrolls to B and
                    // removes A; with B, C left, clicking C (index 1 = last) dismisses.
                    contentView.findViewById(R.id.flight_viewpager_dialog_notice_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (adapter != null) {
                                    int index = getPageIndex(CenterViewPagerDialog.this, contentView);
                                    if (index < adapter.getPages().size() - 1) {
                                        int curPosition = index;
                                        scrollAndRemove(CenterViewPagerDialog.this, curPosition, contentView);
                                    } else {
                                        dismiss();
                                    }
                                    if (!TextUtils.isEmpty(trackKey)) {
                                        // The click event carries the index as it was at click
                                        // time.
                                        UniApi.g().uploadClickProps(null, "CenterViewPagerDialog", null, trackKey + index);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialogList.add(contentView);
                }
            }
        }
        return dialogList;
    }

    /**
     * Matches by identity; returns 0 when the view is not in the list.
     */
    static int getPageIndex(CenterViewPagerDialog centerViewPagerDialog, View contentView) {
        for (int i = 0; i < centerViewPagerDialog.adapter.getPages().size(); i++) {
            if (centerViewPagerDialog.adapter.getPages().get(i) == contentView) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Scrolls to the next page first and removes the clicked one 300 ms later, giving the scroll
     * time to play before the data changes. The Handler uses the calling thread's looper, here the
     * click's thread.
     */
    static void scrollAndRemove(final CenterViewPagerDialog centerViewPagerDialog, final int position, final View contentView) {
        try {
            if (centerViewPagerDialog.viewPager != null) {
                centerViewPagerDialog.viewPager.setCurrentItem(position + 1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (centerViewPagerDialog.adapter != null) {
                                if (centerViewPagerDialog.viewPager != null) {
                                    // Detaches the clicked view before it is taken out of the
                                    // list.
                                    centerViewPagerDialog.adapter.destroyItem(centerViewPagerDialog.viewPager, position, contentView);
                                    if (centerViewPagerDialog.adapter.getPages() != null) {
                                        if (centerViewPagerDialog.adapter.getPages().size() > 0) {
                                            centerViewPagerDialog.adapter.getPages().remove(position);
                                        }
                                    }
                                    // Together with POSITION_NONE, this rebuilds every page from
                                    // the shortened list.
                                    centerViewPagerDialog.adapter.notifyDataSetChanged();
                                    // After the clicked page is removed, the page that was shown
                                    // moves down to its index while the current item is still one
                                    // higher. Jumping back without animation keeps the same notice
                                    // on screen.
                                    centerViewPagerDialog.viewPager.setCurrentItem(position, false);
                                    // Closes the dialog if no notices remain.
                                    if (centerViewPagerDialog.adapter.getPages().size() == 0) {
                                        centerViewPagerDialog.dismiss();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
