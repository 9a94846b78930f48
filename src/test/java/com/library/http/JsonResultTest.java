package com.library.http;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** An answer's data, read by Gson as a map, becomes the type the caller asks for. */
public class JsonResultTest {

    public static class Info {
        public String name;
        public int count;
    }

    @Test
    public void dataBecomesTheAskedType() {
        JsonResult<?> result = new Gson().fromJson("{\"status\":200,\"model\":{\"name\":\"lamp\",\"count\":3}}", JsonResult.class);
        Info info = result.get(Info.class);
        assertEquals("lamp", info.name);
        assertEquals(3, info.count);
    }
}
