package cn.welnovel.lhzm.base;

import retrofit2.Retrofit;

/**
 * The application as the host runs it (Robolectric picks Test + the manifest's application class).
 * On a phone, Retrofit sees the Dalvik VM and hands the app's callbacks to the main thread; under
 * Robolectric it would run them on OkHttp's threads. So Retrofit is first met here under the VM
 * name a phone gives, and everything else sees the JVM as it is.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        cn.welnovel.lhzm.host.PhoneProcess.start();
        cn.welnovel.lhzm.host.PhoneVideoDecoder.install();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // A phone gives each app a directory for its native libraries; Fresco's SoLoader looks there.
        getApplicationInfo().nativeLibraryDir = new java.io.File(getApplicationInfo().dataDir, "lib").getPath();
        // A phone runs FileDownloader's download service in a process of its own (":filedownloader"); the host runs
        // one process, so the service shares the app's, as the library's setting process.non-separate makes it.
        com.liulishuo.filedownloader.util.FileDownloadHelper.holdContext(this);
        try {
            java.lang.reflect.Field shared = com.liulishuo.filedownloader.util.FileDownloadProperties.class.getField("processNonSeparate");
            shared.setAccessible(true);
            shared.setBoolean(com.liulishuo.filedownloader.util.FileDownloadProperties.getImpl(), true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
