package cn.welnovel.lhzm.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** The sign-in answer's model, read by Gson as the HTTP client does. */
public class LoginInfoTest {

    @Test
    public void loginAnswerGivesUserCodeAndToken() {
        LoginInfo info = new Gson().fromJson("{\"userCode\":\"U1001\",\"token\":\"abc\",\"other\":1}", LoginInfo.class);
        assertEquals("U1001", info.getUserCode());
        assertEquals("abc", info.getToken());
    }
}
