/*
 * Checks that SystemProperties returns a property's value, and an empty string both for a null key
 * and for a property that is not set.
 */
package com.jalvefen.notchlib.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemPropertiesTest {

    @Test
    public void getReadsPropertyOrEmpty() {
        SystemProperties properties = SystemProperties.getInstance();
        assertEquals("35", properties.get("ro.build.version.sdk"));
        assertEquals("", properties.get(null));
        assertEquals("", properties.get("no.such.property"));
    }
}
