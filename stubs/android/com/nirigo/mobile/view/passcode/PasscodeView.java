/*
 * Stand-in for the passcode view library (not served by any registry): lays out the adapter's
 * views as a keypad of three columns and hands a tapped key's value to the listener.
 */
package com.nirigo.mobile.view.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.nirigo.mobile.view.passcode.adapters.PasscodeBaseAdapter;

public class PasscodeView extends GridLayout {

    public interface OnItemClickListener {
        void onItemClick(PasscodeView parent, int position, View view, Object data);
    }

    private PasscodeBaseAdapter adapter;
    private OnItemClickListener listener;

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setAdapter(PasscodeBaseAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View key = adapter.getView(i, null, this);
            LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            params.width = 0;
            key.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(this, position, v, adapter.getItem(position).getValue());
                }
            });
            addView(key, params);
        }
    }

    public PasscodeBaseAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
