/*
 * Shows the cached guard-ticket count and routes three buttons: the rules page opens as an H5
 * view, and the preset and record screens open through jumpActivity codes 57 and 56.
 */
package com.prinetra.fm.me;

import android.view.View;
import android.widget.TextView;

import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.fm.NomalFm;

public class WL_Protect extends NomalFm {

    @Override
    public int getLayout() {
        return R.layout.tr_fm_protect;
    }

    private TextView mNumber;


    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("守护票");
        regListener(R.id.personal_protect_ticket_get_how);
        regListener(R.id.personal_protect_ticket_set);
        regListener(R.id.personal_protect_ticket_get);

        mNumber = (TextView) this.findViewById(R.id.personal_protect_ticket_number);
        // The count comes only from the SetUtils cache; this page makes no request, and onResume
        // does not refresh it.
        mNumber.setText(SetUtils.getInstance().getMonthlyTicket());
    }

    /**
     * onResume and onPause only call through to the base.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.personal_protect_ticket_get_how) { //如何获取守护票
            Wf_IntentManager.openH5(this.getActivity(), "http://m.bookapp.example/about/guardhelp.htm", "守护票规则");
        } else if (id == R.id.personal_protect_ticket_set) { //守护票预设
            jumpActivity(57);
        } else if (id == R.id.personal_protect_ticket_get) { //获取记录
            jumpActivity(56);
        }
    }


}
