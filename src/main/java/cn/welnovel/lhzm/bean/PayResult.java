package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The answer of an Alipay payment, read from the map the pay task returns.
 */
public class PayResult implements Serializable {

    private String result;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        result = rawResult.get("result");
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};result={" + result + "}";
    }
}
