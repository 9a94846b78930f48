/*
 * Unchecked exception type, constructed with or without a message.
 */
package cn.welnovel.lhzm.shangyun.glsurfaceview;

public class ParamsInvalidExcepton extends RuntimeException {
    public ParamsInvalidExcepton() {
        super();
    }

    public ParamsInvalidExcepton(String message) {
        super(message);
    }
}
