package com.sybelio.library.liveroom.common.utils.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.content.SharedPreferencesCompat;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Android SharedPreferences 读写工具类
 */
public class SharedPreferencesUtils {

    /**
     * The tag is not used by any method in this class.
     */
    private static final String TAG = "SharedPreferencesUtils";

    // 默认SP文件名称
    private static final String DEFAULT_SP_NAME = "17zuoye";
    // 默认值
    private static final boolean DEFAULT_BOOLEAN = false;
    private static final float DEFAULT_FLOAT = 0f;
    private static final int DEFAULT_INT = 0;
    private static final long DEFAULT_LONG = 0L;
    private static final String DEFAULT_STRING = "";
    /**
     * This one shared set is returned by getStringSet below API 11, or before init, so every such
     * caller gets the same object.
     */
    private static final Set<String> DEFAULT_STRING_SET = new HashSet<String>(0);
    // 存储默认SP
    private static SharedPreferences sSharedPreferences;
    private static SharedPreferences.Editor sEditor;
    /**
     * Writes go through apply, which updates the in-memory map at once and writes to disk in the
     * background, so a write is not yet on disk when the put method returns.
     */
    private static SharedPreferencesCompat.EditorCompat editorCompat = SharedPreferencesCompat.EditorCompat.getInstance();
    // 当前SP文件名称
    private static String mCurSPName = DEFAULT_SP_NAME;
    private static Context mContext;

    /**
     * 初始化当前上下文，用默认的SP文件名称 {@link #init(Context, String)}
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // Uses the default file name "17zuoye".
        this.init(context, DEFAULT_SP_NAME);
    }

    /**
     * 初始化当前上下文，指定SP文件名称
     *
     * @param context 上下文
     * @param spName  SP文件名称
     */
    public void init(Context context, String spName) {
        // The context is kept in a static field for the life of the process, so only the
        // application context is stored, never the caller's Activity.
        mContext = context.getApplicationContext();
        mCurSPName = spName;
        // MODE_PRIVATE keeps the file readable only by this app.
        sSharedPreferences = mContext.getSharedPreferences(mCurSPName, Context.MODE_PRIVATE);
        // One editor is kept and reused for every write. Each put, remove or clear applies it
        // right after changing it.
        sEditor = sSharedPreferences.edit();
        mCurSPName = spName;
    }

    /**
     * After this, every method that checks mContext returns its default value or this. get(String,
     * Object), getAll, both contains methods and getSharedPreferences do not check, so they need
     * init to have run.
     */
    public void onDestroy() {
        mContext = null;
        sSharedPreferences = null;
        sEditor = null;
        mCurSPName = null;
    }

    /**
     * 获得SharedPreferences实例
     *
     * @return SharedPreferences实例
     */
    public SharedPreferences getSharedPreferences() {
        return sSharedPreferences;
    }

    /**
     * 根据指定键获得SharedPreferences项值，类型根据默认值而定
     *
     * @param resId        资源ID
     * @param defaultValue 默认值
     * @return 项值
     */
    public Object get(int resId, Object defaultValue) {
        // mContext is null before init and after onDestroy, so null means "not ready" throughout
        // this class.
        if (mContext == null) {
            return defaultValue;
        }
        return get(mContext.getString(resId), defaultValue);
    }

    /**
     * 根据指定键获得SharedPreferences项值，类型根据默认值而定
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return 项值
     */
    public Object get(String key, Object defaultValue) {
        // The value type is chosen from the default value's type. For example, a default of 0
        // reads an int, while 0L reads a long. If the stored type differs, SharedPreferences
        // throws ClassCastException.
        if (defaultValue instanceof String) {
            return sSharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sSharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sSharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sSharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sSharedPreferences.getLong(key, (Long) defaultValue);
        }
        // A null default, or a type not listed here such as Double or Set, returns null without
        // reading the file.
        return null;
    }

    /**
     * 获得SharedPreferences所有项
     *
     * @return SharedPreferences所有项
     */
    public Map<String, ?> getAll() {
        return sSharedPreferences.getAll();
    }

