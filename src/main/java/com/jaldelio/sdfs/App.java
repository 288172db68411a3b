/*
 * Application subclass whose onCreate only calls the superclass and adds no startup work.
 */
package com.jaldelio.sdfs;

import android.app.Application;

public class App extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
