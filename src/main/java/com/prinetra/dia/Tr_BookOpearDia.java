/*
 * Dialog with three text rows for book actions. The constructor inflates tr_dialog_bookopera and
 * keeps the three rows, setTextView fills them in order, and show(Nomal_Book) displays the dialog.
 */
package com.prinetra.dia;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.mainapp.R;

/**
 * 书籍操作对话框
 */
public class Tr_BookOpearDia extends Dialog {

    TextView mTextView1;
    TextView mTextView2;
    TextView mTextView3;
    public Tr_BookOpearDia(Context context) {
        this(context, R.style.wf_fullsreen_dialog_animal);
    }

    public Tr_BookOpearDia(Context context, int themeResId) {
        this(context, themeResId,true);
    }

    public Tr_BookOpearDia(Context context, int themeResId, boolean cancelable) {
        this(context, themeResId,cancelable,null);
    }

    public Tr_BookOpearDia(Context context, boolean cancelable, OnCancelListener cancelListener) {
        // Theme 0 makes Dialog use the context's default dialog theme.
        this(context, 0,cancelable,null);
    }

    public Tr_BookOpearDia(Context context, int themeResId, boolean cancelable, OnCancelListener cancelListener) {
        super(context, themeResId);
        if (cancelListener!=null){
            setOnCancelListener(cancelListener);
        }
        setCancelable(cancelable);
        setContentView(R.layout.tr_dialog_bookopera);
        mTextView1 = (TextView) findViewById(R.id.tr_dia_read_cont);
        mTextView2 = (TextView) findViewById(R.id.tr_dia_bookinfo);
        mTextView3 = (TextView) findViewById(R.id.tr_dia_bookdel);
        // Set after setContentView; full width, with the height wrapping the three rows.
        getWindow().setLayout(-1,-2);
    }

    /**
     * Fills tr_dia_read_cont, tr_dia_bookinfo and tr_dia_bookdel in argument order; a row missing
     * from the layout is skipped.
     */
    public void setTextView(String titleString1,String titleString2,String titleString3) {
        if(mTextView1!=null){
            mTextView1.setText(titleString1);
        }
        if(mTextView2!=null){
            mTextView2.setText(titleString2);
        }
        if(mTextView3!=null){
            mTextView3.setText(titleString3);
        }
    }

    /**
     * Shows the dialog through Dialog.show().
     */
    public void show(Nomal_Book book) {
        super.show();
    }
}
