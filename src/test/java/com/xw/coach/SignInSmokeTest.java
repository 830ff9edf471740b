package com.xw.coach;

import static org.junit.Assert.assertEquals;

import com.xw.coach.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInSmokeTest {
    @Test
    public void savedCredentialsSignInToMain() throws Exception {
        assertEquals(MainActivity.class, AppDriver.signedIn().getClass());
    }
}
