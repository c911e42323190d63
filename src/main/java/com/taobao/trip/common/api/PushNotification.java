/*
 * Turns one push message carried in an Intent into a posted Android notification. Callers call
 * setContext, then set, then show. set parses the JSON under PUSH_MSG_KEY into title, text, image
 * URLs and an id, and prepares the builder. show picks a style and reaches postNotification either
 * at once or from an image listener. The static clearTagIdMap is shared across instances and
 * records each notification id whose message carried an exts clearTag. Each method first offers
 * its call to the static surgeon hook and skips its own body when the hook accepts that method's
 * key.
 */
package com.taobao.trip.common.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonservice.evolved.push.PushService;

import mivevan.android.appcompat.badger.BadgerUtils;

import app.util.DebugIntLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PushNotification {
    /**
     * Keys are per method, and show also checks 8, 9 and 10 for its three branches, so the hook
     * can take over one branch while the rest of show still runs locally.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Static and shared by every instance: maps a notification id to the clearTag from its
     * message's exts. set only adds entries, and getClearTagIdMap hands out this same map object,
     * not a copy.
     */
    static private Map<Integer, String> clearTagIdMap = new HashMap<Integer, String>();

    private Context context;
    private NotificationManager notificationManager;
    String title;
    String text;
    private String imageUrl;
    private String bigIconUrl;
    /**
     * Stays null until set reaches the builder line; show and postNotification call methods on it,
     * so they depend on set having got that far.
     */
    NotificationCompat.Builder builder;
    /**
     * Used both as the PendingIntent request code and as the id passed to notify, so a later
     * message with the same index replaces the notification already shown.
     */
    private int notificationId;

    public static Map<Integer, String> getClearTagIdMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Map<Integer, String>) surgeon.surgeon$dispatch("7", new Object[0]);
        }
        return clearTagIdMap;
    }

    public NotificationCompat.Builder getBuilder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (NotificationCompat.Builder) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return builder;
    }

    public Bitmap getLargeIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Bitmap) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // Decodes the app's icon resource into a new Bitmap on each call and needs setContext
        // first. It is the default large icon, and only the big-icon branch of show replaces it.
        return BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
    }

    protected int getNoticeIcon(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Integer) surgeon.surgeon$dispatch("12", new Object[]{this, context});
        }
        int appIconId = context.getApplicationInfo().icon;
        Log.d("PushNotification", "getNoticeIcon app-IconId=" + appIconId);

        // getIdentifier returns 0 when the package has no drawable named icon_push, so the check
        // below then falls back to the app icon.
        int appIconPush = context.getResources().getIdentifier("icon_push", "drawable", context.getPackageName());
        DebugIntLogger.debugLogInt("getNoticeIcon appIconPush=", appIconPush, "PushNotification");
        if (appIconPush > 0) {
            return appIconPush;
        } else {
            return appIconId;
        }
    }

    public NotificationCompat.Style getStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (NotificationCompat.Style) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Builds the same big-text style that show's text and big-icon branches create inline,
        // from whatever title and text set last stored.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title).bigText(text);
        return style;
    }

    public void set(Intent msgIntent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, msgIntent});
            return;
        }
        // Needs setContext first, because the icons, the PendingIntent and the builder all read
        // context. Any exception is caught and logged, so a bad message leaves the fields partly
        // filled and builder as it was.
        try {
            String msg = msgIntent.getStringExtra(PushSwitcher.PUSH_MSG_KEY);
            // A missing or empty payload returns before anything is assigned, so builder stays
            // unset.
            if(TextUtils.isEmpty(msg)) {
                return;
            }
            JSONObject msgJsonObject = JSON.parseObject(msg);
            title = msgJsonObject.getString("title");
            text = msgJsonObject.getString("text");
            imageUrl = msgJsonObject.getString("img");
            bigIconUrl = msgJsonObject.getString("big-icon");
            // getIntValue yields 0 when index is absent, and 0 is treated as no id. For example,
            // {"index":7} gives id 7, while no index gives a random int, which may be negative.
            int id = msgJsonObject.getIntValue("index");
            Random random = new Random();
            if(id == 0) {
                id = random.nextInt();
            }
            notificationId = id;

            // One flag value applies below Android S (API 31) and another from S on; the
            // PendingIntent is created with whichever applies.
            int pendingIntentFlag = 134217728;
            int currentApiVersion = Build.VERSION.SDK_INT;
            if (currentApiVersion >= Build.VERSION_CODES.S) {
                pendingIntentFlag = 201326592;
            }

            // The intent that carried the message becomes the tap action. The id serves as the
            // request code, so messages with different ids get separate PendingIntents.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, msgIntent, pendingIntentFlag);

            // Same channel id that postNotification checks and creates, so the two stay in step.
            builder = new NotificationCompat.Builder(context, PushService.mDefaultChannelId);
            builder.setSmallIcon(getNoticeIcon(context))
                    .setLargeIcon(getLargeIcon())
                    .setTicker(text)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setLights(Color.GREEN, 300, 1000)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            // Only a non-empty exts.clearTag is recorded, keyed by the final id. For example, id 7
            // with clearTag "order" stores 7 -> "order" and replaces any earlier tag for 7.
            JSONObject ext = msgJsonObject.getJSONObject("exts");
            if(ext != null) {
                String clearTag = ext.getString("clearTag");
                if(!TextUtils.isEmpty(clearTag)) {
                    clearTagIdMap.put(notificationId, clearTag);
                }
            }
        }catch (Throwable e) {
            Log.w("StackTrace", e);
        }
    }

    public void setContext(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        this.context = context;
        this.notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Branches are chosen in priority order: img, then big-icon, then plain text, so when both
        // URLs are present only img is used. The two image branches post only from inside their
        // listener and only when both checks on the event pass; otherwise nothing is posted.
        if (!TextUtils.isEmpty(imageUrl)) {
            ISurgeon imageSurgeon = $surgeonFlag;
            // When the hook accepts key 10, it takes over the img branch, and show itself posts
            // nothing.
            if (InstrumentAPI.support(imageSurgeon, "10")) {
                imageSurgeon.surgeon$dispatch("10", new Object[]{this});
            } else {
                PhenixCreator creator = Phenix.A().F(imageUrl);
                creator.S(new IPhenixListener<SuccPhenixEvent>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                        ISurgeon listenerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(listenerSurgeon, "1")) {
                            return (Boolean) listenerSurgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
                        }
                        if (succPhenixEvent.e() != null) {
                            if (!succPhenixEvent.h()) {
                                //创建大图推送样式
                                final Bitmap bitmap = succPhenixEvent.e().getBitmap();
                                NotificationCompat.BigPictureStyle bigPictureStyle= new NotificationCompat.BigPictureStyle();

                                //需要加载的大图
                                bigPictureStyle.bigPicture(bitmap);
                                // The large icon stays the app icon set in set; only the style
                                // changes here.
                                builder.setStyle(bigPictureStyle);

                                postNotification();
                            }
                        }
                        return false;
                    }
                });
                creator.n();
            }
        }else if(!TextUtils.isEmpty(bigIconUrl)){
            ISurgeon bigIconSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(bigIconSurgeon, "9")) {
                bigIconSurgeon.surgeon$dispatch("9", new Object[]{this});
            } else {
                PhenixCreator creator = Phenix.A().F(bigIconUrl);
                creator.S(new IPhenixListener<SuccPhenixEvent>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                        ISurgeon listenerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(listenerSurgeon, "1")) {
                            return (Boolean) listenerSurgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
                        }
                        if (succPhenixEvent.e() != null) {
                            if (!succPhenixEvent.h()) {
                                // loaded image becomes the large icon, text keeps the big text style
                                final Bitmap largeIcon = succPhenixEvent.e().getBitmap();

                                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                                style.setBigContentTitle(title).bigText(text);
                                builder.setStyle(style);
                                builder.setLargeIcon(largeIcon);

                                postNotification();
                            }
                        }
                        return false;
                    }
                });
                creator.n();
            }
        } else {
            ISurgeon textSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(textSurgeon, "8")) {
                textSurgeon.surgeon$dispatch("8", new Object[]{this});
            } else {
                // No download is needed here, so the notification is posted before show returns.
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.setBigContentTitle(title).bigText(text);
                builder.setStyle(style);
                postNotification();
            }
        }
    }

    final void postNotification(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        // Builds from the builder's current state, so the style chosen by a show branch must be
        // applied before this call.
        Notification notification = builder.build();
        // The badge update runs on the built notification before the channel check and notify.
        BadgerUtils.getInstance().setBadge(context, notification, "_from_push");
        // From Android O on, a notification is shown only on a channel the app has created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(PushService.mDefaultChannelId) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(PushService.mDefaultChannelId, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Posting with an id that is already on screen replaces that notification instead of
        // adding another.
        notificationManager.notify(notificationId, notification);
    }

    public String getLayoutName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // A fixed layout name that does not depend on the message.
        return "push_notification";
    }
}
