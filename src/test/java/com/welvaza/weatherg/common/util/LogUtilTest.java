/*
 * Checks that LogUtil.debug logs under the given tag with the caller's file name and line number
 * in front of the message.
 */
package com.welvaza.weatherg.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void debugPrefixesTheCallersFileAndLine() {
        // This line's number from its own stack frame, plus one, which is the line of the debug
        // call.
        int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
        LogUtil.debug("Weather", "loaded");
        assertEquals("(LogUtilTest.java:" + line + ") loaded", ShadowLog.getLogsForTag("Weather").get(0).msg);
    }
}
