/*
 * Shows a screen where the user enters a one-time code that arrives in the intent extras, and
 * checks it on the device against the expected value. A correct code entered within the time
 * window saves the login state and opens Activity_Search. Three wrong entries, or an expired code,
 * send the user back to Activity_Login. A resend link calls smsmail.php, which can replace the
 * expected code and restart the window. A 30 ms Timer controls when that link appears. Separately,
 * the Firebase token is posted to SaveFcmId.php and broadcast locally.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import solvevex.app.dell.serviceapp.Activity.Domain.Config;
import solvevex.app.dell.serviceapp.Activity.Domain.ConnectionDetector;
import solvevex.app.dell.serviceapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Activity_OTP_Verification extends AppCompatActivity {

    /**
     * Marks when the current code became valid, as text in the "MM/dd/yyyy HH:mm:ss" pattern. It
     * is set in onCreate and again after each successful resend, while dateStop is taken at the
     * moment of verification, so elapsed time is only accurate to the second.
     */
    String  dateStart = "";
    String dateStop = "";

    //Create object for SimpleDateFormat and pass the format
    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

    //Create two objects of java.util.Date class
    Date d1 = null;
    Date d2 = null;
    
    /**
     * Counts resend responses that parsed as JSON; once it reaches 2 the resend link is hidden for
     * the rest of this screen.
     */
    int resendOTPFlag=0;
    /**
     * Counts mismatched entries; the third mismatch ends the screen and returns to the login
     * activity.
     */
    int otp_attempts=0;

    Boolean isInternetPresent = false;

    //internet connection detector
    ConnectionDetector cd;

    /**
     * Compared against "0" by the timer task: while it holds "0", the countdown text is blanked
     * and the resend link is shown when the countdown finishes.
     */
    String AutootpReceivedflag="0";
    /**
     * Timer ticks left, decremented once per 30 ms tick; the value 1 is reached after 299 ticks,
     * about 9 seconds, which is when the resend link appears.
     */
    int countdown=300;

    /**
     * Sent as the "flag" parameter to smsmail.php; it is "1" until a resend succeeds and "2"
     * afterwards.
     */
    String flag="1";
    /**
     * Expected code, read from the "otp" extra and replaced by the server's status value after a
     * successful resend.
     */
    String OTP="";
    String mobilenumber="";
    EditText Edit_otp_one_id;
    Button Btn_Verify_otp_id;
    private ProgressDialog progressDialog;
    //create the Volley request queue
    RequestQueue requestQueue;
    TextView resend_otp_id,countingDownid;
    Timer waitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        dateStart = getCurrentTimeStamp();
        requestQueue = Volley.newRequestQueue(this);
        getSupportActionBar().hide();
        // getExtras() must not be null, so the caller has to start this activity with extras; a
        // missing key leaves the literal "defaultKey" as the expected code.
        OTP = getIntent().getExtras().getString("otp", "defaultKey");
        mobilenumber = getIntent().getExtras().getString("mobilenumber", "defaultKey");
        Edit_otp_one_id=(EditText)findViewById(R.id.Edit_otp_one_id);
        Btn_Verify_otp_id=(Button)findViewById(R.id.Btn_Verify_otp_id);
        resend_otp_id=(TextView) findViewById(R.id.resend_otp_id);
        countingDownid=(TextView)findViewById(R.id.countingDownid);

        

        // Starts the countdown at once, so the resend link stays hidden for the first seconds
        // after the screen opens.
        waitCounter();


        Btn_Verify_otp_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String OTP_Value_enter = Edit_otp_one_id.getText().toString().trim();

                if (OTP_Value_enter.equalsIgnoreCase("")){

                    Toast.makeText(getApplicationContext(), R.string.valid_enter_otp, Toast.LENGTH_SHORT).show();

                }else if(!OTP_Value_enter.equalsIgnoreCase(OTP)){
                    // Reached when the trimmed input differs from OTP, ignoring case; the field
                    // shakes and the toast reports an invalid code.
                    Animation shake = AnimationUtils.loadAnimation(Activity_OTP_Verification.this, R.anim.shake);
                    Edit_otp_one_id.startAnimation(shake);

                    otp_attempts++;
                    Toast.makeText(getApplicationContext(), R.string.valid_OTP, Toast.LENGTH_SHORT).show();

                    // The check is >= 3, so the third wrong entry is the last one; for example,
                    // entries 1 and 2 only shake the field, and entry 3 also finishes this screen.
                    if (otp_attempts>=3){
                        Intent starsearchpage=new Intent(Activity_OTP_Verification.this, Activity_Login.class);
                        startActivity(starsearchpage);
                        finish();
                    }
                }
                else {

                    // The code matched, so the elapsed time since dateStart decides whether it is
                    // still accepted.
                    dateStop = getCurrentTimeStamp();

                    //Parse the String
                    long diffHours=0;
                    long diffMinutes=0;
                    try {
                        d1 = format.parse(dateStart);
                        d2 = format.parse(dateStop);
                        //in milliseconds
                        long diff = d2.getTime() - d1.getTime();

                         // Whole hours and the minutes left over. For example, a start of 10:00:00
                         // and a stop of 10:15:59 give a diff of 959000 ms, which is 0 hours and
                         // 15 minutes.
                         diffHours = diff / (60 * 60 * 1000);
                         diffMinutes = diff / (60 * 1000) % 60;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Accepts anything under 16 whole minutes. Using the example above, 10:15:59
                    // is accepted and 10:16:00 (16 minutes) is rejected. If parsing threw, both
                    // values stay 0 and the code is accepted.
                    if(diffHours==0 && diffMinutes<=15) {

                        Intent starsearchpage = new Intent(Activity_OTP_Verification.this, Activity_Search.class);
                        starsearchpage.putExtra("mobilenumber", mobilenumber);
                        startActivity(starsearchpage);
                        // Stores "Loginstatus" as "Login" and the number under Config.PREF.
                        // commit() writes synchronously, so the values are saved before finish()
                        // returns control.
                        SharedPreferences sharedPreferences = getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("Loginstatus", "Login");
                        editor.putString("mobilenumberShared", mobilenumber);
                        editor.commit();
                        finish();
                    }
                    else {
                        Toast.makeText(getApplicationContext(), R.string.otp_expired, Toast.LENGTH_SHORT).show();
                        Intent starsearchpage = new Intent(Activity_OTP_Verification.this, Activity_Login.class);
                        startActivity(starsearchpage);
                        finish();
                    }
                }


            }
        });

        resend_otp_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is re-checked on every tap, so resendOTPfromserver only runs when
                // ConnectionDetector reports a connection.
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                // check for Internet status
                if (isInternetPresent) {
                    // Internet Connection is Present
                    // make HTTP requests
                    resendOTPfromserver(mobilenumber);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.internet_connection, Toast.LENGTH_LONG).show();
                }

            }
        });


        // The listener is registered with this activity, so the Play Services task drops it when
        // the activity stops; the token is only sent if it arrives while the screen is active.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                Log.i("FCMToken",newToken);
                Log.d("FCMToken", "if code");

                sendRegistrationToServer(mobilenumber, newToken);

                // The same token is announced inside the app as a local "registrationComplete"
                // broadcast under the "token" extra, for any receiver registered with
                // LocalBroadcastManager.
                Intent registrationComplete = new Intent("registrationComplete");
                registrationComplete.putExtra("token", newToken);
                LocalBroadcastManager.getInstance(Activity_OTP_Verification.this).sendBroadcast(registrationComplete);
            }
        });
    }

    /**
     * Posts the number and FCM token to SaveFcmId.php as form fields "usernumber" and "fcm". The
     * response is only logged.
     */
    public void sendRegistrationToServer(final String mobilenumber, final String refreshedToken) {
        String Url = "SaveFcmId.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.Centralized_Server_PHP + Url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("FCMResponse",response);

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Each error type falls through to the same toast, so the message does not depend
                // on the kind of failure.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {

                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                Toast.makeText(getApplicationContext(),
                        " poor internet connection, try again.", Toast.LENGTH_LONG)
                        .show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("usernumber",mobilenumber);
                params.put("fcm",refreshedToken);

                return params;
            }


        };
        // 10-second timeout with a retry count of 0, so a slow server produces one TimeoutError
        // and no repeated POST.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding the request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Asks smsmail.php for a new code, sending the number, the current code and the flag. It
     * blocks the screen with a dialog until a response or an error arrives.
     */
    public void resendOTPfromserver(final String mobilenumber) {

        // Not cancelable, so the user cannot act until one of the two listeners dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String Url = "smsmail.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.Centralized_Server_PHP + Url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();

                        Log.d("Response1", response);

                        String status = "";

                        try {

                            JSONObject jobj = new JSONObject(response);

                            // Expects a body of the form {"otp":{"status":...}}; a missing key
                            // throws and lands in the Throwable catch.
                            JSONObject islogin = jobj.getJSONObject("otp");


                            status = islogin.getString("status");

                            // Incremented before status is examined, so a response whose status is
                            // "1" also counts toward hiding the link.
                            resendOTPFlag++;
                            if (resendOTPFlag>=2){
                                resend_otp_id.setVisibility(View.INVISIBLE);
                            }

                            // A status of "1" is handled as a refusal, shown with the
                            // empty_mobile_number message, and OTP is left unchanged.
                            if (status.equalsIgnoreCase("1")) {
                                Toast.makeText(getApplicationContext(), R.string.empty_mobile_number, Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other status becomes the new expected code. Resetting
                                // dateStart restarts the 15-minute window, and flag "2" is sent on
                                // later resends.
                                OTP = status;
                                flag="2";
                                dateStart = getCurrentTimeStamp();
                                Toast.makeText(getApplicationContext(), R.string.resend_otp_successful, Toast.LENGTH_SHORT).show();

                            }

                        } catch (Throwable e) {
                            // Catches any Throwable raised while parsing the response, including a
                            // non-JSON body.
                            Toast.makeText(getApplicationContext(),
                                    "11 poor internet connection, try again.", Toast.LENGTH_LONG)
                                    .show();
                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();

                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {

                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                Toast.makeText(getApplicationContext(),
                        " poor internet connection, try again.", Toast.LENGTH_LONG)
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                params.put("usernumber", mobilenumber);
                // getParams runs when Volley builds the request body, so it sends whatever OTP and
                // flag hold at that moment.
                params.put("otp", OTP);
                Log.d("Attemp", flag);
                params.put("flag", flag);


                return params;
            }


        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding the request to the queue
        requestQueue.add(stringRequest);

    }


    /**
     * Starts a background Timer that counts down and, on the UI thread, hides the countdown text
     * and reveals the resend link when the count reaches 1. onDestroy cancels it.
     */
    public void waitCounter() {



        waitTime = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                // The decrement happens on the Timer thread, while every view change is posted
                // through runOnUiThread because views may only be touched on the main thread.
                countdown--;


                runOnUiThread(new Runnable() {
                    public void run() {




                        if(AutootpReceivedflag.equalsIgnoreCase("0")) {
                            countingDownid.setText(" ");
                        }
                        // The test matches only the exact value 1, so the link is revealed once;
                        // later ticks drive countdown below zero and never match again, though the
                        // task keeps running.
                        if ((countdown+"").equalsIgnoreCase("1")){
                            countingDownid.setVisibility(View.INVISIBLE);
                            if(AutootpReceivedflag.equalsIgnoreCase("0")) {
                                resend_otp_id.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
            }
        };

        // No initial delay and a 30 ms period, so 300 ticks span about 9 seconds.
        waitTime.schedule(timerTask, 0, 30);



    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread; without this the task would keep posting UI work for a destroyed
        // activity.
        waitTime.cancel();
        super.onDestroy();
    }

    //method of get current time
    public static String getCurrentTimeStamp() {
        // Uses the same pattern as the format field so that dateStart and dateStop parse back with
        // it. A new formatter per call avoids sharing SimpleDateFormat across threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return dateFormat.format(new Date());
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is captured before the event is dispatched, so the check applies to the field that
        // was focused when the touch began.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen position into the focused view's parent coordinates, so it
            // can be compared with getLeft/getRight/getTop/getBottom.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // Hides the soft keyboard only when the finger lifts outside the focused field's
            // bounds; touches inside the field leave it open.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom()) ) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }
}
