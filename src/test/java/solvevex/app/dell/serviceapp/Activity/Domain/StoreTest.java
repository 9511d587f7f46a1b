/*
 * Runs SecurityClass, opened on the Robolectric application before each test, against its place
 * tables (states, districts, blocks), its userdata rows, and an upgrade through SqlDatabaseHelper.
 * Every place query returns a prompt entry first and then the rows. If the parent is still the
 * prompt itself, the query returns one hint string instead.
 */
package solvevex.app.dell.serviceapp.Activity.Domain;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import solvevex.app.dell.serviceapp.Activity.Model.state;

/** SecurityClass over the app's SQLite tables, as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    SecurityClass store;

    @Before
    public void open() {
        // open() must come before any query, so each test starts with an open store.
        store = new SecurityClass(RuntimeEnvironment.getApplication());
        store.open();
    }

    @Test
    public void placeListsStartWithTheirPrompts() {
        List<?> states = store.gettheStateslist();
        // 29 is the Select State prompt plus 28 state rows; the 28 districts of Chattisgarh are
        // likewise the prompt plus 27.
        assertEquals(29, states.size());
        assertEquals("Select State", states.get(0));
        List<?> districts = store.getthedistrictlist("Chattisgarh");
        assertEquals(28, districts.size());
        assertEquals("Select District", districts.get(0));
        // Passing the prompt text as the state gives only the hint string, with no district rows.
        assertEquals(List.of("Please enter State name first"), store.getthedistrictlist("Select State"));
        assertEquals(List.of("Select Block", "Dhamdha", "Durg", "Patan"), store.gettheblocklist("Durg"));
        assertEquals(List.of("Please enter district name first"), store.gettheblocklist("Select District"));
    }

    @Test
    public void insertsReplaceAndExtendThePlaceTables() {
        // The three place tables are emptied so that only the rows added below are listed.
        store.deleteStatestdata();
        store.deleteDistrictdata();
        store.deleteBlockdata();
        ArrayList<state> states = new ArrayList<>();
        state goa = new state();
        goa.setStatestring("Goa");
        states.add(goa);
        // add_state takes a list of state models, while InsertState takes one name; both kinds of
        // row are listed after the prompt in the order they were added.
        store.add_state(states);
        store.InsertState("Kerala");
        store.InsertDistrict("North Goa", "Goa");
        // InsertBlock takes the district first and the block name second.
        store.InsertBlock("North Goa", "Bardez");
        assertEquals(List.of("Select State", "Goa", "Kerala"), store.gettheStateslist());
        assertEquals(List.of("Select District", "North Goa"), store.getthedistrictlist("Goa"));
        assertEquals(List.of("Select Block", "Bardez"), store.gettheblocklist("North Goa"));
    }

    @Test
    public void userdataIsListedAsMachinesAndDeleted() {
        store.InsertUserdata("EZMCI1001", "9123456780", "Kurra", "Ramesh Sahu", "1");
        // getMachine lists the userdata rows, so one insert gives one machine.
        assertEquals(1, store.getMachine().size());
        store.deleteUserdata();
        assertEquals(0, store.getMachine().size());
    }

    @Test
    public void anUpgradeKeepsOneCopyOfEachPlaceAndTheUserdata() {
        store.InsertUserdata("EZMCI1001", "9123456780", "Kurra", "Ramesh Sahu", "1");
        SqlDatabaseHelper helper = new SqlDatabaseHelper(RuntimeEnvironment.getApplication());
        // Running the 1-to-2 upgrade on the live database still leaves 29 states and the same Durg
        // blocks, so the seed is not duplicated, and the userdata row survives.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertEquals(29, store.gettheStateslist().size());
        assertEquals(List.of("Select Block", "Dhamdha", "Durg", "Patan"), store.gettheblocklist("Durg"));
        assertEquals(1, store.getMachine().size());
    }

    @Test
    public void anUnknownSsidHasNoPassword() {
        // An SSID with no stored row gives an empty string, not null.
        assertEquals("", store.BLEPassword("pump-01"));
    }
}
