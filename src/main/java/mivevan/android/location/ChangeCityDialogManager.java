/*
 * Decides whether to ask the user to switch to the city the device was just located in, shows a
 * confirm/cancel dialog when needed, and remembers the chosen city. checkLocationAndPrompt is the
 * entry point: it takes the last location LocationManager already holds, or requests one, and
 * passes it to showChangeCityDialog. showChangeCityDialog compares that location with the city
 * from getCachedCity, which is loaded lazily from a private SharedPreferences file holding
 * fastjson text. Confirm saves the city through updateHistoryCity and calls onConfirmed; cancel,
 * no prompt, or a failed lookup calls onCanceled. Nearly every method first asks InstrumentAPI
 * whether a handler is registered for its id and, if so, hands the call to surgeon$dispatch and
 * skips its own body.
 */
package mivevan.android.location;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;

import java.io.Serializable;
import java.util.Locale;

import app.util.PreferenceWriter;

/**
 * 切换城市弹窗管理
 */
public class ChangeCityDialogManager {
    /**
     * Handler checked at the top of each method; when InstrumentAPI.support accepts the method's
     * id, its arguments go to surgeon$dispatch instead. Each nested and anonymous class below
     * keeps its own field of the same name.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 将选择的城市记录下来
     */
    static final String SP_NAME_CITY = "history_city_sp";
    /**
     * Key under which the city is stored as fastjson text inside the SP_NAME_CITY file;
     * getCachedCity reads it and saveHistoryCity writes it.
     */
    private static final String SP_KEY_CITY = "history_city_key";

    /**
     * Set once a prompt has been shown and not cleared anywhere in this class. For the rest of the
     * process, hasToShowChangeCityDialog uses it to suppress prompts for the city held in
     * pendingLocation.
     */
    private static boolean switchPending;
    /**
     * Location that opened the last prompt; only its city name is compared against later
     * locations.
     */
    private static LocationVO pendingLocation;
    /**
     * 将CityInfo高速缓存到内存中,会优先读取缓存,不存在时才会读取sp文件
     */
    private static CityInfo cachedCity;

    /**
     * 获取缓存的CityInfo对象
     */
    public static CityInfo getCachedCity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (CityInfo) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // The file is read only while the memory copy is null, so when nothing is saved (absent or
        // empty string) the result stays null and every call reads the file again.
        if (cachedCity == null) {
            ISurgeon readSurgeon = $surgeonFlag;
            CityInfo savedCity;
            if (InstrumentAPI.support(readSurgeon, "3")) {
                savedCity = (CityInfo) readSurgeon.surgeon$dispatch("3", new Object[0]);
            } else {
                String historyCity = StaticContext.getContext().getSharedPreferences(SP_NAME_CITY, Context.MODE_PRIVATE)
                        .getString(SP_KEY_CITY, null);
                // fastjson fills the object through its setters, which bind the keys cityCode and
                // countryCode.
                savedCity = TextUtils.isEmpty(historyCity) ? null : JSON.parseObject(historyCity, CityInfo.class);
            }
            cachedCity = savedCity;
        }

