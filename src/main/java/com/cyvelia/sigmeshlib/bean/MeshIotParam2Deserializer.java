/*
 * Converts a JSON object into a MeshIotParam2 by walking it by hand with Gson's tree API.
 * deserialize reads the msg object key by key and hands each value to parseNestedMap, which
 * descends three more object levels and turns each leaf into a string. status, when present, is
 * read as a flat map of strings. The transient dst and sq fields are never filled here.
 */
package com.cyvelia.sigmeshlib.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class MeshIotParam2Deserializer implements JsonDeserializer<MeshIotParam2> {
    @Override
    public MeshIotParam2 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        MeshIotParam2 response = new MeshIotParam2();
        JsonObject jsonObject = json.getAsJsonObject();
        JsonObject msgObject = jsonObject.getAsJsonObject("msg");
        // msg is set to a map even when the JSON has no msg member, since getAsJsonObject returns
        // null for an absent key and the loop below is then skipped.
        response.msg = new LinkedHashMap<>();
        if (msgObject != null) {
            for (Map.Entry<String, JsonElement> entry : msgObject.entrySet()) {
                String key = entry.getKey();
                // Each value under msg must itself be an object; a string, number or array there
                // makes getAsJsonObject throw and aborts the whole parse.
                JsonObject innerObject = entry.getValue().getAsJsonObject();
                LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> innerMap = parseNestedMap(innerObject);
                response.msg.put(key, innerMap);
            }
        }
        // Unlike msg, status stays null when the member is absent, so readers of the result must
        // check it before use.
        if (jsonObject.has("status")) {
            JsonObject statusObject = jsonObject.getAsJsonObject("status");
            response.status = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : statusObject.entrySet()) {
                // getAsString also accepts numbers and booleans, so {"status":{"code":0}} stores
                // "0"; a nested object or array here throws.
                response.status.put(entry.getKey(), entry.getValue().getAsString());
            }
        }

        return response;
    }

    /**
     * Expects exactly three object levels below each msg entry, e.g. {"a":{"b":{"c":"v"}}} becomes
     * a → b → c → "v". Keys keep their JSON order because Gson's JsonObject and LinkedHashMap both
     * preserve insertion order.
     */
    private LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> parseNestedMap(JsonObject jsonObject) {
        LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> resultMap = new LinkedHashMap<>();

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            JsonObject innerObject = entry.getValue().getAsJsonObject();
            LinkedHashMap<String, LinkedHashMap<String, String>> innerMap = new LinkedHashMap<>();

            for (Map.Entry<String, JsonElement> innerEntry : innerObject.entrySet()) {
                String innerKey = innerEntry.getKey();
                JsonObject innerLargeObject = innerEntry.getValue().getAsJsonObject();
                LinkedHashMap<String, String> largeMap = new LinkedHashMap<>();

                for (Map.Entry<String, JsonElement> value : innerLargeObject.entrySet()) {
                    String key2 = value.getKey();
                    // A leaf that is an object or array instead of a primitive makes getAsString
                    // throw, as does a primitive found at either of the two object levels above.
                    String value2 = value.getValue().getAsString();
                    largeMap.put(key2, value2);
                }
                innerMap.put(innerKey, largeMap);
            }
            resultMap.put(key, innerMap);
        }

        return resultMap;
    }
}
