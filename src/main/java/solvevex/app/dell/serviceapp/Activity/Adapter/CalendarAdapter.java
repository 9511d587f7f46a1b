package solvevex.app.dell.serviceapp.Activity.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import solvevex.app.dell.serviceapp.Activity.Domain.CalendarCollection;
import solvevex.app.dell.serviceapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Month grid for the dashboard's calendar. Each cell is one "yyyy-MM-dd" of day_string: the days
 * of the previous month that fill the first week, the month's own days, then the days of the next
 * month that fill the last week.
 */
public class CalendarAdapter extends BaseAdapter {

    Context context;
    GregorianCalendar month;
    ArrayList<CalendarCollection> date_collection_arr;
    public static List<String> day_string;
    View previousView;
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public CalendarAdapter(Context context, GregorianCalendar monthCalendar, ArrayList<CalendarCollection> date_collection_arr) {
        this.context = context;
        this.month = monthCalendar;
        // The grid shows whole months, so the calendar stands on day 1; moving a 31st by one month
        // would otherwise roll over into the month after.
        month.set(Calendar.DAY_OF_MONTH, 1);
        this.date_collection_arr = date_collection_arr;
        refreshDays();
    }

    @Override
    public int getCount() {
        return day_string.size();
    }

    @Override
    public Object getItem(int position) {
        return day_string.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
        }
        TextView dayView = (TextView) convertView.findViewById(R.id.date);
        String[] separated = day_string.get(position).split("-");
        dayView.setText(separated[2].replaceFirst("^0*", ""));
        // Days of the neighbour months are greyed out; only the shown month's days are black.
        boolean shownMonth = Integer.parseInt(separated[1]) == month.get(Calendar.MONTH) + 1;
        dayView.setTextColor(shownMonth ? Color.BLACK : Color.LTGRAY);
        convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }

    /**
     * Rebuilds day_string for the month that the calendar passed in now shows.
     */
    public void refreshDays() {
        day_string = new ArrayList<String>();
        previousView = null;
        GregorianCalendar day = (GregorianCalendar) month.clone();
        int leading = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        int cells = leading + day.getActualMaximum(Calendar.DAY_OF_MONTH);
        cells += (7 - cells % 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < cells; i++) {
            day_string.add(df.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Marks the tapped cell and unmarks the one tapped before it.
     */
    public void setSelected(View view, int position) {
        if (previousView != null) {
            previousView.setBackgroundColor(Color.TRANSPARENT);
        }
        view.setBackgroundColor(Color.parseColor("#B3E5FC"));
        previousView = view;
    }

    /**
     * Shows the text of each event stored for the given date.
     */
    public void getPositionList(String date, Activity act) {
        for (CalendarCollection event : date_collection_arr) {
            if (event.date.equals(date)) {
                Toast.makeText(act, event.event_message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
