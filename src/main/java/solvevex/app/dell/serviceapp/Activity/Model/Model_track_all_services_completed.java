/*
 * One completed ticket as strings: the system serial number, ticket id, problem type, dates of
 * raising and completion, amount due with its flag, a colour and a status text. Values are stored
 * exactly as given, with nothing parsed, so dates and amounts stay in whatever format the caller
 * supplies.
 */
package solvevex.app.dell.serviceapp.Activity.Model;

public class Model_track_all_services_completed {

    private String System_serial_number;
    private String Ticket_ID;
    private String Problem_Type;
    private String Raised_ticket_date;
    private String Date_of_completion;
    private String Amoun_Due;
    private String AmountFlag;
    /**
     * Kept as a string; it is not turned into a colour value here.
     */
    private String Color;
    private String SystemStatustext;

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

    public String getDate_of_completion() {
        return Date_of_completion;
    }

    public void setDate_of_completion(String Date_of_completion) {
        this.Date_of_completion = Date_of_completion;
    }

    public String getAmoun_Due() {
        return Amoun_Due;
    }

    public void setAmoun_Due(String Amoun_Due) {
        this.Amoun_Due = Amoun_Due;
    }

    public String getAmountFlag() {
        return AmountFlag;
    }

    public void setAmountFlag(String AmountFlag) {
        this.AmountFlag = AmountFlag;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public String getSystemStatustext() {
        return SystemStatustext;
    }

    public void setSystemStatustext(String SystemStatustext) {
        this.SystemStatustext = SystemStatustext;
    }
}
