package com.valtario.halalsexlife;

import java.util.ArrayList;

/**
 * One main-menu row as getMenu1 reads it: its id and name as a SpinnerObject, and its active sub
 * rows.
 */
public class GroupInfo extends SpinnerObject {
    private ArrayList<SpinnerObject> subRows;

    public GroupInfo(long Menu_ID, String Menu_Name, ArrayList<SpinnerObject> subRows) {
        super(Menu_ID, Menu_Name);
        this.subRows = subRows;
    }

    public ArrayList<SpinnerObject> getSubRows() {
        return subRows;
    }
}
