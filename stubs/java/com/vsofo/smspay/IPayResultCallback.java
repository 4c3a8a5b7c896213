// Plain stand-in for the VSOFO SMS pay SDK (an outside service; not rebuilt here): result listener of a payment.
package com.vsofo.smspay;

public interface IPayResultCallback {

    void onPayResult(int resultCode, String resultInfo, String signValue);
}
