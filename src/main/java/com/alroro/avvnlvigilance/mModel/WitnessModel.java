/*
 * Holds one witness's name, mobile number and signature as mutable strings, each starting as an
 * empty string rather than null, so the getters return non-null text until a setter stores null.
 */
package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;

public class WitnessModel implements Serializable {

    private String WitnessName = "";
    private String WitnessMobile = "";
    private String WitnessSignature = "";


    public String getWitnessMobile() {
        return WitnessMobile;
    }

    public String getWitnessName() {
        return WitnessName;
    }

    public String getWitnessSignature() {
        return WitnessSignature;
    }

    public void setWitnessMobile(String witnessMobile) {
        WitnessMobile = witnessMobile;
    }

    public void setWitnessName(String witnessName) {
        WitnessName = witnessName;
    }

    public void setWitnessSignature(String witnessSignature) {
        WitnessSignature = witnessSignature;
    }
}
