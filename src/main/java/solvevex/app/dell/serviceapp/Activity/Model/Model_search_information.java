/*
 * Holds one machine's search record: its serial number, the customer's name and phone number, and
 * the village, block, district and state the machine is in. Every value is a plain string with its
 * own getter and setter, and nothing is checked or converted. A field never set reads as null.
 */
package solvevex.app.dell.serviceapp.Activity.Model;

public class Model_search_information {

    private String Machine_serial_number;
    private String Name_of_the_customer;
    private String Phone_number;
    private String Village;
    private String Block;
    private String District;
    private String State;

    public String getMachine_serial_number() {
        return Machine_serial_number;
    }

    public void setMachine_serial_number(String Machine_serial_number) {
        this.Machine_serial_number = Machine_serial_number;
    }

    public String getName_of_the_customer() {
        return Name_of_the_customer;
    }

    public void setName_of_the_customer(String Name_of_the_customer) {
        this.Name_of_the_customer = Name_of_the_customer;
    }

    public String getPhone_number() {
        return Phone_number;
    }

    public void setPhone_number(String Phone_number) {
        this.Phone_number = Phone_number;
    }

    public String getVillage() {
        return Village;
    }

    public void setVillage(String Village) {
        this.Village = Village;
    }

    public String getBlock() {
        return Block;
    }

    public void setBlock(String Block) {
        this.Block = Block;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }
}
