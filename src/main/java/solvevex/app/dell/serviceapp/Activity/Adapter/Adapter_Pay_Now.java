/*
 * Binds completed service tickets to rows of a pay list, each with a checkbox, and keeps the sum
 * of the checked rows' amounts due. Per-row checked state lives in checkBoxState, indexed by list
 * position, so recycled row views get the right tick when rebound. getView also acts on a command
 * left in the static Activity_Pay_Now.Flag_Check_change: 0 ticks every row and 1 clears every row.
 * Either value is then set to 10, so the command runs once, at the next row bind after the
 * activity sets it. Every change writes the new total to Activity_Pay_Now.changeAmount and sets
 * Flag_Change_Amount to 1.
 */
package solvevex.app.dell.serviceapp.Activity.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Pay_Now;
import solvevex.app.dell.serviceapp.Activity.Model.Model_track_all_services_completed;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;

public class Adapter_Pay_Now extends ArrayAdapter<Model_track_all_services_completed> {

    Context context;
    private ArrayList<Model_track_all_services_completed> modelrecyclerviewList;

    LayoutInflater inflater;
ViewHolder holder;

    int dataislastcheckallfromuser=0;
    int dataislastcheckall=0;

    /**
     * Has one entry per list item and is sized once in the constructor, so the list is expected to
     * keep its length while this adapter uses it; getView indexes it by position.
     */
    boolean[] checkBoxState;

    /**
     * Rebuilt by select-all, zeroed by clear-all, and raised or lowered by single clicks in
     * between.
     */
    float total_Amount_From_Adapter;
    public Adapter_Pay_Now(Context context, int textViewResourceId,
                           ArrayList<Model_track_all_services_completed> modelrecyclerviewList) {
        super(context, textViewResourceId, modelrecyclerviewList);
        this.context = context;
        this.modelrecyclerviewList = modelrecyclerviewList;
        checkBoxState = new boolean[this.modelrecyclerviewList.size()];
         }

    public static class ViewHolder {


        LinearLayout LLayout;
        TextView System_serial_number;
        TextView Ticket_ID ;
        TextView Problem_Type ;
        TextView Raised_ticket_date ;
        TextView scheduled_date_of_completion ;
        TextView Amount_Due ;
        TextView  textpaidanddue_id ;
        CheckBox datecheakid ;


    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {



        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
        // holder stored in its tag.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.row_pay_now, null);
            holder = new ViewHolder();
            holder.LLayout = (LinearLayout)convertView.findViewById(R.id.LLayout);
            holder.System_serial_number = (TextView)convertView.findViewById(R.id.System_serial_number_id);
            holder.Ticket_ID = (TextView)convertView.findViewById(R.id.Ticket_id);
            holder.Problem_Type = (TextView)convertView.findViewById(R.id.Problem_Type_id);
            holder.Raised_ticket_date = (TextView)convertView.findViewById(R.id.Raised_ticket_date_id);
            holder.scheduled_date_of_completion = (TextView)convertView.findViewById(R.id.scheduled_date_of_completion_id);
            holder.Amount_Due = (TextView)convertView.findViewById(R.id.Amount_Due);
            holder.textpaidanddue_id = (TextView)convertView.findViewById(R.id.textpaidanddue_id);
            holder.datecheakid = (CheckBox)convertView.findViewById(R.id.datecheakid);
            convertView.setTag(holder);

           holder.datecheakid.setTag(position);
        }else{
            holder = (ViewHolder)convertView.getTag();

        }


        holder = (ViewHolder) convertView.getTag();

        // The stored state decides whether this row shows as checked, not the tick left on the
        // recycled view.
        holder.datecheakid.setChecked(checkBoxState[position]);
        holder.System_serial_number.setText(modelrecyclerviewList.get(position).getSystem_serial_number());
        holder.Ticket_ID.setText(modelrecyclerviewList.get(position).getTicket_ID());
        holder.Problem_Type.setText(modelrecyclerviewList.get(position).getProblem_Type());
        holder.Raised_ticket_date.setText(modelrecyclerviewList.get(position).getRaised_ticket_date());
        holder.scheduled_date_of_completion.setText(modelrecyclerviewList.get(position).getDate_of_completion());
        holder.Amount_Due.setText(modelrecyclerviewList.get(position).getAmoun_Due());
        holder.Amount_Due.getTag();



