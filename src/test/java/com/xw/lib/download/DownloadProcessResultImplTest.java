/*
 * Checks DownloadProcessResultImpl.onCompleted for a downloaded .patch file. Each test starts with
 * XWUpdateManagerTest.freshProcess and a signed-in main activity. The first builds a real patch
 * with jbsdiff from the installed package's bytes to those bytes plus a suffix. It then expects an
 * install intent and a merged .apk beside the patch holding exactly the new bytes. The second
 * writes junk as the patch and expects the 合并失败 toast with no activity started.
 */
package com.xw.lib.download;

import static com.xw.coach.AppDriver.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xw.coach.AppDriver;
import com.xw.lib.update.XWUpdateManagerTest;

import io.sigpipe.jbsdiff.Diff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadProcessResultImplTest {

    /** A downloaded .patch is applied to the installed package first; the merged .apk goes to the installer. */
    @Test
    public void patchesThenInstalls() throws Exception {
        new XWUpdateManagerTest().freshProcess();
        Activity main = AppDriver.signedIn();
        File installed = new File(main.getPackageManager().getApplicationInfo(main.getPackageName(), 0).sourceDir);
        byte[] old = Files.readAllBytes(installed.toPath());
        // ISO-8859-1 maps each byte to one char and back, so fresh is exactly the old bytes
        // followed by the five bytes of 3.0.5.
        byte[] fresh = (new String(old, StandardCharsets.ISO_8859_1) + "3.0.5").getBytes(StandardCharsets.ISO_8859_1);
        // The merged file checked at the end has this name with .patch changed to .apk, in the
        // same directory.
        File patch = new File(main.getExternalFilesDir(null), "coach-V3.0.5-lc.patch");
        try (OutputStream out = new FileOutputStream(patch)) {
            Diff.diff(old, fresh, out);
        }

        new DownloadProcessResultImpl(main, null).onCompleted(patch.getPath());
        Intent[] install = new Intent[1];
        // getNextStartedActivity removes the intent from Robolectric's queue, so the assignment
        // inside the condition keeps it once it appears.
        until(() -> (install[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(fresh, Files.readAllBytes(new File(main.getExternalFilesDir(null), "coach-V3.0.5-lc.apk").toPath()));
    }

    /** A patch that doesn't apply shows 合并失败 and starts no installer. */
    @Test
    public void failedPatchInstallsNothing() throws Exception {
        new XWUpdateManagerTest().freshProcess();
        Activity main = AppDriver.signedIn();
        File patch = new File(main.getExternalFilesDir(null), "coach-V3.0.5-lc.patch");
        Files.write(patch.toPath(), "not a patch".getBytes(StandardCharsets.UTF_8));

        new DownloadProcessResultImpl(main, null).onCompleted(patch.getPath());
        until(() -> "合并失败".equals(ShadowToast.getTextOfLatestToast()));
        // A null here shows that no installer or other activity was started.
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }
}