    /**
     * 根据指定键获得SharedPreferences boolean项值
     *
     * @param resId 资源ID
     * @return boolean项值
     */
    public boolean getBoolean(int resId) {
        if (mContext == null) {
            return DEFAULT_BOOLEAN;
        }
        return getBoolean(mContext.getString(resId));
    }

    /**
     * 根据指定键获得SharedPreferences boolean项值
     *
     * @param key 键名
     * @return boolean项值
     */
    public boolean getBoolean(String key) {
        // The check is repeated because this overload is also called directly, not only from the
        // resId overload.
        if (mContext == null) {
            return DEFAULT_BOOLEAN;
        }
        return getBoolean(key, DEFAULT_BOOLEAN);
    }

    /**
     * 根据指定键获得SharedPreferences boolean项值
     *
     * @param resId        资源ID
     * @param defaultValue 默认值
     * @return boolean项值
     */
    public boolean getBoolean(int resId, boolean defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        return getBoolean(mContext.getString(resId), defaultValue);
    }

    /**
     * 根据指定键获得SharedPreferences boolean项值
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return boolean项值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        return sSharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 根据指定键获得SharedPreferences float项值
     *
     * @param resId 资源ID
     * @return float项值
     */
    public float getFloat(int resId) {
        if (mContext == null) {
            return DEFAULT_FLOAT;
        }
        return getFloat(mContext.getString(resId));
    }

    /**
     * 根据指定键获得SharedPreferences float项值
     *
     * @param key 键名
     * @return float项值
     */
    public float getFloat(String key) {
        if (mContext == null) {
            return DEFAULT_FLOAT;
        }
        return getFloat(key, DEFAULT_FLOAT);
    }

    /**
     * 根据指定键获得SharedPreferences float项值
     *
     * @param resId        资源ID
     * @param defaultValue 默认值
     * @return float项值
     */
    public float getFloat(int resId, float defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        return getFloat(mContext.getString(resId), defaultValue);
    }

