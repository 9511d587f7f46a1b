/*
 * Loads the completed service tickets for one machine from the server and shows them in a list. A
 * floating button lets the user raise a new ticket once the saved profile is complete, or offers
 * to edit the profile first. onCreateView reads the machine name from shared preferences and posts
 * it with Volley. The response's "data" array is turned into model rows, and a new adapter is set
 * on the ListView. The queue created by that request is stopped in onDestroyView. The profile
 * values read on a button click are kept in fields so the dialog's edit action can pass them on.
 */
package solvevex.app.dell.serviceapp.Activity.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Edit_Profile;
import solvevex.app.dell.serviceapp.Activity.Activity.Activity_New_Service_Tickets;
import solvevex.app.dell.serviceapp.Activity.Adapter.Adapter_track_all_services_completed;
import solvevex.app.dell.serviceapp.Activity.Domain.Config;
import solvevex.app.dell.serviceapp.Activity.Domain.ConnectionDetector;
import solvevex.app.dell.serviceapp.Activity.Model.Model_track_all_services_completed;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Specific_System_Completed extends Fragment {

    FloatingActionButton fab;
    Dialog dialog;
    /**
     * Endpoint for completed tickets, built by appending a script name to the shared server base
     * in Config.
     */
    private static final String URL_track_all_services_completed = Config.Centralized_Server_PHP+"specificcompleted.php";
    ListView list_id;

    TextView Nothing_to_show_id;
    /**
     * machineName1 is read once in onCreateView and posted with the request; machineName is
     * re-read on each button click and passed to the edit-profile screen.
     */
    String machineName1,machineName;
    ArrayList<Model_track_all_services_completed> arrModeTrackAllServicesCompleted;
    Adapter_track_all_services_completed Adapter_track_all_services_Completed;
     ConnectionDetector cd;
      Boolean isInternetPresent = false;
    /**
     * Display size in pixels, captured in onCreate and used only to size the profile dialog.
     */
    public int screenWidth,screenHeight;
      String Username = "";
    String Mobilenumber = "";
    String address = "";
    /**
     * These profile fields are overwritten on every button click before they are checked, so their
     * initial values never reach the check.
     */
    String block = " ";
    String district = "";
    private ProgressDialog progressDialog;
    RequestQueue requestQueue;
    String Rs_Symbol;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so both sizes are set before the button listener can
        // use them.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public void onDestroyView() {
        // Stops the queue built by the fetch; onCreateView always runs the fetch, so requestQueue
        // is assigned by the time the view is destroyed.
        requestQueue.stop();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_specific_system_completed, container, false);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        list_id=(ListView) rootView.findViewById(R.id.list_id);
        Nothing_to_show_id=rootView.findViewById(R.id.Nothing_to_show_id);
        arrModeTrackAllServicesCompleted=new ArrayList<>();
         Rs_Symbol=getResources().getString(R.string.Rs);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Config.PREF,getActivity().MODE_PRIVATE);
        // An empty string is posted when no machine has been stored.
        machineName1 = sharedPreferences.getString("machineName","");

        // Must stay after the list, empty-view and currency symbol are set up, because the
        // response handler uses all three.
        getTrackAllServicesCompletedFromServer();
        fab= (FloatingActionButton) rootView.findViewById(R.id.floating_action_button_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are re-read on every click, so the check sees the latest saved
                // profile and not values from view creation.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Config.PREF,getActivity().MODE_PRIVATE);
                machineName = sharedPreferences.getString("machineName","");
                Username = sharedPreferences.getString("Username_DashBord","");
                Mobilenumber = sharedPreferences.getString("Mobilenumber_DashBord","");
                address=sharedPreferences.getString("address_DashBord","");
                block=sharedPreferences.getString("block_DashBord","");
                district=sharedPreferences.getString("district_DashBord","");
                // All five values must be non-empty; the comparison is against an exact empty
                // string, so a value of " " passes.
                if (!Username.equalsIgnoreCase("")&&!Mobilenumber.equalsIgnoreCase("")&&!address.equalsIgnoreCase("")&&!block.equalsIgnoreCase("")&&!district.equalsIgnoreCase("")){
                    Intent Activity_New_Service_Tickets=new Intent(getActivity(), Activity_New_Service_Tickets.class);
                    startActivity(Activity_New_Service_Tickets);
                    // The host activity is closed after the new-ticket screen is started.
                    getActivity().finish();
                }else {
                    // Profile incomplete: offer to edit it first
                    closeapplication(getActivity(),screenWidth,screenHeight);
                }

            }
        });

        return  rootView;
    }
    /**
     * Shows a blocking spinner, clears the row list and posts the machine name; rows are built
     * only when the response parses.
     */
    private void getTrackAllServicesCompletedFromServer(){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        progressDialog.show();
        // Cleared before the request so a repeated fetch does not append to old rows.
        arrModeTrackAllServicesCompleted.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_track_all_services_completed,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("objectretun111","da:--"+response);
                        // Dismissed before parsing so the spinner goes away even when the JSON is
                        // rejected.
                        progressDialog.dismiss();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "data" key throws JSONException, which is caught below,
                            // and no adapter is set.
                            JSONArray array = jsonObject.getJSONArray("data");
                            Log.d("objectretun111","da:--"+array);
                            for (int i = 0; i < array.length(); i++) {
                                // Runs only inside the loop, so the empty-list message stays
                                // visible when "data" is an empty array.
                                Nothing_to_show_id.setVisibility(View.INVISIBLE);
                                JSONObject object = array.optJSONObject(i);
                                // getString throws for any missing key, which ends the loop; the
                                // adapter line is then skipped, so no row from that response is
                                // shown.
                                String machine = object.getString("machine");
                                String serviceid = object.getString("serviceid");
                                String  problemcategory= object.getString("problemcategory");
                                String registerdate = object.getString("registerdate");
                                String  completiondate= object.getString("completiondate");
                                String  payment= object.getString("payment");
                                String  amount= object.getString("amount");
                                String color = object.getString("color");
                                String text = object.getString("text");
                                Log.d("Set_color","----"+color);

                                Model_track_all_services_completed model = new Model_track_all_services_completed();
                                model.setSystem_serial_number(machine);
                                model.setTicket_ID(serviceid);
                                // The label is stored with its prefix, so the adapter shows it as
                                // is.
                                model.setProblem_Type("Problem Type : " + problemcategory);
                                model.setRaised_ticket_date(registerdate);
                                model.setDate_of_completion(completiondate);
                                model.setColor(color);
                                model.setSystemStatustext(text);
                                // An empty amount becomes a single space without the currency
                                // symbol; amount "500" becomes the Rs symbol, a space and "500".
                                if (amount.equalsIgnoreCase("")){
                                    model.setAmoun_Due(" "+amount);
                                }else {
                                    model.setAmoun_Due(Rs_Symbol+" "+amount);
                                }
                                // The raw payment value is stored as a flag for the adapter to
                                // interpret.
                                model.setAmountFlag(payment);
                                arrModeTrackAllServicesCompleted.add(model);
                            }
                            // A new adapter is built over the shared list after every successful
                            // parse, using the row layout.
                            Adapter_track_all_services_Completed = new Adapter_track_all_services_completed(getActivity(), R.layout.row_search_information, arrModeTrackAllServicesCompleted);
                            list_id.setAdapter(Adapter_track_all_services_Completed);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the spinner is closed, and the list keeps
                        // whatever adapter it had.
                        progressDialog.dismiss();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                // The server filters by this single "machine" form field.
                parameters.put("machine",machineName1);
                return parameters;
            }
        };
        // A new queue is created on each fetch and kept in the field so onDestroyView can stop it.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
        // The timeout is 40000 ms, with 0 retries and Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
    /**
     * Builds and shows the incomplete-profile dialog. The OK action sends the profile fields set
     * by the last button click, so it relies on that click having run first. The context argument
     * is not read; getActivity() is used instead.
     */
    public Dialog closeapplication(Context context, int screenWidth, int screenHeight){
         dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // The back key and outside touches cannot close it, so one of the two buttons must be
        // pressed.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_close_application);
        Button btnOk = (Button)dialog.findViewById(R.id.btnOk);
        Button btnConnect = (Button) dialog.findViewById(R.id.btnConnect);
        btnConnect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This button only closes the dialog and starts nothing.
                dialog.dismiss();

            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
                Intent Activity_Edit_Profile=new Intent(getActivity(), Activity_Edit_Profile.class);
                // The edit-profile screen is started with FLAG_ACTIVITY_NEW_TASK, and the host
                // activity is not finished here.
                Activity_Edit_Profile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Activity_Edit_Profile.putExtra("Machine_serial_number",machineName);
                Activity_Edit_Profile.putExtra("Name_of_the_customer",Username);
                Activity_Edit_Profile.putExtra("village",address);
                Activity_Edit_Profile.putExtra("block",block);
                Activity_Edit_Profile.putExtra("district",district);
                Activity_Edit_Profile.putExtra("Phone_number",Mobilenumber);
                // Flag "1" is passed as an extra to the edit-profile screen.
                Activity_Edit_Profile.putExtra("Flag_Specific_system_edit","1");
                startActivity(Activity_Edit_Profile);
            }
        });

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Gravity is set on the window attributes object before the dialog is shown.
        lp.gravity = Gravity.CENTER;
        dialog.show();
        // For example, a 1080 x 1920 screen gives a width of (1080/9.7)*9 = 1002 and a height of
        // 1920/3.6 = 533 after truncation.
        dialog.getWindow().setLayout((int)((screenWidth/9.7)*9), (int)((screenHeight/3.6)));
        return dialog;
    }
}
