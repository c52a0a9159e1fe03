package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import unnamed.ClearFrame;
import unnamed.ConfigMessage;
import unnamed.ConnectServerEvent;
import unnamed.ConnectTask;
import unnamed.DeviceMonitor;
import unnamed.DisconnectTask;
import unnamed.GexinDataStore;
import unnamed.GexinTaskScheduler;
import unnamed.HttpRequest;
import unnamed.HeartbeatTask;
import unnamed.Logger;
import unnamed.LoginTask;
import unnamed.MessageStore;
import unnamed.NetworkChangeReceiver;
import unnamed.PopupResultReceiver;
import unnamed.PushConfig;
import unnamed.PushConnection;
import unnamed.PushMessageHandler;
import unnamed.SchemaListener;
import unnamed.SdkStatus;
import unnamed.ServiceTask;
import unnamed.Task;

/**
 * 推送核心服务：读入存储，运行调度器和各个步骤(ServiceTask)，并把结果告诉应用。
 */
public class GexinMainService extends Service implements Handler.Callback {
	public static String packageName;
	private static GexinMainService instance;

	public GexinTaskScheduler taskScheduler;
	public SchemaListener sdkConfig;
	public SchemaListener messageStore;
	public SchemaListener deviceMonitor;
	public PushMessageHandler pushHandler;
	public HeartbeatTask heartbeatTask;
	public String appId;
	public String appKey;
	public String appSecret;
	/** 有意断开后等应用再次初始化才登录 */
	public boolean pendingLogin;
	/** 应用在等 clientid：登录后告诉它 */
	public boolean dataPending;
	/** 配置已从数据库读入 */
	public boolean registered;
	/** 当前步骤，调度器交回的事件和任务先给它 */
	ServiceTask step;
	private Handler handler;
	private NetworkChangeReceiver networkReceiver;
	private PopupResultReceiver resultReceiver;

	public static GexinMainService getInstance() {
		return instance;
	}

	/** 当前连上推送服务器的长连接，未连上时为 null */
	public static PushConnection getConnection() {
		GexinMainService service = instance;
		return service == null || service.taskScheduler == null ? null : service.taskScheduler.getConnection();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the rest of setup; onDestroy clears it only while it still points at this
		// service.
		instance = this;
		packageName = getPackageName();
		// Bound to the main looper, so post() from any thread delivers events to handleMessage on
		// the main thread.
		handler = new Handler(Looper.getMainLooper(), this);
		GexinDataStore.reset(this);
		sdkConfig = GexinDataStore.createInstance(this);
		GexinDataStore.loadProperties();
		messageStore = new MessageStore();
		deviceMonitor = new DeviceMonitor();
		taskScheduler = new GexinTaskScheduler(this);
		pushHandler = new PushMessageHandler(this);
		// Login refuses with -1 while state is 2; every create starts again from 0.
		SdkStatus.state = 0;
		// With no intent yet, appid and keys come from meta-data until onStartCommand supplies an
		// intent.
		readAppInfo(null);
		networkReceiver = new NetworkChangeReceiver();
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		resultReceiver = new PopupResultReceiver(this);
		IntentFilter resultFilter = new IntentFilter(packageName);
		// With a scheme on the filter, only intents whose data is a package: URI reach
		// resultReceiver.
		resultFilter.addDataScheme("package");
		registerReceiver(resultReceiver, resultFilter);
		heartbeatTask = new HeartbeatTask(this);
		taskScheduler.submit(heartbeatTask, false, true);
		// handleMessage marks the service registered once this first step reports finished.
		step = new ConnectTask(this);
		step.execute();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		readAppInfo(intent);
		if (intent != null && "com.igexin.action.initialize".equals(intent.getStringExtra("action"))) {
			// Login starts at once only after configuration is loaded; otherwise dataPending makes
			// a later login broadcast the clientid.
			if (registered) {
				step = new LoginTask(this, true);
				step.execute();
			} else {
				dataPending = true;
			}
		} else if (registered) {
			pushHandler.scheduleRelogin(0);
		}
		// START_STICKY has the system restart the service after it is killed, with a null intent
		// that readAppInfo handles.
		return START_STICKY;
	}

