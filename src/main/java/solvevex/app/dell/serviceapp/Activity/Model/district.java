/*
 * Pairs a district name with the state that contains it.
 */
package solvevex.app.dell.serviceapp.Activity.Model;

public class district {

    private String State;
    private String District;

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }
}