        holder = (ViewHolder) convertView.getTag();

        // "select all": mark every row checked and sum all amounts due
if(Activity_Pay_Now.Flag_Check_change==0){
    dataislastcheckallfromuser=0;
    total_Amount_From_Adapter=0;
    // The loop sets the state of every position, but only this row's checkbox can be ticked now;
    // the other rows read true from checkBoxState when they are next bound. Example: amounts
    // "100.5", "200" and "49.5" give a total of 350.0.
    for ( int i = 0; i <  modelrecyclerviewList.size(); i++) {
        CheckBox cvBox = holder.datecheakid;
        checkBoxState[i] = true;
        cvBox.setChecked(true);

dataislastcheckall+=i;

        // Amounts are kept as text; Float.parseFloat throws NumberFormatException on a value that
        // is not a number, which stops the bind.
        float s = Float.parseFloat(modelrecyclerviewList.get(i).getAmoun_Due());
        total_Amount_From_Adapter+=s;
        Activity_Pay_Now.Flag_Change_Amount=1;
        Activity_Pay_Now.changeAmount=total_Amount_From_Adapter;

    }


    // 10 matches neither command, so later binds leave the rows alone until the activity sets 0 or
    // 1 again.
    Activity_Pay_Now.Flag_Check_change=10;
}
        // "deselect all": clear every row and reset the amount
if(Activity_Pay_Now.Flag_Check_change==1){
    for ( int j = 0; j <  modelrecyclerviewList.size(); j++) {
        CheckBox cvBox = holder.datecheakid;
        checkBoxState[j] = false;
        cvBox.setChecked(false);
        dataislastcheckall=0;
        total_Amount_From_Adapter=0;
        Activity_Pay_Now.Flag_Change_Amount=1;
        Activity_Pay_Now.changeAmount=0;


    }

    Activity_Pay_Now.Flag_Check_change=10;
}






        holder.textpaidanddue_id.setText("Amount Due");
        holder.Amount_Due.setTextColor(Color.parseColor("#ff2020"));







        // The position is tagged afresh on each bind, and a new listener replaces the old one, so
        // a recycled view acts for the item it now shows.
        holder.datecheakid.setTag(position);
        holder.datecheakid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox cb = (CheckBox) v;


                   // By the time onClick runs the CheckBox has already toggled, so isChecked()
                   // gives the new state: checking adds this row's amount and unchecking subtracts
                   // it.
                   if (cb.isChecked()) {

                    checkBoxState[position] = true;
                    Activity_Pay_Now.Flag_Sub_check_box=1;
                    float s = Float.parseFloat(modelrecyclerviewList.get(position).getAmoun_Due());
                    total_Amount_From_Adapter+=s;
                    Log.d("totalAmount", total_Amount_From_Adapter+"");

                    Activity_Pay_Now.Flag_Change_Amount=1;
                    Activity_Pay_Now.changeAmount=total_Amount_From_Adapter;
                } else {
                    Activity_Pay_Now.Flag_Sub_check_box=2;
                    float s = Float.parseFloat(modelrecyclerviewList.get(position).getAmoun_Due());
                    // Continuing the example, unticking the "200" row from 350.0 leaves 150.0, and
                    // that value goes to changeAmount for the activity.
                    total_Amount_From_Adapter-=s;
                    Log.d("totalAmount", total_Amount_From_Adapter+"");

                    checkBoxState[position] = false;
                    Activity_Pay_Now.Flag_Change_Amount=1;
                    Activity_Pay_Now.changeAmount=total_Amount_From_Adapter;
                }


            }
        });






        return convertView;
    }
}
