/*
 * Holds the look of one bottom tab bar entry: its normal and selected icon, title and text color,
 * a background color, Lottie strings, bold and autoplay flags, and attached badge and config
 * items. Setters store raw values and most return this, so a tab can be built in one chained
 * expression. Getters that take a Context resolve a value when asked, preferring a resource id,
 * then a color code string, then a raw value. Every method except the constructors first asks
 * InstrumentAPI whether $surgeonFlag handles its key and, if it does, returns the dispatched
 * result instead of running the local body.
 */
package com.taobao.trip.commonbusiness.fliggycontainer.tabbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.badge.BadgePointItem;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.badge.ConfigIconItem;
import com.taobao.trip.commonbusiness.utils.ColorUtils;

public class BottomTabBarItem {
    /**
     * Static, so one dispatcher serves every instance. Each method passes its own key string
     * together with this and its arguments to surgeon$dispatch, then casts the result to its
     * return type, unboxing it for int and boolean getters.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Only read and written through isTheme and setTheme; no resolution logic in this class looks
     * at it.
     */
    private boolean isTheme;
    /**
     * Returned by getNormalIcon only while mNormalIconResource is 0, so a resource id set later
     * hides this drawable.
     */
    private Drawable mNormalIcon;

    /**
     * Returned by getNormalTitle only while mNormalTitleResource is 0.
     */
    private String mNormalTitle;
    private String mSelectedColorCode;
    /**
     * Lowest-priority source for getNormalColor, used only when both the resource id and the code
     * string are unset.
     */
    private int mNormalColor;
    /**
     * Highest-priority source for getNormalColor; 0 means unset.
     */
    private int mNormalColorResource;
    private int mSelectedColorResource;
    /**
     * The reference is stored as passed and returned as is; it stays null until setBadgePointItem
     * is called.
     */
    private BadgePointItem mBadgePointItem;
    private String mNormalColorCode;
    /**
     * 0 means unset, which sends getNormalIcon to mNormalIcon.
     */
    private int mNormalIconResource;

    private boolean NormalTextBold;

    private BadgePointItem mMessageBadgeTextItem;
    private int mSelectedTitleResource;
    /**
     * Defaults to false; only the accessors touch it.
     */
    private boolean mAutoNormalLottiePlay;
    private int mSelectedIconResource;
    /**
     * Returned verbatim by getNormalLottie; unlike icons and titles it is never resolved through a
     * Context.
     */
    private String mNormalLottie;

    private boolean SelectedTextBold;
    private String mSelectedLottie;
    private int mSelectedColor;

    private int mNormalTitleResource;
    private String mSelectedTitle;
    private boolean mAutoSelectLottiePlay;
    private ConfigIconItem mConfigIconItem;

    /**
     * Background color uses the same three-level priority as the text colors: this resource id,
     * then mBackGroundColorCode, then mBackGroundColor.
     */
    private int mBackGroundColorResource;

    private int mBackGroundColor;
    private String mBackGroundColorCode;
    /**
     * Returned by getSelectedIcon only while mSelectedIconResource is 0.
     */
    private Drawable mSelectedIcon;

    /**
     * Each constructor sets only the normal icon and normal title. All selected-state values,
     * colors, badges and flags keep their defaults of null, 0 or false until a setter fills them
     * in.
     */
    public BottomTabBarItem(@DrawableRes int normalIconResource, @StringRes int normalTitleResource) {
        mNormalIconResource=normalIconResource;
        mNormalTitleResource=normalTitleResource;
    }
    /**
     * No icon resource id is set here, so getNormalIcon returns this drawable unless
     * setNormalIconResource is later given a non-zero id.
     */
    public BottomTabBarItem(Drawable normalIcon, @StringRes int normalTitleResource){
        mNormalIcon=normalIcon;
        mNormalTitleResource=normalTitleResource;
    }

    public BottomTabBarItem(@DrawableRes int normalIconResource,@NonNull String normalTitle){
        mNormalIconResource=normalIconResource;
        mNormalTitle=normalTitle;
    }

    public BottomTabBarItem(Drawable normalIcon,@NonNull String normalTitle){
        mNormalIcon=normalIcon;
        mNormalTitle=normalTitle;
    }

    /**
     * Plain accessor; returns null when no badge item was set.
     */
    public BadgePointItem getBadgePointItem() {
        if (InstrumentAPI.support($surgeonFlag, "37")) {
            return (BadgePointItem) $surgeonFlag.surgeon$dispatch("37", new Object[]{this});
        }
        return mBadgePointItem;
    }

