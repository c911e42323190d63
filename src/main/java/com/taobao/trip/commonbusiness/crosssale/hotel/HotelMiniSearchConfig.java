package com.taobao.trip.commonbusiness.crosssale.hotel;

import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * What the hotel mini search card searches for: city, check-in and check-out days, whether the
 * city is abroad, and the tracking of the page that shows the card. The server's answer adds the
 * hotel list link; the display texts are derived from the dates.
 */
public class HotelMiniSearchConfig {

    /** Told the raw data of the card whenever the server answered. */
    public interface DataCallback {
        void onMiniSearchData(String jsonData);
    }

    private static final long DAY_MS = TimeUnit.DAYS.toMillis(1);

    private String cityName;
    private String cityCode;
    private boolean abroad;
    private long checkIn;
    private long checkOut;
    private String scene;
    private String spmAB;
    private String trackArgs;
    private String jumpUrlBase;
    private boolean updated;
    private DataCallback dataCallback;

    /** A config for tonight, one night. */
    public static HotelMiniSearchConfig newInstance() {
        HotelMiniSearchConfig config = new HotelMiniSearchConfig();
        config.setCheckInOut(System.currentTimeMillis(), null);
        return config;
    }

    private static long startOfDay(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** Sets the stay; without a check-out day the stay is one night. */
    public HotelMiniSearchConfig setCheckInOut(Long checkIn, Long checkOut) {
        this.checkIn = startOfDay(checkIn != null ? checkIn : System.currentTimeMillis());
        long out = checkOut != null ? startOfDay(checkOut) : this.checkIn + DAY_MS;
        this.checkOut = out > this.checkIn ? out : this.checkIn + DAY_MS;
        return this;
    }

    /** Takes the search of another config, as when the page opened the card with its own. */
    public HotelMiniSearchConfig setInputConfig(HotelMiniSearchConfig config) {
        if (config != null) {
            cityName = config.cityName;
            cityCode = config.cityCode;
            abroad = config.abroad;
            checkIn = config.checkIn;
            checkOut = config.checkOut;
            scene = config.scene;
            spmAB = config.spmAB;
            trackArgs = config.trackArgs;
            dataCallback = config.dataCallback;
        }
        return this;
    }

    /** A search needs a city and a stay of at least one night. */
    public boolean isDataLegal() {
        return !TextUtils.isEmpty(cityCode) && checkIn > 0 && checkOut > checkIn;
    }

    /** Marks whether the server's answer filled the card. */
    public void update(boolean updated) {
        this.updated = updated;
    }

    public boolean isUpdated() {
        return updated;
    }

    /** The hotel list link for the search, with the dates and the tracking args added. */
    public String getJumpUrl(String trackArgs) {
        if (TextUtils.isEmpty(jumpUrlBase)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Uri.Builder builder = Uri.parse(jumpUrlBase).buildUpon()
                .appendQueryParameter("checkIn", format.format(checkIn))
                .appendQueryParameter("checkOut", format.format(checkOut));
        if (!TextUtils.isEmpty(trackArgs)) {
            builder.appendQueryParameter("trackArgs", trackArgs);
        }
        return builder.build().toString();
    }

    public String getCheckInString() {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(checkIn);
    }

    public String getCheckOutString() {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(checkOut);
    }

    /** "共N晚": the number of nights. */
    public String getDayNumString() {
        return "共" + Math.max(1, Math.round((checkOut - checkIn) / (double) DAY_MS)) + "晚";
    }

    public long getCheckIn() {
        return checkIn;
    }

    public long getCheckOut() {
        return checkOut;
    }

    public String getCityName() {
        return cityName;
    }

    public HotelMiniSearchConfig setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public HotelMiniSearchConfig setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public boolean isAbroad() {
        return abroad;
    }

    public HotelMiniSearchConfig setAbroad(boolean abroad) {
        this.abroad = abroad;
        return this;
    }

    public String getScene() {
        return scene;
    }

    public HotelMiniSearchConfig setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public String getSpmAB() {
        return spmAB;
    }

    public HotelMiniSearchConfig setSpmAB(String spmAB) {
        this.spmAB = spmAB;
        return this;
    }

    public String getTrackArgs() {
        return trackArgs;
    }

    public HotelMiniSearchConfig setTrackArgs(String trackArgs) {
        this.trackArgs = trackArgs;
        return this;
    }

    public HotelMiniSearchConfig setJumpUrlBase(String jumpUrlBase) {
        this.jumpUrlBase = jumpUrlBase;
        return this;
    }

    public DataCallback getDataCallback() {
        return dataCallback;
    }

    public HotelMiniSearchConfig setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
        return this;
    }
}
