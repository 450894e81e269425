package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask, a billing service: no payment is made. pay() answers in
 * Alipay's form resultStatus={..};memo={..};result={..} that the order was not paid (6001). Only
 * a test's own call to answerPaidOnce() makes the next pay() answer paid (9000).
 */
public class PayTask {

    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next pay() answers that the payment went through. */
    public static void answerPaidOnce() {
        answerPaid = true;
    }

    public String pay(String payInfo) {
        if (answerPaid) {
            answerPaid = false;
            return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
