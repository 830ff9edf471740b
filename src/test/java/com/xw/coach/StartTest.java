package com.xw.coach;

import static org.junit.Assert.assertEquals;

import com.xw.coach.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** With no saved credentials the launcher fades in, finds its permissions granted and opens the login screen. */
    @Test
    public void launcherWithoutCredentialsSettlesOnLogin() throws Exception {
        assertEquals(LoginActivity.class, AppDriver.settle(AppDriver.launch()).getClass());
    }
}
