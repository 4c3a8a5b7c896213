/*
 * Final confirmation screen before a chapter is submitted, either at once or as a timed release.
 * init takes the Bean_Chapter from the launching intent. onCreateOk then shows its title and
 * author note, plus the previous chapter title looked up by novel id in the local author-book
 * database. The timing switch's selected state decides whether a release time is sent. Picking a
 * date chains straight into a time picker, and both pickers write year, month, day, hour and min,
 * which setPublishTime shows through the shared calendar. On confirm, the chapter and timing
 * fields go out in one commit request, and the activity finishes on success.
 */
package com.prinetra.author;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.prinetra.author.acnet.Ac_Encrypt;
import com.prinetra.author.bean.Author_Book;
import com.prinetra.author.db.AuthorBookDb;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.ProgressUtill;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 确认发布 几点提交
 */
public class Ac_PublishOk extends NomalFm {
    @Override
    public int getLayout() {
        return R.layout.ac_publish_chapter;
    }

    TextView title;
    TextView lastTitele;
    TextView authorSay;
    ImageView on_off;
    TextView timeset;
    Nomal_ProgressDia dialog;
    /**
     * The calendar is created in onCreateOk and overwritten by every setPublishTime call and by
     * the timed submit branch, so it holds the most recently set time.
     */
    private Calendar calendar = null;
    private int year;//年月日 时分
    /**
     * month follows the Calendar and DatePicker convention in which 0 means January.
     */
    private int month;
    private int day;

    private int hour;
    private int min;

    String chaptertitle;
    String chaptercontent;
    String chapterintro;
    String chapterisprepared;
    /**
     * Holds an epoch-seconds string for a timed release, or a single space when publishing at
     * once.
     */
    String chaptercreatedatetime;
/**
 * init fills this from the intent extra key_object_nomal. onCreateOk reads it without a null
 * check, so the extra must be present.
 */
Bean_Chapter bean_chapter;

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("确认发布");
        regListener(R.id.ac_publish_timing);
        regListener(R.id.ac_publish_timeview);
        regListener(R.id.ac_publish_ok);

        title = (TextView) findViewById(R.id.ac_publish_title);
        lastTitele = (TextView) findViewById(R.id.ac_publish_lasttitle);
        authorSay = (TextView) findViewById(R.id.ac_publish_authorsay);
        on_off = (ImageView) findViewById(R.id.ac_publish_timing);

        chaptertitle = bean_chapter.getTitle();
        chaptercontent= bean_chapter.getChaptercontent();
        chapterintro = bean_chapter.getAuthorintro();

        title.setText(chaptertitle);

        // Returns null when no book with this novel id was saved locally, and the previous-chapter
        // line then keeps its layout text.
        Author_Book author_book = AuthorBookDb.getAuthor_Book(bean_chapter.getNovelid());
        if(author_book!=null) {
            lastTitele.setText(author_book.getPre_chapter());
        }
        authorSay.setText(chapterintro);
        timeset = (TextView) findViewById(R.id.ac_publish_timeset);
        calendar = Calendar.getInstance();

