/*
 * Builds a fixed twelve-key passcode keypad for the passcode view's base adapter: digits 1 to 9, a
 * blank spacer, 0 and a delete key. getView turns each item into the same custom button layout,
 * reusing recycled buttons it made itself.
 */
package com.zenviLio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import com.zenviLio.R;
import com.nirigo.mobile.view.passcode.adapters.PasscodeBaseAdapter;
import com.nirigo.mobile.view.passcode.models.PasscodeItem;

import java.util.Arrays;

public class CustomPasscodeAdapter extends PasscodeBaseAdapter {
    private LayoutInflater inflater;

    public CustomPasscodeAdapter(Context context) {
        // Item types: 0 = digit, -1 = hidden spacer, 1 = delete key
        super(Arrays.asList(
                new PasscodeItem("1", 0),
                new PasscodeItem("2", 0),
                new PasscodeItem("3", 0),
                new PasscodeItem("4", 0),
                new PasscodeItem("5", 0),
                new PasscodeItem("6", 0),
                new PasscodeItem("7", 0),
                new PasscodeItem("8", 0),
                new PasscodeItem("9", 0),
                new PasscodeItem("", -1),
                new PasscodeItem("0", 0),
                new PasscodeItem("Del", 1)
        ));

        // Kept as a field so getView can inflate buttons without looking up the service each time.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PasscodeItem passcodeItem = getItem(position);
        // Views that do not carry the PasscodeItem.class tag were not made here, so they are
        // inflated again rather than cast; the class object works as an identity marker.
        if(convertView == null || convertView.getTag() != PasscodeItem.class) {
            convertView = inflater.inflate(R.layout.button_passcode_custom, parent, false);
            convertView.setTag(PasscodeItem.class);
        }
        // The cast requires the root of button_passcode_custom to be an AppCompatButton, or it
        // throws ClassCastException.
        AppCompatButton cb = (AppCompatButton) convertView;
            cb.setText(passcodeItem.getValue());
            // INVISIBLE rather than GONE, so the type -1 spacer still fills its slot and 0 stays
            // in its place; the delete key (type 1) shows its "Del" text like a digit.
            cb.setVisibility(passcodeItem.getType() == -1 ? View.INVISIBLE : View.VISIBLE);

            return convertView;
    }
}
