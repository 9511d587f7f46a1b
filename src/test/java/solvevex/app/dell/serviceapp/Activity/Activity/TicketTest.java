/*
 * Covers service tickets from raising to payment: the ticket form reached from the search and from
 * a system's tickets, its field checks, the tracking screen's in-progress and completed tabs,
 * their reports, and the pay-now total. tab() finds a tab's fragment among the screen's fragments
 * and waits until its list has an adapter, and beside() reaches the buttons laid out next to that
 * list. raise() fills the cascading place lists with ProfileTest's pick helper and confirms the
 * save. Tickets raised here are read back with SearchTest.post. Activity_Pay_Now's static fields
 * are reset around the payment test because statics persist between screens.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import solvevex.app.dell.serviceapp.AppTest;
import solvevex.app.dell.serviceapp.Activity.Fragment.Fragment_Completed;
import solvevex.app.dell.serviceapp.Activity.Fragment.Fragment_In_Progress;
import solvevex.app.dell.serviceapp.Activity.Fragment.Fragment_Specific_System_Completed;
import solvevex.app.dell.serviceapp.Activity.Fragment.Fragment_Specific_System_In_Progress;
import solvevex.app.dell.serviceapp.Activity.Model.Model_Service_Report;
import solvevex.app.dell.serviceapp.R;

/** Raising, tracking, reporting and paying service tickets. */
public class TicketTest extends AppTest {

