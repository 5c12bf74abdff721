package com.valtario.halalsexlife;

import java.util.ArrayList;

/**
 * One main-menu row as getMenu1 reads it: its id, its name and its active sub rows.
 */
public class GroupInfo {
    private long Menu_ID;
    private String Menu_Name;
    private ArrayList<SpinnerObject> subRows;

    public GroupInfo(long Menu_ID, String Menu_Name, ArrayList<SpinnerObject> subRows) {
        this.Menu_ID = Menu_ID;
        this.Menu_Name = Menu_Name;
        this.subRows = subRows;
    }

    public long getId() {
        return Menu_ID;
    }

    public String getName() {
        return Menu_Name;
    }

    public ArrayList<SpinnerObject> getSubRows() {
        return subRows;
    }
}
