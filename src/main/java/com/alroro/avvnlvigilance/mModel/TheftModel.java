/*
 * Holds four strings (TheftModeID, Offense, ShortCode and TheftMode) in a serializable bean with
 * plain accessors.
 */
package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;

public class TheftModel implements Serializable {
    /**
     * Unlike the sibling models, these fields have no initializer, so each getter returns null
     * until its setter runs.
     */
    String TheftModeID;
    String Offense;
    String ShortCode;

    public String getOffense() {
        return Offense;
    }

    public String getShortCode() {
        return ShortCode;
    }

    public String getTheftMode() {
        return TheftMode;
    }

    public String getTheftModeID() {
        return TheftModeID;
    }

    public void setOffense(String offense) {
        Offense = offense;
    }

    public void setShortCode(String shortCode) {
        ShortCode = shortCode;
    }

    /**
     * Declared after the methods that use it; Java resolves fields regardless of their position,
     * so getTheftMode returns this field.
     */
    String TheftMode;

    public void setTheftMode(String theftMode) {
        TheftMode = theftMode;
    }

    public void setTheftModeID(String theftModeID) {
        TheftModeID = theftModeID;
    }
}
