// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: the JSON columns of the provisioner table (allocated ranges).
package no.nordicsemi.android.mesh;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MeshTypeConverters {
    private static final Gson GSON = new Gson();

    private MeshTypeConverters() {
    }

    public static String allocatedUnicastRangeToJson(List<AllocatedUnicastRange> ranges) {
        return ranges == null ? null : GSON.toJson(ranges);
    }

    public static List<AllocatedUnicastRange> fromJsonToAllocatedUnicastRanges(String json) {
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<AllocatedUnicastRange>>() {
        }.getType());
    }

    public static String allocatedGroupRangeToJson(List<AllocatedGroupRange> ranges) {
        return ranges == null ? null : GSON.toJson(ranges);
    }

    public static List<AllocatedGroupRange> fromJsonToAllocatedGroupRanges(String json) {
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<AllocatedGroupRange>>() {
        }.getType());
    }

    public static String allocatedSceneRangeToJson(List<AllocatedSceneRange> ranges) {
        return ranges == null ? null : GSON.toJson(ranges);
    }

    public static List<AllocatedSceneRange> fromJsonToAllocatedSceneRanges(String json) {
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<AllocatedSceneRange>>() {
        }.getType());
    }
}
