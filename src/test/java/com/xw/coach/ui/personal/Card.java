package com.xw.coach.ui.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.xw.coach.AppDriver;
import com.xw.coach.R;
import com.xw.coach.bean.Coach;
import com.xw.coach.prefs.CoachInfoPrefs;

/** Opens the coach card from the 我的 tab's header as a user does, and reads what the stand-in holds. */
final class Card {
    private Card() {
    }

    /** Signs in and shows the 我的 tab. */
    static Activity meTab() throws Exception {
        Activity main = AppDriver.signedIn();
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Signs in and taps the 我的 tab's header: the coach card. */
    static Activity open() throws Exception {
        Activity main = meTab();
        main.findViewById(R.id.header).performClick();
        return next(main);
    }

    /** Taps the view and starts the screen the tap asked for. */
    static Activity tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return next(from);
    }

    static Activity next(Activity from) throws Exception {
        return AppDriver.start(shadowOf(from.getApplication()).getNextStartedActivity());
    }

    /** The coach as the stand-in now holds it: the app is launched again, signs in and fetches it. */
    static Coach onServer() throws Exception {
        AppDriver.settle(AppDriver.launch());
        return CoachInfoPrefs.getInstance().getCoach();
    }
}
