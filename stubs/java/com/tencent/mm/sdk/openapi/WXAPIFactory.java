/*
 * Stand-in for the WeChat SDK (a billing service, not rebuilt). It answers every payment unpaid
 * (errCode -1); only a test's own call to answerPaidForTest may make it answer paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    /** The extra that marks an intent as carrying WeChat's answer. */
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static int payAnswer = -1;

    public static void answerPaidForTest(boolean paid) {
        payAnswer = paid ? 0 : -1;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = payAnswer;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
