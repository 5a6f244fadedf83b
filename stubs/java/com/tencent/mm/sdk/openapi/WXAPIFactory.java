/*
 * Stand-in for the WeChat SDK (a billing service, not rebuilt). It answers every payment unpaid
 * (errCode -1); only a test's own call to answerPaidForTest may make it answer paid. A request sent
 * with sendReq is answered the way WeChat does it: by starting the app's wxapi.WXPayEntryActivity
 * with the answer in the intent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    /** The extra that marks an intent as carrying WeChat's answer. */
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static int payAnswer = -1;

    public static void answerPaidForTest(boolean paid) {
        payAnswer = paid ? 0 : -1;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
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

            public boolean sendReq(BaseReq req) {
                String pkg = context.getPackageName();
                Intent intent = new Intent();
                intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_ERR_CODE, payAnswer);
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        };
    }
}
