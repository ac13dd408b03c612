package com.xiaomi.gamecenter.sdk;

/**
 * Test-only switch of the Xiaomi pay stand-in (MiCommplatform.payResult), which otherwise always
 * answers unpaid. Only tests may use it; put it back with setPaid(false).
 */
public final class MiPaySwitch {

    /** The code VipActivity.finishPayProcess takes as paid ("交易记录查询成功"). */
    public static final int PAID = -4006;
    private static final int UNPAID = MiCommplatform.payResult;

    private MiPaySwitch() {
    }

    public static void setPaid(boolean paid) {
        MiCommplatform.payResult = paid ? PAID : UNPAID;
    }
}
