/*
 * Carries a set of assessment figures, such as load, provisional amount, tariff category, units,
 * fees and several Current charge values, as plain strings. They are filled through setters after
 * the default constructor and read back through getters, and no value is parsed or checked here.
 */
package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming a field changes it, and instances serialized before the change will no longer
 * deserialize.
 */
public class AssessedModel implements Serializable {

    /**
     * Every field starts as an empty string, so getters return "" rather than null until a setter
     * runs; a setter given null does store null.
     */
    private String TotalAssessedLoad = "";
    /**
     * Amounts are text, so a caller that sums or compares them must parse them first, and
     * Double.parseDouble throws on the initial "" value.
     */
    private String TotalProvisionalAmt = "";
    private String TariffCategory = "";
    private String AssessedUnits = "";
    private String CompoundingFee = "";
    private String EnergyCharges = "";
    private String CurrentFC = "";
    private String IsBilled = "";
    private String CurrentED = "";
    private String CurrentWC = "";
    private String CurrentUC = "";
    private String CivilLiability = "";

    public String getAssessedUnits() {
        return AssessedUnits;
    }

    public String getCivilLiability() {
        return CivilLiability;
    }

    public String getCompoundingFee() {
        return CompoundingFee;
    }

    public String getCurrentED() {
        return CurrentED;
    }

    public String getCurrentFC() {
        return CurrentFC;
    }

    public String getCurrentUC() {
        return CurrentUC;
    }

    public String getCurrentWC() {
        return CurrentWC;
    }

    public String getEnergyCharges() {
        return EnergyCharges;
    }

    /**
     * The accessor pair is spelled getIsbilled and setIsbilled with a lower-case b, so callers and
     * any mapping by bean property name see isbilled, not IsBilled.
     */
    public String getIsbilled() {
        return IsBilled;
    }

    public String getTariffCategory() {
        return TariffCategory;
    }

    public String getTotalAssessedLoad() {
        return TotalAssessedLoad;
    }

    public String getTotalProvisionalAmt() {
        return TotalProvisionalAmt;
    }

    public void setAssessedUnits(String assessedUnits) {
        AssessedUnits = assessedUnits;
    }

    public void setCivilLiability(String civilLiability) {
        CivilLiability = civilLiability;
    }

    public void setCompoundingFee(String compoundingFee) {
        CompoundingFee = compoundingFee;
    }

    public void setCurrentED(String currentED) {
        CurrentED = currentED;
    }

    public void setCurrentFC(String currentFC) {
        CurrentFC = currentFC;
    }

    public void setCurrentUC(String currentUC) {
        CurrentUC = currentUC;
    }

    public void setCurrentWC(String currentWC) {
        CurrentWC = currentWC;
    }

    public void setEnergyCharges(String energyCharges) {
        EnergyCharges = energyCharges;
    }

    public void setIsbilled(String isbilled) {
        IsBilled = isbilled;
    }

    public void setTariffCategory(String tariffCategory) {
        TariffCategory = tariffCategory;
    }

    public void setTotalAssessedLoad(String totalAssessedLoad) {
        TotalAssessedLoad = totalAssessedLoad;
    }

    public void setTotalProvisionalAmt(String totalProvisionalAmt) {
        TotalProvisionalAmt = totalProvisionalAmt;
    }
}