    public ConfigIconItem getConfigIconItem() {
        if (InstrumentAPI.support($surgeonFlag, "36")) {
            return (ConfigIconItem) $surgeonFlag.surgeon$dispatch("36", new Object[]{this});
        }
        return mConfigIconItem;
    }

    /**
     * Kept in a separate field from mBadgePointItem, so a tab can hold both items at once.
     */
    public BadgePointItem getMessageBadgeTextItem() {
        if (InstrumentAPI.support($surgeonFlag, "38")) {
            return (BadgePointItem) $surgeonFlag.surgeon$dispatch("38", new Object[]{this});
        }
        return mMessageBadgeTextItem;
    }

    /**
     * Resolves in priority order: resource id, then color code string, then raw int. For example,
     * with mNormalColorResource 0, mNormalColorCode null and mNormalColor set, the raw int is
     * returned. If a resource id is set, any code string is ignored. The context is only used on
     * the resource path.
     */
    public int getNormalColor(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "34")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("34", new Object[]{this, context})).intValue();
        } else if (mNormalColorResource != 0) {
            return ContextCompat.getColor(context, mNormalColorResource);
        } else {
            if (!TextUtils.isEmpty(mNormalColorCode)) {
                return ColorUtils.parseColor(mNormalColorCode);
            }
            if (mNormalColor != 0) {
                return mNormalColor;
            }
            // Also reached when mNormalColor is 0, so a stored color of 0 and no color set at all
            // give the same result.
            return 0;
        }
    }

    /**
     * A non-zero resource id is loaded through ContextCompat on every call rather than being
     * cached in mNormalIcon. Otherwise the stored drawable is returned, which may be null.
     */
    public Drawable getNormalIcon(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "32")) {
            return (Drawable) $surgeonFlag.surgeon$dispatch("32", new Object[]{this, context});
        } else if (mNormalIconResource != 0) {
            return ContextCompat.getDrawable(context, mNormalIconResource);
        } else {
            return mNormalIcon;
        }
    }

    /**
     * Plain accessor with no Context lookup; null until setNormalLottie is called.
     */
    public String getNormalLottie() {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            return (String) $surgeonFlag.surgeon$dispatch("28", new Object[]{this});
        }
        return mNormalLottie;
    }

    /**
     * A non-zero resource id is looked up through context.getString on each call; otherwise the
     * stored string is returned as is.
     */
    public String getNormalTitle(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            return (String) $surgeonFlag.surgeon$dispatch("30", new Object[]{this, context});
        } else if (mNormalTitleResource != 0) {
            return context.getString(mNormalTitleResource);
        } else {
            return mNormalTitle;
        }
    }

    /**
     * Same priority chain as getNormalColor, but over the selected-state fields only. It does not
     * fall back to the normal color, so an unset selected color yields 0.
     */
    public int getSelectedColor(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "33")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("33", new Object[]{this, context})).intValue();
        } else if (mSelectedColorResource != 0) {
            return ContextCompat.getColor(context, mSelectedColorResource);
        } else {
            if (!TextUtils.isEmpty(mSelectedColorCode)) {
                return ColorUtils.parseColor(mSelectedColorCode);
            }
            if (mSelectedColor != 0) {
                return mSelectedColor;
            }
            return 0;
        }
    }

    /**
     * Returns null when neither a selected resource id nor a selected drawable was set; there is
     * no fallback to the normal icon.
     */
    public Drawable getSelectedIcon(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "29")) {
            return (Drawable) $surgeonFlag.surgeon$dispatch("29", new Object[]{this, context});
        } else if (mSelectedIconResource != 0) {
            return ContextCompat.getDrawable(context, mSelectedIconResource);
        } else {
            return mSelectedIcon;
        }
    }

    public String getSelectedLottie() {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            return (String) $surgeonFlag.surgeon$dispatch("27", new Object[]{this});
        }
        return mSelectedLottie;
    }

    /**
     * Returns null when no selected title was given in either form; callers that need a fallback
     * must supply it themselves.
     */
    public String getSelectedTitle(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "31")) {
            return (String) $surgeonFlag.surgeon$dispatch("31", new Object[]{this, context});
        } else if (mSelectedTitleResource != 0) {
            return context.getString(mSelectedTitleResource);
        } else {
            return mSelectedTitle;
        }
    }

    /**
     * Same resource, then code, then raw-int chain as the text colors, applied to the three
     * background fields; yields 0 when none is set.
     */
    public int getmBackGroundColor(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "35")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("35", new Object[]{this, context})).intValue();
        } else if (mBackGroundColorResource != 0) {
            return ContextCompat.getColor(context, mBackGroundColorResource);
        } else {
            if (!TextUtils.isEmpty(mBackGroundColorCode)) {
                return ColorUtils.parseColor(mBackGroundColorCode);
            }
            if (mBackGroundColor != 0) {
                return mBackGroundColor;
            }
            return 0;
        }
    }

    /**
     * Defaults to false because no constructor sets it.
     */
    public boolean isAutoNormalLottiePlay() {
        if (InstrumentAPI.support($surgeonFlag, "43")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("43", new Object[]{this})).booleanValue();
        }
        return mAutoNormalLottiePlay;
    }

    public boolean isAutoSelectLottiePlay() {
        if (InstrumentAPI.support($surgeonFlag, "41")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("41", new Object[]{this})).booleanValue();
        }
        return mAutoSelectLottiePlay;
    }

    /**
     * Backed by a field named without the m prefix; defaults to false.
     */
    public boolean isNormalTextBold() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("18", new Object[]{this})).booleanValue();
        }
        return NormalTextBold;
    }

    public boolean isSelectedTextBold() {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("20", new Object[]{this})).booleanValue();
        }
        return SelectedTextBold;
    }

    /**
     * Named like the field it returns. Inside the class, isTheme without parentheses refers to the
     * field, not this method.
     */
    public boolean isTheme() {
        if (InstrumentAPI.support($surgeonFlag, "39")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("39", new Object[]{this})).booleanValue();
        }
        return isTheme;
    }

    /**
     * Returns void, unlike the setters that return this, so it cannot sit inside a setter chain.
     */
    public void setAutoNormalLottiePlay(boolean autoNormalLottiePlay) {
        if (InstrumentAPI.support($surgeonFlag, "44")) {
            $surgeonFlag.surgeon$dispatch("44", new Object[]{this, autoNormalLottiePlay});
            return;
        }
        mAutoNormalLottiePlay = autoNormalLottiePlay;
    }

    public void setAutoSelectLottiePlay(boolean autoSelectLottiePlay) {
        if (InstrumentAPI.support($surgeonFlag, "42")) {
            $surgeonFlag.surgeon$dispatch("42", new Object[]{this, autoSelectLottiePlay});
            return;
        }
        mAutoSelectLottiePlay = autoSelectLottiePlay;
    }

    /**
     * Setting the raw int does not clear a background resource id or code string; either of those
     * still takes priority in getmBackGroundColor.
     */
    public BottomTabBarItem setBackGroundColor(int backGroundColor) {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("23", new Object[]{this, backGroundColor});
        }
        mBackGroundColor = backGroundColor;
        return this;
    }

    /**
     * A null or empty code makes getmBackGroundColor skip to the raw int, because
     * TextUtils.isEmpty treats both as empty.
     */
    public BottomTabBarItem setBackGroundColorCode(String backGroundColorCode) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("22", new Object[]{this, backGroundColorCode});
        }
        mBackGroundColorCode = backGroundColorCode;
        return this;
    }

    /**
     * Passing 0 turns off the resource path, letting the code string or raw int take effect.
     */
    public BottomTabBarItem setBackGroundColorResource(int backGroundColorResource) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("21", new Object[]{this, backGroundColorResource});
        }
        mBackGroundColorResource = backGroundColorResource;
        return this;
    }

    /**
     * Returns this for chaining and replaces any earlier badge item without touching
     * mMessageBadgeTextItem.
     */
    public BottomTabBarItem setBadgePointItem(BadgePointItem item) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("24", new Object[]{this, item});
        }
        mBadgePointItem = item;
        return this;
    }

    public BottomTabBarItem setConfigIconItem(ConfigIconItem item) {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("26", new Object[]{this, item});
        }
        mConfigIconItem = item;
        return this;
    }

    public BottomTabBarItem setMessageBadgeTextItem(BadgePointItem item) {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("25", new Object[]{this, item});
        }
        mMessageBadgeTextItem = item;
        return this;
    }

    /**
     * Lowest priority: it only takes effect when neither setNormalColorResource nor
     * setNormalColorCode holds a value.
     */
    public BottomTabBarItem setNormalColor(int normalColor) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("16", new Object[]{this, normalColor});
        }
        mNormalColor = normalColor;
        return this;
    }

    public BottomTabBarItem setNormalColorCode(String normalColorCode) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("15", new Object[]{this, normalColorCode});
        }
        mNormalColorCode = normalColorCode;
        return this;
    }

    /**
     * A non-zero id overrides both the code string and the raw int in getNormalColor.
     */
    public BottomTabBarItem setNormalColorResource(int normalColorResource) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("14", new Object[]{this, normalColorResource});
        }
        mNormalColorResource = normalColorResource;
        return this;
    }

    /**
     * Has no visible effect while a normal icon resource id is non-zero. After the resource-id
     * constructors, call setNormalIconResource(0) for this drawable to be used.
     */
    public BottomTabBarItem setNormalIcon(Drawable drawable) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, drawable});
        }
        mNormalIcon = drawable;
        return this;
    }

    /**
     * Also the way to switch back from a resource to the stored drawable, by passing 0.
     */
    public BottomTabBarItem setNormalIconResource(int normalIconResource) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, normalIconResource});
        }
        mNormalIconResource = normalIconResource;
        return this;
    }

    public BottomTabBarItem setNormalLottie(String normalLottie) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, normalLottie});
        }
        mNormalLottie = normalLottie;
        return this;
    }

    /**
     * Void setter, so it cannot be chained.
     */
    public void setNormalTextBold(boolean normalTextBold) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, normalTextBold});
            return;
        }
        NormalTextBold = normalTextBold;
    }

    /**
     * Shadowed by a non-zero mNormalTitleResource, which getNormalTitle checks first.
     */
    public BottomTabBarItem setNormalTitle(String normalTitle) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, normalTitle});
        }
        mNormalTitle = normalTitle;
        return this;
    }

    public BottomTabBarItem setNormalTitleResource(int normalTitleResource) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, normalTitleResource});
        }
        mNormalTitleResource = normalTitleResource;
        return this;
    }

    /**
     * Like setNormalColor, it yields to a selected color resource id or code string when either is
     * present.
     */
    public BottomTabBarItem setSelectedColor(int selectedColor) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, selectedColor});
        }
        mSelectedColor = selectedColor;
        return this;
    }

    public BottomTabBarItem setSelectedColorCode(String selectedColorCode) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("12", new Object[]{this, selectedColorCode});
        }
        mSelectedColorCode = selectedColorCode;
        return this;
    }

    /**
     * Takes priority over setSelectedColorCode and setSelectedColor in getSelectedColor.
     */
    public BottomTabBarItem setSelectedColorResource(int selectedColorResource) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, selectedColorResource});
        }
        mSelectedColorResource = selectedColorResource;
        return this;
    }

    /**
     * Used only while mSelectedIconResource is 0.
     */
    public BottomTabBarItem setSelectedIcon(Drawable drawable) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, drawable});
        }
        mSelectedIcon = drawable;
        return this;
    }

    public BottomTabBarItem setSelectedIconResource(int selectedIconResource) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, selectedIconResource});
        }
        mSelectedIconResource = selectedIconResource;
        return this;
    }

    /**
     * Stored and returned verbatim; pairing it with the autoplay flag is left to whoever reads
     * both getters.
     */
    public BottomTabBarItem setSelectedLottie(String selectedLottie) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, selectedLottie});
        }
        mSelectedLottie = selectedLottie;
        return this;
    }

    public void setSelectedTextBold(boolean selectedTextBold) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this, selectedTextBold});
            return;
        }
        this.SelectedTextBold = selectedTextBold;
    }

    /**
     * Shadowed by a non-zero mSelectedTitleResource.
     */
    public BottomTabBarItem setSelectedTitle(String selectedTitle) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, selectedTitle});
        }
        mSelectedTitle = selectedTitle;
        return this;
    }

    public BottomTabBarItem setSelectedTitleResource(int selectedTitleResource) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (BottomTabBarItem) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, selectedTitleResource});
        }
        mSelectedTitleResource = selectedTitleResource;
        return this;
    }

    /**
     * Void setter; like the other boolean setters it breaks a chain of calls.
     */
    public void setTheme(boolean theme) {
        if (InstrumentAPI.support($surgeonFlag, "40")) {
            $surgeonFlag.surgeon$dispatch("40", new Object[]{this, theme});
            return;
        }
        isTheme = theme;
    }
}
