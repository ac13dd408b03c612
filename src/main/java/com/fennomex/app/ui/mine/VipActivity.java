/*
 * Runs the membership purchase screen. It loads up to three products from the server into
 * selectable cards, shows a 24-hour countdown, and turns the chosen card into a server order paid
 * through Xiaomi, WeChat or Alipay. Every payment route first calls wxPlaceAnOrder with the same
 * fields, differing mainly in payChannel, and keeps the returned order number in mOutTradeNo.
 * Results come back through the Xiaomi listener callbacks, an Alipay result message on mHandler,
 * or a string on the WeChat EventBus channel. A confirmed payment ends in
 * paySuccessAndCheckStatus, which refreshes the stored user and closes the screen. For WeChat,
 * payStatus and showPageAgain let onResume poll the order a few times when the user returns from
 * the payment app.
 */
package com.fennomex.app.ui.mine;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alipay.sdk.app.PayTask;
import com.fennomex.app.R;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.bean.Product;
import com.fennomex.app.bean.User;
import com.fennomex.app.bean.WxOrder;
import com.fennomex.app.databinding.ActivityVipBinding;
import com.fennomex.app.http.api.ApiUtil;
import com.fennomex.app.http.livedata.ApiResponse;
import com.fennomex.app.http.livedata.BaseObserver;
import com.fennomex.app.http.livedata.BaseObserverCallBack;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.ExecutorProvider;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as its own click listener and as the Xiaomi login and pay listener, so the SDK reports
 * results to finishLoginProcess and finishPayProcess here.
 */
public class VipActivity extends BaseActivity implements View.OnClickListener, OnPayProcessListener, OnLoginProcessListener {

    private ActivityVipBinding activityVipBinding;
    /**
     * Created and registered in onCreate; payOfWeChat sends the signed PayReq through it.
     */
    IWXAPI mIWXAPI;
    /**
     * Server order number of the latest placed order, overwritten by each successful order call;
     * empty until then, and threadCheckOrder only ends its round when it is empty.
     */
    private String mOutTradeNo = "";
    /**
     * Products in the order left after reversal: index 0 feeds the first card, 1 the second, 2 the
     * third.
     */
    List<Product> products = new ArrayList<>();
    /**
     * Index of the selected card, 0 to 2, changed only by the card clicks; it can point past a
     * short list, which is why reads check products.size() > pos first.
     */
    private int pos = 0;
    /**
     * Argument map shared by the product list request, sent empty in onCreate, and the Alipay
     * confirmPayment call, which clears and refills it.
     */
    private final Map<String, String> mServiceArgs = new HashMap<>();

    /**
     * Countdown shown on screen, starting at 24:00:00 and lowered once a second by computeTime.
     */
    private long mHour = 24, mMin = 0, mSecond = 0;
    /**
     * Written on the main thread by computeTime and onDestroy and read by the ticker thread;
     * volatile so the loop sees the stop.
     */
    private volatile boolean isRun = true;

