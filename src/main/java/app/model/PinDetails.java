/*
 * A serializable bean holding pin and encPin as independent Strings plus pinDispTimeSecconds; its
 * setters store values unchanged.
 */
package app.model;

import java.io.Serializable;

public class PinDetails implements Serializable {
    private String pin;
    private String encPin;
    /**
     * Being an int, this field reads 0 until set, and a negative value is accepted.
     */
    private int pinDispTimeSecconds;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getEncPin() {
        return encPin;
    }

    public void setEncPin(String encPin) {
        this.encPin = encPin;
    }

    public int getPinDispTimeSecconds() {
        return pinDispTimeSecconds;
    }

    public void setPinDispTimeSecconds(int pinDispTimeSecconds) {
        this.pinDispTimeSecconds = pinDispTimeSecconds;
    }
}