        return cachedCity;
    }

    /**
     * Either reports the located city straight back through onCanceled or shows a two-button
     * dialog; whichever callback fires receives the same newCity instance.
     */
    private static void showChangeCityDialog(Activity activity, final OnChangeCityDialogClickListener clickListener,
                                             LocationVO location) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{activity, clickListener, location});
            return;
        }
        CityInfo historyCity = getCachedCity();
        // Built before the decision so that both the no-prompt path and the buttons pass the
        // located city to the listener.
        final CityInfo newCity = new CityInfo(location);

        if (!hasToShowChangeCityDialog(location, historyCity)) {
            // No prompt needed, but the caller still receives the located city, through
            // onCanceled.
            clickListener.onCanceled(newCity);
            return;
        }

        // Recorded before the dialog opens, so a second location with the same city name arriving
        // while it is shown does not open another dialog.
        switchPending = true;
        pendingLocation = location;

        UIHelper helper = new UIHelper(activity);
        // The message asks, roughly, "located you in <city>, switch?", with Confirm and Cancel
        // buttons; the city name is filled in with Locale.CHINESE formatting.
        helper.showDialogWithListeners(
                null,
                String.format(Locale.CHINESE, "亲，定位到你在\"%s\"，是否切换？", location.getCity()),
                "确认", new DialogInterface.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ISurgeon clickSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(clickSurgeon, "1")) {
                            clickSurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                            return;
                        }
                        // Saved before the listener runs, so a listener that calls getCachedCity
                        // already sees the new city.
                        updateHistoryCity(newCity);
                        // The button handlers skip the callback when no listener was given.
                        if (clickListener != null) {
                            clickListener.onConfirmed(newCity);
                        }
                    }
                },
                "取消", new DialogInterface.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ISurgeon clickSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(clickSurgeon, "1")) {
                            clickSurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                            return;
                        }
                        if (clickListener != null) {
                            clickListener.onCanceled(newCity);
                        }
                    }
                });
    }

    /**
     * 判断是否需要弹出切换城市弹窗
     * 新定位的城市与缓存的城市有可能相等，也有可能不相等。
     * 为了防止新定位的与缓存的相同但弹出多次切换城市提示，需要做一次相等比较。
     */
    private static boolean hasToShowChangeCityDialog(LocationVO location, CityInfo historyCity) {
        // Decision order: no location means no prompt; no remembered city means prompt; already
        // prompted for this city name means no prompt; otherwise prompt only when neither the name
        // nor the code matches.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{location, historyCity});
        }
        if (location == null) {
            return false;
        }

        if (historyCity == null) {
            return true;
        }

        // 已提示过且城市未变时不再提示
        if (switchPending && (pendingLocation == null ||
                TextUtils.equals(pendingLocation.getCity(), location.getCity()))) {
            // Example: a prompt was shown for city B. A later location in B returns here, while a
            // location in C falls through to the comparison below.
            return false;
        }

        ISurgeon sameCitySurgeon = $surgeonFlag;
        boolean sameCity;
        if (InstrumentAPI.support(sameCitySurgeon, "8")) {
            sameCity = (Boolean) sameCitySurgeon.surgeon$dispatch("8", new Object[]{location, historyCity});
        } else {
            // A match on either field counts as the same city. Example: a remembered city A with
            // code X and a location named A2 with code X match on code, so no prompt. Two null
            // codes also match, because TextUtils.equals treats two nulls as equal.
            sameCity = TextUtils.equals(location.getCity(), historyCity.city) ||
                    TextUtils.equals(location.getCityCode(), historyCity.cityCode);
        }
        if (sameCity) {
            return false;
        }

        return true;
    }

    /**
     * Serializes the city with fastjson and stores it under SP_KEY_CITY. A null city returns
     * without touching the file.
     */
    private static void saveHistoryCity(CityInfo city) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{city});
            return;
        }
        if (city == null) {
            return;
        }
        Context context = StaticContext.getContext();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_CITY, Context.MODE_PRIVATE);
        String cityJson = JSON.toJSONString(city);
        PreferenceWriter.putStringSync(sp, SP_KEY_CITY, cityJson);
    }

    /**
     * 更新缓存的CityInfo对象
     */
    public static void updateHistoryCity(CityInfo city) {
        // Keeps the memory copy and the file in step; getCachedCity serves the memory copy from
        // then on.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{city});
            return;
        }
        if (city == null) {
            cachedCity = null;
            saveHistoryCity(null);
        } else {
            // A copy is cached, so later setter calls on the caller's object do not change
            // cachedCity. It is the caller's object that gets serialized.
            cachedCity = new CityInfo(city);
            saveHistoryCity(city);
        }
    }

    /**
     * 判断是否需要弹出切换城市的弹窗，如果需要会弹出弹窗
     */
    public static void checkLocationAndPrompt(@NonNull final Activity activity, final OnChangeCityDialogClickListener listener) {
        // Entry point. When LocationManager has no last location, a new one is requested, and the
        // dialog decision happens later, inside the location callback.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{activity, listener});
            return;
        }
        LocationVO lastLocation = LocationManager.getInstance().getLastLocation();
        if (lastLocation == null) {
            LocationManager.getInstance().requestLocation(new LocationChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onLocationChange(LocationVO locationVO) {
                    ISurgeon changeSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(changeSurgeon, "1")) {
                        changeSurgeon.surgeon$dispatch("1", new Object[]{this, locationVO});
                        return;
                    }
                    ChangeCityDialogManager.showChangeCityDialog(activity, listener, locationVO);
                }

                @Override
                public void onLocationFailed(int errorCode, String msg) {
                    ISurgeon failSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(failSurgeon, "2")) {
                        failSurgeon.surgeon$dispatch("2", new Object[]{this, errorCode, msg});
                        return;
                    }
                    // A failed lookup is reported as a cancel with a null city, so onCanceled must
                    // accept null.
                    listener.onCanceled(null);
                }
            });
        } else {
            ChangeCityDialogManager.showChangeCityDialog(activity, listener, lastLocation);
        }
    }


    /**
     * Serializable city record with coordinates. The manager reads the package-private fields
     * directly, and fastjson uses the getters and setters when converting to and from the stored
     * text.
     */
    public static class CityInfo implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        String city;
        String cityCode;
        String country;
        String countryCode;
        String province;
        double latitude;
        double longitude;

        public CityInfo(String city, String cityCode, String country, String countryCode, String province,
                        double latitude, double longitude) {
            this.city = city;
            this.cityCode = cityCode;
            this.country = country;
            this.countryCode = countryCode;
            this.province = province;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public CityInfo() {
        }

        /**
         * Copy constructor; a null argument throws NullPointerException, which updateHistoryCity
         * avoids by checking first.
         */
        public CityInfo(CityInfo cityInfo) {
            this(cityInfo.city, cityInfo.cityCode,
                    cityInfo.country, cityInfo.countryCode,
                    cityInfo.province, cityInfo.latitude, cityInfo.longitude);
        }

        /**
         * Copies every field from the location except countryCode, which stays null.
         */
        private CityInfo(LocationVO location) {
            this(location.getCity(), location.getCityCode(),
                    location.getCountry(), null,
                    location.getProvince(), location.getLatitude(), location.getLongtitude());
        }

        public String getCity() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return city;
        }

        public void setCity(String city) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, city});
                return;
            }
            this.city = city;
        }

        public String getCityCode() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return cityCode;
        }

        /**
         * When parsing, fastjson binds the JSON key cityCode to this setter.
         */
        @JSONField(name = "cityCode")
        public void setCityCode(String cityCode) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, cityCode});
                return;
            }
            this.cityCode = cityCode;
        }

        public String getCountry() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return country;
        }

        public void setCountry(String country) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, country});
                return;
            }
            this.country = country;
        }

        public String getCountryCode() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return countryCode;
        }

        /**
         * When parsing, fastjson binds the JSON key countryCode to this setter.
         */
        @JSONField(name = "countryCode")
        public void setCountryCode(String countryCode) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, countryCode});
                return;
            }
            this.countryCode = countryCode;
        }

        public double getLatitude() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (Double) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return latitude;
        }

        public void setLatitude(double latitude) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, latitude});
                return;
            }
            this.latitude = latitude;
        }

        public double getLongitude() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return (Double) surgeon.surgeon$dispatch("13", new Object[]{this});
            }
            return longitude;
        }

        public void setLongitude(double longitude) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                surgeon.surgeon$dispatch("14", new Object[]{this, longitude});
                return;
            }
            this.longitude = longitude;
        }

        public String getProvince() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return province;
        }

        public void setProvince(String province) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, province});
                return;
            }
            this.province = province;
        }
    }

    /**
     * Result of the prompt. onConfirmed runs after the new city has been saved. onCanceled runs
     * when the user declines or no prompt was needed, and with null when locating failed.
     */
    public interface OnChangeCityDialogClickListener {
        void onConfirmed(CityInfo newCity);

        void onCanceled(CityInfo newCity);
    }
}
