package solvevex.app.dell.serviceapp.Activity.Domain;

import java.util.ArrayList;

/**
 * One calendar event: a "yyyy-MM-dd" date and its text.
 */
public class CalendarCollection {

    public String date;
    public String event_message;

    /**
     * The events the dashboard's calendar shows, one entry per event.
     */
    public static ArrayList<CalendarCollection> date_collection_arr = new ArrayList<CalendarCollection>();

    public CalendarCollection(String date, String event_message) {
        this.date = date;
        this.event_message = event_message;
    }
}
