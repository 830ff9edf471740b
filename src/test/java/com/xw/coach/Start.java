package com.xw.coach;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;



/** The start command (README): the backend stand-in, then the app from its launcher until it settles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        AppDriver.freshServer();
        Activity screen = AppDriver.settle(AppDriver.launch());
        System.out.println("Settled on " + screen.getClass().getName());
        System.out.println("Screen: " + AppDriver.screenshot(screen, "start").getAbsolutePath());
    }
}
