package com.xw.coach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.xw.common.prefs.LoginInfoPrefs;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Drives the app under Robolectric as a user would: the launcher tap, the screens it starts, the main looper. */
public final class AppDriver {
    /** The stand-in's seeded coach account (stubs/seed.json). */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    private static final File SEED = new File("stubs/seed.json");

    private AppDriver() {
    }

    /** Starts the backend stand-in afresh from its seed, so a test sees the seeded state. */
    public static BackendServer freshServer() throws Exception {
        BackendServer.start(SEED).stop();
        return BackendServer.start(SEED);
    }

    /** The running stand-in's data, for a test to change what the server holds. */
    public static JsonObject serverData() throws Exception {
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(BackendServer.start(SEED));
    }

    /** A fresh stand-in, the seeded coach's credentials saved, and the app launched: it signs in and settles on MainActivity. */
    public static Activity signedIn() throws Exception {
        freshServer();
        LoginInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).saveLoginInfo(PHONE, PASSWORD);
        return settle(launch());
    }

    /** Grants the requested permissions and starts the launcher activity, as a tap on the icon would. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        return start(pm.getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static Activity start(Intent intent) throws Exception {
        // Butterknife's click debounce is process-wide and re-armed by a runnable on the main looper, which an earlier
        // test's end may have dropped: a screen starts with clicks enabled, as in a fresh process.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // FileProvider keeps its roots process-wide, while each test has its own cache folder: read them afresh.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and the network in real time) until no new screen starts for a while; returns the last one. */
    public static Activity settle(Activity current) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + 30_000;
        int quiet = 0;
        while (quiet < 40 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            draw(current);
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quiet = 0;
            } else {
                quiet++;
            }
        }
        return current;
    }

    /** The text of the TextView with this id in an activity or a view. */
    public static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Runs the main looper (the network in real time) until the condition holds; fails after 30 s. */
    public static void until(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Draws the activity's window as the display would, which also runs its view animations a frame on. */
    public static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the activity's window into a PNG file under target/. */
    public static File screenshot(Activity activity, String name) throws Exception {
        Bitmap bitmap = draw(activity);
        File file = new File("target", name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
