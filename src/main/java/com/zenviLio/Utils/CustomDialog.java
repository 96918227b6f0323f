/*
 * Dialog whose title and message go into its own layout instead of the system title bar. The
 * constructor inflates the layout and keeps references to the title, message and OK views. The
 * setters then write into those views.
 */
package com.zenviLio.Utils;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenviLio.R;

import java.util.Objects;

/**
 * Untitled dialog with a custom layout showing a title, a scrollable
 * message and an OK button.
 */
public class CustomDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Public so callers can attach their own click listener or change the button.
     */
    public Button okButton;

    private Context mContext;

    private TextView mTitle, mMessage;

    public CustomDialog(Context context) {
        super(context);

        mContext = context;

        // Must come before setContentView; Android rejects window feature requests after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custommizeddialog);

        // A transparent decor background lets the layout's own background show without the default
        // dialog frame around it.
        Objects.requireNonNull(getWindow()).getDecorView().setBackgroundResource(android.R.color.transparent);

        mTitle = findViewById(R.id.dialogtitle);
        mMessage = findViewById(R.id.dialogMessage);

        okButton = findViewById(R.id.Okbutton);
    }

    @Override
    public void onClick(View v) {
        // Reacts only to the OK button; clicks on other views do nothing.
        if (v == okButton)
            dismiss();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title is set as well, so both overloads keep it in step with the custom title
        // view.
        super.setTitle(title);
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mTitle.setText(mContext.getResources().getString(titleId));
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
        // Lets a long message scroll inside the text view's bounds instead of growing the dialog.
        mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    public void setMessage(int messageId) {
        mMessage.setText(mContext.getResources().getString(messageId));
        mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

}
