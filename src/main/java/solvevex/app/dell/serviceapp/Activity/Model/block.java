/*
 * Pairs a block name with the district that contains it.
 */
package solvevex.app.dell.serviceapp.Activity.Model;

public class block {

    private String District;
    private String Block;

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public String getBlock() {
        return Block;
    }

    public void setBlock(String Block) {
        this.Block = Block;
    }
}
