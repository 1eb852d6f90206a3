/*
 * Builds and posts two kinds of system notifications: push messages in a custom layout, and
 * progress notifications for download tasks. Push calls go through showNotify, which takes the
 * next ID from a counter that wraps after maxShowCount and reuses the Notification cached under
 * that ID. The public updatePushNotify then sets the avatar from a fixed resource, a loaded bitmap
 * or the app icon, and the private overload fills text, sound, vibration, lights and a broadcast
 * click intent before posting. Download notifications are cached by task flag and built once with
 * an install intent, then refreshed by updateNotification on every showNotification call with
 * status, speed, remaining time and percentage. The form field is shared state: only the
 * NotifiesItemB path writes it, and each push posted afterwards attaches it to its broadcast.
 */
package com.app.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.download.DownloadTask;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.SysConfigB;
import com.app.model.form.NotificationForm;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.model.protocol.bean.PushB;
import com.app.util.MLog;
import com.app.util.Util;
import com.yuanfen.base.R;

import java.util.HashMap;

/**
 * Notification manager
 *
 */
public class NotificationsManager {
    
    // Download notifications, keyed by task flag
    private HashMap<Integer, Notification> notifications = null;
    
    /**
     * Base of the push ID range; IDs handed out start one above it, so the first push uses 10001.
     */
    public final int PUSH_ID = 10000;
    
    /**
     * Application context kept for the manager's lifetime and used for the package name, strings
     * and pending intents.
     */
    private Context mContext;
    
    private NotificationManager nm;
    
    /**
     * Read once in the constructor; its sound and vibrate settings must also be on before a push's
     * sound or vibration flag takes effect.
     */
    private SysConfigB sysConfig = null;
    
    /**
     * Shared and reused across pushes: only the NotifiesItemB overload writes it, and every push
     * posted afterwards carries it in its click broadcast, including PushB pushes.
     */
    private NotificationForm form = null;
    
    /**
     * Number of push IDs cycled through before an ID is reused; zero or less means IDs keep
     * increasing and no earlier push is replaced.
     */
    private int maxShowCount = 0;
    
    /**
     * Small icon of push notifications
     */
    private int notificationIcon = -1;
    
    /**
     * Fixed avatar resource of push notifications; -1 loads the image URL instead
     */
    private int notificationImg = -1;
    
    /**
     * Notification ID
     */
    private int currPushID = PUSH_ID;
    
    /**
     * Notification box vibration control
     */
    private Vibrator vibrator = null;
    
    /**
     * Passed to Vibrator.vibrate with repeat -1: a 100 ms pause, then 300 ms of vibration, played
     * once.
     */
    long[] vibratorPattern = {100,300};
    
    /**
     * The current push notifications, keyed by notification ID
     */
    private HashMap<Integer, Notification> pushNotifications = null;
    
    public NotificationsManager(Context context, int maxShowCount,
            int notificationIcon) {
        // Keeping the application context avoids holding on to the caller's context.
        mContext = context.getApplicationContext();
        nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        sysConfig = RuntimeData.getInstance().getConfigData();
        this.maxShowCount = maxShowCount;
        this.notificationIcon = notificationIcon;
        // Decides for the manager's lifetime whether pushes show this fixed avatar resource or
        // load each push's image URL.
        this.notificationImg = ControllerFactory.getAppController().getAppConfig().notificationImg;
        // If the vibrator service can't be obtained, vibrator stays null and vibration falls back
        // to the notification's DEFAULT_VIBRATE flag.
        try {
            vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        } catch (Exception e) {
            vibrator = null;
        }
    }
    
    
    /**
     * Returns the next push ID and creates pushNotifications on first use, which showNotify relies
     * on before its map lookup. With maxShowCount 5 the IDs run 10001 to 10005; once currPushID
     * reaches 10005 it is reset to 10000 and incremented, so the sixth push reuses 10001 and
     * replaces that notification.
     */
    private int getPushId(){
        if (pushNotifications==null) {
            pushNotifications = new HashMap<Integer, Notification>();
        }
        // Start over once the maximum number of shown notifications is reached
        if (this.maxShowCount > 0 && currPushID >= (this.maxShowCount + PUSH_ID)) {
            currPushID = PUSH_ID;
        }
        currPushID ++ ;
        MLog.e("push", "id"+currPushID);
        return  currPushID;
        
    }
    
    
    /**
     * Push notifications
     */
    public void showPushNotification(NotifiesItemB notify,int avatarId){
        MLog.e("push", "sound==="+notify.getSound());
        // Only these five types produce a notification; any other type returns without touching
        // form.
        if (notify.getType() == NotifiesItemB.NotifyType.NotifyQuestion.getValue()
                || notify.getType() == NotifiesItemB.NotifyType.NotifyGuest.getValue() ||
                notify.getType() == NotifiesItemB.NotifyType.NotifyFollowers.getValue()||
                notify.getType() == NotifiesItemB.NotifyType.NotifyNewSender.getValue()||
                notify.getType() == NotifiesItemB.NotifyType.NotifyNormal.getValue()) {
            if (form == null) {
                form = new NotificationForm();
            }
            // form is overwritten field by field rather than recreated, so the click broadcast
            // carries this push's user.
            form.setUid(notify.getUid());
            form.setAvatar(notify.getAvatar());
            form.setNickName(notify.getNickname());
            form.setType(notify.getType());
            String desc = notify.getDesc();
            // An empty description falls back to the question text; the title doubles as the
            // ticker and the avatar serves as the image URL.
            if(TextUtils.isEmpty(desc)){
                desc = notify.getQuestion();
            }
            boolean sound = false,vibrate = false,light = false;
            // A flag counts as on only when positive; sound and vibration are later also checked
            // against the user's settings.
            if(notify.getSound() > 0){
                sound = true;
            }
            if(notify.getVibrate() > 0){
                vibrate = true;
            }
            if(notify.getLight() > 0){
                light = true;
            }
            showNotify(notify.getTitle(), desc,notify.getTitle(),
                    notify.getAvatar(),
                    sound, vibrate, light);
        }
    }

