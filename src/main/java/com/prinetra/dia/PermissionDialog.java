/*
 * Permission explanation popup built on PopDialog with the popup_permisson layout: setData fills
 * its title and description, and two buttons report back through OnNewClickListener.
 */
package com.prinetra.dia;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prinetra.mainapp.R;

public class PermissionDialog extends PopDialog implements View.OnClickListener{
    private TextView desc;
    private TextView title;
    public interface OnNewClickListener{
        void onBntClick(View view);
        void onDismiss(View view);
    }
    private PermissionDialog.OnNewClickListener onNewClickListener;
    Activity activity;
    /**
     * The listener is required, because both click paths call it without checking for null. The
     * lookups right after super() need the popup_permisson views to exist by then.
     */
    public PermissionDialog(Activity activity, OnNewClickListener onNewClickListener) {
        super(activity);
        this.onNewClickListener =onNewClickListener;
        this.activity =activity;
        TextView btnAction =findViewById(R.id.popup_permission_close);
        desc =findViewById(R.id.popup_permission_desc);
        title =findViewById(R.id.popup_permission_title);
        btnAction.setOnClickListener(this);
        View dismiss =findViewById(R.id.popup_permission_dismiss);
        dismiss.setOnClickListener(this);
    }

    /**
     * Takes the title first and the content second, and updates both views on each call.
     */
    public void setData(String title,String content){
        this.desc.setText(content);
        this.title.setText(title);
    }

    @Override
    public void onClick(View v) {
        int id =v.getId();
        // The dismiss button closes the popup first and then reports onDismiss. The close button
        // reports onBntClick first and then closes, so that callback runs while the popup is still
        // showing.
        switch (id){
            case R.id.popup_permission_dismiss:
                dismiss();
                onNewClickListener.onDismiss(v);
                break;
            case R.id.popup_permission_close:
                onNewClickListener.onBntClick(v);
                dismiss();
                break;
        }
    }


    @Override
    public int getLayout() {
        return R.layout.popup_permisson;
    }
}
