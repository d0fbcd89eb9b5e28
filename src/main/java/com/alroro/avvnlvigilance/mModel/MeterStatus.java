package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;

/** A meter status choice: the name shown and the code sent, e.g. "MNF". */
public class MeterStatus implements Serializable {
    final String name;
    final String code;

    public MeterStatus(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
