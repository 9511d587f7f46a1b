package solvevex.app.dell.serviceapp.Activity.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import solvevex.app.dell.serviceapp.Activity.Domain.Config;

/**
 * The ticket form of Raise_service_tickets, filled with the machine and customer that the
 * dashboard stored for its tickets screen.
 */
public class Activity_New_Service_Tickets extends Raise_service_tickets {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(Config.PREF, MODE_PRIVATE);
        Machine_Name_id.setText(prefs.getString("machineName", ""));
        Customer_Name_id.setText(prefs.getString("Username_DashBord", ""));
        Phoneeditid.setText(prefs.getString("Mobilenumber_DashBord", ""));
        Location_id.setText(prefs.getString("address_DashBord", ""));
    }
}
