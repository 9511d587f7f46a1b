/*
 * Builds the splash against a StubServer whose base URL both Config server fields point to, and
 * moves the main looper's clock 4 s ahead so the splash's delayed start runs. It then builds
 * whatever screen the splash started, taking the class from the recorded intent. Finally it prints
 * the visible text of that screen's view tree.
 */
package solvevex.app.dell.serviceapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.StubServer;
import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Splash;
import solvevex.app.dell.serviceapp.Activity.Domain.Config;

/**
 * The app's start with Robolectric as its host: the stand-in server, the splash, its 4 s, and the
 * screen it opens. Run by the README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        // Both server fields are set before the splash is built, so its requests go to the stub
        // server.
        Config.Centralized_Server_PHP = server.baseUrl();
        Config.Centralized_Server_PHPHHtp = server.baseUrl();

        Robolectric.buildActivity(Activity_Splash.class).setup();
        // idleFor moves the paused looper's clock ahead and runs every task due by then, which
        // includes the splash's timed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class comes from the intent's component name, so the test works whichever screen the
        // splash chose, and the intent is passed on with its extras.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("The splash opened " + screen.getClass().getSimpleName() + ", which shows:");
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with all of
     * its children. Any TextView, including buttons and edit fields, prints its text, or its hint
     * in brackets when the text is empty. Other groups recurse into their children, and all other
     * views print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getClass().getSimpleName() + ": " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
