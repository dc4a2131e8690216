package com.zenrodex.classbrand;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The tests' application (robolectric.properties): the app's own, and after each test it pauses, stops
 * and destroys the screens the test left open, as leaving them does on a device. Left open, their timers
 * (the class board reloads after a minute) and reader threads run on into later tests and take those
 * tests' replies from the shared NetUtils.
 */
public class TestClassBrandApplication extends ClassBrandApplication implements TestLifecycleApplication {

    private static final int CREATED = 0, STARTED = 1, RESUMED = 2;

    private final Map<Activity, Integer> open = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { open.put(a, CREATED); }
            public void onActivityStarted(Activity a) { open.put(a, STARTED); }
            public void onActivityResumed(Activity a) { open.put(a, RESUMED); }
            public void onActivityPaused(Activity a) { open.put(a, STARTED); }
            public void onActivityStopped(Activity a) { open.put(a, CREATED); }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { open.remove(a); }
        });
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        for (Activity a : new ArrayList<>(open.keySet())) {
            int state = open.get(a);
            try {
                if (state == RESUMED) {
                    instrumentation.callActivityOnPause(a);
                }
                if (state >= STARTED) {
                    instrumentation.callActivityOnStop(a);
                }
                instrumentation.callActivityOnDestroy(a);
            } catch (RuntimeException e) {
                // a screen that fails to close still had its timers stopped when it paused
                e.printStackTrace();
            }
        }
        open.clear();
    }
}