    private int payStatus = 0;//0未支付发起，1支付发起，2已支付
    /**
     * Post-incremented in threadCheckOrder and set back to 0 only when a polling round ends.
     */
    private int threadCheckCount = 0;//异步轮询查单次数
    /**
     * Set true once a WeChat request has been sent, so the next onResume starts one polling round
     * and clears it.
     */
    private boolean showPageAgain = false;//手动调出支付

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityVipBinding = ActivityVipBinding.inflate(getLayoutInflater());
        setContentView(activityVipBinding.getRoot());

        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // 将该app注册到微信
        mIWXAPI.registerApp("YOUR_WX_APP_ID");
        // Wires the payment-method sheet before any payment can be confirmed.
        initRvFooter();
        activityVipBinding.backBtn.setOnClickListener(this);
        activityVipBinding.rl1.setOnClickListener(this);
        activityVipBinding.rl2.setOnClickListener(this);
        activityVipBinding.rl3.setOnClickListener(this);
        activityVipBinding.open.setOnClickListener(this);
        products.clear();
        // Fetches products with the still-empty mServiceArgs; the observer is bound to this
        // activity's lifecycle, so the callback only runs while it is active.
        ApiUtil.getLoginApi().getProductList(mServiceArgs).observe(this, new BaseObserver<>(new BaseObserverCallBack<ApiResponse<List<Product>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Product>> data) {
                // A null or empty list leaves every card untouched and products empty, so the
                // payment methods later place no order.
                if (data.getData() != null && data.getData().size() > 0) {
                    // Reverses the server list in place before copying, so the last product
                    // returned lands on the first card.
                    Collections.reverse(data.getData());
                    products.addAll(data.getData());

                    // Fills one card per product for one to three products and hides unused cards.
                    // Any other size sets no card text, though products still holds the items.
                    if (data.getData().size() == 1) {
                        activityVipBinding.rl2.setVisibility(View.GONE);
                        activityVipBinding.rl3.setVisibility(View.GONE);
                        activityVipBinding.tv3.setText(data.getData().get(0).getPprice() + "元");
                        activityVipBinding.tv31.setText("原价" + data.getData().get(0).getLpPrice() + "元");
                        activityVipBinding.tv31.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        activityVipBinding.pnameTv.setText(data.getData().get(0).getPname());
                    } else if (data.getData().size() == 2) {
                        activityVipBinding.rl3.setVisibility(View.GONE);

                        activityVipBinding.tv3.setText(data.getData().get(0).getPprice() + "元");
                        activityVipBinding.tv31.setText("原价" + data.getData().get(0).getLpPrice() + "元");
                        activityVipBinding.tv31.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        activityVipBinding.pnameTv.setText(data.getData().get(0).getPname());

                        activityVipBinding.pname1Tv.setText(data.getData().get(1).getPname());
                        activityVipBinding.tv4.setText(data.getData().get(1).getPprice() + "元");
                        activityVipBinding.tv41.setText("原价" + data.getData().get(1).getLpPrice() + "元");
                        activityVipBinding.tv41.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else if (data.getData().size() == 3) {
                        activityVipBinding.tv3.setText(data.getData().get(0).getPprice() + "元");
                        activityVipBinding.tv31.setText("原价" + data.getData().get(0).getLpPrice() + "元");
                        activityVipBinding.tv31.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        activityVipBinding.pnameTv.setText(data.getData().get(0).getPname());

                        activityVipBinding.pname1Tv.setText(data.getData().get(1).getPname());
                        activityVipBinding.tv4.setText(data.getData().get(1).getPprice() + "元");
                        activityVipBinding.tv41.setText("原价" + data.getData().get(1).getLpPrice() + "元");
                        activityVipBinding.tv41.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                        activityVipBinding.pname2Tv.setText(data.getData().get(2).getPname());
                        activityVipBinding.tv5.setText(data.getData().get(2).getPprice() + "元");
                        activityVipBinding.tv51.setText("原价" + data.getData().get(2).getLpPrice() + "元");
                        activityVipBinding.tv51.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    // Shows the price of the selected card; pos is 0 unless a card was tapped
                    // before this response arrived.
                    activityVipBinding.tvPaymentAmount2.setText(products.get(pos).getPprice() + "元");
                }
            }
        }));
        startRun();

