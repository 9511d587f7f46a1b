/*
 * Pairs an integer result code with a string value, set by the constructor and read back through
 * two getters.
 */
package solvevex.app.dell.serviceapp.Activity.Domain;

public class MqttEventIntentServiceResult {
    int resultCode;
    String NameCode;

    public MqttEventIntentServiceResult(int resultCode, String NameCode) {
        this.resultCode = resultCode;
        this.NameCode = NameCode;
    }
    public int getonbackint() {
        return resultCode;
    }
    public String getonbackvalue() {
        return NameCode;
    }

}
