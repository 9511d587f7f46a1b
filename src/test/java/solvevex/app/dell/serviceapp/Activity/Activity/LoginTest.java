/*
 * Drives the login and OTP screens end to end under Robolectric, against the test server that
 * AppTest provides. Most tests go through login(USER), which types a number and taps login. Once
 * the login screen finishes, otpScreen() picks up the OTP screen it opened, whose intent carries
 * the number and the expected code. The tests then type into the first OTP field and tap verify
 * through enter(), and check toasts, shared preferences and the next screen started. The offline
 * check swaps out the active network and puts it back, so the steps after it still reach the
 * server.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import solvevex.app.dell.serviceapp.AppTest;
import solvevex.app.dell.serviceapp.R;

import static org.robolectric.Shadows.shadowOf;

/** Login by mobile number, and the OTP screen's check, resend and device token. */
public class LoginTest extends AppTest {

    /**
     * Builds and sets up a new login screen on each call, so one test can try several numbers; the
     * screen is returned so callers can wait for it to finish.
     */
    private Activity_Login login(String number) {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        type(login, R.id.Edit_mobile_number_id, number);
        click(login.findViewById(R.id.Btn_Login_id));
        return login;
    }

    /**
     * Only the seeded USER gets an OTP, so this path reaches the verification screen; it waits for
     * the login screen to finish before collecting the screen it opened.
     */
    private Activity_OTP_Verification otpScreen() throws Exception {
        Activity_Login login = login(USER);
        waitFor(login::isFinishing);
        return opened(Activity_OTP_Verification.class);
    }

    /**
     * The whole code goes into the first OTP field as one string, so an empty string exercises the
     * empty-code check.
     */
    private static void enter(Activity_OTP_Verification otp, String code) {
        type(otp, R.id.Edit_otp_one_id, code);
        click(otp.findViewById(R.id.Btn_Verify_otp_id));
    }

    @Test
    public void aSeededNumberGetsAnOtpAndItsVendor() throws Exception {
        Activity_Login login = login(USER);
        waitFor(login::isFinishing);
        // peekNextStartedActivity leaves the intent queued, so the OTP screen can still be
        // collected after this check.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(USER, next.getStringExtra("mobilenumber"));
        // The generated code must be exactly four digits.
        assertTrue(next.getStringExtra("otp").matches("[0-9]{4}"));
        // A successful lookup stores the vendor's name, display name and service user id in shared
        // preferences before the OTP screen opens.
        assertEquals("SUNFLOW", prefs().getString("vendorName", ""));
        assertEquals("Sunflow Pumps", prefs().getString("vendorSystemint", ""));
        assertEquals("11", prefs().getString("SeriveUserId", ""));
    }

