package com.fenrozo.epx.scanning.internal;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Internal debug messages.
 * It maintains the debugging level for the current process and can set the
 * default level from a file on external storage.
 */
public class Debug {
	
	// Default debugging level.  This may be replaced by
	// setDefaultDebugLevel() below.
	public static int debugLevel = Log.INFO;

	static {
		// Runs once when the class loads, so the file is read at process start unless this method
		// is called again.
		setDefaultDebugLevel();
	}

	/**
	 * Sets the default debug level for this process from a file in a known location.
	 * This is used in conjunction with the debug() and verbose() methods below.
	 * 
	 * If the first line of the file matches "verbose" or "VERBOSE" or "2", the
	 * debug level is set to VERBOSE, and both verbose() and debug() messages are logged.
	 * 
	 * If the first line of the file matches "debug" or "DEBUG" or "3", the debug
	 * level is set to DEBUG, and only debug() messages are logged.
	 * 
	 * The file must be on external storage and must be named "epx.debug.level".
	 */
	public static void setDefaultDebugLevel() {
		File cacheDir = Environment.getExternalStorageDirectory();
		File levelFile = new File(cacheDir, "epx.debug.level");
		try (BufferedReader br = new BufferedReader(new FileReader(levelFile))) {
			String line = br.readLine();
			
			Log.d("Debug", "Got line " + line);
			
			// The whole line must match, so "Debug" or " debug" keep the INFO default. An empty
			// file gives a null line, and the resulting exception is swallowed below once the
			// file is closed.
			if ((line).matches("verbose|VERBOSE|2")) {
				Log.d("Debug", "Setting debug level to VERBOSE");
				Debug.debugLevel = Log.VERBOSE;
			}
			if ((line).matches("debug|DEBUG|3")) {
				Log.d("Debug", "Setting debug level to DEBUG");
				Debug.debugLevel = Log.DEBUG;
			}		
		} catch (Exception e) {
			// Otherwise, there is no file, or is unreadable, and we should use the default.
		}
	}

	public static void verbose(String TAG, String text) {
		// Android levels rise from VERBOSE (2) to DEBUG (3) to INFO (4), so the INFO default turns
		// off both verbose() and debug(). Messages are always logged at debug priority.
		if (debugLevel <= Log.VERBOSE) {
			Log.d(TAG, text);
		}
	}

	public static void verbose(String TAG, String text, Throwable e) {
		if (debugLevel <= Log.VERBOSE){
			Log.d(TAG, text, e);
		}
	}
	
	public static void debug(String TAG, String text) {
		if (debugLevel <= Log.DEBUG) {
			Log.d(TAG, text);
		}
	}

	public static void debug(String TAG, String text, Throwable e) {
		if (debugLevel <= Log.DEBUG) {
			Log.d(TAG, text, e);
		}
	}
}
