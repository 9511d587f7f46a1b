/*
 * Robolectric tests that drive Activity_Dashboard the way a user does, entering through login and
 * the search list. They check the customer and status texts, the chart and its marker, the
 * calendar's month limits, day taps with their events, the dial intent, switching machines from
 * the search bar, and the place lists refilled through SecurityClass after a version change. Dates
 * are computed relative to today, so the assertions hold on any run date. Tests share the
 * preferences and the static CalendarCollection.date_collection_arr; the test that fills that list
 * also clears it.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import solvevex.app.dell.serviceapp.AppTest;
import solvevex.app.dell.serviceapp.Activity.Adapter.CalendarAdapter;
import solvevex.app.dell.serviceapp.Activity.Domain.CalendarCollection;
import solvevex.app.dell.serviceapp.Activity.Domain.SecurityClass;
import solvevex.app.dell.serviceapp.R;

/** A machine's dashboard: its data, chart, calendar, machine switch, call and the place lists. */
public class DashboardTest extends AppTest {

    /** Logs in, loads the search list and opens the machine of the given row, as a user does. */
    static Activity_Dashboard dashboard(int row) throws Exception {
        logIn(USER, "SUNFLOW");
        Activity_Search search = SearchTest.search();
        click(row(SearchTest.shown(search), row).findViewById(R.id.LLayout));
        Activity_Dashboard dashboard = opened(Activity_Dashboard.class);
        // The chart and the state text arrive in asynchronous server replies. Asserting before
        // both are present would see null or empty values.
        waitFor(() -> chart(dashboard) != null && !text(dashboard, R.id.Stateid).isEmpty());
        return dashboard;
    }

    static LineData chart(Activity_Dashboard dashboard) {
        return ((LineChart) dashboard.findViewById(R.id.chart)).getData();
    }

    /**
     * Collects the y values of the first data set in x order, for example [46.5, 49.9] for
     * readings at 09:00 and 12:00.
     */
    static List<Float> frequencies(Activity_Dashboard dashboard) {
        List<Float> values = new ArrayList<>();
        for (Entry entry : chart(dashboard).getDataSets().get(0).getYVals()) {
            values.add(entry.getVal());
        }
        return values;
    }

    /**
     * For example, day(1, "yyyy-MM-dd") gives yesterday. Calendar.add carries the subtraction
     * across month and year boundaries.
     */
    static String day(int daysAgo, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
    }

