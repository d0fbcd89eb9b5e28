/*
 * Holds six strings (vcrid, kno, tariffcode, sanctionedload, assessmentperiod and billedunit) that
 * are set once by the constructor and exposed only through getters, with no setters.
 */
package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;

public class PendingVCR implements Serializable {

    String  vcrid,kno,tariffcode,assessmentperiod,sanctionedload,billedunit;

    /**
     * sanctionedload comes before assessmentperiod here, the reverse of the field declaration, so
     * arguments must follow this order; classes in this package can still change the
     * package-private fields directly.
     */
    public PendingVCR(String vcrid, String kno, String tariffcode, String sanctionedload, String assessmentperiod, String billedunit) {
        this.vcrid = vcrid;
        this.kno = kno;
        this.tariffcode = tariffcode;
        this.sanctionedload = sanctionedload;
        this.assessmentperiod = assessmentperiod;
        this.billedunit = billedunit;
    }

    public String getAssessmentperiod() {
        return assessmentperiod;
    }

    public String getBilledunit() {
        return billedunit;
    }

    public String getKno() {
        return kno;
    }

    public String getSanctionedload() {
        return sanctionedload;
    }

    public String getTariffcode() {
        return tariffcode;
    }

    public String getVcrid() {
        return vcrid;
    }
}
