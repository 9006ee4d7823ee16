/*
 * Tests the chat style chooser and the custom word editor under the SleepingClock shadow. A
 * chooser tap saves the style group through PreferenceHelper and starts either the sample screen
 * or the editor, with the style number as the "selector" extra. The test reads the same
 * preferences through its own helper and replays each started intent to open the next screen.
 */
package com.selvevik.loverprank.fakesocial.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.realmbean.ChatMessage;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Chat styles and the custom words. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SleepingClock.class)
public class ChatStylesTest {

    private final PreferenceHelper settings = new PreferenceHelper(RuntimeEnvironment.getApplication());

    /**
     * Checks the next started activity's class and selector, then returns its intent so the caller
     * can launch that screen.
     */
    private static Intent next(Activity activity, Class<?> expected, String selector) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertEquals(selector, intent.getStringExtra("selector"));
        return intent;
    }

    @Test
    public void samplesAndEditorsOpenAndTheChosenGroupIsHighlighted() {
        ChatSelectLoverActivity select = Robolectric.buildActivity(ChatSelectLoverActivity.class).setup().get();
        // With nothing chosen yet the system group is highlighted.
        assertTrue(select.findViewById(R.id.chat_system).isSelected());

        select.findViewById(R.id.chat_iv6).performClick();
        next(select, ChatCustomLoverActivity.class, "3");
        // Choosing custom style 3 stores chat value 3 and moves the highlight; a freshly built
        // chooser reads it back from preferences.
        assertEquals(3, settings.getChat());
        assertTrue(select.findViewById(R.id.chat_custom).isSelected());
        assertFalse(select.findViewById(R.id.chat_system).isSelected());
        select = Robolectric.buildActivity(ChatSelectLoverActivity.class).setup().get();
        assertTrue(select.findViewById(R.id.chat_custom).isSelected());

        select.findViewById(R.id.chat_iv2).performClick();
        Intent sample = next(select, ChatSystemLoverActivity.class, "2");
        // Sample 2 resets the chat value to 0, and opening that sample sets script choice 1.
        assertEquals(0, settings.getChat());
        assertTrue(select.findViewById(R.id.chat_system).isSelected());
        Activity system = Robolectric.buildActivity(ChatSystemLoverActivity.class, sample).setup().get();
        assertEquals(1, settings.getScriptChoice());
        system.findViewById(R.id.btn_fake_chat).performClick();
        assertEquals(ChatLoverLoverActivity.class.getName(),
                shadowOf(system).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wordsSavedForCustomStyleTwoAreTheChatsReplies() throws Exception {
        ChatSelectLoverActivity select = Robolectric.buildActivity(ChatSelectLoverActivity.class).setup().get();
        select.findViewById(R.id.chat_iv5).performClick();
        // Custom style 2 opens the editor with selector "2".
        Intent editorIntent = next(select, ChatCustomLoverActivity.class, "2");
        Activity editor = Robolectric.buildActivity(ChatCustomLoverActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.et_word1)).setText(" Hello dear ");
        ((EditText) editor.findViewById(R.id.et_word3)).setText("Miss you");
        // word1 is saved trimmed, word2 empty and word3 set; the chat opens with these words.
        editor.findViewById(R.id.btn_fake_chat4).performClick();
        Intent chatIntent = shadowOf(editor).getNextStartedActivity();

        Activity chat = Robolectric.buildActivity(ChatLoverLoverActivity.class, chatIntent).setup().get();
        // The chat opens by storing word1 as its first message.
        List<ChatMessage> stored = ChatTest.await(1);
        assertEquals("Hello dear", stored.get(0).getMessagetext());
        ChatTest.send(chat, "and?", R.id.btn_me);
        stored = ChatTest.await(3);
        // After one message of mine, the next reply is word3, so the empty word2 was passed over.
        assertEquals("Miss you", stored.get(2).getMessagetext());

        editor = Robolectric.buildActivity(ChatCustomLoverActivity.class, editorIntent).setup().get();
        // Reopening the editor shows the saved words with empties removed: "Miss you" moves up to
        // word2 and word3 is empty.
        assertEquals("Miss you", ((TextView) editor.findViewById(R.id.et_word2)).getText().toString());
        assertEquals("", ((TextView) editor.findViewById(R.id.et_word3)).getText().toString());
    }
}
