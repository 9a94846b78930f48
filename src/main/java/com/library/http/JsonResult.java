/*
 * Holds a response's status, message and raw model payload. isOk treats status 200 as success,
 * fail builds a local failure result, and get converts model through JsonUtil into a typed object.
 */
package com.library.http;

import com.google.gson.reflect.TypeToken;

/**
 * @Dec 返回json数据，转换成实体类
 */
public class JsonResult<T> {
    //状态码
    public int status;
    //消息
    public String message;
    //数据
    public T model;

    public JsonResult() {
    }

    public JsonResult(int status, String message, T model) {

        this.status = status;
        this.message = message;
        this.model = model;
    }

    /**
     * Status 1 is not 200, so isOk returns false for this result.
     */
    public static JsonResult fail() {
        return new JsonResult(1, "网络连接不可用，请稍后重试", null);
    }

    /**
     * 判断接口请求是否成功
     */
    public boolean isOk() {
        return status == 200;
    }

    /**
     * 设备判断状态码
     */
    public boolean isEmpty() {
        return status == ErrorType.ERROR_DATA_DOES_NOT_EXIST;
    }

    public <T> T get(Class<T> clazz) {
        return JsonUtil.fromObject(model, clazz);
    }

    public <T> T get(TypeToken<T> clazz) {
        return JsonUtil.fromObject(model, clazz);
    }

    /**
     * 数据转字符串
     */
    public String getData() {
        // String.valueOf yields the text null when model is null.
        return String.valueOf(model);
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

}
