/*
 * Tests UserSessionManager: signing in with setNewSession, the IS_PROFILE_COMPLETE flag it leaves
 * in preferences read through SharedPrefsProvider, and which values survive clearUserSession. Each
 * test starts from fresh Robolectric preferences.
 */
package com.prirarex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prirarex.common.SharedPrefsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final UserSessionManager session = new UserSessionManager(context);

    private void signIn(String dob) {
        // Every field is filled except the sixth. The last argument, the date of birth, is the
        // only one the tests vary.
        session.setNewSession("7", "C7", "Ann Lee", "ann@example.com", "5550001", "", "F",
                "2026-01-02", "120.50", "40", "L7", dob);
    }

    @Test
    public void aSessionSignsInAndItsProfileIsCompleteOnlyWithAllItsFields() {
        assertFalse(session.isUserLoggedIn());
        signIn("1990-05-06");
        assertTrue(session.isUserLoggedIn());
        // With a date of birth given, signing in marks the profile complete.
        assertTrue(new SharedPrefsProvider(context).getBoolFromPreferences("IS_PROFILE_COMPLETE"));
        // Signing in again with an empty date of birth overwrites the flag to false.
        signIn("");
        assertFalse(new SharedPrefsProvider(context).getBoolFromPreferences("IS_PROFILE_COMPLETE"));
    }

    @Test
    public void clearingTheSessionKeepsLanguageGuestFlagAndSiteMessages() {
        // These three values are set before signing in, because they must still be there after the
        // session is cleared.
        session.setLanguage(UserSessionManager.LANGUAGE_FRENCH);
        session.setGuestUser(true);
        SiteMessages.saveSiteMessages(context, "{\"site_messages\":[{\"message_key\":\"k\",\"message_en\":\"e\",\"message_fr\":\"f\"}]}");
        signIn("1990-05-06");
        session.clearUserSession();
        assertFalse(session.isUserLoggedIn());
        assertEquals(UserSessionManager.LANGUAGE_FRENCH, session.getLanguage());
        assertTrue(session.getGuestUser());
        // The saved French text is still found, which shows the site messages were kept.
        assertEquals("f", SiteMessages.getSiteMessages(context, "k", "bundled"));
    }
}
