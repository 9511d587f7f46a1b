/*
 * Runs the main screen, which has a dashboard with ticket and device counts and a searchable list
 * of machines loaded from the server. onCreate reads the login status, vendor and user number from
 * shared preferences, then asks for the counts and the machine list through one Volley queue. It
 * also wires clicks and focus changes that swap the dashboard frame for the search view, and
 * onBackPressed swaps them back. String flags record whether a list load is running, whether the
 * last load failed and whether the adapter exists. Two handler loops read these flags to reload
 * after a back-button signal or to retry after a failure, and an EventBus "Ticketcounter" event
 * reloads the counts.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import solvevex.app.dell.serviceapp.Activity.Domain.FocusEditText;
import solvevex.app.dell.serviceapp.Activity.Domain.MqttEventIntentServiceResult;
import solvevex.app.dell.serviceapp.Activity.Domain.SecurityClass;
import solvevex.app.dell.serviceapp.Activity.Model.Model_search_information;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Search extends AppCompatActivity {

    /**
     * Stays "1" until a response whose flag is not "0" builds the adapter, and then becomes "2".
     * The text watcher filters only at "2", because Adapter_Notification is still null before
     * that.
     */
    String DataIsComeFromTheServerFlag = "1";
    /**
     * At "1", list-load failures show a toast. The 5-second retry loop sets it to "2" and nothing
     * sets it back, so every later failure stays silent.
     */
    String hidepoorinternetconnectionfalg = "1";
    Toolbar toolbar;
    String vendorName;
    ListView list_search_information;
    String mobilenumber;
    /**
     * Overwritten in onCreate from preferences, defaulting to "". It is sent as "usernumber" with
     * every list request.
     */
    String mobilenumberShared = "0";
    FocusEditText mFocusEditText;
    ArrayList<Model_search_information> arrModeSearchInformation;
    Adapter_search_information Adapter_Notification;
    String Loginstatus;
    ConnectionDetector cd;
    /**
     * Public and static, so any class can set it. Any non-zero value makes the 100 ms loop reload
     * the list once and reset it to 0.
     */
    public static int Back_Button= 0;
    private static long mLastClickTime;
    /**
     * "0" means list loads show and dismiss a blocking progress dialog. The 100 ms loop sets it to
     * "1" before it reloads, so that reload and every later one run without a dialog.
     */
    String Dialogshowflag = "0";
    private ProgressDialog progressDialog;
    View Track_service_tickets_frame,logoLayout,page_ui_layout;
    SecurityClass datasource;
    public static int Nothingtoshow=0;
    public static String Nothingtoshowvalue="1";

    TextView Nothing_to_show_id;
    private static final String URL_REGISTER_DEVICE =
            Config.Centralized_Server_PHP+"gcmidInsert.php";
    private static final String URL_GET_SYSTEM_INFORMATION_FROM_SERVER =
            Config.Centralized_Server_PHP+"servicelivesearch.php";
    private static final String URL_GET_DEVICE_COUNT =
            Config.Centralized_Server_PHP+"numbersapi.php";


    /**
     * Both refresh loops post to this one handler, so a single removeCallbacksAndMessages(null) in
     * onDestroy cancels them both.
     */
    private final Handler handler = new Handler();
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Must be unregistered in onDestroy. Until then, DoThisAfterMqttEvent receives events on
        // the main thread.
        EventBus.getDefault().register(this);


        getSupportActionBar().hide();

        datasource = new SecurityClass(getApplicationContext());
        datasource.open();


        // Missing keys read as "", so none of these three strings is null and equalsIgnoreCase on
        // them cannot throw.
        SharedPreferences settings =getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        Loginstatus= settings.getString("Loginstatus", "");
        vendorName= settings.getString("vendorName", "");
        mobilenumberShared= settings.getString("mobilenumberShared", "");


        Nothing_to_show_id= (TextView)findViewById(R.id.Nothing_to_show_id);

        /*Check Internet connection*/
        cd = new ConnectionDetector(getApplicationContext());
        // Read once here. Only the 5-second loop updates it afterwards, and the text watcher will
        // not filter while it is false.
        isInternetPresent = cd.isConnectingToInternet();

        Log.d("Callthecounter","-----its call the counter ");
        // Must exist before getDeviceCount and getSysteminformationfromserver add requests to it.
        // onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);




        getDeviceCount();



        /*Start the periodic refresh loops (every 100 ms and every 5 seconds) */
        doTheAutoRefresh1();
        doTheAutoRefresh();


        // Tapping the empty-result text saves the typed search in upper case as
        // "newSystemNameByUser" and opens Raise_service_tickets. commit writes synchronously, so
        // the value is stored before that screen starts, and the box is then cleared.
        Nothing_to_show_id.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        SharedPreferences sharepreferences = Activity_Search.this.getSharedPreferences(Config.PREF, MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharepreferences.edit();
                        editor.putString("newSystemNameByUser", mFocusEditText.getText().toString().toUpperCase());
                        editor.commit();

                        /*Sending the Values to the Next Activity..*/
                        Intent intent = new Intent(Activity_Search.this, Raise_service_tickets.class);
                        startActivity(intent);
                        mFocusEditText.setText("");

                    }
                });

        // retrieve the mobile number passed through the intent
        if (!Loginstatus.equalsIgnoreCase("Login")) {
            // When the user is not logged in, the caller must pass extras. getExtras returns null
            // for an intent without any, and b.getString would then throw.
            Intent intent = getIntent();
            Bundle b = intent.getExtras();
            mobilenumber = b.getString("mobilenumber", "defaultKey");
        }

        toolbar = (Toolbar) findViewById(R.id.top_toolbar);
        toolbar.setTitle("");

        logoLayout=  findViewById(R.id.logo_layout);


        page_ui_layout=  findViewById(R.id.page_ui_layout);
        Track_service_tickets_frame=  findViewById(R.id.Track_service_tickets_frame);




        LinearLayout Devices= (LinearLayout)findViewById(R.id.Devices);
        LinearLayout Tickets= (LinearLayout)findViewById(R.id.Tickets);

        list_search_information = (ListView) findViewById(R.id.Serch_list_id);

        mFocusEditText = (FocusEditText) findViewById(R.id.search_bar);

        arrModeSearchInformation = new ArrayList<>();

        // Search Bar focus
        mFocusEditText.clearFocus();

        // Sets the adapter's static onkeybordflag to "1" on every touch. Returning false lets the
        // edit text still handle the touch, so it takes focus as usual.
        mFocusEditText.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Adapter_search_information.onkeybordflag="1";
                        return false;
                    }
                }
        );

        // Sets the dashboard margins of 50 px at the sides. The search view narrows them to 10,
        // and onBackPressed restores 50.
        FrameLayout focus_stealer = (FrameLayout)findViewById(R.id.focus_stealer);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)focus_stealer.getLayoutParams();
        marginParams.setMargins(50, 5, 50, 5);
        focus_stealer.setLayoutParams(marginParams);



        Tickets.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        // At "2", the 5-second retry loop will not start a list load. Only a list
                        // response or error sets it back to "1".
                        Serverdatacallflag="2";

                        /*Sending the Values to the Next Activity..*/
                        Intent intent = new Intent(Activity_Search.this, Activity_Track_All_Service.class);
                        startActivity(intent);

                    }
                });

        // Switches from the dashboard to the search view by hiding the logo, toolbar and ticket
        // frame and showing the list layout. After 750 ms it adds a left logo and a right search
        // icon to the search bar and narrows the margins to 10.
        Devices.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        logoLayout.setVisibility(View.GONE);
                        toolbar.setVisibility(View.GONE);

                        Track_service_tickets_frame.setVisibility(View.GONE);
                        page_ui_layout.setVisibility(View.VISIBLE);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mFocusEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ecozenlogopng, 0, R.drawable.search, 0);
                            }
                        }, 750);

                        FrameLayout focus_stealer = (FrameLayout)findViewById(R.id.focus_stealer);
                        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)focus_stealer.getLayoutParams();
                        marginParams.setMargins(10, 10, 10, 5);
                        focus_stealer.setLayoutParams(marginParams);

                    }
                });


        // hasFocus is never checked, so both gaining and losing focus switch to the search view,
        // exactly as the Devices click does.
        mFocusEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                logoLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);

                Track_service_tickets_frame.setVisibility(View.GONE);
                page_ui_layout.setVisibility(View.VISIBLE);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFocusEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ecozenlogopng, 0, R.drawable.search, 0);
                    }
                }, 750);

                FrameLayout focus_stealer = (FrameLayout)findViewById(R.id.focus_stealer);
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)focus_stealer.getLayoutParams();
                marginParams.setMargins(10, 10, 10, 5);
                focus_stealer.setLayoutParams(marginParams);

            }
        });


        mFocusEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text

                if (isInternetPresent&&DataIsComeFromTheServerFlag.equalsIgnoreCase("2")) {
                    // The text is trimmed and lowercased with the default locale before it is
                    // passed to filter; for example, " Abc " becomes "abc".
                    String text = mFocusEditText.getText().toString().trim().toLowerCase(Locale.getDefault());
                    Adapter_Notification.filter(text);
                    if (String.valueOf(list_search_information.getAdapter().getCount()).equals("0"))
                    {
                        String Enterd_text= cs+"";
                        if (Enterd_text.toUpperCase().startsWith("EZMCI")&&Enterd_text.length() > 5) {
                        }
                    }

                    // Clearing the box sets the adapter's onkeybordflag back to "1".
                    if (text.equalsIgnoreCase("")) {
                        Adapter_search_information.onkeybordflag = "1";
                    } else if (text.length() > 0) {

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {


            }
        });

        getSysteminformationfromserver();
    }

    /**
     * Only the value "Ticketcounter" triggers a counts reload, and every other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DoThisAfterMqttEvent(MqttEventIntentServiceResult manager) {

        if(manager.getonbackvalue().equalsIgnoreCase("Ticketcounter"))
        {
            getDeviceCount();
        }

    }

    /**
     * The dialog is dismissed only while Dialogshowflag is "0". The handler is cleared so neither
     * loop reposts, and the queue is stopped before the activity goes away.
     */
    @Override
    public void onDestroy() {
        if(Dialogshowflag.equalsIgnoreCase("0")) {
            Dialogshowflag = "1";
            progressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        requestQueue.stop();
        super.onDestroy();
    }


    /*Function is used for Pause*/
    @Override
    protected void onPause() {
        super.onPause();
    }



    // Get the data from the Server using Volley StringRequest
    String Serverdatacallflag= "1";
    /**
     * Set in onCreate and refreshed only by the 5-second loop. It gates filtering in the text
     * watcher.
     */
    Boolean isInternetPresent = false;
    /**
     * "2" means no list is loaded yet or the last load failed, and the 5-second loop retries only
     * in that state. A response sets it to "1", and a parse error or network error sets it back to
     * "2".
     */
    String falgoddatapresentornot= "2";


    /**
     * Posts the vendor and user number and rebuilds the machine list from the reply.
     * Serverdatacallflag is "2" while the request is running and returns to "1" on any response or
     * error, so the retry loop does not start a second load on top of it. The back-button loop
     * does not check that flag.
     */
    private void getSysteminformationfromserver() {

        Serverdatacallflag= "2";
        if(Dialogshowflag.equalsIgnoreCase("0")) {

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading");
            progressDialog.show();
            progressDialog.setCancelable(false);

        }



        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_GET_SYSTEM_INFORMATION_FROM_SERVER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Both flags are set before parsing. The JSON catch below puts
                // falgoddatapresentornot back to "2", so a reply that cannot be parsed is retried
                // like a network error.
                Serverdatacallflag= "1";
                falgoddatapresentornot="1";

                mFocusEditText.getText().clear();


                if(Dialogshowflag.equalsIgnoreCase("0")) {
                    progressDialog.dismiss();
                }




                // The old rows and the local data from datasource.deleteUserdata are cleared
                // first. A reply that fails to parse therefore leaves arrModeSearchInformation
                // empty.
                arrModeSearchInformation.clear();
                datasource.deleteUserdata();
                try{

                    JSONObject jsonObject = new JSONObject(response);

                    String flag= jsonObject.getString("flag");

                    JSONArray DataJsonArray = jsonObject.getJSONArray("Data");




                    // Each element must carry name, mobile, village, block, district, custname,
                    // portal and state. A missing key makes getString throw a JSONException, which
                    // abandons the whole load and sends it to the catch.
                    for (int i = 0; i < DataJsonArray.length(); i++) {
                        JSONObject jsonObjectdata = DataJsonArray.optJSONObject(i);

                        String machine_serial_number= jsonObjectdata.getString("name");
                        String phone_number= jsonObjectdata.getString("mobile");
                        Log.d("responsedata", "da:--" + machine_serial_number);
                        String village= jsonObjectdata.getString("village");
                        String block= jsonObjectdata.getString("block");
                        String district= jsonObjectdata.getString("district");
                        String name_of_the_customer= jsonObjectdata.getString("custname");
                        String portal= jsonObjectdata.getString("portal");
                        String state= jsonObjectdata.getString("state");



                        Model_search_information model_search_information = new Model_search_information();

                        model_search_information.setName_of_the_customer(name_of_the_customer);
                        model_search_information.setMachine_serial_number(machine_serial_number);
                        model_search_information.setPhone_number(phone_number);
                        model_search_information.setVillage(village);
                        model_search_information.setBlock(block);
                        model_search_information.setDistrict(district);
                        model_search_information.setState(state);

                        arrModeSearchInformation.add(model_search_information);
                    }


                    // The rows are parsed first but not shown. With flag "0", the stored status
                    // becomes "Logout" and this screen is replaced by the login screen, so the
                    // next start also goes to login.
                    if (flag.equalsIgnoreCase("0")) {//Not a valid user

                        SharedPreferences sharepreferences = Activity_Search.this
                                .getSharedPreferences(Config.PREF, MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharepreferences.edit();
                        editor.putString("Loginstatus", "Logout");
                        editor.commit();

                        Intent intent = new Intent(Activity_Search.this,
                                Activity_Login.class);
                        startActivity(intent);
                        finish();


                    }
                    else {

                        Log.d("attached", "attached"+arrModeSearchInformation.size());
                        // Each successful load builds a new adapter over the same list. Setting
                        // the flag to "2" only after that ensures the text watcher never calls
                        // filter on a null adapter.
                        Adapter_Notification = new Adapter_search_information(getApplicationContext(), R.layout.row_search_information, arrModeSearchInformation);
                        list_search_information.setAdapter(Adapter_Notification);
                        DataIsComeFromTheServerFlag="2";
                    }



                }
                catch (JSONException e) {

                    e.printStackTrace();

                    Serverdatacallflag= "1";
                    falgoddatapresentornot="2";


                    // Suppressed once the retry loop has set hidepoorinternetconnectionfalg to
                    // "2", so background retries stay silent.
                    if(hidepoorinternetconnectionfalg.equalsIgnoreCase("1")) {
                        Toast.makeText(getApplicationContext(),"Poor internet connection, try again.",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if(Dialogshowflag.equalsIgnoreCase("0")) {
                    progressDialog.dismiss();
                }

                Serverdatacallflag= "1";
                falgoddatapresentornot="2";

                if(hidepoorinternetconnectionfalg.equalsIgnoreCase("1")) {

                    Toast.makeText(getApplicationContext(),"Poor internet connection, try again.",
                            Toast.LENGTH_LONG).show();
                }
            }

        }) {

            /**
             * Passing the request parameters
             * */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("vendor", vendorName);
                params.put("usernumber", mobilenumberShared);

                Log.d("servicefile", "-----"+vendorName+"-----"+mobilenumberShared);

                return params;

            }

        };
        // Every call goes through the screen's one request queue.
        requestQueue.add(strReq);
        // 0 means no retry
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));




    }



    /* This function is used to check the Back_Button flag every 100 ms and reload the data when it is set*/
    private void doTheAutoRefresh1() {
        // Reposts itself every 100 ms until onDestroy clears the handler.
        handler.postDelayed(new Runnable() {
            // A non-zero Back_Button triggers one reload without a dialog and clears the search
            // box. The flag is then reset to 0 so the next tick does nothing, and the runnable
            // reposts itself on the shared handler.
            public void run() {

                if(Back_Button != 0) {
                    Dialogshowflag="1";
                    getSysteminformationfromserver();
                    mFocusEditText.getText().clear();
                    Back_Button = 0;
                }
                doTheAutoRefresh1();

            }
        }, 100);
    }



    /*Its automatically retries loading the data every 5 seconds until it succeeds */
    private void doTheAutoRefresh() {
        // Every 5 s, while falgoddatapresentornot is "2", the runnable re-checks connectivity. If
        // the device is online and no load is running, it retries silently. For example, an
        // offline start fails with "2", and the first tick after the connection returns loads the
        // list and sets "1"; later ticks then do nothing but repost.
        handler.postDelayed(new Runnable() {
            public void run() {

                if (falgoddatapresentornot.equalsIgnoreCase("2")) {
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();

                    if (isInternetPresent) {
                    if(Serverdatacallflag.equalsIgnoreCase("1")) {

                        hidepoorinternetconnectionfalg = "2";
                        getSysteminformationfromserver();


                    }}
                }
                doTheAutoRefresh();

            }
        }, 5000);
    }


    /**
     * Posts only the vendor and writes totaltickets and totalnumber into the dashboard TextViews.
     * It is called only from onCreate and the "Ticketcounter" event, so a failed request is not
     * repeated until one of those runs again.
     */
    private void getDeviceCount() {


        StringRequest strReq = new StringRequest(
                Request.Method.POST,
                URL_GET_DEVICE_COUNT, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    String totaltickets = jsonObject.getString("totaltickets");
                    String totalnumber = jsonObject.getString("totalnumber");


                    // The views are looked up on each response.
                    TextView TicketsValuetextview = (TextView)findViewById(R.id.TicketsValue);
                    TextView DevicesValuetextview = (TextView)findViewById(R.id.DevicesValue);
                    TicketsValuetextview.setText(totaltickets);
                    DevicesValuetextview.setText(totalnumber);

                } catch (Throwable t) {

                    Toast.makeText(getApplicationContext(),"poor internet connection, try again.",
                            Toast.LENGTH_LONG).show();

                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Poor internet connection, try again.",
                        Toast.LENGTH_LONG).show();

            }

        }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("vendor", vendorName);


                return params;

            }

        };

        //Adding request to request queque
        requestQueue.add(strReq);
        // The timeout is 40 s with zero retries, so one slow or failed attempt just leaves the old
        // counts in place.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


    }

    @Override
    public void onBackPressed() {



        // From the dashboard, back closes the screen. From the search view, back restores the
        // dashboard instead, undoing the Devices click by keeping only the right search icon and
        // resetting the margins to 50.
        if(Track_service_tickets_frame.getVisibility() == View.VISIBLE){

            finish();

        }else {
            Track_service_tickets_frame.setVisibility(View.VISIBLE);
            page_ui_layout.setVisibility(View.GONE);
            logoLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            mFocusEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search, 0);



            FrameLayout focus_stealer = (FrameLayout)findViewById(R.id.focus_stealer);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)focus_stealer.getLayoutParams();
            marginParams.setMargins(50, 5, 50, 5);
            focus_stealer.setLayoutParams(marginParams);
        }
    }

}
