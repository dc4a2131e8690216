package com.zenrodex.classbrand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in school server once per JVM, points net.Config at it and waits on the main
 * looper for replies that xUtils and Glide post from their threads. Surefire registers it as a run
 * listener, so the server address is set before any test loads net.Config.
 */
public class TestSupport extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        server();
    }

    /** The machine code of the class board that stubs/server/school.json registers. */
    public static final String MACHINE_CODE = "a1b2c3d4e5f60718";

    /** The school and class that device belongs to in school.json. */
    public static final String SCHOOL_ID = "1";
    public static final String CLASS_ID = "101";

    /** Saves what SysSplashActivity saves after the server has recognised the class board. */
    public static void register(Context context) {
        com.zenrodex.classbrand.utils.SharedPreferenceUtil.saveString(context, "SCHOOLID", SCHOOL_ID);
        com.zenrodex.classbrand.utils.SharedPreferenceUtil.saveString(context, "CLASSID", CLASS_ID);
        com.zenrodex.classbrand.utils.SharedPreferenceUtil.saveString(context, "MACHINECODE", MACHINE_CODE);
        com.zenrodex.classbrand.utils.SharedPreferenceUtil.saveString(context, "CITY", "杭州");
        com.zenrodex.classbrand.utils.SharedPreferenceUtil.saveString(context, "MACHINETYPE", "0");
    }

    /** The test's application, registered as the class board. */
    public static Application registered() {
        Application app = RuntimeEnvironment.getApplication();
        register(app);
        return app;
    }

    /** The same on the class board itself: the device id is the registered machine code. */
    public static Application board() {
        Application app = registered();
        setDeviceId(app, MACHINE_CODE);
        return app;
    }

    public static synchronized String server() throws Exception {
        String url = System.getProperty("classbrand.server");
        if (url != null) {
            return url;
        }
        File script = new File(System.getProperty("user.dir"), "stubs/server/school_server.py");
        Process process = new ProcessBuilder("python3", script.getPath(), "--port", "0")
                .redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null && !line.startsWith("ready ")) {
        }
        if (line == null) {
            throw new IllegalStateException("stand-in server did not start");
        }
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        Thread drain = new Thread(() -> {
            try {
                while (reader.readLine() != null) {
                }
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        url = "http://127.0.0.1:" + line.substring(6).trim();
        System.setProperty("classbrand.server", url);
        return url;
    }

    /** Gives the device the machine code the server knows, as the splash reads it. */
    public static void setDeviceId(Context context, String id) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** Runs the main looper until the condition holds or the time is up; returns the last value. */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
    }

    public static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Binds row i as the list would and returns its view. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView rv, int i) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The text of the TextView id under root; null while root or the view is not there. */
    public static String text(View root, int id) {
        TextView view = root == null ? null : (TextView) root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void click(View v) throws InterruptedException {
        Thread.sleep(600); // CommonUtil.isFastDoubleClick drops taps within 500 ms, xutils @Event within 300 ms
        v.performClick();
    }
}
