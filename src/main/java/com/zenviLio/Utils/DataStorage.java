/*
 * Stores and reads typed values in a named private SharedPreferences file. Writes go through an
 * instance editor and are committed at once. The static read serves whichever file the most
 * recently created instance opened, so at least one instance must exist before the first read.
 */
package com.zenviLio.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper around SharedPreferences for storing and reading
 * app data on the device.
 */

public class DataStorage {

    //Fields
    private Context ctx;
    /**
     * One editor is reused for every write and committed each time, so no value is left pending.
     */
    private SharedPreferences.Editor writer;
    private String SharedPreferenceName;
    /**
     * Static and shared by all instances: creating a DataStorage for another file also moves every
     * later read to that file.
     */
    private static SharedPreferences pref;

    //Data Type constants
    public static final int INTEGER = 1;
    public static final int FLOAT = 2;
    public static final int STRING = 3;
    public static final int BOOLEAN = 4;
    public static final int LONG = 5;


    /**
     * Opens the named SharedPreferences and prepares an editor for writing.
     *
     * @param PREF - Name of the SharedPreferences file.
     * @param ctx  - Pass the context of the current class.
     */
    public DataStorage(String PREF, Context ctx) {
        this.ctx = ctx;
        SharedPreferenceName = PREF;
        pref = ctx.getSharedPreferences(
                SharedPreferenceName, Context.MODE_PRIVATE);

        // Editing starts here; each write method commits its own change.
        writer = pref.edit();
    }

    //Methods to store the data

    /**
     * Store a value into SharedPreferences
     *
     * @param Key   - Key name in which the values has to be saved.
     * @param value - Value to be saved
     */

    public void write(String Key, int value) {
        // commit writes to disk synchronously and returns success, which is ignored here.
        writer.putInt(Key, value);
        writer.commit();
    }

    public void write(String Key, float value) {
        writer.putFloat(Key, value);
        writer.commit();
    }

    public void write(String Key, String value) {
        writer.putString(Key, value);
        writer.commit();
    }

    public void write(String Key, boolean value) {
        writer.putBoolean(Key, value);
        writer.commit();
    }

    public void write(String Key, long value) {
        writer.putLong(Key, value);
        writer.commit();
    }


    /**
     * Method will be used to retrieve the stored information
     *
     * @param Key  - Key name in which values are supposed to be retrieved
     * @param Type - Pass in the data type in which the stored info are saved
     * @return - Returns the value based on its type, or null for an unknown type
     */
    public static Object read(String Key, int Type) {

        // Missing keys return the type's default: 0, 0f, "", false or 0L; a missing STRING key
        // gives "" rather than null. Reading a key with the wrong type makes SharedPreferences
        // throw ClassCastException.
        if (Type == INTEGER) {
            return pref.getInt(Key, 0);
        } else if (Type == FLOAT) {
            return pref.getFloat(Key, 0);
        } else if (Type == STRING) {
            return pref.getString(Key, "");
        } else if (Type == BOOLEAN) {
            return pref.getBoolean(Key, false);
        } else if (Type == LONG) {
            return pref.getLong(Key, 0);
        }
        // Any Type other than the five constants, such as 0, falls through to null.
        return null;
    }


}
