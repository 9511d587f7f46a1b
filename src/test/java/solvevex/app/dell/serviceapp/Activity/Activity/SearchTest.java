/*
 * Tests the search screen for the seeded vendor: the machine list, the devices and tickets
 * counters, the text filter, opening a machine, and what stops once the screen is left. search()
 * builds the screen and waits for its list adapter. serials() reads machine serials straight from
 * the adapter, so it reflects filtering without any rows being drawn. post() sends a form to the
 * test server directly, as another device would. The tests then post a ticket event on EventBus,
 * which the screen answers by reloading its counters.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import solvevex.app.dell.serviceapp.AppTest;
import solvevex.app.dell.serviceapp.Activity.Domain.MqttEventIntentServiceResult;
import solvevex.app.dell.serviceapp.Activity.Model.Model_search_information;
import solvevex.app.dell.serviceapp.R;

/** The search screen: the machine list, its counters, the filter and opening a machine. */
public class SearchTest extends AppTest {

    static Activity_Search search() throws Exception {
        Activity_Search search = Robolectric.buildActivity(Activity_Search.class).setup().get();
        // The adapter is set only once the machine list has loaded, so its presence marks the
        // screen as ready.
        waitFor(() -> ((ListView) search.findViewById(R.id.Serch_list_id)).getAdapter() != null);
        return search;
    }

    /** Taps the Devices tile, which shows the list, and returns the list once it is drawn. */
    static ListView shown(Activity_Search search) {
        // Rows can be read as views only after this tap shows the list.
        click(search.findViewById(R.id.Devices));
        return search.findViewById(R.id.Serch_list_id);
    }

