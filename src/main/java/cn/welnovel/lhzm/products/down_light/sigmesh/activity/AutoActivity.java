/*
 * Runs a Bluetooth firmware update of one device from a single screen. onCreate marks the mesh as
 * upgrading and drops the mesh link. One second later the handler builds the OTASDKUtils client
 * and downloads a firmware file into the app cache, and each finished download is added to the
 * list. Tapping an entry opens the OTA dialog, which picks the SDK update call by file suffix and
 * arms a 60-second timeout. The SDK reports back through the UpdateFirewareCallBack methods, which
 * hop to the UI thread and update the dialog only while it is still shown.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.util.StorageUtils;

import com.cyvelia.sigmeshlib.SigMeshManager;
import com.library.utils.LogUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.ota66.sdk.OTASDKUtils;
import com.ota66.sdk.firware.UpdateFirewareCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class AutoActivity extends Activity implements UpdateFirewareCallBack {

    /**
     * Bound to the main looper in onCreate and used only for the OTA timeout runnable, so clearing
     * all of its callbacks cancels just that timeout.
     */
    private Handler timeoutHandler;

    /**
     * Ignores the message contents: the single delayed message from onCreate triggers client setup
     * and the download. Until it runs, otasdkUtils is null, which is why the mode switch checks
     * for null.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The client gets the saved key command mode before any update starts, so a mode
            // chosen in an earlier session applies to the first OTA.
            otasdkUtils = new OTASDKUtils(getApplicationContext(), AutoActivity.this);
            otasdkUtils.setOtaKeyCmd0x74(SPUtils.getOtaKeyCmd0x74Mode(AutoActivity.this));
            BandUtil.getBandUtil(getApplicationContext()).setMac(address);

            downloadFirmware("https://resources.fw.example/firmware/202306/1686644429112_Sigmesh_lunci_BLE_CWRGB_V1.0.13_A.hex16");
        }
    };

    /**
     * Root of external storage, scanned by searchFile.
     */
    String path = Environment.getExternalStorageDirectory().getPath();
    private EditText macEdit;
    private String address;
    private OTASDKUtils otasdkUtils;
    private OtaDialog otaDialog;
    FileListAdapter fileListAdapter;
    /**
     * Static hand-off for the target address; it is read once in onCreate, so it must be set
     * before this activity is created.
     */
    public static String addressStr = "";
    List<String> fileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);
        timeoutHandler = new Handler(getMainLooper());

        macEdit = (EditText) findViewById(R.id.mac_text);
        // The address field is only a default; the OTA button reads the edit box again, so a user
        // edit wins.
        address = addressStr;
        Log.e("demo_otaDialog", "demo_otaDialog__AutoActivity____" + address);
        macEdit.setText(address);
        ListView listView = (ListView) findViewById(R.id.file_list);
        fileList = new ArrayList<String>();
        fileListAdapter = new FileListAdapter(this, R.layout.item_file_list);
        listView.setAdapter(fileListAdapter);

        // Mesh upgrade mode is set and the mesh link is dropped before OTA begins. In this class
        // the flag is cleared in onUpdateComplete and in onDestroy.
        SigmeshUtils.isFirmwareUpgrading = true;
        // Ordered after setting the upgrading flag, so code that checks the flag sees it before
        // the mesh link goes down.
        SigMeshManager.getInstance().disconnect();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both values come from the same entry, which for downloaded files is the full
                // path; the suffix checks in showOtaDialog still work because that path ends in
                // the original extension.
                String filePath = fileList.get(position);
                String fileName = fileList.get(position);
                showOtaDialog(fileName, filePath);
            }
        });

        // Delays client setup and the download by 1000 ms after the screen is built; the what
        // value 1 is not checked by the handler.
        handler.sendEmptyMessageDelayed(1, 1000);


    }

    /**
     * Saves the file as cacheFolder/firmware/<current millis>/firmware_name.<ext>, where ext is
     * the URL text after its last dot. For a URL ending ".hex16" that gives
     * ".../firmware_name.hex16", which keeps the suffix that showOtaDialog and isFirmware rely on.
     */
    private void downloadFirmware(String url) {

        final String meshLightUpdatePath = getFolderPath() + File.separator + System.currentTimeMillis() + File.separator + "firmware_name." + url.substring(url.lastIndexOf(".") + 1);
        LogUtil.e("demo_otaDialog____downloadFirmware =url:" + url + "==meshLightUpdatePath:" + meshLightUpdatePath);

        // The millisecond subfolder normally makes the path new, so the delete only matters if a
        // file already sits at that exact path.
        File file = new File(meshLightUpdatePath);
        if (file.exists()) {
            file.delete();
        }

        FileDownloader.getImpl().create(url)
                .setPath(meshLightUpdatePath)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    // Adds the full saved path to the list and pushes the whole list to the
                    // adapter so the new file can be tapped. Download errors are only logged and
                    // leave the list unchanged.
                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        LogUtil.e("demo_otaDialog_____=Downloader completed=");
                        LogUtil.e("demo_otaDialog_____===baseDownloadTask===" + meshLightUpdatePath);

                        fileList.add(meshLightUpdatePath);
                        fileListAdapter.setData(fileList);

                    }

                    @Override
                    protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {

                        LogUtil.e("demo_otaDialog______=Downloader error=");
                    }

                    @Override
                    protected void warn(BaseDownloadTask baseDownloadTask) {

                    }

                }).start();
    }

    /**
     * Returns the cache directory plus "/firmware", creating that one folder with mkdir when it is
     * not already a directory. The call does not create missing parent folders.
     */
    private String getFolderPath(){
        String folderPath =StorageUtils.getCacheDirectory(this)+"/firmware";
        File folder = new File(folderPath);
        if (!folder.isDirectory()) {
            folder.mkdir();
        }
        return folderPath;
    }

    /**
     * Downloads asynchronously with OkHttp into the external storage root. The callbacks run off
     * the UI thread, so they only log and never touch views.
     */
    private void downloadFile3(){
        long startTime = System.currentTimeMillis();
        android.util.Log.e("DOWNLOAD", "demo_otaDialog___startTime="+startTime);
        String url = "https://resources.fw.example/firmware/202306/1686644429112_Sigmesh_lunci_BLE_CWRGB_V1.0.13_A.hex16";

        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                android.util.Log.e("DOWNLOAD", "demo_otaDialog___download failed___" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;
                try {
                    // Elapsed time is measured from startTime, which was captured before the
                    // request was queued, so it includes connection and transfer time.
                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // characters from index 45 on are the file name part of the URL
                    File outputFile = new File(filePath, url.substring(45));

                    // Streams the whole response body to the file. The finally block closes the
                    // sink on the failure path, where the close inside the try is skipped.
                    sink = Okio.buffer(Okio.sink(outputFile));
                    sink.writeAll(response.body().source());
                    sink.close();

                    android.util.Log.e("DOWNLOAD", "demo_otaDialog___download success");
                    long totalTime = System.currentTimeMillis() - startTime;
                    android.util.Log.e("DOWNLOAD", "demo_otaDialog___totalTime="+totalTime);

                } catch (Exception e) {
                    e.printStackTrace();
                    android.util.Log.e("DOWNLOAD", "demo_otaDialog___onResponse___download failed____" + e.getMessage());
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });
    }

    /**
     * Downloads synchronously on the calling thread with URLConnection into the external storage
     * root, taking the same substring-45 file name as downloadFile3. Any exception is caught by
     * the outer block and logged, so the method never throws.
     */
    public void downloadFile1() {
        try {
            String directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            long startTime = System.currentTimeMillis();
            android.util.Log.i("DOWNLOAD", "demo_otaDialog____startTime="+startTime);

            String url = "https://resources.fw.example/firmware/202306/1686644429112_Sigmesh_lunci_BLE_CWRGB_V1.0.13_A.hex16";

            String fileName = url.substring(45);

            URL url2 = new URL(url);
            URLConnection urlConnection = url2.openConnection();
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = null;
            try {
            int contentLength = urlConnection.getContentLength();
            // Refuses the download when the server reports no positive length, for example a
            // missing Content-Length header, which reads as -1.
            if (contentLength <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (inputStream == null) {
                throw new RuntimeException("stream is null");
            }

            File directory = new File(directoryPath);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            android.util.Log.e("DOWNLOAD", "demo_otaDialog___download_____"+directoryPath+"/"+fileName);
            fileOutputStream = new FileOutputStream(directoryPath + "/" + fileName);
            // Copies the stream in chunks of up to 1024 bytes. Each read count ch is written
            // exactly, so a last short chunk of, say, 300 bytes writes only 300 bytes.
            byte[] buf = new byte[1024];
            int ch = -1;
            while ((ch = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, ch);
            }

            android.util.Log.e("DOWNLOAD", "demo_otaDialog___download success");
            long totalTime = System.currentTimeMillis() - startTime;
            android.util.Log.e("DOWNLOAD", "demo_otaDialog____totalTime="+totalTime);

            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }

        } catch (Exception e) {
            android.util.Log.e("DOWNLOAD", "demo_otaDialog___error: " + e.getMessage(), e);
        }
    }

    /**
     * Hands the download to the system DownloadManager, which runs it outside this activity. The
     * file goes to the public external directory under the substring-45 name, and no completion is
     * reported back here.
     */
    private void downloadFile2() {
        String url = "https://resources.fw.example/firmware/202306/1686644429112_Sigmesh_lunci_BLE_CWRGB_V1.0.13_A.hex16";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir("", url.substring(45));
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.auto, menu);
        // The menu title shows the mode currently saved, not the one set on the live client,
        // though the two are kept in step by changeOtaKeyCmdMode.
        menu.findItem(R.id.action_cmd_mode).setTitle(getOtaKeyCmdMode());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the mode chooser and still passes the item to the superclass.
        if (id == R.id.action_cmd_mode) {
            changeOtaKeyCmdMode();
        }
        return super.onOptionsItemSelected(item);
    }

    private String getOtaKeyCmdMode() {
        if (SPUtils.getOtaKeyCmd0x74Mode(this)) {
            return "当前OTA Key命令模式：0x74";
        } else {
            return "当前OTA Key命令模式：0x05";
        }
    }

    private void changeOtaKeyCmdMode() {
        String[] modes = new String[]{"0x74", "0x05"};
        // The saved mode maps 0x74 to 1 and 0x05 to 0, and the XOR below flips it to the list
        // index. For saved 0x74 that is 1 ^ 1 = 0, which preselects "0x74" at index 0.
        int selectedIndex = SPUtils.getOtaKeyCmd0x74Mode(this) ? 1 : 0;
        new AlertDialog.Builder(this).setTitle("OTA Key命令模式")
                .setSingleChoiceItems(modes, selectedIndex ^ 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is "0x74" and index 1 is "0x05". The choice is saved first and
                        // then applied to the live client if it exists; otherwise the handler
                        // applies it when it builds the client.
                        if (which == 0) {
                            SPUtils.putOtaKeyCmd0x74Mode(AutoActivity.this, true);
                            if (otasdkUtils != null) {
                                otasdkUtils.setOtaKeyCmd0x74(true);
                            }

                        } else if (which == 1) {
                            SPUtils.putOtaKeyCmd0x74Mode(AutoActivity.this, false);
                            if (otasdkUtils != null) {
                                otasdkUtils.setOtaKeyCmd0x74(false);
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the upgrading flag even when no update finished, so leaving the screen always
        // ends upgrade mode.
        SigmeshUtils.isFirmwareUpgrading = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onConnectChange(BluetoothGatt gatt, int status, int newState) {

    }

    @Override
    public void onConnected(boolean isConnected) {

    }

    /**
     * Runs on the UI thread because the SDK may call back from another thread. With no dialog
     * shown, nothing happens, including the timeout clear.
     */
    @Override
    public void onError(final int errorCode) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (otaDialog != null) {
                    otaDialog.showTips("Error:" + errorCode);
                    otaDialog.stopStopwatch();
                    clearTimeoutTimer();
                }
            }
        });
    }

    @Override
    public void onProcess(final float process) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (otaDialog != null) {
                    // Locale.ENGLISH keeps the dot as decimal separator; for example, 42.5 prints
                    // as "42.50%", while the cast below truncates the bar value to 42.
                    String processStr = String.format(Locale.ENGLISH, "%5.2f", process) + "%";
                    otaDialog.showTips(processStr);
                    otaDialog.showProgress((int) process);
                }
            }
        });

    }

    /**
     * Unlike onError, this clears the timer and the upgrading flag and shows the toast even when
     * the dialog is already gone.
     */
    @Override
    public void onUpdateComplete() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (otaDialog != null) {
                    otaDialog.showTips("Completed");
                    otaDialog.stopStopwatch();
                }
                clearTimeoutTimer();
                Toast.makeText(getApplicationContext(), "升级成功", Toast.LENGTH_LONG).show();
                SigmeshUtils.isFirmwareUpgrading = false;
            }
        });
    }

    /**
     * Rebuilds fileList from the storage root, storing bare file names rather than paths, and
     * refreshes the adapter after each match. When the root is missing, the list is left empty.
     */
    private void searchFile() {
        fileList.clear();
        File sdcardRoot = new File(path);
        if (sdcardRoot.exists()) {
            File[] files = sdcardRoot.listFiles();
            for (File file : files) {
                Log.e("demo_otaDialog", "demo_otaDialog__searchFile____11__" + file.getName());
                if (isFirmware(file)) {
                    Log.e("demo_otaDialog", "demo_otaDialog__searchFile____" + file.getName());
                    fileList.add(file.getName());
                    fileListAdapter.setData(fileList);
                }
            }
        } else {
            Toast.makeText(this, "sdcard not found", Toast.LENGTH_LONG).show();
        }
    }

    private void showOtaDialog(final String fileName, final String filePath) {
        // The OTA key is stored per file name, so each firmware file remembers its own key.
        String key = SPUtils.getOtaKey(this, fileName);
        otaDialog = new OtaDialog(this);
        otaDialog.setCanceledOnTouchOutside(false);
        otaDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "关闭", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing the dialog cancels any running OTA and ends the activity, which in turn
                // clears the upgrading flag in onDestroy.
                otasdkUtils.cancleOTA();
                finish();
            }
        });
        otaDialog.showOtaKey(key);
        otaDialog.setBtnOtaClickListener(new OtaDialog.OnDialogListener() {

            @Override
            public void onBtnOtaClicked(String key, boolean rememberKey) {
                otaDialog.showProgress(0.0f);
                otaDialog.showTips("Start...");
                otaDialog.startStopwatch();
                Log.e("demo_otaDialog", "demo_otaDialog___click__button__1");
                otasdkUtils.setOtaKey(key);
                if (rememberKey) {
                    // Storing null when "remember" is unchecked replaces any key saved earlier for
                    // this file.
                    SPUtils.putOtaKey(AutoActivity.this, fileName, key);
                } else {
                    SPUtils.putOtaKey(AutoActivity.this, fileName, null);
                }

                String macStr = macEdit.getText().toString().trim();
                // An empty address stops here before any SDK call and before the timeout is armed,
                // so no timeout fires for this click.
                if (TextUtils.isEmpty(macStr)) {
                    Toast.makeText(AutoActivity.this, "address is null", Toast.LENGTH_SHORT).show();
                    otaDialog.stopStopwatch();
                    return;
                }
                address = macStr;
                Log.e("demo_otaDialog", "demo_otaDialog___click__button__2");
                // Suffixes are compared in lower case: ".hex" and ".hex16" use the plain update,
                // ".hexe16" uses the security update, and every other name, including ".hexe" and
                // ".res", goes to updateResource.
                if (fileName.toLowerCase().endsWith(".hex") || fileName.toLowerCase().endsWith(".hex16")) {
                    Log.e("demo_otaDialog", "demo_otaDialog___click__button__3");
                    otasdkUtils.updateFirware(address, filePath, null);
                } else if (fileName.toLowerCase().endsWith(".hexe16")) {
                    Log.e("demo_otaDialog", "demo_otaDialog___click__button__4");
                    otasdkUtils.updateSecurityFirware(address, filePath, null);
                } else {
                    Log.e("demo_otaDialog", "demo_otaDialog___click__button__5");
                    otasdkUtils.updateResource(address, filePath, null);
                }
                // Armed after the update call returns; only completion, an error with the dialog
                // shown, or dismissal cancels it.
                startTimeoutTimer();
            }
        });
        otaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Nulling the field turns later SDK callbacks and the timeout into no-ops for the
                // dialog.
                otaDialog = null;
                clearTimeoutTimer();
            }
        });
        otaDialog.show();
    }

    /**
     * Fires 60000 ms (60 s) after the start. Progress does not restart it, so an update still
     * running at that point is cancelled. Each call posts another runnable, and clearTimeoutTimer
     * removes them all.
     */
    private void startTimeoutTimer() {
        timeoutHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (otaDialog != null) {
                    otaDialog.showTips("Error:timeout");
                    otaDialog.stopStopwatch();
                    otasdkUtils.cancleOTA();
                }
            }
        }, 60000);
    }

    private void clearTimeoutTimer() {
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Accepts five suffixes, compared case-sensitively, so "FW.HEX" is rejected here, though
     * showOtaDialog lowercases before its own checks. A null file returns false.
     */
    public static boolean isFirmware(File file) {
        return file != null && (file.getName().endsWith(".hex16") || file.getName().endsWith(".hex") || file.getName().endsWith(".hexe") || file.getName().endsWith(".res") || file.getName().endsWith(".hexe16"));
    }

}
