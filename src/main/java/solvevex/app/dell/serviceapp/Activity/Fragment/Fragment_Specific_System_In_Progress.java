/*
 * Fetches the open, in-progress service tickets for the stored machine and lists them. It also
 * offers the same new-ticket button with a profile-completeness check. onCreateView reads the
 * machine name, wires the button and then posts the request. On success it builds one model per
 * entry in "data" and sets a fresh adapter. A JSON failure or a network error shows a retry toast.
 * The machine name field is shared: it is posted with the request and is also reset on each button
 * click before being passed to the edit-profile dialog.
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
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import solvevex.app.dell.serviceapp.Activity.Adapter.Adapter_track_all_services_in_progress;
import solvevex.app.dell.serviceapp.Activity.Domain.Config;
import solvevex.app.dell.serviceapp.Activity.Model.Model_track_all_services_in_progress;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Specific_System_In_Progress extends Fragment {

    FloatingActionButton fab;
    Dialog dialog;
    /**
     * The in-progress endpoint is the shared server base plus its own script name.
     */
    private static final String URL_track_all_services_in_progress = Config.Centralized_Server_PHP+"specifictickets.php";
    ListView list_id;
    /**
     * This one field serves both the request parameter and the edit-profile extra, and a button
     * click overwrites it.
     */
    String machineName;
    TextView Nothing_to_show_id;

    ArrayList<Model_track_all_services_in_progress> arrModeTrackAllServicesInProgress ;
    Adapter_track_all_services_in_progress Adapter_track_all_services_in_progress;
     /**
      * Pixel sizes taken from the default display in onCreate; they are used only to size the
      * dialog.
      */
     public int screenWidth,screenHeight;
     String Username = "";
    String Mobilenumber = "";
    String address = "";
    /**
     * Each click replaces these values from preferences before the completeness check reads them.
     */
    String block = " ";
    String district = "";
    private ProgressDialog progressDialog;
    RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public void onDestroyView() {
        // requestQueue is assigned by the fetch in onCreateView, so it exists here.
        requestQueue.stop();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_specific_system_in_progress, container, false);
        Nothing_to_show_id=rootView.findViewById(R.id.Nothing_to_show_id);
        list_id=(ListView) rootView.findViewById(R.id.list_id);
        arrModeTrackAllServicesInProgress = new ArrayList<>();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Config.PREF,getActivity().MODE_PRIVATE);
        // Defaults to an empty string when no machine is saved; that value is still posted.
        machineName = sharedPreferences.getString("machineName","");
        fab= (FloatingActionButton) rootView.findViewById(R.id.floating_action_button_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Config.PREF,getActivity().MODE_PRIVATE);
                // The click re-reads the machine name and the dashboard profile, so the dialog
                // below gets the current saved values.
                machineName = sharedPreferences.getString("machineName","");
                Username = sharedPreferences.getString("Username_DashBord","");
                Mobilenumber = sharedPreferences.getString("Mobilenumber_DashBord","");
                address=sharedPreferences.getString("address_DashBord","");
                block=sharedPreferences.getString("block_DashBord","");
                district=sharedPreferences.getString("district_DashBord","");
                // A new ticket is allowed only when all five strings differ from ""; any empty one
                // opens the dialog instead.
                if (!Username.equalsIgnoreCase("")&&!Mobilenumber.equalsIgnoreCase("")&&!address.equalsIgnoreCase("")&&!block.equalsIgnoreCase("")&&!district.equalsIgnoreCase("")){
                    Intent Activity_New_Service_Tickets=new Intent(getActivity(), Activity_New_Service_Tickets.class);
                    startActivity(Activity_New_Service_Tickets);
                    // The host activity finishes once the new-ticket screen has been launched.
                    getActivity().finish();
                }else {
                    // Profile incomplete: offer to edit it first
                    closeapplication(getActivity(),screenWidth,screenHeight);
                }

            }
        });
        // Called after the list and empty-view are bound, since the response handler writes to
        // both.
        getTrackAllServicesInProgressFromServer();
        list_id.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The scroll callback only writes a log line; no more data is requested while
                // scrolling.
                Log.d("loadmoretext","On Scroll data");
            }
        });

        return  rootView;
    }

    /**
     * Shows a "Loading" dialog, empties the rows and posts the machine name; the response either
     * fills the list or shows a toast.
     */
    private void getTrackAllServicesInProgressFromServer(){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        progressDialog.show();
        // Emptying first keeps a repeated call from duplicating rows.
        arrModeTrackAllServicesInProgress.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_track_all_services_in_progress,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is closed before parsing so it also closes when parsing
                        // fails.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A response without a "data" array throws here and ends in the catch
                            // block's toast.
                            JSONArray array = jsonObject.getJSONArray("data");
                            Log.d("objectretun","da:--"+array);
                            for (int i = 0; i < array.length(); i++) {
                                // Hidden only when at least one entry exists, so an empty array
                                // leaves the "nothing to show" text in place.
                                Nothing_to_show_id.setVisibility(View.INVISIBLE);
                                JSONObject object = array.optJSONObject(i);
                                // Each of these six keys is required; a missing one throws, and
                                // rows parsed so far are not shown because the adapter is never
                                // set.
                                String machine = object.getString("machine");
                                String serviceid = object.getString("serviceid");
                                String problemcategory = object.getString("problemcategory");
                                String registerdate = object.getString("registerdate");
                                String targetdate = object.getString("targetdate");
                                String status = object.getString("status");

                                Model_track_all_services_in_progress model = new Model_track_all_services_in_progress();
                                model.setSystem_serial_number(machine);
                                model.setTicket_ID(serviceid);
                                // Every row gets the same fixed label here; the category read
                                // above is not stored.
                                model.setProblem_Type("Start Date");
                                model.setRaised_ticket_date(registerdate);
                                model.setCurrent_status(status);
                                // An empty target date is shown as "Not updated yet"; any other
                                // value is stored unchanged.
                                if (targetdate.equalsIgnoreCase("")){
                                    model.setScheduled_date_of_completion("Not updated yet");
                                }else {
                                    model.setScheduled_date_of_completion(targetdate);
                                }
                                arrModeTrackAllServicesInProgress.add(model);
                            }
                            // A fresh adapter wraps the shared row list after each full parse.
                            Adapter_track_all_services_in_progress = new Adapter_track_all_services_in_progress(getActivity(), R.layout.row_search_information, arrModeTrackAllServicesInProgress);
                            list_id.setAdapter(Adapter_track_all_services_in_progress);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response shows the same message as a network failure.
                            Toast.makeText(getActivity(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // After a network error the spinner closes and the list is left as it was.
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();

                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                // The request carries a single "machine" form field.
                parameters.put("machine",machineName);
                return parameters;
            }
        };
        // A queue is created per fetch and stored so onDestroyView can stop it.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
        // 40000 ms timeout, 0 retries, default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * Shows a non-cancelable dialog. OK opens the edit-profile screen with the values set by the
     * last button click, and the other button just closes it. The context parameter is unused.
     */
    public Dialog closeapplication(Context context, int screenWidth, int screenHeight){
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be closed by the back key or an outside touch; only its buttons close
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_close_application);
        Button btnOk = (Button)dialog.findViewById(R.id.btnOk);
        Button btnConnect = (Button) dialog.findViewById(R.id.btnConnect);
        btnConnect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closes the dialog and does nothing else.
                dialog.dismiss();

            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
                Intent Activity_Edit_Profile=new Intent(getActivity(), Activity_Edit_Profile.class);
                // The intent carries FLAG_ACTIVITY_NEW_TASK, and this fragment's activity stays
                // open.
                Activity_Edit_Profile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Activity_Edit_Profile.putExtra("Machine_serial_number",machineName);
                Activity_Edit_Profile.putExtra("Name_of_the_customer",Username);
                Activity_Edit_Profile.putExtra("village",address);
                Activity_Edit_Profile.putExtra("block",block);
                Activity_Edit_Profile.putExtra("district",district);
                Activity_Edit_Profile.putExtra("Phone_number",Mobilenumber);
                // The extra "Flag_Specific_system_edit" is set to "1".
                Activity_Edit_Profile.putExtra("Flag_Specific_system_edit","1");
                startActivity(Activity_Edit_Profile);
            }
        });

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.show();
        // The dialog is sized to 9/9.7 of the screen width and 1/3.6 of its height; at 720 x 1280
        // that is 667 x 355.
        dialog.getWindow().setLayout((int)((screenWidth/9.7)*9), (int)((screenHeight/3.6)));

        return dialog;}
}
