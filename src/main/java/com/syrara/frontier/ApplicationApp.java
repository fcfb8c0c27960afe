/*
 * Keeps a static reference to the running Application so code without a Context can reach it
 * through getInstance.
 */
package com.syrara.frontier;

import android.app.Application;

/**
 * The application object. getInstance returns null until the system has created it, so the
 * manifest's application element must name this class.
 */
public class ApplicationApp extends Application {

    private static ApplicationApp instance = null;

    public static ApplicationApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate and never cleared by this class.
        instance = this;
    }
}
