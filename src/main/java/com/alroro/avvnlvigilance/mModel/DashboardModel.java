/*
 * Holds one title string, which starts empty instead of null.
 */
package com.alroro.avvnlvigilance.mModel;

import java.io.Serializable;

/** One dashboard menu entry. */
public class DashboardModel implements Serializable {
    String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
