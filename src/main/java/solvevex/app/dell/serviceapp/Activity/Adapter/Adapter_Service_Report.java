/*
 * Lists title and value pairs for a service report, one pair per row. Rows are recycled through a
 * ViewHolder kept in each view's tag. An empty value is shown as a line of dashes, so the value
 * column is never blank.
 */
package solvevex.app.dell.serviceapp.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import solvevex.app.dell.serviceapp.Activity.Model.Model_Service_Report;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;

public class Adapter_Service_Report extends ArrayAdapter<Model_Service_Report> {

    Context context;
    private ArrayList<Model_Service_Report> modelrecyclerviewList;

    LayoutInflater inflater;
ViewHolder holder;

    public Adapter_Service_Report(Context context, int textViewResourceId,
                                  ArrayList<Model_Service_Report> modelrecyclerviewList) {
        super(context, textViewResourceId, modelrecyclerviewList);
        this.context = context;
        this.modelrecyclerviewList = modelrecyclerviewList;
    }

    public static class ViewHolder {


        TextView Title_id;
        TextView value_id ;


    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {



        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only a new row inflates the layout and looks up its two TextViews; a recycled row gets
        // them back from its tag.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.row_service_report, null);
            holder = new ViewHolder();
            holder.Title_id = (TextView)convertView.findViewById(R.id.Title_id);
            holder.value_id = (TextView)convertView.findViewById(R.id.value_id);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();

        }


        holder.Title_id.setText(modelrecyclerviewList.get(position).getTitle());
        // equalsIgnoreCase("") is true only for the empty string. A null value throws
        // NullPointerException here, and a value made of spaces is shown as it is.
        if(modelrecyclerviewList.get(position).getValue().equalsIgnoreCase("")){
            holder.value_id.setText("----------");
        }
        else
        {
            holder.value_id.setText(modelrecyclerviewList.get(position).getValue());

        }


        return convertView;
    }
}
