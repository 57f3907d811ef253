/*
 * Tests SiteMessages, which stores a site_messages JSON and returns the text for a key in the
 * session's language, falling back to the caller's default text. Robolectric gives each test a
 * fresh application, so nothing is saved until a test saves it.
 */
package com.prirarex.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SiteMessagesTest {
    /**
     * Two entries: "greeting" has text in both languages, while "blank" has whitespace-only
     * English and empty French, to exercise the blank fallback.
     */
    private static final String MESSAGES = "{\"code\":200,\"site_messages\":["
            + "{\"message_key\":\"greeting\",\"message_en\":\"Hello\",\"message_fr\":\"Bonjour\"},"
            + "{\"message_key\":\"blank\",\"message_en\":\"  \",\"message_fr\":\"\"}]}";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void looksUpTheKeyIgnoringCaseInTheChosenLanguage() {
        SiteMessages.saveSiteMessages(context, MESSAGES);
        UserSessionManager session = new UserSessionManager(context);
        session.setLanguage(UserSessionManager.LANGUAGE_ENGLISH);
        // The uppercase key still matches "greeting".
        assertEquals("Hello", SiteMessages.getSiteMessages(context, "GREETING", "bundled"));
        session.setLanguage(UserSessionManager.LANGUAGE_FRENCH);
        assertEquals("Bonjour", SiteMessages.getSiteMessages(context, "greeting", "bundled"));
    }

    @Test
    public void fallsBackToTheBundledTextForUnknownOrBlankMessagesAndWithoutMessages() {
        // Called before anything is saved, so the default comes back.
        assertEquals("bundled", SiteMessages.getSiteMessages(context, "greeting", "bundled"));
        SiteMessages.saveSiteMessages(context, MESSAGES);
        new UserSessionManager(context).setLanguage(UserSessionManager.LANGUAGE_ENGLISH);
        assertEquals("bundled", SiteMessages.getSiteMessages(context, "unknown", "bundled"));
        // Whitespace-only English text counts as missing, and the default is returned.
        assertEquals("bundled", SiteMessages.getSiteMessages(context, "blank", "bundled"));
    }
}