    /** The list of the given tab, once its tickets have loaded. */
    static ListView tab(FragmentActivity screen, Class<? extends Fragment> tab) throws Exception {
        // The list carries the match out of the lambda, whose captured locals must be effectively
        // final; a match is added just before the condition returns true.
        List<ListView> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                // The exact class is compared, and a fragment whose view is not yet created is
                // skipped.
                if (fragment.getClass() == tab && fragment.getView() != null) {
                    ListView list = fragment.getView().findViewById(R.id.list_id);
                    if (list.getAdapter() != null) {
                        found.add(list);
                        return true;
                    }
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** A view of the tab that holds the list. */
    static View beside(ListView list, int id) {
        // The list's parent is the tab's layout, which also holds the payment button and the
        // floating action button.
        return ((View) list.getParent()).findViewById(id);
    }

    static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static int image(View row, int id) {
        // Robolectric records which resource a drawable was created from, so row images are
        // compared against R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Fills the ticket form's remaining fields, saves and confirms, and waits for the form to close. */
    static void raise(Raise_service_tickets form) throws Exception {
        // Both spinners are filled from the server, and waiting for more than one entry makes sure
        // the loaded items are present before picking.
        waitFor(() -> ((Spinner) form.findViewById(R.id.Problem_Type_id)).getCount() > 1
                && ((Spinner) form.findViewById(R.id.State_id)).getCount() > 1);
        ProfileTest.pick(form, R.id.Problem_Type_id, "Controller fault");
        type(form, R.id.Description_id, "Display shows error 7");
        // State, district and block are picked in this order because each choice reloads the list
        // below it.
        ProfileTest.pick(form, R.id.State_id, "Chattisgarh");
        ProfileTest.pick(form, R.id.District_id, "Raipur");
        ProfileTest.pick(form, R.id.Block_id, "Arang");
        click(form.findViewById(R.id.savebtnid));
        // Save opens a confirmation dialog, and its OK button sends the ticket.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.btnOk));
        waitFor(form::isFinishing);
    }

    @Test
    public void aTicketForAnUnlistedSystemIsRaisedFromTheSearch() throws Exception {
        logIn(USER, "SUNFLOW");
        Activity_Search search = SearchTest.search();
        // A serial that matches no machine shows the nothing-to-show view, and tapping it opens
        // the form with the typed text in upper case.
        type(search, R.id.search_bar, "eznew9");
        click(search.findViewById(R.id.Nothing_to_show_id));
        Raise_service_tickets form = opened(Raise_service_tickets.class);
        assertEquals("EZNEW9", text(form, R.id.Machine_Name_id));
        type(form, R.id.Phoneeditid, "9123456789");
        type(form, R.id.Customer_Name_id, "Asha Dhruw");
        type(form, R.id.village_id, "Kurud");
        raise(form);
        started(Activity_Search.class);
        // The new ticket appears among the vendor's open tickets with the next id, T3001, and the
        // problem type that was picked.
        String open = SearchTest.post("tickets.php", "vendor=SUNFLOW");
        assertTrue(open, open.contains("{\"machine\":\"EZNEW9\",\"serviceid\":\"T3001\",\"problemcategory\":\"Controller fault\""));
        String report = SearchTest.post("servicereport.php", "serviceid=T3001");
        // The report stores the location as state, district, an empty field, block and village
        // joined by commas, along with the phone and customer that were typed in.
        assertTrue(report, report.contains("Chattisgarh,Raipur,,Arang,Kurud") && report.contains("9123456789") && report.contains("Asha Dhruw"));
    }

    @Test
    public void theTicketFormChecksItsFieldsInOrder() throws Exception {
        Raise_service_tickets form = Robolectric.buildActivity(Raise_service_tickets.class).setup().get();
        waitFor(() -> ((Spinner) form.findViewById(R.id.Problem_Type_id)).getCount() > 1);
        // The checks fail in this order: phone, problem type, description, customer name, village,
        // state, district, block, and finally the phone's validity, since 12345 is too short.
        ProfileTest.saveSays(form, R.string.Editmsgphone_comp);
        type(form, R.id.Phoneeditid, "12345");
        ProfileTest.saveSays(form, R.string.select_Problem_Type_comp);
        ProfileTest.pick(form, R.id.Problem_Type_id, "Other");
        ProfileTest.saveSays(form, R.string.problem_description_comp);
        type(form, R.id.Description_id, "Noise");
        ProfileTest.saveSays(form, R.string.Editmsgname_comp);
        type(form, R.id.Customer_Name_id, "Asha Dhruw");
        ProfileTest.saveSays(form, R.string.EditmsgVillage_comp);
        type(form, R.id.village_id, "Kurud");
        ProfileTest.saveSays(form, R.string.SelectMsgState);
        ProfileTest.pick(form, R.id.State_id, "Chattisgarh");
        ProfileTest.saveSays(form, R.string.SelectMsgDistrict);
        ProfileTest.pick(form, R.id.District_id, "Raipur");
        ProfileTest.saveSays(form, R.string.SelectMsgBlock);
        ProfileTest.pick(form, R.id.Block_id, "Arang");
        ProfileTest.saveSays(form, R.string.valid_mobile_number);
    }

    @Test
    public void aFailedCategoryLoadFreesTheFormAndSaveAsksForAProblemType() throws Exception {
        server.down = true;
        Raise_service_tickets form = Robolectric.buildActivity(Raise_service_tickets.class).setup().get();
        // With the server down, the category request ends with this toast, and its progress dialog
        // must be gone before the form can be used.
        waitFor(() -> "Poor internet connection, try again.".equals(ShadowToast.getTextOfLatestToast())
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        type(form, R.id.Phoneeditid, "9123456789");
        // The phone is valid, so the first check to fail is the empty problem type.
        ProfileTest.saveSays(form, R.string.select_Problem_Type_comp);
    }

    @Test
    public void theTicketsTileShowsTheInProgressStepsAndTheCompletedPayments() throws Exception {
        logIn(USER, "SUNFLOW");
        // These two tickets join the two seeded in-progress ones.
        for (String machine : new String[] {"EZMCI1002", "EZMCI1003"}) {
            SearchTest.post("raiseticket.php", "machine=" + machine + "&problemcategory=Other&clientproblem=x&custname=y&location=z&systemintegrator=s&id=11&caretaker=9988776655");
        }
        Activity_Search search = SearchTest.search();
        click(search.findViewById(R.id.Tickets));
        Activity_Track_All_Service track = opened(Activity_Track_All_Service.class);

        ListView inProgress = tab(track, Fragment_In_Progress.class);
        // There are four rows, and the two raised here come after the seeded ones, so T3002 is
        // last at index 3.
        assertEquals(4, inProgress.getAdapter().getCount());
        assertEquals("T3002", rowText(inProgress, 3, R.id.Ticket_id));
        View accepted = row(inProgress, 0);
        assertEquals("T1001", ((TextView) accepted.findViewById(R.id.Ticket_id)).getText().toString());
        // Each step circle shows either the selected or the unselected drawable, and the first
        // ticket is accepted but not yet under service.
        assertEquals(R.drawable.selectedcircle, image(accepted, R.id.Img_Accepted_Id));
        assertEquals(R.drawable.unselectedcircle, image(accepted, R.id.Img_Under_Service_Id));
        View registered = row(inProgress, 1);
        assertEquals(R.drawable.selectedcircle, image(registered, R.id.Img_Registered_id));
        assertEquals(R.drawable.unselectedcircle, image(registered, R.id.Img_Accepted_Id));
        // A ticket without a scheduled completion shows this placeholder.
        assertEquals("Not updated yet", ((TextView) registered.findViewById(R.id.scheduled_date_of_completion_id)).getText().toString());

        ListView completed = tab(track, Fragment_Completed.class);
        assertEquals(3, completed.getAdapter().getCount());
        // Row 0 is unpaid and shows its due amount with the rupee sign, while row 2 is already
        // paid.
        assertEquals("Amount Due", rowText(completed, 0, R.id.textpaidanddue_id));
        assertEquals("Problem Type : Panel damage", rowText(completed, 0, R.id.Problem_Type_id));
        assertEquals("₹ 1200", rowText(completed, 0, R.id.Amount_Due));
        assertEquals("System working", rowText(completed, 0, R.id.System_working_or_not_id));
        assertEquals("Amount Paid", rowText(completed, 2, R.id.textpaidanddue_id));
    }

    @Test
    public void aRowOfEitherListOpensItsReport() throws Exception {
        logIn(USER, "SUNFLOW");
        Activity_Track_All_Service track = Robolectric.buildActivity(Activity_Track_All_Service.class).setup().get();
        click(row(tab(track, Fragment_In_Progress.class), 0).findViewById(R.id.LLayout));
        track_all_services_in_Progress_report report = opened(track_all_services_in_Progress_report.class);
        assertEquals("T1001", text(report, R.id.Ticket_id));
        assertEquals("Date of start: 2026-11-02", text(report, R.id.date_id));
        ListView rows = report.findViewById(R.id.list_id);
        waitFor(() -> rows.getAdapter() != null);
        // The report list is built from title and value pairs, and entry 8 is the status.
        Model_Service_Report status = (Model_Service_Report) rows.getAdapter().getItem(8);
        assertEquals("Status", status.getTitle());
        assertEquals("Accepted", status.getValue());

        click(row(tab(track, Fragment_Completed.class), 1).findViewById(R.id.LLayout));
        track_all_services_completed_report done = opened(track_all_services_completed_report.class);
        assertEquals("Date of completion: 2026-09-14", text(done, R.id.date_id));
        ListView doneRows = done.findViewById(R.id.list_id);
        waitFor(() -> doneRows.getAdapter() != null);
        // Entry 10 of the second completed ticket's report is its amount, 350.50, which pay now
        // adds to the 1200 due on the first ticket.
        assertEquals("350.50", ((Model_Service_Report) doneRows.getAdapter().getItem(10)).getValue());
    }

    @Test
    public void payNowAddsUpTheUnpaidTicketsAsTheyAreChosen() throws Exception {
        logIn(USER, "SUNFLOW");
        // Both fields are static, so they are cleared before the screen starts to keep values from
        // earlier tests out.
        Activity_Pay_Now.Flag_Check_change = 0;
        Activity_Pay_Now.changeAmount = 0;
        Activity_Track_All_Service track = Robolectric.buildActivity(Activity_Track_All_Service.class).setup().get();
        click(beside(tab(track, Fragment_Completed.class), R.id.Btn_Payment_Id));
        ActivityController<Activity_Pay_Now> screen = launched(Activity_Pay_Now.class);
        Activity_Pay_Now pay = screen.get();
        ListView list = pay.findViewById(R.id.list_id);
        // Only the two unpaid completed tickets are listed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        CheckBox all = pay.findViewById(R.id.datecheakid);
        View second = row(list, 1);
        // The total is recalculated on the main looper, so time is advanced before each reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Both tickets start chosen: 1200 + 350.50 = 1550.50, and the select-all box is ticked.
        assertEquals("₹ 1550.50", text(pay, R.id.Amount_Due_id));
        assertTrue(all.isChecked());

        click(second.findViewById(R.id.datecheakid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Unticking the second ticket leaves 1550.50 - 350.50 = 1200.00 and clears select-all;
        // ticking it again restores both.
        assertEquals("₹ 1200.00", text(pay, R.id.Amount_Due_id));
        assertTrue(!all.isChecked());

        click(second.findViewById(R.id.datecheakid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("₹ 1550.50", text(pay, R.id.Amount_Due_id));
        assertTrue(all.isChecked());

        click(all);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Unticking select-all drops every ticket, giving 0.00.
        assertEquals("₹ 0.00", text(pay, R.id.Amount_Due_id));
        pay.onBackPressed();
        screen.pause().stop().destroy();
        // After destroy, a new static change amount must not reach the total, so it stays 0.00;
        // the static is then reset for later tests.
        Activity_Pay_Now.changeAmount = 350.5f;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("₹ 0.00", text(pay, R.id.Amount_Due_id));
        Activity_Pay_Now.changeAmount = 0;
    }

    @Test
    public void aSystemsTicketsFabRaisesATicketForItThatThenShowsInItsTab() throws Exception {
        Activity_Dashboard dashboard = DashboardTest.dashboard(0);
        click(dashboard.findViewById(R.id.Raise_service_ticket_id));
        Activity_Specific_System system = opened(Activity_Specific_System.class);
        // The system screen lists only this machine's tickets: one in progress and two completed.
        assertEquals(1, tab(system, Fragment_Specific_System_In_Progress.class).getAdapter().getCount());
        assertEquals(2, tab(system, Fragment_Specific_System_Completed.class).getAdapter().getCount());
        assertEquals("Problem Type : Panel damage", rowText(tab(system, Fragment_Specific_System_Completed.class), 0, R.id.Problem_Type_id));

        click(beside(tab(system, Fragment_Specific_System_In_Progress.class), R.id.floating_action_button_fab));
        // The floating action button closes the system screen and opens the form filled from the
        // machine's stored customer details.
        assertTrue(system.isFinishing());
        Activity_New_Service_Tickets form = opened(Activity_New_Service_Tickets.class);
        assertEquals("EZMCI1001", text(form, R.id.Machine_Name_id));
        assertEquals("Ramesh Sahu", text(form, R.id.Customer_Name_id));
        assertEquals("9123456780", text(form, R.id.Phoneeditid));
        assertEquals("Kurra", text(form, R.id.village_id));
        raise(form);
        started(Activity_Search.class);

        // A new screen reloads from the server, and the raised ticket T3001 follows the seeded
        // one.
        Activity_Specific_System again = Robolectric.buildActivity(Activity_Specific_System.class).setup().get();
        ListView inProgress = tab(again, Fragment_Specific_System_In_Progress.class);
        assertEquals(2, inProgress.getAdapter().getCount());
        assertEquals("T3001", rowText(inProgress, 1, R.id.Ticket_id));
    }

    @Test
    public void theFabOffersTheProfileEditWhileThePhoneIsMissing() throws Exception {
        Activity_Dashboard dashboard = DashboardTest.dashboard(0);
        click(dashboard.findViewById(R.id.Raise_service_ticket_id));
        Activity_Specific_System system = opened(Activity_Specific_System.class);
        tab(system, Fragment_Specific_System_Completed.class);
        // An empty stored phone makes the floating action button offer a profile edit instead of
        // opening the form.
        prefs().edit().putString("Mobilenumber_DashBord", "").commit();
        for (Fragment fragment : system.getSupportFragmentManager().getFragments()) {
            // Each tab's button shows the offer, and btnConnect declines it without starting
            // anything.
            click(fragment.getView().findViewById(R.id.floating_action_button_fab));
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing() && offer.findViewById(R.id.btnConnect) != null);
            click(offer.findViewById(R.id.btnConnect));
        }
        assertTrue(!system.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(system.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.floating_action_button_fab));
        // Accepting opens the profile edit with flag "1" and the machine's serial and customer
        // name, and with that flag back from the edit screen only closes it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        Intent edit = started(Activity_Edit_Profile.class);
        assertEquals("1", edit.getStringExtra("Flag_Specific_system_edit"));
        assertEquals("EZMCI1001", edit.getStringExtra("Machine_serial_number"));
        assertEquals("Ramesh Sahu", edit.getStringExtra("Name_of_the_customer"));
    }
}
