/*
 * Popup that shows the rejection reason and title passed to the constructor; its close button
 * dismisses it.
 */
package com.prinetra.dia;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prinetra.mainapp.R;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 *  用于展示拒绝原因
 */
public class RejectionReasonDialog extends PopDialog implements Wf_HttpLinstener, View.OnClickListener{
    TextView reason;
    TextView title;
    /**
     * The reason and title are set once here, and the ac_rejectionreson_layout views must be in
     * place when super() returns.
     */
    public RejectionReasonDialog(Context context,String reason,String title) {
        super(context);
        this.reason =findViewById(R.id.ac_reason_content);
        this.reason.setText(reason);
        this.title =findViewById(R.id.ac_reason_title);
        this.title.setText(title);
        View btn =findViewById(R.id.ac_reason_close);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Empty, so an HTTP result changes nothing in this dialog.
     */
    @Override
    public void onResult(Wf_BaseBean data) {

    }
    @Override
    public int getLayout() {
        return R.layout.ac_rejectionreson_layout;
    }
}
