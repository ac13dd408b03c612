/*
 * WeChat SDK entry activity whose behavior comes entirely from BaseWXEntryActivity.
 */
package com.fennomex.app.wxapi;

import third.wx.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
