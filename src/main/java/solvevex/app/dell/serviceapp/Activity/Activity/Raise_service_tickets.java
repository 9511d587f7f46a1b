/*
 * Screen for raising a service ticket. The user fills a form with phone, problem type,
 * description, customer name, village, and a state, district and block chosen from linked
 * spinners; the form is posted to a server. onCreate reads saved preferences and, when two stored
 * version codes differ, downloads the state, district and block lists into local tables through
 * SecurityClass. The state spinner is filled from the local table. onItemSelected chains each
 * choice into a background load of the next spinner, passing it through the shared StatesString
 * and DistrictString fields. Save checks the fields in a fixed order, checks connectivity and
 * shows a confirmation dialog. Its OK button posts the ticket and returns to Activity_Search.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import solvevex.app.dell.serviceapp.Activity.Domain.Config;
import solvevex.app.dell.serviceapp.Activity.Domain.ConnectionDetector;
import solvevex.app.dell.serviceapp.Activity.Domain.SecurityClass;
import solvevex.app.dell.serviceapp.Activity.Domain.Utilities;
import solvevex.app.dell.serviceapp.Activity.Model.block;
import solvevex.app.dell.serviceapp.Activity.Model.district;
import solvevex.app.dell.serviceapp.Activity.Model.state;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity listens to all four spinners; onItemSelected tells them apart by view id, so each
 * spinner must keep the id that its switch case expects.
 */
