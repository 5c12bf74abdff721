/*
 * Pairs a numeric id with a display label; getId returns the number, while getValue and toString
 * both return the label.
 */
package com.valtario.halalsexlife;

public class SpinnerObject {
    private long Value;
    private String Text;

    public SpinnerObject(long Value, String Text) {
        this.Value = Value;
        this.Text = Text;
    }

    public long getId() {
        return Value;
    }

    public String getValue() {
        return Text;
    }

    @Override
    public String toString() {
        return Text;
    }


}
