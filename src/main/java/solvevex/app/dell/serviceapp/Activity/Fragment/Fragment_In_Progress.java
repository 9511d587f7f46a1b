/*
 * Lists the vendor's service tickets along with their current status and target completion date.
 * onCreateView reads the vendor name from the Config.PREF shared preferences and starts a Volley
 * POST to tickets.php with it. Each element of the JSON "data" array becomes a
 * Model_track_all_services_in_progress row, and the rows are shown in the ListView through a new
 * adapter. onDestroyView stops the request queue that the fetch created.
 */
package solvevex.app.dell.serviceapp.Activity.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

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

public class Fragment_In_Progress extends Fragment {

    ListView list_id;

    Adapter_track_all_services_in_progress Adapter_track_all_services_in_progress;
    ArrayList<Model_track_all_services_in_progress> arrModeTrackAllServicesInProgress;

    private ProgressDialog progressDialog;
    RequestQueue requestQueue;

    TextView Nothing_to_show_id;
    /**
     * Empty when no vendor is saved; it is sent as the "vendor" POST field.
     */
    String vendorName;

    // Server url for tickets in progress
    private static final String URL_track_all_services_in_progress = Config.Centralized_Server_PHP + "tickets.php";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // requestQueue is assigned by the fetch that onCreateView always starts, so it is set
        // before the view can be destroyed.
        requestQueue.stop();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_progress, container, false);

        Nothing_to_show_id = (TextView) view.findViewById(R.id.Nothing_to_show_id);

        list_id = (ListView) view.findViewById(R.id.list_id);

        // The fetch clears this list again and the response appends to it.
        arrModeTrackAllServicesInProgress = new ArrayList<Model_track_all_services_in_progress>();
        SharedPreferences myPrefs = getActivity().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        vendorName = myPrefs.getString("vendorName", "");

        //retriving data from the server
        getTrackAllServicesInProgressFromServer();


        return view;
    }

    private void getTrackAllServicesInProgressFromServer() {
        //Displaying a progress dialog
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        progressDialog.show();

        arrModeTrackAllServicesInProgress.clear();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_track_all_services_in_progress,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        //Dismissing the progress dialog
                        progressDialog.dismiss();
                        JSONObject obj = null;
                        //getting the whole json object from the response
                        try {
                            obj = new JSONObject(s);
                            // A missing or non-array "data" key throws JSONException, which is
                            // caught below, so no adapter is set.
                            JSONArray dataarray = obj.getJSONArray("data");

                            for (int JJ = 0; JJ < dataarray.length(); JJ++) {
                                // The placeholder is hidden only when at least one element exists.
                                // An empty array keeps it visible and sets an empty adapter.
                                Nothing_to_show_id.setVisibility(View.GONE);

                                JSONObject jsonObjectsingle = dataarray.optJSONObject(JJ);
                                String system_serial_number = jsonObjectsingle.getString("machine");
                                String Ticket_ID = jsonObjectsingle.getString("serviceid");
                                // The value is discarded, but getString still throws if
                                // "problemcategory" is missing, and that aborts the whole parse so
                                // no rows are shown.
                                jsonObjectsingle.getString("problemcategory");
                                String Start_Date= jsonObjectsingle.getString("registerdate");
                                // The ticket's target date is shown as the scheduled completion
                                // date.
                                String Date_of_completion = jsonObjectsingle.getString("targetdate");
                                String current_status = jsonObjectsingle.getString("status");

                                Model_track_all_services_in_progress MTASC = new Model_track_all_services_in_progress();
                                MTASC.setSystem_serial_number(system_serial_number);
                                MTASC.setTicket_ID(Ticket_ID);
                                // The problem-type field holds the fixed label "Start Date" rather
                                // than the category.
                                MTASC.setProblem_Type("Start Date");
                                MTASC.setRaised_ticket_date(Start_Date);
                                MTASC.setCurrent_status(current_status);

                                // An empty target date shows "Not updated yet"; any other value is
                                // shown as received.
                                if(Date_of_completion.equalsIgnoreCase("")){
                                    MTASC.setScheduled_date_of_completion("Not updated yet");
                                }
                                else {
                                    MTASC.setScheduled_date_of_completion(Date_of_completion);
                                }



                                arrModeTrackAllServicesInProgress.add(MTASC);
                            }

                            // A new adapter is built per successful response, using the
                            // row_search_information layout.
                            Adapter_track_all_services_in_progress = new Adapter_track_all_services_in_progress(getActivity(), R.layout.row_search_information, arrModeTrackAllServicesInProgress);

                            list_id.setAdapter(Adapter_track_all_services_in_progress);

                        } catch (JSONException e) {
                            // Parse errors are only printed; the dialog was already dismissed.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // On a network or server error only the dialog is closed, and the list is left
                    // unchanged.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        //Dismissing the progress dialog
                        progressDialog.dismiss();
                    }
                }) {

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The form body carries only the vendor name.
                Map<String, String> params = new HashMap<String, String>();
                params.put("vendor", vendorName);

                return params;
            }

        };

        //Adding request to the queue
        requestQueue = Volley.newRequestQueue(getActivity());

        int socketTimeout = 20000;//20 seconds
        // This policy gives a 20-second timeout with up to 2 retries.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        requestQueue.add(stringRequest);
        // Replaces that policy on the same, already queued request with a 40-second timeout and no
        // retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