    @Test
    public void emptyMalformedAndUnknownNumbersAndNoNetworkGetTheirMessages() throws Exception {
        login("");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.valid_mobile_number), ShadowToast.getTextOfLatestToast());
        // Five digits is too short and gets the same message as an empty number.
        login("98765");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.valid_mobile_number), ShadowToast.getTextOfLatestToast());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline check.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login(USER);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        // Restoring the network matters because the unknown-number step below must reach the
        // server.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        Activity_Login unknown = login("9000000001");
        // The unknown number is only rejected once the server answers, so its message arrives
        // later and must be waited for.
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.empty_mobile_number).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!unknown.isFinishing());
        // getNextStartedActivity consumes the queue, and null proves that no screen was started
        // for the unknown number.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theRightOtpLogsInAndOpensTheSearch() throws Exception {
        Activity_OTP_Verification otp = otpScreen();
        enter(otp, "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.valid_enter_otp), ShadowToast.getTextOfLatestToast());
        // The right code is read back from the intent that the login screen sent.
        enter(otp, otp.getIntent().getStringExtra("otp"));
        assertEquals("Login", prefs().getString("Loginstatus", ""));
        assertEquals(USER, prefs().getString("mobilenumberShared", ""));
        opened(Activity_Search.class);
    }

    @Test
    public void theCountdownStopsOnceTheOtpScreenIsGone() throws Exception {
        Activity_Login login = login(USER);
        waitFor(login::isFinishing);
        // launched returns the controller, which is needed to drive the screen through pause, stop
        // and destroy.
        ActivityController<Activity_OTP_Verification> screen = launched(Activity_OTP_Verification.class);
        Activity_OTP_Verification otp = screen.get();
        enter(otp, otp.OTP);
        screen.pause().stop().destroy();
        // The two samples taken 150 ms apart must match; a countdown still ticking after destroy
        // would change the field between them.
        Thread.sleep(60);
        int left = otp.countdown;
        Thread.sleep(150);
        assertEquals(left, otp.countdown);
    }

    @Test
    public void threeWrongOtpsSendBackToLogin() throws Exception {
        Activity_OTP_Verification otp = otpScreen();
        // Appending a digit gives a five-digit code, which can never equal the four-digit one.
        String wrong = otp.getIntent().getStringExtra("otp") + "0";
        enter(otp, wrong);
        enter(otp, wrong);
        // After two misses the screen warns and stays open; the third miss sends the user back to
        // login.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.valid_OTP), ShadowToast.getTextOfLatestToast());
        assertTrue(!otp.isFinishing());
        enter(otp, wrong);
        assertTrue(otp.isFinishing());
        opened(Activity_Login.class);
    }

    @Test
    public void anOtpOlderThanFifteenMinutesOrADayHasExpired() throws Exception {
        for (long minutes : new long[] {16, 24 * 60 + 5}) {
            Activity_OTP_Verification otp = otpScreen();
            // The start time is rewritten in the format the screen parses: 16 minutes is past the
            // fifteen-minute limit, and 24 * 60 + 5 = 1445 minutes is a day plus five minutes.
            otp.dateStart = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - minutes * 60 * 1000));
            enter(otp, otp.getIntent().getStringExtra("otp"));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.otp_expired), ShadowToast.getTextOfLatestToast());
            // An expired code must not log in, so the login status stays empty.
            assertEquals("", prefs().getString("Loginstatus", ""));
            opened(Activity_Login.class);
        }
    }

    @Test
    public void resendAfterTheCountdownReplacesTheOtpAndHidesAfterTwo() throws Exception {
        Activity_OTP_Verification otp = otpScreen();
        View resend = otp.findViewById(R.id.resend_otp_id);
        String first = otp.OTP;
        // Resend appears only once the countdown has run out.
        waitFor(() -> resend.getVisibility() == View.VISIBLE);
        click(resend);
        waitFor(() -> !otp.OTP.equals(first));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.resend_otp_successful), ShadowToast.getTextOfLatestToast());
        // The replaced code is rejected after a resend.
        enter(otp, first);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.valid_OTP), ShadowToast.getTextOfLatestToast());
        String second = otp.OTP;
        click(resend);
        waitFor(() -> !otp.OTP.equals(second));
        // After the second resend the button is hidden, yet the newest code still logs in.
        assertEquals(View.INVISIBLE, resend.getVisibility());
        enter(otp, otp.OTP);
        opened(Activity_Search.class);
    }

    @Test
    public void theDeviceTokenReachesTheServerAndIsBroadcast() throws Exception {
        AtomicReference<String> broadcast = new AtomicReference<>();
        // The receiver is registered before the OTP screen opens so the broadcast cannot be
        // missed; the AtomicReference lets the anonymous receiver hand the token back to the test.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.set(intent.getStringExtra("token"));
            }
        }, new IntentFilter("registrationComplete"));
        otpScreen();
        waitFor(() -> server.fcmTokens.containsKey(USER));
        // The token the server stored for USER and the one broadcast must both equal the device's
        // instance id token.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, server.fcmTokens.get(USER));
        assertEquals(token, broadcast.get());
    }
}
