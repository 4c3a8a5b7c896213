/*
 * Starts in-app payments through Alipay, WeChat and the VsofoSmsApi SMS channel in two stages.
 * First a pay* method records the channel in pay_channel and asks the server for an order. Then
 * onResult reads that channel to parse the order and hand it to the matching SDK. Alipay results
 * come back from a worker thread through mHandler, and SMS results come through payResultCallback.
 * Both end in onPayOk or onPayError, which forward to the OnPayListener. WeChat requests are only
 * sent from here; nothing in this class reads the WeChat app's reply.
 */
package com.prinetra.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prinetra.commont.bean.Bean_Pay;
import com.prinetra.commont.bean.Bean_Pay_Vpay;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.plug.SystemFuncPlugManager;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.OrderInfoUtil2_0;
import com.vsofo.smspay.IPayResultCallback;
import com.vsofo.smspay.VsofoSmsApi;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.ToastUtil;
import org.json.JSONException;
import org.json.JSONObject;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 支付
 */
public class PayHelper implements Wf_HttpLinstener{


    /**
     * Read once, when the class is first loaded, so SystemFuncPlugManager must be ready by then
     * and a later change of key is never seen; payAlipay(Bean_Pay) signs with it.
     */
    public static final String  RSA_PRIVATE  =   SystemFuncPlugManager.getTokenInterface().getAlipayKey();
    public static final String  RSA2_PRIVATE = "";

    SetUtils mSetUtils;

    OnPayListener mListener;

    private IWXAPI api;

