package com.xw.coach.ui.vehicle.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {
    /** A negative Long or Short clamps to zero of its own type. */
    @Test
    public void clampsLongAndShortToZeroOfTheirType() {
        assertEquals(Long.valueOf(0), BaseAdapter.checkNegativeNum(-5L));
        assertEquals(Short.valueOf((short) 0), BaseAdapter.checkNegativeNum((short) -5));
        assertEquals(Integer.valueOf(0), BaseAdapter.checkNegativeNum(-3));
    }
}
