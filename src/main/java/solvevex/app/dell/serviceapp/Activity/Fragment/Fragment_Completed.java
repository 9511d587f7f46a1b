/*
 * Lists the vendor's completed service tickets and links to a payment screen. onCreateView reads
 * the vendor name from the Config.PREF shared preferences, hooks the payment button to
 * Activity_Pay_Now and starts a Volley POST to ticketscomplete.php with that name. The JSON "data"
 * array in the response becomes Model_track_all_services_completed rows, which an adapter shows in
 * the ListView. onDestroyView stops the request queue that was created for that call.
 */
package solvevex.app.dell.serviceapp.Activity.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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

import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Pay_Now;
import solvevex.app.dell.serviceapp.Activity.Adapter.Adapter_track_all_services_completed;
import solvevex.app.dell.serviceapp.Activity.Domain.Config;
import solvevex.app.dell.serviceapp.Activity.Model.Model_track_all_services_completed;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Completed extends Fragment {

    // Server url for completed tickets
    private static final String URL_track_all_services_completed = Config.Centralized_Server_PHP + "ticketscomplete.php";

    ListView list_id;

    Adapter_track_all_services_completed Adapter_track_all_services_Completed;
    ArrayList<Model_track_all_services_completed> arrModeTrackAllServicesCompleted;
    /**
     * Empty when no vendor is saved. It is sent as the "vendor" POST field and handed to the
     * payment screen.
     */
    String vendorName;
    private ProgressDialog progressDialog;
    RequestQueue requestQueue;

    TextView Btn_Payment_Id, Nothing_to_show_id;
    String Rs_Symbol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // requestQueue is created by the fetch that onCreateView always starts, so it is set by
        // now; stopping it halts that queue's dispatching when the view goes away.
        requestQueue.stop();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed, container, false);


        list_id = (ListView) view.findViewById(R.id.list_id);

        // A fresh list is made for each view; the fetch clears it again and the response appends
        // to it.
        arrModeTrackAllServicesCompleted = new ArrayList<Model_track_all_services_completed>();
        SharedPreferences myPrefs = getActivity().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        vendorName = myPrefs.getString("vendorName", "");

        Nothing_to_show_id = (TextView) view.findViewById(R.id.Nothing_to_show_id);

        Btn_Payment_Id = (TextView) view.findViewById(R.id.Btn_Payment_Id);
        Btn_Payment_Id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Fragment_Completed.this.getActivity(), Activity_Pay_Now.class);
                mIntent.putExtra("vendorName", vendorName);
                startActivity(mIntent);
            }
        });

        // Read before the request is sent, so it is set by the time the response formats amounts.
        Rs_Symbol = getResources().getString(R.string.Rs);

        //retriving data from the server
        getTrackAllServicesCompletedFromServer();

        return view;
    }

    private void getTrackAllServicesCompletedFromServer() {
        //Displaying a progress dialog
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        progressDialog.show();

        arrModeTrackAllServicesCompleted.clear();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_track_all_services_completed,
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
                            // caught below. In that case no adapter is set and the ListView keeps
                            // whatever it showed before.
                            JSONArray dataarray = obj.getJSONArray("data");

                            Log.d("objectretun","da:--"+dataarray);
                            for (int JJ = 0; JJ < dataarray.length(); JJ++) {
                                // The placeholder is hidden only when the array has at least one
                                // element. An empty array leaves it visible and sets an adapter
                                // over an empty list.
                                Nothing_to_show_id.setVisibility(View.GONE);

                                JSONObject jsonObjectsingle = dataarray.optJSONObject(JJ);
                                // getString throws on any missing key, which ends the loop before
                                // the adapter is set. So one incomplete row means no rows are
                                // shown.
                                String system_serial_number = jsonObjectsingle.getString("machine");
                                String Ticket_ID = jsonObjectsingle.getString("serviceid");
                                String Problem_Type = jsonObjectsingle.getString("problemcategory");
                                String Start_Date = jsonObjectsingle.getString("registerdate");
                                String Date_of_completion = jsonObjectsingle.getString("completiondate");
                                String AmountFlag = jsonObjectsingle.getString("payment");
                                String Amoun_Due_st = jsonObjectsingle.getString("amount");
                                String color = jsonObjectsingle.getString("color");
                                String status = jsonObjectsingle.getString("text");

                                Model_track_all_services_completed MTASC = new Model_track_all_services_completed();
                                MTASC.setSystem_serial_number(system_serial_number);
                                MTASC.setTicket_ID(Ticket_ID);
                                // The problem category is stored with its label already attached.
                                MTASC.setProblem_Type("Problem Type : " + Problem_Type);
                                MTASC.setRaised_ticket_date(Start_Date);
                                MTASC.setDate_of_completion(Date_of_completion);
                                MTASC.setColor(color);
                                MTASC.setSystemStatustext(status);
                                // An empty amount becomes a single space, while "500" becomes
                                // Rs_Symbol followed by " 500".
                                if (Amoun_Due_st.equalsIgnoreCase("")) {
                                    MTASC.setAmoun_Due(" " + Amoun_Due_st);
                                } else {
                                    MTASC.setAmoun_Due(Rs_Symbol + " " + Amoun_Due_st);
                                }
                                // The payment value is kept unformatted.
                                MTASC.setAmountFlag(AmountFlag);


                                arrModeTrackAllServicesCompleted.add(MTASC);
                            }

                            // A new adapter is built on every successful parse, using the
                            // row_search_information layout.
                            Adapter_track_all_services_Completed = new Adapter_track_all_services_completed(getActivity(), R.layout.row_search_information, arrModeTrackAllServicesCompleted);

                            list_id.setAdapter(Adapter_track_all_services_Completed);

                        } catch (JSONException e) {
                            // Parse errors are only printed; the dialog was already dismissed at
                            // the top of onResponse.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // On a network or server error only the dialog is closed; the list and
                    // placeholder are left as they were.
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
        // Replaces the policy above on the same request with a 40-second timeout and no retries.
        // This call comes after add, once the request is already queued.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
