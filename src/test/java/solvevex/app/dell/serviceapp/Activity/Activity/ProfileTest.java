/*
 * Exercises the profile edit screen: saving an existing customer's changes, the order of its field
 * checks, and where cancel and back lead. The screen fills its state, district and block spinners
 * in background tasks. For that reason pick() waits for the new selection and for every progress
 * dialog to close before going on, and saveSays() taps save and reads the latest toast.
 * blankProfile() opens the screen with an empty customer and a given flag, which decides where
 * leaving goes. The ticket form tests reuse pick and saveSays.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import solvevex.app.dell.serviceapp.AppTest;
import solvevex.app.dell.serviceapp.R;

/** The customer profile form: its cascading place lists, its checks in order, saving and leaving. */
public class ProfileTest extends AppTest {

    /** Picks an item of a spinner and waits until the lists below it have reloaded. */
    static void pick(Activity screen, int spinner, String item) throws Exception {
        Spinner view = screen.findViewById(spinner);
        // Items are matched by their text, so a list without the item fails with an error instead
        // of selecting a wrong row.
        for (int i = 0; i < view.getCount(); i++) {
            if (view.getItemAtPosition(i).equals(item)) {
                view.setSelection(i);
                // The screen loads the lists below in tasks behind progress dialogs.
                waitFor(() -> item.equals(view.getSelectedItem()) && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
                return;
            }
        }
        throw new AssertionError(item + " is not in the list");
    }

    /** Saves and asserts the message that the first failing check shows. */
    static void saveSays(Activity screen, int message) {
        // Only the latest toast is compared, so each call sees the message of the first check that
        // fails.
        click(screen.findViewById(R.id.savebtnid));
        assertEquals(RuntimeEnvironment.getApplication().getString(message), ShadowToast.getTextOfLatestToast());
    }

    static Activity_Edit_Profile blankProfile(String flag) throws Exception {
        // The empty name, village and phone make the field checks fail one after another; flag "1"
        // marks a screen opened from a system's tickets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Edit_Profile.class)
                .putExtra("Machine_serial_number", "EZMCI1003").putExtra("Name_of_the_customer", "")
                .putExtra("village", "").putExtra("Phone_number", "").putExtra("Flag_Specific_system_edit", flag);
        Activity_Edit_Profile edit = Robolectric.buildActivity(Activity_Edit_Profile.class, intent).setup().get();
        // The block spinner shows its prompt once the cascading loads have settled, so each test
        // starts from a quiet screen.
        waitFor(() -> "Select Block".equals(((Spinner) edit.findViewById(R.id.Block_id)).getSelectedItem()));
        return edit;
    }

    @Test
    public void savingPostsTheProfileStoresItAndReopensTheDashboard() throws Exception {
        // The edit button opens this form already filled for the machine EZMCI1001, as the record
        // read back below shows.
        Activity_Dashboard dashboard = DashboardTest.dashboard(0);
        click(dashboard.findViewById(R.id.editbtnid));
        Activity_Edit_Profile edit = opened(Activity_Edit_Profile.class);
        // The saved block shows only after the lists have loaded, so the test waits for it before
        // editing.
        waitFor(() -> "Abhanpur".equals(((Spinner) edit.findViewById(R.id.Block_id)).getSelectedItem()));
        assertEquals("Ramesh Sahu", ((EditText) edit.findViewById(R.id.nameeditid)).getText().toString());
        type(edit, R.id.nameeditid, "Ramesh K Sahu");
        // Picking a new district reloads the blocks, so the block is picked after the district.
        pick(edit, R.id.District_id, "Durg");
        pick(edit, R.id.Block_id, "Patan");
        type(edit, R.id.village_id, "Selud");
        click(edit.findViewById(R.id.savebtnid));
        waitFor(edit::isFinishing);

        // The change is read back from the server the way another device would see it, which
        // proves the save reached the server and not only the local preferences.
        String listed = SearchTest.post("servicelivesearch.php", "vendor=SUNFLOW&usernumber=" + USER);
        assertTrue(listed, listed.contains("\"name\":\"EZMCI1001\",\"mobile\":\"9123456780\",\"village\":\"Selud\",\"block\":\"Patan\",\"district\":\"Durg\",\"custname\":\"Ramesh K Sahu\""));
        assertEquals("Ramesh K Sahu", prefs().getString("Name_of_the_customer", ""));
        assertEquals("Patan", prefs().getString("block", ""));
        Activity_Dashboard reopened = opened(Activity_Dashboard.class);
        assertEquals("Ramesh K Sahu", text(reopened, R.id.Usernameid));
        // The reopened dashboard joins village, block and district with commas.
        assertEquals("Selud, Patan, Durg", text(reopened, R.id.Useraddressid));
    }

    @Test
    public void theFormChecksItsFieldsInOrder() throws Exception {
        Activity_Edit_Profile edit = blankProfile("");
        // Each save fails on the next unfilled field, in this order: name, phone, state, district,
        // block, village, and last the phone's validity.
        saveSays(edit, R.string.Editmsgname);
        type(edit, R.id.nameeditid, "Asha Dhruw");
        saveSays(edit, R.string.Editmsgphone);
        type(edit, R.id.Phoneeditid, "12345");
        saveSays(edit, R.string.SelectMsgState);
        pick(edit, R.id.State_id, "Chattisgarh");
        // Picking a state resets the district to its prompt, and picking a district resets the
        // block.
        assertEquals("Select District", ((Spinner) edit.findViewById(R.id.District_id)).getSelectedItem());
        saveSays(edit, R.string.SelectMsgDistrict);
        pick(edit, R.id.District_id, "Durg");
        assertEquals("Select Block", ((Spinner) edit.findViewById(R.id.Block_id)).getSelectedItem());
        saveSays(edit, R.string.SelectMsgBlock);
        pick(edit, R.id.Block_id, "Patan");
        saveSays(edit, R.string.EditmsgVillage);
        type(edit, R.id.village_id, "Selud");
        // With every field filled, the five-digit phone still fails the mobile number check, so
        // the screen stays open.
        saveSays(edit, R.string.valid_mobile_number);
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void cancelReopensTheDashboardAndBackFromASystemsTicketsOnlyCloses() throws Exception {
        Activity_Edit_Profile edit = blankProfile("");
        click(edit.findViewById(R.id.cancelbtnid));
        assertTrue(edit.isFinishing());
        // With an empty flag, cancel starts the dashboard for the same machine serial.
        assertEquals("EZMCI1003", started(Activity_Dashboard.class).getStringExtra("Machine_serial_number"));

        Activity_Edit_Profile fromTickets = blankProfile("1");
        // With flag "1", back only closes the screen and starts nothing.
        fromTickets.onBackPressed();
        assertTrue(fromTickets.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
