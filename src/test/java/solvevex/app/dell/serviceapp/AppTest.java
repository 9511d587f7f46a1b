package solvevex.app.dell.serviceapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import server.StubServer;
import solvevex.app.dell.serviceapp.Activity.Domain.Config;

/**
 * Runs each test against the one stand-in server of this JVM, reset to its seed data, with the
 * app's Config pointed at it before any screen class loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String USER = "9876543210";
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        server.reset();
        Config.Centralized_Server_PHP = server.baseUrl();
        Config.Centralized_Server_PHPHHtp = server.baseUrl();
    }

    /** Lets the main looper run until the condition holds, while the server answers Volley's threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
    }

    /** The logged-in state that the OTP screen leaves behind for the given user. */
    protected static void logIn(String mobile, String vendor) {
        prefs().edit().putString("Loginstatus", "Login").putString("mobilenumberShared", mobile)
                .putString("vendorName", vendor).putString("vendorSystemint", "Sunflow Pumps").putString("SeriveUserId", "11").commit();
    }

    /** Asserts that the screen the app started last is of the given class, and returns its intent. */
    protected static Intent started(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Asserts that the screen the app started last is of the given class, and starts it. */
    protected static <T extends Activity> T opened(Class<T> screen) {
        return launched(screen).get();
    }

    /** As opened, keeping the controller for the screen's later lifecycle steps. */
    protected static <T extends Activity> ActivityController<T> launched(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field as a user does: a tap on it, back to what stays, then one key at a time. */
    protected static void type(Activity screen, int field, String text) {
        EditText edit = screen.findViewById(field);
        edit.requestFocus();
        Editable now = edit.getText();
        int keep = 0;
        while (keep < Math.min(now.length(), text.length()) && now.charAt(keep) == text.charAt(keep)) {
            keep++;
        }
        while (now.length() > keep) {
            now.delete(now.length() - 1, now.length());
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (char key : text.substring(keep).toCharArray()) {
            now.append(key);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The drawn row at the position, once the list has been scrolled to it as a finger does. */
    protected static View row(ListView list, int position) {
        for (int step = 0; step < list.getCount() && (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()); step++) {
            list.scrollListBy(position < list.getFirstVisiblePosition() ? -list.getHeight() / 2 : list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
