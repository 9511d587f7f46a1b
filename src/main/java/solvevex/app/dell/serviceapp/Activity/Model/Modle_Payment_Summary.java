/*
 * One payment-summary row: a service id, a machine name and a payment, each kept as an unparsed
 * string.
 */
package solvevex.app.dell.serviceapp.Activity.Model;

public class Modle_Payment_Summary {

    private String Service_id;
    private String Machine_Name;
    private String Payment;

    public String getService_id() {
        return Service_id;
    }

    public void setService_id(String Service_id) {
        this.Service_id = Service_id;
    }

    public String getMachine_Name() {
        return Machine_Name;
    }

    public void setMachine_Name(String Machine_Name) {
        this.Machine_Name = Machine_Name;
    }

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String Payment) {
        this.Payment = Payment;
    }
}
