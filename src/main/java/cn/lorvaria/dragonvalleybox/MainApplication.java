/*
 * Builds the single Volley request queue when the process starts and shares it with every screen
 * through a static field.
 */
package cn.lorvaria.dragonvalleybox;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue that every screen and BannerUtils add their requests to.
 */
public class MainApplication extends Application {
    /**
     * Null until onCreate has run.
     */
    public static RequestQueue queue;

    @Override
    public void onCreate() {
        super.onCreate();
        queue = Volley.newRequestQueue(this);
    }
}
