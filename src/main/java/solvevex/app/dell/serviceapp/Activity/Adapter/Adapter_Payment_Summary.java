/*
 * Shows a payment summary list, one row per record with its service id, machine name and payment
 * text. Each getView call inflates a new row and fills the three TextView fields, which hold only
 * the views of the row bound last.
 */
package solvevex.app.dell.serviceapp.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import solvevex.app.dell.serviceapp.Activity.Model.Modle_Payment_Summary;
import solvevex.app.dell.serviceapp.R;

import java.util.ArrayList;

public class Adapter_Payment_Summary extends ArrayAdapter<Modle_Payment_Summary> {

    Context context;
    ArrayList<Modle_Payment_Summary> arrModelPaymentSummaryDetails = new ArrayList<Modle_Payment_Summary>();

    TextView Service_id,Machine_id,Payment_id;

    public Adapter_Payment_Summary(Context context, int textViewResourceId,
                                         ArrayList<Modle_Payment_Summary> arrModelPaymentSummaryDetails) {
        super(context, textViewResourceId, arrModelPaymentSummaryDetails);
        this.context = context;
        this.arrModelPaymentSummaryDetails = arrModelPaymentSummaryDetails;
    }

    /**
     * The row count follows the list handed to the constructor, so items added to that same list
     * appear once the adapter is notified.
     */
    @Override
    public int getCount() {
        return arrModelPaymentSummaryDetails.size();
    }




    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {



        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is ignored and a row is inflated for every position, so scrolling builds new
        // views instead of reusing old ones.
        convertView = inflater.inflate(R.layout.row_payment_summary, null);

        Service_id = (TextView)convertView.findViewById(R.id.Service_id);
        Service_id.setText(arrModelPaymentSummaryDetails.get(position).getService_id());

        Machine_id = (TextView)convertView.findViewById(R.id.Machine_id);
        // The Machine_id view is filled with the machine name.
        Machine_id.setText(arrModelPaymentSummaryDetails.get(position).getMachine_Name());

        Payment_id = (TextView)convertView.findViewById(R.id.Payment_id);
        Payment_id.setText(arrModelPaymentSummaryDetails.get(position).getPayment());

        return convertView;
    }





}
