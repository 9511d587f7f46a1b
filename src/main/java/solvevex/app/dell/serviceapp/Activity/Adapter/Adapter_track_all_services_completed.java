/*
 * Binds each completed-service record to a recycled row view, filling its text fields, a colour
 * swatch and a due/paid label, and opens a report screen when the row is tapped. getView inflates
 * a row only when no recycled view is given, caches its child views in a ViewHolder stored as the
 * row's tag, and then rebinds every field from the item at that position. The list passed to the
 * constructor backs the ArrayAdapter and is also indexed directly here and in the click listener,
 * so edits to it show on the next redraw.
 */
package solvevex.app.dell.serviceapp.Activity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import solvevex.app.dell.serviceapp.Activity.Activity.track_all_services_completed_report;
import solvevex.app.dell.serviceapp.Activity.Model.Model_track_all_services_completed;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;

public class Adapter_track_all_services_completed extends ArrayAdapter<Model_track_all_services_completed> {
    Context context;
    /**
     * Shared across calls and reassigned on every getView, so it refers only to the row currently
     * being bound.
     */
    ViewHolder holder;
    LayoutInflater inflater;

    /**
     * Kept as a field so getView and the click listener can index it directly, and positions must
     * stay within its size.
     */
    private ArrayList<Model_track_all_services_completed> modelrecyclerviewList;

    public Adapter_track_all_services_completed(Context context, int resourceid,
                                         ArrayList<Model_track_all_services_completed> modelrecyclerviewList) {
        super(context, resourceid,modelrecyclerviewList);
        this.context = context;
        this.modelrecyclerviewList = modelrecyclerviewList;

    }
    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A non-null v is a recycled row whose tag already holds its ViewHolder, so the
        // findViewById lookups run once per row view rather than once per bind.
        if (v == null) {
            v = inflater.inflate(R.layout.row_track_all_services_completed, null);
            holder = new ViewHolder();
            holder.LLayout = (LinearLayout) v.findViewById(R.id.LLayout);

            holder.System_serial_number = (TextView) v.findViewById(R.id.System_serial_number_id);
            holder.Ticket_ID = (TextView) v.findViewById(R.id.Ticket_id);
            holder.Problem_Type = (TextView) v.findViewById(R.id.Problem_Type_id);
            holder.Raised_ticket_date = (TextView) v.findViewById(R.id.Raised_ticket_date_id);
            holder.scheduled_date_of_completion = (TextView) v.findViewById(R.id.scheduled_date_of_completion_id);
            holder.Amount_Due = (TextView) v.findViewById(R.id.Amount_Due);
            holder.textpaidanddue_id = (TextView) v.findViewById(R.id.textpaidanddue_id);
            holder.colorid = (TextView) v.findViewById(R.id.colorid);
            holder.System_working_or_not_id = (TextView) v.findViewById(R.id.System_working_or_not_id);


            v.setTag(holder);
        } else {

            holder = (ViewHolder) v.getTag();
        }

        holder.System_serial_number.setText(modelrecyclerviewList.get(position).getSystem_serial_number());
        holder.Ticket_ID.setText(modelrecyclerviewList.get(position).getTicket_ID());
        holder.Problem_Type.setText(modelrecyclerviewList.get(position).getProblem_Type());
        holder.Raised_ticket_date.setText(modelrecyclerviewList.get(position).getRaised_ticket_date());
        holder.scheduled_date_of_completion.setText(modelrecyclerviewList.get(position).getDate_of_completion());
        holder.Amount_Due.setText(modelrecyclerviewList.get(position).getAmoun_Due());
        holder.Amount_Due.getTag();

        // Only values starting with '#' are parsed. Any other value, such as "red" or an empty
        // string, falls back to a black swatch.
        if(modelrecyclerviewList.get(position).getColor().startsWith("#"))
        {
            holder.colorid.setBackgroundColor(Color.parseColor(modelrecyclerviewList.get(position).getColor()));
        }
        else {

            holder.colorid.setBackgroundColor(Color.parseColor("#000000"));
        }

        holder.System_working_or_not_id.setText(modelrecyclerviewList.get(position).getSystemStatustext());

        // A flag of "0", matched ignoring case, shows the label "Amount Due" with red #ff2020
        // text. Every other value, for example "1", shows "Amount Paid" in white.
        if(modelrecyclerviewList.get(position).getAmountFlag().equalsIgnoreCase("0"))
        {
            holder.textpaidanddue_id.setText("Amount Due");
            holder.Amount_Due.setTextColor(Color.parseColor("#ff2020"));
        }
        else {
            holder.textpaidanddue_id.setText("Amount Paid");
            holder.Amount_Due.setTextColor(Color.parseColor("#ffffff"));
        }

        // A recycled row can be bound to a new position, so the listener reads this tag when the
        // row is clicked instead of using the position the row was first built for.
        holder.LLayout.setTag(position);
        holder.LLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer pos = (Integer)view.getTag();
                Intent i = new Intent(context, track_all_services_completed_report.class);

                // The stored context need not be an Activity, and starting an activity from a
                // non-Activity context needs a new task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("Ticket_ID", modelrecyclerviewList.get(pos).getTicket_ID());
                i.putExtra("Date_of_completion", modelrecyclerviewList.get(pos).getDate_of_completion());

                context.startActivity(i);
            }
        });


        return v;
    }

    public static class ViewHolder {
        LinearLayout LLayout;
        TextView System_serial_number,Ticket_ID,Problem_Type,Raised_ticket_date,scheduled_date_of_completion,textpaidanddue_id,Amount_Due,colorid,System_working_or_not_id;
    }


}
