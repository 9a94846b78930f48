// Replacement of PugNotification for this app: a plain text notification.
package com.goncalves.pugnotification.notification;

public class Simple {
    private final Load load;

    Simple(Load load) {
        this.load = load;
    }

    public void build() {
        load.notifyNow();
    }
}
