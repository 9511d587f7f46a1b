package solvevex.app.dell.serviceapp.Activity.Activity;

/**
 * The report of one completed ticket, shown with its date of completion.
 */
public class track_all_services_completed_report extends track_all_services_in_Progress_report {

    public track_all_services_completed_report() {
        dateKey = "Date_of_completion";
        dateTitle = "Date of completion: ";
    }
}
