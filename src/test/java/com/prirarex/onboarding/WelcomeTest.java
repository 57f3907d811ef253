/*
 * Follows the walkthrough and the language choice from the app's launch. It steps through the
 * slides with next, checks the dot indicator and the lets-go button on the last slide, and saves a
 * language whose effect shows on Login's texts and on the server's messages. Later launches are
 * checked to route by what earlier steps saved: the walkthrough moves on by itself, a saved
 * language runs on to Login, and a guest flag runs on to Home. activeDot reads the indicator by
 * comparing drawable constant states. Ui.draw lets the pager settle after each move before the
 * next check.
 */
package com.prirarex.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarex.R;
import com.prirarex.home.HomeActivity;
import com.prirarex.host.AppHost;
import com.prirarex.onboarding.login.LoginActivity;
import com.prirarex.onboarding.selectLanguage.SelectLanguageActivity;
import com.prirarex.onboarding.walkthrough.WelcomeActivity;
import com.prirarex.utils.UserSessionManager;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The walkthrough and the choice of language, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    /** The index of the active dot among the slides' dots. */
    private static int activeDot(Activity welcome) {
        LinearLayout dots = welcome.findViewById(R.id.layoutDots);
        // Drawables loaded from the same resource share one constant state, so an identity check
        // against the active bullet's state marks the active dot.
        Object active = ContextCompat.getDrawable(welcome, R.drawable.active_bullet).getConstantState();
        int found = -1;
        // Only even children are checked (eight children for four slides), so i / 2 is the slide
        // index; for example, child 6 is slide 3.
        for (int i = 0; i < dots.getChildCount(); i += 2) {
            if (dots.getChildAt(i).getBackground().getConstantState() == active) {
                // A second active dot turns the result into -2, and no active dot leaves -1, so
                // either case fails an index assertion.
                found = found == -1 ? i / 2 : -2;
            }
        }
        return found;
    }

    @Test
    public void nextLeadsThroughTheFourSlidesToTheLanguageChoice() {
        AppHost.launch();
        Activity welcome = AppHost.next(10000);
        ViewPager pager = welcome.findViewById(R.id.welcome_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(8, ((LinearLayout) welcome.findViewById(R.id.layoutDots)).getChildCount());
        // Three clicks on next, starting at slide 0, bring the pager to the last slide (index 3).
        for (int slide = 0; slide < 3; slide++) {
            assertEquals(slide, pager.getCurrentItem());
            assertEquals(slide, activeDot(welcome));
            Ui.click(welcome, R.id.activity_next_iv);
            // A frame is drawn after each click so the pager settles before the next slide and dot
            // are checked.
            Ui.draw(welcome);
        }
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, activeDot(welcome));
        // On the last slide the lets-go text becomes visible.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.activity_lets_go_tv).getVisibility());
        assertTrue(Ui.open(welcome, R.id.activity_next_iv) instanceof SelectLanguageActivity);
    }

    @Test
    public void letsGoOpensTheLanguageChoiceAndALaterStartSkipsTheWalkthrough() {
        AppHost.launch();
        Activity welcome = AppHost.next(10000);
        // Lets go is hidden on the first slide.
        assertEquals(View.GONE, welcome.findViewById(R.id.activity_lets_go_tv).getVisibility());
        ((ViewPager) welcome.findViewById(R.id.welcome_view_pager)).setCurrentItem(3);
        Ui.draw(welcome);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.activity_lets_go_tv).getVisibility());
        assertTrue(Ui.open(welcome, R.id.activity_lets_go_tv) instanceof SelectLanguageActivity);

        AppHost.launch();
        // The second launch still shows the walkthrough, but it moves on to the language choice
        // without any click.
        assertTrue(AppHost.next(10000) instanceof WelcomeActivity);
        assertTrue(AppHost.next(10000) instanceof SelectLanguageActivity);
    }

    @Test
    public void choosingFrenchSavesItAndLoginThenSpeaksFrenchWithTheServer() {
        Activity login = Ui.login(R.id.activity_select_french);
        assertEquals("french", new UserSessionManager(login).getLanguage());
        // Choosing French also switches the default locale.
        assertEquals("fr", Locale.getDefault().getLanguage());
        Ui.shows(login, "Se connecter");
        Ui.shows(login, "[Nouveau ici ? S'inscrire]");
        Ui.type(login, R.id.activity_login_email_ed, "john@example.com");
        Ui.type(login, R.id.activity_login_password_ed, "wrongpass");
        Ui.click(login, R.id.activity_button_login);
        // The server's refusal arrives in French.
        Ui.shows(login, "Le mot de passe est incorrect.");
    }

    @Test
    public void theLanguageScreenRoutesByWhatIsSavedAndNeedsAChoice() {
        AppHost.launch();
        Activity select = Ui.open(AppHost.next(10000), R.id.activity_skip_tv);
        Ui.click(select, R.id.activity_button_select_language);
        // With no language chosen, the continue button opens nothing within 0.5 s.
        assertSame(null, AppHost.next(500));
        Ui.click(select, R.id.activity_select_english);
        Activity login = Ui.open(select, R.id.activity_button_select_language);
        assertEquals("english", new UserSessionManager(login).getLanguage());
        Ui.shows(login, "Forgot password?");
        Ui.shows(login, "[New here? Sign up]");

        AppHost.launch();
        AppHost.next(10000);
        // With a language saved, a later launch passes the walkthrough and the language screen on
        // its own and reaches Login.
        assertTrue(AppHost.next(10000) instanceof SelectLanguageActivity);
        assertTrue(AppHost.next(10000) instanceof LoginActivity);

        // A guest flag makes the next launch run past Login to Home.
        new UserSessionManager(login).setGuestUser(true);
        AppHost.launch();
        AppHost.next(10000);
        AppHost.next(10000);
        assertTrue(AppHost.next(10000) instanceof HomeActivity);
    }
}
