/*
 * Holds one state name as a string.
 */
package solvevex.app.dell.serviceapp.Activity.Model;

public class state {

    private String Statestring;

    public String getStatestring() {
        return Statestring;
    }

    public void setStatestring(String Statestring) {
        this.Statestring = Statestring;
    }
}
