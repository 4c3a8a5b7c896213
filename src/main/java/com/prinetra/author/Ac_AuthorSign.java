/*
 * Static author-signing screen that inflates its layout, titles it "作家签约" and passes clicks to the
 * base class.
 */
package com.prinetra.author;

import android.view.View;

import com.prinetra.mainapp.R;

import org.elrivex.mini.fm.NomalFm;

/*
作者签约
 */
public class Ac_AuthorSign extends NomalFm {
    @Override
    public int getLayout() {
        return R.layout.ac_author_sign;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("作家签约");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
