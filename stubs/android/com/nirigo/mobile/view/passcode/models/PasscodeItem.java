/*
 * Stand-in for the passcode view library (not served by any registry): one key of the keypad,
 * with the value it hands on and its type.
 */
package com.nirigo.mobile.view.passcode.models;

public class PasscodeItem {

    private final String value;
    private final int type;

    public PasscodeItem(String value, int type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
