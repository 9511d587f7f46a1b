/*
 * Binds each in-progress service ticket to a recycled row, showing its text fields and a four-step
 * progress indicator, and opens a progress report when the row is tapped. getView builds a row and
 * its ViewHolder only when no recycled view is supplied. It then always rebinds the text, the
 * click target and all four indicator images, so nothing from a previously shown item carries
 * over. The indicator is chosen from the ticket's current status string, and the constructor's
 * list is the one indexed here and inside the click listener.
 */
package solvevex.app.dell.serviceapp.Activity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solvevex.app.dell.serviceapp.Activity.Activity.track_all_services_in_Progress_report;
import solvevex.app.dell.serviceapp.Activity.Model.Model_track_all_services_in_progress;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;

public class Adapter_track_all_services_in_progress extends ArrayAdapter<Model_track_all_services_in_progress> {
    Context context;
    /**
     * Reassigned on every getView call, so it holds only the views of the row being bound at that
     * moment.
     */
    ViewHolder holder;
    LayoutInflater inflater;

    private ArrayList<Model_track_all_services_in_progress> modelrecyclerviewList;

    public Adapter_track_all_services_in_progress(Context context, int resourceid,
                                                 ArrayList<Model_track_all_services_in_progress> modelrecyclerviewList) {
        super(context, resourceid,modelrecyclerviewList);
        this.context = context;
        this.modelrecyclerviewList = modelrecyclerviewList;

    }
    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Child views are looked up only for a newly inflated row. A recycled row reuses the
        // holder saved in its tag.
        if (v == null) {
            v = inflater.inflate(R.layout.row_track_all_services_in_progress, null);
            holder = new ViewHolder();
            holder.LLayout = (LinearLayout) v.findViewById(R.id.LLayout);

            holder.System_serial_number = (TextView) v.findViewById(R.id.System_serial_number_id);
            holder.Ticket_ID = (TextView) v.findViewById(R.id.Ticket_id);
            holder.Problem_Type = (TextView) v.findViewById(R.id.Problem_Type_id);
            holder.Raised_ticket_date = (TextView) v.findViewById(R.id.Raised_ticket_date_id);
            holder.scheduled_date_of_completion = (TextView) v.findViewById(R.id.scheduled_date_of_completion_id);

            holder.Img_Registered_id = (ImageView)v.findViewById(R.id.Img_Registered_id);
            holder.Img_Accepted_Id = (ImageView)v.findViewById(R.id.Img_Accepted_Id);
            holder.Img_Under_Service_Id = (ImageView)v.findViewById(R.id.Img_Under_Service_Id);
            holder.Img_Completed_Id = (ImageView)v.findViewById(R.id.Img_Completed_Id);
            v.setTag(holder);
        } else {

            holder = (ViewHolder) v.getTag();
        }

        holder.System_serial_number.setText(modelrecyclerviewList.get(position).getSystem_serial_number());
        holder.Ticket_ID.setText(modelrecyclerviewList.get(position).getTicket_ID());
        holder.Problem_Type.setText(modelrecyclerviewList.get(position).getProblem_Type());
        holder.Raised_ticket_date.setText(modelrecyclerviewList.get(position).getRaised_ticket_date());
        holder.scheduled_date_of_completion.setText(modelrecyclerviewList.get(position).getScheduled_date_of_completion());


        // The position is stored on the row so that a recycled row reports its current item when
        // clicked, not the item it was first created for.
        holder.LLayout.setTag(position);
        holder.LLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Integer pos = (Integer)view.getTag();
                Intent i = new Intent(context, track_all_services_in_Progress_report.class);

                // Required when the stored context is not an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("Ticket_ID", modelrecyclerviewList.get(pos).getTicket_ID());
                // The raised-ticket date is sent under the key "Date_of_Start" together with the
                // ticket ID.
                i.putExtra("Date_of_Start", modelrecyclerviewList.get(pos).getRaised_ticket_date());

                context.startActivity(i);


            }


        });

        // Matching ignores case. "Accepted" fills the first two circles and "Processing" fills
        // three.
        if(modelrecyclerviewList.get(position).getCurrent_status().equalsIgnoreCase("Accepted"))
        {
            holder.Img_Registered_id.setImageResource(R.drawable.selectedcircle);
            holder.Img_Accepted_Id.setImageResource(R.drawable.selectedcircle);
            holder.Img_Under_Service_Id.setImageResource(R.drawable.unselectedcircle);
            holder.Img_Completed_Id.setImageResource(R.drawable.unselectedcircle);
        }
        else if(modelrecyclerviewList.get(position).getCurrent_status().equalsIgnoreCase("Processing"))
        {

            holder.Img_Registered_id.setImageResource(R.drawable.selectedcircle);
            holder.Img_Accepted_Id.setImageResource(R.drawable.selectedcircle);
            holder.Img_Under_Service_Id.setImageResource(R.drawable.selectedcircle);
            holder.Img_Completed_Id.setImageResource(R.drawable.unselectedcircle);

        }
        else {
            // Any other status, including an empty string, fills only the first circle, and no
            // branch fills the fourth. Every branch sets all four images so that a recycled row
            // does not keep the previous item's circles.
            holder.Img_Registered_id.setImageResource(R.drawable.selectedcircle);
            holder.Img_Accepted_Id.setImageResource(R.drawable.unselectedcircle);
            holder.Img_Under_Service_Id.setImageResource(R.drawable.unselectedcircle);
            holder.Img_Completed_Id.setImageResource(R.drawable.unselectedcircle);
        }

        return v;
    }

    public static class ViewHolder {
        LinearLayout LLayout;
        TextView System_serial_number,Ticket_ID,Problem_Type,Raised_ticket_date,scheduled_date_of_completion,Current_status;
        ImageView Img_Under_Service_Id,Img_Registered_id,Img_Accepted_Id,Img_Completed_Id;
    }


}