         dialog =new Nomal_ProgressDia(getActivity());
        dialog.setTitle("正在加载...");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.ac_publish_timing){
            // The switch is the view's own selected state. Turning it off hides the time row but
            // leaves the year to min fields as they were.
            if(v.isSelected()){
                v.setSelected(false);
                findViewById(R.id.ac_publish_timeview).setVisibility(View.GONE);

            }else {
                v.setSelected(true);
                findViewById(R.id.ac_publish_timeview).setVisibility(View.VISIBLE);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH); //当前在那个月的第几天
                // The default release time is this time tomorrow. Calendar.set is lenient, so a
                // day past month end rolls over when shown: day 31 plus one in a 31-day month
                // displays as the 1st of the next month.
                day=day+1;//设置当前显示日期为下一天
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                min = calendar.get(Calendar.MINUTE);
                setPublishTime();
            }
        }else if (v.getId() == R.id.ac_publish_timeview){
            // The picker is seeded with the current fields so that it opens on the date already
            // shown.
            new DatePickerDialog(getActivity(),new
                    DatePickerDialog.OnDateSetListener() {
                        /**
                         * params：view：该事件关联的组件
                         * params:myyear:选中的年
                         * params:monthOfYear:选中的月
                         * params:dayOfMonth:选中的日
                         */
                        @Override
                        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
                            year = myyear;
                            month = monthOfYear;
                            day = dayOfMonth;
                            //更新日期
                            setPublishTime();
                            // Choosing a date opens the time picker right away, so date and time
                            // are picked in one pass.
                            setHoursAndMill();
                        }
                    },

                    //传入年月日
                   year
                    ,month,
                    day
                    ).show();

        }else if (v.getId() == R.id.ac_publish_ok){
            // Both checked values come from the chapter passed in, not from any input on this
            // screen.
            if(chaptertitle.isEmpty()){
                ToastUtil.showImageToast(false,"标题不能为空！");
                return;
            }else if(chaptercontent.isEmpty()){
                ToastUtil.showImageToast(false,"内容不能为空");
                return;
            }

            ProgressUtill.safeShowDialog(dialog);




            if(on_off.isSelected()){
                chapterisprepared="1";
                // The fields are written into the calendar again so that the time sent matches
                // what the pickers last set. The formatted string is then converted to epoch
                // seconds by data().
                calendar.set(year, month, day, hour, min);

                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String dateStr = sdf1.format(calendar.getTime());
                chaptercreatedatetime =data(dateStr);
            }else {
                chapterisprepared="0";
                chaptercreatedatetime=" ";
            }

            Wf_HttpClient.request(new Ac_Encrypt.Ac_CommitChapter( SetUtils.getInstance().getlogin().getOpenid(),
                    bean_chapter.getNovelid(),
                   chaptertitle,
                    chaptercontent,
                    chapterintro,
                   chapterisprepared,
                    chaptercreatedatetime,new Wf_HttpLinstener(){

            @Override
            public void onResult(Wf_BaseBean wf_baseBean) {
                // The progress dialog is closed in both branches before the toast is shown.
                if(wf_baseBean.isSucess()) {
                    ProgressUtill.safeCloseDialog(dialog);
                    ToastUtil.showImageToast(true,"提交成功");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }else {
                    ProgressUtill.safeCloseDialog(dialog);
                    try {
                    // The server message is shown only when the response is a
                    // UserBeans.User_LoginRes. Any other type makes the cast throw, and the
                    // generic retry toast is shown instead.
                    UserBeans.User_LoginRes res =(UserBeans.User_LoginRes)wf_baseBean;
                    ToastUtil.showImageToast(false,res.getMessage());
                    }
                    catch (Exception e){
                        ToastUtil.showImageToast(false,"请求错误，请重试");
                    }
                }
            }
        }));

        }

    }


    /**
     * 显示时间的对话框
     */
    public void setHoursAndMill() {
        // Opens a 24-hour picker on the currently stored hour and minute.
        new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                hour=hourOfDay;
                min = minute;
                setPublishTime();
            }
        }, hour, min, true).show();
    }

    public void setPublishTime() {
        // Seconds and milliseconds keep whatever the calendar already held. Only minutes matter,
        // because the format drops the seconds.
        calendar.set(year, month, day,hour,min);//时间精确到分钟
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateStr = sdf1.format(calendar.getTime());
        timeset.setText(dateStr);
    }

    public  String data(String time) {
        String diff = null;
        // Parses with the same pattern that setPublishTime formats with, so seconds are lost
        // before the conversion.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date;
        try {
            date = sdr.parse(time);
            long l = date.getTime();
            String stf = String.valueOf(l);
             // Keeps the first ten digits of the epoch milliseconds, which for a 13-digit value
             // gives whole seconds: 1234567890123 becomes "1234567890". A parse failure or a
             // shorter value lands in the catch, and null is returned.
             diff  = stf.substring(0,10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return diff;
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
        bean_chapter = (Bean_Chapter) intent.getSerializableExtra("key_object_nomal");
    }
}
