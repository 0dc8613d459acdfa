/*
 * Posts and clears chat message notifications. showNotification builds an intent that reopens the
 * main tab activity on the chat-message action, carrying the message text and the caller's data
 * extra. It wraps that intent in a PendingIntent, makes sure a high-importance channel exists on
 * Oreo and later, and posts a notification titled with the sender and the optional group name.
 * Every notification goes under one shared tag with a random id below 1000, and that is the range
 * cancelNotification sweeps to clear them all.
 */
package vn.com.cyretro.viewcontroller.milatro.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Random;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class MilatroNotificationService {
    // Notification tag of the chat notifications
    private static final String notify_Chat_TAG = "MILATRO_CHAT";

    public static void showNotification(Context context, String dataExtra, String groupName, String senderName, String message) {

        Intent intent = new Intent(context, AppMainTabActivity.class);
        intent.putExtra("notification_message", message);
        // With CLEAR_TOP and SINGLE_TOP, a running AppMainTabActivity that ends up on top gets
        // this intent through onNewIntent instead of being started again, and any activities above
        // it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", GolfHCPEnum.NotificationActionTypeEnum.MESSAGE_CHAT.getValue());
        intent.putExtra("DATA_EXTRA", dataExtra);
        PendingIntent pendingIntent;
        // Android 12 and later expect every PendingIntent to state whether it is mutable, which is
        // why FLAG_IMMUTABLE is added only on that branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code, drawn from 0..999, keeps this PendingIntent apart from ones with
            // other codes. FLAG_UPDATE_CURRENT refreshes the extras of any PendingIntent already
            // held under the same code.
            pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(1000), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(1000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(1000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder;
        // want Android Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "CHANGNEL_GOLFHCP_ID";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "GolfHCP Notification", importance);
            notificationChannel.setDescription(message);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }

        // The title is the sender, plus the group name when it is set. For example, sender "An"
        // and group "Team" give "An - Team", while a null or empty group gives just "An".
        String title = senderName;
        if(!GolfHCPCommon.isNullOrEmpty(groupName)){
            title += " - " + groupName;
        }
        notificationBuilder.setSmallIcon(GolfHCPCommon.getNotificationIcon());
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        // The pattern waits 100 ms and then vibrates for 250 ms. On Oreo and later the channel's
        // vibration setting applies instead.
        notificationBuilder.setVibrate(new long[]{100, 250});
        notificationBuilder.setStyle( new NotificationCompat.BigTextStyle()
                .bigText(message));

        // Tag plus id identify the notification. The id is random in 0..999, so a repeat id
        // replaces the earlier chat notification that had it.
        notificationManager.notify(notify_Chat_TAG, new Random().nextInt(1000), notificationBuilder.build());
    }

    /**
     * Clears every chat notification by cancelling each tag/id pair that showNotification can use.
     * Notifications posted by other code under other tags are not touched.
     */
    public static void cancelNotification(Context ctx) {
        final NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Chat notifications are posted under the chat tag with any id in 0..999.
        for (int id = 0; id < 1000; id++) {
            notificationManager.cancel(notify_Chat_TAG, id);
        }
    }
}