    Activity activity;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * PayHelper, which must therefore have one; the Alipay worker thread posts its result here so
     * toasts and listener calls run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the Map returned by PayTask.payV2; any status other than the one
                // below goes to onPayError.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                // resultStatus 为9000则代表支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    ToastUtil.showImageToast(true,"支付成功");
                    onPayOk();
                } else {
                    onPayError("支付失败");
                }
            } else if (msg.what == SDK_CHECK_FLAG) {
                ToastUtil.showToast("检查结果为：" + msg.obj);
            }
        }
    };

    Nomal_ProgressDia mNomalDialog;

    /**
     * The WeChat handle uses the app id from the token interface; the progress dialog is shown
     * only by the WeChat native order methods.
     */
    public PayHelper(OnPayListener listener, Activity activity) {
        this.mListener = listener;
        this.activity = activity;
        mSetUtils =  SetUtils.getInstance();
        api = WXAPIFactory.createWXAPI(activity, SystemFuncPlugManager.getTokenInterface().getWechatAppId());
        mNomalDialog = new Nomal_ProgressDia(activity);
        mNomalDialog.setTitle("正在下单...");

    }

    /**
     * Multiplier for Alipay and WeChat native amounts: payAlipay(5) sends "500". The vpay and
     * baoyue methods send money unscaled.
     */
    int moneyBase = 100;

    /**
     * 支付宝
     * @param
     */

    public void payAlipay(int money) {
        // Only requests the order; the Alipay call itself happens in onResult once the server
        // returns the order fields. openid and token come from the stored login.
        pay_channel = pay_channel_alipay ;
        String openid = mSetUtils.getlogin().getOpenid();
        String token = mSetUtils.getlogin().getToken();
        Wf_HttpClient.request(new WL_Encrypt.User_Order(""+money*moneyBase,openid,token,this));
    }


    public void payAlipay(int money,int balance_money) {
        pay_channel = pay_channel_alipay ;
        String openid = mSetUtils.getlogin().getOpenid();
        String token = mSetUtils.getlogin().getToken();
        Wf_HttpClient.request(new WL_Encrypt.User_Order(String.valueOf(money*moneyBase),openid,token,String.valueOf(balance_money),this));
    }

    final int pay_channel_alipay = 1;
    final int pay_channel_weichat = 2;
    final int pay_channel_vpay = 3;
    final int pay_channel_weichat_native = 4;
    final int pay_channel_baoyue = 5;

    /**
     * 1 alipay,2 weichat,3 vpay,4 weichat native,5 baoyue
     */
    int pay_channel = 1;


    /**
     * The progress dialog shown here is cancelled by onResult on every outcome; failures from
     * show() are swallowed.
     */
    public void payWeichatNative(int money) {
        pay_channel = pay_channel_weichat_native ;
        String openid = mSetUtils.getlogin().getOpenid();
        String token = mSetUtils.getlogin().getToken();
        Wf_HttpClient.request(new WL_Encrypt.User_Order_Weichat_Native(""+money*moneyBase, openid, token, this));
        try {
            mNomalDialog.show();
        }catch (Exception e){

        }
    }


    public void payWeichatNative(int money,int balance_money) {
        pay_channel = pay_channel_weichat_native ;
        String openid = mSetUtils.getlogin().getOpenid();
        String token = mSetUtils.getlogin().getToken();
        Wf_HttpClient.request(new WL_Encrypt.User_Order_Weichat_Native(String.valueOf(money*moneyBase), openid, token, String.valueOf(balance_money), this));
        try {
            mNomalDialog.show();
        }catch (Exception e){

        }
    }

    /**
     * Sends money as is: payVpay(5) sends "5".
     */
    public void payVpay(int money) {
        pay_channel = pay_channel_vpay ;
        String openid = mSetUtils.getlogin().getOpenid();
        String token = mSetUtils.getlogin().getToken();
        Wf_HttpClient.request(new WL_Encrypt.User_Order_vpay(""+money, openid, token, this));

    }

    public void payVpay(int money,int balance_money) {
        pay_channel = pay_channel_vpay ;
        String openid = mSetUtils.getlogin().getOpenid();
        String token = mSetUtils.getlogin().getToken();
        Wf_HttpClient.request(new WL_Encrypt.User_Order_vpay(""+money, openid, token, this));
    }

    /**
     * The same unscaled amount fills both WechatContract amount arguments; the reply goes to
     * payWeichatBaoyue.
     */
    public void  payBaoyue(int money){
        pay_channel = pay_channel_baoyue;
        Wf_HttpClient.request(new WL_Encrypt.WechatContract(money+"",money+"",this));
    }



    /**
     * Every reply is cast to UserBeans.Order to read its result string. On failure, -1 shows the
     * server message without telling the listener, Integer.MAX_VALUE is reported as a timeout, and
     * any other code as order failure.
     */
    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess()){
            String result = ((UserBeans.Order)bean).getResult();
            if (pay_channel == pay_channel_alipay){
               Bean_Pay mBean_Pay =  FastJsonHelper.getObject(result,Bean_Pay.class);
                // An exception while signing or starting the Alipay thread is dropped here, and
                // the listener hears nothing.
                try {
                    payAlipay(mBean_Pay);
                }catch (Exception e){

                }
            }else if (pay_channel == pay_channel_weichat){
                payWeichat(result);
            }else if (pay_channel == pay_channel_vpay){
                Bean_Pay_Vpay mPayVpay = FastJsonHelper.getObject(result,Bean_Pay_Vpay.class);
                payVpay(mPayVpay);
            }else if (pay_channel == pay_channel_weichat_native){
                payWeichatNative(result);
            }else if (pay_channel == pay_channel_baoyue){
                payWeichatBaoyue(result);
            }
        }else if (bean.getWf_code() == -1){
            ToastUtil.showImageToast(false,bean.getMessage());
        }else if (bean.getWf_code()== Integer.MAX_VALUE){
            onPayError("连接超时，请重试");
        }else
            onPayError("订单生成失败");
        // Runs after every branch, success or failure, so the dialog from the WeChat native
        // methods always closes.
        try {
            mNomalDialog.cancel();
        }catch (Exception e){

        }
    }



    /**
     * 微信支付
     * @param result
     */
    public void payWeichat(String  result) {
        JSONObject jo = null;
        try {
            jo = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }


    /**
     * 微信生成支付
     * @param requrl
     */
    public void payWeichatNative(String requrl){
        try {
            JSONObject jo = new JSONObject(requrl);
            // A "retcode" key marks an error reply. A missing field makes getString throw, which
            // also ends in onPayError.
            if (!jo.has("retcode")) {
                PayReq request = new PayReq();
                request.appId = jo.getString("appid");
                request.partnerId = jo.getString("partnerid");
                request.prepayId = jo.getString("prepayid");
                request.nonceStr = jo.getString("noncestr");
                request.timeStamp = jo.getString("timestamp");
                request.packageValue = jo.getString("package");
                request.sign = jo.getString("sign");
                request.extData = "app data";// optional
                // Only hands the request to WeChat; the payment outcome is not reported back
                // through this class.
                api.sendReq(request);
            }else {
                onPayError("订单生成失败");
            }

        }catch (Exception e){
            onPayError("订单生成失败");

        }


    }

    /**
     * 微信包月
     * @param result
     */
    public void payWeichatBaoyue(String result){
        OpenWebview.Req request = null;
        try {
            JSONObject jo = new JSONObject(result);
            // Same "retcode" rule as payWeichatNative; req_url is opened inside WeChat.
            if (!jo.has("retcode")) {

                request = new OpenWebview.Req();
                request.url = jo.getString("req_url");
                api.sendReq(request);
            } else {
                onPayError("订单生成失败");
            }
        }catch (Exception e){
            onPayError("订单生成失败");

        }
    }

    /**
     * Signs the order and runs the blocking PayTask.payV2 on a new thread; the result Map travels
     * to mHandler as an SDK_PAY_FLAG message.
     */
    public void payAlipay(final Bean_Pay payInfo) {

        Map<String, Object> orderDetail = OrderInfoUtil2_0.buildOrderParamMap(payInfo, false);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(orderDetail);


        String sign = OrderInfoUtil2_0.getSign(orderDetail, RSA_PRIVATE, false);
        // getSign's output is joined to the order parameters with "&" to form the single string
        // payV2 takes.
        final String orderInfo = orderParam + "&" + sign;

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    private IPayResultCallback payResultCallback = new IPayResultCallback() {
        @Override
        public void onPayResult(int resultCode, String resultInfo, String signValue) {

            onResult(resultCode,resultInfo,signValue);

        }
    };

    /**
     * Returns the uppercase hex MD5 of s's UTF-8 bytes, always 32 characters. Each byte is masked
     * with 0xFF to get 0–255, and values under 16 get a leading zero, so byte 0x0A becomes "0A",
     * not "A".
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
            for (byte aMessageDigest : messageDigest) {
                int h = aMessageDigest & 0xFF;
                if (h < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(h));
            }
            return hexString.toString().toUpperCase();

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

    /**
     * Last signature computed by getOrder_Vpay.
     */
    String md5Result ;

    /**
     * vpay手机短信支付
     * @param mPayVpay
     */
    public void payVpay(Bean_Pay_Vpay mPayVpay){

        // A null return means the signature check failed and a toast is already shown; nothing
        // starts and the listener is not called.
        String requrl = getOrder_Vpay(mPayVpay);
        if (requrl == null)
            return;
        String sp_sign = mPayVpay.getWzm();
        VsofoSmsApi.startPay(activity, requrl, sp_sign, payResultCallback);

    }

    /**
     * Code 100 shows success and calls onPayOk, 109 shows an exit message, and any other code
     * shows resultInfo; only 100 reaches the listener.
     */
    public void onResult(int resultCode, String resultInfo, String result){
        if (100 == resultCode) {
            ToastUtil.showImageToast(true,"支付成功，请返回账户查询");
            onPayOk();
        } else if (109 == resultCode) {
            ToastUtil.showImageToast(false,"退出支付");

        } else {
            ToastUtil.showImageToast(false,resultInfo);
        }
    }

    /**
     * Both callbacks do nothing when the listener is null.
     */
    void onPayOk(){
        if (mListener!=null)
            mListener.onPayOk();
    }
    void onPayError(String msg){
        if (mListener!=null)
            mListener.onPayFail(msg);
    }

    /**
     * create the order info. 创建订单信息
     *
     * @return the definitively ordered information.  拼接好的字符串
     */
    public String getOrderInfo(Bean_Pay payInfo) {

            orderInfoStart:
            {
            }
            // Each value is wrapped in double quotes and the fields are joined by "&": appid x
            // gives app_id="x"&biz_content=... .
            String orderInfo = "app_id=" + "\"" + payInfo.getAppid() + "\"";

            orderInfo += "&biz_content=" + "\"" + payInfo.getBiz_content() + "\"";


            orderInfo += "&notify_url=" + "\"" +payInfo.getNotify_url() + "\"";

            orderInfo += "&timestamp=" + "\"" + payInfo.getTimestamp() + "\"";

            // 接口名称， 固定值
            orderInfo += "&method=" + "\"alipay.trade.app.pay\"";
            orderInfo += "&sign_type= " + "\"RSA\" ";
            orderInfo += "&charset=" + "\"utf-8\"";

            orderInfo += "&version=" + "\"1.0\"";


        return orderInfo;
    }


    /**
     * Recomputes the MD5 over spid, oid, the local sppwd, mz, spreq, spsuc and mob in that order
     * and compares it with the server's md5. The comparison is exact, so a lowercase server hash
     * never matches the uppercase local one.
     */
    public String getOrder_Vpay(Bean_Pay_Vpay _Pay_Vpay) {

        String requrl = _Pay_Vpay.getRequrl();
        String mz = _Pay_Vpay.getMz();
        String uid = _Pay_Vpay.getUid();
        String oid = _Pay_Vpay.getOid();
        String spid = _Pay_Vpay.getSpid();
        String spreq =_Pay_Vpay.getSpreq();
        String spsuc = _Pay_Vpay.getSpsuc();
        String mob= _Pay_Vpay.getMob();

        // 此处需务必保证包含MD5签名
        StringBuilder _buffer = new StringBuilder();
        // 商户号+订单号+秘钥+订单面值+付款成功通知URL+接收数据通知URL+短信号码
        _buffer.append(spid);
        _buffer.append(oid);
        String sppwd = SystemFuncPlugManager.getTokenInterface().getVpaySppwd();
        _buffer.append(sppwd);
        _buffer.append(mz);
        _buffer.append(spreq);
        _buffer.append(spsuc);
        _buffer.append(mob);

        //生成MD5; 用UTF-8编码; 把MD5转成大写;
        md5Result = md5(_buffer.toString());
        String md5 = _Pay_Vpay.getMd5();
        String signature;
        //比较生产的md5与接口返回的md5是否一致
        if(md5Result.equals(md5)) {
            // Values are appended unencoded: requrl R, mz 10, uid u, oid o and spid s give
            // R?mz=10&md5=H&uid=u&oid=o&spid=s, where H is the hash.
            signature = requrl + "?mz=" + mz + "&md5=" + md5Result + "&uid=" + uid + "&oid=" + oid + "&spid=" + spid;
        } else {
            ToastUtil.showImageToast(false,"提交订单错误，请重试");
            signature = null;

        }
        return signature;
    }

    /**
     * Given to the constructor; onPayFail receives a user-facing message.
     */
    public  interface OnPayListener{
        void onPayOk();
        void onPayFail(String msg);

    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }


}
