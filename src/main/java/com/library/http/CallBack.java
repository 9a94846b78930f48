/*
 * Turns Retrofit replies carrying a JsonResult into calls on subclass hooks: success with the
 * model, onEmpty or fail with a status, and fail for transport errors.
 */
package com.library.http;

import com.library.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CallBack<T> implements Callback<JsonResult<T>> {


    @Override
    public void onResponse(Call<JsonResult<T>> call, Response<JsonResult<T>> response) {
        int responseCode = response.raw().code();
        // An HTTP 403 short-circuits before the body is read, so fail receives 403 itself.
        if (responseCode == ErrorType.ERROR_INVALID_TOKEN) {
            fail(responseCode);
            return;
        }
        try {
            JsonResult<T> body = response.body();
            if (body == null) {
                // Retrofit leaves body null for non-2xx replies, which land here as
                // ERROR_DATA_DOES_NOT_EXIST (100003).
                fail(ErrorType.ERROR_DATA_DOES_NOT_EXIST);
            } else {
                if (body.isOk()) {
                    success(body.model);
                } else if (body.isEmpty()) {
                    onEmpty(body.status);
                } else {
                    // fail runs before fialMsg with the same status, so a subclass overriding both
                    // sees two calls.
                    fail(body.status);
                    fialMsg(body.status, body.message);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by subclass hooks are printed, not rethrown.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<JsonResult<T>> call, Throwable t) {
        try {

            fail(ErrorType.NETWORK_ANOMALY);
            LogUtil.e("-onFailure--" + t.getMessage());
            t.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void fail(int error);


    public void fialMsg(int status, String message) {

    }

    public void onEmpty(int status) {
    }

    public abstract void success(T data);

}
