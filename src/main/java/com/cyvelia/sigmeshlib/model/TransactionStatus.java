package com.cyvelia.sigmeshlib.model;

/**
 * A segmented message that failed: the element it went to and whether its incomplete timer
 * expired.
 */
public class TransactionStatus {
    private final int elementAddress;
    private final boolean incompleteTimerExpired;

    public TransactionStatus(int elementAddress, boolean incompleteTimerExpired) {
        this.elementAddress = elementAddress;
        this.incompleteTimerExpired = incompleteTimerExpired;
    }
}
