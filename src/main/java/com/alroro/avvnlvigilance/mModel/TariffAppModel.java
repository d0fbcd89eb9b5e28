/*
 * Carries one row of load and appliance data as a serializable bean: tariff code and name,
 * appliance, quantity, load value, unit and connected load, plus offence, offence type, mode and
 * an update flag. Every field starts at "" or false and holds exactly what was last assigned.
 */
package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;

public class TariffAppModel implements Serializable {
    /**
     * The fields are package-private, so other classes in this package can read or write them
     * directly without going through the accessors.
     */
    String TariffCode = "";
    String TariffName = "";
    String Appliance = "";
    String LoadUnit = "";
    /**
     * Exposed as getVCRLoadId and setVCRLoadId, whose capitalisation differs from the field.
     */
    String vcrLoadId = "";
    String LoadValue = "";
    String Quantity = "";
    String LoadConnected = "";
    /**
     * Held apart from Appliance; neither setter changes the other field.
     */
    String OtherAppliance = "";
    String offence = "";
    String OffenseType = "";
    String Mode = "";
    /**
     * Starts false, and this class never changes it on its own; only setUpdated or same-package
     * code does.
     */
    boolean isUpdated = false;

    public String getAppliance() {
        return Appliance;
    }

    public String getLoadConnected() {
        return LoadConnected;
    }

    public String getLoadUnit() {
        return LoadUnit;
    }

    public String getLoadValue() {
        return LoadValue;
    }

    public String getMode() {
        return Mode;
    }

    public String getOffence() {
        return offence;
    }

    public String getOffenseType() {
        return OffenseType;
    }

    public String getOtherAppliance() {
        return OtherAppliance;
    }

    public String getQuantity() {
        return Quantity;
    }

    public String getTariffCode() {
        return TariffCode;
    }

    public String getTariffName() {
        return TariffName;
    }

    public String getVCRLoadId() {
        return vcrLoadId;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setAppliance(String appliance) {
        Appliance = appliance;
    }


    public void setLoadConnected(String loadConnected) {
        LoadConnected = loadConnected;
    }

    public void setLoadUnit(String loadUnit) {
        LoadUnit = loadUnit;
    }

    public void setLoadValue(String loadValue) {
        LoadValue = loadValue;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public void setOffence(String offence) {
        this.offence = offence;
    }

    public void setOffenseType(String offenseType) {
        OffenseType = offenseType;
    }

    public void setOtherAppliance(String otherAppliance) {
        OtherAppliance = otherAppliance;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public void setTariffCode(String tariffCode) {
        TariffCode = tariffCode;
    }

    public void setTariffName(String tariffName) {
        TariffName = tariffName;
    }

    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }

    public void setVCRLoadId(String vcrLoadId) {
        this.vcrLoadId = vcrLoadId;
    }
}
