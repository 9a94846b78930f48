/*
 * Pairs an uploaded image URL with an onlyCode value. It can be created empty and filled through
 * setters, or built with both values at once.
 */
package cn.welnovel.lhzm.bean;

public class GuidePageUploadResult {
    private String imageUrl;
    private String onlyCode;

    /**
     * Leaves both fields null until the setters are called.
     */
    public GuidePageUploadResult() {
    }

    public GuidePageUploadResult(String imageUrl, String onlyCode) {
        this.imageUrl = imageUrl;
        this.onlyCode = onlyCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    @Override
    public String toString() {
        return "GuidePageUploadResult{" +
                "imageUrl='" + imageUrl + '\'' +
                ", onlyCode='" + onlyCode + '\'' +
                '}';
    }
}
