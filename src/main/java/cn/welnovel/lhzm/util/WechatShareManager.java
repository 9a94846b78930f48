/*
 * Wraps the WeChat open SDK so callers can share text, a picture, a webpage, a video or a file to
 * a chat or the timeline. A caller gets a manager from getInstance, which creates and registers
 * the IWXAPI handle. It then builds a ShareContent through one of the getShareContent factories
 * and passes it to shareByWebchat. The two-argument shareByWebchat checks that the app is
 * installed, then dispatches on getShareWay() to a private builder. That builder wraps the payload
 * in a WXMediaMessage and sends a SendMessageToWX.Req whose scene is the share type. Video and
 * file requests are built on a ThreadPoolManager worker, and the other public methods skip the SDK
 * and start Android share intents directly.
 */
package cn.welnovel.lhzm.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.manger.ThreadPoolManager;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 调用微信分享的工具类。
 */
public class WechatShareManager {

    private static final String TAG = "WechatShareManager";
    // APP_ID 替换为你的应用从微信开放平台申请到的APP_ID
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI mWXApi;
    /**
     * Overwritten on every getInstance call, so it holds the most recently created manager.
     */
    private static WechatShareManager mInstance;
    /**
     * Also used for toasts, resource lookups, the FileProvider authority and the startActivity
     * call in the Uri-list sharePicture.
     */
    private Context mContext;//你的应用的上下文。

    /**
     * sharePicture scales the decoded image to exactly 150×150 whatever its aspect ratio, so a
     * 300×200 photo becomes a 150×150 thumbnail.
     */
    private static final int THUMB_SIZE = 150;//微信分享时候的图片大小

    /**
     * These values are copied unchanged into SendMessageToWX.Req.scene, where the SDK reads 0 as a
     * chat session and 1 as the timeline.
     */
    public static final int WECHAT_SHARE_TYPE_TALK = 0;//分享到聊天界面；
    public static final int WECHAT_SHARE_TYPE_FRENDS = 1;//分享到你的朋友圈；

    /**
     * Each ShareContent subclass returns one of these from getShareWay, and shareByWebchat
     * switches on it; a value outside 1–5 makes the switch do nothing.
     */
    public static final int WECHAT_SHARE_WAY_TEXT = 1;//分享文字
    public static final int WECHAT_SHARE_WAY_PICTURE = 2;//分享图片
    public static final int WECHAT_SHARE_WAY_WEBPAGE = 3;//分享网页
    public static final int WECHAT_SHARE_WAY_VIDEO = 4;//分享视频
    public static final int WECHAT_SHARE_WAY_FILE = 5;//分享文件


    /**
     * Each factory method replaces its field on every call; the share paths take the content as a
     * parameter rather than reading these fields.
     */
    private ShareContent mShareContentVideo;//分享视频的对象
    private ShareContent mShareContentText;//微信分享的内容
    private ShareContent mShareContentPicture;//微信分享的图片
    private ShareContent mShareContentWebpag;//分享的网页

    private ShareContent mShareContentFile;

    /**
     * The context is stored before initWechatShare runs, because creating the API handle needs it.
     */
    private WechatShareManager(Context context){
        mContext = context;
        initWechatShare(mContext);
    }

    /**
     * Each call constructs a fresh manager, so each call creates and registers a new IWXAPI for
     * the given context.
     */
    public static WechatShareManager getInstance(Context context) {
        mInstance = new WechatShareManager(context);
        return mInstance;
    }

