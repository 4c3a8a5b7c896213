/*
 * Dialog that shows one line of text. The constructor applies a fixed style and layout, and
 * setTitle writes the given text into that layout's title view.
 */
package org.elrivex.mini.dia;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.prinetra.mainapp.R;

public class Wf_InfoMessage extends Dialog {

    public Wf_InfoMessage(Context context) {
        super(context, R.style.wf_nomal_dialog);
        this.setContentView(R.layout.dialog_message);
    }

    public void setTitle(String title) {
        TextView textView = (TextView) this.findViewById(R.id.nomal_title);
        textView.setText(title);
    }
}
