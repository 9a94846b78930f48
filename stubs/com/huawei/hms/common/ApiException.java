// Stand-in for HMS Core (com.huawei.hms.common): a failed HMS call.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
