/*
 * Starts data synchronisation in the background. A timer first fires one second after creation and
 * then every 43200000 ms (12 hours). A connectivity receiver registered in onStartCommand also
 * fires on network changes. Both call sync only when ConnectionDetector reports a connection. sync
 * continues only if the "sync" preference is true and more than 1200000 ms (20 minutes) have
 * passed since the stored "last_time". It then shows an ongoing notification and hands the work to
 * Synchronise.
 */
package com.mellevel.start;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.mellevel.controller.ConnectionDetector;
import com.mellevel.utilitaires.Synchronise;

import java.util.Timer;
import java.util.TimerTask;

public class SynchronizeService extends Service {

	private static final String TAG = "MobileIN";

	private boolean isRunning = false;

	private NetworkChangeReceiver receiver;
	
	 public final static int SYNCH_NOTIFY_ID = 1;
	 NotificationManager mNotificationManager;
	 Notification notification;
	 private ConnectionDetector cd;
	 
	 /**
	  * Static flag that sync checks and sets. A new run starts only while it is false.
	  */
	 public static boolean isSynchronizing = false;

	// Preferences
	SharedPreferences sharedpreferences;



	Timer mTimer;
	/**
	 * Runs on the Timer's own background thread, not the main thread.
	 */
	TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			if(cd.isConnectingToInternet())
			{
				sync();
			}

		}
	};

	@Override
	public void onCreate() {

		cd = new ConnectionDetector(getApplicationContext());
		sharedpreferences = getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);

		mNotificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.ic_launcher;        // icon from resources
		CharSequence tickerText = "Synchronisation en cours";              // ticker-text
		long when = System.currentTimeMillis();         // notification time
		Context context = getApplicationContext();      // application Context
		CharSequence contentTitle = "Mobile IN";  // message title
		CharSequence contentText = "Synchronisation des données en cours...";      // message text
		
		
		Intent notificationIntent = new Intent(this, MainActivity.class);
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Tapping the notification opens MainActivity as a launcher entry.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when)
				.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
		// Marks the notification as ongoing, so the user cannot swipe it away.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		
	
		
		mTimer = new Timer();
		
		// The first run happens after 1000 ms and then every 43200000 ms. A fixed rate means a
		// delayed run is followed by quicker ones to catch up.
		mTimer.scheduleAtFixedRate(mTimerTask, 1000, 43200000 );

		isRunning = true;
		
		
		
	}
	
	public void sync()
	{
		
		boolean s = sharedpreferences.getBoolean("sync", false);
		
		if(s)
		{
			
			long currentTime = System.currentTimeMillis();

			// With no stored time, last_time is 0, so the first call passes. A call made 15
			// minutes after the stored time is skipped.
			if(currentTime > sharedpreferences.getLong("last_time", 0) + 1200000) {

				// The time is saved before the isSynchronizing check, so an attempt that finds a
				// run already active still restarts the 20-minute window.
				SharedPreferences.Editor editor = sharedpreferences
						.edit();
				editor.putLong("last_time",
						System.currentTimeMillis());
				editor.commit();

				if(!isSynchronizing) {
					isSynchronizing = true;
					// The notification is posted before Synchronise is created, and that object
					// receives the same manager.
					mNotificationManager.notify(SYNCH_NOTIFY_ID, notification);
					new Synchronise(getApplicationContext(), "", mNotificationManager, isSynchronizing);

				}

				
			}
			
			
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		


        
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiver();
        registerReceiver(receiver, filter);
        
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
     
	}

	

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service is used only as a started service.
		return null;
	}

	@Override
	public void onDestroy() {
		isRunning = false;
		// Cancelling the timer stops all further scheduled sync attempts.
		mTimer.cancel();
		
	}

	public class NetworkChangeReceiver extends BroadcastReceiver {
		
		
		

	    public void onReceive(final Context context, final Intent intent) {

	    	
	    	
	    	if(cd.isConnectingToInternet())
	    	{
	    		sync();
	    	}
	        
	        
	    }
	}
	

}
