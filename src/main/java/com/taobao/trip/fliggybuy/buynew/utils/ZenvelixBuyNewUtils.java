package com.taobao.trip.fliggybuy.buynew.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.TicketOrderSkuBean;
import com.taobao.trip.fliggydinamicx.utils.ImageUrlUtil;
import com.zenvelix.commonui.widget.ZenvelixImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Helpers shared by the order page's view holders: image sizes taken from CDN urls, and the
 * date and sku lookups of the ticket date picker.
 */
public class ZenvelixBuyNewUtils {

    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Told when loadImage has shown its picture. */
    public interface ImgLoadListner {
        void loadDone(ImageView imageView);
    }

    /** The width an icon needs at the given height, from the "-W-H." size in its url. */
    public static int getIconWidth(String url, int height, int defaultWidth) {
        return ImageUrlUtil.getImageWidth(url, height, defaultWidth);
    }

    public static int getImageWidth(String url, int height, int defaultWidth) {
        return ImageUrlUtil.getImageWidth(url, height, defaultWidth);
    }

    public static int calcImageWidth(String url, int height, int defaultWidth) {
        return ImageUrlUtil.getImageWidth(url, height, defaultWidth);
    }

    /**
     * Loads url into the view at the given width. A height of 0 is taken from the url's aspect
     * ratio. With showOnLoad the view is made visible once the picture has arrived; the listener
     * is then told.
     */
    public static void loadImage(final ZenvelixImageView imageView, String url, int width, int height,
                                 final boolean showOnLoad, final ImgLoadListner listener) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (height <= 0 && width > 0) {
            int widthAtRef = ImageUrlUtil.getImageWidth(url, 1000, 0);
            height = widthAtRef > 0 ? Math.round(width * 1000f / widthAtRef) : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);
        }
        imageView.succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                if (showOnLoad) {
                    imageView.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.loadDone(imageView);
                }
                return false;
            }
        });
        imageView.setImageUrlSkipAutoSize(url);
    }

    /** The day after date, at midnight in format's terms; null if it can't be parsed back. */
    public static Date getNextDay(Calendar calendar, Date date, SimpleDateFormat format) {
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        try {
            return format.parse(format.format(calendar.getTime()));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The earliest date after afterDate (all dates when null) that has a sku of the chosen ticket
     * type with a price; null when there is none.
     */
    public static String findFirstAvailableDate(Map<String, List<TicketOrderSkuBean.SkuMapBean>> skuMap, Date afterDate,
                                                String ticketTypePvId, Long selectedSkuId) {
        if (skuMap == null) {
            return null;
        }
        String after = afterDate == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(afterDate);
        List<String> dates = new ArrayList<>(skuMap.keySet());
        Collections.sort(dates);
        for (String date : dates) {
            if (date == null || (after != null && date.compareTo(after) <= 0)) {
                continue;
            }
            List<TicketOrderSkuBean.SkuMapBean> beans = skuMap.get(date);
            if (beans == null) {
                continue;
            }
            for (TicketOrderSkuBean.SkuMapBean bean : beans) {
                if (bean != null && isSkuMatched(ticketTypePvId, selectedSkuId, bean.pvId, bean.skuId)
                        && !TextUtils.isEmpty(bean.finalPrice)) {
                    return date;
                }
            }
        }
        return null;
    }

    /** "周一".."周日" for the day calendar is set to. */
    public static String getWeekdayText(String date, Calendar calendar) {
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A sku fits the chosen ticket type when its pvId equals it; without a ticket type it must be
     * the selected sku, and with neither any sku fits.
     */
    public static boolean isSkuMatched(String ticketTypePvId, Long selectedSkuId, String pvId, long skuId) {
        if (!TextUtils.isEmpty(ticketTypePvId)) {
            return TextUtils.equals(ticketTypePvId, pvId);
        }
        return selectedSkuId == null || selectedSkuId == skuId;
    }
}
