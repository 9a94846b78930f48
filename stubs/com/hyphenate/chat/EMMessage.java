// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): one chat message.
package com.hyphenate.chat;

public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM}

    public enum Direct {SEND, RECEIVE}

    private final Type type;
    private final EMMessageBody body;
    String from;
    final String to;
    Direct direct = Direct.SEND;
    final long msgTime = System.currentTimeMillis();
    boolean unread;

    EMMessage(Type type, EMMessageBody body, String from, String to) {
        this.type = type;
        this.body = body;
        this.from = from;
        this.to = to;
    }

    EMMessage received(String me) {
        EMMessage copy = new EMMessage(type, body, from, me);
        copy.direct = Direct.RECEIVE;
        copy.unread = true;
        return copy;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), EMClient.getInstance().getCurrentUser(), username);
    }

    /**
     * sendOriginalImage is ignored and the body holds only the path, unlike Hyphenate's image
     * body.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String username) {
        return new EMMessage(Type.IMAGE, new EMMessageBody(imagePath), EMClient.getInstance().getCurrentUser(), username);
    }

    /**
     * thumbPath and timeLength are ignored here; Hyphenate keeps them in the video body.
     */
    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String username) {
        return new EMMessage(Type.VIDEO, new EMMessageBody(videoPath), EMClient.getInstance().getCurrentUser(), username);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String username) {
        return new EMMessage(Type.LOCATION, new EMMessageBody("location:" + locationAddress + ",lat:" + latitude + ",lng:" + longitude),
                EMClient.getInstance().getCurrentUser(), username);
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public Direct direct() {
        return direct;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
