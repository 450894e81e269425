package com.alipay.sdk.pay;

/**
 * Stand-in for the Alipay SDK's PayResult: reads PayTask's answer,
 * resultStatus={..};memo={..};result={..}.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={")) {
                resultStatus = value(part);
            } else if (part.startsWith("result={")) {
                result = value(part);
            }
        }
    }

    private static String value(String part) {
        return part.substring(part.indexOf('{') + 1, part.lastIndexOf('}'));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
