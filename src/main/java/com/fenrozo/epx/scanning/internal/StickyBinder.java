/*
 * Binds a client's ServiceConnection to the service an Intent resolves to and, when asked, keeps
 * retrying. An internal connection forwards events to the client. While not connected, a timer
 * task calls bind2 every 5 seconds. The first flag marks the immediate attempt, which logs fully
 * and never fires the Callback, while later successful retries call onAsyncBind. unbind stops both
 * the task and its timer thread.
 */
package com.fenrozo.epx.scanning.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class StickyBinder
{
	private String TAG = "StickyBinder for ";
	private Context clientContext;
	private ServiceConnection clientServiceConnection;
	private Intent clientIntent;
	// Made by the first retry and cancelled by unbind(), so a discarded binder leaves no thread.
	private Timer rebindTimer;
	private boolean bound = false, connected = false;
	private TimerTask timerTask;
	private boolean first = true;
	private Callback callback;
	
	public interface Callback
	{
		public void onAsyncBind();
	}

	public StickyBinder(Context context, ServiceConnection conn, Intent intent)
	{
		clientContext = context;
		clientServiceConnection = conn;
		clientIntent = intent;
		if (clientContext == null) throw new RuntimeException("Context must not be null!");
		if (clientServiceConnection == null) throw new RuntimeException("ServiceConnection must not be null!");
		if (clientIntent == null) throw new RuntimeException("Intent must not be null!");
		// This runs after the null checks because it needs the context.
		TAG += clientContext.getPackageName();
	}
	public void setLogTag(String logTag) {
		TAG = logTag;
	}

	private ServiceConnection scanServiceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			Debug.verbose(TAG, "onServiceConnected to " + name.flattenToShortString());
			stopTimer();
			connected = true;
			clientServiceConnection.onServiceConnected(name, service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			Debug.verbose(TAG, "onServiceDisconnected " + name.flattenToShortString());
			connected = false;
			clientServiceConnection.onServiceDisconnected(name);
			// Clearing the task first lets startTimer schedule a new one, since startTimer adds
			// nothing while a task is set.
			stopTimer();
			startTimer();
		}
	};

	public boolean bind()
	{
		Debug.verbose(TAG, "bind()");
		first = true;
		return bind2(false);
	}

	public boolean bindWithRetry(Callback callback)
	{
		Debug.verbose(TAG, "bindWithRetry()");
		this.callback = callback;
		first = true;
		return bind2(true);
	}
	
	private boolean bind2(boolean retry)
	{
		Debug.verbose(TAG, "bind2()");
		// If the service cannot be resolved, tryToBind returns early and bound keeps its value
		// from any earlier attempt.
		tryToBind();
		if (retry) startTimer();
		first = false;
		return bound;
	}
	
	boolean canResolveService()
	{
		Debug.verbose(TAG, "canResolveService()");
		PackageManager pm = clientContext.getPackageManager();
		ResolveInfo resolveInfo = pm.resolveService(clientIntent, 0);
		return (resolveInfo != null);
	}
	
	private void tryToBind()
	{
		Debug.verbose(TAG, "tryToBind()");

		if (! canResolveService()) {
			if (first || Debug.debugLevel <= 2) Log.e(TAG, "Cannot resolve service " + clientIntent);
			return;
		}
		
		if (first || Debug.debugLevel <= 2) Debug.debug(TAG, "Binding to service " + clientIntent);
		// A true result only means the bind was accepted. connected is set later in
		// onServiceConnected, and until then any retry task keeps calling bindService.
		bound = clientContext.bindService(clientIntent, scanServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
		if (bound) {
			if (first || timerTask == null) Debug.debug(TAG, "Bound to service " + clientIntent);
		}
		else {
			if (first || Debug.debugLevel <= 3) Log.e(TAG, "Could not bind to service " + clientIntent);
		}
		if (bound && (! first) && (callback != null)) {
			callback.onAsyncBind();
		}
	}

	public void unbind()
	{
		Debug.verbose(TAG, "unbind()");
		stopTimer();
		// Cancelling the Timer ends its thread. Any exception from unbindService is ignored.
		if (rebindTimer != null) rebindTimer.cancel();
		rebindTimer = null;
		if (bound) {
			Debug.debug(TAG, "Unbinding from service " + clientIntent);
			try {
				clientContext.unbindService(scanServiceConnection);
			}
			catch (Exception ignored) { }
		}
		bound = connected = false;
	}

	private void stopTimer()
	{
		Debug.verbose(TAG, "stopTimer()");
		if (timerTask != null) timerTask.cancel();
		timerTask = null;
	}
	
	private void startTimer()
	{
		Debug.verbose(TAG, "startTimer()");
		if (! connected) {
			// Nothing happens while connected or while a task is already scheduled, so the bind2
			// call made from a running task does not stack a second task.
			if (timerTask == null) {
				stopTimer();
				if (rebindTimer == null) rebindTimer = new Timer("StickyBinder rebind timer");
				timerTask = new MyTimerTask();
				rebindTimer.schedule(timerTask, 5000, 5000);
			}
		}
	}

	private class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			Debug.verbose(TAG, "Running TimerTask");
			if (! connected) {
				Debug.verbose(TAG, "Not connected, so calling bind2()");
				bind2(true);
			}
		}
	}
}
