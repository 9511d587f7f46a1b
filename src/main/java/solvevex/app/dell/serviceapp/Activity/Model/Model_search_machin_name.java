/*
 * Holds one machine's serial number, location, customer name and phone number, all strings set
 * through one setter each. Fields that are never set stay null.
 */
package solvevex.app.dell.serviceapp.Activity.Model;

public class Model_search_machin_name {

    private String Machine_serial_number;
    private String Location;
    private String Name_of_the_customer;
    private String Phone_number;

    public void setMachine_serial_number(String Machine_serial_number) {
        this.Machine_serial_number = Machine_serial_number;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public void setName_of_the_customer(String Name_of_the_customer) {
        this.Name_of_the_customer = Name_of_the_customer;
    }

    public void setPhone_number(String Phone_number) {
        this.Phone_number = Phone_number;
    }
}
