/*
 * Maps PaperByDurationRealmBean objects onto a Realm table with two required long columns, maxTime
 * and minTime, and a nullable string column, jsonCode. Each proxy instance reads and writes its
 * row through proxyState and the column indices in a PaperByDurationRealmBeanColumnInfo, both
 * bound once by realm$injectObjectContext. Static helpers build the expected schema, create
 * objects from JSON, copy plain objects into a Realm, insert them as raw rows through Table's
 * native setters, and make detached plain copies. The cache maps passed into these helpers make
 * each source object get handled once per operation.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvevio.student.service.storage.bean.PaperByDurationRealmBean;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperByDurationRealmBeanRealmProxy extends PaperByDurationRealmBean
        implements RealmObjectProxy, PaperByDurationRealmBeanRealmProxyInterface {

    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo returns the same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds the column indices used by every getter and setter; set together with proxyState in
     * realm$injectObjectContext.
     */
    private PaperByDurationRealmBeanColumnInfo columnInfo;
    private ProxyState<PaperByDurationRealmBean> proxyState;
    /**
     * Same order as the properties in createExpectedObjectSchemaInfo; the list is wrapped
     * unmodifiable so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("maxTime");
        fieldNames.add("minTime");
        fieldNames.add("jsonCode");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState must already be non-null here, and realm$injectObjectContext is the only code in
     * this class that assigns it. Once setConstructionFinished runs, the setters stop taking the
     * under-construction path.
     */
    PaperByDurationRealmBeanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Binding happens at most once: a second call keeps the existing state and column info
        // instead of rereading the context.
        if (proxyState != null) {
            return;
        }

        // The Realm, row, default-value flag and excluded fields all come from the single context
        // object read here, so they describe the same object being built.
        final BaseRealm.RealmObjectContext context = BaseRealm.g.get();
        columnInfo = (PaperByDurationRealmBeanColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<PaperByDurationRealmBean>(this);
        proxyState.setRealm$realm(context.a());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$maxTime() {
        // Every getter and setter calls b() on the Realm before touching the row.
        proxyState.getRealm$realm().b();
        // The long is read straight from the row at the column index resolved in columnInfo;
        // nothing is cached in the Java object.
        return (long) proxyState.getRow$realm().getLong(columnInfo.maxTimeIndex);
    }

    public void realmSet$maxTime(long value) {
        // While the object is still being built, a write only goes through if the context accepted
        // default values; otherwise the value is silently dropped and the return skips the normal
        // write below.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // This path writes through the table with true as the last argument, unlike the direct
            // row write used after construction.
            row.getTable().setLong(columnInfo.maxTimeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setLong(columnInfo.maxTimeIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public long realmGet$minTime() {
        proxyState.getRealm$realm().b();
        return (long) proxyState.getRow$realm().getLong(columnInfo.minTimeIndex);
    }

    public void realmSet$minTime(long value) {
        // Same two-path logic as realmSet$maxTime, applied to the minTime column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.minTimeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setLong(columnInfo.minTimeIndex, (long) value);
    }

    public String realmGet$jsonCode() {
        proxyState.getRealm$realm().b();
        // jsonCode is the only nullable column, so this may return null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.jsonCodeIndex);
    }

    public void realmSet$jsonCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Null is written with setNull rather than passed to setString, both during
            // construction and afterwards.
            if (value == null) {
                row.getTable().setNull(columnInfo.jsonCodeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.jsonCodeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jsonCodeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.jsonCodeIndex, (String) value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PaperByDurationRealmBean");
        // The final true marks maxTime and minTime as required, which is why both JSON readers
        // reject null for them; jsonCode passes false and may hold null.
        builder.addPersistedProperty("maxTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("minTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("jsonCode", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the three column indices by name from the given schema; see
     * PaperByDurationRealmBeanColumnInfo.
     */
    public static PaperByDurationRealmBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PaperByDurationRealmBeanColumnInfo(schemaInfo);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static PaperByDurationRealmBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        // The object comes from the Realm before any JSON is read, so keys missing from the JSON
        // leave its fields as created. For example {"maxTime":90,"jsonCode":null} sets maxTime to
        // 90, leaves minTime alone and sets jsonCode to null.
        PaperByDurationRealmBean obj = realm.a(PaperByDurationRealmBean.class, true, excludeFields);
        final PaperByDurationRealmBeanRealmProxyInterface objProxy = (PaperByDurationRealmBeanRealmProxyInterface) obj;
        if (json.has("maxTime")) {
            // An explicit JSON null for a required long throws instead of storing a value; the
            // object obtained above is not removed here.
            if (json.isNull("maxTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maxTime' to null.");
            } else {
                objProxy.realmSet$maxTime((long) json.getLong("maxTime"));
            }
        }
        if (json.has("minTime")) {
            if (json.isNull("minTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'minTime' to null.");
            } else {
                objProxy.realmSet$minTime((long) json.getLong("minTime"));
            }
        }
        if (json.has("jsonCode")) {
            if (json.isNull("jsonCode")) {
                objProxy.realmSet$jsonCode(null);
            } else {
                objProxy.realmSet$jsonCode((String) json.getString("jsonCode"));
            }
        }
        return obj;
    }

    /**
     * Builds a plain object first and copies it into the Realm only after the whole JSON object
     * has been read, so a failure mid-stream throws before copyToRealm is reached.
     */
    public static PaperByDurationRealmBean createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final PaperByDurationRealmBean obj = new PaperByDurationRealmBean();
        final PaperByDurationRealmBeanRealmProxyInterface objProxy = (PaperByDurationRealmBeanRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (name.equals("maxTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing so the reader is not left
                    // pointing at it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxTime' to null.");
                } else {
                    objProxy.realmSet$maxTime((long) reader.nextLong());
                }
            } else if (name.equals("minTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'minTime' to null.");
                } else {
                    objProxy.realmSet$minTime((long) reader.nextLong());
                }
            } else if (name.equals("jsonCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$jsonCode(null);
                } else {
                    objProxy.realmSet$jsonCode((String) reader.nextString());
                }
            } else {
                // Keys other than the three properties are skipped, so extra JSON members do not
                // fail the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    public static PaperByDurationRealmBean copyOrUpdate(Realm realm, PaperByDurationRealmBean object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object that is already a proxy bound to a Realm on the same path is returned
        // unchanged rather than copied.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm1 = proxy.realmGet$proxyState().getRealm$realm();
                // When the d fields of the two Realms differ, the copy is refused with an
                // exception before any path check.
                if (realm1.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (realm1.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext localContext = BaseRealm.g.get();
        // The cache maps source objects to their copies, so a source already copied during this
        // operation yields the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PaperByDurationRealmBean) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static PaperByDurationRealmBean copy(Realm realm, PaperByDurationRealmBean newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PaperByDurationRealmBean) cachedRealmObject;
        } else {
            // The copy is registered in the cache before its fields are written, so any later
            // lookup of newObject during this operation finds this object.
            PaperByDurationRealmBean realmObject = realm.a(PaperByDurationRealmBean.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            final PaperByDurationRealmBeanRealmProxyInterface realmObjectSource = (PaperByDurationRealmBeanRealmProxyInterface) newObject;
            final PaperByDurationRealmBeanRealmProxyInterface realmObjectCopy = (PaperByDurationRealmBeanRealmProxyInterface) realmObject;
            // Fields are copied one by one through the proxy interface, which works whether the
            // source is a plain bean or another proxy.
            realmObjectCopy.realmSet$maxTime(realmObjectSource.realmGet$maxTime());
            realmObjectCopy.realmSet$minTime(realmObjectSource.realmGet$minTime());
            realmObjectCopy.realmSet$jsonCode(realmObjectSource.realmGet$jsonCode());
            return realmObject;
        }
    }

    public static long insert(Realm realm, PaperByDurationRealmBean object, Map<RealmModel,Long> cache) {
        // A proxy already stored in this same Realm path is not inserted again; its existing row
        // index is returned and nothing is added to the cache.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Bypasses the proxy setters: a new row is created and values are written through Table's
        // native setters using the raw table pointer.
        Table table = realm.a(PaperByDurationRealmBean.class);
        long tableNativePtr = table.getNativePtr();
        PaperByDurationRealmBeanColumnInfo columnInfo = (PaperByDurationRealmBeanColumnInfo) realm.getSchema().c(PaperByDurationRealmBean.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxTimeIndex, rowIndex, ((PaperByDurationRealmBeanRealmProxyInterface) object).realmGet$maxTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minTimeIndex, rowIndex, ((PaperByDurationRealmBeanRealmProxyInterface) object).realmGet$minTime(), false);
        String realmGet$jsonCode = ((PaperByDurationRealmBeanRealmProxyInterface) object).realmGet$jsonCode();
        // A null jsonCode is skipped here, so the column keeps whatever value the new row was
        // created with; insertOrUpdate writes an explicit null instead.
        if (realmGet$jsonCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jsonCodeIndex, rowIndex, realmGet$jsonCode, false);
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Table, pointer and column info are looked up once before the loop and reused for every
        // object.
        Table table = realm.a(PaperByDurationRealmBean.class);
        long tableNativePtr = table.getNativePtr();
        PaperByDurationRealmBeanColumnInfo columnInfo = (PaperByDurationRealmBeanColumnInfo) realm.getSchema().c(PaperByDurationRealmBean.class);
        PaperByDurationRealmBean object = null;
        while (objects.hasNext()) {
            object = (PaperByDurationRealmBean) objects.next();
            // Objects already in the cache are skipped, so an object appearing twice in the
            // iterator produces one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Unlike the single-object insert, a same-Realm proxy is recorded in the cache
                    // with its row index here, so later duplicates are skipped too.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxTimeIndex, rowIndex, ((PaperByDurationRealmBeanRealmProxyInterface) object).realmGet$maxTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.minTimeIndex, rowIndex, ((PaperByDurationRealmBeanRealmProxyInterface) object).realmGet$minTime(), false);
                String realmGet$jsonCode = ((PaperByDurationRealmBeanRealmProxyInterface) object).realmGet$jsonCode();
                if (realmGet$jsonCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jsonCodeIndex, rowIndex, realmGet$jsonCode, false);
                }
            }
        }
    }

    /**
     * Apart from the jsonCode handling, this follows insert: same-Realm proxies return their row
     * index, and others get a new row.
     */
    public static long insertOrUpdate(Realm realm, PaperByDurationRealmBean object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.a(PaperByDurationRealmBean.class);
        long tableNativePtr = table.getNativePtr();
        PaperByDurationRealmBeanColumnInfo columnInfo = (PaperByDurationRealmBeanColumnInfo) realm.getSchema().c(PaperByDurationRealmBean.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxTimeIndex, rowIndex, ((PaperByDurationRealmBeanRealmProxyInterface) object).realmGet$maxTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minTimeIndex, rowIndex, ((PaperByDurationRealmBeanRealmProxyInterface) object).realmGet$minTime(), false);
        String realmGet$jsonCode = ((PaperByDurationRealmBeanRealmProxyInterface) object).realmGet$jsonCode();
        if (realmGet$jsonCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jsonCodeIndex, rowIndex, realmGet$jsonCode, false);
        } else {
            // Writes an explicit null when jsonCode is null, where insert writes nothing.
            Table.nativeSetNull(tableNativePtr, columnInfo.jsonCodeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a(PaperByDurationRealmBean.class);
        long tableNativePtr = table.getNativePtr();
        PaperByDurationRealmBeanColumnInfo columnInfo = (PaperByDurationRealmBeanColumnInfo) realm.getSchema().c(PaperByDurationRealmBean.class);
        PaperByDurationRealmBean object = null;
        while (objects.hasNext()) {
            object = (PaperByDurationRealmBean) objects.next();
            // Same cache and same-Realm checks as the bulk insert, with the explicit null write
            // for jsonCode.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxTimeIndex, rowIndex, ((PaperByDurationRealmBeanRealmProxyInterface) object).realmGet$maxTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.minTimeIndex, rowIndex, ((PaperByDurationRealmBeanRealmProxyInterface) object).realmGet$minTime(), false);
                String realmGet$jsonCode = ((PaperByDurationRealmBeanRealmProxyInterface) object).realmGet$jsonCode();
                if (realmGet$jsonCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jsonCodeIndex, rowIndex, realmGet$jsonCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.jsonCodeIndex, rowIndex, false);
                }
            }
        }
    }

    public static PaperByDurationRealmBean createDetachedCopy(PaperByDurationRealmBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Depth is counted from the first call; with maxDepth 2, a call at currentDepth 3 returns
        // null, as does a null realmObject.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records the depth each object was first copied at, in cachedObject.a, so
        // repeated visits reuse one plain object.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PaperByDurationRealmBean unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PaperByDurationRealmBean();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (PaperByDurationRealmBean) cachedObject.b;
            } else {
                unmanagedObject = (PaperByDurationRealmBean) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        final PaperByDurationRealmBeanRealmProxyInterface unmanagedCopy = (PaperByDurationRealmBeanRealmProxyInterface) unmanagedObject;
        final PaperByDurationRealmBeanRealmProxyInterface realmSource = (PaperByDurationRealmBeanRealmProxyInterface) realmObject;
        // Fields are read from the managed source and set on the plain copy through the shared
        // proxy interface.
        unmanagedCopy.realmSet$maxTime(realmSource.realmGet$maxTime());
        unmanagedCopy.realmSet$minTime(realmSource.realmGet$minTime());
        unmanagedCopy.realmSet$jsonCode(realmSource.realmGet$jsonCode());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy whose object is no longer valid prints "Invalid object" instead of reading its
        // row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For maxTime 90, minTime 30 and no jsonCode the result is PaperByDurationRealmBean =
        // proxy[{maxTime:90},{minTime:30},{jsonCode:null}].
        StringBuilder stringBuilder = new StringBuilder("PaperByDurationRealmBean = proxy[");
        stringBuilder.append("{maxTime:");
        stringBuilder.append(realmGet$maxTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minTime:");
        stringBuilder.append(realmGet$minTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jsonCode:");
        stringBuilder.append(realmGet$jsonCode() != null ? realmGet$jsonCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from Realm path, table name and row index, the same three values
        // equals compares, so field values play no part.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XOR with its upper 32 bits before mixing.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of this exact proxy class can be equal; a plain
        // PaperByDurationRealmBean never is.
        if (o == null || getClass() != o.getClass()) return false;

        PaperByDurationRealmBeanRealmProxy aPaperByDurationRealmBean = (PaperByDurationRealmBeanRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPaperByDurationRealmBean.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely: two null paths count as equal, one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPaperByDurationRealmBean.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when they point at the same row index of the same table in the
        // same Realm path, even if fetched separately.
        if (proxyState.getRow$realm().getIndex() != aPaperByDurationRealmBean.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    public static String getTableName() {
        // The table name is the class name with a class_ prefix.
        return "class_PaperByDurationRealmBean";
    }

    @SuppressWarnings("all")
    static final class PaperByDurationRealmBeanColumnInfo extends ColumnInfo {
        long maxTimeIndex;
        long minTimeIndex;
        long jsonCodeIndex;

        PaperByDurationRealmBeanColumnInfo(OsSchemaInfo schemaInfo) {
            // 3 matches the number of properties declared in createExpectedObjectSchemaInfo.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PaperByDurationRealmBean");
            // Each index is the value a returns for the property name in the
            // PaperByDurationRealmBean schema, so the names must match those in
            // createExpectedObjectSchemaInfo.
            this.maxTimeIndex = a("maxTime", objectSchemaInfo);
            this.minTimeIndex = a("minTime", objectSchemaInfo);
            this.jsonCodeIndex = a("jsonCode", objectSchemaInfo);
        }

        PaperByDurationRealmBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // After the superclass copy, the three indices are copied from src by the override
            // below.
            a(src, this);
        }

        @Override
        protected final ColumnInfo a(boolean mutable) {
            // Returns a new column info carrying this one's indices, with the mutable flag passed
            // to the superclass.
            return new PaperByDurationRealmBeanColumnInfo(this, mutable);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            // Both arguments are cast to this class, so passing column info of another model
            // throws ClassCastException.
            final PaperByDurationRealmBeanColumnInfo srcInfo = (PaperByDurationRealmBeanColumnInfo) src;
            final PaperByDurationRealmBeanColumnInfo dstInfo = (PaperByDurationRealmBeanColumnInfo) dst;
            dstInfo.maxTimeIndex = srcInfo.maxTimeIndex;
            dstInfo.minTimeIndex = srcInfo.minTimeIndex;
            dstInfo.jsonCodeIndex = srcInfo.jsonCodeIndex;
        }
    }
}
