/*
 * Describes one media item by path and type; a VCRId and an upload status are attached later
 * through setters.
 */
package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;

public class MediaModel implements Serializable {

    private String VCRId;
    private String Path;
    private String Type;
    private String UploadStatus;

    /**
     * Only Path and Type are set here; VCRId and UploadStatus stay null until setVCRId and
     * setUploadStatus are called.
     */
    public MediaModel(String path, String type) {
        Path = path;
        Type = type;
    }

    public String getPath() {
        return Path;
    }

    public String getType() {
        return Type;
    }

    public String getUploadStatus() {
        return UploadStatus;
    }

    public String getVCRId() {
        return VCRId;
    }

    public void setPath(String path) {
        Path = path;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUploadStatus(String uploadStatus) {
        UploadStatus = uploadStatus;
    }

    public void setVCRId(String VCRId) {
        this.VCRId = VCRId;
    }
}
