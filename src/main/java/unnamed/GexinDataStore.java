/*
 * Holds the push service's shared state in static fields and persists it in several places: the
 * SQLite config and configimsi tables, a session file and a device id file under /sdcard/libs, an
 * app list file, and a serialized IMSI-to-number map in the app's files directory. createInstance
 * must run first, because most methods read mainService for the files directory and the task
 * scheduler. reset fills in device identifiers and derives deviceKey, which the session file
 * format depends on. createTables must run before loadData, since it records the database version
 * that decides how row 1 is read. Writes go through database tasks submitted to
 * mainService.taskScheduler, either for one value or for the whole state.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.igexin.sdk.GexinMainService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

//基本数据管理类
public final class GexinDataStore implements SchemaListener {
    /**
     * Set only by createInstance; reset and clearState set it back to null so that the next
     * createInstance builds a new one.
     */
    private static GexinDataStore instance;
    private int databaseVersion;
    public static boolean paused = false;
    public static long sessionId = 0;
    public static boolean firstUse = true;
    public static String lastImsi;
    public static int registerSmsSentCount = 0;
    public static long lastSentRegisterSmsTime = 0;
    public static long lastUploadAppTime = 0;
    public static int registerSmsSentCountOfToday = 0;
    public static boolean smsBindState = false;
    public static long lastAddPhoneInfoTime = 0;
    public static long lastApnSwitchTime = 0;


    public static String deviceId; // 设备标识
    public static String registerId; // app客户端生成
    public static File cacheFile = null;
    public static boolean active = true;

    public static long lastChange2BackupTime;
    public static String sessionTag;
    public static boolean hasLoginSuccess;
    public static long lastOfflineTime;
    public static GexinMainService mainService;

    /**
     * Stays "0" until reset replaces it with versionTag followed by the Wi-Fi MAC, for example
     * "v01" plus a 17-character MAC, giving 20 characters.
     */
    public static String deviceKey = "0";// 存于设备的key
    public static String versionTag = "v01";
    public static String appVersion = "0.0.0";
    public static String imsi;
    public static String imei;
    public static String deviceModel;
    public static String sdkVersion;
    public static String phoneNumber;
    private static AtomicInteger counter = new AtomicInteger(0);
    public static volatile boolean running;
    public static boolean addPhoneInfoOk;
    public static long sessionTimeoutMillis = 180000;
    public static long retryIntervalMillis = 60000;
    public static HashMap pendingMap = new HashMap();
    public static HashMap imsiNumbers = new HashMap();
    public static long lastSwitchHeartbeatTime = 0;


    public static boolean enabled = false;
    public static long nextCheckTime = 0;
    public static LinkedList pendingQueue = new LinkedList();
    public static LinkedList sentQueue = new LinkedList();
    public static LinkedList failedQueue = new LinkedList();
    public static LinkedList retryQueue = new LinkedList();

    private GexinDataStore(GexinMainService mainService) {
        GexinDataStore.mainService = mainService;
    }

    /**
     * Returns null and logs an error when createInstance has not run or the instance was cleared;
     * callers that ignore the result call it only for that log.
     */
    public static GexinDataStore getInstance() {
        if (instance == null) {
            Logger.error("GexinBasicDataManager", "instance is null");
        }
        return instance;
    }

    /**
     * Only the first call creates the instance and stores its service; later calls return it
     * unchanged and ignore their argument.
     */
    public static GexinDataStore createInstance(GexinMainService mainService) {
        if (instance == null) {
            instance = new GexinDataStore(mainService);
        }
        return instance;
    }


    /**
     * Clears session and registration state, then reads IMEI, IMSI and model from the device.
     */
    public static void reset(Context context) {
        paused = false;
        sessionId = 0;
        addPhoneInfoOk = false;

        firstUse = true;
        lastImsi = null;
        registerSmsSentCount = 0;
        lastSentRegisterSmsTime = 0;
        registerSmsSentCountOfToday = 0;
        smsBindState = false;
        lastAddPhoneInfoTime = 0;
        lastApnSwitchTime = 0;
        sessionTag = null;
        hasLoginSuccess = false;
        running = false;
        instance = null;

        sdkVersion = "1.1.15.2";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();
        imsi = tm.getSubscriberId();
        deviceModel = Build.MODEL;
        deviceId = null;
        lastUploadAppTime = 0;
        phoneNumber = null;

        // When no MAC is reported, a zero MAC keeps deviceKey at its 20-character length.
        String mac = getWifiMac(context) != null ? getWifiMac(context) : "00:00:00:00:00:00";
        deviceKey = versionTag + mac;
        // A session file that does not start with "v" holds a bare number; it is parsed and
        // written back through saveSession in the key-prefixed format. If parsing fails, the file
        // is deleted.
        String ssid = readSession();
        if (ssid != null && (!ssid.startsWith("v"))) {
            try {
                sessionId = Long.parseLong(ssid);

                saveSession();

            } catch (Exception e) {
                new File(getSessionFilePath()).delete();
            }
        }
    }

    //保存编码后的String类型的app列表
    public static void saveEncodedAppList(String enataAppList) {

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream("/sdcard/libs/app.db");
            fileOutputStream.write(AddressUtil.encode(enataAppList).getBytes());

        } catch (Exception e) {

        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * Returns null when the file is missing (it is created empty first), when it is empty, or on
     * any read error. Only HashMap and String classes may be deserialized; any other class in the
     * stream raises InvalidClassException, which ends up as a null result.
     */
    private static HashMap readImsiMap() {
        File f = new File(mainService.getFilesDir(), "imsi.db");
        try {
            if (!f.exists()) {

                f.createNewFile();
                return null;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        HashMap map = new HashMap();
        ObjectInput in = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(f);
            in = new ObjectInputStream(is) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!HashMap.class.getName().equals(name)
                            && !String.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "unexpected class in imsi map");
                    }
                    return super.resolveClass(desc);
                }
            };
            map = (HashMap) in.readObject();
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            map = null;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
            map = null;
        } catch (IOException e) {
            e.printStackTrace();
            map = null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            map = null;
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
        }
        return map;
    }

    /**
     * Overwrites imsi.db with the serialized map; errors are printed and do not reach the caller.
     */
    public static void saveImsiMap(HashMap map) {

        File f = new File(mainService.getFilesDir(), "imsi.db");
        try {
            if (!f.exists()) {

                f.createNewFile();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        FileOutputStream fs = null;
        try {
            fs = new FileOutputStream(f);
            ObjectOutput os = new ObjectOutputStream(fs);
            os.writeObject(map);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fs != null)
                    fs.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Schedules a database write only when the time actually changes and returns whether it did.
     * For example, calling it twice with 1000 writes once and returns true, then false.
     */
    public static boolean setLastOfflineTime(long time) {
        boolean needSave = lastOfflineTime != time;
        lastOfflineTime = time;
        if (needSave) {
            getInstance();
            mainService.taskScheduler.submit(
                    new OfflineTimeTask(mainService), false, true);
        }

        return needSave;
    }

    /**
     * May return null, so reset substitutes a zero MAC.
     */
    private static String getWifiMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * Unlike reset, it nulls the identifiers without rereading them from the device, and it leaves
     * the SMS counters, upload time and APN switch time as they are.
     */
    public static void clearState() {

        sessionId = 0;
        addPhoneInfoOk = false;
        firstUse = true;
        lastImsi = null;
        lastAddPhoneInfoTime = 0;
        sessionTag = null;
        hasLoginSuccess = false;
        running = false;
        instance = null;

        sdkVersion = null;
        imei = null;
        imsi = null;
        deviceModel = null;
        phoneNumber = null;
        deviceId = null;
    }


    /**
     * replace keys on the id primary key, so each setting has exactly one row. For example, id 19
     * always overwrites the previous backup time.
     */
    static void saveConfigValue(SQLiteDatabase db, int id, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("value", value);
        db.replace("config", null, values);
    }

    /**
     * Same pattern as setLastOfflineTime: a BackupTimeTask is queued only when the value changes.
     */
    public static boolean setLastBackupTime(long time) {
        boolean needSave = lastChange2BackupTime != time;
        lastChange2BackupTime = time;
        if (needSave) {
            getInstance();
            mainService.taskScheduler.submit(
                    new BackupTimeTask(mainService), false, true);
        }
        return needSave;
    }

    /**
     * Only runs when a register SMS has been sent. Both counts drop by one, but today's count is
     * left alone when it is already zero. For example, today 2 and total 5 give 1 and 4; today 0
     * and total 5 give 0 and 4.
     */
    public static void decrementRegisterSmsCount() {
        if (lastSentRegisterSmsTime != 0) {
            Logger.info("setSendRegisterSmsAddOnce...");
            if (registerSmsSentCountOfToday == 0) {
                registerSmsSentCount--;
            } else {
                registerSmsSentCountOfToday--;
                registerSmsSentCount--;
            }
        }
    }

    /**
     * For sessionId 42 the query becomes "?action=reportapplist&session_last=42&format=json..."
     * appended to the primary API URL.
     */
    public static String buildAppListUrl() {
        return PushConfig.primaryApiUrl
                + "?action=reportapplist"
                + "&session_last="
                + sessionId
                + "&format=json&appkey=YOUR_APP_KEY&encrypt=type1";

    }

    //获取编码后的session
    public static String getEncodedSession() {
        return AddressUtil.encode(String.valueOf(GexinDataStore.sessionId));
    }

    /**
     * Reads <package>.properties in the files directory and overrides server addresses in
     * PushConfig; a missing file or any error leaves PushConfig as it was.
     */
    public static void loadProperties() {
        FileInputStream fis = null;
        String propertyFile = mainService.getFilesDir() + "/" + GexinMainService.packageName + ".properties";
        try {
            fis = new FileInputStream(propertyFile);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            String line = "";
            while ((line = buffer.readLine()) != null) {
                if (!line.startsWith("#")) {
                    // Only the first two parts are used, so a value that contains "=" is cut. For
                    // example, "sdk.cm_address=host=x" yields "host".
                    String[] split = line.split("=");
                    if (split.length >= 2) {
                        String key = split[0].trim();
                        String value = split[1].trim();
                        if (key.equals("sdk.cm_address")) {
                            // The primary address replaces the whole list with a single entry and
                            // also becomes the current socket server.
                            PushConfig.socketServerUrls = new String[]{value};
                            PushConfig.socketServerUrl = PushConfig.socketServerUrls[0];
                        } else if (key.equals("sdk.phone_address")) {
                            PushConfig.httpServerUrl = value;
                        } else if (key.equals("sdk.cm_address_backup")) {
                            PushConfig.socketServerList = new String[]{value};
                        } else if (key.equals("sdk.phone_address_backup")) {
                            PushConfig.httpServerUrlAlt = value;
                        } else if (key.equals("sdk.debug") && value.equals("true")) {
                            Logger.debugEnabled = true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {

                }
            }
        }
    }



    /**
     * Returns the still-encoded text written by saveEncodedAppList, decoded with the platform
     * charset, or null on any failure, including a missing file.
     */
    public static String readAppList() {

        byte buffer[] = new byte[1024];
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream out = null;
        String fileAppList = null;
        try {
            fileInputStream = new FileInputStream("/sdcard/libs/app.db");
            out = new ByteArrayOutputStream();
            while (true) {
                int temp = fileInputStream.read(buffer);
                if (temp == -1) {
                    break;
                }
                out.write(buffer, 0, temp);

            }
            fileAppList = new String(out.toByteArray());

        } catch (Exception e) {
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {

                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {

                }
            }
        }
        Logger.debug("GexinSdk", "read file applist==" + fileAppList);
        return fileAppList;
    }


    /**
     * Always truncates the file; when deviceId is null the file is left empty, which readDeviceId
     * then returns as an empty string.
     */
    static void saveDeviceIdFile() {
        File dir = new File("/sdcard/libs/");
        if (!dir.exists()) {
            dir.mkdir();
        }

        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream("/sdcard/libs/com.igexin.sdk.deviceId.db");
            if (deviceId != null) {
                fileOutputStream.write(deviceId.getBytes());
            }
        } catch (Exception e) {

        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * mkdir creates only the last directory level, so this depends on /sdcard existing.
     */
    private static String getSessionFilePath() {
        File dir = new File("/sdcard/libs/");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return "/sdcard/libs//" + GexinMainService.packageName + ".db";
    }

    /**
     * The plaintext is deviceKey, then sessionId, "|" and PushConfig.imei, encrypted with a key
     * derived from the IMEI or from "cantgetimei" when there is none. readSession needs the same
     * IMEI to decrypt it.
     */
    static void saveSession() {
        FileOutputStream fileOutputStream = null;
        try {

            fileOutputStream = new FileOutputStream(getSessionFilePath());
            String kimei = imei == null ? "cantgetimei" : imei;
            String key = AddressUtil.encode(kimei);
            fileOutputStream.write(CipherUtil.encrypt((deviceKey + String.valueOf(sessionId) + "|" + PushConfig.imei).getBytes(), key));

        } catch (Exception e) {

        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Decrypts the whole session file and returns the plaintext, or null when the file is missing
     * or decryption throws.
     */
    private static String readSession() {


        byte buffer[] = new byte[1024];
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream out = null;
        String session = null;
        try {
            fileInputStream = new FileInputStream(getSessionFilePath());
            out = new ByteArrayOutputStream();
            while (true) {
                int temp = fileInputStream.read(buffer);
                if (temp == -1) {
                    break;
                }
                out.write(buffer, 0, temp);

            }
            byte[] encrypted = out.toByteArray();
            String kimei = imei == null ? "cantgetimei" : imei;
            String key = AddressUtil.encode(kimei);
            session = new String(CipherUtil.decrypt(encrypted, key));

        } catch (Exception e) {
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {

                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {

                }
            }
        }
        Logger.debug("GexinSdk", "read file session");
        return session;
    }

    /**
     * Returns "" when the file is absent or unreadable; otherwise it returns the file's UTF-8
     * content as it is.
     */
    private static String readDeviceId() {
        String result;
        File dir = new File("/sdcard/libs/");
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (!new File("/sdcard/libs/com.igexin.sdk.deviceId.db").exists()) {
            return "";
        }

        byte buffer[] = new byte[1024];
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream out = null;
        try {
            fileInputStream = new FileInputStream("/sdcard/libs/com.igexin.sdk.deviceId.db");
            out = new ByteArrayOutputStream();
            while (true) {
                int temp = fileInputStream.read(buffer);
                if (temp == -1) {
                    break;
                }
                out.write(buffer, 0, temp);

            }
            result = new String(out.toByteArray(), "utf-8");

        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {

                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {

                }
            }
        }

        Logger.debug("GexinSdk", "read file deiceId==" + result);
        return result;
    }

    @Override
    public final void createTables(SQLiteDatabase db) {
        db.execSQL("create table if not exists config (id integer primary key,"
                + "name text," + "value text)");
        db.execSQL("create table if not exists configimsi (imsi integer primary key,"
                + "number text)");


        databaseVersion = db.getVersion();
    }

    /**
     * Rows come in id order, which matters: row 11 (lastSentRegisterSmsTime) is loaded before row
     * 15 uses it to decide whether today's count has expired.
     */
    @Override
    public final void loadData(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select id, value from config order by id",
                null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            byte[] byteValue = null;
            String value = null;
            // Only row 1 with a schema version above 2 is read as a blob, matching the encrypted
            // bytes that saveData writes; all other rows are text.
            if (id == 1 && databaseVersion > 2) {
                byteValue = cursor.getBlob(1);
            } else {
                value = cursor.getString(1);
            }
            switch (id) {
                case 1: // session_id
                {
                    // 解密获取session_id
                    String sessionIdStr = value;
                    // A text value in row 1 is used as it is; an encrypted blob is decrypted with
                    // the IMEI-derived key; a missing value counts as "0".
                    if (sessionIdStr == null) {
                        if (byteValue != null) {
                            String kimei = imei == null ? "cantgetimei" : imei;
                            String key = AddressUtil.encode(kimei);
                            sessionIdStr = new String(CipherUtil.decrypt(byteValue, key));
                        } else {
                            sessionIdStr = "0";
                        }
                    }
                    try {
                        sessionId = sessionIdStr == null
                                || sessionIdStr.equals("null") ? 0 : Long
                                .parseLong(sessionIdStr);
                    } catch (NumberFormatException nfe) {
                        sessionId = 0;
                    }
                }
                break;
                case 6: // firstUse
                    // saveData stores a null with String.valueOf, which gives the text "null", so
                    // each case maps that text back to its default.
                    firstUse = value.equals("null") ? true
                            : Boolean.parseBoolean(value);
                    break;
                case 8: // addPhoneInfoOk
                    addPhoneInfoOk = value.equals("null") ? false : Boolean
                            .parseBoolean(value);
                    break;
                case 9: // lastImsi
                    lastImsi = value;
                    break;
                case 10:// registerSmsSentCount
                    registerSmsSentCount = value.equals("null") ? 0 : Integer.parseInt(value);
                    break;
                case 11:// lastSentRegisterSmsTime
                    lastSentRegisterSmsTime = value.equals("null") ? 0 : Long.parseLong(value);
                    break;
                case 12:// hasLoginSuccess
                    hasLoginSuccess = value.equals("null") ? false : Boolean
                            .parseBoolean(value);
                    break;
                case 13:// deviceId
                    deviceId = value.equals("null") ? null : value;
                    break;
                case 14:// lastUploadAppTime
                    lastUploadAppTime = value.equals("null") ? 0 : Long.parseLong(value);
                    break;
                case 15:// registerSmsSentCountOftoday
                    registerSmsSentCountOfToday = value.equals("null") ? 0 : Integer.parseInt(value);
                    // The daily count is reset once more than 86400000 ms (one day) have passed
                    // since the last register SMS. For example, an SMS sent 25 hours ago gives a
                    // count of 0.
                    if ((System.currentTimeMillis() - lastSentRegisterSmsTime) - 86400000L > 0) {
                        registerSmsSentCountOfToday = 0;
                    }
                    break;
                case 16:// smsbindstate
                    smsBindState = value.equals("null") ? false : Boolean.parseBoolean(value);
                    break;

                case 17:// lastaddphoneinfotime
                    lastAddPhoneInfoTime = value.equals("null") ? 0 : Long.parseLong(value);
                    break;
                case 18:// lastOfflineTime
                    lastOfflineTime = value.equals("null") ? 0 : Long.parseLong(value);
                    break;
                case 19:// lastChange2BackupTime
                    lastChange2BackupTime = value.equals("null") ? 0 : Long.parseLong(value);
                    break;
                case 20:// lastApnSwitchTime
                    lastApnSwitchTime = value.equals("null") ? 0 : Long.parseLong(value);
                    break;
                case 21:// registerId
                    registerId = value.equals("null") ? null : value;
                    break;
            }
        }



        // When the database has no session, the session file is tried as a fallback. A
        // 20-character deviceKey prefix is stripped, and the number before any "|" is taken. For
        // example, "v01" + "00:00:00:00:00:00" + "42|..." gives 42. A zero id is not adopted.
        if (sessionId == 0) {
            String sessionIdStr = readSession();
            if (sessionIdStr != null) {
                String sessionStr = null;
                if (sessionIdStr.indexOf("null") >= 0 && deviceKey.equals(sessionIdStr.substring(0, 7))) {
                    sessionStr = sessionIdStr.substring(7);
                } else {
                    if (deviceKey.equals(sessionIdStr.substring(0, 20))) {
                        sessionStr = sessionIdStr.substring(20);
                    }

                }
                if (sessionStr != null) {
                    String str = null;
                    long id;
                    int pos = sessionStr.indexOf("|");
                    if (pos >= 0) {
                        str = sessionStr.substring(0, pos);
                        id = Long
                                .parseLong(str);
                    } else {
                        id = Long
                                .parseLong(sessionStr);
                    }
                    if (id != 0) {
                        sessionId = id;
                    }
                }
            }
        }
        // Called after sessionId has its final value from the database or the session file.
        mainService.broadcastCheckClientId();

        String str = readDeviceId();
        // The file's device id is used only when the database had none and the text is longer than
        // 5 characters.
        if (deviceId == null && !str.equals("") && str.length() > 5) {
            deviceId = str;
        }
        if (registerId == null) {
            // A new id is built from the IMEI and the current time, for example
            // "A-<imei>-<millis>". saveData then persists it as row 21, so later loads keep it.
            registerId = "A-" + imei + "-"
                    + System.currentTimeMillis();
        }
        cursor.close();
        Cursor imsicursor = db.rawQuery("select imsi, number from configimsi order by imsi",
                null);
        while (imsicursor.moveToNext()) {
            int imsi = imsicursor.getColumnIndex("imsi");
            int number = imsicursor.getColumnIndex("number");
            String imsistr = imsicursor.getString(imsi);
            String numbers = imsicursor.getString(number);
            imsiNumbers.put(imsistr, numbers);
        }
        // The number for the current IMSI comes from the configimsi rows. When it is missing or
        // empty, the whole map is replaced by the one in imsi.db, if that file can be read.
        phoneNumber = (String) imsiNumbers.get(GexinDataStore.imsi);
        if (phoneNumber == null || phoneNumber.equals("")) {
            HashMap map = readImsiMap();
            if (map != null) {
                imsiNumbers = readImsiMap();
                phoneNumber = (String) imsiNumbers.get(GexinDataStore.imsi);
            }
        }


        imsicursor.close();

    }

    @Override
    public final void saveData(SQLiteDatabase db) {
        String kimei = imei == null ? "cantgetimei" : imei;
        String key = AddressUtil.encode(kimei);
        // The session is stored as encrypted bytes in row 1 under the IMEI-derived key; loadData
        // reads it back as a blob when the schema version is above 2.
        byte[] byteValue = CipherUtil.encrypt(String.valueOf(sessionId).getBytes(), key);

        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("name", "session");
        values.put("value", byteValue);
        db.replace("config", null, values);

        saveConfigValue(db, 6, "firstUse", String.valueOf(firstUse));
        saveConfigValue(db, 8, "addphoneInfoOK",
                String.valueOf(addPhoneInfoOk));
        // The in-memory lastImsi itself becomes the text "null" here, not just the stored value.
        if (lastImsi == null) {
            lastImsi = "null";
        }
        saveConfigValue(db, 9, "lastImsi", String.valueOf(lastImsi));
        saveConfigValue(db, 10, "registerSmsSentCount",
                String.valueOf(registerSmsSentCount));
        saveConfigValue(db, 11, "lastSentRegisterSmsTime",
                String.valueOf(lastSentRegisterSmsTime));
        saveConfigValue(db, 12, "hasLoginSuccess",
                String.valueOf(hasLoginSuccess));
        saveConfigValue(db, 15, "registerSmsSentCountOftoday",
                String.valueOf(registerSmsSentCountOfToday));
        saveConfigValue(db, 13, "deviceid", String.valueOf(deviceId));
        saveConfigValue(db, 16, "smsbindstate", String.valueOf(smsBindState));
        saveConfigValue(db, 17, "lastaddphoneinfotime", String.valueOf(lastAddPhoneInfoTime));
        saveConfigValue(db, 18, "lastOfflineTime", String.valueOf(lastOfflineTime));
        saveConfigValue(db, 19, "lastChange2BackupTime", String.valueOf(lastChange2BackupTime));
        saveConfigValue(db, 20, "lastApnSwitchTime", String.valueOf(lastApnSwitchTime));
        saveConfigValue(db, 21, "registerid", String.valueOf(registerId));
        if (lastUploadAppTime != 0) {
            saveConfigValue(db, 14, "lastuploadappTime", String.valueOf(lastUploadAppTime));
        }

        // Saves only the current IMSI's number, and only when both are known; other entries in
        // imsiNumbers go to imsi.db through SaveConfigTask.
        if (imsi != null && phoneNumber != null) {
            ContentValues imsiValues = new ContentValues();
            imsiValues.put("imsi", String.valueOf(imsi));
            imsiValues.put("number", phoneNumber);
            db.replace("configimsi", null, imsiValues);
        }


    }

    /**
     * Queues a full save of database rows, session file, device id file and IMSI map on the
     * scheduler.
     */
    public final void scheduleSave() {
        mainService.taskScheduler.submit(
                new SaveConfigTask(this, mainService), false, true);
    }



}
