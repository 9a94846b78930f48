package cn.welnovel.lhzm.base.baserx;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Thread switches composed onto observables: the name says where the work runs, then where the
 * result is delivered.
 */
public class RxSchedulers {

    /** Work on the io pool, results on the main thread. */
    public static <T> Observable.Transformer<T, T> io_main() {
        return rxSchedulerHelper(AndroidSchedulers.mainThread());
    }

    /** Work on the main thread, results on the io pool. */
    public static <T> Observable.Transformer<T, T> main_io() {
        return observable -> observable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io());
    }

    /** Work on the io pool, results on the given scheduler. */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper(Scheduler observeOn) {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(observeOn);
    }
}
