/*
 * Holds the values gathered for one record as a flat, serializable bean. This covers consumer and
 * account identifiers, meter readings and seals, offence flags with their theft modes and assessed
 * periods, load and payment amounts, statements, and media and signature strings. Nothing here
 * computes, converts or validates: each field is written only by its setter and read back by its
 * getter. Callers therefore own every parse and every consistency rule between fields. String
 * fields start at either "0" or "", booleans start false, and the four lists start null.
 */
package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class's shape. Adding, removing or retyping a field therefore makes instances serialized before
 * the change fail to deserialize. Default serialization also writes the four lists whenever they
 * are non-null, so every element placed in them must itself be Serializable, or writing the object
 * throws NotSerializableException.
 */
public class RegVCRModel implements Serializable {

    // General Details

    private  String subDivision="";
    /**
     * These identifier fields start as "" rather than null, so a getter returns an empty string
     * until its setter runs. No setter checks its argument, so passing null replaces that default
     * with null.
     */
    private  String KNo="";
    private  String OfficeCode="";
    private  String BinderCode="";
    private  String AccountNo="";
    private  String BinderGroup="";
    private  String MobileNo="";
    /**
     * Read and written through getPID and setPID, whose capitalisation differs from the field
     * name.
     */
    private String pid="";

    /**
     * Kept apart from VcrNo further down; neither value is derived from or copied into the other.
     */
    private String OldVcrNo="";
    private String OldVcrDate="";

    private  String ConsumerName="";
    private  String COName="";
    /**
     * Starts at "0", whereas meterNoSite below starts at "". An unset meter number therefore reads
     * back as "0", while an unset site meter number reads back as empty.
     */
    private  String MeterNo="0";
    private  String TariffCode="";
    private  String IsUrban="";
    private  String SanctionedLoad="0";
    private  String ConnectedLoad="0";
    /**
     * Stored as text with a "0" default rather than as a boolean, so it has no is-style accessor
     * and is read through getIsSuspected as a string.
     */
    private  String IsSuspected="0";
    private  String connectionDate="";
    private  String ContractDemand="0";

    private  String Address="";
    private  String District="";
    private  String subDivisionName="";
    /**
     * The media and signature fields hold whatever string the caller supplies, with "" meaning not
     * set; this class never reads, decodes or checks their content.
     */
    private String memoImage="";
    private String photoString="";
    private String videoFile="";

    private String occupantSign="";
    private String empSign="";
    /**
     * Reached through getWitnessOne and setWitnessOne rather than accessors named after the field;
     * witnessTwoSign likewise uses getWitnessTwo and setWitnessTwo.
     */
    private String witnessOneSign="";
    private String witnessTwoSign="";

    // metering details
    private  String meterStatus="";
    private  String meterLoc="";
    /**
     * The metering figures below default to "0" while the descriptive ones default to "", so a
     * numeric parse of an unset value works for the former and fails for the latter.
     */
    private  String meterHeight="0";
    private  String meterNoSite="";
    private  String meterMake="";
    private String capacity="0";
    private String constantRev="0";


    private  String rPhase="0";
    private  String yPhase="0";
    private  String bPhase="0";

    private  String consumption="0";
    private  String ServiceStatus="";
    /**
     * Separate from CTRatio declared further down, and each has its own accessors (getCtRatio
     * versus getCTRatio). Setting one leaves the other at "0".
     */
    private  String ctRatio="0";
    private  String ctMultiplier="0";
    private  String dialFactor="0";
    private  String mFactor="0";
    /**
     * Current readings are independent of PreviousKWH, PreviousKVAH, kwhApi and kvahApi; nothing
     * in this class compares or subtracts them.
     */
    private  String currKWH="0";
    private  String currKVAH="0";
    private  String currMDI="0";
    private  String meterSealNo="";

    private  String terminalSealNo="";
    private  String boxSealNo="";

    private String offense="";
    private String theftMode="";
    private String assessedLoad="0";
    /**
     * The general assessed period defaults to "0", unlike the per-section periods further down,
     * which default to "".
     */
    private String assessedPeriod="0";

    private  String VcrNo="";

