package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.Map;

public class PayResult implements Serializable {

    private Map<String,String> result;
    private String resultStatus;

    public PayResult(Map<String,String> result) {
        this.result = result;
    }

    public Map<String,String> getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
