/*
 * Shows one machine's dashboard: customer details, a status panel, and a line chart of frequency
 * and power for a chosen day, with a month calendar for picking that day. onCreate restores the
 * machine serial, customer fields and last chosen date from shared preferences and wires the
 * views. It then queues Volley POST requests whose responses fill the status panel and the chart
 * on the main thread. Picking a machine in the search bar or a day in the calendar writes the
 * choice back to preferences and requests the chart again. A string flag tracks whether the
 * calendar or the chart is visible. A version comparison in preferences decides whether the state,
 * district and block tables are reloaded into the local store.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import solvevex.app.dell.serviceapp.Activity.Adapter.Adapter_search_information;
import solvevex.app.dell.serviceapp.Activity.Adapter.CalendarAdapter;
import solvevex.app.dell.serviceapp.Activity.Domain.CalendarCollection;
import solvevex.app.dell.serviceapp.Activity.Domain.Config;
import solvevex.app.dell.serviceapp.Activity.Domain.ConnectionDetector;
import solvevex.app.dell.serviceapp.Activity.Domain.CustomMarkerView;
import solvevex.app.dell.serviceapp.Activity.Domain.SecurityClass;
import solvevex.app.dell.serviceapp.Activity.Domain.Utilities;
import solvevex.app.dell.serviceapp.Activity.Model.Model_search_machin_name;
import solvevex.app.dell.serviceapp.Activity.Model.block;
import solvevex.app.dell.serviceapp.Activity.Model.district;
import solvevex.app.dell.serviceapp.Activity.Model.state;
import solvevex.app.dell.serviceapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields declared at the end of the class. Only the chart entry
 * lists and the emoji filter are static, so Get_specific_ArrayList_item can read the latest chart
 * data without an instance.
 */
public class Activity_Dashboard extends AppCompatActivity {

