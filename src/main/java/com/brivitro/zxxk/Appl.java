/*
 * Process-wide application object that starts shared helpers once in onCreate and then serves as a
 * global store for the session. Screens reach it through getAppIns(). Most login and school
 * properties are written through a single SharedPreferences editor and read back from those
 * preferences, so they survive restarts. Current term, the time strings and the media lists live
 * only in memory. A string-to-string key map is saved to external storage with Java serialization
 * and read back through a class allow-list. The class can also queue background work on a small
 * thread pool and bind the message service.
 */
package com.brivitro.zxxk;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import com.baidu.mapapi.SDKInitializer;
import com.brivitro.zxxk.locatio.LocationService;
import com.brivitro.zxxk.locatio.WriteLog;
import com.brivitro.zxxk.service.MessageService;
import com.brivitro.zxxk.utils.CheckImageLoaderConfiguration;
import com.brivitro.zxxk.utils.ResourceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Appl extends Application {

	public static final String XK_ENCRYPT_KEY = "JSQ_DEVELOP_2016";
	public static String presentTiem;// 本地时间
	private static String sdCardRootPath = "";
	public static String saveTime;// 存储时间
	public static String serverTime;// notification服务器时间
	/**
	 * Shared in-memory media lists that any screen can read or change; they start empty and are
	 * never written to disk here.
	 */
	public static ArrayList<ResourceUtils.Item> pictureList = new ArrayList<>();
	public static ArrayList<ResourceUtils.Item> videoList = new ArrayList<>();
	public static ArrayList<ResourceUtils.Item> documentList = new ArrayList<>();
	public static ArrayList shoucangList = new ArrayList<>();
	public static Map<String, Object> photoDate;
	private static DisplayMetrics dm = new DisplayMetrics();

	public static JSONObject loginInfo;
	/* Appl 全局控制 */
	private static Appl applicationDate;

	/**
	 * Returns the instance stored in onCreate, so calls made before the application is created get
	 * null.
	 */
	public static Appl getAppIns() {
		return applicationDate;
	}

	public LocationService locationService;
	public Vibrator mVibrator;
	/**
	 * These fields are set by the setters, but the getters never read them; values always come
	 * back from the preferences.
	 */
	private String auth_id;// 用户id
	private String auth_name;// 用户名
	private String skey;// 用户id值
	private String s_id;// 学校id
	private String s_title;// 学校名称
	private String s_is_special;// 特教学校
	private String s_is_county;// 并入县局
	/**
	 * Unlike the other profile values, the term is held only in memory and starts as an empty
	 * string after each restart.
	 */
	private String current_term = "";// 学年学期
	private String a_type;// 用户级别
	private String c_id;// 群组id
	private String a_sort;// 用户角色
	private String a_region;// 区
	/**
	 * Both are assigned in onCreate, so preference accessors called before that hit a null
	 * reference.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private String a_account;// 用户名
	private String a_avatar_ext;// 头像扩展名
	private String project;// 学校项目
	private String a_is_training_staff;// 是否为专职培训人员
	private String a_backbone_category;// 骨干教师类别
	private String is_push;// 是否显示提示信息

	public Appl() {

	}

	public String getIs_push() {
		return is_push;
	}

	public void setIs_push(String is_push) {
		this.is_push = is_push;
	}

	private ExecutorService es;

	@Override
	public void onCreate() {
		super.onCreate();
		// Published first so that code run by the initialisers below can already reach the
		// instance through getAppIns().
		applicationDate = this;
		// 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(getApplicationContext());
		// 初始化定位服务
		locationService = new LocationService(this);
		// 初始化图片设置
		CheckImageLoaderConfiguration.checkImageLoaderConfiguration(this);
		// At most three tasks run at once; further tasks passed to execRunnable wait in the pool's
		// queue.
		es = Executors.newFixedThreadPool(3);
		// 初始化SharedPreferences
		preferences = getSharedPreferences("Zxxk", 0);
		// This one editor is shared by every setter; each setter commits its own key at once.
		editor = preferences.edit();

		// 震动
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Service.VIBRATOR_SERVICE);
		// 轨迹日志
		WriteLog.getInstance().init();
	}

	public static DisplayMetrics getDisplayMetrics() {
		return dm;
	}

	public void execRunnable(Runnable r) {
		es.execute(r);
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	public void setPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public SharedPreferences.Editor getEditor() {
		return editor;
	}

	public void setEditor(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	/**
	 * Reports false until some other code stores "isTourist"; nothing in this class writes that
	 * key.
	 */
	public Boolean getIsTourist() {
		return preferences.getBoolean("isTourist", false);
	}

	public String getS_title() {
		return preferences.getString("s_title", "");
	}

	public void setS_title(String s_title) {
		this.s_title = s_title;
		// commit() writes to disk synchronously on the calling thread, and its boolean result is
		// ignored.
		editor.putString("s_title", s_title);
		editor.commit();
	}

	public String getI_title() {
		return preferences.getString("i_title", "");
	}

	/**
	 * This setter writes only the preference, with no backing field, as do setA_region, setI_id
	 * and setI_type.
	 */
	public void setI_title(String i_title) {
		editor.putString("i_title", i_title);
		editor.commit();
	}

	public String getAuth_id() {
		return preferences.getString("auth_id", "");
	}

	public void setAuth_id(String auth_id) {
		this.auth_id = auth_id;
		editor.putString("auth_id", auth_id);
		editor.commit();
	}

	public String getA_type() {
		return preferences.getString("a_type", "");
	}

	public void setA_type(String a_type) {
		this.a_type = a_type;
		editor.putString("a_type", a_type);
		editor.commit();
	}

	public String getS_is_county() {
		return preferences.getString("s_is_county", "");
	}

	public void setS_is_county(String s_is_county) {
		this.s_is_county = s_is_county;
		editor.putString("s_is_county", s_is_county);
		editor.commit();
	}

	public String getCurrent_term() {

		return current_term;
	}

	public void setCurrent_term(String current_term) {
		this.current_term = current_term;

	}

	/**
	 * These static times are lost when the process ends because they are never persisted.
	 */
	public static String getPresentTiem() {
		return presentTiem;
	}

	public static void setPresentTiem(String presentTiem) {
		Appl.presentTiem = presentTiem;
	}

	public static String getServerTime() {
		return serverTime;
	}

	public static void setServerTime(String serverTime) {
		Appl.serverTime = serverTime;
	}

	public static String getSaveTime() {
		return saveTime;
	}

	public static void setSaveTime(String saveTime) {
		Appl.saveTime = saveTime;
	}

	public String getS_is_special() {
		return preferences.getString("s_is_special", "");
	}

	public void setS_is_special(String s_is_special) {
		this.s_is_special = s_is_special;
		editor.putString("s_is_special", s_is_special);
		editor.commit();
	}

	public String getSkey() {
		return preferences.getString("skey", "");
	}

	public void setSkey(String skey) {
		this.skey = skey;
		editor.putString("skey", skey);
		editor.commit();
	}

	public String getA_sort() {
		return preferences.getString("a_sort", "");
	}

	public void setA_sort(String a_sort) {
		this.a_sort = a_sort;
		editor.putString("a_sort", a_sort);
		editor.commit();
	}

	public String getS_id() {
		return preferences.getString("s_id", "");
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
		editor.putString("s_id", s_id);
		editor.commit();
	}

	public String getC_id() {
		return preferences.getString("c_id", "");
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
		editor.putString("c_id", c_id);
		editor.commit();
	}

	public String getA_region() {
		return preferences.getString("a_region", "");
	}

	public void setA_region(String a_region) {
		editor.putString("a_region", a_region);
		editor.commit();
	}

	public String getI_id() {
		return preferences.getString("i_id", "");
	}

	public void setI_id(String i_id) {
		editor.putString("i_id", i_id);
		editor.commit();
	}

	public String getI_type() {
		return preferences.getString("i_type", "");
	}

	public void setI_type(String i_type) {
		editor.putString("i_type", i_type);
		editor.commit();
	}

	public String getAuth_name() {
		return preferences.getString("auth_name", "");
	}

	public void setAuth_name(String auth_name) {
		this.auth_name = auth_name;
		editor.putString("auth_name", auth_name);
		editor.commit();
	}

	/**
	 * Resolved once when the class loads, from the external storage root at that moment.
	 */
	private static final String mapPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/zxxkC.pro";

	/**
	 * Serializes the whole map to mapPath, replacing any earlier file; I/O errors go to the
	 * caller.
	 */
	public void setKeyConfig(Map<String, String> keyConfig)
			throws FileNotFoundException, IOException {
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/zxxk");
		// mkdirs() is reached only when the folder is missing, and its boolean result is ignored.
		if (!file.exists()) {
			file.mkdirs();
		}
		FileOutputStream fos = new FileOutputStream(mapPath);
		// The finally block makes sure the file stream is closed even if creating the object
		// stream or writing the map throws.
		try {
			ObjectOutputStream oo = new ObjectOutputStream(fos);
			oo.writeObject(keyConfig);
			oo.close();
		} finally {
			fos.close();
		}
	}

	private static Map<String, String> keyConfig;

	/**
	 * Only these class names may appear in the stored stream, which allows a String map of one of
	 * four map types.
	 */
	private static final List<String> KEY_CONFIG_CLASSES = Arrays.asList(
			"java.lang.String", "java.util.HashMap",
			"java.util.LinkedHashMap", "java.util.TreeMap",
			"java.util.Hashtable");

	/**
	 * Reads the saved map back, caches it in the static keyConfig and returns it, or returns null
	 * on any failure.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> getKeyConfig() {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(mapPath));
			ObjectInputStream ois = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					// Each class named in the stream is checked before it is loaded. A saved
					// HashMap of String to String names only java.util.HashMap and
					// java.lang.String, so it passes, while any other class stops the read with an
					// InvalidClassException.
					if (!KEY_CONFIG_CLASSES.contains(desc.getName())) {
						throw new InvalidClassException(desc.getName(),
								"Unexpected class in key config");
					}
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces)
						throws IOException, ClassNotFoundException {
					// Proxy classes are always refused, whatever interfaces they list.
					throw new InvalidClassException(
							"Unexpected proxy class in key config");
				}
			};
			// The cast is unchecked, and the allow-list above limits which classes can come out of
			// the stream.
			keyConfig = (Map<String, String>) ois.readObject();
			ois.close();
			return keyConfig;
		} catch (Exception e) {
			// A missing file, a refused class, a corrupt stream and a cast error all end here; the
			// cached keyConfig then keeps its earlier value.
			return null;
		} finally {
			if (fis != null) {
				// A failure while closing is ignored so that it cannot replace the value being
				// returned.
				try {
					fis.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	// 账号
	public String getA_account() {
		return preferences.getString("a_account", "");
	}

	public void setA_account(String a_account) {
		this.a_account = a_account;
		editor.putString("a_account", a_account);
		editor.commit();
	}

	// 头像拓展名
	public String getA_acatar_ext() {
		return preferences.getString("a_avatar_ext", "");
	}

	public void setA_acatar_ext(String a_avatar_ext) {
		this.a_avatar_ext = a_avatar_ext;
		editor.putString("a_avatar_ext", a_avatar_ext);
		editor.commit();
	}

	// 项目
	public String getProject() {
		return preferences.getString("project", "");
	}

	public void setProject(String project) {
		this.project = project;
		editor.putString("project", project);
		editor.commit();
	}

	// 是否为专职培训人员
	public String getA_is_training_staff() {
		return preferences.getString("a_is_training_staff", "");
	}

	public void setA_is_training_staff(String a_is_training_staff) {
		this.a_is_training_staff = a_is_training_staff;
		editor.putString("a_is_training_staff", a_is_training_staff);
		editor.commit();
	}

	// 骨干教师类别
	public String getA_backbone_category() {
		return preferences.getString("a_backbone_category", "");
	}

	public void setA_backbone_category(String a_backbone_category) {
		this.a_backbone_category = a_backbone_category;
		editor.putString("a_backbone_category", a_backbone_category);
		editor.commit();
	}

	// 绑定服务
	public void startService1() {
		// Uses the application instance as the context, so the binding lasts as long as the
		// process rather than a single screen.
		Intent intent = new Intent(getAppIns(), MessageService.class);
		// BIND_AUTO_CREATE starts MessageService if it is not already running and keeps it alive
		// while the binding holds.
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Both callbacks are empty, so the binder passed to onServiceConnected is dropped; the binding
	 * only keeps the service running.
	 */
	public static ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
		}

		public void onServiceDisconnected(ComponentName className) {

		}
	};

}