    /**
     * Same flow for a PushB: positive flags switch sound, vibration and lights on, and the title
     * is reused as ticker. form is left as it was.
     */
    public void showPushNotification(PushB push,int avatarId){

        boolean sound = false,vibrate = false,light = false;
        if(push.getSound() > 0){
            sound = true;
        }
        if(push.getVibrate() > 0){
            vibrate = true;
        }
        if(push.getLight() > 0){
            light = true;
        }
        MLog.e("push", "sound==="+push.getSound());

        showNotify(push.getTitle(), push.getDesc(),push.getTitle(), push.getImg(), sound, vibrate, light);
    }

    /**
     * Takes a new ID, reuses the cached Notification when that ID has wrapped around, otherwise
     * creates one with the small icon and push layout, then hands it on for avatar and content.
     */
    public void showNotify(String title,String desc,String ticker,String imgUrl,boolean sound,boolean vibrate,boolean light){
        initMap();
        int id = getPushId();
        Notification notification = pushNotifications.get(id);
        if (notification == null) {
            notification = new Notification();
            notification.icon = notificationIcon;
            notification.contentView = new RemoteViews(
                    mContext.getPackageName(),
                    R.layout.push_notify);
            pushNotifications.put(id, notification);
        }
        updatePushNotify(title, desc,ticker, imgUrl, id, notification,sound,vibrate,light);

    }


    /**
     * Set the avatar image, then update the notification
     */
    public void updatePushNotify(final String title,final String desc,final String ticker, String imgUrl, final int id,final Notification notification,final boolean sound,final boolean vibrate,final boolean light) {
        // A configured avatar resource is set and the notification posted at once; otherwise a
        // non-empty URL is resolved and loaded, and posting happens in the callback. When
        // notificationImg is -1 and the URL is empty, nothing is posted.
        if(notificationImg > -1){
            notification.contentView.setImageViewResource(R.id.img_push_notify_avatar,notificationImg);
            updatePushNotify(title, desc,ticker,id,notification,sound,vibrate,light);
        }else if (!TextUtils.isEmpty(imgUrl)) {
            try {

                // The URL passed in is resolved through RuntimeData before loading.
                imgUrl = RuntimeData.getInstance().getURL(imgUrl);
                ControllerFactory.getImageController()
                        .loadBitmap(imgUrl,
                                new com.app.controller.RequestDataCallback<Bitmap>() {
                                    
                                    @Override
                                    public void dataCallback(Bitmap obj) {
                                        // A failed load yields null, and the app icon is shown
                                        // instead so the push still goes out.
                                        if (obj == null) {
                                            notification.contentView
                                                    .setImageViewResource(
                                                            R.id.img_push_notify_avatar,
                                                            ControllerFactory
                                                                    .getAppController()
                                                                    .getAppConfig().iconResourceId);
                                        } else {
                                            notification.contentView
                                                    .setImageViewBitmap(
                                                            R.id.img_push_notify_avatar, obj);
                                        }
                                        updatePushNotify(title, desc,ticker, id, notification,sound,vibrate,light);
                                    }
                                });
            } catch (Exception e) {
                // If resolving or starting the load throws, the app icon is used and the
                // notification is posted right away.
                if (MLog.debug)
                    e.printStackTrace();
                notification.contentView.setImageViewResource(
                        R.id.img_push_notify_avatar,
                        ControllerFactory.getAppController().getAppConfig().iconResourceId);
                updatePushNotify(title, desc,ticker, id, notification,sound,vibrate,light);
            }
        }
    }
    