	/** appid 等取自启动的 intent，没有时(开机等重启)取自应用的 meta-data */
	private void readAppInfo(Intent intent) {
		// An intent wins only when it has appid; key and secret then come from it too, becoming
		// null if absent.
		if (intent != null && intent.getStringExtra("appid") != null) {
			appId = intent.getStringExtra("appid");
			appKey = intent.getStringExtra("appkey");
			appSecret = intent.getStringExtra("appsecret");
		} else if (appId == null) {
			try {
				ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				if (info.metaData != null) {
					appId = info.metaData.getString("appid");
					// appkey may be stored as a number in meta-data, where getString would return
					// null, so it is read generically and turned to text.
					appKey = info.metaData.get("appkey") == null ? null : info.metaData.get("appkey").toString();
					appSecret = info.metaData.getString("appsecret");
				}
			} catch (PackageManager.NameNotFoundException e) {
				Logger.error("GexinSdk", "no meta-data");
			}
		}
	}

	@Override
	public void onDestroy() {
		new DisconnectTask(this).execute();
		heartbeatTask.cancelled = true;
		unregisterReceiver(networkReceiver);
		unregisterReceiver(resultReceiver);
		GexinDataStore.running = false;
		taskScheduler.stop();
		// A late onDestroy must not clear a newer service that has already replaced instance.
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** 在主线程处理调度器交来的事件 */
	public final void post(Object event) {
		handler.obtainMessage(0, event).sendToTarget();
	}

	@Override
	public boolean handleMessage(Message msg) {
		Object event = msg.obj;
		// Tasks go only to the current step, never to onEvent, and are dropped while no step is
		// set.
		if (event instanceof Task) {
			if (step != null)
				step.acceptMessage((Task) event);
		} else if (step == null || step.acceptMessage(event)) {
			onEvent(event);
		}
		// Checked after every message; registered is never set back to false here.
		if (step instanceof ConnectTask && ((ConnectTask) step).finished)
			registered = true;
		return true;
	}

	void onEvent(Object event) {
		if (event instanceof ConnectServerEvent) {
			taskScheduler.sendRequest(PushConfig.socketServerUrl);
		} else if (event instanceof PushConnection) {
			pushHandler.onConnected((PushConnection) event);
		} else if (event instanceof ClearFrame) {
			pushHandler.onPacket((ClearFrame) event);
		} else if (event instanceof HttpRequest) {
			pushHandler.onHttpDone((HttpRequest) event);
		} else if (event instanceof ServiceTask) {
			((ServiceTask) event).execute();
		} else if (event instanceof ConfigMessage) {
			Logger.debug("GexinSdk", "db task done " + ((ConfigMessage) event).code);
		}
	}

	public final int loginDefault() {
		return login(false);
	}

	/**
	 * 登录：1 已登录或登录已发出，0 未连上(connect 时也连不上网)，-1 不能登录(出错、有意断开或缺 appid)。
	 * 未连上而 connect 为真时先去连接。
	 */
	public final int login(boolean connect) {
		if (SdkStatus.state == 2 || pendingLogin || appId == null)
			return -1;
		// While the store is running, login counts as done and a pending clientid request is
		// answered once.
		if (GexinDataStore.running) {
			if (dataPending) {
				dataPending = false;
				broadcastCheckClientId();
			}
			return 1;
		}
		PushConnection conn = getConnection();
		if (conn != null) {
			pushHandler.onConnected(conn);
			return 1;
		}
		if (connect && isNetworkAvailable()) {
			taskScheduler.enqueue(new ConnectServerEvent());
			taskScheduler.flush();
			return 1;
		}
		return 0;
	}

	private boolean isNetworkAvailable() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 心跳已发出 */
	public final void heartbeatSent() {
		pushHandler.heartbeatSent();
	}

	/** 有会话时把 clientid 告诉应用 */
	public final void broadcastCheckClientId() {
		if (GexinDataStore.sessionId != 0) {
			Bundle bundle = new Bundle();
			bundle.putString("clientID", GexinDataStore.getEncodedSession());
			sendUiUpdate(2, bundle);
		}
	}

	/** 以广播告诉应用：2 为 clientid，6 为登录失败 */
	public final void sendUiUpdate(int what, Bundle data) {
		Intent intent = new Intent("com.igexin.sdk.action.ui." + packageName);
		// setPackage keeps the broadcast inside this app; putExtras comes after "what", so a
		// "what" key in data would replace it.
		intent.setPackage(packageName);
		intent.putExtra("what", what);
		if (data != null)
			intent.putExtras(data);
		sendBroadcast(intent);
	}
}
