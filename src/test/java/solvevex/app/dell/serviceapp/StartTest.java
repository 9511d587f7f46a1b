/*
 * Checks where the splash leads on the AppTest stub server: to login when the stored preferences
 * hold no login, or to search after logIn() has written them. Each test builds the splash and
 * moves the looper 4 s ahead. opened() then asserts the class of the started screen and builds it.
 */
package solvevex.app.dell.serviceapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Login;
import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Search;
import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Splash;

public class StartTest extends AppTest {

    @Test
    public void splashStoresTheVersionAndOpensLoginWhenLoggedOut() throws Exception {
        Robolectric.buildActivity(Activity_Splash.class).setup();
        // waitFor keeps idling the looper until the splash has stored version 2, and only then
        // advances the 4 s.
        waitFor(() -> prefs().getString("VershionCode", "").equals("2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        opened(Activity_Login.class);
    }

    @Test
    public void splashOpensSearchWhenLoggedIn() throws Exception {
        // logIn writes the Loginstatus and user preferences that the splash reads to choose Search
        // over Login.
        logIn(USER, "SUNFLOW");
        Robolectric.buildActivity(Activity_Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        opened(Activity_Search.class);
    }
}
