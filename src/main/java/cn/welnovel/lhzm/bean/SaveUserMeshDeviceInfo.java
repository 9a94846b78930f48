/*
 * Carries the result of a save as one success string and a list of error strings, with a toString
 * for logging.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class SaveUserMeshDeviceInfo implements Serializable{

    private String successData;
    private List<String> errorData;


    public String getSuccessData() {
        return successData;
    }

    public void setSuccessData(String successData) {
        this.successData = successData;
    }

    /**
     * Declared as List<?>, so callers read elements as Object and must cast them to String, even
     * though the setter accepts only List<String>.
     */
    public List<?> getErrorData() {
        return errorData;
    }

    public void setErrorData(List<String> errorData) {
        this.errorData = errorData;
    }

    @Override
    public String toString() {
        return "SaveUserMeshDeviceInfo{" +
                "successData='" + successData + '\'' +
                ", errorData=" + errorData +
                '}';
    }
}
