/*
 * Lists a vendor's completed service tickets that are still unpaid, using ticketscomplete.php, and
 * shows their summed amount. It keeps a select-all checkbox in step with a shared public static
 * amount. onCreate wires the checkbox, starts two self-rescheduling 100 ms handler loops and then
 * requests the data. The response fills the list and the adapter. One loop keeps writing
 * changeAmount into the amount label. The other ticks the checkbox whenever changeAmount's text
 * equals the parsed total. onBackPressed and onDestroy reset the static state and stop the loops.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import solvevex.app.dell.serviceapp.Activity.Adapter.Adapter_Pay_Now;
import solvevex.app.dell.serviceapp.Activity.Domain.Config;
import solvevex.app.dell.serviceapp.Activity.Model.Model_track_all_services_completed;
import solvevex.app.dell.serviceapp.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Pay_Now extends AppCompatActivity {

    /**
     * Holds only tickets whose payment field is "0"; it is cleared before each request and rebuilt
     * from the response.
     */
    ArrayList<Model_track_all_services_completed> arrModeTrackAllServicesCompleted;

    //variables for making list
    private static final String URL_track_all_services_completed = Config.Centralized_Server_PHP + "ticketscomplete.php";

    private ProgressDialog progressDialog;

    //list view object
    ListView list_id;

    //adapter object
    Adapter_Pay_Now Adapter_Pay_Now;

    /**
     * Public static fields are shared across the process and outlive this activity instance, which
     * is why onBackPressed resets them to 0.
     */
    public static float changeAmount=0;
    String changeAmountstr;
    String ParsingtotalAmount;
    /**
     * Running sum of the unpaid amounts added in onResponse, and the source of ParsingtotalAmount.
     */
    float totalAmount=0;

    /**
     * Set to 0 when the checkbox is ticked and 1 when it is cleared, just before a new adapter is
     * built.
     */
    public static int Flag_Check_change =0;
    public static int Flag_Sub_check_box =0;
    public static int Flag_Change_Amount =0;
    String vendorName;

    TextView Btn_Payment_Id;
    CheckBox datecheakid;
    TextView Amount_Due_id;

    String Rs_Symbol;

    /**
     * Created on the main thread, so the posted runnables run there and can update views directly.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_now);

        getSupportActionBar().hide();

        //Initializing list
        arrModeTrackAllServicesCompleted = new ArrayList<>();

        Rs_Symbol = getResources().getString(R.string.Rs);

        list_id = (ListView) findViewById(R.id.list_id);
        SharedPreferences sharedPreferences = getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        vendorName = sharedPreferences.getString("vendorName","");

        datecheakid=(CheckBox)findViewById(R.id.datecheakid);
        Amount_Due_id=(TextView)findViewById(R.id.Amount_Due_id);
        Btn_Payment_Id=(TextView)findViewById(R.id.Btn_Payment_Id);

        datecheakid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches rebuild the adapter over the same list; only the value of
                // Flag_Check_change differs.
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                        Flag_Check_change=0;
                        Adapter_Pay_Now = new Adapter_Pay_Now(getApplicationContext(), R.layout.row_search_information, arrModeTrackAllServicesCompleted);

                        //setting adapter to listview
                        list_id.setAdapter(Adapter_Pay_Now);

                } else {
                    Flag_Check_change=1;
                    Adapter_Pay_Now = new Adapter_Pay_Now(getApplicationContext(), R.layout.row_search_information, arrModeTrackAllServicesCompleted);

                    //setting adapter to listview
                    list_id.setAdapter(Adapter_Pay_Now);
                }
            }
        });

        Btn_Payment_Id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the currency symbol from the label text; the result is only logged.
                String Amountdueorpay=Amount_Due_id.getText().toString().trim().replace(Rs_Symbol,"");

                Log.d("AmountdueorpayU",Amountdueorpay);
            }
        });

        // Both loops are posted with the same 100 ms delay, so the first one runs first and sets
        // changeAmountstr before the second loop reads it.
        doTheAutoRefresh();
        doTheAutoRefresh1();

        // Setting the state in code does not call the OnClickListener, so this tick does not
        // rebuild the adapter.
        datecheakid.setChecked(true);

        getTrackAllServicesCompletedFromServer();
    }

    private void getTrackAllServicesCompletedFromServer() {

        progressDialog = new ProgressDialog(Activity_Pay_Now.this);
        progressDialog.setMessage("Loading");
        progressDialog.show();
        //clear the list in case the data is loaded again
        arrModeTrackAllServicesCompleted.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URL_track_all_services_completed,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();
                        try {

                            JSONObject jsonObject = new JSONObject(response);


                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject oneObject = jsonArray.optJSONObject(i);

                                // Pulling items from the array

                                String system_serial_number = oneObject.getString("machine");
                                String ticket_ID = oneObject.getString("serviceid");
                                String problem_Type = oneObject.getString("problemcategory");
                                String raised_ticket_date = oneObject.getString("registerdate");
                                String date_of_completion = oneObject.getString("completiondate");
                                String payment = oneObject.getString("payment");
                                String amoun_Due = oneObject.getString("amount");


                                // Only rows with payment "0" are summed and listed; other rows are
                                // skipped.
                                if (payment.equalsIgnoreCase("0")) {

                                    // For example, amounts "100" and "50.5" give totalAmount 150.5
                                    // and ParsingtotalAmount "150.5".
                                    float amount = Float.parseFloat(amoun_Due);
                                    totalAmount = totalAmount + amount;
                                    ParsingtotalAmount = totalAmount + "";

                                    Model_track_all_services_completed model_track_all_services_completed = new Model_track_all_services_completed();
                                    model_track_all_services_completed.setSystem_serial_number(system_serial_number);
                                    model_track_all_services_completed.setTicket_ID(ticket_ID);
                                    model_track_all_services_completed.setProblem_Type("Problem Type : " + problem_Type);
                                    model_track_all_services_completed.setRaised_ticket_date(raised_ticket_date);
                                    model_track_all_services_completed.setDate_of_completion(date_of_completion);
                                    model_track_all_services_completed.setAmoun_Due(amoun_Due);
                                    model_track_all_services_completed.setAmountFlag(payment);
                                    arrModeTrackAllServicesCompleted.add(model_track_all_services_completed);
                                }

                            }
                            // The "##.00" pattern drops a zero integer part, so 150.5 shows as
                            // "150.50" but 0 would show as ".00". The check below replaces that
                            // case with "0.00".
                            DecimalFormat df = new DecimalFormat("##.00");

                            Amount_Due_id.setText(Rs_Symbol + " " + df.format(totalAmount));

                            changeAmountstr = changeAmount + "";

                            if (changeAmountstr.equalsIgnoreCase("0.0")) {
                                Amount_Due_id.setText(Rs_Symbol + " " + changeAmountstr + "0");
                            }


                            // The adapter is rebuilt after the loop so that it wraps the freshly
                            // filled list.
                            Adapter_Pay_Now = new Adapter_Pay_Now(getApplicationContext(), R.layout.row_search_information, arrModeTrackAllServicesCompleted);
                            //setting adapter to listview
                            list_id.setAdapter(Adapter_Pay_Now);

                        } catch (JSONException e) {
                            e.printStackTrace();

                            Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();

                            // On a malformed response the shared flag is reset and the screen is
                            // closed instead of showing a partial list.
                            Flag_Check_change = 0;
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressDialog.dismiss();

                        Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();

                        Flag_Check_change = 0;
                        finish();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The vendor name comes from SharedPreferences and is "" when not stored, in which
                // case it is posted as an empty field.
                Map<String, String> params = new HashMap<>();
                //vendor name from shared preferences
                params.put("vendor", vendorName);
                return params;
            }
        };
        //adding our stringrequest to queue
        Volley.newRequestQueue(Activity_Pay_Now.this).add(stringRequest);

    }

    private void doTheAutoRefresh() {
        // Every 100 ms, overwrites the amount label with changeAmount, using the same "0.00"
        // correction, and clears Flag_Change_Amount. This takes over from the total shown by
        // onResponse once changeAmount is written.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DecimalFormat df = new DecimalFormat("##.00");

                Amount_Due_id.setText(Rs_Symbol+" "+df.format(changeAmount));

                changeAmountstr=changeAmount+"";

                if(changeAmountstr.equalsIgnoreCase("0.0")) {
                    Amount_Due_id.setText(Rs_Symbol+" "+changeAmountstr+"0");
                }

                Flag_Change_Amount=0;
                // Reposting from inside the runnable keeps the loop alive until onDestroy removes
                // the handler's callbacks.
                doTheAutoRefresh();
            }

        }, 100);
    }

    private void doTheAutoRefresh1() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Compares the text forms, so for example "150.5" against "150.5" ticks the box.
                // Before data arrives ParsingtotalAmount is null, equalsIgnoreCase returns false,
                // and the box is cleared.
                if (changeAmountstr.equalsIgnoreCase(ParsingtotalAmount)) {
                    datecheakid.setChecked(true);
                    Flag_Sub_check_box=0;

                }
                else {
                    datecheakid.setChecked(false);
                    Flag_Sub_check_box=0;
                }


                doTheAutoRefresh1();
            }

        }, 100);
    }


    @Override
    protected void onDestroy() {
        // Removes both pending refresh loops; otherwise they would keep rescheduling themselves
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Resets every shared static value so the next opening of this screen starts from zero,
        // then closes it.
        Flag_Check_change=0;
        Flag_Sub_check_box=0;
        Flag_Change_Amount=0;
        changeAmount=0;
        finish();
    }
}
