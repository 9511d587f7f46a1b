/*
 * Shows search records (serial number, customer name, village and phone) as rows, and opens
 * Activity_Dashboard with the clicked record's details passed as intent extras. Rows are read
 * through getItem, so they follow whatever list the ArrayAdapter currently holds. A touch on a row
 * while the soft keyboard is taking text toggles the keyboard. The static onkeybordflag lets this
 * happen once, until a click resets it.
 */
package solvevex.app.dell.serviceapp.Activity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Dashboard;
import solvevex.app.dell.serviceapp.Activity.Model.Model_search_information;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;

public class Adapter_custom_AutoText extends ArrayAdapter<Model_search_information> {

    Context context;
    private ArrayList<Model_search_information> modelrecyclerviewList;
    private ArrayList<Model_search_information> arraylist;
    LayoutInflater inflater;
    /**
     * The holder type is Adapter_search_information.ViewHolder, and getView creates and casts that
     * same type, so the two must stay in step.
     */
    Adapter_search_information.ViewHolder holder;

    public Adapter_custom_AutoText(Context context, int textViewResourceId,
                                   ArrayList<Model_search_information> modelrecyclerviewList) {
        super(context, textViewResourceId, modelrecyclerviewList);
        this.context = context;
        this.modelrecyclerviewList = modelrecyclerviewList;
        // Holds a separate copy of the full list as it was at construction.
        arraylist = new ArrayList<Model_search_information>();
        arraylist.addAll(this.modelrecyclerviewList);
    }

    public static class ViewHolder {
        LinearLayout LLayout;
        TextView Machine_serial_number_id;
        TextView Name_of_the_customer_id;
        TextView Location_id;
        TextView Phone_number_id;

    }

    /**
     * Static, so it is shared by every instance of this adapter, and it is a separate field from
     * Adapter_search_information.onkeybordflag. "1" lets the next touch toggle the keyboard, and
     * "2" blocks it.
     */
    public static String onkeybordflag = "1";

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row_search_information, null);
            holder = new Adapter_search_information.ViewHolder();
            holder.LLayout = (LinearLayout) convertView.findViewById(R.id.LLayout);
            holder.Machine_serial_number_id = (TextView) convertView.findViewById(R.id.Machine_serial_number_id);
            holder.Name_of_the_customer_id = (TextView) convertView.findViewById(R.id.Name_of_the_customer_id);
            holder.Location_id = (TextView) convertView.findViewById(R.id.Location_id);
            holder.Phone_number_id = (TextView) convertView.findViewById(R.id.Phone_number_id);
            convertView.setTag(holder);
        } else {
            holder = (Adapter_search_information.ViewHolder) convertView.getTag();
        }
        holder.Machine_serial_number_id.setText(getItem(position).getMachine_serial_number());
        holder.Name_of_the_customer_id.setText(getItem(position).getName_of_the_customer());
        holder.Location_id.setText(getItem(position).getVillage());
        holder.Phone_number_id.setText(getItem(position).getPhone_number());



        // Returning false leaves the touch unconsumed, so the row still receives its click.
        holder.LLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (onkeybordflag.equalsIgnoreCase("1")) {
                    InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput with SHOW_FORCED flips the keyboard's state. It runs only
                    // while an editor is accepting text, and it sets the flag to "2" so later
                    // touches skip it.
                    if (keyboard.isAcceptingText()) {
                        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        onkeybordflag = "2";
                    }
                }
                return false;
            }
        });

        // The position is stored on the row, so the click reads the index of the item the row
        // currently shows.
        holder.LLayout.setTag(position);
        holder.LLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onkeybordflag = "1";
                Integer selectedIndex = (Integer) v.getTag();
                Intent intentNew = new Intent(context, Activity_Dashboard.class);
                // The context may not be an Activity, and starting an activity from such a context
                // needs FLAG_ACTIVITY_NEW_TASK.
                intentNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentNew.putExtra("Machine_serial_number", getItem(selectedIndex).getMachine_serial_number());
                intentNew.putExtra("Name_of_the_customer", getItem(selectedIndex).getName_of_the_customer());
                // The "Location" extra carries only the village.
                intentNew.putExtra("Location", getItem(selectedIndex).getVillage());
                intentNew.putExtra("Phone_number", getItem(selectedIndex).getPhone_number());

                context.startActivity(intentNew);
            }
        });
        return convertView;
    }
}
