/*
 * Shows a splash layout and, after a fixed 4 s delay, opens the search screen when the stored
 * login status equals "Login" ignoring case, or the login screen otherwise. Meanwhile it clears
 * the "ChangedDataforrotation" preference and requests a version value from the server, saving it
 * as "VershionCode" if it arrives. The redirect does not wait for that request, so a slow reply
 * can be saved after this screen has closed.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

import solvevex.app.dell.serviceapp.Activity.Domain.Config;
import solvevex.app.dell.serviceapp.Activity.Domain.SecurityClass;
import solvevex.app.dell.serviceapp.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Splash extends AppCompatActivity {

    /**
     * The delay in milliseconds before the redirect runs.
     */
    private static int SPLASH_TIME_OUT = 4000;
    String Loginstatus;
    private SecurityClass datasource;
    String VershionString;

    //Creating a Url to the server.
    private static final String URL_GET_DISTRICT_AND_BLOCK_VERSHION_FROM_SERVER =
            Config.Centralized_Server_PHPHHtp+"version.php";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);





        // The request is only queued here and its reply is handled later on the main thread. The
        // preference write and the redirect timer below go ahead without waiting.
        gettheVershionFromServer();

        //Clearing ChangedDataforrotation in Shared Preferences
        SharedPreferences sharepreferences = getSharedPreferences(Config.PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharepreferences.edit();
        editor.putString("ChangedDataforrotation", "");
        editor.commit();



        getSupportActionBar().hide();

        datasource = new SecurityClass(this);
        datasource.open();


        SharedPreferences settings =getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        // A missing key reads as "", which does not equal "Login" and so leads to the login
        // screen.
        Loginstatus= settings.getString("Loginstatus", "");



        // finish in both branches removes the splash from the back stack, so back from the next
        // screen does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                if (Loginstatus.equalsIgnoreCase("Login")) {
                    Intent I= new Intent(Activity_Splash.this,Activity_Search.class);
                    startActivity(I);
                    finish();



                } else{

                    Intent I = new Intent(Activity_Splash.this, Activity_Login.class);
                    startActivity(I);
                    finish();

                }


            }
        }, SPLASH_TIME_OUT);


    }


    /**
     * Posts appname=district and reads "version" from the first element of the "Data" array. An
     * empty array makes getJSONObject(0) throw a JSONException, which shows the toast and saves
     * nothing.
     */
    private void gettheVershionFromServer() {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_GET_DISTRICT_AND_BLOCK_VERSHION_FROM_SERVER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray DataJsonArray = jsonObject.getJSONArray("Data");
                    JSONObject jsonObjectdata = DataJsonArray.getJSONObject(0);

                    VershionString = jsonObjectdata.getString("version");

                    //Save the data to the Shared Preferance...
                    SharedPreferences sharepreferences = Activity_Splash.this.getSharedPreferences(Config.PREF, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharepreferences.edit();
                    editor.putString("VershionCode", VershionString);
                    editor.commit();


                } catch (JSONException e) {


                    e.printStackTrace();

                    Toast.makeText(getApplicationContext(),"poor internet connection, try again.",
                            Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(),"poor internet connection, try again.",
                        Toast.LENGTH_LONG).show();


            }

        }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("appname", "district");

                return params;

            }

        };

        // Creates a fresh queue for this single request, separate from the one the search screen
        // keeps.
        RequestQueue requestQueue = Volley.newRequestQueue(this);


        // Sets a 20 s timeout with 2 retries, so up to three attempts. With the default backoff
        // multiplier of 1, each retry's timeout doubles: 20 s, then 40 s, then 80 s.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        //Adding request to request queque
        requestQueue.add(strReq);


    }



}
