/*
 * Asks the server whether a newer version code exists. If one does, it posts an UpdataVersion
 * event and shows the download dialog with the release notes and package URL. check builds a
 * VersionRequest for the current version code and handles the reply in its callback, and show
 * packs topic and url into the dialog's arguments. Whether the no-update and failure dialogs
 * appear depends only on showResult.
 */
package com.elrivex.plus.update;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.event.UpdataVersion;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.utils.AppUtils;

import de.greenrobot.event.EventBus;

import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 版本检查: 向 WL_ListRequest.getVersionUrl 询问本机版本号; 有新版时发 UpdataVersion 并弹出下载框。
 * checkUpdate 静默(只在有新版时出声), checkForDialog 供设置页用: 已是最新或检查失败也告诉用户。
 */
public class UpdateChecker {

    public static void checkUpdate(Activity activity) {
        check(activity, false);
    }

    public static void checkForDialog(Activity activity) {
        check(activity, true);
    }

    private static void check(final Activity activity, final boolean showResult) {
        // Captured once so the reply is compared against the same version code that was sent.
        final int current = AppUtils.getVersionCode();
        Wf_HttpClient.request(new VersionRequest(current, new Wf_HttpLinstener() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                // Anything other than a Version, including null, is handled as a failed request.
                if (!(bean instanceof Version)) {
                    // 网络或地址不通: 失败时返回的是空的 Wf_BaseBean
                    if (showResult) {
                        show(activity, UpdateDialog.newInstance(), "检查更新失败，请检查网络后重试", null);
                    }
                    return;
                }
                Version.Result result = ((Version) bean).getResult();
                // All four must hold: a successful bean, a result, a strictly greater version code
                // and a non-empty url. Example: with current 12, a reply of 13 with a url shows
                // the dialog. A reply of 12 shows "latest" only when showResult is set, and
                // nothing in silent mode.
                if (bean.isSucess() && result != null && result.getVersioncode() > current
                        && !TextUtils.isEmpty(result.getUrl())) {
                    EventBus.getDefault().post(new UpdataVersion());
                    // Empty release notes fall back to a default question.
                    String topic = TextUtils.isEmpty(result.getContent()) ? "发现新版本，是否更新？" : result.getContent();
                    show(activity, UpdateVersionnDialog.newInstance(), topic, result.getUrl());
                } else if (showResult) {
                    show(activity, UpdateDialog.newInstance(), "当前已是最新版本", null);
                }
            }
        }));
    }

    private static void show(Activity activity, DialogFragment dialog, String topic, String url) {
        // Dialogs need a support FragmentManager, so a plain Activity or one that is finishing
        // drops the dialog without any notice.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        Bundle args = new Bundle();
        // Both keys are always set; url is null for the message-only dialog.
        args.putString("topic", topic);
        args.putString("url", url);
        dialog.setArguments(args);
        // Both dialog kinds share the tag "update".
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "update");
    }

    static class VersionRequest extends Wf_ClientBean<Version> {
        VersionRequest(int version, Wf_HttpLinstener callback) {
            super(callback);
            // The current version code travels inside the URL built by WL_ListRequest.
            url = WL_ListRequest.getVersionUrl(String.valueOf(version));
            cls = Version.class;
            needCache = false;
        }
    }

    /** 版本应答: result {versioncode 新版版本号, url 安装包地址, content 更新说明} */
    @SuppressWarnings("serial")
    public static class Version extends Base_Bean {
        /**
         * Null when the reply has no result, which check handles as no update.
         */
        private Result result;

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        public static class Result {
            private int versioncode;
            private String url;
            private String content;

            public int getVersioncode() {
                return versioncode;
            }

            public void setVersioncode(int versioncode) {
                this.versioncode = versioncode;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
