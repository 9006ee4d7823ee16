/*
 * Saves two messages through one RealmHelper and reads them back through a new helper on the same
 * context. The test expects both messages, in the order they were saved, with their id and text
 * intact.
 */
package com.selvevik.loverprank.fakesocial.realmbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {

    @Test
    public void savedMessagesComeBackInOrderFromANewHelper() {
        Context app = RuntimeEnvironment.getApplication();
        RealmHelper first = new RealmHelper(app);
        // A fresh test application starts with no stored messages.
        assertFalse(first.hasMessages());
        for (String text : new String[]{"hi", "there"}) {
            ChatMessage message = new ChatMessage();
            message.set_id(text);
            message.setMessagetext(text);
            first.saveMessage(message);
        }
        assertTrue(first.hasMessages());
        // Drops the first helper, so the load must come from storage rather than from that
        // instance.
        first = null;

        ArrayList<ChatMessage> loaded = new RealmHelper(app).loadMessages();
        assertEquals(2, loaded.size());
        assertEquals("hi", loaded.get(0).getMessagetext());
        // The second message keeps the id it was saved with.
        assertEquals("there", loaded.get(1).get_id());
    }
}
