/*
 * Holds one appliance entry as a serializable value: a name, a load value with its unit, a
 * connected load, a quantity, a selected value kept as text, and a tariff name and code. All eight
 * are set together through the only constructor, and each can be read or replaced afterwards.
 */
package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;

public class ApplianceModel implements Serializable {

    /**
     * These fields are package-private, so other classes in this package can read or change them
     * directly without going through the setters.
     */
    String Appliance;
    String LoadUnit;
    /**
     * LoadValue is the only numeric field; connectedLoad and quantity are kept as text, so any
     * caller that computes with them must parse them first.
     */
    double LoadValue ;
    String connectedLoad;
    String quantity;
    String selected;
    String tariff_name;
    String tariff_code;

    /**
     * The parameter order differs from the field order: selected comes before connectedLoad and
     * quantity, so positional arguments must follow this signature, not the declarations.
     */
    public ApplianceModel(String appliance, String loadUnit, double loadValue, String selected, String connectedLoad, String quantity, String tariff_name, String tariff_code) {
        Appliance = appliance;
        LoadUnit = loadUnit;
        LoadValue = loadValue;
        this.selected = selected;
        this.connectedLoad = connectedLoad;
        this.quantity = quantity;
        this.tariff_name = tariff_name;
        this.tariff_code = tariff_code;
    }

    public String getAppliance() {
        return Appliance;
    }

    public String getConnectedLoad() {
        return connectedLoad;
    }

    public String getLoadUnit() {
        return LoadUnit;
    }

    public double getLoadValue() {
        return LoadValue;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSelected() {
        return selected;
    }

    public String getTariff_code() {
        return tariff_code;
    }

    public String getTariff_name() {
        return tariff_name;
    }

    public void setAppliance(String appliance) {
        Appliance = appliance;
    }

    public void setConnectedLoad(String connectedLoad) {
        this.connectedLoad = connectedLoad;
    }

    public void setLoadUnit(String loadUnit) {
        LoadUnit = loadUnit;
    }

    public void setLoadValue(double loadValue) {
        LoadValue = loadValue;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setTariff_code(String tariff_code) {
        this.tariff_code = tariff_code;
    }

    public void setTariff_name(String tariff_name) {
        this.tariff_name = tariff_name;
    }
}
