package solvevex.app.dell.serviceapp.Activity.Domain;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Dashboard;
import solvevex.app.dell.serviceapp.R;

public class CustomMarkerView extends MarkerView {

    private TextView tvContent1;
    /**
     * Field initializers run after super() has inflated the layout, so this lookup can find the
     * view.
     */
    private TextView tvContent = (TextView) findViewById(R.id.tvContent);
    public CustomMarkerView (Context context, int layoutResource) {
        super(context, layoutResource);
    }




    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The label comes from the dashboard's lookup by the entry's x index, not from the entry's
        // value.
        String Stringxvalue = Activity_Dashboard.Get_specific_ArrayList_item(e.getXIndex());
        tvContent.setText(Stringxvalue);
    }

    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }
}
