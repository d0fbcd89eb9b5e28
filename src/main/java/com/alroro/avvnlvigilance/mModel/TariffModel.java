/*
 * Pairs a tariff code with its name in a serializable bean whose fields start at "" and change
 * only through the setters or same-package access.
 */
package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;

public class TariffModel implements Serializable {
    String TariffCode = "";
    String TariffName = "";

    public String getTariffCode() {
        return TariffCode;
    }

    public String getTariffName() {
        return TariffName;
    }

    public void setTariffCode(String tariffCode) {
        TariffCode = tariffCode;
    }

    public void setTariffName(String tariffName) {
        TariffName = tariffName;
    }
}
