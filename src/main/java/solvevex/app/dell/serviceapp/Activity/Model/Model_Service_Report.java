/*
 * One title/value row of a ticket's service report, filled from servicereport.php's "data" array
 * for Adapter_Service_Report.
 */
package solvevex.app.dell.serviceapp.Activity.Model;

public class Model_Service_Report {

    private String Title;
    private String Value;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}