    static List<String> serials(Activity_Search search) {
        ListView list = search.findViewById(R.id.Serch_list_id);
        List<String> serials = new ArrayList<>();
        // Reads the adapter and not the drawn rows, so filtered results are seen at once.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            serials.add(((Model_search_information) list.getAdapter().getItem(i)).getMachine_serial_number());
        }
        return serials;
    }

    /** A call to the server from elsewhere, as another device makes it. */
    static String post(String call, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + call).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the form as its body;
        // try-with-resources closes the request stream before the response is read.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            // The whole body comes back as text so callers can search it for expected JSON
            // fragments.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void listsTheVendorsMachinesAndReloadsTheCountersOnATicketEvent() throws Exception {
        logIn(USER, "SUNFLOW");
        Activity_Search search = search();
        assertEquals(List.of("EZMCI1001", "EZMCI1002", "EZMCI1003"), serials(search));
        // The counters load after the list, hence the wait: three devices and five seeded tickets.
        waitFor(() -> text(search, R.id.DevicesValue).equals("3"));
        assertEquals("5", text(search, R.id.TicketsValue));

        post("raiseticket.php", "machine=EZMCI1002&problemcategory=Other&clientproblem=x&custname=y&location=z&systemintegrator=s&id=11&caretaker=9988776655");
        // This event tells the screen to reload its ticket counter, and the one new ticket takes
        // it from 5 to 6.
        EventBus.getDefault().post(new MqttEventIntentServiceResult(1, "Ticketcounter"));
        waitFor(() -> text(search, R.id.TicketsValue).equals("6"));
    }

    static long requestThreads() {
        // Volley runs its request queues on NetworkDispatcher threads, so counting them shows
        // whether the screen's queues were stopped.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void leavingTheSearchStopsItsRefreshLoopsAndItsRequestThreads() throws Exception {
        logIn(USER, "SUNFLOW");
        // The count is taken before the screen exists, so the baseline leaves out the screen's own
        // threads.
        long before = requestThreads();
        ActivityController<Activity_Search> screen = Robolectric.buildActivity(Activity_Search.class).setup();
        Activity_Search search = screen.get();
        waitFor(() -> ((ListView) search.findViewById(R.id.Serch_list_id)).getAdapter() != null);
        // Two rounds show that the counter keeps refreshing: 5 becomes 6, then 7.
        for (String tickets : new String[] {"6", "7"}) {
            post("raiseticket.php", "machine=EZMCI1002&problemcategory=Other&clientproblem=x&custname=y&location=z&systemintegrator=s&id=11&caretaker=9988776655");
            EventBus.getDefault().post(new MqttEventIntentServiceResult(1, "Ticketcounter"));
            waitFor(() -> text(search, R.id.TicketsValue).equals(tickets));
        }
        search.onBackPressed();
        screen.pause().stop().destroy();
        // The static flag is set after destroy and must survive 300 ms of main-looper time, which
        // fails if anything the destroyed screen still had scheduled changes it; it is put back to
        // 0 because statics outlive the test.
        Activity_Search.Back_Button = 1;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, Activity_Search.Back_Button);
        Activity_Search.Back_Button = 0;
        // Dispatcher threads end asynchronously, so the test waits until the count is no higher
        // than the baseline.
        waitFor(() -> requestThreads() <= before);
    }

    @Test
    public void anUnknownUserIsLoggedOut() throws Exception {
        // This number is not seeded, so the server does not know the user.
        logIn("9000000001", "SUNFLOW");
        Activity_Search search = Robolectric.buildActivity(Activity_Search.class).setup().get();
        waitFor(search::isFinishing);
        assertEquals("Logout", prefs().getString("Loginstatus", ""));
        opened(Activity_Login.class);
    }

    @Test
    public void aFailedLoadIsRetriedEveryFiveSeconds() throws Exception {
        logIn(USER, "SUNFLOW");
        server.down = true;
        Activity_Search search = Robolectric.buildActivity(Activity_Search.class).setup().get();
        // With the server down the first load fails, and the two flags record that there is no
        // data and a server call is pending.
        waitFor(() -> "2".equals(search.falgoddatapresentornot) && "1".equals(search.Serverdatacallflag));
        server.down = false;
        // At 4900 ms the retry has not yet run, so there is still no adapter; another 200 ms
        // passes the five-second mark and the retried load fills the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(null, ((ListView) search.findViewById(R.id.Serch_list_id)).getAdapter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> ((ListView) search.findViewById(R.id.Serch_list_id)).getAdapter() != null);
        assertEquals(3, serials(search).size());
    }

    @Test
    public void typingNarrowsTheDrawnListByEachField() throws Exception {
        logIn(USER, "SUNFLOW");
        Activity_Search search = search();
        ListView list = shown(search);
        // Each lower-case fragment matches exactly one machine through a different field (serial,
        // customer name, village, block, district or phone), which also shows that matching
        // ignores case.
        String[][] cases = {{"ezmci1002", "EZMCI1002"}, {"ramesh", "EZMCI1001"}, {"pahanda", "EZMCI1002"},
                {"abhanpur", "EZMCI1001"}, {"durg", "EZMCI1002"}, {"99887", "EZMCI1002"}};
        for (String[] query : cases) {
            type(search, R.id.search_bar, query[0]);
            assertEquals(query[0], List.of(query[1]), serials(search));
        }
        type(search, R.id.search_bar, "nothing like this");
        assertEquals(List.of(), serials(search));
        type(search, R.id.search_bar, "");
        assertEquals(3, serials(search).size());
        // Clearing the filter restores all three machines, and the third drawn row shows the last
        // serial.
        assertEquals("EZMCI1003", ((TextView) row(list, 2).findViewById(R.id.Machine_serial_number_id)).getText().toString());
    }

    @Test
    public void aRowStoresTheMachineOpensItsDashboardAndBackReloadsTheList() throws Exception {
        logIn(USER, "SUNFLOW");
        Activity_Search search = search();
        // Filtering down to a single row makes row 0 the machine under test.
        type(search, R.id.search_bar, "sunita");
        ListView list = search.findViewById(R.id.Serch_list_id);
        click(row(list, 0).findViewById(R.id.LLayout));
        // Tapping the row saves the machine's details in shared preferences, where the dashboard
        // can read them.
        assertEquals("EZMCI1002", prefs().getString("Machine_serial_number", ""));
        assertEquals("Sunita Verma", prefs().getString("Name_of_the_customer", ""));
        assertEquals("9988776655", prefs().getString("Phone_number", ""));
        assertEquals("Durg", prefs().getString("district", ""));
        assertEquals("Chattisgarh", prefs().getString("State", ""));
        // The old adapter is kept so the reload after returning can be detected.
        ListAdapter before = list.getAdapter();
        opened(Activity_Dashboard.class).onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Back from the dashboard replaces the adapter and clears the filter, so the full list is
        // drawn again.
        waitFor(() -> list.getAdapter() != before);
        assertEquals("", text(search, R.id.search_bar));
        assertEquals("EZMCI1003", ((TextView) row(list, 2).findViewById(R.id.Machine_serial_number_id)).getText().toString());
    }
}
