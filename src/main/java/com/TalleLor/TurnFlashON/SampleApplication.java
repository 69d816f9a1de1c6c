/*
 * Application subclass whose onCreate only calls the superclass.
 */
package com.TalleLor.TurnFlashON;

import android.app.Application;

public class SampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
