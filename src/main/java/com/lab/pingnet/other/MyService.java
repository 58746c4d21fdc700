/*
 * Runs a repeating ping loop as a foreground service. onCreate puts the service in the foreground
 * with a notification that opens MainActivity and shows LibOOO.последнийIP. It then creates the
 * handler and the PingHelper. onStartCommand starts the loop once, guarded by LibOOO's run flag.
 * Each tick calls PingHelper.пришлоВремя and posts itself again after the configured interval, for
 * as long as the flag stays set. onDestroy and onTaskRemoved clear the flag. onDestroy also
 * removes the pending tick, while onTaskRemoved lets one more tick run.
 */
package com.lab.pingnet.other;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lab.pingnet.R;
import com.lab.pingnet.activity.MainActivity;

public class MyService extends Service {
    private String LOG_TAG = "MyServiceLT";

    private Handler customHandler;

    private PingHelper pingHelper;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so clients can only start this service, not bind to it.
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        Log_d(LOG_TAG, "Service: onCreate");
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code before
        // making this one.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, flags);

        // This notification is used only on the path below Android O. startMyOwnForeground builds
        // its own with a channel.
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(LibOOO.последнийIP)
                .build();

        // From Android O, a notification must name a channel, which this branch creates.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            Log_d(LOG_TAG,"onCreate---001 ");
            startMyOwnForeground(pendingIntent);
        }else {
            Log_d(LOG_TAG,"onCreate---002 ");
            // startForeground needs a nonzero id. Here it is 777, and the Android O path uses 2.
            startForeground(777, notification);
        }

        // new Handler() is bound to the looper of the thread running onCreate, the main thread, so
        // every tick runs there.
        customHandler = new Handler();
        pingHelper = new PingHelper(this);

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startMyOwnForeground(PendingIntent pendingIntent) {
        // R.string.app_name is an int resource id, so the channel id is "CHANNEL_ID " followed by
        // that number, not by the app name.
        String NOTIFICATION_CHANNEL_ID = "CHANNEL_ID " + R.string.app_name;
        String channelName = "Background Service " + R.string.app_name;
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists with the same id does not add a second one.
        notificationManager.createNotificationChannel(chan);

        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        Notification notification = builder.setContentIntent(pendingIntent)
                .setChannelId(NOTIFICATION_CHANNEL_ID) // Channel ID
                .setContentTitle(getString(R.string.app_name))
                .setContentText(LibOOO.последнийIP)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();


        startForeground(2, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log_d(LOG_TAG, "Service: onStartCommand---001");

        // This stops repeated start requests from starting parallel loops. The numbers passed to
        // the flag methods are only logged.
        if(! LibOOO.isСервисЗапущен(2)) {
            Log_d(LOG_TAG, "Service: onStartCommand---002");
            LibOOO.setСервисЗапущен(1,true);

            // A tick still pending from the loop that onTaskRemoved ended would run beside this one.
            customHandler.removeCallbacks(updateTimerThread);
            // A delay of 0 runs the first tick on a later turn of the main looper, after
            // onStartCommand returns.
            customHandler.postDelayed(updateTimerThread, 0);
        }

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, usually with a null intent.
        return Service.START_STICKY;
    }

    private Runnable updateTimerThread = new Runnable() {

        @Override
        public void run() {
            Log_d(LOG_TAG, "Service---432: onCreate пришлоВремя");
            // Runs the work for each tick. When it returns, the flag decides whether another tick
            // is scheduled.
            pingHelper.пришлоВремя(MyService.this);
            if(LibOOO.isСервисЗапущен(1) )
                customHandler.postDelayed(this, LibOOO.getНастройки().getИнтервалМеждуОтправкойПакетовВСек1()*1000);
        }
    };


    @Override
    public void onDestroy() {
        Log_d(LOG_TAG, "Service: onDestroy---001");
        // Clearing the flag first means a tick that is running now will not post another one.
        LibOOO.setСервисЗапущен(2,false);

        // Removes the tick that is waiting, so no tick runs after the service is destroyed.
        customHandler.removeCallbacks(updateTimerThread);

        super.onDestroy();
        Log_d(LOG_TAG, "Service: onDestroy---002");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // This only clears the flag. The pending tick still runs once, does not repost, and the
        // loop ends there.
        LibOOO.setСервисЗапущен(4,false);
        Log_d(LOG_TAG, "Service: onTaskRemoved");
    }

    /**
     * tag is ignored. The service's own LOG_TAG is used for the tag and as the message prefix.
     */
    public void Log_d(String tag, String msg) {
        Log.d(LOG_TAG,LOG_TAG + " " + msg);
    }

    public void Log_e(String tag, String msg) {
        Log.e(LOG_TAG,LOG_TAG + " " + msg);
    }

    private void Log_i(String tag, String msg) {
        Log.i(LOG_TAG,LOG_TAG + " " + msg);
    }

}
