/*
 * Shows a cancelable, frameless full-screen notice that reuses the download layout: it puts the
 * "topic" argument into the message view, hides the cancel row and both progress widgets, and
 * leaves one confirm button that only closes the dialog.
 */
package com.elrivex.plus.update;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinetra.mainapp.R;

public class UpdateDialog extends DialogFragment implements View.OnClickListener{
    public static UpdateDialog newInstance() {
        UpdateDialog dialog = new UpdateDialog();

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aa_load_dialog, container, false);
        TextView topic = view.findViewById(R.id.prompt_message);
        // getArguments() must hold a "topic" string, so callers have to attach a Bundle with
        // setArguments before showing it, since newInstance sets none.
        String topicstring = getArguments().getString("topic");
        topic.setText(topicstring);
        view.findViewById(R.id.ll_cancle).setVisibility(View.GONE);
        view.findViewById(R.id.aa_load_pd).setVisibility(View.GONE);
        view.findViewById(R.id.aa_version_progress).setVisibility(View.GONE);
        Button button_confire = view.findViewById(R.id.button_confire);
        button_confire.setText("我知道了");
        button_confire.setOnClickListener(this);
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press or an outside touch may also close this notice.
        setCancelable(true);
        setStyle(STYLE_NO_FRAME, R.style.wf_fullsreen_dialog_animal);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.button_confire){
            dismiss();
        }
    }
}