    @Test
    public void showsTheCustomerStatusAndTheLatestReadingsWithTheirMarker() throws Exception {
        Activity_Dashboard dashboard = dashboard(0);
        assertEquals("Ramesh Sahu", text(dashboard, R.id.Usernameid));
        assertEquals("9123456780", text(dashboard, R.id.UserMobilenumberid));
        assertEquals("Kurra, Abhanpur, Raipur", text(dashboard, R.id.Useraddressid));
        assertEquals("Running", text(dashboard, R.id.Stateid));
        assertEquals("49.9 Hz", text(dashboard, R.id.Frequencyid));
        assertEquals("3.6 kW", text(dashboard, R.id.Powerid));
        assertEquals("5 hp 70 m Submersible", text(dashboard, R.id.Systeminfoid));
        assertEquals(List.of("09:00", "12:00"), chart(dashboard).getXVals());
        assertEquals(List.of(46.5f, 49.9f), frequencies(dashboard));
        // The date label starts at today, formatted as dd-MM-yyyy.
        assertEquals(day(0, "dd-MM-yyyy"), text(dashboard, R.id.dateid));

        LineChart lineChart = dashboard.findViewById(R.id.chart);
        // Highlights x index 1 of data set 0, the 12:00 reading. The marker shows power above
        // frequency, each padded with four spaces.
        lineChart.highlightValue(1, 0);
        assertEquals("    3.6 kW    \n    49.9 Hz    ", ((TextView) lineChart.getMarkerView().findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void theCalendarMovesBetweenThisMonthAndFiveBack() throws Exception {
        Activity_Dashboard dashboard = dashboard(0);
        click(dashboard.findViewById(R.id.dateid));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.calenderid).getVisibility());
        String thisMonth = text(dashboard, R.id.tv_month);
        View previous = dashboard.findViewById(R.id.ib_prev);
        View next = dashboard.findViewById(R.id.Ib_next);
        // Next at the current month hides itself and leaves the month unchanged, so the current
        // month is the upper limit.
        click(next);
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(thisMonth, text(dashboard, R.id.tv_month));
        for (int i = 0; i < 5; i++) {
            click(previous);
        }
        // Starting from day 1 keeps the five-month subtraction from rolling over on a 31st.
        Calendar fiveBack = Calendar.getInstance();
        fiveBack.set(Calendar.DAY_OF_MONTH, 1);
        fiveBack.add(Calendar.MONTH, -5);
        assertEquals(android.text.format.DateFormat.format("MMMM yyyy", fiveBack).toString(), text(dashboard, R.id.tv_month));
        assertEquals(View.VISIBLE, previous.getVisibility());
        // A sixth step back hides previous and keeps the month, so five months back is the lower
        // limit.
        click(previous);
        assertEquals(View.INVISIBLE, previous.getVisibility());
        assertEquals(android.text.format.DateFormat.format("MMMM yyyy", fiveBack).toString(), text(dashboard, R.id.tv_month));
        for (int i = 0; i < 5; i++) {
            click(next);
        }
        assertEquals(thisMonth, text(dashboard, R.id.tv_month));

        // Back while the calendar is open only hides the calendar and leaves the activity running.
        dashboard.onBackPressed();
        assertEquals(View.GONE, dashboard.findViewById(R.id.calenderid).getVisibility());
        assertTrue(!dashboard.isFinishing());
    }

    @Test
    public void aMachineTheServerHasNoStatusForGetsTheConnectionMessage() throws Exception {
        logIn(USER, "SUNFLOW");
        // The activity is built directly, so it reads this serial from the preferences instead of
        // a search tap. The server gives no status for it, so the state text stays empty.
        prefs().edit().putString("Machine_serial_number", "EZMCI9999").commit();
        Activity_Dashboard dashboard = Robolectric.buildActivity(Activity_Dashboard.class).setup().get();
        waitFor(() -> "poor internet connection, try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(dashboard, R.id.Stateid));
    }

    @Test
    public void aTappedDayShowsItsEventsBecomesTheChartsDateAndOutlivesARestart() throws Exception {
        // Added before the dashboard opens so its calendar sees the event. The list is static and
        // survives across tests, which is why it is cleared below.
        CalendarCollection.date_collection_arr.add(new CalendarCollection(day(1, "yyyy-MM-dd"), "Panel cleaning visit"));
        Activity_Dashboard dashboard = dashboard(0);
        click(dashboard.findViewById(R.id.dateid));
        String yesterday = day(1, "yyyy-MM-dd");
        // If yesterday lies in the month before (today is the 1st), the calendar steps back a
        // month so yesterday is one of the shown month's own days rather than a grey leading cell.
        if (!CalendarAdapter.day_string.contains(yesterday) || !yesterday.substring(5, 7).equals(day(0, "MM"))) {
            click(dashboard.findViewById(R.id.ib_prev));
        }
        GridView grid = dashboard.findViewById(R.id.gv_calendar);
        // A first cell that is not a "-01" day belongs to the previous month. Tapping it must keep
        // the calendar open and leave ChangedDataforrotation empty.
        boolean startsInTheMonthBefore = !CalendarAdapter.day_string.get(0).endsWith("-01");
        if (startsInTheMonthBefore) {
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            assertEquals(View.VISIBLE, dashboard.findViewById(R.id.calenderid).getVisibility());
            assertEquals("", prefs().getString("ChangedDataforrotation", ""));
        }
        int cell = CalendarAdapter.day_string.lastIndexOf(yesterday);
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        // Tapping a day of the shown month closes the calendar, toasts that day's event, reloads
        // the chart with the day's three readings and stores the date under
        // ChangedDataforrotation.
        assertEquals(View.GONE, dashboard.findViewById(R.id.calenderid).getVisibility());
        assertEquals("Panel cleaning visit", ShadowToast.getTextOfLatestToast());
        CalendarCollection.date_collection_arr.clear();
        waitFor(() -> frequencies(dashboard).size() == 3);
        assertEquals(List.of(48.2f, 49.6f, 47.1f), frequencies(dashboard));
        assertEquals(yesterday, prefs().getString("ChangedDataforrotation", ""));

        // A fresh activity reads the stored date and shows the same day's readings.
        Activity_Dashboard restarted = Robolectric.buildActivity(Activity_Dashboard.class).setup().get();
        waitFor(() -> chart(restarted) != null);
        assertEquals(List.of(48.2f, 49.6f, 47.1f), frequencies(restarted));
    }

    @Test
    public void theSearchBoxSwitchesMachineAndThePhoneOpensTheDialler() throws Exception {
        Activity_Dashboard dashboard = dashboard(0);
        click(dashboard.findViewById(R.id.callbuttonid));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone button starts a dial intent with a tel: URI for the customer's number.
        assertEquals("tel:9123456780", dial.getDataString());

        AutoCompleteTextView box = dashboard.findViewById(R.id.search_bar);
        type(dashboard, R.id.search_bar, "EZMCI1003");
        // Choosing the first suggestion switches machine and saves its serial. This machine has no
        // contact or name, so placeholder texts appear, and tapping the placeholder number starts
        // nothing.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("EZMCI1003", prefs().getString("Machine_serial_number", ""));
        assertEquals("Contact Unavailable", text(dashboard, R.id.UserMobilenumberid));
        assertEquals("Name Unknown", text(dashboard, R.id.Usernameid));
        click(dashboard.findViewById(R.id.UserMobilenumberid));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aNewVersionRefillsThePlaceListsFromTheServer() throws Exception {
        // A stored VershionCode of "2" against a VershionCodenew of "1" makes the dashboard refill
        // the place lists. When done, VershionCodenew becomes "2".
        prefs().edit().putString("VershionCode", "2").putString("VershionCodenew", "1").commit();
        dashboard(0);
        SecurityClass store = new SecurityClass(RuntimeEnvironment.getApplication());
        store.open();
        // Waits for the expected counts because the refill is asynchronous. Each list begins with
        // its "Select ..." entry ahead of the server's names.
        waitFor(() -> prefs().getString("VershionCodenew", "").equals("2") && store.gettheStateslist().size() == 3
                && store.getthedistrictlist("Chattisgarh").size() == 4 && store.gettheblocklist("Durg").size() == 4);
        assertEquals(List.of("Select State", "Chattisgarh", "Goa"), store.gettheStateslist());
        assertEquals(List.of("Select District", "Raipur", "Durg", "Bastar"), store.getthedistrictlist("Chattisgarh"));
        assertEquals(List.of("Select Block", "Dhamdha", "Durg", "Patan"), store.gettheblocklist("Durg"));
    }
}
