/*
 * Gives the app read, insert and bulk-delete access to a local SQLite database holding a login
 * table, user records and a state, district and block hierarchy. The database field stays null
 * until open() or run() fetches it from SqlDatabaseHelper.getWritableDatabase(), and every other
 * method uses it, so one of those two must be called first; close() goes through the helper. The
 * three list readers chain together: the state picked from gettheStateslist() is passed to
 * getthedistrictlist(), and the district picked from that list is passed to gettheblocklist().
 * Each of these lists puts a prompt string at index 0. The add_ methods load many rows inside one
 * transaction per call.
 */
package solvevex.app.dell.serviceapp.Activity.Domain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import solvevex.app.dell.serviceapp.Activity.Model.Model_search_machin_name;
import solvevex.app.dell.serviceapp.Activity.Model.block;
import solvevex.app.dell.serviceapp.Activity.Model.district;
import solvevex.app.dell.serviceapp.Activity.Model.state;

import java.util.ArrayList;

public class SecurityClass implements Runnable {

    // Database fields
    private SQLiteDatabase database;
    private SqlDatabaseHelper dbHelper;

    public SecurityClass(Context context) {
        dbHelper = new SqlDatabaseHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    @Override
    public void run() {
        // Does the same work as open(), so the connection can be fetched on whatever thread runs
        // this Runnable.
        database = dbHelper.getWritableDatabase();
    }

    public String BLEPassword(String InnerSSIDForPassword) {
        String MacAddressPassword = null;
        String SelectQuery = "SELECT * FROM LoginTable where SSID=?";
        // The Password column is returned only when exactly one LoginTable row has this SSID; no
        // match or several matches both give an empty string, never null. String.valueOf turns a
        // null argument into the text "null", which is then matched literally.
        Cursor TheCursor = database.rawQuery(SelectQuery, new String[]{String.valueOf(InnerSSIDForPassword)});
        if (TheCursor.getCount() == 1) {
            TheCursor.moveToFirst();
            MacAddressPassword = TheCursor.getString(TheCursor.getColumnIndex("Password"));
        } else {
            MacAddressPassword = "";
        }
        TheCursor.close();
        return MacAddressPassword;
    }

    /**
     * Each argument goes into the Userdata column of the same name.
     */
    public void InsertUserdata(String name, String mobile, String address, String custname, String portal) {
        String Query = "INSERT INTO  Userdata(name,mobile,address,custname,portal) Values (?,?,?,?,?);";
        database.execSQL(Query, new Object[]{name, mobile, address, custname, portal});
    }

    public int deleteUserdata() {
        String Query = "delete from  Userdata";
        // Runs the DELETE through rawQuery and reads each returned row's name column as an int,
        // keeping the last one; when the cursor has no rows the result stays 0.
        Cursor CheckCursor = database.rawQuery(Query, null);
        int outpudata = 0;
        if (CheckCursor.moveToFirst()) {
            do {
                outpudata = CheckCursor.getInt(CheckCursor.getColumnIndex("name"));
            } while (CheckCursor.moveToNext());
        }
        CheckCursor.close();
        return outpudata;
    }

    public ArrayList<Model_search_machin_name> getMachine() {

        // One model is built per Userdata row: name becomes the serial number, address the
        // location, custname the customer name and mobile the phone number, while portal is not
        // read. An empty table gives an empty list.
        ArrayList<Model_search_machin_name> list = new ArrayList<Model_search_machin_name>();
        String TheQuery = "SELECT  * FROM Userdata";
        Cursor TheCursor = database.rawQuery(TheQuery, null);
        if (TheCursor.moveToFirst()) {
            do {
                Model_search_machin_name obj = new Model_search_machin_name();
                String INNERname = TheCursor.getString(TheCursor.getColumnIndex("name"));
                String INNERaddress = TheCursor.getString(TheCursor.getColumnIndex("address"));
                String INNERcustname = TheCursor.getString(TheCursor.getColumnIndex("custname"));
                String INNERmobile = TheCursor.getString(TheCursor.getColumnIndex("mobile"));

                obj.setMachine_serial_number(INNERname);
                obj.setLocation(INNERaddress);
                obj.setName_of_the_customer(INNERcustname);
                obj.setPhone_number(INNERmobile);

                list.add(obj);
            } while (TheCursor.moveToNext());
        }

        TheCursor.close();
        return list;

    }
/******************************Start State and District********************************************/
    public ArrayList getthedistrictlist(String theStatenamefromdrop) {
        // Index 0 is a prompt. Passing back the "Select State" prompt from gettheStateslist, in
        // any case, gives "Please enter State name first"; any other name gives "Select District".
        // District names follow in cursor order.
        ArrayList locationlist = new ArrayList();
        String Query = 	"SELECT * FROM DistrictTable where StateName=?";
        Cursor Thecursor = database.rawQuery(Query, new String[]{String.valueOf(theStatenamefromdrop)});
        try {
            // A null state name throws NullPointerException here, and the finally block still
            // closes the cursor.
            if (theStatenamefromdrop.equalsIgnoreCase("Select State")) {
                locationlist.add("Please enter State name first");
            }
            else {
                locationlist.add("Select District");
            }

            if (Thecursor.moveToFirst()) {
                do {
                    String nameOfPlace = Thecursor.getString(Thecursor.getColumnIndex("DistrictName"));
                    locationlist.add(nameOfPlace);
                } while (Thecursor.moveToNext());
            }
        } finally {
            Thecursor.close();
        }
        return locationlist;
    }
    public ArrayList gettheStateslist() {
        // The list is "Select State" followed by every StateName in cursor order. An empty table
        // gives just that prompt, which getthedistrictlist recognises.
        ArrayList locationlist = new ArrayList();
        String Query = "SELECT * FROM StateTable";
        Cursor Thecursor = database.rawQuery(Query, null);
        try {
            locationlist.add("Select State");
            if (Thecursor.moveToFirst()) {
                do {
                    String nameOfPlace = Thecursor.getString(Thecursor.getColumnIndex("StateName"));
                    locationlist.add(nameOfPlace);
                } while (Thecursor.moveToNext());
            }
        } finally {
            Thecursor.close();
        }
        return locationlist;
    }

    public void InsertDistrict(String districtName,String stateName) {
        String Query = "INSERT INTO  DistrictTable(StateName,DistrictName) Values (?,?);";
        // Callers pass the district first, but the values are bound in column order: state, then
        // district.
        database.execSQL(Query, new Object[]{stateName, districtName});
    }
    public void InsertState(String stateName) {
        String Query = "INSERT INTO  StateTable(StateName) Values (?);";
        database.execSQL(Query, new Object[]{stateName});
    }
    public int deleteDistrictdata() {
        String Query = "delete from DistrictTable";
        // Same pattern as deleteUserdata: the result is the DistrictName of the last returned row
        // read as an int, or 0 when there are no rows.
        Cursor CheckCursor = database.rawQuery(Query, null);
        int outpudata = 0;
        if (CheckCursor.moveToFirst()) {
            do {
                outpudata = CheckCursor.getInt(CheckCursor.getColumnIndex("DistrictName"));
            } while (CheckCursor.moveToNext());
        }
        CheckCursor.close();
        return outpudata;
    }
    public int deleteStatestdata() {
        String Query = "delete from StateTable";
        // Same pattern, reading StateName.
        Cursor CheckCursor = database.rawQuery(Query, null);
        int outpudata = 0;
        if (CheckCursor.moveToFirst()) {
            do {
                outpudata = CheckCursor.getInt(CheckCursor.getColumnIndex("StateName"));
            } while (CheckCursor.moveToNext());
        }
        CheckCursor.close();
        return outpudata;
    }
    /*************************************End of State and District**************************/
/******************************Start of District and Block********************************************/
public ArrayList gettheblocklist(String theDistrictnamefromdrop) {
    // The value is matched against DistrictName; index 0 is always a prompt entry.
    ArrayList locationlist = new ArrayList();
    String Query = 	"SELECT * FROM BlockTable where DistrictName=?";
    Cursor Thecursor = database.rawQuery(Query, new String[]{String.valueOf(theDistrictnamefromdrop)});
    try {
        Log.d("Blocknamefile","----"+theDistrictnamefromdrop);
        // This matches the prompt that getthedistrictlist puts at index 0 once a state is chosen.
        // A null name is first logged as "----null" and then throws NullPointerException here,
        // with the cursor still closed in finally.
        if (theDistrictnamefromdrop.equalsIgnoreCase("Select District")) {
            locationlist.add("Please enter district name first");
        }
        else {
            locationlist.add("Select Block");
        }

        if (Thecursor.moveToFirst()) {
            do {
                String nameOfPlace = Thecursor.getString(Thecursor.getColumnIndex("BlockName"));
                locationlist.add(nameOfPlace);
            } while (Thecursor.moveToNext());
        }
    } finally {
        Thecursor.close();
    }
    return locationlist;
}

    public void InsertBlock(String districtName, String blockName) {
        String Query = "INSERT INTO  BlockTable(DistrictName,BlockName) Values (?,?);";
        // The arguments already arrive in column order, district then block, unlike
        // InsertDistrict.
        database.execSQL(Query, new Object[]{districtName, blockName});
    }
    public int deleteBlockdata() {
        String Query = "delete from BlockTable";
        // Same pattern as the other delete methods, reading BlockName.
        Cursor CheckCursor = database.rawQuery(Query, null);
        int outpudata = 0;
        if (CheckCursor.moveToFirst()) {
            do {
                outpudata = CheckCursor.getInt(CheckCursor.getColumnIndex("BlockName"));
            } while (CheckCursor.moveToNext());
        }
        CheckCursor.close();
        return outpudata;
    }
    /*************************************End of District and Block**************************/
    public void add_state(ArrayList<state> states) {
        database.beginTransaction();
        try {
            // One ContentValues is reused; put replaces StateName on each pass, so every insert
            // carries only the current state.
            ContentValues ConVal2 = new ContentValues();
            for (state model : states) {
                ConVal2.put("StateName", model.getStatestring());
                // insert row
                database.insert("StateTable", null, ConVal2);
            }
            // Reached only if no insert threw. SQLiteDatabase.insert reports a failed row by
            // returning -1, so that row is skipped without stopping the others. If an exception
            // escapes the loop, endTransaction in finally rolls back every row of this call.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();

        }
    }
    public void add_dist(ArrayList<district> districts) {
        database.beginTransaction();
        try {
            ContentValues ConVal = new ContentValues();
            for (district model : districts) {
                // Both keys are overwritten on each pass, so no value carries over from the
                // previous district.
                ConVal.put("StateName", model.getState());
                ConVal.put("DistrictName", model.getDistrict());
                // insert row
                database.insert("DistrictTable", null, ConVal);
            }
            // Same commit and rollback rules as add_state; an empty list commits an empty
            // transaction.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();

        }
    }
    public void add_block(ArrayList<block> blocks) {
        database.beginTransaction();
        try {
            // Same reuse and transaction handling as add_dist, keyed by district and block.
            ContentValues ConVal2 = new ContentValues();
            for (block model : blocks) {
                ConVal2.put("DistrictName", model.getDistrict());
                ConVal2.put("BlockName", model.getBlock());
                // insert row
                database.insert("BlockTable", null, ConVal2);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();

        }
    }
}
