/*
 * Receives WeChat payment results and rebroadcasts them on the LiveDataBus channel "we_chat_pay"
 * as a success or failure string. The activity creates its own IWXAPI in onCreate. It hands the
 * launching intent, and any later intent from onNewIntent, to the SDK, which calls back onResp,
 * and then the activity closes itself.
 */
package com.fennomex.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.fennomex.app.util.EventBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent reflects the newest delivery before the SDK
        // parses it.
        setIntent(intent);
        Log.d("tag", " wxResp onNewIntent:" + intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            Log.d("tag", "wxResp:" + resp.toString());
            // Code 0 posts success, while -1 and -2 post failure; any other code posts nothing,
            // though the activity still finishes below.
            switch (resp.errCode) {
                case 0:
                    EventBus.getInstance().getChannel("we_chat_pay").postValue("we_chat_pay_successful");
                    break;
                case -1:
                case -2:
                    EventBus.getInstance().getChannel("we_chat_pay").postValue("we_chat_pay_fail");
                    break;
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the api created in onCreate, so onCreate must have run before the activity is
        // destroyed.
        api.unregisterApp();
    }
}