    /**
     * The null check matters only if this runs again on the same instance; registerApp is called
     * every time either way.
     */
    private void initWechatShare(Context context) {
        if (mWXApi == null) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            mWXApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        }
        // 将应用的appId注册到微信
        mWXApi.registerApp(APP_ID);
    }

    /**
     * 通过系统分享界面分享视频文件。
     */
    public void shareByWebchat(ShareContent shareContent, int shareType, Context context){
        // The install check comes first, so a missing app produces a toast instead of a send
        // attempt.
        if (!mWXApi.isWXAppInstalled()) {
            Toast.makeText(mContext, R.string.safe409, Toast.LENGTH_SHORT).show();
            return;
        }

        // Goes through the overload that takes a context, which shares the file at getURL through
        // IntentUtils rather than through the SDK.
        shareVideo(shareContent,shareType,context);
    }

    /**
     * 按内容的分享方式利用微信分享，可以分享文字、图片、网页、视频、文件。
     * @param shareType 分享目标，可以分享到朋友或者朋友圈。
     */
    public void shareByWebchat(ShareContent shareContent, int shareType) {
        if (!mWXApi.isWXAppInstalled()) {
            Toast.makeText(mContext, R.string.safe409, Toast.LENGTH_SHORT).show();
            return;
        }

        // The dispatch follows the content's own share way, not shareType; a share way not listed
        // here ends the call with no share and no message.
        switch (shareContent.getShareWay()){
            case WECHAT_SHARE_WAY_TEXT:
                shareText(shareContent,shareType);
                break;
            case WECHAT_SHARE_WAY_PICTURE:
                sharePicture(shareContent,shareType);
                break;

            case WECHAT_SHARE_WAY_WEBPAGE:
                shareWebPage(shareContent,shareType);
                break;
            case WECHAT_SHARE_WAY_VIDEO:
                shareVideo(shareContent,shareType);
                break;
            case WECHAT_SHARE_WAY_FILE:
                shareFile(shareContent,shareType);
                break;


        }
    }

    /**
     * Each factory builds a new content object, stores it in the matching field and returns it;
     * the subclasses are non-static inner classes, so content needs a manager instance to be
     * created.
     */
    public ShareContent getShareContentText(String content){
        mShareContentText = new ShareContentText(content);
        return mShareContentText;
    }

    public ShareContent getShareContentPicture(String url){
        mShareContentPicture = new ShareContentPicture(url);
        return mShareContentPicture;
    }

    /**
     * Each call builds a new webpage content from its arguments.
     */
    public ShareContent getShareContentWebpag(String title, String content, String url, int pictureResource){
        mShareContentWebpag = new ShareContentWebpage(title,content,url,pictureResource);
        return (ShareContentWebpage) mShareContentWebpag;
    }

    public ShareContent getShareContentVideo(String url){
        mShareContentVideo = new ShareContentVideo(url);
        return mShareContentVideo;
    }

    public ShareContent getShareContentFile(String url){
        return mShareContentFile = new ShareContentFile(url);
    }

    /** 分享的内容 */
    public abstract class ShareContent {

        /**
         * The private constructor means only the classes nested in this manager can extend
         * ShareContent.
         */
        private ShareContent() {}

        /**
         * For picture, video and file content this is a local file path, not a web address: the
         * share methods pass it to BitmapFactory.decodeFile, File and ThumbnailUtils.
         */
        protected abstract String getURL();//分享的URL

        protected abstract String getContent();//分享的正文内容

        protected abstract String getTitle();//分享的标题（对视频分享无效）

        /**
         * Only webpage shares read this value, passing it to BitmapFactory.decodeResource.
         */
        protected abstract int getPictureResource();//该图片的资源ID

        protected abstract int getShareWay();//分享方式
    }

    /** 分享文字 */
    public class ShareContentText extends ShareContent {
        private String content;

        public ShareContentText(String content) {
            this.content = content;
        }

        protected String getURL(){ return null; }

        protected String getTitle(){ return null; }

        protected String getContent() { return content; }

        protected int getPictureResource() { return -1; }

        protected int getShareWay() { return WECHAT_SHARE_WAY_TEXT; }
    }

    /** 分享网页 */
    public class ShareContentWebpage extends ShareContent {
        private String title;
        private String content;
        private String url;
        private int pictureResource;

        /**
         * pictureResource is decoded by shareWebPage into the thumbnail; if decoding gives null,
         * the page is still sent without a thumbnail after a toast.
         */
        public ShareContentWebpage(String title,String content,String url,int pictureResource){
            this.title = title;
            this.content = content;
            this.url = url;
            this.pictureResource = pictureResource;
        }

        protected String getContent(){return content;}

        protected String getTitle(){return title;}

        protected String getURL(){return url;}

        protected int getPictureResource() { return pictureResource; }

        protected int getShareWay() { return WECHAT_SHARE_WAY_WEBPAGE; }
    }

    /** 分享图片 */
    public class ShareContentPicture extends ShareContent {
        private String url;

        public ShareContentPicture(String url){
            this.url = url;
        }
        protected String getContent() { return null; }

        protected String getTitle() { return null; }

        protected String getURL() {return url; }

        protected int getPictureResource() {return 0; }

        protected int getShareWay() { return WECHAT_SHARE_WAY_PICTURE; }
    }

    /** 分享视频 */
    public class ShareContentVideo extends ShareContent {
        private String url;

        public ShareContentVideo(String url){
            this.url = url;
        }
        protected String getURL() { return url; }

        protected String getContent() { return null; }

        protected String getTitle() { return null; }

        protected int getPictureResource() { return -1; }

        protected int getShareWay() { return WECHAT_SHARE_WAY_VIDEO; }
    }

    /**
     * Holds a local path, which shareFile puts into WXFileObject.filePath and also hands to
     * ThumbnailUtils.
     */
    public class ShareContentFile extends ShareContent {
        private String path;

        public ShareContentFile(String path){
            this.path = path;
        }
        protected String getURL() { return path; }

        protected String getContent() { return null; }

        protected String getTitle() { return null; }

        protected int getPictureResource() { return -1; }

        protected int getShareWay() { return WECHAT_SHARE_WAY_FILE; }
    }

    /** 分享文字 */
    private void shareText(ShareContent shareContent,int shareType) {
        // The same text fills both the text object and the message description.
        String content = shareContent.getContent();
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = content;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the prefix followed by the current milliseconds, so a clock reading
        // of 12345 gives "textshare12345".
        req.transaction = buildTransaction("textshare");
        req.message = msg;
        req.scene = shareType;
        // 调用api接口发送数据到微信
        mWXApi.sendReq(req);
    }

    /** 分享图片 */
    private void sharePicture(ShareContent shareContent,int shareType) {
        // getURL is read as a local file path; decodeFile returns null for a missing or
        // undecodable file, and that ends the share with a toast.
        Bitmap bmp = BitmapFactory.decodeFile(shareContent.getURL());
        if (bmp == null) {
            Toast.makeText(mContext,"图片不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is made before bmp.recycle(), since a recycled bitmap can no longer be
        // drawn from.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = shareType;
        mWXApi.sendReq(req);
    }

    /**
     * Opens the timeline compose screen directly by component name with ACTION_SEND_MULTIPLE,
     * without the SDK or the install check; an empty list returns before startActivity.
     */
    public void sharePicture(ArrayList<Uri> uris) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        if(uris.isEmpty()){
            return;
        }
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");

        // An ArrayList<Uri> is stored as a Parcelable list, which is the form ACTION_SEND_MULTIPLE
        // receivers read from EXTRA_STREAM.
        intent.putExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra("kdescription", "imgshareappdata");
        mContext.startActivity(intent);
    }

    /** 分享网页 */
    private void shareWebPage(ShareContent shareContent,int shareType) {
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getURL();

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象，填写标题、描述
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getContent();

        // If decoding the resource gives null, the share still goes out, only without thumbData.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), shareContent.getPictureResource());
        if(bmp == null){
            Toast.makeText(mContext,"图片不能为空",Toast.LENGTH_SHORT).show();
        }
        else {
            msg.thumbData = BitmapUtil.bmpToByteArray(bmp, true);  // 设置缩略图
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareType;
        // 调用api接口发送数据到微信
        mWXApi.sendReq(req);
    }

    /**
     * Runs on a pool thread and opens a share through IntentUtils with the file at getURL;
     * shareType is not read here.
     */
    private void shareVideo(final ShareContent shareContent,final int shareType,Context context){
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                File shareFile = new File(shareContent.getURL());
                IntentUtils.shareVideo(context,shareFile,"视频");
            }
        });
    }

    /** 分享视频 */
    private void shareVideo(final ShareContent shareContent, final int shareType) {
        // The message is built on a ThreadPoolManager worker because thumbnail extraction reads
        // the video file, and sendReq is then called from that worker.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = getFileUri(mContext, new File(shareContent.getURL()));

                WXMediaMessage msg = new WXMediaMessage(video);
                // Fixed strings are used because ShareContentVideo supplies no title or content.
                msg.title = "视频标题";
                msg.description = "视频描述";

                // MICRO_KIND requests the smallest thumbnail; a null result leaves thumbData
                // unset.
                Bitmap bmp = ThumbnailUtils.createVideoThumbnail(shareContent.getURL(), MediaStore.Video.Thumbnails.MICRO_KIND);
                if (bmp != null)
                    msg.thumbData = BitmapUtil.bmpToByteArray(bmp, true); //设置缩略图

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("video");
                req.message = msg;
                req.scene = shareType;
                mWXApi.sendReq(req);
            }
        });
    }

    /** 分享文件 */
    private void shareFile(final ShareContent shareContent, final int shareType) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WXFileObject file = new WXFileObject();
                // The raw path is sent as is, unlike shareVideo, which converts its path through
                // getFileUri; fileData stays null, so only the path is given.
                file.filePath = shareContent.getURL();//文件路径
                file.fileData = null;

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = file;
                msg.title = mContext.getResources().getString(R.string.safe452);
                msg.description = "";

                // A video thumbnail is attempted for any file; when none can be made, the message
                // is sent without thumbData.
                Bitmap bmp = ThumbnailUtils.createVideoThumbnail(shareContent.getURL(), MediaStore.Video.Thumbnails.MICRO_KIND);
                if (bmp != null)
                    msg.thumbData = BitmapUtil.bmpToByteArray(bmp, true); //设置缩略图

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // This bare timestamp matches what buildTransaction(null) would produce.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.scene = shareType;
                req.message = msg;
                mWXApi.sendReq(req);
            }
        });
    }

    /**
     * 生成用于区分不同请求的 transaction 字符串：类型前缀加当前时间戳。
     */
    private String buildTransaction(String type) {
        // With a null type only the milliseconds are returned; two calls with the same type within
        // one millisecond give identical strings.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returns null when file is null or does not exist.
     */
    public String getFileUri(Context context, File file) {

        if (file != null && file.exists()) {
            Uri fileUri = null;

            if (checkVersionValid(context) && Build.VERSION.SDK_INT >= 24) {
                // The authority is the package name plus ".fileProvider", which must match a
                // provider declared in the manifest, or getUriForFile throws
                // IllegalArgumentException.
                fileUri = FileProvider.getUriForFile(context, mContext.getPackageName() + ".fileProvider", file);
                // The grant gives that package read access to the content URI; without it the
                // receiving app could not open the file.
                context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(file);
            }

            return fileUri.toString();
        }else {
            return null;
        }
    }

    public boolean checkVersionValid(Context context) {
        // getWXAppSupportAPI reports the installed app's supported API level; any value below the
        // threshold makes this return false.
        int versionCode = mWXApi.getWXAppSupportAPI();
        if (versionCode < 0x27000D00)
            return false;
        else
            return true;
    }

    /**
     * Picks the first ACTION_SEND video activity in query order whose class name contains tip and
     * launches it with uri as the stream extra; if none matches, nothing is started.
     */
    private void initShareVideoIntent(String tip, String uri) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        PackageManager pm = MyApplication.getApp().getPackageManager();

        //获取符合已安装应用的list
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean isWX = false;

        //找到名称包含 tip 的分享Activity
        for (ResolveInfo app : apps) {
            if (app.activityInfo.name.contains(tip)) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setPackage(app.activityInfo.packageName);
                intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                // FLAG_ACTIVITY_NEW_TASK is needed because the launch goes through the application
                // context, not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                isWX = true;
                break;
            }
        }

        //没有找到匹配的应用
        if (!isWX) {
            return;
        }

        MyApplication.getApp().startActivity(intent);
    }
}
