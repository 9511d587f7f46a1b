/*
 * One in-progress ticket as strings: the system serial number, ticket id, problem type, the date
 * the ticket was raised, the scheduled completion date and the current status. Every value is
 * stored exactly as set, with no parsing of dates or checking of status, and unset fields read as
 * null.
 */
package solvevex.app.dell.serviceapp.Activity.Model;

public class Model_track_all_services_in_progress {

    private String System_serial_number;
    private String Ticket_ID;
    private String Problem_Type;
    private String Raised_ticket_date;
    private String Scheduled_date_of_completion;
    private String Current_status;

    public String getSystem_serial_number() {
        return System_serial_number;
    }

    public void setSystem_serial_number(String System_serial_number) {
        this.System_serial_number = System_serial_number;
    }

    public String getTicket_ID() {
        return Ticket_ID;
    }

    public void setTicket_ID(String Ticket_ID) {
        this.Ticket_ID = Ticket_ID;
    }

    public String getProblem_Type() {
        return Problem_Type;
    }

    public void setProblem_Type(String Problem_Type) {
        this.Problem_Type = Problem_Type;
    }

    public String getRaised_ticket_date() {
        return Raised_ticket_date;
    }

    public void setRaised_ticket_date(String Raised_ticket_date) {
        this.Raised_ticket_date = Raised_ticket_date;
    }

    public String getScheduled_date_of_completion() {
        return Scheduled_date_of_completion;
    }

    public void setScheduled_date_of_completion(String Scheduled_date_of_completion) {
        this.Scheduled_date_of_completion = Scheduled_date_of_completion;
    }

    public String getCurrent_status() {
        return Current_status;
    }

    public void setCurrent_status(String Current_status) {
        this.Current_status = Current_status;
    }
}
