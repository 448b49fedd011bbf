package com.solrilix.giftcardterminal;

import android.app.Application;
import android.content.Context;

/**
 * The application. It hands its context to code that has none of its own, such as Sparkbase.
 */
public class GCTApp extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
