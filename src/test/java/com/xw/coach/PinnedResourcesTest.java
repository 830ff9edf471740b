/*
 * Checks that the hand-written R classes of three library modules match the app's merged
 * resources. Each public int field must point to a resource whose entry name equals the field name
 * and whose type equals the name of the nested class.
 */
package com.xw.coach;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)

public class PinnedResourcesTest {

    /** Every id of the hand-written R classes resolves to the resource of that name and type. */
    @Test
    public void handWrittenIdsResolveToTheirResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> r : new Class<?>[]{com.xw.ext.amap.R.class, com.xw.ext.http.retrofit.R.class, com.xw.dm.upload.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field f : type.getFields()) {
                    int id = f.getInt(null);
                    assertEquals(f.getName(), res.getResourceEntryName(id));
                    assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                    checked++;
                }
            }
        }
        // The count pins the total number of ids across the three classes, so adding or removing a
        // field means updating it. The string check confirms that one id resolves to the expected
        // text.
        assertEquals(27, checked);
        assertEquals("加载中…", res.getString(com.xw.ext.http.retrofit.R.string.http__network_loading_hint));
    }
}
