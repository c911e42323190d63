package com.taobao.trip;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.util.StringBuilderFactory2;
import app.util.ThreePartAppender;

public class AppShortcutsManager {

    private transient static ISurgeon $surgeonFlag;

    /**
     * Used for the system service, resource lookup, package name and ShortcutInfo.Builder, so it
     * must be non-null.
     */
    private Context context;

    public AppShortcutsManager(Context context) {
        this.context = context;
    }

    /**
     * Removes every dynamic shortcut. Below API 25 it does nothing, and any throwable from the
     * lookup or removal is logged.
     */
    public void removeAllShortcuts() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            ShortcutManager sm = context.getSystemService(ShortcutManager.class);
            sm.removeAllDynamicShortcuts();
        } catch (Throwable e) {
            UniApi.getLogger().e("AppShortcutsManager", "removeAllShortcuts:", e);
        }
    }

    public void publishShortcuts(List<AppShortcutItem> shortcuts) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, shortcuts});
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        // A null or empty list means "no shortcuts": the existing ones are removed rather than
        // kept.
        if (shortcuts == null || shortcuts.size() == 0) {
            removeAllShortcuts();
            return;
        }

        List<ShortcutInfo> shortcutList = new ArrayList<>();
        for (AppShortcutItem s : shortcuts) {
            // Every shortcut opens through the same smartbanner deep link; the item's own url and
            // ttid travel only as query parameters.
            Intent extraIntent = new Intent(Intent.ACTION_VIEW);
            String url = s.url;
            String ttid = s.ttid;
            extraIntent.setData(Uri.parse(buildUrl(url, ttid)));
            // The item id becomes the shortcut id, and the labels and disabled message are copied
            // as given.
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, s.id);
            builder.setShortLabel(s.shortLabel)
                    .setLongLabel(s.longLabel)
                    .setDisabledMessage(s.disabledMessage)
                    .setIcon(getIcon(s))
                    .setIntent(extraIntent);
            shortcutList.add(builder.build());
        }

        setupShortcuts(shortcutList);
    }

    /**
     * Resolves iconResName as a drawable in the app's own package. getIdentifier yields 0 when no
     * such drawable exists, and then the result is null. The Icon class needs API 23, hence the
     * version check.
     */
    protected Icon getIcon(AppShortcutItem item) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Icon) surgeon.surgeon$dispatch("5", new Object[]{this, item});
        }
        Icon icon = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String resName = item.iconResName;
            int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            if (id > 0) {
                icon = Icon.createWithResource(context, id);
            }
        }
        return icon;
    }


    protected void setupShortcuts(List<ShortcutInfo> shortcutList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, shortcutList});
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }

        // Both branches first remove all dynamic shortcuts; only a non-empty list is then set as
        // the new set.
        if (shortcutList.size() == 0) {
            removeAllShortcuts();
        } else {
            removeAllShortcuts();
            try {
                ShortcutManager sm = context.getSystemService(ShortcutManager.class);
                // A throwable from setDynamicShortcuts is logged, and the shortcuts just removed
                // stay removed.
                sm.setDynamicShortcuts(shortcutList);
            } catch (Throwable e) {
                UniApi.getLogger().e("AppShortcutsManager", "setDynamicShortcuts:", e);
            }
        }
    }

    /**
     * Builds the deep link from a fixed base, then adds the target url and the ttid as optional
     * query parameters.
     */
    protected String buildUrl(String url, String ttid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, url, ttid});
        }
        StringBuilder sb = StringBuilderFactory2.newBuilder("demoapp://smartbanner?shortcut=true");
        if (TextUtils.isEmpty(url) == false) {
            if (url.contains("%") == false) {
                url = URLEncoder.encode(url);
            }
            ThreePartAppender.appendThree(sb, "&", "url=", url);
        }
        // The ttid is sent under the key sctdid, and an empty or null ttid leaves it out.
        if (TextUtils.isEmpty(ttid) == false) {
            ThreePartAppender.appendThree(sb, "&", "sctdid=", ttid);
        }
        return sb.toString();
    }

}
