/*
 * Pairs a Designation text with its DesignationID; both are strings that stay null until their
 * setters are called on an instance made by the default constructor.
 */
package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;

public class DesignationModel implements Serializable {

    private String Designation;
    private String DesignationID;



    public String getDesignation() {
        return Designation;
    }

    public String getDesignationID() {
        return DesignationID;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public void setDesignationID(String designationID) {
        DesignationID = designationID;
    }


}
