/*
 * Checks the NoDataDialog dialogs and two list adapters against a bare Robolectric Activity, with
 * no app screen around them. Each test builds its host through host(), presses dialog buttons
 * through click(), and then reads what Robolectric recorded: whether the dialog is still showing,
 * whether the host is finishing, and the intent started last. The adapter tests fill a one-item
 * list of models, ask for row 0 with no recycled view, and read the bound TextViews.
 */
package solvevex.app.dell.serviceapp.Activity.Domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Dashboard;
import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Edit_Profile;
import solvevex.app.dell.serviceapp.Activity.Adapter.Adapter_Payment_Summary;
import solvevex.app.dell.serviceapp.Activity.Adapter.Adapter_custom_AutoText;
import solvevex.app.dell.serviceapp.Activity.Model.Model_search_information;
import solvevex.app.dell.serviceapp.Activity.Model.Modle_Payment_Summary;
import solvevex.app.dell.serviceapp.R;

/** The dialogs and adapters that no screen uses yet. */
@RunWith(RobolectricTestRunner.class)
public class SharedPiecesTest {

    /**
     * A plain Activity taken through setup(), so a dialog or adapter gets a resumed window and
     * context without any app screen's own startup.
     */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The idle after the click runs whatever the listener posted to the main looper, such as a
     * dismiss, finish or startActivity, so the assertions see its effects.
     */
    static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNoConnectionAndNoDataDialogsCloseTheirScreen() {
        Activity screen = host();
        Dialog noConnection = new NoDataDialog(screen).noConnectionDialog(screen, 1080, 1920);
        click(noConnection, R.id.btnConnect);
        // Connect only opens the system settings screen; the check on the next line shows it
        // leaves the dialog open.
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(noConnection.isShowing());
        click(noConnection, R.id.btnOk);
        // Ok both dismisses the dialog and finishes the screen it was built on.
        assertTrue(!noConnection.isShowing() && screen.isFinishing());

        // A second host is needed because the first one is already finishing.
        Activity other = host();
        Dialog noData = new NoDataDialog(other).internetisconnectednotworking(other, 1080, 1920);
        click(noData, R.id.btnYes);
        assertTrue(!noData.isShowing() && other.isFinishing());
    }

    @Test
    public void theIncompleteProfileDialogLeadsToAnEmptyProfile() {
        Activity screen = host();
        Dialog dialog = new NoDataDialog(screen).closeapplication(screen, 1080, 1920);
        // On this dialog Connect only dismisses; the host stays alive.
        click(dialog, R.id.btnConnect);
        assertTrue(!dialog.isShowing() && !screen.isFinishing());

        // A new dialog, because the first one was dismissed by Connect.
        Dialog again = new NoDataDialog(screen).closeapplication(screen, 1080, 1920);
        click(again, R.id.btnOk);
        // The intent is read from the application's shadow, which records activities started
        // through any context.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity_Edit_Profile.class.getName(), edit.getComponent().getClassName());
        // The village extra is present but empty, and the lines below show the profile screen puts
        // that empty value straight into its village field.
        assertEquals("", edit.getStringExtra("village"));
        assertTrue(screen.isFinishing());
        Activity_Edit_Profile profile = Robolectric.buildActivity(Activity_Edit_Profile.class, edit).setup().get();
        assertEquals("", ((TextView) profile.findViewById(R.id.village_id)).getText().toString());
    }

    @Test
    public void theSuggestionRowShowsAMachineAndOpensItsDashboard() {
        Model_search_information machine = new Model_search_information();
        machine.setMachine_serial_number("EZMCI1001");
        machine.setName_of_the_customer("Ramesh Sahu");
        machine.setVillage("Kurra");
        machine.setPhone_number("9123456780");
        ArrayList<Model_search_information> machines = new ArrayList<>();
        machines.add(machine);
        Activity screen = host();
        // A null convertView makes the adapter inflate a fresh row, and the FrameLayout parent
        // gives that row layout params.
        View row = new Adapter_custom_AutoText(screen, R.layout.row_search_information, machines).getView(0, null, new FrameLayout(screen));
        assertEquals("Kurra", ((TextView) row.findViewById(R.id.Location_id)).getText().toString());
        // The click goes on the row's LLayout container, which carries the listener that opens the
        // dashboard for this machine.
        row.findViewById(R.id.LLayout).performClick();
        Intent dashboard = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity_Dashboard.class.getName(), dashboard.getComponent().getClassName());
        // The serial is passed under the key Machine_serial_number.
        assertEquals("EZMCI1001", dashboard.getStringExtra("Machine_serial_number"));
    }

    @Test
    public void thePaymentSummaryRowShowsItsService() {
        Modle_Payment_Summary payment = new Modle_Payment_Summary();
        payment.setService_id("T0901");
        payment.setMachine_Name("EZMCI1001");
        payment.setPayment("1200");
        ArrayList<Modle_Payment_Summary> payments = new ArrayList<>();
        payments.add(payment);
        Activity screen = host();
        Adapter_Payment_Summary adapter = new Adapter_Payment_Summary(screen, R.layout.row_payment_summary, payments);
        View row = adapter.getView(0, null, new FrameLayout(screen));
        // The count follows the size of the list handed in, here one.
        assertEquals(1, adapter.getCount());
        assertEquals("T0901", ((TextView) row.findViewById(R.id.Service_id)).getText().toString());
        assertEquals("EZMCI1001", ((TextView) row.findViewById(R.id.Machine_id)).getText().toString());
        assertEquals("1200", ((TextView) row.findViewById(R.id.Payment_id)).getText().toString());
    }
}
