/*
 * Serves as the handler WeChat Pay returns to: onCreate creates the API handle and hands it the
 * launching intent, which the SDK dispatches back to onReq or onResp here.
 */
package com.evsatra.kaixuansuiyue.wxapi

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Receives WeChat Pay callbacks, logs the result and closes.
 */
class WXPayEntryActivity:Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.e("====================", "调起支付")
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // The safe call relies on api being assigned on the line above.
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        Log.e("====================", "onReq")
    }

    override fun onResp(resp: BaseResp?) {
        // If resp is null, the safe call logs the text "null" instead of throwing.
        Log.e("======支付结果：",resp?.type.toString())
        // Closes the activity on every response, whatever its result.
        finish()
    }

}
