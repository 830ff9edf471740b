package com.xw.lib.update;

import static com.xw.coach.AppDriver.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xw.coach.AppDriver;
import com.sun.net.httpserver.HttpServer;
import com.xw.coach.ui.MeMenu;
import com.xw.lib.download.DownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class XWUpdateManagerTest {
    private static final File SEED = new File("stubs/seed.json");

    /** One JVM runs every test: drop the option an earlier test's app left in the process-wide manager. */
    @Before
    public void freshProcess() throws Exception {
        XWUpdateManager.getInstance().config(null);
    }

    private static JsonObject seed() throws Exception {
        return new JsonParser().parse(new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The update package the stand-in serves (its seed's update._file). */
    private static byte[] served() throws Exception {
        return seed().getAsJsonObject("update").get("_file").getAsString().getBytes(StandardCharsets.UTF_8);
    }

    private static File downloaded() {
        return new File(XWUpdateManager.getInstance().getRequestCheckOption().getSaveApkPath(), "coach-V3.0.5-lc.apk");
    }

    /** Taps 立即更新 in the offer now showing and waits for the package to reach the system installer. */
    private static Intent update(Activity main) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        until(() -> (install[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        return install[0];
    }

    /** J7: on start the stand-in's newer version is offered with its version, size and notes; 立即更新 downloads it with progress and installs it. */
    @Test
    public void startOffersTheNewVersionAndInstallsIt() throws Exception {
        Activity main = AppDriver.signedIn();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("有新版本:3.0.5", ((TextView) offer.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        String message = ((TextView) offer.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("更新包大小：" + Formatter.formatFileSize(main, 1024)));
        assertTrue(message, message.contains("1. 优化车辆监控页面"));
        update(main);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(served().length, progress.getMax());
        assertEquals(served().length, progress.getProgress());
        assertEquals(new String(served(), StandardCharsets.UTF_8), new String(Files.readAllBytes(downloaded().toPath()), StandardCharsets.UTF_8));
    }

    /** A download cut off midway is resumed from where it stopped, and the whole package is installed. */
    @Test
    public void resumesAPartialDownload() throws Exception {
        Activity main = AppDriver.signedIn();
        BackendServer.start(SEED).stop(); // the connection drops
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        String whole = new String(served(), StandardCharsets.UTF_8);
        Files.write(downloaded().toPath(), "已下载".getBytes(StandardCharsets.UTF_8)); // the part on disk: 3 characters

        AppDriver.freshServer();
        MeMenu.tap(main, "软件更新");
        update(main);
        // the part on disk is kept, not fetched again; only the rest comes from the stand-in
        assertEquals("已下载" + whole.substring(3), new String(Files.readAllBytes(downloaded().toPath()), StandardCharsets.UTF_8));
    }

    /** A server that ignores the range and sends the whole package: the package replaces the part on disk. */
    @Test
    public void aWholeAnswerToAResumeReplacesThePart() throws Exception {
        byte[] whole = served();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, whole.length);
            ex.getResponseBody().write(whole);
            ex.close();
        });
        server.start();
        try {
            File part = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "coach.apk");
            Files.write(part.toPath(), "已下载".getBytes(StandardCharsets.UTF_8));
            String[] done = new String[1];
            XWUpdateManager.download("http://127.0.0.1:" + server.getAddress().getPort() + "/coach.apk", part.getPath(), true,
                    new DownloadManager.DownloadListener() {
                        public void onProgress(long downloadLen, long fileSize) { }
                        public void onCompleted(String path) { done[0] = path; }
                        public void onFailed(Throwable error) { }
                        public void onStart() { }
                        public void onCanceled() { }
                    });
            until(() -> done[0] != null);
            assertArrayEquals(whole, Files.readAllBytes(part.toPath()));
        } finally {
            server.stop(0);
        }
    }

    /** P2: 软件更新 with no newer version on the stand-in says 已是最新版本. */
    @Test
    public void rowSaysUpToDate() throws Exception {
        Activity main = AppDriver.signedIn();
        ((Dialog) ShadowDialog.getLatestDialog()).dismiss();
        JsonObject seed = seed();
        seed.getAsJsonObject("update").addProperty("versioncode", 304);
        File current = File.createTempFile("seed", ".json");
        Files.write(current.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        BackendServer.start(SEED).stop();
        BackendServer.start(current);
        MeMenu.tap(main, "软件更新");
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
