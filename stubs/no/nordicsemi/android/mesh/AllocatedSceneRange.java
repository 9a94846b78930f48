// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a provisioner's range of scene numbers, stored as JSON by MeshTypeConverters.
package no.nordicsemi.android.mesh;

public class AllocatedSceneRange {
    private final int firstScene;
    private final int lastScene;

    public AllocatedSceneRange(int firstScene, int lastScene) {
        this.firstScene = firstScene;
        this.lastScene = lastScene;
    }

    public int getFirstScene() {
        return firstScene;
    }

    public int getLastScene() {
        return lastScene;
    }
}
