/*
 * Holds app-wide paths, identifiers, mutable shared state, and user-facing permission texts as
 * static fields. The final values are computed once at class initialisation.
 */
package app.config;

import android.os.Environment;
import android.os.Handler;

import com.nortetor.ip360.application.MyApplication;

import app.channel.ChannelInfo;

import java.util.ArrayList;

public class AppConstants {

    /**
     * Class initialisation calls MyApplication.getInstance(), so the application object must
     * already exist when any field here is first used.
     */
    public static final String externalFilesPath = MyApplication.getInstance().getExternalFilesDir(null).getAbsolutePath();
    public static final String packageName = MyApplication.getInstance().getPackageName();
    /**
     * Despite its name, this holds the app's version name.
     */
    public static final String sessionKey = MyApplication.getInstance().getVersionName();
    public static final String packageId = MyApplication.getInstance().getPackageName();
    /**
     * Same value as packageId, under a second name.
     */
    public static final String PACKAGE_ID = packageId;
    public static final String deviceInfo = ChannelInfo.getPackageChannelCode(MyApplication.getInstance());
    public static boolean active = false;
    public static int counter = 0;
    public static int index = 0;
    public static Handler handler;
    public static StringBuffer logBuffer = new StringBuffer();

    /**
     * Built on the shared external storage root. The appRootDir below is inside the app's own
     * external files directory instead.
     */
    public static final String externalRootDir = Environment.getExternalStorageDirectory() + "/ip360";
    public static final String appRootDir = MyApplication.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/ip360";

    public static final String downloadFileDir = appRootDir + "/downloadFile";
    public static final String DOWNLOAD_FILE_DIR = downloadFileDir;
    public static final String certificateDir = appRootDir + "/certificate";
    public static final String sharePicDir = appRootDir + "/sharepic";
    public static final String dynamicDir = appRootDir + "/dynamic";
    public static final String signFileDir = appRootDir + "/signFile";
    public static final String signPageFileDir = appRootDir + "/signPageFile";
    public static final String identityDir = appRootDir + "/identity";

    //图片目录
    public static final String externalPhotoDir = Environment.getExternalStorageDirectory() + "/ip360/photo";
    public static final String photoDir = appRootDir + "/photo";
    public static final String externalScreenVideoDir = Environment.getExternalStorageDirectory() + "/ip360/screenVideo";
    public static final String screenVideoDir = appRootDir + "/screenVideo";
    public static final String headDir = appRootDir + "/head";

    //下载文件目录
    public static final String externalDownloadDir = Environment.getExternalStorageDirectory() + "/ip360/download";
    public static final String downloadDir = appRootDir + "/download";

    //录音目录
    public static final String externalRecordDir = Environment.getExternalStorageDirectory() + "/ip360/record";
    /**
     * Parent of the raw PCM file path built in RecordPaths.
     */
    public static final String recordDir = appRootDir + "/record";

    public static int durationSeconds = 30;

    /**
     * Final reference, but the list contents stay mutable. It starts empty.
     */
    public static final ArrayList<String> permissionNames = new ArrayList<>();
    public static ArrayList<String> selectedPermissions = new ArrayList<>();
    public static boolean permissionsGranted = false;

    /**
     * These Chinese strings describe what each permission group is used for.
     */
    public static String noticeText1 = "用于进行取证，确权，身份核验，二维码扫描，头像获取和实名认证";
    public static String noticeText2 = "用于进行录像取证和录音取证";
    public static String noticeText3 = "用于获取取证地点";
    public static String noticeText4 = "用于进行通话取证";
    public static String noticeText5 = "用于获取设备类型，设备识别码等信息";
    public static String noticeText6 = "用于进行取证文件保存";
}
