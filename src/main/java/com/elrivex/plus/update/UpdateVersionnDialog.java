/*
 * Shows an app-update prompt whose confirm button starts DownloadService with the "url" argument
 * and later launches the package installer. Two local broadcast receivers, registered in
 * onCreateView and unregistered in onDestroy, connect the service back to the dialog: one delivers
 * download progress, the other the finished APK file. The loading and install flags carry state
 * between taps, so the same button first downloads and then installs. Both "topic" and "url" must
 * be present in the arguments before the view is created, since they are read without checks.
 */
package com.elrivex.plus.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinetra.mainapp.R;
import com.prinetra.utils.AppUtils;

import java.io.File;
import java.io.IOException;

public class UpdateVersionnDialog extends DialogFragment implements View.OnClickListener{
    public static final String PROGRESS_NOW = "progress_now";
    /**
     * Sets no arguments, so the caller must call setArguments with "topic" and "url" before the
     * dialog is shown.
     */
    public static UpdateVersionnDialog newInstance() {
        UpdateVersionnDialog dialog = new UpdateVersionnDialog();
        return dialog;
    }
    public static final String ACTION_UPDATEUI = "action.updateUI";
    public static final String ACTION_INSTALL = "action.install";
    public static final String ACTION_APKURI = "action.apkUri";
    UpdateUIBroadcastReceiver broadcastReceiver;
    InstallBroadcastReceiver broadcastReceiver2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aa_load_dialog, container, false);
        TextView topic = (TextView) view.findViewById(R.id.prompt_message);
        String topicstring = getArguments().getString("topic");
        topic.setText(topicstring);
        Button button_dimiss = (Button) view.findViewById(R.id.button_dismiss);
        button_dimiss.setOnClickListener(this);
        Button button_confire = (Button) view.findViewById(R.id.button_confire);
        button_confire.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.aa_load_pd);
        indextv = (TextView) view.findViewById(R.id.aa_load_index);
        indextv.setText("0/100");
        confirebtn = (Button) view.findViewById(R.id.button_confire);
        //注册广播接收器(应用内广播, 别的应用发不进来)
        IntentFilter filter=new IntentFilter();
        filter.addAction(ACTION_UPDATEUI);
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        // Local registration means only broadcasts sent in this process through
        // LocalBroadcastManager reach these receivers.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver,filter);
        //广播接收器2
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(ACTION_INSTALL);
        broadcastReceiver2 = new InstallBroadcastReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver2,filter1);
        return view;
    }
    ProgressBar progressBar;
    TextView indextv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelling off, back and outside touches do nothing, so the dismiss button is the
        // only way to close the dialog.
        setCancelable(false);
        setStyle(STYLE_NO_FRAME, R.style.wf_fullsreen_dialog_animal);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver2);
    }

    boolean loading = false;
    int indext;
    Button confirebtn;
    boolean install = false;
    File apkFile;

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.button_dismiss){
            dismiss();
        } else if (v.getId() == R.id.button_confire) {
            // The flag is set after the service starts, so further taps while downloading don't
            // start a second download; a failure broadcast clears it again.
            if (!loading){
                goToDownload();
                loading = true;
            }
            // Checked on the same tap, but install only becomes true after
            // InstallBroadcastReceiver has stored apkFile, so the first tap never installs.
            if (install){
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Makes the downloaded file world-readable for the installer; the process is
                    // started but not waited for.
                    String[] commandline = { "chmod", "777", apkFile.toString() };
                    ProcessBuilder pb = new ProcessBuilder(commandline);
                    pb.start();
                    Uri fileuri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fileuri = FileProvider.getUriForFile(
                                AppUtils.getAppContext().getApplicationContext(),
                                getString(R.string.filepropath),apkFile);
                    } else {
                        fileuri = Uri.fromFile(apkFile);
                    }
                    intent.setDataAndType(fileuri,"application/vnd.android.package-archive");
                    getActivity().startActivity(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }




    private void goToDownload() {
        Intent intent = new Intent(getActivity().getApplicationContext(), DownloadService.class);
        intent.putExtra("url", getArguments().getString("url"));
        getActivity().startService(intent);
    }

    private class UpdateUIBroadcastReceiver extends BroadcastReceiver{
        //继承自BroadcastReceiver的内部BR
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value is a percentage: 42 shows "42/100", 100 relabels the button to prompt
            // installation, and any negative value marks failure and replaces the counter text.
            indext = intent.getExtras().getInt(PROGRESS_NOW);
            progressBar.setProgress(indext);
            indextv.setText(indext + "/100");
            if (indext == 100){
                confirebtn.setText("确认安装！");
            } else if (indext < 0) {
                // 下载失败: 再点确认重新下载
                loading = false;
                indextv.setText("下载失败");
            }
        }
    }
    private class InstallBroadcastReceiver extends BroadcastReceiver{
        //继承自BroadcastReceiver的内部BR
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_APKURI serves as the extra key, and the sender must put a Serializable File
            // under it.
            apkFile = (File) intent.getExtras().getSerializable(ACTION_APKURI);
            install = true;
        }
    }
}
