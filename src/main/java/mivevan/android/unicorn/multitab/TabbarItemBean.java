/*
 * Holds the settings for one tab of a multi-tab bar: its id, unselected and selected titles, icons
 * given as Drawables, icon URLs or Lottie strings, icon size, the page to show (a fragment class,
 * or a url with args), an spm string and a needOpenPage flag. Most setters return this so a tab
 * can be built in one chained expression, while setSpm, setIconSize and setNeedOpenPage return
 * void. Every method first reads the static $surgeonFlag, and when InstrumentAPI.support accepts
 * that method's key, it passes the call to surgeon$dispatch and returns that result instead of
 * touching the field. The fields are public too, so direct reads and writes skip that check.
 */
package mivevan.android.unicorn.multitab;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TabbarItemBean {
    /**
     * Shared by all instances. Each method copies it into a local once, so the support check and
     * the dispatch use the same reference.
     */
    private static transient ISurgeon $surgeonFlag;
    // tab 的唯一 ID
    public String id;
    // 未点击状态标题
    public String normalTitle;
    // 点击状态标题
    public String selectedTitle;
    // 未点击状态 Drawable 图片
    public Drawable normalIcon;
    // 点击状态 Drawable 图片
    public Drawable selectedIcon;
    // 未点击状态 icon url
    public String normalIconUrl;
    // 点击状态 icon url
    public String selectedIconUrl;
    // 未点击状态 lottie
    public String normalLottie;
    // 点击状态 lottie
    public String selectedLottie;
    // icon 大小
    public int iconSize;

    // 点击后显示页面的 fragment 类
    public Class fragmentClass;
    /**
     * Stored as given, with no null check or validation, like every other field set here.
     */
    public String url;
    public Bundle args;


    /**
     * The key string ("1" here) is the only thing that tells the hook which method is calling, so
     * each method in this class uses a different key.
     */
    public TabbarItemBean setId(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The hook's result is cast back for chaining, so it must return a TabbarItemBean,
            // normally the receiver in args[0]. Any other type throws ClassCastException.
            return (TabbarItemBean) surgeon.surgeon$dispatch("1", new Object[]{this, id});
        }
        this.id = id;
        return this;
    }

    public TabbarItemBean setNormalTitle(String normalTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (TabbarItemBean) surgeon.surgeon$dispatch("5", new Object[]{this, normalTitle});
        }
        this.normalTitle = normalTitle;
        return this;
    }

    public TabbarItemBean setSelectedTitle(String selectedTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (TabbarItemBean) surgeon.surgeon$dispatch("4", new Object[]{this, selectedTitle});
        }
        this.selectedTitle = selectedTitle;
        return this;
    }

    /**
     * Unlike the tab setters above, this pair is a plain getter and a void setter, so it cannot be
     * used in a chain.
     */
    public String spm;

    public String getSpm() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.spm;
    }

    public void setSpm(String spm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, spm});
            // Returning right after dispatch leaves the field write entirely to the hook.
            return;
        }
        this.spm = spm;
    }


    public TabbarItemBean setNormalIcon(Drawable normalIcon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (TabbarItemBean) surgeon.surgeon$dispatch("7", new Object[]{this, normalIcon});
        }
        this.normalIcon = normalIcon;
        return this;
    }

    public TabbarItemBean setSelectedIcon(Drawable selectedIcon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (TabbarItemBean) surgeon.surgeon$dispatch("6", new Object[]{this, selectedIcon});
        }
        this.selectedIcon = selectedIcon;
        return this;
    }

    public TabbarItemBean setNormalIconUrl(String normalIconUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (TabbarItemBean) surgeon.surgeon$dispatch("9", new Object[]{this, normalIconUrl});
        }
        this.normalIconUrl = normalIconUrl;
        return this;
    }

    public TabbarItemBean setSelectedIconUrl(String selectedIconUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (TabbarItemBean) surgeon.surgeon$dispatch("8", new Object[]{this, selectedIconUrl});
        }
        this.selectedIconUrl = selectedIconUrl;
        return this;
    }

    public TabbarItemBean setNormalLottie(String normalLottie) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (TabbarItemBean) surgeon.surgeon$dispatch("11", new Object[]{this, normalLottie});
        }
        this.normalLottie = normalLottie;
        return this;
    }

    public TabbarItemBean setSelectedLottie(String selectedLottie) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (TabbarItemBean) surgeon.surgeon$dispatch("10", new Object[]{this, selectedLottie});
        }
        this.selectedLottie = selectedLottie;
        return this;
    }

    public TabbarItemBean setUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (TabbarItemBean) surgeon.surgeon$dispatch("14", new Object[]{this, url});
        }
        this.url = url;
        return this;
    }

    public TabbarItemBean setArgs(Bundle args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (TabbarItemBean) surgeon.surgeon$dispatch("15", new Object[]{this, args});
        }
        this.args = args;
        return this;
    }

    public TabbarItemBean setFragmentClass(Class fragmentClass) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (TabbarItemBean) surgeon.surgeon$dispatch("16", new Object[]{this, fragmentClass});
        }
        this.fragmentClass = fragmentClass;
        return this;
    }

    public int getIconSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            // The Integer from the hook is unboxed, so a null result throws NullPointerException
            // rather than giving 0.
            return (Integer) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return iconSize;
    }

    public void setIconSize(int iconSize) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            // iconSize is autoboxed into the argument array, and the hook receives an Integer.
            surgeon.surgeon$dispatch("13", new Object[]{this, iconSize});
            return;
        }
        this.iconSize = iconSize;
    }
    /**
     * Starts false, while the other fields start as null or 0 until a setter or direct write fills
     * them.
     */
    public boolean needOpenPage = false;
    public boolean isNeedOpenPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            // Unboxed like getIconSize, so the hook must return a non-null Boolean.
            return (Boolean) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return needOpenPage;
    }
    public void setNeedOpenPage(boolean needOpenPage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, needOpenPage});
            return;
        }
        this.needOpenPage = needOpenPage;
    }
}
