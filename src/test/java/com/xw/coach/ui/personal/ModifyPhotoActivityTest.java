/*
 * Drives the coach's photo grid reached from the card. pick taps the grid's add cell and a source
 * in the picker dialog, then returns the activity-for-result request. The test writes a JPEG where
 * the result will point and feeds the result back with receiveResult. Uploads are checked by
 * reading the stored bytes back from the URL in the cached coach, and by counting the album
 * Card.onServer fetches. Grid child counts are the photos plus one trailing add cell, starting
 * from one seed photo.
 */
package com.xw.coach.ui.personal;

import static com.xw.coach.AppDriver.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.xw.coach.R;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.selectpicture.scaleimg.PhotoView;
import com.xw.selectpicture.select.SelectPicDeleteActivity;
import com.xw.selectpicture.select.SelectPicGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.BackendServer;
import okio.Okio;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs the app
public class ModifyPhotoActivityTest {

    private static Activity photos(Activity card) throws Exception {
        Activity screen = Card.tap(card, R.id.ll_photo);
        final GridView grid = (GridView) screen.findViewById(R.id.photo_list_bt);
        // Two cells means the album has loaded: the seed photo, then the add cell.
        until(() -> grid.getChildCount() == 2);
        return screen;
    }

    /** Taps the grid's add cell and then 相册 or 拍照 in the picker's dialog; returns the request the picker made. */
    private static ShadowActivity.IntentForResult pick(final Activity screen, int source) throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.photo_list_bt);
        // The last cell is the add cell.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.item_grida_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        until(() -> {
            // Each poll takes the next started entry off the queue, so plain starts are dropped
            // while waiting for the picker's request.
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            if (started != null && started.requestCode >= 0) { // not a plain startActivity
                request[0] = started;
            }
            return request[0] != null;
        });
        return request[0];
    }

    private static void jpeg(OutputStream out) throws Exception {
        // A blank 64×48 bitmap at JPEG quality 90 gives a small real image. Closing the stream
        // completes the file before the app reads it.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static File albumPhoto(Activity screen) throws Exception {
        // The same name is used each time, so a second call overwrites the first file.
        File file = new File(screen.getExternalCacheDir(), "picked.jpg");
        jpeg(new FileOutputStream(file));
        return file;
    }

    /** P8: a photo from the album and one from the camera go to the stand-in's object store and the album. */
    @Test
    public void addsFromAlbumAndCamera() throws Exception {
        Activity card = Card.open();
        Activity screen = photos(card);
        final GridView grid = (GridView) screen.findViewById(R.id.photo_list_bt);
        File picked = albumPhoto(screen);
        ShadowActivity.IntentForResult album = pick(screen, R.id.selectpic_album);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The album result carries a file: URI as its data, which the app then uploads.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Three cells: the seed photo, the new one and the add cell.
        until(() -> grid.getChildCount() == 3);
        // Album entry 1 is the new photo, after the seed at 0. Downloading its URL and comparing
        // bytes shows the file was stored unchanged.
        String url = CoachInfoPrefs.getInstance().getCoach().album.get(1).url;
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), Okio.buffer(Okio.source(in)).readByteArray());
        }

        ShadowActivity.IntentForResult camera = pick(screen, R.id.selectpic_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the shot where the FileProvider uri points
        jpeg(new FileOutputStream(new File(screen.getExternalCacheDir(), "selectpic/camera/" + output.getLastPathSegment())));
        // With EXTRA_OUTPUT set, the camera result carries no data, so null is passed and the app
        // must read the file it named.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        until(() -> grid.getChildCount() == 4);
        // With three photos, the add cell is still child 3 but hidden, so the grid offers no
        // further add.
        assertEquals(View.GONE, grid.getChildAt(3).findViewById(R.id.item_grida_image).getVisibility());
        // The shot is removed from the camera folder once uploaded.
        assertEquals(0, new File(screen.getExternalCacheDir(), "selectpic/camera").list().length);
        // The card now shows a third photo slot.
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv3).getVisibility());
        assertEquals(3, Card.onServer().album.size());
    }

    /** A camera app that hands back an intent with its result (as many do) still adds the shot. */
    @Test
    public void cameraReturningAnIntentAddsTheShot() throws Exception {
        Activity screen = photos(Card.open());
        final GridView grid = (GridView) screen.findViewById(R.id.photo_list_bt);
        ShadowActivity.IntentForResult camera = pick(screen, R.id.selectpic_camera);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new FileOutputStream(new File(screen.getExternalCacheDir(), "selectpic/camera/" + output.getLastPathSegment())));
        // An empty, non-null intent replaces the null result of the other test; the app must still
        // take the EXTRA_OUTPUT file.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        until(() -> grid.getChildCount() == 3);
        assertEquals(2, Card.onServer().album.size());
    }

    /** A picker grid made without a photo list shows its one add cell. */
    @Test
    public void gridWithoutAListShowsTheAddCell() {
        // A bare Activity is enough to host the adapter, which is built with no photo list.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPicGridAdapter adapter = new SelectPicGridAdapter(screen);
        View cell = adapter.getView(0, null, new GridView(screen));
        assertEquals(1, adapter.getCount());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.item_grida_image).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.ll_del).getVisibility());
    }

    /** P8: a photo opens full screen; deleting it asks first, then removes it from the album. */
    @Test
    public void viewsAndDeletes() throws Exception {
        Activity screen = photos(Card.open());
        final GridView grid = (GridView) screen.findViewById(R.id.photo_list_bt);
        grid.getChildAt(0).findViewById(R.id.item_grida_image).performClick();
        Activity viewer = Card.next(screen);
        assertEquals(SelectPicDeleteActivity.class, viewer.getClass());
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        // The viewer pages over the one seed photo and hides its delete button.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(PhotoView.class, pager.getChildAt(0).getClass());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.photo_bt_del).getVisibility());

        // Deletion goes through the grid cell's own delete control, not through the viewer.
        grid.getChildAt(0).findViewById(R.id.ll_del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the add cell is left, and the server's album is empty.
        until(() -> grid.getChildCount() == 1);
        assertEquals(0, Card.onServer().album.size());
    }

    /** A failed upload (the file gone before the PUT, or no token from the server) shows 上传失败 and adds nothing. */
    @Test
    public void failedUploadShowsUploadFailed() throws Exception {
        Activity screen = photos(Card.open());
        File picked = albumPhoto(screen);
        ShadowActivity.IntentForResult album = pick(screen, R.id.selectpic_album);
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        picked.delete(); // gone before the OSS SDK reads it
        until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The latest alert dialog must not be left showing after the failure.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Clearing the toasts means the next wait needs a fresh 上传失败 rather than the one already
        // shown.
        ShadowToast.reset();
        BackendServer.start(new File("stubs/seed.json")).stop(); // the server is gone
        picked = albumPhoto(screen);
        album = pick(screen, R.id.selectpic_album);
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Neither failure added a photo: the cached album still holds only the seed one.
        assertEquals(1, CoachInfoPrefs.getInstance().getCoach().album.size());
    }
}
