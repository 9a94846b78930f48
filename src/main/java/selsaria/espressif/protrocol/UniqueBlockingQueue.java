/*
 * An ArrayBlockingQueue that refuses an element already queued, judged by equals through contains;
 * put silently drops a duplicate, and add returns false for it.
 */
package selsaria.espressif.protrocol;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

public class UniqueBlockingQueue<E> extends ArrayBlockingQueue<E> {
    /**
     * @param capacity the capacity of this queue
     */
    public UniqueBlockingQueue(int capacity) {
        super(capacity);
    }

    @Override
    public void put(E e) throws InterruptedException {
        // putLock makes the contains check and the insert a single step for put and add callers. A
        // put waiting on a full queue keeps holding it, so other put and add calls wait too.
        putLock.lock();
        try {
            if (!contains(e)) {
                super.put(e);
            }
        } finally {
            putLock.unlock();
        }
    }

    @Override
    public boolean add(E e) {
        putLock.lock();
        try {
            if (!contains(e)) {
                return super.add(e);
            }
        } finally {
            putLock.unlock();
        }
        return false;

    }

    /**
     * Lock used by put and add
     */
    private final ReentrantLock putLock = new ReentrantLock();

    private static final long serialVersionUID = 6523405086129214113L;
}
