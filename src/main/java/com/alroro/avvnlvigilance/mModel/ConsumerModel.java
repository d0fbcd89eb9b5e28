/*
 * Holds one consumer's record as twenty-eight string fields, among them account, meter and KNo
 * values, name, address, mobile number, office and area fields, loads, tariff, service status,
 * previous readings and the old VCR number and date. It has only the default constructor, so a
 * caller creates it empty and fills each field through its setter. The getters then return the
 * values unchanged. Nothing is parsed, trimmed or validated, and the class implements Serializable
 * so it can be written with Java object serialization.
 */
package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;

public class ConsumerModel implements Serializable {

    /**
     * No field has an initializer, so every getter returns null until its setter is called, unlike
     * AssessedModel, whose fields start as empty strings.
     */
    private String AccountNo;
    private String Address;
    private String BinderCode;
    private String BinderGroup;
    private String COName;
    private String CTRatio;
    private String Circle;
    private String ConnectedLoad;
    /**
     * Dates such as ConnectionDate, OldVcrDate and PreviousReadDate are plain text and no format
     * is enforced, so whatever the setter receives is exactly what later comparisons or display
     * will see.
     */
    private String ConnectionDate;
    private String ConsumerName;
    private String ContractDemand;
    private String District;
    private String Div;
    /**
     * IsUrban is a string, not a boolean, so callers must test it by string comparison, and it can
     * be null until it is set.
     */
    private String IsUrban;
    private String KNo;
    private String MF;
    private String MeterNo;
    private String MobileNo;
    private String OfficeCode;
    private String OldVcrDate;
    private String OldVcrNo;
    /**
     * Previous readings, loads, demand and MF are also text, so arithmetic on them needs parsing,
     * and that parsing fails if a field is still null or holds non-numeric text.
     */
    private String PreviousKVAH;
    private String PreviousKWH;
    private String PreviousReadDate;
    private String SanctionedLoad;
    private String ServiceStatus;
    private String SubDiv;
    private String TariffCode;

    /**
     * Getters return the stored reference as is, with no defaulting, so a caller that needs a
     * non-null value must supply its own fallback.
     */
    public String getAccountNo() {
        return AccountNo;
    }

    public String getAddress() {
        return Address;
    }

    public String getBinderCode() {
        return BinderCode;
    }

    public String getBinderGroup() {
        return BinderGroup;
    }

    public String getCOName() {
        return COName;
    }

    public String getCTRatio() {
        return CTRatio;
    }

    public String getCircle() {
        return Circle;
    }

    public String getConnectedLoad() {
        return ConnectedLoad;
    }

    public String getConnectionDate() {
        return ConnectionDate;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public String getContractDemand() {
        return ContractDemand;
    }

    public String getDistrict() {
        return District;
    }

    public String getDiv() {
        return Div;
    }

    public String getIsUrban() {
        return IsUrban;
    }

    public String getKNo() {
        return KNo;
    }

    public String getMF() {
        return MF;
    }

    public String getMeterNo() {
        return MeterNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getOfficeCode() {
        return OfficeCode;
    }

    public String getOldVcrDate() {
        return OldVcrDate;
    }

    public String getOldVcrNo() {
        return OldVcrNo;
    }

    public String getPreviousKVAH() {
        return PreviousKVAH;
    }

    public String getPreviousKWH() {
        return PreviousKWH;
    }

    public String getPreviousReadDate() {
        return PreviousReadDate;
    }

    public String getSanctionedLoad() {
        return SanctionedLoad;
    }

    public String getServiceStatus() {
        return ServiceStatus;
    }

    public String getSubDiv() {
        return SubDiv;
    }

    public String getTariffCode() {
        return TariffCode;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBinderCode(String binderCode) {
        BinderCode = binderCode;
    }

    public void setBinderGroup(String binderGroup) {
        BinderGroup = binderGroup;
    }

    /**
     * The parameter has the same name as the field, so this. is required; without it the
     * assignment would set the parameter to itself and leave the field unchanged. The same holds
     * for setCTRatio, setKNo and setMF, while in the other setters the parameter differs from the
     * field by case alone.
     */
    public void setCOName(String COName) {
        this.COName = COName;
    }

    public void setCTRatio(String CTRatio) {
        this.CTRatio = CTRatio;
    }

    public void setCircle(String circle) {
        Circle = circle;
    }

    public void setConnectedLoad(String connectedLoad) {
        ConnectedLoad = connectedLoad;
    }

    public void setConnectionDate(String connectionDate) {
        ConnectionDate = connectionDate;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    public void setContractDemand(String contractDemand) {
        ContractDemand = contractDemand;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setDiv(String div) {
        Div = div;
    }

    public void setIsUrban(String isUrban) {
        IsUrban = isUrban;
    }

    public void setKNo(String KNo) {
        this.KNo = KNo;
    }

    public void setMF(String MF) {
        this.MF = MF;
    }

    public void setMeterNo(String meterNo) {
        MeterNo = meterNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setOfficeCode(String officeCode) {
        OfficeCode = officeCode;
    }

    public void setOldVcrDate(String oldVcrDate) {
        OldVcrDate = oldVcrDate;
    }

    public void setOldVcrNo(String oldVcrNo) {
        OldVcrNo = oldVcrNo;
    }

    public void setPreviousKVAH(String previousKVAH) {
        PreviousKVAH = previousKVAH;
    }

    public void setPreviousKWH(String previousKWH) {
        PreviousKWH = previousKWH;
    }

    public void setPreviousReadDate(String previousReadDate) {
        PreviousReadDate = previousReadDate;
    }

    public void setSanctionedLoad(String sanctionedLoad) {
        SanctionedLoad = sanctionedLoad;
    }

    public void setServiceStatus(String serviceStatus) {
        ServiceStatus = serviceStatus;
    }

    public void setSubDiv(String subDiv) {
        SubDiv = subDiv;
    }

    public void setTariffCode(String tariffCode) {
        TariffCode = tariffCode;
    }

}