    // payment details
    private  String LoadTariffCat="";
    /**
     * TariffAppModel entries in arrayList carry fields with the same names. This class never
     * copies between those entries and these single fields, so the two stay independent unless the
     * caller syncs them.
     */
    private  String LoadAppliances="";
    /**
     * Defaults to "" rather than "0", so an unset load value is empty text, not zero.
     */
    private  String LoadValue="";
    private  String LoadQuantity="";
    private  String LoadConnected="";
    private  String LoadUnit="";

    private  String TotalProvisionalAssessment="0";
    private  String AmountAlreadyPaid="0";
    /**
     * Not computed from TotalProvisionalAssessment and AmountAlreadyPaid; all three are set
     * separately. With 5000 assessed and 1000 already paid, this reads "4000" only if the caller
     * stores that value.
     */
    private  String AmountPayable="0";
    private  String ServiceLineStatus="";
    private  String ElectricityConnectionStatus="";
    private  String kwhApi="0";
    private  String IncriminatingPoint="";
    private  String PersonName="";
    private  String RelationshipWithOccupant="";
    private  String ConsumerStatement="";
    private  String InvestigatingOfficerStatement="";
    private  String kvahApi="0";
    /**
     * Defaults to "0" even though it is set and read as text like the other descriptive fields.
     */
    private  String OfficerDesignation="0";
    private  String Circle="";
    private  String Div="";

    /**
     * Stored independently of mFactor: setMF leaves mFactor unchanged and setmFactor leaves this
     * field unchanged.
     */
    private String MF="0";
    /**
     * Separate from ctRatio above; getCTRatio returns "0" until setCTRatio is called, whatever
     * setCtRatio was given.
     */
    private String CTRatio="0";



    /**
     * The previous readings and their date are plain strings. consumption is a separate field and
     * is not derived from them here.
     */
    private  String PreviousKWH="0";
    private  String PreviousKVAH="0";
    private  String PreviousReadDate="";

    private String locality="";

    /**
     * Each section flag shares its number with a theft mode and an assessed period, for example
     * IsOff126 with theftMode126 and assessedPeriod126. Turning a flag off through its setter does
     * not clear that mode or period, so stale values stay readable.
     */
    private   boolean IsOff126=false;
    private   boolean IsOff135=false;
    private   boolean IsOff138=false;
    /**
     * Has no initializer, so Java gives it false until setISOccupantPresent is called.
     */
    private boolean ISOccupantPresent;
    private  String theftMode126="";
    /**
     * Defaults to "", like its 135 and 138 counterparts. A call such as Integer.parseInt on an
     * unset value throws NumberFormatException, whereas on assessedPeriod it yields 0.
     */
    private String assessedPeriod126="";

    /**
     * Held apart from assessedPeriod; nothing here combines months and days into that field or
     * splits it back out.
     */
    private String assessedPeriodMonth="";
    private String assessedPeriodDays="";
    private  String theftMode135="";
    private  String assessedPeriod135="";
    private  String theftMode138="";
    private  String assessedPeriod138="";
    /**
     * Null until its setter runs, as are imageList, witnessModels and assessedModels. Each setter
     * stores the caller's list itself, so later adds or removes by the caller show through the
     * matching getter.
     */
    private ArrayList<TariffAppModel> arrayList;


    /**
     * Independent of photoString and memoImage; setting the list changes neither string.
     */
    private ArrayList<String> imageList;

    /**
     * Not derived from IsOff126, IsOff135 or IsOff138, so it can read false while a section flag
     * is true unless the caller keeps them in step.
     */
    private boolean isOffenceMade;
    private boolean isMeterChangeAdvised;
    private boolean isOpposedByCustomer;
    private boolean isExistConsumer;

    private ArrayList<WitnessModel> witnessModels;
    /**
     * Read and written through getOwnLoad and setOwnLoad, whose capitalisation differs from the
     * field name.
     */
    private String ownload="0";

    private ArrayList<AssessedModel> assessedModels;

    public void setAssessedModels(ArrayList<AssessedModel> assessedModels) {
        this.assessedModels = assessedModels;
    }

    public ArrayList<AssessedModel> getAssessedModels() {
        return assessedModels;
    }