    /**
     * 根据指定键获得SharedPreferences float项值
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return float项值
     */
    public float getFloat(String key, float defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        return sSharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * 根据指定键获得SharedPreferences int项值
     *
     * @param resId 资源ID
     * @return int项值
     */
    public int getInt(int resId) {
        if (mContext == null) {
            return DEFAULT_INT;
        }
        return getInt(mContext.getString(resId));
    }

    /**
     * 根据指定键获得SharedPreferences int项值
     *
     * @param key 键名
     * @return int项值
     */
    public int getInt(String key) {
        if (mContext == null) {
            return DEFAULT_INT;
        }
        return getInt(key, DEFAULT_INT);
    }

    /**
     * 根据指定键获得SharedPreferences int项值
     *
     * @param resId        资源ID
     * @param defaultValue 默认值
     * @return int项值
     */
    public int getInt(int resId, int defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        return getInt(mContext.getString(resId), defaultValue);
    }

    /**
     * 根据指定键获得SharedPreferences int项值
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return int项值
     */
    public int getInt(String key, int defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        return sSharedPreferences.getInt(key, defaultValue);
    }


    /**
     * 根据指定键获得SharedPreferences long项值
     *
     * @param resId 资源ID
     * @return long项值
     */
    public long getLong(int resId) {
        if (mContext == null) {
            return DEFAULT_LONG;
        }
        return getLong(mContext.getString(resId));
    }

    /**
     * 根据指定键获得SharedPreferences long项值
     *
     * @param key 键名
     * @return long项值
     */
    public long getLong(String key) {
        if (mContext == null) {
            return DEFAULT_LONG;
        }
        return getLong(key, DEFAULT_LONG);
    }

    /**
     * 根据指定键获得SharedPreferences long项值
     *
     * @param resId        资源ID
     * @param defaultValue 默认值
     * @return long项值
     */
    public long getLong(int resId, long defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        return getLong(mContext.getString(resId), defaultValue);
    }

    /**
     * 根据指定键获得SharedPreferences long项值
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return long项值
     */
    public long getLong(String key, long defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        return sSharedPreferences.getLong(key, defaultValue);
    }

    /**
     * 根据指定键获得SharedPreferences String项值
     *
     * @param resId 资源ID
     * @return String项值
     */
    public String getString(int resId) {
        // Before init this returns null, but after init a missing key returns "". Callers that
        // need to tell the two apart should check for null.
        if (mContext == null) {
            return null;
        }
        return getString(mContext.getString(resId), DEFAULT_STRING);
    }

    /**
     * 根据指定键获得SharedPreferences String项值
     *
     * @param key 键名
     * @return String项值
     */
    public String getString(String key) {
        // The same rule applies here: null means not initialized, and "" means the key is absent.
        if (mContext == null) {
            return null;
        }
        return getString(key, DEFAULT_STRING);
    }

    /**
     * 根据指定键获得SharedPreferences String项值
     *
     * @param resId        资源ID
     * @param defaultValue 默认值
     * @return String项值
     */
    public String getString(int resId, String defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        return getString(mContext.getString(resId), defaultValue);
    }

    /**
     * 根据指定键获得SharedPreferences String项值
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return String项值
     */
    public String getString(String key, String defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        return sSharedPreferences.getString(key, defaultValue);
    }

    /**
     * 根据指定键获得SharedPreferences Set<String>项值
     *
     * @param resId 资源ID
     * @return Set<String>项值
     */
    public Set<String> getStringSet(int resId) {
        // Before init this returns null. After init a missing key returns a new empty set.
        if (mContext == null) {
            return null;
        }
        return getStringSet(mContext.getString(resId));
    }

    /**
     * 根据指定键获得SharedPreferences Set<String>项值
     *
     * @param key 键名
     * @return Set<String>项值
     */
    public Set<String> getStringSet(String key) {
        if (mContext == null) {
            return null;
        }
        return getStringSet(key, new HashSet<String>(0));
    }

    /**
     * 根据指定键获得SharedPreferences Set<String>项值
     *
     * @param resId        资源ID
     * @param defaultValue 默认值
     * @return Set<String>项值
     */
    public Set<String> getStringSet(int resId, Set<String> defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        return getStringSet(mContext.getString(resId), defaultValue);
    }

    /**
     * 根据指定键获得SharedPreferences Set<String>项值
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return Set<String>项值
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }

        // String sets exist only from API 11. On older versions the caller's defaultValue is
        // ignored and the shared empty set is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return sSharedPreferences.getStringSet(key, defaultValue);
        } else {
            return DEFAULT_STRING_SET;
        }


    }

    /**
     * 根据指定键存储或者更改SharedPreferences项值
     *
     * @param resId 资源ID
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils put(int resId, Object value) {
        if (mContext == null) {
            return this;
        }

        return put(mContext.getString(resId), value);
    }

    /**
     * 根据指定键存储或者更改SharedPreferences项值
     *
     * @param key   键名
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils put(String key, Object value) {
        if (mContext == null) {
            return this;
        }

        // Each type is written with its own typed put, so it must be read back with the matching
        // getter or with get(key, default of the same type).
        if (value instanceof String) {
            sEditor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            sEditor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            sEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            sEditor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            sEditor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString text. For example, Double 1.5 is stored as
            // the string "1.5" and can be read back only as a String. A null value throws
            // NullPointerException here.
            sEditor.putString(key, value.toString());
        }
        // Each put is applied on its own. Chained calls produce one write per call, not one batch.
        editorCompat.apply(sEditor);
        return this;
    }

    /**
     * 根据指定键存储或者更改SharedPreferences boolean项值
     *
     * @param resId 资源ID
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils putBoolean(int resId, boolean value) {
        if (mContext == null) {
            return this;
        }
        return putBoolean(mContext.getString(resId), value);
    }

    /**
     * 根据指定键存储或者更改SharedPreferences boolean项值
     *
     * @param key   键名
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils putBoolean(String key, boolean value) {
        if (mContext == null) {
            return this;
        }
        sEditor.putBoolean(key, value);
        editorCompat.apply(sEditor);
        return this;
    }

    /**
     * 根据指定键存储或者更改SharedPreferences float项值
     *
     * @param resId 资源ID
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils putFloat(int resId, float value) {
        if (mContext == null) {
            return this;
        }
        return putFloat(mContext.getString(resId), value);
    }

    /**
     * 根据指定键存储或者更改SharedPreferences float项值
     *
     * @param key   键名
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils putFloat(String key, float value) {
        if (mContext == null) {
            return this;
        }
        sEditor.putFloat(key, value);
        editorCompat.apply(sEditor);
        return this;
    }

    /**
     * 根据指定键存储或者更改SharedPreferences int项值
     *
     * @param resId 资源ID
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils putInt(int resId, int value) {
        if (mContext == null) {
            return this;
        }
        return putInt(mContext.getString(resId), value);
    }

    /**
     * 根据指定键存储或者更改SharedPreferences int项值
     *
     * @param key   键名
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils putInt(String key, int value) {
        if (mContext == null) {
            return this;
        }
        sEditor.putInt(key, value);
        editorCompat.apply(sEditor);
        return this;
    }

    /**
     * 根据指定键存储或者更改SharedPreferences long项值
     *
     * @param resId 资源ID
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils putLong(int resId, long value) {
        if (mContext == null) {
            return this;
        }
        return putLong(mContext.getString(resId), value);
    }

    /**
     * 根据指定键存储或者更改SharedPreferences long项值
     *
     * @param key   键名
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils putLong(String key, long value) {
        if (mContext == null) {
            return this;
        }
        sEditor.putLong(key, value);
        editorCompat.apply(sEditor);
        return this;
    }

    /**
     * 根据指定键存储或者更改SharedPreferences String项值
     *
     * @param resId 资源ID
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils putString(int resId, String value) {
        if (mContext == null) {
            return this;
        }
        return putString(mContext.getString(resId), value);
    }

    /**
     * 根据指定键存储或者更改SharedPreferences String项值
     *
     * @param key   键名
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils putString(String key, String value) {
        if (mContext == null) {
            return this;
        }
        sEditor.putString(key, value);
        editorCompat.apply(sEditor);
        return this;
    }


    /**
     * 根据指定键存储或者更改SharedPreferences Set<String>项值
     *
     * @param resId 资源ID
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils putStringSet(int resId, Set<String> value) {
        if (mContext == null) {
            return this;
        }
        return putStringSet(mContext.getString(resId), value);
    }

    /**
     * 根据指定键存储或者更改SharedPreferences Set<String>项值
     *
     * @param key   键名
     * @param value 将要存放的项值
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils putStringSet(String key, Set<String> value) {
        if (mContext == null) {
            return this;
        }
        // Below API 11 nothing is stored and this returns quietly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            sEditor.putStringSet(key, value);
            editorCompat.apply(sEditor);
        }
        return this;
    }


    /**
     * 根据指定键删除SharedPreferences项
     *
     * @param resId 资源ID
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils remove(int resId) {
        if (mContext == null) {
            return this;
        }
        return remove(mContext.getString(resId));
    }

    /**
     * 根据指定键删除SharedPreferences项
     *
     * @param key 键名
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils remove(String key) {
        if (mContext == null) {
            return this;
        }
        sEditor.remove(key);
        editorCompat.apply(sEditor);
        return this;
    }


    /**
     * 根据指定键返回键值是否存在
     *
     * @param key 键名
     * @return 是否存在
     */
    public boolean contains(int key) {
        // mContext is used without a null check, so calling this before init or after onDestroy
        // throws.
        return contains(mContext.getString(key));
    }

    /**
     * 根据指定键返回键值是否存在
     *
     * @param key 键名
     * @return 是否存在
     */
    public boolean contains(String key) {
        // This reads sSharedPreferences directly, so it needs init to have run.
        return sSharedPreferences.contains(key);
    }

    /**
     * SharedPreferences数据清空
     *
     * @return SharedPreferencesUtils实例
     */
    public SharedPreferencesUtils clear() {
        if (mContext == null) {
            return this;
        }
        // This empties only the current file, not other preference files, and is applied as a
        // single write.
        sEditor.clear();
        editorCompat.apply(sEditor);
        return this;
    }
}