    /**
     * <p>
     * Title: updatePushNotify
     * </p>
     * <p>
     * Description: Update notifications
     * </p>
     */
    private void updatePushNotify(String title, String desc,
            String ticker, int id, Notification notification,
            boolean sound, boolean vibrate, boolean light) {
        // Nothing is posted unless both title and description are non-empty; both are parsed as
        // HTML so markup in push text is rendered.
        if (!TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(desc)) {
            Spanned spdTitle = Html.fromHtml(title);
            Spanned spdDesc = Html.fromHtml(desc);
            notification.contentView.setTextViewText(
                    R.id.txt_push_notify_title, spdTitle);
            notification.contentView.setTextViewText(
                    R.id.txt_push_notify_desc, spdDesc);

            // An empty ticker leaves whatever ticker a reused notification already had.
            if(!TextUtils.isEmpty(ticker)){
                notification.tickerText = ticker;
            }
            // Sound needs both the push flag and the user's setting. A reused notification drops
            // the previous push's sound and defaults first.
            notification.sound = null;
            notification.defaults = 0;
            if (sound && sysConfig.isSound()) {
                notification.sound = Uri
                        .parse("android.resource://"
                                + mContext
                                        .getPackageName()
                                + "/"
                                + R.raw.notify_sound);
            }
            // Vibration needs both the push flag and the user's setting; with a vibrator the
            // pattern is played directly, otherwise the system default vibration is requested.
            if (vibrate && sysConfig.isVibrate()) {
                if(vibrator == null){
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                }else{
                    vibrator.vibrate(vibratorPattern, -1);
                }
            }
            
            // Lights depend only on the push flag, not on the user's settings.
            if (light) {
                notification.defaults |= Notification.DEFAULT_LIGHTS;
            }
            notification.when = System
                    .currentTimeMillis();
            // Open the details
            Intent resultIntent = new Intent(
                    mContext.getPackageName()
                            + "." + "action.notification");
            // The form is attached only once a NotifiesItemB push has created it.
            if (form != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", form);
                resultIntent.putExtras(bundle);
            }
            // Using the notification ID as request code gives each ID its own broadcast, and
            // FLAG_UPDATE_CURRENT replaces the extras when an ID is reused, so a wrapped ID opens
            // the newest push.
            PendingIntent pendingIntent = PendingIntent
                    .getBroadcast(
                            mContext,
                            id,
                            resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pendingIntent;
            // Posting errors are swallowed and printed only when MLog.debug is set.
            try {
                MLog.e("push", "id==="+id);
                nm.notify(id, notification);
            } catch (Exception e) {
                if (MLog.debug)
                    e.printStackTrace();
            }
        }
    }
    
    /**
     * <p>
     * Title: removeNotification
     * </p>
     * <p>
     * Description: Cancel all current push notifications
     * </p>
     */
    public void removeNotification() {
        // Cancels every cached push ID and empties the cache; currPushID is not reset, so
        // numbering continues where it stopped.
        if(pushNotifications != null) {
            for (int id : pushNotifications.keySet()) {
                nm.cancel(id);
            }
            pushNotifications.clear();
        }
    }
    
    /**
     * Creates the download cache lazily; showNotify calls it too, though pushes are cached in
     * pushNotifications.
     */
    private void initMap() {
        if (notifications == null) {
            notifications = new HashMap<Integer, Notification>();
        }
    }

    
    /**
     * Download notify
     * 
     * @param task the download task to show
     */
    public void showNotification(final DownloadTask task) {
        initMap();
        
            // One Notification per task flag: built on the first call, afterwards only refreshed.
            Notification notification = notifications.get(task.getFlag());
        
            if (notification == null) {
                notification = new Notification();
                // An icon resource of -1 means the task has none, so the system download icon is
                // used for both the status bar and the layout.
                if(task.getIconResourceId() == -1){
                    notification.icon = android.R.drawable.stat_sys_download;
                }else{
                    notification.icon = task.getIconResourceId();
                }
                final RemoteViews remoteView = new RemoteViews(mContext.getPackageName(), R.layout.notification_down);
                if(task.getIconResourceId() == -1){
                    remoteView.setImageViewResource(R.id.img_icon,android.R.drawable.stat_sys_download);
                }else{
                    remoteView.setImageViewResource(R.id.img_icon,task.getIconResourceId());
                }
                // The bitmap is written into the RemoteViews from the callback and becomes visible
                // the next time the notification is posted after that.
                if (! TextUtils.isEmpty(task.getIconUrl())) {
                    ControllerFactory.getImageController().loadBitmap(task.getIconUrl(), new RequestDataCallback<Bitmap>(){

                        @Override
                        public void dataCallback(Bitmap obj) {
                            remoteView.setImageViewBitmap(R.id.img_icon, obj);
                        }
                    });
                }
                String name = mContext.getString(R.string.notify_down)+task.getName();
                remoteView.setTextViewText(R.id.txt_download_name, name);
                notification.contentView = remoteView;
                notification.tickerText = name;
                
                // Tapping opens the saved file with the APK MIME type so the package installer
                // handles it.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                // Associated to the mime type in order to properly handle the installer
                intent.setDataAndType(Uri.parse("file://" + task.getDownloadSavePath()), 
                        "application/vnd.android.package-archive");
                // The task flag is the request code, so each download keeps its own pending
                // intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, task.getFlag(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentIntent = pendingIntent;
                notifications.put(task.getFlag(), notification);
            }
            updateNotification(task, notification);
    }
    
    
    /**
     * A notification without a content view is neither updated nor posted.
     */
    private void updateNotification(DownloadTask task, Notification notification) {
        if (notification.contentView != null) {
            // On failure the name line turns red and the time and speed lines are blanked; the
            // progress bar keeps its last value.
            if (task.getStatus() == DownloadTask.STATUS_FAILED) {
                // Prompt Download Failed
                String promt = mContext.getString(R.string.notify_down_fail) + task.getName();
                notification.contentView.setTextViewText(R.id.txt_download_name, promt);
                notification.contentView.setTextColor(R.id.txt_download_name, 0xffff0000);
                // Clear the remaining time and the speed
                notification.contentView.setTextViewText(R.id.txt_update_notification_remaining_time, "");
                notification.contentView.setTextViewText(R.id.txt_update_notification_speed, "");
            } else {
                // On success the time line shows the install prompt and the speed line is cleared.
                if (task.getStatus() == DownloadTask.STATUS_SUCCESS) {
                    // Prompt downloads
                    String promt = mContext.getString(R.string.notify_down_success) + task.getName();
                    notification.contentView.setTextViewText(R.id.txt_download_name, promt);
                    // Software prompt to install
                    notification.contentView.setTextViewText(R.id.txt_update_notification_remaining_time, mContext.getString(R.string.notify_down_install));
                    notification.contentView.setTextViewText(R.id.txt_update_notification_speed, "");
                } else {
                    // Time and speed change only while the speed is positive, which also keeps the
                    // division from hitting zero; otherwise earlier texts stay. Example: total
                    // 10,000,000, finished 4,000,000 and speed 200,000 give 6,000,000 / 200,000 =
                    // 30, formatted with the second and minute labels.
                    if (task.getDownloadSpeed() > 0) {
                        long remainingTime = (task.getDownloadTotalSize() - task.getDownloadFinishedSize()) / task.getDownloadSpeed();
                        String timeStr = Util.formatTime((int)remainingTime, mContext.getString(R.string.notify_time_second), 
                                mContext.getString(R.string.notify_time_minute));
                        notification.contentView.setTextViewText(R.id.txt_update_notification_remaining_time, timeStr);
                        timeStr = Util.formatSpeed(task.getDownloadSpeed());
                        notification.contentView.setTextViewText(R.id.txt_update_notification_speed, timeStr);
                    }
                }
                
                
                // The value is multiplied before dividing so that integer division keeps the
                // percentage. For example, 4,000,000 * 100 / 10,000,000 = 40, out of a maximum of
                // 100. An unknown (zero) total gives 0.
                long progress = task.getDownloadTotalSize() == 0 ? 0 : task.getDownloadFinishedSize() * 100 / task.getDownloadTotalSize();
                notification.contentView.setProgressBar(R.id.pgb_update_notification, 100, (int)(progress), false);
            }
            // Each call reposts under the task flag, so the system replaces the earlier version
            // instead of adding another.
            nm.notify(task.getFlag(), notification);
        }
    }
    
    /**
     * Remove the notification of a download
     * 
     * @param task the download task whose notification is removed
     */
    public void removeNotification(DownloadTask task) {
        // Cancels the download's notification and forgets it, so a later showNotification for the
        // same flag builds a fresh one.
        nm.cancel(task.getFlag());
        notifications.remove(task.getFlag());
    }
}