    /**
     * Order matters here. The request queue and views must exist before any listener fires or any
     * request is queued. The serial must be read from preferences before getSystemStatusinfo and
     * getGraphpointinformationfromserver, which send it as the table name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Local store for the state, district and block tables. It is opened again below with the
        // application context, and that second instance is the one the response handlers use.
        datasource = new SecurityClass(this);
        datasource.open();
        requestQueue = Volley.newRequestQueue(this);
        arrModeDistrict = new ArrayList<>();
        arrModeBlock = new ArrayList<>();
        arrModeState = new ArrayList<>();
        // Every value read here falls back to an empty string, so Setuserinformation never gets
        // null from these reads and shows its placeholder texts for missing values.
        SharedPreferences prefs = getSharedPreferences(Config.PREF, MODE_PRIVATE);
        ChangedDataforrotation = prefs.getString("ChangedDataforrotation", "");
        Machine_serial_number = prefs.getString("Machine_serial_number", "");
        String Username = prefs.getString("Name_of_the_customer", "");
        String address = prefs.getString("village", "");
        String Mobilenumber = prefs.getString("Phone_number", "");
        String block = prefs.getString("block", "");
        String district = prefs.getString("district", "");
        String State = prefs.getString("State", "");


        // A date chosen earlier in the calendar is kept under ChangedDataforrotation, so a
        // recreated screen requests the same day's chart again. The key is cleared on back, on a
        // new machine pick and before editing.
        Server_Send__date = ChangedDataforrotation;
        Log.d("ChangedDataforrotation", ChangedDataforrotation + "----" + Machine_serial_number);
        //------------Here is the code for auto rotatin---------------------
        Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // These fields refer to the search adapter's shared lists rather than copies. The lists
        // run in parallel, so one index gives one machine's serial, customer name, phone, village,
        // block and district.
        myList = Adapter_search_information.SerialnumberList;
        UsernameList = Adapter_search_information.UsernameList;
        MobilenumberList = Adapter_search_information.MobilenumberList;
        addressList = Adapter_search_information.addressList;
        blockList = Adapter_search_information.blockList;
        districtList = Adapter_search_information.districtList;
        Log.d("Serverdataselected", "map" + Server_Send__date);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // The connection state is sampled once here; nothing later in this class refreshes it.
        cd = new ConnectionDetector(getApplicationContext());
        //Here is call for the check the internet data
        isInternetPresent = cd.isConnectingToInternet();
        lineChart = (LineChart) findViewById(R.id.chart);
        dateid = (TextView) findViewById(R.id.dateid);
        calenderid = (LinearLayout) findViewById(R.id.calenderid);
        editbtnid = (ImageView) findViewById(R.id.editbtnid);
        Raise_service_ticket_id = (TextView) findViewById(R.id.Raise_service_ticket_id);
        Stateid = (TextView) findViewById(R.id.Stateid);
        Frequencyid = (TextView) findViewById(R.id.Frequencyid);
        Powerid = (TextView) findViewById(R.id.Powerid);
        datasource = new SecurityClass(getApplicationContext());
        datasource.open();
        Searchid = (AutoCompleteTextView) findViewById(R.id.search_bar);
        Usernameid = (TextView) findViewById(R.id.Usernameid);
        UserMobilenumberid = (TextView) findViewById(R.id.UserMobilenumberid);
        // Blocks emoji and other characters outside the basic plane from entering the serial
        // search; see EMOJI_FILTER.
        Searchid.setFilters(new InputFilter[]{EMOJI_FILTER});
        callbuttonid = (ImageView) findViewById(R.id.callbuttonid);
        Useraddressid = (TextView) findViewById(R.id.Useraddressid);
        Systeminfoid = (TextView) findViewById(R.id.Systeminfoid);

        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        // The placeholder text set by Setuserinformation marks a missing number, and in that case
        // the tap does nothing. When the dialer opens, the calendar is also closed and the chart
        // shown again.
        callbuttonid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserMobilenumberid.getText().toString().equalsIgnoreCase("Contact Unavailable")) {

                } else {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + UserMobilenumberid.getText().toString().trim()));
                    startActivity(callIntent);
                    SetVisiblity  = "0";
                    calenderid.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);

                }

            }
        });
        // A suggestion was picked, so its text is the serial, and its index in myList selects the
        // matching customer fields from the parallel lists. The suggestion adapter is built over
        // myList, so the picked text is normally found; an index of -1 would make the list lookups
        // throw.
        Searchid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Machine_serial_number = Searchid.getText().toString().trim();
                Systeminfo = "5 hp 70 m,Submersible";
                Log.d("MachineNameString", "-----" + Machine_serial_number);

                int indexOFMacineame = myList.indexOf(Machine_serial_number);
                Utilities.hideSoftKeyboard(Activity_Dashboard.this);
                SharedPreferences prefs = getSharedPreferences(Config.PREF, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The previous machine's date is cleared in prefs and in memory, so the graph
                // for the new machine is requested without it.
                editor.putString("ChangedDataforrotation", "");
                editor.putString("Machine_serial_number", Machine_serial_number);
                editor.putString("Name_of_the_customer", UsernameList.get(indexOFMacineame));
                editor.putString("Phone_number", MobilenumberList.get(indexOFMacineame));
                editor.putString("village", addressList.get(indexOFMacineame));
                editor.putString("block", blockList.get(indexOFMacineame));
                editor.putString("district", districtList.get(indexOFMacineame));
                editor.putString("Systeminfo", Systeminfo);
                // commit writes synchronously, so a screen recreated right after this already sees
                // the new machine and its customer fields.
                editor.commit();
                Server_Send__date = "";
                SetVisiblity  = "0";
                calenderid.setVisibility(View.GONE);
                lineChart.setVisibility(View.VISIBLE);

                // Updates the customer panel and the *_Glob fields that the ticket and edit
                // buttons pass on.
                Setuserinformation(UsernameList.get(indexOFMacineame), MobilenumberList.get(indexOFMacineame), addressList.get(indexOFMacineame), blockList.get(indexOFMacineame), districtList.get(indexOFMacineame), Systeminfo);
                //Here they are call for gettheinformation graph pointL
                getGraphpointinformationfromserver();


            }
        });
        // Hands the current machine and customer fields to the ticket screen through preferences,
        // under separate _DashBord keys and machineName. This screen is not finished, so it stays
        // on the back stack.
        Raise_service_ticket_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("MachineNameString", "-----" + Machine_serial_number);
                SharedPreferences prefs = getSharedPreferences(Config.PREF, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("machineName", Machine_serial_number);
                editor.putString("Username_DashBord", Username_Glob);
                editor.putString("Mobilenumber_DashBord", Mobilenumber_Glob);
                editor.putString("address_DashBord", address_Glob);
                editor.putString("block_DashBord", block_Glob);
                editor.putString("district_DashBord", district_Glob);
                editor.commit();
                SetVisiblity  = "0";
                calenderid.setVisibility(View.GONE);
                lineChart.setVisibility(View.VISIBLE);
                Activity_Dashboard.this.startActivity(new Intent(Activity_Dashboard.this, Activity_Specific_System.class));

            }
        });
        // Opens the profile editor for the current machine and finishes this screen. Before that,
        // the chosen date is cleared, and block and district are saved to preferences alongside
        // the extras. State is the value read from preferences in onCreate, not anything edited
        // since.
        editbtnid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("fristpagelastbug", block_Glob + "----" + district_Glob);
                SharedPreferences prefs = getSharedPreferences(Config.PREF, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("ChangedDataforrotation", "");
                editor.putString("block", block_Glob);
                editor.putString("district", district_Glob);
                editor.commit();
                Intent intent = new Intent(Activity_Dashboard.this, Activity_Edit_Profile.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Machine_serial_number", Machine_serial_number);
                intent.putExtra("Name_of_the_customer", Username_Glob);
                intent.putExtra("village", address_Glob);
                intent.putExtra("block", block_Glob);
                intent.putExtra("district", district_Glob);
                intent.putExtra("Phone_number", Mobilenumber_Glob);
                intent.putExtra("State", State);
                Activity_Dashboard.this.startActivity(intent);
                finish();
            }
        });
        Usernameid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UserMobilenumberid.getText().toString().equalsIgnoreCase("Contact Unavailable")) {

                } else {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + UserMobilenumberid.getText().toString().trim()));
                    startActivity(callIntent);
                    SetVisiblity  = "0";
                    calenderid.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);

                }

            }
        });
        UserMobilenumberid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserMobilenumberid.getText().toString().equalsIgnoreCase("Contact Unavailable")) {

                } else {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + UserMobilenumberid.getText().toString().trim()));
                    startActivity(callIntent);
                    SetVisiblity  = "0";
                    calenderid.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);

                }

            }
        });
        // Touching the search bar closes the calendar. Returning false lets the view still handle
        // the touch, so focus and typing work as usual.
        Searchid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                SetVisiblity  = "0";
                calenderid.setVisibility(View.GONE);
                lineChart.setVisibility(View.VISIBLE);
                return false;
            }
        });

        Searchid.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                Searchid.getText().toString().toLowerCase(Locale.getDefault()).equalsIgnoreCase("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The task binds the serial suggestions on the main thread once it finishes; see
        // asyncgettheSystemName.
        new asyncgettheSystemName().execute();
        getSupportActionBar().hide();
        // cal_month is the month the calendar shows, and the previous and next buttons move it.
        // cal_month_copy keeps the month at creation and is the fixed reference both buttons
        // measure against.
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month_copy = (GregorianCalendar) cal_month.clone();
        // The adapter is handed the cal_month object itself. After the month fields change,
        // refreshCalendar asks the adapter to rebuild its days.
        cal_adapter = new CalendarAdapter(Activity_Dashboard.this, cal_month, CalendarCollection.date_collection_arr);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        previous = (ImageButton) findViewById(R.id.ib_prev);
        next = (ImageButton) findViewById(R.id.Ib_next);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both calendars are formatted and parsed back to Dates, then the month gap is
                // counted as the year difference times twelve plus the month difference. With the
                // shown month at index 10 of one year and the creation month at index 2 of the
                // next, the gap is 12 + 2 - 10 = 4, so one more step back is allowed.
                String startDate1 = DateFormat.format("MM/dd/yyyy HH:mm", cal_month).toString();

                String endDate1 = DateFormat.format("MM/dd/yyyy HH:mm", cal_month_copy).toString();
                Log.d("slectedmonthprv", "Startyear" + startDate1 + "---Endyear" + endDate1);
                SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                Date d1 = null;
                Date d2 = null;

                try {
                    d1 = myFormat.parse(startDate1);
                    d2 = myFormat.parse(endDate1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                final Calendar FirstDate = new GregorianCalendar();
                FirstDate.setTime(d1);
                final Calendar SecondDate = new GregorianCalendar();
                SecondDate.setTime(d2);
                // The gap is measured before stepping, so the calendar can reach the month five
                // behind. At a gap of exactly 5 the press hides the button instead of moving.
                int monthsDiff = (SecondDate.get(Calendar.YEAR) - FirstDate.get(Calendar.YEAR)) * 12 + SecondDate.get(Calendar.MONTH) - FirstDate.get(Calendar.MONTH);
                Log.d("slectedmonthprv", "---Monthdiff" + monthsDiff);
                // Only allow going back up to five months from the current one
                if (monthsDiff < 5) {
                    next.setVisibility(View.VISIBLE);
                    setPreviousMonth();
                    refreshCalendar();

                    Log.d("Datafilemonth", "in the frist");
                } else {

                    // previous stays hidden until a next press shows it again.
                    previous.setVisibility(View.INVISIBLE);
                    Log.d("Datafilemonth", "in the it will change");
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // MM always has two digits, so the combined month and year numbers are equal only
                // when both parts match. Parsing drops the leading zero of months below ten, which
                // does not affect the equality test.
                int shownMonth = Integer.parseInt(android.text.format.DateFormat.format("MMyyyy", cal_month).toString());

                int currentMonth = Integer.parseInt(android.text.format.DateFormat.format("MMyyyy", cal_month_copy).toString());
                Log.d("slectedmonthnext", "---" + shownMonth + "--" + currentMonth);
                // At the creation month the button hides instead of stepping, so the calendar
                // never moves past the month it opened on.
                if (shownMonth == currentMonth) {
                    next.setVisibility(View.INVISIBLE);
                } else {
                    // A step forward always leaves room to go back, so previous is shown again.
                    previous.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                    setNextMonth();
                    refreshCalendar();
                }
            }
        });
        GridView gridview = (GridView) findViewById(R.id.gv_calendar);
        gridview.setAdapter(cal_adapter);

        // The clicked cell's date string comes from the adapter's static day_string at the same
        // position. Cells from the neighbouring months are recognised by day number and position
        // alone: a day above 10 in the first eight cells, or below 7 after cell 28. For example,
        // day 30 at position 2 is skipped, while day 5 at position 9 is accepted.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((CalendarAdapter) parent.getAdapter()).setSelected(v, position);
                String selectedGridDate = CalendarAdapter.day_string
                        .get(position);
                // The third dash-separated part is the day. Leading zeros are stripped before
                // parsing, so "05" reads as 5.
                String numberonly = selectedGridDate.split("-")[2];
                int dayOfMonth = Integer.parseInt(numberonly.replaceFirst("^0*", ""));
                // Ignore cells that belong to the previous or next month
                if (!(dayOfMonth > 10 && position < 8) && !(dayOfMonth < 7 && position > 28)) {
                    ((CalendarAdapter) parent.getAdapter()).setSelected(v, position);
                    String selectedGridDate1 = CalendarAdapter.day_string
                            .get(position);
                    ((CalendarAdapter) parent.getAdapter()).getPositionList(selectedGridDate1, Activity_Dashboard.this);
                    calenderid.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);
                    SetVisiblity  = "0";
                    // A valid day becomes the chart date. It is saved in preferences for
                    // recreation, and the chart is requested again and brought back into view.
                    Server_Send__date = selectedGridDate1;
                    SharedPreferences prefs = getSharedPreferences(Config.PREF, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("ChangedDataforrotation", Server_Send__date);
                    editor.commit();
                    Log.d("Serverdataselected", "map" + Server_Send__date);
                    getGraphpointinformationfromserver();
                }

            }
        });
        // Fills the initial customer panel from the preference values read above.
        // Setuserinformation also copies them into the *_Glob fields that the ticket and edit
        // buttons use.
        Setuserinformation(Username, Mobilenumber, address, block, district, "5 hp 70 m, Submersible");
        Log.d("MachineNameString","-----"+Machine_serial_number);

        // These two version codes decide below whether the location tables need reloading. Both
        // default to empty, so they match until a version is stored.
        SharedPreferences prefs2 = getSharedPreferences(Config.PREF, MODE_PRIVATE);
        VershionCode  = prefs2.getString("VershionCode","");
        VershionCodenew  = prefs2.getString("VershionCodenew","");
        // This is the same view as Searchid. Filling it with the serial shows which machine is
        // loaded, and the cursor is placed after the text.
        EditText epeEditText=(EditText)findViewById(R.id.search_bar);
        epeEditText.setText(Machine_serial_number);
        epeEditText.setSelection(epeEditText.getText().length());
        lineChart.setVisibility(View.VISIBLE);
        // Toggles between chart and calendar using SetVisiblity. In both directions it hides the
        // soft keyboard when an input is accepting text.
        dateid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("SampleUser","-----"+SetVisiblity);
                if(SetVisiblity.equalsIgnoreCase("0")){
                    lineChart.setVisibility(View.GONE);
                    calenderid.setVisibility(View.VISIBLE);
                    SetVisiblity  = "1";
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (manager.isAcceptingText()) {
                        Utilities.hideSoftKeyboard(Activity_Dashboard.this);
                    }
                }else {
                    calenderid.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);
                    SetVisiblity  = "0";

                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (manager.isAcceptingText()) {
                        Utilities.hideSoftKeyboard(Activity_Dashboard.this);
                    }
                }
            }
        });

        // Both requests send Machine_serial_number as the table name, so the serial restored above
        // must already be set.
        getSystemStatusinfo();
        getGraphpointinformationfromserver();
        // The location tables are reloaded only when the stored server version differs from the
        // version recorded after the last block load. gettheBlockFromServer writes that record,
        // which makes the codes equal again.
        if(!VershionCode.equalsIgnoreCase(VershionCodenew)) {
            Log.d("Callthedata","funcation call");
            gettheStateFromServer();
            gettheDistrictFromServer();
            gettheBlockFromServer();
        }

        // These lists are created after the graph request is queued above, but Volley delivers
        // responses on the main thread, which is busy until onCreate returns. The lists therefore
        // exist before onResponse clears and fills them.
        entries = new ArrayList<>();
        entries1 = new ArrayList<>();

        labels = new ArrayList<String>();


    }

    /**
     * Requests the chart points for Machine_serial_number on Server_Send__date and redraws
     * lineChart in the response. Until the response arrives, only the date label changes.
     */
    private void getGraphpointinformationfromserver() {
        // The date arrives as three dash-separated parts and is shown reversed, so "a-b-c" becomes
        // "c-b-a". The request below still sends the unreversed value. Without a dash, the label
        // keeps its old text.
        String dateLabel = "" + Server_Send__date;
        if (dateLabel.contains("-")) {
            String[] parts = dateLabel.split("-");
            String part1 = parts[0];
            String part2 = parts[1];
            String part3 = parts[2];
            dateLabel = part3 + "-" + part2 + "-" + part1;
            SpannableString content = new SpannableString(dateLabel);
            content.setSpan(new UnderlineSpan(), 0, dateLabel.length(), 0);
            dateid.setText(content);
        }
        // Volley calls getParams when the request is sent. It therefore reads the serial and date
        // as they are at that moment, not as they were when this method ran.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_SYSTEM_Graph_INFORMATION_FROM_SERVER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The entry and label lists are static and shared with
                        // Get_specific_ArrayList_item, so the previous chart's points are dropped
                        // before the new ones are added.
                        entries.clear();
                        entries1.clear();
                        labels.clear();
                        try {


                            JSONObject obj = new JSONObject(response);

                            // The four arrays are read as parallel columns indexed together. The
                            // frequency array sets the row count; a shorter power, date or time
                            // array makes getString throw JSONException, which ends in the toast
                            // below.
                            JSONArray arrfreq = obj.getJSONArray("frequency");
                            JSONArray arrpower = obj.getJSONArray("power");
                            JSONArray arrdate = obj.getJSONArray("date");
                            JSONArray arrtime = obj.getJSONArray("time");

                            for (int p = 0; p < arrfreq.length(); p++) {
                                String freq = arrfreq.getString(p);
                                String power = arrpower.getString(p);
                                String date = arrdate.getString(p);
                                String time = arrtime.getString(p);
                                // Each point's x index is its row number p, which is also the
                                // position of its time label, so label p sits under both points p.
                                entries.add(new Entry(Float.parseFloat(freq), p));
                                entries1.add(new Entry(Float.parseFloat(power), p));
                                labels.add(time);
                                // Only the last row's date is shown, and it replaces the label set
                                // from Server_Send__date above. With no rows, the label keeps its
                                // previous text.
                                if (p == arrfreq.length() - 1) {
                                    SpannableString content = new SpannableString(date);
                                    content.setSpan(new UnderlineSpan(), 0, date.length(), 0);
                                    dateid.setText(content);


                                }
                            }
                            // The marker view is rebuilt on each response and attached to the
                            // chart below.
                            mv = new CustomMarkerView(getApplicationContext(), R.layout.layoutin);

                            ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
                            LineDataSet firstDataSet = new LineDataSet(entries, "Frequency");
                            firstDataSet.setColor(Color.parseColor("#0288D1"));
                            firstDataSet.setDrawCircles(false);
                            firstDataSet.setDrawHighlightIndicators(true);
                            firstDataSet.setDrawValues(false);
                            lineDataSets.add(firstDataSet);

                            // Both series are drawn without circles or value labels and in
                            // separate colours. Highlight lines stay on, so a touched point is
                            // marked on the line.
                            LineDataSet secondDataSet = new LineDataSet(entries1, "Power");
                            secondDataSet.setColor(Color.parseColor("#FF5722"));
                            secondDataSet.setDrawCircles(false);
                            secondDataSet.setHighLightColor(Color.rgb(190, 190, 190));
                            secondDataSet.setDrawValues(false);
                            secondDataSet.setDrawHighlightIndicators(true);
                            lineDataSets.add(secondDataSet);

                            // Each series is bound to its own side, so frequency and power get
                            // independent vertical ranges even though both axes are disabled
                            // below.
                            firstDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                            secondDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                            Legend l = lineChart.getLegend();
                            l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
                            // LineData pairs the time labels with both series. The label list and
                            // each entry list have one item per row, so their lengths match.
                            LineData d = new LineData(labels, lineDataSets);
                            lineChart.setData(d);
                            lineChart.animateY(1000);
                            lineChart.setNoDataText("No data available");
                            lineChart.setDrawGridBackground(false);
                            lineChart.setDescription(" ");

                            lineChart.setDoubleTapToZoomEnabled(false);
                            // The right offset is set again to 35 below; the later call is the
                            // value in effect when the chart draws.
                            lineChart.setExtraRightOffset(15);
                            // fitScreen resets any zoom left from the previous chart, so a new day
                            // opens fully zoomed out. It runs again at the end, after the offsets
                            // change.
                            lineChart.fitScreen();
                            lineChart.setMarkerView(mv);
                            // Horizontal zoom is capped at 55 times the fitted width.
                            lineChart.getViewPortHandler().setMaximumScaleX(55f);

                            XAxis xAxis = lineChart.getXAxis();
                            xAxis.setDrawGridLines(false);
                            xAxis.setEnabled(true);
                            xAxis.setTextSize(10);
                            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                            xAxis.setSpaceBetweenLabels(4);
                            xAxis.setAvoidFirstLastClipping(true);
                            xAxis.setDrawAxisLine(false);

                            lineChart.getAxisRight().setEnabled(false);
                            lineChart.getAxisLeft().setEnabled(false);
                            lineChart.setExtraRightOffset(35);
                            lineChart.setExtraLeftOffset(15);
                            lineChart.fitScreen();

                        } catch (JSONException e) {

                            // Malformed JSON or a missing key ends parsing here. Points added
                            // before the failure stay in the lists, but the chart is not redrawn
                            // with them.
                            e.printStackTrace();

                            Toast.makeText(getApplicationContext(), "Poor internet connection, try again.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached on an error status, or once the retry policy below has used up
                        // its attempts.
                        Toast.makeText(getApplicationContext(), "Poor internet connection, try again.",
                                Toast.LENGTH_LONG).show();
                    }
                }) {
            // The serial is the server table name. The date may be empty right after a new machine
            // is picked.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("tablename", Machine_serial_number);
                params.put("date", Server_Send__date);


                return params;
            }
        };
        // Each attempt waits 20000 ms, and Volley retries up to 2 more times, growing the timeout
        // by the default backoff multiplier each time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Steps cal_month forward one month. In December, Calendar.MONTH equals its actual maximum of
     * 11, so the year is incremented and the month set to index 0 with day 1. Otherwise only the
     * month field changes and the day of month is kept.
     */
    protected void setNextMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1),
                    cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.MONTH,
                    cal_month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    /**
     * Steps cal_month back one month. At month index 0 the year is decremented and the month set
     * to 11 with day 1; otherwise only the month field drops by one.
     */
    protected void setPreviousMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1),
                    cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.MONTH,
                    cal_month.get(GregorianCalendar.MONTH) - 1);
        }

    }

    /**
     * Call this after changing cal_month. The adapter rebuilds its day cells, the grid redraws,
     * and the heading shows the new month name and year.
     */
    public void refreshCalendar() {

        cal_adapter.refreshDays();
        cal_adapter.notifyDataSetChanged();
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));

    }

    /**
     * Stopping the queue ends request dispatch for this screen, so queued chart, status or
     * location requests are not sent once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Back first closes an open calendar. Only with the chart showing does it leave the screen. It
     * also sets Activity_Search's static Back_Button to 1 and clears the stored date, so the next
     * dashboard starts without it.
     */
    @Override
    public void onBackPressed() {
        if(SetVisiblity.equalsIgnoreCase("0")) {
            super.onBackPressed();
            Activity_Search.Back_Button = 1;
            SharedPreferences prefs = getSharedPreferences(Config.PREF, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("ChangedDataforrotation", "");
            editor.commit();
            finish();
        }else{
            SetVisiblity  = "0";
            calenderid.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Copies the values into the *_Glob fields and fills the customer panel, using grey
     * placeholders for empty values. Each argument is tested with equalsIgnoreCase, so none may be
     * null.
     */
    public void Setuserinformation(String Username, String Mobilenumber, String address, String block, String district, String Systeminfo) {
        Username_Glob = Username;
        Mobilenumber_Glob = Mobilenumber;
        address_Glob = address;
        block_Glob = block;
        district_Glob = district;
        if (Username.equalsIgnoreCase("")) {
            Usernameid.setText("Name Unknown");
            Usernameid.setTextColor(Color.parseColor("#757575"));
        } else {
            Usernameid.setTextColor(Color.parseColor("#000000"));
            Usernameid.setText(Username);
        }
        // The "Contact Unavailable" placeholder is the text the dial listeners compare against.
        // The call button is hidden while it shows.
        if (Mobilenumber.equalsIgnoreCase("")) {
            UserMobilenumberid.setText("Contact Unavailable");
            UserMobilenumberid.setTextColor(Color.parseColor("#757575"));
            callbuttonid.setVisibility(View.INVISIBLE);
        } else {
            UserMobilenumberid.setTextColor(Color.parseColor("#444444"));
            UserMobilenumberid.setText(Mobilenumber);
            callbuttonid.setVisibility(View.VISIBLE);
        }
        // The placeholder shows only when all three parts are empty. Otherwise the parts are
        // joined with commas even if some are empty, so an empty block gives "a, , c".
        if (address.equalsIgnoreCase("") && block.equalsIgnoreCase("") && district.equalsIgnoreCase("")) {
            Useraddressid.setText("Address Unknown");
            Useraddressid.setTextColor(Color.parseColor("#757575"));
        } else {
            Useraddressid.setTextColor(Color.parseColor("#444444"));
            Useraddressid.setTextColor(Color.parseColor("#757575"));
            Useraddressid.setText(address + ", " + block + ", " + district);
        }


    }

    /**
     * Requests the latest status for Machine_serial_number and fills the system, frequency, power
     * and state texts. An empty data array makes getJSONObject(0) throw JSONException; the toast
     * then shows and the texts stay unchanged.
     */
    private void getSystemStatusinfo() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_SYSTEM_STATUS_INFORMATION_FROM_SERVER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //Creating a json array from the json string
                            JSONObject jsonobject = new JSONObject(response);
                            JSONArray jsonarray = jsonobject.getJSONArray("data");
                            JSONObject json;
                            // Only the first record is used
                            for (int i = 0; i < 1; i++) {
                                json = jsonarray.getJSONObject(i);

                                String state_db_col = json.getString("state");
                                String frequency_db_col = json.getString("frequency");
                                String power_db_col = json.getString("power");
                                String system_capacity_db_col = json.getString("system_capacity");
                                String head_db_col = json.getString("head");
                                String pumptype_db_col = json.getString("pumptype");
                                // Capacity, head and pump type are joined with spaces, and the
                                // result is kept in Systeminfo as well as shown.
                                Systeminfo = system_capacity_db_col + " " + head_db_col + " " + pumptype_db_col;
                                Systeminfoid.setText(Systeminfo);
                                // Empty readings show NA. Otherwise the Hz and kW units are
                                // appended to the server's text as it stands.
                                if (frequency_db_col.equalsIgnoreCase("")) {
                                    Frequencyid.setText("NA");
                                } else {
                                    Frequencyid.setText(frequency_db_col + " Hz");
                                }
                                if (power_db_col.equalsIgnoreCase("")) {
                                    Powerid.setText("NA");
                                } else {
                                    Powerid.setText(power_db_col + " kW");
                                }
                                Stateid.setText(state_db_col);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "poor internet connection, try again.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "poor internet connection, try again.",
                                Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("tablename", Machine_serial_number);


                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    //Her is the function for get the powerfrequesneu
    private static final String URL_GET_SYSTEM_Graph_INFORMATION_FROM_SERVER = Config.Centralized_Server_PHPHHtp + "ecodata.php";
    //Th link is created for the will the datbase information
    private static final String URL_GET_SYSTEM_STATUS_INFORMATION_FROM_SERVER = Config.Centralized_Server_PHPHHtp + "ecostaticdata.php";
    /**
     * Frequency points of the current chart, one per row. They are static so
     * Get_specific_ArrayList_item can read them; entries1 below holds the matching power points.
     */
    static ArrayList<Entry> entries;
    static ArrayList<Entry> entries1;
    /**
     * Builds the two-line text for point Position, with power from entries1 and frequency from
     * entries, each padded with spaces. Position must be a valid index in both lists. That holds
     * for any x index of the current chart, since both lists are filled row by row.
     */
    public static String Get_specific_ArrayList_item(int Position) {
        return "    " +  entries1.get(Position).getVal() + " kW" + "    \n    " + entries.get(Position).getVal() + " Hz" +"    ";
    }
    /**
     * Screen size in pixels, as reported by the default display at creation.
     */
    public int screenWidth, screenHeight;
    ArrayList<Model_search_machin_name> searcharray;
    LineChart lineChart;
        LinearLayout calenderid;
    CustomMarkerView mv;
    ConnectionDetector cd;
    /**
     * Serial of the loaded machine. It is sent as the table name in every chart and status request
     * and passed to the ticket and edit screens.
     */
    String Machine_serial_number;
    String Systeminfo;
    String datafile;
    ArrayList<String> labels;

    ArrayList<String> myList;
    ArrayList<String> UsernameList;
    ArrayList<String> MobilenumberList;
    ArrayList<String>  addressList;
    ArrayList<String> blockList;
    ArrayList<String>  districtList;
    ArrayAdapter adaptersetlist;
    ArrayList<state> arrModeState;
    ArrayList<block> arrModeBlock;
    ArrayList<district> arrModeDistrict;
    ArrayList<String> mylist = new ArrayList<String>();
    /**
     * Customer values last passed to Setuserinformation. The ticket and edit buttons read these
     * instead of the views, so placeholder texts are never passed on.
     */
    String Username_Glob = "";
    String Mobilenumber_Glob = "";
    String address_Glob = "";
    String block_Glob = "";
    String district_Glob = "";
    /**
     * Date sent with each chart request. It is empty after a new machine pick or when no date was
     * stored.
     */
    String Server_Send__date = "";
    AutoCompleteTextView Searchid;
    TextView Usernameid, UserMobilenumberid, Useraddressid, Systeminfoid;
    TextView dateid;

       ImageView callbuttonid;
    Date date11;
    ImageButton next, previous;
    TextView Raise_service_ticket_id, Stateid, Frequencyid, Powerid;
    // here is the information under the variable will the EDITbutton
    ImageView editbtnid;
    /**
     * Rejects the whole inserted text when any of its chars is a surrogate, one of the UTF-16
     * halves that encode characters outside the basic plane, such as most emoji. Returning an
     * empty string drops the insertion, and returning null accepts it unchanged. Typing "ab"
     * passes, while pasting a letter followed by an emoji inserts nothing.
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                if (Character.getType(source.charAt(index)) == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };

    SecurityClass datasource;
    /**
     * One queue carries every request of this screen and is stopped in onDestroy.
     */
    RequestQueue requestQueue;

    //Here is the call for the checking the internet avaialable or not
    Boolean isInternetPresent = false;
    private static final String URL_GET_Block_FROM_SERVER = Config.Centralized_Server_PHPHHtp + "districtblock.php";
    //here is the call for the getting the district all information from server
    private static final String URL_GET_DiSTRICT_FROM_SERVER = Config.Centralized_Server_PHPHHtp + "districtlist.php";
         public GregorianCalendar cal_month, cal_month_copy;
        private CalendarAdapter cal_adapter;
        private TextView tv_month;

        /**
         * Tracks which view is up: "0" for the chart, "1" for the calendar. dateid toggles it, and
         * most other actions reset it to "0".
         */
        String SetVisiblity  = "0";
       /**
        * Day restored from preferences at creation; it only seeds Server_Send__date.
        */
       String ChangedDataforrotation = "";

    //Here is the code get hand the all information under the stete
    private static final String URL_GET_state_FROM_SERVER = Config.Centralized_Server_PHPHHtp + "state.php";
    String VershionString;
    /**
     * VershionCode is the server version last stored by gettheVershionFromServer. VershionCodenew
     * is the version for which the block table was last loaded.
     */
    String VershionCode = "";
    String VershionCodenew = "";

    private static final String URL_GET_DISTRICT_AND_BLOCK_VERSHION_FROM_SERVER = Config.Centralized_Server_PHPHHtp + "version.php";


    /**
     * Does no background work. onPostExecute runs on the main thread after onCreate returns and
     * binds an ArrayAdapter over myList, the shared serial list, to the search bar.
     */
    class asyncgettheSystemName extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            adaptersetlist = new ArrayAdapter(Activity_Dashboard.this, android.R.layout.simple_list_item_1, myList);
            Searchid.setAdapter(adaptersetlist);

        }

        @Override
        protected String doInBackground(String... params) {

            return null;
        }
    }

      /**
       * Replaces the local state table. The old rows are deleted first, then every state in the
       * Data array is added to arrModeState and stored in one call. Because deletion runs before
       * parsing, a malformed response leaves the table empty until a later load succeeds.
       */
      private void gettheStateFromServer() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_state_FROM_SERVER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        datasource.deleteStatestdata();

                        try {
                            //Creating a json array from the json string
                            JSONObject jsonobject = new JSONObject(response);
                            JSONArray jsonarray = jsonobject.getJSONArray("Data");
                            JSONObject json;
                            Log.d("objectretun","da:--"+jsonarray);
                            //Creating a json object of the current index
                            for (int i = 0; i < jsonarray.length(); i++) {
                                json = jsonarray.optJSONObject(i);
                                //Getting json
                                String state_name = json.getString("state");
                                //Creating an object
                                state place = new state();
                                //Adding the values to the object


                                place.setStatestring(state_name);
                                //Adding the object to the list
                                arrModeState.add(place);
                            }
                            datasource.add_state(arrModeState);
                        } catch (JSONException e) {

                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "poor internet connection, try again.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(), "poor internet connection, try again.",
                                Toast.LENGTH_LONG).show();

                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // All three location requests send this same fixed state value.
                params.put("state", "Chattisgarh");

                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * Follows the same delete, parse and store pattern for districts, where each row carries its
     * district and state name.
     */
    private void gettheDistrictFromServer() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_DiSTRICT_FROM_SERVER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        datasource.deleteDistrictdata();

                        try {

                            //Creating a json array from the json string
                            JSONObject jsonobject = new JSONObject(response);
                            JSONArray jsonarray = jsonobject.getJSONArray("Data");
                            JSONObject json;
                            Log.d("objectretun","da:--"+jsonarray);
                            //Creating a json object of the current index
                            for (int i = 0; i < jsonarray.length(); i++) {
                                json = jsonarray.optJSONObject(i);
                                //Getting json
                                String district_name = json.getString("district");
                                String state_name = json.getString("state");
                                //Creating an object
                                district place = new district();
                                //Adding the values to the object
                                place.setState(state_name);

                                place.setDistrict(district_name);

                                arrModeDistrict.add(place);
                            }
                            datasource.add_dist(arrModeDistrict);


                        } catch (JSONException e) {

                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "poor internet connection, try again.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(), "poor internet connection, try again.",
                                Toast.LENGTH_LONG).show();

                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("state", "Chattisgarh");

                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * Follows the same pattern for blocks, each tied to its district. VershionCode is recorded as
     * VershionCodenew inside the loop, so the record is written only when at least one block
     * arrives. An empty list leaves the codes different, and the next onCreate reloads all three
     * tables again.
     */
    private void gettheBlockFromServer() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_Block_FROM_SERVER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        datasource.deleteBlockdata();
                        try {
                            //Creating a json array from the json string
                            JSONObject jsonobject = new JSONObject(response);
                            JSONArray jsonarray = jsonobject.getJSONArray("Data");
                            JSONObject json;

                            Log.d("objectretunBlockfile","da:--"+jsonarray);
                            //Creating a json object of the current index
                            for (int i = 0; i < jsonarray.length(); i++) {
                                json = jsonarray.optJSONObject(i);
                                //Getting json
                                String district_name = json.getString("district");
                                String block_name = json.getString("block");
                                //Creating an object
                                block place = new block();
                                //Adding the values to the object
                              place.setDistrict(district_name);
                                place.setBlock(block_name);
                                arrModeBlock.add(place);
                                // The same value is written once per row; the end result is the
                                // same as a single write.
                                SharedPreferences prefs = getSharedPreferences(Config.PREF, MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("VershionCodenew", VershionCode);
                                editor.commit();
                            }
                            datasource.add_block(arrModeBlock);


                        } catch (JSONException e) {

                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "poor internet connection, try again.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(), "poor internet connection, try again.",
                                Toast.LENGTH_LONG).show();

                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("state", "Chattisgarh");

                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * Fetches the server's version of the location data and stores it in preferences as
     * VershionCode. onCreate compares that value with VershionCodenew to decide whether to reload
     * the tables. The field in this instance is not updated, so the new value takes effect at the
     * next creation.
     */
    private void gettheVershionFromServer() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_DISTRICT_AND_BLOCK_VERSHION_FROM_SERVER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //Creating a json array from the json string
                            JSONObject jsonobject = new JSONObject(response);
                            JSONArray jsonarray = jsonobject.getJSONArray("Data");
                            // Only the first entry is read. An empty array throws JSONException,
                            // and then no version is stored.
                            JSONObject json = jsonarray.getJSONObject(0);
                            VershionString = json.getString("version");

                            SharedPreferences prefs = getSharedPreferences(Config.PREF, MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("VershionCode", VershionString);
                            editor.commit();


                        } catch (JSONException e) {

                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "poor internet connection, try again.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(), "poor internet connection, try again.",
                                Toast.LENGTH_LONG).show();

                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("appname", "district");

                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
