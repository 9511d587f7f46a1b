/*
 * Reads a mobile number, accepts it only if it is exactly ten digits and a network is connected,
 * then POSTs it to the server's smsmail.php. The reply's "otp" object either has status "1",
 * meaning the number belongs to no user, or carries the OTP in status together with the vendor,
 * system integrator and user id. Those three are written to the Config.PREF preferences. The OTP
 * and the number then go as extras to Activity_OTP_Verification, and this screen finishes. A
 * progress dialog covers the screen while the request runs, and each failure ends in a toast.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import solvevex.app.dell.serviceapp.Activity.Domain.Config;
import solvevex.app.dell.serviceapp.Activity.Domain.ConnectionDetector;
import solvevex.app.dell.serviceapp.Activity.Domain.Utilities;
import solvevex.app.dell.serviceapp.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the server to send an OTP to the entered mobile number, stores the user's vendor details
 * from the answer and opens the OTP screen with that OTP.
 */
public class Activity_Login extends AppCompatActivity {

    EditText Edit_mobile_number_id;
    Button Btn_Login_id;
    /**
     * Both fields are recomputed on every tap, so the connectivity check reflects the moment of
     * the tap rather than the moment of creation.
     */
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Made once in onCreate and reused by each login attempt.
     */
    RequestQueue requestQueue;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        requestQueue = Volley.newRequestQueue(this);

        Edit_mobile_number_id = (EditText) findViewById(R.id.Edit_mobile_number_id);
        Btn_Login_id = (Button) findViewById(R.id.Btn_Login_id);

        Btn_Login_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming lets " 9123456780 " pass the ten-digit check.
                String mobilenumber = Edit_mobile_number_id.getText().toString().trim();
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();

                // The number is checked before the network, so an invalid number gets its own
                // toast even when offline.
                if (!Utilities.validateMobileNumber(mobilenumber)) {
                    Toast.makeText(getApplicationContext(), R.string.valid_mobile_number, Toast.LENGTH_SHORT).show();
                } else if (!isInternetPresent) {
                    Toast.makeText(getApplicationContext(), R.string.internet_connection, Toast.LENGTH_LONG).show();
                } else {
                    getOTPfromserver(mobilenumber);
                }
            }
        });
    }

    public void getOTPfromserver(final String mobilenumber) {

        // A new dialog is made for each request. Because it is not cancelable, the back key cannot
        // close it; only the two listeners below dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.Centralized_Server_PHP + "smsmail.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog is dismissed before parsing, so it closes even when the reply
                        // cannot be read.
                        progressDialog.dismiss();
                        try {
                            // Expects {"otp":{...}}; a reply without that object throws and is
                            // caught below.
                            JSONObject islogin = new JSONObject(response).getJSONObject("otp");
                            String status = islogin.getString("status");

                            // "1" means the number belongs to no user; anything else is the OTP.
                            if (status.equalsIgnoreCase("1")) {
                                Toast.makeText(getApplicationContext(), R.string.empty_mobile_number, Toast.LENGTH_SHORT).show();
                            } else {
                                // commit writes synchronously, so the values are stored before the
                                // OTP screen starts and can read them. The keys must match their
                                // readers exactly as spelled.
                                SharedPreferences.Editor editor = getSharedPreferences(Config.PREF, MODE_PRIVATE).edit();
                                editor.putString("vendorName", islogin.getString("vendor"));
                                editor.putString("vendorSystemint", islogin.getString("systemintegrator"));
                                editor.putString("SeriveUserId", islogin.getString("id"));
                                editor.commit();

                                Intent intent = new Intent(Activity_Login.this, Activity_OTP_Verification.class);
                                intent.putExtra("otp", status);
                                intent.putExtra("mobilenumber", mobilenumber);
                                startActivity(intent);
                                // Finishing removes the login screen from the back stack, so going
                                // back from the OTP screen does not return here.
                                finish();
                            }
                        } catch (Throwable e) {
                            Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs for timeouts and HTTP errors.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "poor internet connection, try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("usernumber", mobilenumber);
                params.put("otp", "");
                params.put("flag", "1");
                return params;
            }
        };

        // Sets a 10-second timeout with zero retries. A server that does not answer in time
        // reaches the error listener once, and nothing is resent; the backoff multiplier has no
        // effect when there are no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        requestQueue.add(stringRequest);
    }
}
