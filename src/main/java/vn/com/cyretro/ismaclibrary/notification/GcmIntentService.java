/*
 * Receives push-message intents and turns the relevant ones into either an immediate full-screen
 * detail view or a system notification. JobIntentService calls onHandleWork on a worker thread,
 * and onHandleWork passes the intent straight to onHandleIntent, which uses GoogleCloudMessaging
 * to find the message type. Only regular messages whose collapse_key is "score_update" are acted
 * on. Their "message" extra is parsed as JSON into a NotificationEntity, and the code then checks
 * whether this app's process is in the foreground. The notification it posts opens
 * NotificationDetail and carries the title, detail URI and force-read flag as extras.
 */
package vn.com.cyretro.ismaclibrary.notification;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.List;

import org.json.JSONObject;

import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.R;

public class GcmIntentService extends JobIntentService {
	public final String TAG = "TAG";
    /**
     * Every posted notification uses this one ID, so a new score update replaces the one already
     * shown instead of adding a second entry.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * The channel created in sendNotification and the builder must use the same ID, because on API
     * 26 and later a notification posted to a channel that does not exist is not shown.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "GolfHCP";
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
   
    // No-op: work is not enqueued through this method.
    public static void enqueueWork(Context context, Intent work) {
        
    }

    public GcmIntentService() {	
    	
    }

    protected void onHandleIntent(Intent intent) {
    	 Bundle extras = intent.getExtras();
         GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
         String messageType = gcm.getMessageType(intent);

         if (!extras.isEmpty()) { // has effect of unparcelling Bundle
             /*
              * Filter messages based on message type; message types that are
              * not handled here are ignored.
              */
             if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                     .equals(messageType)) {
                 Log.d(TAG,"Send error: " + extras.toString());
             } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                     .equals(messageType)) {
                 Log.d(TAG,"Deleted messages on server: "
                         + extras.toString());
                 // If it's a regular GCM message, do some work.
             }else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                     .equals(messageType)) {
            	 String value= extras.getString("message");
            	 String collapseKey = extras.getString("collapse_key");
            	 // Messages with any other collapse key, or with none, are dropped without a log
            	 // line and do not change the unread count.
            	 if(collapseKey != null && collapseKey.equalsIgnoreCase("score_update")){
            		 //process notificationEntity json
            		 NotificationEntity dataObj = new NotificationEntity();
            		 // A missing key, a wrong type or text that is not JSON throws here. The catch
            		 // then logs it and returns, so nothing is shown and the count is left
            		 // unchanged.
            		 try{
            			 JSONObject objJson = new JSONObject(value);
            			
            			 dataObj.setTitle(objJson.getString("Title"));
            			 dataObj.setSubContent(objJson.getString("SubContent"));
            			 dataObj.setDetailUri(objJson.getString("DetailUri"));
            			 dataObj.setForceRead(objJson.getBoolean("IsForceRead"));
            		 }catch(Exception ex){
            			 Log.e(TAG, "Invalid notification payload", ex);
            			 return;
            		 }
            		 
            		 ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            		 List<ActivityManager.RunningAppProcessInfo> tasksInfo = activityManager.getRunningAppProcesses();
            		 String packageName = ISMAC.GetPackageName(this);
            		 boolean isToForeground = false;
            		 // Looks for a running process that has foreground importance and whose name
            		 // matches this app's package name, ignoring case. The first match ends the
            		 // scan.
            		 for(int i=0; i<tasksInfo.size();i++){
            			 if(tasksInfo.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
            				 
            				 
            				 String processName= tasksInfo.get(i).processName;
            				if(processName.equalsIgnoreCase(packageName)){
            					isToForeground = true;
            					break;
            				}
            			 }
            		 }
            		 
        		   // Example: if the app is in the foreground and IsForceRead is true, the detail
        		   // opens at once and the count is not touched. If the app is in the foreground
        		   // with IsForceRead false, or is in the background, a notification is posted and
        		   // the count goes up by one.
        		   if(isToForeground && dataObj.isForceRead){
            			 // get content detail
        			   ISMAC.getContentDetailAndShowFullScreen(dataObj.getDetailUri()); 
        			
            		 }else{
            			  sendNotification(dataObj);
     	    	          // A read-then-write on the stored count. NotificationDetail lowers it by
     	    	          // one when a detail is opened, and NotificationActivity sets it back to
     	    	          // zero.
     	    	          ISMAC.SetTotalNotification(this,ISMAC.GetTotalNotification(this) + 1);
            		 }
            		
            	 }
             }
         }
    }

 
   
    
    /**
     * Builds and posts the system notification for one parsed entity, then briefly wakes the
     * screen.
     */
    private void sendNotification(NotificationEntity dataObj) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(this, NotificationDetail.class);
        notificationIntent.putExtra("TITLE", dataObj.getTitle());
        notificationIntent.putExtra("DETAILURI", dataObj.getDetailUri());
        notificationIntent.putExtra("ISFORCEREAD", dataObj.isForceRead);
        // If a NotificationDetail is already on top of its task, these flags make the tap reuse it
        // instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = null;
				// API 31 and later require an explicit mutability flag. All of these pending
				// intents share request code 0 and the same target, so FLAG_UPDATE_CURRENT
				// overwrites the extras of the earlier one, which matches the single notification
				// ID.
				if (Build.VERSION.SDK_INT >= 31) {
					intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
				} else {
					intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				}
        // Channels exist only from API 26. Creating a channel that already exists again does not
        // reset the importance the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_gcm)
                .setContentTitle(dataObj.getTitle())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(dataObj.getTitle()))
    			.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentText(dataObj.getSubContent());
        builder.setContentIntent(intent);
        // Removes the notification from the shade once the user taps it.
        builder.setAutoCancel(true);
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
        
        
        // wake up the screen
        PowerManager pm = (PowerManager) getApplicationContext()
			    .getSystemService(Context.POWER_SERVICE);

			// ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on. The lock is
			// released straight after.
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
			        | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
			wl.acquire();
			wl.release();

			KeyguardManager km = (KeyguardManager) getApplicationContext()
			                .getSystemService(Context.KEYGUARD_SERVICE);

			KeyguardManager.KeyguardLock kl = km.newKeyguardLock(TAG);

    }

	/**
	 * Entry point that JobIntentService runs off the main thread, so the network-free parsing and
	 * posting in onHandleIntent happen here.
	 */
	@Override
	protected void onHandleWork(Intent intent) {
		onHandleIntent(intent);
	}
	   
}
