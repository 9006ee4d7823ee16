/*
 * Checks that InternalEvent.send writes its log line only once, by counting captured log lines
 * that start with "event 32777".
 */
package com.umeng.a;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InternalEventTest {

    private static int sent() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("event 32777")) count++;
        }
        return count;
    }

    @Test
    public void sendsTheInternalEventOnlyOnce() throws InterruptedException {
        InternalEvent.send(RuntimeEnvironment.getApplication());
        // The log may be written later, so this polls up to 100 times 20 ms, at most 2 s, until
        // the first line appears.
        for (int i = 0; i < 100 && sent() == 0; i++) Thread.sleep(20);
        assertEquals(1, sent());

        InternalEvent.send(RuntimeEnvironment.getApplication());
        // Waits 300 ms so that any second line would already be logged before the count is
        // checked.
        Thread.sleep(300);
        assertEquals(1, sent());
    }
}
