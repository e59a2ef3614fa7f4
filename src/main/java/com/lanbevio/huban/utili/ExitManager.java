package com.lanbevio.huban.utili;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The app's open screens, so that leaving the app (or signing out) can close them all. Activities
 * are held weakly, so one that closed on its own is simply forgotten.
 */
public class ExitManager {

    private static ExitManager instance;
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private ExitManager() {
    }

    public static synchronized ExitManager getInstance() {
        if (instance == null) {
            instance = new ExitManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes every registered activity that is still open. */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