        // WeChat results arrive on this channel as strings. Success runs the success flow; failure
        // keeps payStatus at 1, so the pending order can still be polled on resume.
        EventBus.getInstance().getTypedChannel("we_chat_pay", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s.equals("we_chat_pay_successful")) {
                    paySuccessAndCheckStatus();
                } else if (s.equals("we_chat_pay_fail")) {
                    payStatus = 1;
                }
            }
        });
    }

    private void startRun() {
        // Background ticker: sleeps one second, then posts message 1 to timeHandler, so the
        // countdown changes on the main thread; it exits at the first loop check after isRun turns
        // false.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRun) {
                    try {
                        Thread.sleep(1000);
                        Message message = Message.obtain();
                        message.what = 1;
                        timeHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Main-looper handler so computeTime and the view updates run on the UI thread; values are
     * shown without zero padding, for example 5 rather than 05.
     */
    private final Handler timeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                computeTime();
                activityVipBinding.tvHour.setText("" + mHour);
                activityVipBinding.tvMinute.setText("" + mMin);
                activityVipBinding.tvSecond.setText("" + mSecond);
            }
        }
    };

    /**
     * Borrows like manual subtraction. From 24:00:00 the first tick makes the second -1, so it
     * becomes 59, the minute -1 becomes 59 and the hour drops to 23, shown as 23:59:59. When the
     * hour would go below 0 it is clamped to 0 and isRun stops the ticker.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    // 倒计时结束
                    mHour = 0;
                    isRun = false;
                }
            }
        }
    }

    //支付成功方法调用
    private void paySuccessAndCheckStatus() {
        //轮询关闭
        dismissDialog();

        //刷新用户信息
        Map<String, String> map = new HashMap<>();
        // Reloads the user by the stored soleMark and writes its fields back to preferences, so
        // other screens read the new membership.
        map.put("soleMark", SaveUtils.getPreferences("soleMark", ""));
        // A null user body leaves the activity open; otherwise it finishes whether or not
        // membership is active.
        ApiUtil.getLoginApi().getUserInfo(map).observe(this, new BaseObserver<>(new BaseObserverCallBack<ApiResponse<User>>() {
            @Override
            public void onSuccess(ApiResponse<User> data) {
                if (data.getData() != null) {
                    SaveUtils.putPreferences("soleMark", data.getData().getSoleMark());
                    SaveUtils.putPreferences("status", data.getData().getStatus());
                    SaveUtils.putPreferences("surplusnum", data.getData().getSurplusNum());
                    SaveUtils.putPreferences("memberStatus", data.getData().getMemberStatus());

                    String expireTime = SaveUtils.getPreferences("expireTime", "");
                    // Counts as a new purchase only for a member whose expire time differs from
                    // the stored one: LOGIN is signalled, the new time saved and a toast shown. A
                    // second refresh with the same expire time shows nothing.
                    if (data.getData().getMemberStatus() == 1) {
                        if (!data.getData().getExpireTime().equals(expireTime)) {
                            EventBus.getInstance().getChannel("LOGIN").setValue(true);
                            SaveUtils.putPreferences("expireTime", data.getData().getExpireTime());
                            showToast(getString(R.string.member_recharge_successfully));
                        }
                    }
                    finish();
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticker thread and tells VIP observers that this screen is closing.
        isRun = false;
        EventBus.getInstance().getChannel("VIP").setValue("finish");
        // Drops queued Alipay results and scheduled order polls, so no confirm request or finish
        // runs after destroy.
        mHandler.removeMessages(SDK_PAY_FLAG);
        mHandler.removeMessages(THREAD_ORDER_FLAG);
    }

    @Override
    public void onClick(View v) {
        final int innerViewTags = v.getId();
        if (innerViewTags == R.id.back_btn) {
            finish();
        } else if (innerViewTags == R.id.open) {
            //v10 需要进行小米sdk支付
            if (TextUtils.equals("10", "10")) {
                // Pays at once when the Xiaomi SDK already holds login info; otherwise it starts
                // Xiaomi login, and finishLoginProcess continues to payment.
                if (MiCommplatform.getInstance().getLoginInfo() != null) {
                    payOXiaomi();
                } else {
                    MiCommplatform.getInstance().miLogin(VipActivity.this,
                            VipActivity.this, 0, "app",
                            SaveUtils.getPreferences("soleMark", ""));
                }
            } else {
                activityVipBinding.rootView.rlBg.setVisibility(View.VISIBLE);
                if (products.size() > pos) {
                    activityVipBinding.rootView.tvPaymentAmount.setText(products.get(pos).getPprice() + "元");
                }
            }
        } else if (innerViewTags == R.id.rl_1) {
            // Each card branch sets the highlighted background and pos, then swaps colours so only
            // the selected card shows a white name and original price and the selected price
            // colour.
            activityVipBinding.rl1.setBackground(getDrawable(R.mipmap.vip_2));
            activityVipBinding.rl2.setBackground(null);
            activityVipBinding.rl3.setBackground(null);
            pos = 0;
            activityVipBinding.pnameTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            activityVipBinding.pname1Tv.setTextColor(ContextCompat.getColor(this, R.color.black));
            activityVipBinding.pname2Tv.setTextColor(ContextCompat.getColor(this, R.color.black));
            activityVipBinding.tv31.setTextColor(ContextCompat.getColor(this, R.color.white));
            activityVipBinding.tv41.setTextColor(ContextCompat.getColor(this, R.color.black));
            activityVipBinding.tv51.setTextColor(ContextCompat.getColor(this, R.color.black));

            activityVipBinding.tv3.setTextColor(ContextCompat.getColor(this, R.color.color_select_price));
            activityVipBinding.tv4.setTextColor(ContextCompat.getColor(this, R.color.color_unselect_price));
            activityVipBinding.tv5.setTextColor(ContextCompat.getColor(this, R.color.color_unselect_price));
            // Leaves the amount label unchanged when the list has fewer products than the tapped
            // card.
            if (products.size() > pos) {
                activityVipBinding.tvPaymentAmount2.setText(products.get(pos).getPprice() + "元");
            }
        } else if (innerViewTags == R.id.rl_2) {
            activityVipBinding.rl1.setBackground(null);
            activityVipBinding.rl2.setBackground(getDrawable(R.mipmap.vip_2));
            activityVipBinding.rl3.setBackground(null);
            pos = 1;
            activityVipBinding.pnameTv.setTextColor(ContextCompat.getColor(this, R.color.black));
            activityVipBinding.pname1Tv.setTextColor(ContextCompat.getColor(this, R.color.white));
            activityVipBinding.pname2Tv.setTextColor(ContextCompat.getColor(this, R.color.black));
            activityVipBinding.tv31.setTextColor(ContextCompat.getColor(this, R.color.black));
            activityVipBinding.tv41.setTextColor(ContextCompat.getColor(this, R.color.white));
            activityVipBinding.tv51.setTextColor(ContextCompat.getColor(this, R.color.black));

            activityVipBinding.tv3.setTextColor(ContextCompat.getColor(this, R.color.color_unselect_price));
            activityVipBinding.tv4.setTextColor(ContextCompat.getColor(this, R.color.color_select_price));
            activityVipBinding.tv5.setTextColor(ContextCompat.getColor(this, R.color.color_unselect_price));
            if (products.size() > pos) {
                activityVipBinding.tvPaymentAmount2.setText(products.get(pos).getPprice() + "元");
            }
        } else if (innerViewTags == R.id.rl_3) {
            activityVipBinding.rl1.setBackground(null);
            activityVipBinding.rl2.setBackground(null);
            activityVipBinding.rl3.setBackground(getDrawable(R.mipmap.vip_2));
            pos = 2;
            activityVipBinding.pnameTv.setTextColor(ContextCompat.getColor(this, R.color.black));
            activityVipBinding.pname1Tv.setTextColor(ContextCompat.getColor(this, R.color.black));
            activityVipBinding.pname2Tv.setTextColor(ContextCompat.getColor(this, R.color.white));
            activityVipBinding.tv31.setTextColor(ContextCompat.getColor(this, R.color.black));
            activityVipBinding.tv41.setTextColor(ContextCompat.getColor(this, R.color.black));
            activityVipBinding.tv51.setTextColor(ContextCompat.getColor(this, R.color.white));

            activityVipBinding.tv3.setTextColor(ContextCompat.getColor(this, R.color.color_unselect_price));
            activityVipBinding.tv4.setTextColor(ContextCompat.getColor(this, R.color.color_unselect_price));
            activityVipBinding.tv5.setTextColor(ContextCompat.getColor(this, R.color.color_select_price));
            if (products.size() > pos) {
                activityVipBinding.tvPaymentAmount2.setText(products.get(pos).getPprice() + "元");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after payOfWeChat set both flags and no result has reset them; showPageAgain
        // is cleared first so a later resume starts no second round.
        if (showPageAgain && payStatus == 1) {
            showPageAgain = false;
            // The dialog closes when threadCheckOrder ends its round or paySuccessAndCheckStatus
            // runs.
            showLoadingDialog("支付状态处理中...");
            threadCheckOrder(mOutTradeNo);
        }
    }

    //微信支付
    private void payOfWeChat(int pos) {
        // The parameter shadows the field, so the order uses the index confirmPay passed; an
        // out-of-range index places no order.
        if (products.size() > pos) {
            Map<String, String> map = new HashMap<>();
            map.put("wxId", SaveUtils.getPreferences("wxID", ""));
            map.put("body", String.valueOf(products.get(pos).getPname()));
            map.put("totalFee", String.valueOf(products.get(pos).getPprice()));
            map.put("myMark", SaveUtils.getPreferences("soleMark", ""));
            map.put("capiSignParam", SaveUtils.getPreferences("soleMark", ""));
            map.put("proId", String.valueOf(products.get(pos).getId()));
            // Apart from this channel value (Alipay uses 1, Xiaomi 3), the order fields are the
            // same as in the other two payment methods.
            map.put("payChannel", String.valueOf(2));
            map.put("payAmount", String.valueOf(products.get(pos).getPprice()));
            map.put("orderType", String.valueOf(0));
            ApiUtil.getLoginApi().wxPlaceAnOrder(map).observe(this, new BaseObserver<>(new BaseObserverCallBack<ApiResponse<WxOrder>>() {
                @Override
                public void onSuccess(ApiResponse<WxOrder> data) {
                    if (data.getData() != null) {
                        WxOrder wxOrder = data.getData();
                        // Copies the server-signed fields into the WeChat request unchanged; the
                        // app computes no signature itself.
                        final PayReq req = new PayReq();
                        req.appId = wxOrder.getAppId();
                        req.nonceStr = wxOrder.getNonceStr();
                        req.packageValue = wxOrder.getPackageValue();
                        req.prepayId = wxOrder.getPrepayId();
                        req.timeStamp = wxOrder.getTimeStamp();
                        req.partnerId = wxOrder.getPartnerId();
                        req.sign = wxOrder.getSign();
                        mIWXAPI.sendReq(req);
                        // Order number and flags are set after sendReq; onResume uses them to poll
                        // this order when the user returns.
                        mOutTradeNo = wxOrder.getOutTradeNo();
                        payStatus = 1;
                        showPageAgain = true;
                    }
                }
            }));
        }
    }

    //支付宝支付
    private void payOfAli(int pos) {
        if (products.size() > pos) {
            Map<String, String> map = new HashMap<>();
            map.put("wxId", SaveUtils.getPreferences("wxID", ""));
            map.put("body", String.valueOf(products.get(pos).getPname()));
            map.put("totalFee", String.valueOf(products.get(pos).getPprice()));
            map.put("myMark", SaveUtils.getPreferences("soleMark", ""));
            map.put("capiSignParam", SaveUtils.getPreferences("soleMark", ""));
            map.put("proId", String.valueOf(products.get(pos).getId()));
            map.put("payChannel", String.valueOf(1));
            map.put("payAmount", String.valueOf(products.get(pos).getPprice()));
            map.put("orderType", String.valueOf(0));
            ApiUtil.getLoginApi().wxPlaceAnOrder(map).observe(this, new BaseObserver<>(new BaseObserverCallBack<ApiResponse<WxOrder>>() {
                @Override
                public void onSuccess(ApiResponse<WxOrder> data) {
                    if (data.getData() != null) {
                        WxOrder wxOrder = data.getData();
                        // The order body is passed to the Alipay task as its pay string.
                        // mOutTradeNo is still set in time: the result is handled on mHandler on
                        // the main thread, which can only happen after this callback returns.
                        requestPayAli(wxOrder.getBody());
                        mOutTradeNo = wxOrder.getOutTradeNo();
                    }
                }
            }));
        }
    }


    //小米sdk支付
    private void payOXiaomi() {
        // Reads the field pos directly and adds iosProductId, which also becomes the Xiaomi
        // product code.
        if (products.size() > pos) {
            Map<String, String> map = new HashMap<>();
            map.put("wxId", SaveUtils.getPreferences("wxID", ""));
            map.put("body", String.valueOf(products.get(pos).getPname()));
            map.put("totalFee", String.valueOf(products.get(pos).getPprice()));
            map.put("myMark", SaveUtils.getPreferences("soleMark", ""));
            map.put("capiSignParam", SaveUtils.getPreferences("soleMark", ""));
            map.put("proId", String.valueOf(products.get(pos).getId()));
            map.put("payChannel", String.valueOf(3));
            map.put("payAmount", String.valueOf(products.get(pos).getPprice()));
            map.put("orderType", String.valueOf(0));
            map.put("iosProductId", products.get(pos).getIosProductId());
            ApiUtil.getLoginApi().wxPlaceAnOrder(map).observe(this, new BaseObserver<>(new BaseObserverCallBack<ApiResponse<WxOrder>>() {
                @Override
                public void onSuccess(ApiResponse<WxOrder> data) {
                    if (data.getData() != null) {
                        WxOrder wxOrder = data.getData();
                        mOutTradeNo = wxOrder.getOutTradeNo();

                        //pay
                        MiBuyInfo miBuyInfo = createMiBuyInfo(products.get(pos).getIosProductId(), 1, wxOrder.getOutTradeNo());
                        // Posts the buy info as message 1, so mihandler calls miUniPay with no
                        // fixed channel; the outcome arrives in finishPayProcess.
                        mihandler.sendMessage(mihandler.obtainMessage(1, miBuyInfo));
                    }
                }
            }));
        }
    }


    /**
     * Message codes for mHandler: an Alipay result map, or a scheduled order-status poll carrying
     * the order number.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int THREAD_ORDER_FLAG = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultBodyMap = (Map<String, String>) msg.obj;
                    // These three result statuses lead to a server-side confirmPayment for
                    // mOutTradeNo; every other status only shows the failure toast.
                    if (Objects.equals(resultBodyMap.get("resultStatus"), "9000") ||
                            Objects.equals(resultBodyMap.get("resultStatus"), "8000") ||
                            Objects.equals(resultBodyMap.get("resultStatus"), "6004")) {

                        // Reuses the shared argument map, clearing what the product request left
                        // in it.
                        mServiceArgs.clear();
                        mServiceArgs.put("outTradeNo", mOutTradeNo);
                        mServiceArgs.put("mark", "mark");
                        ApiUtil.getLoginApi().confirmPayment(mServiceArgs).observe(VipActivity.this, new BaseObserver<>(new BaseObserverCallBack<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse data) {
                                paySuccessAndCheckStatus();
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                showToast(msg);
                                payStatus = 0;
                                showPageAgain = false;
                            }
                        }));
                    } else {
                        // "支付失败"
                        showToast(getString(R.string.payment_failed));
                    }
                    break;
                }
                // Delayed polls scheduled by threadCheckOrder return here with the order number in
                // obj.
                case THREAD_ORDER_FLAG: {
                    threadCheckOrder((String) msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on the shared pool, and the result map
     * is sent to mHandler for main-thread handling.
     */
    private void requestPayAli(final String payInfo) {
        ExecutorProvider.getPool().execute(() -> {
            Map<String, String> resultBodyMap = new PayTask(VipActivity.this).payV2(payInfo, true);
            mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, resultBodyMap));
        });
    }

    //异步查单
    private void threadCheckOrder(String outTradeNo) {
        //wx和支付宝需要后台查询订单状态，等待扣款情况
        if (threadCheckCount++ != 3 && !TextUtils.isEmpty(outTradeNo)) {
            // The post-increment compares the old count: calls with counts 0, 1 and 2 send a
            // query, and the fourth call sees 3, resets the counter and closes the dialog. A round
            // therefore makes at most three queries about 1.2 s apart; an empty order number ends
            // the round at once.
            Map<String, String> map = new HashMap<>();
            map.put("outTradeNo", outTradeNo);
            // A successful response sets payStatus to 2 and runs the success flow; any other
            // response schedules the next call through mHandler after 1200 ms.
            ApiUtil.getLoginApi().autoQueryOrder(map).observe(this, response -> {
                if (response.isSuccess()) {//订单支付成功
                    payStatus = 2;
                    paySuccessAndCheckStatus();
                } else {//订单未支付，继续检查
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(THREAD_ORDER_FLAG, outTradeNo), 1200);
                }
            });
        } else {
            threadCheckCount = 0;
            dismissDialog();
        }
    }

    //小米支付的相关类
    private MiBuyInfo createMiBuyInfo(String productcode, int count, String orderid) {
        // payOXiaomi passes quantity 1 and the server's outTradeNo as the order id, linking the
        // Xiaomi purchase to the server order.
        MiBuyInfo mibi = new MiBuyInfo();
        mibi.setProductCode(productcode);
        mibi.setQuantity(count);
        mibi.setCpOrderId(orderid);
        return mibi;
    }

    /**
     * Dispatches Xiaomi SDK calls by message code: 1 pays with no fixed channel, 2 and 3 pay with
     * a named channel, 6 subscribes. SDK exceptions are only printed.
     */
    private final Handler mihandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            MiBuyInfo miBuyInfo;
            switch (msg.what) {
                case 3:
                    miBuyInfo = (MiBuyInfo) msg.obj;
                    try {
                        MiCommplatform.getInstance().miUniPay(VipActivity.this,
                                miBuyInfo, VipActivity.this, "WXWAP", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    miBuyInfo = (MiBuyInfo) msg.obj;
                    try {
                        MiCommplatform.getInstance().miUniPay(VipActivity.this,
                                miBuyInfo, VipActivity.this, "ALIPAY", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1:
                    miBuyInfo = (MiBuyInfo) msg.obj;
                    try {
                        MiCommplatform.getInstance().miUniPay(VipActivity.this,
                                miBuyInfo, VipActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    boolean isMiWebPayAvailable = (Boolean) msg.obj;
                    break;
                case 6:
                    MiBuyInfo subscription = (MiBuyInfo) msg.obj;
                    try {
                        MiCommplatform.getInstance().miSubscribe(VipActivity.this, subscription, VipActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Same values as the message codes handled in mihandler.
     */
    private static final int ID_PAYMENT = 1;
    private static final int ID_PAYMENT_ALI = 2;
    private static final int ID_PAYMENT_WX = 3;
    private static final int ID_INVALID_PARAMETER = 4;
    private static final int ID_LOGIN_STATUS = 5;
    private static final int ID_SUBSCRIBE = 6;

    /**
     * Wires the payment sheet: tapping the dimmed background hides it, the two method rows act as
     * a radio pair, and confirm pays and then hides the sheet.
     */
    private void initRvFooter() {
        activityVipBinding.rootView.rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityVipBinding.rootView.rlBg.setVisibility(View.GONE);
            }
        });
        // WeChat starts selected, so confirming without a choice pays by WeChat.
        activityVipBinding.rootView.ivWepay.setSelected(true);
        activityVipBinding.rootView.llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityVipBinding.rootView.ivAlipay.setSelected(true);
                activityVipBinding.rootView.ivWepay.setSelected(false);
            }
        });
        activityVipBinding.rootView.llWepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityVipBinding.rootView.ivWepay.setSelected(true);
                activityVipBinding.rootView.ivAlipay.setSelected(false);
            }
        });
        activityVipBinding.rootView.tvConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmPay();
                activityVipBinding.rootView.rlBg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 确认支付
     */
    public void confirmPay() {
        // Only the WeChat icon's selected state is checked; any other state falls through to
        // Alipay.
        if (activityVipBinding.rootView.ivWepay.isSelected()) {
            payOfWeChat(pos);
        } else {
            payOfAli(pos);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish is called and the event still goes to super, so the default back handling also
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finishLoginProcess(int returnCode, MiAccountInfo miAccountInfo) {
        // Only this return code continues into payment after login; any other result leaves the
        // screen unchanged.
        if (returnCode == -3007) {
            payOXiaomi();
        }
    }

    @Override
    public void finishPayProcess(int returnCode, String orderId) {
        // The listed codes return silently, only -4006 runs the success flow, and any code not
        // listed shows the failure toast.
        switch (returnCode) {
            case -3201:
            case -1001:
            case -4002:
            case -4206:
            case -4005:
                break;

            case -4006:
                //交易记录查询成功.
                paySuccessAndCheckStatus();
                break;
            default:
                showToast(getString(R.string.payment_failed));
                break;
        }
    }
}