    public String getOwnLoad() {
        return ownload;
    }

    public void setOwnLoad(String ownLoad) {
        this.ownload = ownLoad;
    }

    public void setOccupantSign(String occupantSign) {
        this.occupantSign = occupantSign;
    }

    public String getOccupantSign() {
        return occupantSign;
    }

    public ArrayList<WitnessModel> getWitnessModels() {
        return witnessModels;
    }

    public void setWitnessModels(ArrayList<WitnessModel> witnessModels) {
        this.witnessModels = witnessModels;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setArrayList(ArrayList<TariffAppModel> arrayList) {
        this.arrayList = arrayList;
    }

    public ArrayList<TariffAppModel> getArrayList() {
        return arrayList;
    }

    public void setTheftMode135(String theftMode135) {
        this.theftMode135 = theftMode135;
    }

    public String getTheftMode135() {
        return theftMode135;
    }

    public void setTheftMode138(String theftMode138) {
        this.theftMode138 = theftMode138;
    }

    public String getTheftMode138() {
        return theftMode138;
    }

    public void setAssessedPeriod126(String assessedPeriod126) {
        this.assessedPeriod126 = assessedPeriod126;
    }

    public void setAssessedPeriod135(String assessedPeriod135) {
        this.assessedPeriod135 = assessedPeriod135;
    }

    public void setAssessedPeriod138(String assessedPeriod138) {
        this.assessedPeriod138 = assessedPeriod138;
    }

    public String getAssessedPeriod126() {
        return assessedPeriod126;
    }

    public String getAssessedPeriod135() {
        return assessedPeriod135;
    }

    public String getAssessedPeriod138() {
        return assessedPeriod138;
    }

    public void setISOccupantPresent(boolean ISOccupantPresent) {
        this.ISOccupantPresent = ISOccupantPresent;
    }

    public void setTheftMode126(String theftMode126) {
        this.theftMode126 = theftMode126;
    }

    public String getTheftMode126() {
        return theftMode126;
    }

    public void setOff135(boolean off135) {
        this.IsOff135 = off135;
    }

    public void setOff138(boolean off138) {
        this.IsOff138 = off138;
    }

    public void setOff126(boolean off126) {
        this.IsOff126 = off126;
    }

    /**
     * With the is-prefix, bean introspection reports a property named off126, not IsOff126; the
     * same applies to isOff135 and isOff138.
     */
    public boolean isOff126() {
        return IsOff126;
    }

    public boolean isOff135() {
        return IsOff135;
    }

    public boolean isOff138() {
        return IsOff138;
    }
    // getter

    public String getSubDivision() {
        return subDivision;
    }

    public String getKNo() {
        return KNo;
    }

    public String getOfficeCode() {
        return OfficeCode;
    }

    public String getBinderCode() {
        return BinderCode;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public String getBinderGroup() {
        return BinderGroup;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getEmpSign() {
        return empSign;
    }

    public String getWitnessOne() {
        return witnessOneSign;
    }

    public String getWitnessTwo() {
        return witnessTwoSign;
    }



    public String getConsumerName() {
        return ConsumerName;
    }

    public String getCOName() {
        return COName;
    }

    public String getMeterNo() {
        return MeterNo;
    }

    public String getTariffCode() {
        return TariffCode;
    }

    public String getIsUrban() {
        return IsUrban;
    }

    public String getSanctionedLoad() {
        return SanctionedLoad;
    }

    public String getConnectedLoad() {
        return ConnectedLoad;
    }

    public String getIsSuspected() {
        return IsSuspected;
    }

    public String getConnectionDate() {
        return connectionDate;
    }

    public String getContractDemand() {
        return ContractDemand;
    }

    public String getAddress() {
        return Address;
    }

    public String getDistrict() {
        return District;
    }

    public String getSubDivisionName() {
        return subDivisionName;
    }

    public String getMeterStatus() {
        return meterStatus;
    }

    public String getMeterLoc() {
        return meterLoc;
    }

    public String getMeterHeight() {
        return meterHeight;
    }

    public String getMeterNoSite() {
        return meterNoSite;
    }

    public String getMeterMake() {
        return meterMake;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getConstantRev() {
        return constantRev;
    }

    public String getrPhase() {
        return rPhase;
    }

    public String getyPhase() {
        return yPhase;
    }

    public String getbPhase() {
        return bPhase;
    }

    public String getConsumption() {
        return consumption;
    }

    public String getServiceStatus() {
        return ServiceStatus;
    }

    public String getCtRatio() {
        return ctRatio;
    }

    public String getCtMultiplier() {
        return ctMultiplier;
    }

    public String getDialFactor() {
        return dialFactor;
    }

    public String getmFactor() {
        return mFactor;
    }

    public String getCurrKWH() {
        return currKWH;
    }

    public String getCurrKVAH() {
        return currKVAH;
    }

    public String getCurrMDI() {
        return currMDI;
    }

    public String getMeterSealNo() {
        return meterSealNo;
    }

    public String getTerminalSealNo() {
        return terminalSealNo;
    }

    public String getBoxSealNo() {
        return boxSealNo;
    }

    public String getOffense() {
        return offense;
    }

    public String getTheftMode() {
        return theftMode;
    }

    public String getAssessedLoad() {
        return assessedLoad;
    }

    public String getAssessedPeriod() {
        return assessedPeriod;
    }

    public String getVcrNo() {
        return VcrNo;
    }

    public String getLoadTariffCat() {
        return LoadTariffCat;
    }

    public String getLoadAppliances() {
        return LoadAppliances;
    }

    public String getLoadValue() {
        return LoadValue;
    }

    public String getLoadQuantity() {
        return LoadQuantity;
    }

    public String getLoadConnected() {
        return LoadConnected;
    }

    public String getLoadUnit() {
        return LoadUnit;
    }

    public String getTotalProvisionalAssessment() {
        return TotalProvisionalAssessment;
    }

    public String getAmountAlreadyPaid() {
        return AmountAlreadyPaid;
    }

    public String getAmountPayable() {
        return AmountPayable;
    }

    public String getServiceLineStatus() {
        return ServiceLineStatus;
    }

    public String getElectricityConnectionStatus() {
        return ElectricityConnectionStatus;
    }

    public String getKwhApi() {
        return kwhApi;
    }

    public String getIncriminatingPoint() {
        return IncriminatingPoint;
    }

    public String getPersonName() {
        return PersonName;
    }

    public String getRelationshipWithOccupant() {
        return RelationshipWithOccupant;
    }

    public String getConsumerStatement() {
        return ConsumerStatement;
    }

    public String getInvestigatingOfficerStatement() {
        return InvestigatingOfficerStatement;
    }

    public String getKvahApi() {
        return kvahApi;
    }

    public String getOfficerDesignation() {
        return OfficerDesignation;
    }

    public String getCircle() {
        return Circle;
    }

    public String getDiv() {
        return Div;
    }

    public String getMF() {
        return MF;
    }

    public String getCTRatio() {
        return CTRatio;
    }

    public String getPreviousKWH() {
        return PreviousKWH;
    }

    public String getPreviousKVAH() {
        return PreviousKVAH;
    }

    public String getPreviousReadDate() {
        return PreviousReadDate;
    }

    public String getLocality() {
        return locality;
    }

    public String getAssessedPeriodMonth() {
        return assessedPeriodMonth;
    }

    public String getAssessedPeriodDays() {
        return assessedPeriodDays;
    }

    public String getPID() {
        return pid;
    }

    public String getPhotoString() {
        return photoString;
    }

    public String getMemoImage() {
        return memoImage;
    }

    public String getOldVcrNo() {
        return OldVcrNo;
    }

    public String getOldVcrDate() {
        return OldVcrDate;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public boolean isISOccupantPresent() {
        return ISOccupantPresent;
    }

    public void setSubDivision(String subDivision) {
        this.subDivision = subDivision;
    }

    public void setKNo(String KNo) {
        this.KNo = KNo;
    }

    public void setOfficeCode(String officeCode) {
        // Assigns without this because the parameter's case differs from the field's. A parameter
        // named OfficeCode would shadow the field and leave it unchanged; the same pattern runs
        // through the other capitalised setters.
        OfficeCode = officeCode;
    }

    public void setBinderCode(String binderCode) {
        BinderCode = binderCode;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public void setBinderGroup(String binderGroup) {
        BinderGroup = binderGroup;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    public void setCOName(String COName) {
        this.COName = COName;
    }

    public void setMeterNo(String meterNo) {
        MeterNo = meterNo;
    }

    public void setTariffCode(String tariffCode) {
        TariffCode = tariffCode;
    }

    public void setIsUrban(String isUrban) {
        IsUrban = isUrban;
    }

    public void setSanctionedLoad(String sanctionedLoad) {
        SanctionedLoad = sanctionedLoad;
    }

    public void setConnectedLoad(String connectedLoad) {
        ConnectedLoad = connectedLoad;
    }

    public void setIsSuspected(String isSuspected) {
        IsSuspected = isSuspected;
    }

    public void setConnectionDate(String connectionDate) {
        this.connectionDate = connectionDate;
    }

    public void setContractDemand(String contractDemand) {
        ContractDemand = contractDemand;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setSubDivisionName(String subDivisionName) {
        this.subDivisionName = subDivisionName;
    }

    public void setMeterStatus(String meterStatus) {
        this.meterStatus = meterStatus;
    }

    public void setMeterLoc(String meterLoc) {
        this.meterLoc = meterLoc;
    }

    public void setMeterHeight(String meterHeight) {
        this.meterHeight = meterHeight;
    }

    public void setMeterNoSite(String meterNoSite) {
        this.meterNoSite = meterNoSite;
    }

    public void setMeterMake(String meterMake) {
        this.meterMake = meterMake;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public void setConstantRev(String constantRev) {
        this.constantRev = constantRev;
    }

    public void setrPhase(String rPhase) {
        this.rPhase = rPhase;
    }

    public void setyPhase(String yPhase) {
        this.yPhase = yPhase;
    }

    public void setbPhase(String bPhase) {
        this.bPhase = bPhase;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public void setServiceStatus(String serviceStatus) {
        ServiceStatus = serviceStatus;
    }

    public void setCtRatio(String ctRatio) {
        this.ctRatio = ctRatio;
    }

    public void setCtMultiplier(String ctMultiplier) {
        this.ctMultiplier = ctMultiplier;
    }

    public void setDialFactor(String dialFactor) {
        this.dialFactor = dialFactor;
    }

    public void setmFactor(String mFactor) {
        this.mFactor = mFactor;
    }

    public void setCurrKWH(String currKWH) {
        this.currKWH = currKWH;
    }

    public void setCurrKVAH(String currKVAH) {
        this.currKVAH = currKVAH;
    }

    public void setCurrMDI(String currMDI) {
        this.currMDI = currMDI;
    }

    public void setMeterSealNo(String meterSealNo) {
        this.meterSealNo = meterSealNo;
    }

    public void setTerminalSealNo(String terminalSealNo) {
        this.terminalSealNo = terminalSealNo;
    }

    public void setBoxSealNo(String boxSealNo) {
        this.boxSealNo = boxSealNo;
    }

    public void setOffense(String offense) {
        this.offense = offense;
    }

    public void setTheftMode(String theftMode) {
        this.theftMode = theftMode;
    }

    public void setAssessedLoad(String assessedLoad) {
        this.assessedLoad = assessedLoad;
    }

    public void setAssessedPeriod(String assessedPeriod) {
        this.assessedPeriod = assessedPeriod;
    }

    public void setVcrNo(String vcrNo) {
        VcrNo = vcrNo;
    }

    public void setLoadTariffCat(String loadTariffCat) {
        LoadTariffCat = loadTariffCat;
    }

    public void setLoadAppliances(String loadAppliances) {
        LoadAppliances = loadAppliances;
    }

    public void setLoadValue(String loadValue) {
        LoadValue = loadValue;
    }

    public void setLoadQuantity(String loadQuantity) {
        LoadQuantity = loadQuantity;
    }

    public void setLoadConnected(String loadConnected) {
        LoadConnected = loadConnected;
    }

    public void setLoadUnit(String loadUnit) {
        LoadUnit = loadUnit;
    }

    public void setTotalProvisionalAssessment(String totalProvisionalAssessment) {
        // Stores the text exactly as given, with no numeric check, so a value such as "12,500" is
        // kept as typed and any parse is left to the reader.
        TotalProvisionalAssessment = totalProvisionalAssessment;
    }

    public void setAmountAlreadyPaid(String amountAlreadyPaid) {
        AmountAlreadyPaid = amountAlreadyPaid;
    }

    public void setAmountPayable(String amountPayable) {
        AmountPayable = amountPayable;
    }

    public void setServiceLineStatus(String serviceLineStatus) {
        ServiceLineStatus = serviceLineStatus;
    }

    public void setElectricityConnectionStatus(String electricityConnectionStatus) {
        ElectricityConnectionStatus = electricityConnectionStatus;
    }

    public void setKwhApi(String kwhApi) {
        this.kwhApi = kwhApi;
    }

    public void setIncriminatingPoint(String incriminatingPoint) {
        IncriminatingPoint = incriminatingPoint;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public void setRelationshipWithOccupant(String relationshipWithOccupant) {
        RelationshipWithOccupant = relationshipWithOccupant;
    }

    public void setConsumerStatement(String consumerStatement) {
        ConsumerStatement = consumerStatement;
    }

    public void setInvestigatingOfficerStatement(String investigatingOfficerStatement) {
        InvestigatingOfficerStatement = investigatingOfficerStatement;
    }

    public void setKvahApi(String kvahApi) {
        this.kvahApi = kvahApi;
    }

    public void setOfficerDesignation(String officerDesignation) {
        OfficerDesignation = officerDesignation;
    }

    public void setCircle(String circle) {
        Circle = circle;
    }

    public void setDiv(String div) {
        Div = div;
    }

    public void setMF(String MF) {
        this.MF = MF;
    }

    public void setCTRatio(String CTRatio) {
        this.CTRatio = CTRatio;
    }

    public void setPreviousKWH(String previousKWH) {
        PreviousKWH = previousKWH;
    }

    public void setPreviousKVAH(String previousKVAH) {
        PreviousKVAH = previousKVAH;
    }

    public void setPreviousReadDate(String previousReadDate) {
        PreviousReadDate = previousReadDate;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setAssessedPeriodMonth(String assessedPeriodMonth) {
        this.assessedPeriodMonth = assessedPeriodMonth;
    }

    public void setAssessedPeriodDays(String assessedPeriodDays) {
        this.assessedPeriodDays = assessedPeriodDays;
    }

    public void setPID(String pid) {
        this.pid = pid;
    }

    public void setPhotoString(String photoString) {
        this.photoString = photoString;
    }

    public void setMemoImage(String memoImage) {
        this.memoImage = memoImage;
    }

    public void setOldVcrNo(String oldVcrNo) {
        OldVcrNo = oldVcrNo;
    }

    public void setOldVcrDate(String oldVcrDate) {
        OldVcrDate = oldVcrDate;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public boolean isOffenceMade() {
        return isOffenceMade;
    }

    public void setOffenceMade(boolean offenceMade) {
        // Sets only this flag; the section flags and their modes are left as they were.
        isOffenceMade = offenceMade;
    }

    public boolean isMeterChangeAdvised() {
        return isMeterChangeAdvised;
    }

    public void setMeterChangeAdvised(boolean meterChangeAdvised) {
        isMeterChangeAdvised = meterChangeAdvised;
    }

    public boolean isOpposedByCustomer() {
        return isOpposedByCustomer;
    }

    public void setOpposedByCustomer(boolean opposedByCustomer) {
        isOpposedByCustomer = opposedByCustomer;
    }

    public boolean isExistConsumer() {
        return isExistConsumer;
    }

    public void setExistConsumer(boolean existConsumer) {
        isExistConsumer = existConsumer;
    }

    public void setEmpSign(String empSign) {
        this.empSign = empSign;
    }

    public void setWitnessOne(String witnessOneSign) {
        // The parameter shares the field's name, so this is required here; without it the
        // assignment would target the parameter.
        this.witnessOneSign = witnessOneSign;
    }

    public void setWitnessTwo(String witnessTwoSign) {
        this.witnessTwoSign = witnessTwoSign;
    }
}
