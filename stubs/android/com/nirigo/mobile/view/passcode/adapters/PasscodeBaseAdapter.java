/*
 * Stand-in for the passcode view library (not served by any registry): an adapter over a fixed
 * list of keys; subclasses make each key's view.
 */
package com.nirigo.mobile.view.passcode.adapters;

import android.widget.BaseAdapter;

import com.nirigo.mobile.view.passcode.models.PasscodeItem;

import java.util.List;

public abstract class PasscodeBaseAdapter extends BaseAdapter {

    private final List<PasscodeItem> items;

    public PasscodeBaseAdapter(List<PasscodeItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PasscodeItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