public class Raise_service_tickets extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    TextView Machine_Name_id;
    EditText Phoneeditid,Description_id,Customer_Name_id,Location_id;
    Spinner Problem_Type_id,States_spinner,District_spinner,Block_spinner;
    ConnectionDetector cd;
    RequestQueue requestQueue;

    /**
     * Problem categories come from the Centralized_Server_PHP base, while the state, district and
     * block lists use the Centralized_Server_PHPHHtp base.
     */
    private static final String URL_GET_SYSTEM_INFORMATION_FROM_SERVER =  Config.Centralized_Server_PHP + "cat.php";

    Button cancelbtnid,savebtnid;
    public int screenWidth, screenHeight;
    Dialog dialog;
    SecurityClass datasource;
    ArrayList<district> arrModeDistrict;
    ArrayList<block> arrModeBlock;
    ArrayList<state> arrModeState;
    List<String> Arr_States;
    List<String> Arr_District;
    List<String> Arr_Block;
    /**
     * VershionCode and VershionCodenew are compared in onCreate. The block download copies
     * VershionCode into VershionCodenew, so once it succeeds the next launch skips the downloads.
     */
    String VershionCode = "";
    String VershionCodenew = "";
    /**
     * These starting values mean "nothing chosen yet": the save handler rejects the form while a
     * field still equals its text, ignoring case. onItemSelected overwrites them with the text of
     * the chosen item.
     */
    String StatesString = "Select State", Proble_Type_str = "Select";
    /**
     * The last three fields come from shared preferences in onCreate and default to an empty
     * string when the key is absent.
     */
    String DistrictString = "Select District", BlockString = "Select Block",vendorSystemint,SeriveUserId,newSystemNameByUserString;

    /**
     * Server URL for the state list
     */
    private static final String URL_GET_state_FROM_SERVER =  Config.Centralized_Server_PHPHHtp +"state.php";
    
    /**
     * Server URL for the district list
     */
    private static final String URL_GET_DiSTRICT_FROM_SERVER =  Config.Centralized_Server_PHPHHtp +"districtlist.php";
    
    /**
     * Server URL for the block list
     */
    private static final String URL_GET_Block_FROM_SERVER =  Config.Centralized_Server_PHPHHtp +"districtblock.php";


    // flag for Internet connection status
    Boolean isInternetPresent = false;

    /**
     * Filled by the category response, one entry per server record, then used directly as the
     * problem type spinner's adapter data.
     */
    List<String> categories;

    String Systeminfo;
    /**
     * Shared by the category load and the ticket post; each call replaces it with a new dialog,
     * and that call's listeners dismiss whichever dialog the field holds at that moment.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raise_service_tickets);
        getSupportActionBar().hide();

        // The database helper is opened here, before any background task or download callback
        // reads or writes the local state, district and block tables.
        datasource = new SecurityClass(this);
        datasource.open();

        // These lists collect parsed server records before they are written in bulk; being fields,
        // they live as long as this activity instance.
        arrModeDistrict = new ArrayList<district>();
        arrModeBlock= new ArrayList<block>();
        arrModeState = new ArrayList<state>();

        // One queue carries every request this screen sends and is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(Raise_service_tickets.this);

        // All preference reads use an empty-string default, so missing keys yield "" rather than
        // null.
        SharedPreferences prefs = getSharedPreferences(Config.PREF, MODE_PRIVATE);
        vendorSystemint=prefs.getString("vendorSystemint","");
        SeriveUserId=prefs.getString("SeriveUserId","");
        newSystemNameByUserString=prefs.getString("newSystemNameByUser","");


        VershionCode=prefs.getString("VershionCode","");
        VershionCodenew=prefs.getString("VershionCodenew","");

        // Refresh the local state/district/block tables when the version changed
        if (!VershionCode.equalsIgnoreCase(VershionCodenew)) {
            Log.d("Callthedata","funcation call");
            // The three downloads are queued independently, so their responses can arrive in any
            // order. Example: VershionCode "5" and VershionCodenew "4" differ, so all three run;
            // after the block response VershionCodenew becomes "5", and the next launch finds them
            // equal. If both are empty they compare equal and nothing is downloaded.
            gettheStateFromServer();
            gettheDistrictFromServer();
            gettheBlockFromServer();
        }

        // The screen size is kept only to size the confirmation dialog in dialog_warning.
        final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();


        Machine_Name_id=(TextView) findViewById(R.id.Machine_Name_id);
        Phoneeditid=(EditText) findViewById(R.id.Phoneeditid);
        Description_id=(EditText) findViewById(R.id.Description_id);
        Customer_Name_id=(EditText) findViewById(R.id.Customer_Name_id);
        // The village text field is bound to the Location_id field; its text goes into the last
        // part of the posted location string.
        Location_id=(EditText) findViewById(R.id.village_id);
        Problem_Type_id=(Spinner) findViewById(R.id.Problem_Type_id);
        States_spinner=(Spinner) findViewById(R.id.State_id);
        District_spinner=(Spinner) findViewById(R.id.District_id);
        Block_spinner=(Spinner) findViewById(R.id.Block_id);
        // The machine name shown, and later sent as "machine", is the name saved in preferences,
        // not something the user types here.
        Machine_Name_id.setText(newSystemNameByUserString);


        cancelbtnid = (Button) findViewById(R.id.cancelbtnid);
        savebtnid = (Button) findViewById(R.id.savebtnid);


        cancelbtnid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel opens the search screen and finishes this one, so Back does not return to
                // the half-filled form.
                Intent el = new Intent(Raise_service_tickets.this,Activity_Search.class);
                startActivity(el);
                finish();
            }
        });



        savebtnid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The checks run top to bottom, and the first failing one shows its message and
                // stops the save. The phone, description, name and village fields are trimmed
                // first, so whitespace-only input counts as empty.
                if(Phoneeditid.getText().toString().trim().equalsIgnoreCase("")){

                    Toast.makeText(getApplicationContext(), R.string.Editmsgphone_comp, Toast.LENGTH_LONG).show();

                }

                else if(Proble_Type_str.equalsIgnoreCase("Select")){

                    Toast.makeText(getApplicationContext(), R.string.select_Problem_Type_comp, Toast.LENGTH_LONG).show();
                }
                else if(Description_id.getText().toString().trim().equalsIgnoreCase("")){

                    Toast.makeText(getApplicationContext(), R.string.problem_description_comp, Toast.LENGTH_LONG).show();
                }
                else if(Customer_Name_id.getText().toString().trim().equalsIgnoreCase("")){

                    Toast.makeText(getApplicationContext(), R.string.Editmsgname_comp, Toast.LENGTH_LONG).show();
                }
                else if(Location_id.getText().toString().trim().equalsIgnoreCase("")){

                    Toast.makeText(getApplicationContext(), R.string.EditmsgVillage_comp, Toast.LENGTH_LONG).show();
                }
                else if(StatesString.equalsIgnoreCase("Select State")){

                    Toast.makeText(getApplicationContext(), R.string.SelectMsgState, Toast.LENGTH_LONG).show();
                }
                else if(DistrictString.equalsIgnoreCase("Select District")){

                    Toast.makeText(getApplicationContext(), R.string.SelectMsgDistrict, Toast.LENGTH_LONG).show();
                }
                else if(BlockString.equalsIgnoreCase("Select Block")){

                    Toast.makeText(getApplicationContext(), R.string.SelectMsgBlock, Toast.LENGTH_LONG).show();
                }

                else if(Location_id.getText().toString().trim().equalsIgnoreCase("")){

                    Toast.makeText(getApplicationContext(), R.string.EditmsgVillage, Toast.LENGTH_LONG).show();
                }

                else if (!Utilities.validateMobileNumber(Phoneeditid.getText().toString())) {

                    Toast.makeText(getApplicationContext(), R.string.valid_mobile_number, Toast.LENGTH_LONG).show();
                }
                
                else
                {
                    // Connectivity is checked only when Save is pressed. The result is stored in
                    // isInternetPresent, and the dialog's OK button reads it again instead of
                    // checking anew.
                    cd = new ConnectionDetector(getApplicationContext());

                    // get Internet status
                    isInternetPresent = cd.isConnectingToInternet();

                    if (isInternetPresent) {

                        dialog_warning(Raise_service_tickets.this, screenWidth, screenHeight);
                    } else {

                        Toast.makeText(getApplicationContext(), R.string.internet_connection, Toast.LENGTH_LONG).show();

                    }
                }
            }
        });


        // load the state list from the local database
        asyncStatesList st_statelist = new asyncStatesList();
        // The state spinner is filled asynchronously from the local table. Once its adapter is
        // set, selections flow into onItemSelected, which starts the district load.
        st_statelist.execute();

        Problem_Type_id.setOnItemSelectedListener(this);
        States_spinner.setOnItemSelectedListener(this);
        District_spinner.setOnItemSelectedListener(this);
        Block_spinner.setOnItemSelectedListener(this);


        // The list is created before the category request is queued, because the response appends
        // to it.
        categories = new ArrayList<String>();

        // Spinner problem category data
        getSysteminformationfromserver();

    }
    
    // Dialog box for warning
    public Dialog dialog_warning(Context context, int deviceWidth, int deviceHeight) {

        // Each call builds a new confirmation dialog and stores it in the dialog field, which the
        // button listeners use to dismiss it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither Back nor a touch outside closes the dialog, so the user must press one of its
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_warning);

        Button btnClosedialog, btnOk;

        // The btnConnect button only closes the dialog; no ticket is sent.
        btnClosedialog = (Button) dialog.findViewById(R.id.btnConnect);
        btnOk = (Button) dialog.findViewById(R.id.btnOk);

        btnClosedialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The dialog is dismissed before posting, and the post runs only if the
                // connectivity result from the Save press was true.
                dialog.dismiss();

                if (isInternetPresent) {
                    Set_Service_Tickets();
                } else {

                    Toast.makeText(getApplicationContext(), R.string.internet_connection, Toast.LENGTH_LONG).show();
                }
            }
        });


        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The window size is set after show(). Example: on a 1080x1920 screen the width is 1080 /
        // 9.7 * 9 ≈ 1002 px and the height is 1920 / 3.6 ≈ 533 px.
        dialog.show();

        Window window = dialog.getWindow();
        window.setLayout((int) (deviceWidth / 9.7 * 9), (int) (deviceHeight / 3.6));

        return dialog;
    }
    

    /* Load the problem categories for the problem type spinner */
    private void getSysteminformationfromserver() {
        progressDialog = new ProgressDialog(Raise_service_tickets.this);
        progressDialog.setMessage("Loading");
        // The progress dialog cannot be dismissed by the user; the success and error listeners
        // both dismiss it.
        progressDialog.show();
        progressDialog.setCancelable(false);
        // A POST with no parameters whose response is expected to hold a "Data" array of objects
        // with a "cat" string.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_SYSTEM_INFORMATION_FROM_SERVER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("objectretun", "res:--" + response);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray da= jsonObject.getJSONArray("Data");
                    Log.d("objectretun","da:--"+da);
                    // Categories are appended in server order; the first one becomes the spinner's
                    // initial item.
                    for(int i=0; i<da.length(); i++){
                        JSONObject data1 = da.optJSONObject(i);
                        String cat = data1.getString("cat");
                        categories.add(cat);
                    }

                    // The adapter is set only after the whole array is parsed, so a parse failure
                    // partway through leaves the spinner without an adapter.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Raise_service_tickets.this, android.R.layout.simple_spinner_item, categories);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Problem_Type_id.setAdapter(dataAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();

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
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                return map;
            }
        };
        requestQueue.add(stringRequest);

        // The timeout is 40 seconds, with 0 retries and Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    /**
     * Posts the ticket. Parameters are read from the widgets and fields when Volley builds the
     * request body. Any successful HTTP response, whatever its body, is only logged and then leads
     * back to the search screen; only a Volley error keeps the user here.
     */
    public void Set_Service_Tickets() {


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage( "Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.Centralized_Server_PHP+"raiseticket.php",  
        new Response.Listener<String>() {
            @Override
            public void onResponse(String ServerResponse) {
                progressDialog.dismiss();
                Log.d("Datafileload","----"+ServerResponse);

                try {
                    // If starting the search screen throws anything, a toast is shown instead of
                    // letting the error escape the listener.
                    Intent el = new Intent(Raise_service_tickets.this,Activity_Search.class);
                    startActivity(el);
                    finish();
                }
                catch (Throwable t) {
                    
                    Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();
                    

                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // The form fields are trimmed here as well, matching the trimmed checks in the
                // save handler.
                params.put("machine", Machine_Name_id.getText().toString().trim());
                params.put("problemcategory",Proble_Type_str);
                params.put("clientproblem", Description_id.getText().toString().trim());
                params.put("custname",Customer_Name_id.getText().toString().trim());
                // The location is one comma-joined string with an empty slot between district and
                // block. Example: state "S", district "D", block "B", village "V" gives
                // "S,D,,B,V".
                params.put("location",StatesString+","+DistrictString+",,"+BlockString+","+Location_id.getText().toString().trim());
                // The vendor and user ids come from preferences and are sent unchanged, even if
                // empty.
                params.put("systemintegrator",vendorSystemint);
                params.put("id", SeriveUserId);
                // The phone number is sent under the "caretaker" key.
                params.put("caretaker", Phoneeditid.getText().toString().trim());

                return params;
            }

        };

        requestQueue.add(stringRequest);
    }


    /**
     * Loads the state names from the local database into the state spinner
     */
    class asyncStatesList extends AsyncTask<String, Integer, String> {
        /**
         * The task has its own progress dialog, separate from the activity's dialog field used by
         * the confirmation dialog.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Raise_service_tickets.this);
            dialog.show();
            dialog.setMessage("Loading");
            // The list is replaced on the UI thread before the query, so if the query throws, the
            // spinner gets an empty list rather than stale data.
            Arr_States = new ArrayList<String>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // The database read runs off the UI thread and swaps the whole list reference;
                // errors are only printed.
                Arr_States = datasource.gettheStateslist();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result value is unused; the output travels through Arr_States.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            dialog.dismiss();
            // The adapter is built on the UI thread after the background read.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Raise_service_tickets.this, android.R.layout.simple_spinner_item, Arr_States);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            States_spinner.setAdapter(dataAdapter);
        }
    }
    

    /**
     * Loads the district names of the selected state into the district spinner
     */
    class asyncdistrictList extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Raise_service_tickets.this);
            dialog.show();
            dialog.setMessage("Loading");
            // An empty list is set before the query, so a failed lookup leaves the district
            // spinner empty.
            Arr_District = new ArrayList<String>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Reads StatesString when the background work runs, not when the task was created.
                // Tasks started with execute() run one at a time on AsyncTask's serial executor.
                Arr_District = datasource.getthedistrictlist(StatesString);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            dialog.dismiss();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Raise_service_tickets.this, android.R.layout.simple_spinner_item, Arr_District);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Setting a new adapter lets the district spinner report a selection, which starts the
            // block load.
            District_spinner.setAdapter(dataAdapter);
        }
    }


    /**
     * Loads the block names of the selected district into the block spinner
     */
    class asyncBlockList extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Raise_service_tickets.this);
            dialog.show();
            dialog.setMessage("Loading");
            // An empty list is set before the query, so a failed lookup leaves the block spinner
            // empty.
            Arr_Block = new ArrayList<String>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Blocks are looked up by district name alone, using DistrictString as it stands
                // when the work runs.
                Arr_Block = datasource.gettheblocklist(DistrictString);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            dialog.dismiss();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Raise_service_tickets.this, android.R.layout.simple_spinner_item, Arr_Block);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Block_spinner.setAdapter(dataAdapter);
        }
    }


    /**
     * Each case copies the chosen item's text into the matching field. Only the state and district
     * cases start a background load of the next spinner.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        switch (arg0.getId()) {

            case R.id.Problem_Type_id:
                Proble_Type_str = arg0.getItemAtPosition(arg2).toString();
                break;

            // A state change does not reset DistrictString or BlockString; they keep their earlier
            // values until the new district and block adapters report a selection.
            case R.id.State_id:

                Log.d("SDatalog","File data3");
                StatesString = arg0.getItemAtPosition(arg2).toString();
                asyncdistrictList st_districtlist = new asyncdistrictList();
                st_districtlist.execute();
                break;

            case R.id.District_id:

                Log.d("SDatalog","File data1");
                DistrictString = arg0.getItemAtPosition(arg2).toString();
                asyncBlockList st_blocklist = new asyncBlockList();
                st_blocklist.execute();
                break;

            case R.id.Block_id:

                Log.d("SDatalog","File data2");
                // The block is the last link in the chain, so nothing else is loaded here.
                BlockString = arg0.getItemAtPosition(arg2).toString();
                break;
        }
    }

    /**
     * With nothing selected, each field keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onDestroy() {
        // The request queue is stopped before the activity is torn down, so queued requests are
        // not dispatched after this point.
        requestQueue.stop();
        super.onDestroy();
    }
    
    // Hides the soft keyboard when touching outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is captured before the event is dispatched, so the check concerns the field that
        // was focused when the touch began.
        View v = getCurrentFocus();
        // The normal dispatch result is returned unchanged; hiding the keyboard is a side effect
        // only.
        boolean ret = super.dispatchTouchEvent(event);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Raw screen coordinates are converted into the field's parent coordinates. Example:
            // left = 40, screen x = 60, rawX = 300 gives x = 300 + 40 - 60 = 280, which lies
            // inside a field with right = 500.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];
            // The keyboard is hidden only when a finger lifts outside the focused field's bounds.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }


    /**
     *  Downloads the state list and stores it in the local database
     */
    private void gettheStateFromServer() {


        // POSTs for the state list and, on success, rebuilds the local state table.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_state_FROM_SERVER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The local state table is cleared as soon as a response arrives, before the body
                // is parsed.
                datasource.deleteStatestdata();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray da= jsonObject.getJSONArray("Data");
                    Log.d("objectretun","da:--"+da);
                    for(int i=0; i<da.length(); i++){

                        JSONObject data1 = da.optJSONObject(i);
                        // Each record must have a "state" key; a missing key throws JSONException,
                        // which ends the loop and skips the bulk insert.
                        String state_name = data1.getString("state");

                        state place = new state();

                        place.setStatestring(state_name);

                        arrModeState.add(place);
                    }

                    // The whole accumulated list is written in one call after the loop.
                    datasource.add_state(arrModeState);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();

                }


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();

                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // A fixed state name is sent as the only parameter.
                map.put("state", "Chattisgarh");
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }


    /**
     *  Downloads the district list and stores it in the local database
     */
    private void gettheDistrictFromServer() {


        // POSTs for the district list; each record pairs a district with its state, which the
        // district lookup later filters on.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_DiSTRICT_FROM_SERVER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The district table is cleared on response, before parsing.
                datasource.deleteDistrictdata();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray da= jsonObject.getJSONArray("Data");
                    Log.d("objectretun","da:--"+da);
                    for(int i=0; i<da.length(); i++){

                        JSONObject data1 = da.optJSONObject(i);
                        String district_name = data1.getString("district");
                        String state_name = data1.getString("state");

                        district place = new district();

                        place.setState(state_name);
                        place.setDistrict(district_name);

                        arrModeDistrict.add(place);
                    }

                    // The districts are stored only if every record parsed without error.
                    datasource.add_dist(arrModeDistrict);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();

                }


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();

                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The same fixed state name is sent as in the state request.
                map.put("state", "Chattisgarh");
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }


    /**
     *  Downloads the block list, stores it in the local database and
     *  marks the current version as loaded
     */
    private void gettheBlockFromServer() {


        // POSTs for the block list; each record pairs a block with its district, matching the
        // lookup in asyncBlockList.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_Block_FROM_SERVER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The block table is cleared on response, before parsing.
                datasource.deleteBlockdata();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray da= jsonObject.getJSONArray("Data");

                    // reload the state spinner
                    asyncStatesList st_statelist = new asyncStatesList();
                    // The state-list task is restarted so the spinner is rebuilt from the local
                    // tables, which in turn cascades fresh district and block loads.
                    st_statelist.execute();
                    Log.d("objectretunBlockfile","da:--"+da);
                    for(int i=0; i<da.length(); i++){

                        JSONObject data1 = da.optJSONObject(i);
                        String district_name = data1.getString("district");
                        String block_name = data1.getString("block");

                        block place = new block();

                        place.setDistrict(district_name);
                        place.setBlock(block_name);

                        arrModeBlock.add(place);

                        SharedPreferences prefs = getSharedPreferences(Config.PREF, MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // The version is recorded inside the loop, once per record, so an empty
                        // "Data" array records nothing and the next launch downloads again.
                        // commit() writes synchronously.
                        editor.putString("VershionCodenew",VershionCode);
                        editor.commit();

                    }

                    // The blocks are stored only after every record parsed without error.
                    datasource.add_block(arrModeBlock);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();

                }


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();

                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The same fixed state name is sent as in the other two list requests.
                map.put("state", "Chattisgarh");
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }
}
