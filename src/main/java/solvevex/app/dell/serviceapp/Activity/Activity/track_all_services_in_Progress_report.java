/*
 * Takes a ticket id and a date from the starting intent's extras and shows them as a header. It
 * then POSTs the id to servicereport.php and fills the list from the reply's "data" array of
 * title/value objects through Adapter_Service_Report. track_all_services_completed_report changes
 * dateKey and dateTitle in its constructor, which runs before onCreate. The same flow then shows
 * the completion date instead of the start date.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import solvevex.app.dell.serviceapp.Activity.Adapter.Adapter_Service_Report;
import solvevex.app.dell.serviceapp.Activity.Domain.Config;
import solvevex.app.dell.serviceapp.Activity.Model.Model_Service_Report;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The report of one in-progress ticket: its fields from the server as title/value rows.
 */
public class track_all_services_in_Progress_report extends AppCompatActivity {

    /**
     * Built once from the Config server base.
     */
    private static final String URL_service_report = Config.Centralized_Server_PHP + "servicereport.php";

    /**
     * The extra that holds the date shown under the ticket id, and its title.
     */
    String dateKey = "Date_of_Start";
    /**
     * By default the header reads "Date of start: " followed by the Date_of_Start extra. A
     * subclass must set both fields before onCreate reads them.
     */
    String dateTitle = "Date of start: ";

    ListView list_id;
    ArrayList<Model_Service_Report> arrModelServiceReport;
    /**
     * Set in onCreate before the request is queued; getParams reads it when the queue sends the
     * request.
     */
    String Ticket_ID;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_report);
        getSupportActionBar().hide();

        // The starting intent must carry extras; a missing Ticket_ID key yields an empty string.
        Ticket_ID = getIntent().getExtras().getString("Ticket_ID", "");
        ((TextView) findViewById(R.id.Ticket_id)).setText(Ticket_ID);
        ((TextView) findViewById(R.id.date_id)).setText(dateTitle + getIntent().getExtras().getString(dateKey, ""));

        list_id = (ListView) findViewById(R.id.list_id);
        // Starts empty, and a successful reply appends one row per entry.
        arrModelServiceReport = new ArrayList<Model_Service_Report>();

        getServiceReportFromServer();
    }

    private void getServiceReportFromServer() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_service_report,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // Expects {"data":[{"title":...,"value":...}, ...]}. An empty array
                            // ends with an adapter over an empty list.
                            JSONArray rows = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.optJSONObject(i);
                                Model_Service_Report report = new Model_Service_Report();
                                report.setTitle(row.getString("title"));
                                report.setValue(row.getString("value"));
                                arrModelServiceReport.add(report);
                            }
                            // The adapter is attached only after every row is read. If a row
                            // fails, nothing is shown, even though the rows added before it stay
                            // in the list.
                            list_id.setAdapter(new Adapter_Service_Report(track_all_services_in_Progress_report.this, R.layout.row_service_report, arrModelServiceReport));
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The ticket id is sent as the only form field.
                params.put("serviceid", Ticket_ID);
                return params;
            }
        };
        // Each call creates its own request queue.
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
