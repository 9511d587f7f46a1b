/*
 * Lists search records and filters them in place as the user types. The constructor keeps the list
 * it was given, which ArrayAdapter also shows, along with a full copy. It also fills six static
 * string lists, one per field, aligned by index with the records. filter rebuilds the shown list
 * from the copy and redraws. A row click stores the chosen record in SharedPreferences and opens
 * Activity_Dashboard with the same details as extras.
 */
package solvevex.app.dell.serviceapp.Activity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Dashboard;
import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Search;
import solvevex.app.dell.serviceapp.Activity.Domain.Config;
import solvevex.app.dell.serviceapp.Activity.Model.Model_search_information;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;
import java.util.Locale;

public class Adapter_search_information extends ArrayAdapter<Model_search_information> {

    Context context;
    private ArrayList<Model_search_information> modelrecyclerviewList;
    private ArrayList<Model_search_information> arraylist;

    /**
     * Static, so each new adapter replaces these lists for the whole app. Entry i of each list
     * holds one field of record i as passed at construction, and filtering leaves them unchanged.
     */
    public static ArrayList<String> SerialnumberList;
    public static ArrayList<String> UsernameList;
    public static ArrayList<String> MobilenumberList;
    public static ArrayList<String> addressList;
    public static ArrayList<String> districtList;
    public static ArrayList<String> blockList;
    LayoutInflater inflater;
    ViewHolder holder;

    public Adapter_search_information(Context context, int textViewResourceId,
                                      ArrayList<Model_search_information> modelrecyclerviewList) {
        super(context, textViewResourceId, modelrecyclerviewList);
        this.context = context;
        // The same list object is passed to super and kept here, so clearing and refilling it in
        // filter changes what the ArrayAdapter counts and shows.
        this.modelrecyclerviewList = modelrecyclerviewList;
        arraylist = new ArrayList<Model_search_information>();
        // A snapshot of every record. filter always searches this copy, never the already filtered
        // list, so a shorter query can bring records back.
        arraylist.addAll(this.modelrecyclerviewList);
        SerialnumberList = new ArrayList<>();
        UsernameList = new ArrayList<>();
        MobilenumberList = new ArrayList<>();
        addressList = new ArrayList<>();
        blockList= new ArrayList<>();
        districtList = new ArrayList<>();
 // Example: three records give three entries in each of the six lists, in record order.
 for (int i = 0; i < modelrecyclerviewList.size(); i++) {
     SerialnumberList.add(modelrecyclerviewList.get(i).getMachine_serial_number());
     UsernameList.add(modelrecyclerviewList.get(i).getName_of_the_customer());
     MobilenumberList.add(modelrecyclerviewList.get(i).getPhone_number());
     addressList.add(modelrecyclerviewList.get(i).getVillage());
     blockList.add(modelrecyclerviewList.get(i).getBlock());
     districtList.add(modelrecyclerviewList.get(i).getDistrict());
    }
    }

    public static class ViewHolder {
        LinearLayout LLayout;
        TextView Machine_serial_number_id;
        TextView Name_of_the_customer_id;
        TextView Location_id;
        TextView Phone_number_id;

    }

