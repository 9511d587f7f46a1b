/*
 * Lets the user edit a customer's name, phone number, village and state, district and block for
 * one machine serial number, then posts the changes to the central server's update script.
 * onCreate reads the starting values from the launching intent and stored preferences, fills the
 * text fields and starts asyncStatesList. After that, each spinner selection runs the next lookup
 * against the local SecurityClass data source, so states feed districts and districts feed blocks.
 * The save button validates the form and connectivity before updateinformation sends a Volley
 * POST, and a JSON reply stores the new values in preferences and opens Activity_Dashboard. The
 * Flag_Specific_system_edit extra decides whether leaving the screen just finishes it or opens the
 * dashboard.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import solvevex.app.dell.serviceapp.Activity.Adapter.Adapter_search_information;
import solvevex.app.dell.serviceapp.Activity.Domain.Config;
import solvevex.app.dell.serviceapp.Activity.Domain.ConnectionDetector;
import solvevex.app.dell.serviceapp.Activity.Domain.SecurityClass;
import solvevex.app.dell.serviceapp.Activity.Domain.Utilities;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for all three spinners, so onItemSelected tells them apart by view id.
 */
public class Activity_Edit_Profile extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    EditText nameeditid, Phoneeditid;

    /**
     * Values received at start. On cancel or back, Name_of_the_customer, Location and Phone_number
     * are passed on unchanged, while saving sends the edited field text instead.
     */
    String Phone_number, Machine_serial_number, Location, Name_of_the_customer, block, district, State;

    EditText village_id;
    TextView systemnameid;
    /**
     * Results of the latest lookups. Each is replaced by a fresh empty list in onPreExecute before
     * the background query fills it, and the spinner adapters are built directly on these lists.
     */
    List<String> Arr_Block;
    List<String> Arr_District;
    List<String> Arr_States;
    Spinner District_spinner, Block_spinner, States_spinner;
    /**
     * These point to the same list objects as the static fields of Adapter_search_information,
     * because the assignments in onCreate share references rather than copy.
     */
    ArrayList<String> myList;
    ArrayList<String> UsernameList;
    ArrayList<String> MobilenumberList;
    ArrayList<String> addressList;
    ArrayList<String> districtList;
    ArrayList<String> blockList;
    /**
     * Text of the item each spinner last reported. These stay empty until the first selection
     * arrives, and they are both what validation checks and what the update request sends.
     */
    String DistrictString = "";
    String BlockString = "";
    String StatesString = "";
    /**
     * Endpoint built by appending the script name to the server base held in Config.
     */
    private static final String URL_update_user_info = Config.Centralized_Server_PHP + "update.php";
    /**
     * Local data source queried for states, districts and blocks. It is opened in onCreate before
     * any lookup task starts.
     */
    SecurityClass datasource;
    ConnectionDetector cd;
    // flag for Internet connection status
    Boolean isInternetPresent = false;

    /**
     * Callers that open this screen for a specific system set this to 1. Then cancel and back
     * simply finish, and saving also writes the dashboard keys.
     */
    String Flag_Specific_system_edit = "";
    private ProgressDialog progressDialog;
    /**
     * Single queue for update requests, stopped in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        myList = Adapter_search_information.SerialnumberList;
        UsernameList = Adapter_search_information.UsernameList;
        MobilenumberList = Adapter_search_information.MobilenumberList;
        addressList = Adapter_search_information.addressList;
        blockList = Adapter_search_information.blockList;
        districtList = Adapter_search_information.districtList;

        getSupportActionBar().hide();

        // The queue and the data source are both prepared here, before asyncStatesList is started
        // below, because that task queries the data source in the background.
        requestQueue = Volley.newRequestQueue(this);
        datasource = new SecurityClass(this);
        datasource.open();

        // Each missing key falls back to the literal defaultKey rather than null, so the
        // equalsIgnoreCase checks below still get a string.
        Machine_serial_number = getIntent().getExtras().getString("Machine_serial_number", "defaultKey"); //The key argument here must match that used in the other activity
        Name_of_the_customer = getIntent().getExtras().getString("Name_of_the_customer", "defaultKey"); //The key argument here must match that used in the other activity
        Location = getIntent().getExtras().getString("village", "defaultKey"); //The key argument here must match that used in the other activity
        Phone_number = getIntent().getExtras().getString("Phone_number", "defaultKey"); //The key argument here must match that used in the other activity
        Flag_Specific_system_edit = getIntent().getExtras().getString("Flag_Specific_system_edit", "defaultKey"); //The key argument here must match that used in the other activity
        block = getIntent().getExtras().getString("block", "defaultKey"); //The key argument here must match that used in the other activity
        district = getIntent().getExtras().getString("district", "defaultKey"); //The key argument here must match that used in the other activity
        State = getIntent().getExtras().getString("State", "defaultKey"); //The key argument here must match that used in the other activity

        // The block and district just read from the intent are replaced here by the stored
        // preferences, which default to empty. These stored names are what the block and district
        // spinners later try to preselect.
        SharedPreferences sharedPreferences = getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        block = sharedPreferences.getString("block", "");
        district = sharedPreferences.getString("district", "");


        Log.d("fristpagelastbug", "----" + State);
        States_spinner = (Spinner) findViewById(R.id.State_id);
        District_spinner = (Spinner) findViewById(R.id.District_id);
        Block_spinner = (Spinner) findViewById(R.id.Block_id);

        nameeditid = (EditText) findViewById(R.id.nameeditid);
        Phoneeditid = (EditText) findViewById(R.id.Phoneeditid);
        village_id = (EditText) findViewById(R.id.village_id);
        systemnameid = (TextView) findViewById(R.id.systemnameid);
        systemnameid.setText(Machine_serial_number);
        // Starts the cascade. Once states load and the spinner reports its selection,
        // onItemSelected loads districts, and the district selection then loads blocks.
        new asyncStatesList().execute();

        Button cancelbtn = (Button) findViewById(R.id.cancelbtnid);
        Button savebtn = (Button) findViewById(R.id.savebtnid);

        District_spinner.setOnItemSelectedListener(this);
        Block_spinner.setOnItemSelectedListener(this);
        States_spinner.setOnItemSelectedListener(this);
        // Placeholder texts such as Name Unknown are shown as empty fields, so the user types a
        // real value instead of saving the placeholder.
        if (Name_of_the_customer.equalsIgnoreCase("Name Unknown")) {
            nameeditid.setText("");

        } else {
            nameeditid.setText(Name_of_the_customer);
        }


        if (Phone_number.equalsIgnoreCase("Contact Unavailable")) {
            Phoneeditid.setText("");

        } else {
            Phoneeditid.setText(Phone_number);
        }


        if (Location.equalsIgnoreCase("Address Unknown")) {
            village_id.setText("");

        } else {
            village_id.setText(Location);
        }

        nameeditid.clearFocus();
        Phoneeditid.clearFocus();
        village_id.clearFocus();

        // Matches onBackPressed. With flag 1 it simply finishes; otherwise it reopens the
        // dashboard with the values as received, not the edits.
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Flag_Specific_system_edit.equalsIgnoreCase("1")) {
                    finish();
                } else {
                    Intent newscreen = new Intent(Activity_Edit_Profile.this, Activity_Dashboard.class);
                    newscreen.putExtra("Machine_serial_number", Machine_serial_number);
                    newscreen.putExtra("Name_of_the_customer", Name_of_the_customer);
                    newscreen.putExtra("village", Location);
                    newscreen.putExtra("block", block);
                    newscreen.putExtra("district", district);
                    newscreen.putExtra("Phone_number", Phone_number);
                    startActivity(newscreen);
                    finish();
                }
            }
        });


        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // empty name, empty phone, then state, district and block still on their Select
        // placeholder, empty village, then Utilities.validateMobileNumber on the untrimmed phone
        // text. Only after all of them pass is connectivity checked and the update sent.
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String nameofthecustomer = nameeditid.getText().toString().trim();

                String Contact_number = Phoneeditid.getText().toString().trim();

                if (nameofthecustomer.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), R.string.Editmsgname, Toast.LENGTH_LONG).show();
                } else if (Contact_number.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), R.string.Editmsgphone, Toast.LENGTH_LONG).show();
                } else if (StatesString.equalsIgnoreCase("Select State")) {
                    Toast.makeText(getApplicationContext(), R.string.SelectMsgState, Toast.LENGTH_LONG).show();
                } else if (DistrictString.equalsIgnoreCase("Select District")) {
                    Toast.makeText(getApplicationContext(), R.string.SelectMsgDistrict, Toast.LENGTH_LONG).show();
                } else if (BlockString.equalsIgnoreCase("Select Block")) {
                    Toast.makeText(getApplicationContext(), R.string.SelectMsgBlock, Toast.LENGTH_LONG).show();
                } else if (village_id.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), R.string.EditmsgVillage, Toast.LENGTH_LONG).show();
                } else if (Utilities.validateMobileNumber(Phoneeditid.getText().toString())) {

                    // Connectivity is checked on each save attempt, not once at start.
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();

                    if (!isInternetPresent) {
                        Toast.makeText(getApplicationContext(), R.string.internet_connection, Toast.LENGTH_LONG).show();
                    } else {
                        Log.d("DysteName", "----" + StatesString + "----" + BlockString);

                        updateinformation();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.valid_mobile_number, Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so no queued update starts after the screen is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // On the other branch, super.onBackPressed runs first and normally finishes this activity.
        // The dashboard is then started with the unchanged values received at start.
        if (Flag_Specific_system_edit.equalsIgnoreCase("1")) {
            finish();
        } else {
            super.onBackPressed();
            Intent newscreen = new Intent(Activity_Edit_Profile.this, Activity_Dashboard.class);
            newscreen.putExtra("Machine_serial_number", Machine_serial_number);
            newscreen.putExtra("Name_of_the_customer", Name_of_the_customer);
            newscreen.putExtra("village", Location);
            newscreen.putExtra("block", block);
            newscreen.putExtra("district", district);
            newscreen.putExtra("Phone_number", Phone_number);
            startActivity(newscreen);
            finish();
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> Spinner, View v, int position, long id) {


        // All three spinners share this listener. Each state or district choice starts a new
        // background lookup for the level below, while a block choice only records the text.
        // Example: choosing a state sets StatesString and runs asyncdistrictList; its loaded list
        // and preselection report a district, which runs asyncBlockList.
        switch (Spinner.getId()) {

            case R.id.State_id:

                Log.d("SDatalog", "File data3");
                StatesString = Spinner.getItemAtPosition(position).toString();

                new asyncdistrictList().execute();
                break;

            case R.id.District_id:

                Log.d("SDatalog", "File data1");
                DistrictString = Spinner.getItemAtPosition(position).toString();

                new asyncBlockList().execute();
                break;
            case R.id.Block_id:
                Log.d("SDatalog", "File data2");
                BlockString = Spinner.getItemAtPosition(position).toString();
                break;

            default:

                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows a progress dialog, posts the form, and on a reply stores the values and opens the
     * dashboard. The error listener and a reply that is not a JSON object both dismiss the dialog
     * and show the same retry toast.
     */
    private void updateinformation() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_update_user_info,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // Only parsing as a JSON object decides success. No field of the reply
                            // is read, so any JSON object is handled as a saved update.
                            JSONObject jsnobject = new JSONObject(response);
                            progressDialog.dismiss();

                            // With flag 1, the dashboard-specific keys are also written from the
                            // edited fields.
                            if (Flag_Specific_system_edit.equalsIgnoreCase("1")) {

                                SharedPreferences.Editor e = getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit();
                                e.putString("machineName", Machine_serial_number);
                                e.putString("Username_DashBord", nameeditid.getText().toString());
                                e.putString("Mobilenumber_DashBord", Phoneeditid.getText().toString());
                                e.putString("address_DashBord", village_id.getText().toString());
                                e.commit();
                            }

                            // These keys use the same names as the intent extras, and block and
                            // district are the ones onCreate reads back on the next visit.
                            SharedPreferences.Editor e = getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit();

                            e.putString("Machine_serial_number", Machine_serial_number);
                            e.putString("Name_of_the_customer", nameeditid.getText().toString());
                            e.putString("Phone_number", Phoneeditid.getText().toString());
                            e.putString("village", village_id.getText().toString());
                            e.putString("block", BlockString);
                            e.putString("district", DistrictString);
                            e.commit();

                            // The dashboard gets the edited values here, unlike cancel and back,
                            // which pass the values received at start.
                            Intent newscreen = new Intent(Activity_Edit_Profile.this, Activity_Dashboard.class);
                            newscreen.putExtra("Machine_serial_number", Machine_serial_number);
                            newscreen.putExtra("Name_of_the_customer", nameeditid.getText().toString());
                            newscreen.putExtra("village", village_id.getText().toString());
                            newscreen.putExtra("district", DistrictString);
                            newscreen.putExtra("block", BlockString);
                            newscreen.putExtra("Phone_number", Phoneeditid.getText().toString());
                            startActivity(newscreen);
                            finish();

                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Poor internet connection, try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Poor internet connection, try again.", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("mobile", Phoneeditid.getText().toString());
                params.put("village", village_id.getText().toString());
                params.put("block", BlockString);
                params.put("district", DistrictString);
                params.put("custname", nameeditid.getText().toString());
                params.put("tablename", Machine_serial_number);
                params.put("state", StatesString);

                return params;
            }
        };

        // 40000 ms timeout with 0 retries, so a slow server produces one error toast instead of a
        // repeated POST.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the blocks for the chosen district off the main thread, then installs them in the
     * block spinner.
     */
    class asyncBlockList extends AsyncTask<String, Integer, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(Activity_Edit_Profile.this);
            dialog.show();
            dialog.setMessage("Loading");
            // The list is reset to empty so that a query that throws leaves this empty list in
            // place rather than the previous district's blocks.
            Arr_Block = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {

                // Reads DistrictString when the background step runs, so it uses the district
                // chosen at that moment.
                Arr_Block = datasource.gettheblocklist(DistrictString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            dialog.dismiss();

            Log.d("fristpagelastbug", "----" + block);
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(Activity_Edit_Profile.this, android.R.layout.simple_spinner_item, Arr_Block);

            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Block_spinner.setAdapter(dataAdapter1);

            // Preselects the block name loaded from preferences in onCreate. indexOf gives -1 when
            // that name is not in the list.
            int spinnerPosition = Arr_Block.indexOf(block);

            Block_spinner.setSelection(spinnerPosition);
        }

    }


    /**
     * Loads the districts for the chosen state off the main thread, then fills the district
     * spinner.
     */
    class asyncdistrictList extends AsyncTask<String, Integer, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(Activity_Edit_Profile.this);
            dialog.show();
            dialog.setMessage("Loading");
            Arr_District = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {

                // Reads StatesString when the background step runs. If the query throws, the empty
                // list from onPreExecute stays.
                Arr_District = datasource.getthedistrictlist(StatesString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            dialog.dismiss();

            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(Activity_Edit_Profile.this, android.R.layout.simple_spinner_item, Arr_District);

            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            District_spinner.setAdapter(dataAdapter1);

            // Preselects the stored district. That selection reaches onItemSelected, which starts
            // the block lookup for it.
            int spinnerPosition = Arr_District.indexOf(district);

            District_spinner.setSelection(spinnerPosition);


            District_spinner.setSelection(spinnerPosition);
            Log.d("fristpagelastbug", "----" + Arr_District.size() + "-----" + district + "----da:-" + Arr_District.indexOf(district));
        }

    }

    /**
     * First step of the cascade, started from onCreate. It needs no earlier choice.
     */
    class asyncStatesList extends AsyncTask<String, Integer, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(Activity_Edit_Profile.this);
            dialog.show();
            dialog.setMessage("Loading");
            Arr_States = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {

                Arr_States = datasource.gettheStateslist();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            dialog.dismiss();

            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(Activity_Edit_Profile.this, android.R.layout.simple_spinner_item, Arr_States);

            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            States_spinner.setAdapter(dataAdapter1);

            // State comes from the intent only, unlike block and district, which onCreate takes
            // from preferences.
            int spinnerPosition = Arr_States.indexOf(State);

            States_spinner.setSelection(spinnerPosition);


            States_spinner.setSelection(spinnerPosition);
        }

    }

    // Hides the keyboard when a touch ends outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read both before and after dispatch. The check runs only if an EditText had
        // focus before the touch, and w is the view focused after it.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into w's parent coordinates so it can be compared with
            // getLeft and getRight. Example: for w at screen x 100 with left 20, a touch at raw x
            // 50 gives x = 50 + 20 - 100 = -30. That is left of 20, so the touch counts as
            // outside.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // Only a finger lifting outside the focused field hides the keyboard; touches inside
            // keep it open.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight() || y< w.getTop() || y > w.getBottom()))
            {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }


    /**
     * Toggles the soft keyboard rather than hiding it outright, so the result depends on whether
     * it is showing when called.
     */
    public void HideKeyBrod()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,0);
    }

}
