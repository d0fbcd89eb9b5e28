/*
 * Holds one VCR record's fields as strings and exposes them through getters only. Every field is
 * package-private with no initializer and no setter, so each stays null until code in the same
 * package assigns it or Java deserialization restores it, and the getters return whatever is
 * stored, null included.
 */
package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole record pass through Java serialization; no
 * serialVersionUID is declared, so one is computed from the class shape and changes when the
 * fields change.
 */
public class VCRModel implements Serializable {

    String VCRID;
    String KNo;
    String ConsumerName;
    String Address;
    String Circle;
    String Division;
    String SubDiv;
    String Offense;
    /**
     * Amounts are kept as text, so callers that compute with RealizationAmount, CompoundingFee or
     * SettlementAmount must parse them first.
     */
    String RealizationAmount;
    String FirRequestNo;
    String OfficeCode;
    String IsConsumer;
    String ProvisionalNotice;
    String FinalNotice;

    String CivilLiability;
    String CompoundingFee;
    String SettlementAmount;
    String RecoveryNotice;
    String IsComplete;
    String VcrDate;
    String VcrTime;

    public String getAddress() {
        return Address;
    }

    public String getCircle() {
        return Circle;
    }

    public String getCivilLiability() {
        return CivilLiability;
    }

    public String getCompoundingFee() {
        return CompoundingFee;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public String getDivision() {
        return Division;
    }

    public String getFinalNotice() {
        return FinalNotice;
    }

    public String getFirRequestNo() {
        return FirRequestNo;
    }

    public String getIsComplete() {
        return IsComplete;
    }

    public String getIsConsumer() {
        return IsConsumer;
    }

    public String getKNo() {
        return KNo;
    }

    public String getOffense() {
        return Offense;
    }

    public String getOfficeCode() {
        return OfficeCode;
    }

    public String getProvisionalNotice() {
        return ProvisionalNotice;
    }

    public String getRealizationAmount() {
        return RealizationAmount;
    }

    public String getRecoveryNotice() {
        return RecoveryNotice;
    }

    public String getSettlementAmount() {
        return SettlementAmount;
    }

    public String getSubDiv() {
        return SubDiv;
    }

    public String getVCRID() {
        return VCRID;
    }

    public String getVcrDate() {
        return VcrDate;
    }

    public String getVcrTime() {
        return VcrTime;
    }
}