    /**
     * Static and separate from Adapter_custom_AutoText.onkeybordflag; a row click sets it to "1".
     */
    public static String onkeybordflag = "1";

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row_search_information, null);
            holder = new ViewHolder();
            holder.LLayout = (LinearLayout) convertView.findViewById(R.id.LLayout);
            holder.Machine_serial_number_id = (TextView) convertView.findViewById(R.id.Machine_serial_number_id);
            holder.Name_of_the_customer_id = (TextView) convertView.findViewById(R.id.Name_of_the_customer_id);
            holder.Location_id = (TextView) convertView.findViewById(R.id.Location_id);
            holder.Phone_number_id = (TextView) convertView.findViewById(R.id.Phone_number_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.Machine_serial_number_id.setText(modelrecyclerviewList.get(position).getMachine_serial_number());
        holder.Name_of_the_customer_id.setText(modelrecyclerviewList.get(position).getName_of_the_customer());
        holder.Location_id.setText(modelrecyclerviewList.get(position).getVillage()+" "+modelrecyclerviewList.get(position).getBlock()+" "+modelrecyclerviewList.get(position).getDistrict());
        holder.Phone_number_id.setText(modelrecyclerviewList.get(position).getPhone_number());

        // Returns false, so the touch is not consumed and the click listener below still fires.
        holder.LLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // This is the position in the list as currently filtered, so the click picks the record
        // the row shows.
        holder.LLayout.setTag(position);
        holder.LLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onkeybordflag = "1";
                Integer selectedIndex = (Integer) v.getTag();

                SharedPreferences preferences = context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("Machine_serial_number", modelrecyclerviewList.get(selectedIndex).getMachine_serial_number());
                editor.putString("Name_of_the_customer", modelrecyclerviewList.get(selectedIndex).getName_of_the_customer());
                editor.putString("Phone_number", modelrecyclerviewList.get(selectedIndex).getPhone_number());
                editor.putString("village", modelrecyclerviewList.get(selectedIndex).getVillage());
                editor.putString("block", modelrecyclerviewList.get(selectedIndex).getBlock());
                editor.putString("district", modelrecyclerviewList.get(selectedIndex).getDistrict());
                editor.putString("State", modelrecyclerviewList.get(selectedIndex).getState());
                // commit writes synchronously, so the preferences hold the choice before
                // Activity_Dashboard starts. The State value is saved here but is not passed as an
                // extra.
                editor.commit();

                Intent intentNew = new Intent(context, Activity_Dashboard.class);
                // Needed because the context may not be an Activity.
                intentNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Log.d("Datafileinroomadp","ADP:-"+SerialnumberList.size()+"--Sername"+UsernameList.size()+"MBL:-"+MobilenumberList.size());
                intentNew.putExtra("Machine_serial_number", modelrecyclerviewList.get(selectedIndex).getMachine_serial_number());
                intentNew.putExtra("Name_of_the_customer", modelrecyclerviewList.get(selectedIndex).getName_of_the_customer());
                intentNew.putExtra("village", modelrecyclerviewList.get(selectedIndex).getVillage());
                intentNew.putExtra("block", modelrecyclerviewList.get(selectedIndex).getBlock());
                intentNew.putExtra("district", modelrecyclerviewList.get(selectedIndex).getDistrict());
                intentNew.putExtra("Phone_number", modelrecyclerviewList.get(selectedIndex).getPhone_number());

                context.startActivity(intentNew);
            }
        });
        return convertView;
    }


    /**
     * The query is lower-cased with the default locale and matched as a substring of each field
     * lower-cased the same way. An empty query restores all records. Otherwise a record is added
     * at its first matching field, checked in the order serial number, customer name, village,
     * block, district and phone, so it appears only once. Example: "Ram" becomes "ram", and a
     * record with name "Ramesh" and district "Rampur" is added once, on the name.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first means the shown list holds only this query's matches, and after the
        // redraw the positions tagged on rows point into this filtered list.
        modelrecyclerviewList.clear();
        if (charText.length() == 0) {
            modelrecyclerviewList.addAll(arraylist);
        } else {
            for (Model_search_information wp : arraylist) {
                // A null field throws NullPointerException at toLowerCase, so every searched field
                // is expected to be non-null.
                if (wp.getMachine_serial_number().toLowerCase(Locale.getDefault()).contains(charText)) {
                    modelrecyclerviewList.add(wp);
                    Activity_Search.Nothingtoshow = 1;
                    Activity_Search.Nothingtoshowvalue = "1";
                } else if (wp.getName_of_the_customer().toLowerCase(Locale.getDefault()).contains(charText)) {
                    modelrecyclerviewList.add(wp);
                    Activity_Search.Nothingtoshow = 1;
                    Activity_Search.Nothingtoshowvalue = "1";

                } else if (wp.getVillage().toLowerCase(Locale.getDefault()).contains(charText)) {
                    modelrecyclerviewList.add(wp);
                    Activity_Search.Nothingtoshow = 1;
                    Activity_Search.Nothingtoshowvalue = "1";

                } else if (wp.getBlock().toLowerCase(Locale.getDefault()).contains(charText)) {
                    modelrecyclerviewList.add(wp);
                    Activity_Search.Nothingtoshow = 1;
                    Activity_Search.Nothingtoshowvalue = "1";

                } else if (wp.getDistrict().toLowerCase(Locale.getDefault()).contains(charText)) {
                    modelrecyclerviewList.add(wp);
                    Activity_Search.Nothingtoshow = 1;
                    Activity_Search.Nothingtoshowvalue = "1";

                } else if (wp.getPhone_number().toLowerCase(Locale.getDefault()).contains(charText)) {
                    modelrecyclerviewList.add(wp);
                    Activity_Search.Nothingtoshow = 1;
                    Activity_Search.Nothingtoshowvalue = "1";

                } else {
                    // Both search flags are set to 1 and "1" for every record checked, whether it
                    // matched or not, so they change whenever the copy holds at least one record
                    // and the query is not empty.
                    Activity_Search.Nothingtoshow = 1;
                    Activity_Search.Nothingtoshowvalue = "1";

                }
            }
        }
        // Redraws the list so that getView rebinds the rows from the new contents.
        notifyDataSetChanged();
    }


}
