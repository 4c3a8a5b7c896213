/*
 * Runs the settings screen, which shows the app version and the combined size of three cache
 * directories, clears them, checks for updates, logs out and opens the about page. onCreateOk
 * sends clicks on the four rows to onClick, resolves the directories and starts the size
 * calculation. calFileCache measures on a worker thread and posts the formatted text through
 * mHandler to the UI thread. Logout goes through a confirmation dialog whose commit clears the
 * login state and the book database, posts UserMessageSuccess on EventBus and finishes the
 * activity.
 */
package com.prinetra.fm.me;

import android.view.View;
import android.widget.TextView;

import com.elrivex.plus.update.UpdateChecker;
import com.mini.app.commont.Constant;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.event.UserMessageSuccess;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookDb;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;

import org.apache.commons.io.FileUtils;
import org.elrivex.mini.fm.NomalFm;

public class WL_Setting extends NomalFm{
    TextView about;
    /**
     * The image loader's cache directory, the JSON path from Constant and the individual cache
     * directory; both clearing and measuring always cover all three.
     */
    public File dir,dir2,dir3;
    private TextView mVersion,mSize;
    private TextView mOut;
    private Nomal_Dialog mOutLog;

    @Override
    public int getLayout() {
        return R.layout.tr_fm_setting;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("设置");
        // regListener routes clicks on these ids to onClick.
        regListener(R.id.personal_setting_cache);
        regListener(R.id.personal_setting_checkout);
        regListener(R.id.personal_setting_out);
        regListener(R.id.set_about);
        mVersion =(TextView) findViewById(R.id.personal_setting_version);
        mSize =(TextView) findViewById(R.id.personal_setting_size);
        mOut =(TextView) findViewById(R.id.personal_setting_out);
        about = (TextView) findViewById(R.id.set_about_tv);
        about.setText("关于"+getString(R.string.app_name));
        dir= StorageUtils.getCacheDirectory(getActivity());
        dir2= new File(Constant.JSONPATH);
        dir3= StorageUtils.getIndividualCacheDirectory(getActivity());
        mVersion.setText(AppUtils.getVersionName(getActivity()));
        calFileCache();
        // The logout row reflects the login state only at creation; nothing on this screen
        // refreshes it later.
        if(SetUtils.getInstance().isLogin()){
            mOut.setVisibility(View.VISIBLE);
        }else{
            mOut.setVisibility(View.GONE);
        }
        // commit clears the login state before posting UserMessageSuccess, so subscribers that
        // read SetUtils see the user as logged out.
        mOutLog=new Nomal_Dialog(getActivity()) {
            @Override
            public void commit() {
                //用户登出或替换用户时，要重置所有信息
                SetUtils.getInstance().clearLoging();
                //数据遗留
                BookDb.deleteDb();

                EventBus.getDefault().post(new UserMessageSuccess());

                WL_Setting.this.getActivity().finish();
            }
        };

        mOutLog.setTitle("确定退出？");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case  R.id.personal_setting_cache:
                showMessage("正在清除缓存");
                // Deletion runs off the UI thread; calFileCache starts its own thread to
                // re-measure afterwards, and on failure it re-measures whatever is left.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try{
                            FileUtils.deleteDirectory(dir);
                            FileUtils.deleteDirectory(dir2);
                            FileUtils.deleteDirectory(dir3);
                            calFileCache();
                            endMessage();
                        }catch (Exception e){
                            calFileCache();
                            endMessage();
                        }
                        endMessage();
                    }
                }).start();
                break;
            case   R.id.personal_setting_checkout:
                UpdateChecker.checkForDialog(getActivity());
                break;
            case  R.id.personal_setting_out:
                // The isShowing check stops a repeated tap from showing the dialog a second time.
                if(!mOutLog.isShowing()){
                    mOutLog.show();
                }
                break;
            case R.id.set_about:
                // Passes code 67 to jumpActivity.
                jumpActivity(67);
                break;
        }
    }
    /**
     * Sums the sizes of all three directories off the UI thread and posts only the label update to
     * mHandler. If any measurement throws, for example on a directory that does not exist, the
     * label shows the result of FormetFileSize(0).
     */
    public void calFileCache(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{

                    long  total=FileUtils.sizeOfDirectory(dir)+FileUtils.sizeOfDirectory(dir2)+FileUtils.sizeOfDirectory(dir3);
                    final String finalSize=FormetFileSize(total);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String mFileSize=finalSize;
                            // "#.00" prints no integer digit for zero, so a zero total formats as
                            // ".00B"; this turns it into "0.00B". Any other total is at least 1 in
                            // its unit and already has a leading digit.
                            if(mFileSize.startsWith(".00")){
                                mFileSize=mFileSize.replace(".00","0.00");
                            }
                            mSize.setText(mFileSize);

                        }
                    });

                }catch (Exception e){
                    final String finalSize=FormetFileSize(0);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String mFileSize=finalSize;
                            if(mFileSize.startsWith(".00")){
                                mFileSize=mFileSize.replace(".00","0.00");
                            }
                            mSize.setText(mFileSize);
                        }
                    });

                }
            }
        }).start();

    }

    /**
     * Picks the largest binary unit the size reaches and formats it to two decimals: 1536 bytes
     * gives 1.5, shown as "1.50K", and 3145728 bytes gives "3.00M". Anything from 1073741824 bytes
     * up is shown in G.
     */
    public String FormetFileSize(long fileS) {
        String fileSizeString = null;
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }
}
