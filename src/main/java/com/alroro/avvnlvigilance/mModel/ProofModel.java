/*
 * Ties a proof file name and a ProofType to a vcr_id together with an upload status; all four are
 * given to the constructor, and each can be replaced later through its setter.
 */
package com.alroro.avvnlvigilance.mModel;

/**
 * It does not implement Serializable, so Java object serialization of an instance, or of a
 * serializable object that holds one, throws NotSerializableException.
 */
public class ProofModel {

    String vcr_id,ProofType,filename,uploadstatus;

    public ProofModel(String vcr_id, String proofType, String filename, String uploadstatus) {
        this.vcr_id = vcr_id;
        ProofType = proofType;
        this.filename = filename;
        this.uploadstatus = uploadstatus;
    }

    public String getFilename() {
        return filename;
    }

    public String getProofType() {
        return ProofType;
    }

    public String getUploadstatus() {
        return uploadstatus;
    }

    public String getVcr_id() {
        return vcr_id;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setProofType(String proofType) {
        ProofType = proofType;
    }

    public void setUploadstatus(String uploadstatus) {
        this.uploadstatus = uploadstatus;
    }

    public void setVcr_id(String vcr_id) {
        this.vcr_id = vcr_id;
    }
}
