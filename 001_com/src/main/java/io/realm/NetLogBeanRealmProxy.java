/*
 * Maps the NetLogBean model onto a Realm table. The nested column-info class resolves each field's
 * column index from the schema. The instance getters and setters read and write the backing row
 * through proxyState, and the static methods create, copy, insert, update or detach rows from
 * plain objects, JSON objects or JSON streams. Instance accessors depend on
 * realm$injectObjectContext having filled columnInfo and proxyState from the object context held
 * in BaseRealm.n; the creators here set that context just before calling the constructor and clear
 * it right after. The id field is the primary key, so create paths look rows up by it and its
 * setter rejects changes once construction has finished.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galvevio.student.service.storage.bean.NetLogBean;

import io.realm.exceptions.RealmException;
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

/**
 * Managed counterpart of NetLogBean: every accessor here reads or writes the current row instead
 * of a Java field, so an instance is only usable while proxyState holds a realm and a row.
 */
public class NetLogBeanRealmProxy extends NetLogBean
        implements RealmObjectProxy, NetLogBeanRealmProxyInterface {

    /**
     * Holds one table column index per persisted field, so the accessors and the native insert
     * paths can address columns without looking names up on every call.
     */
    static final class NetLogBeanColumnInfo extends ColumnInfo {
        /**
         * Each index is filled from the schema by name in the first constructor, or copied from
         * another instance by the a(ColumnInfo, ColumnInfo) override below.
         */
        long idIndex;
        long timeMillisIndex;
        long requestMethodIndex;
        long requestUrlIndex;
        long timeCostIndex;
        long requestHeadersIndex;
        long responseBodyIndex;
        long responseContentTypeIndex;
        long responseCodeIndex;
        long responseMessageIndex;
        long responseLengthIndex;

        /**
         * Builds the index set from a live schema. The 11 passed to super is the field count and
         * matches the 11 names registered in FIELD_NAMES and in createExpectedObjectSchemaInfo;
         * adding a field means raising it and adding a lookup line here.
         */
        NetLogBeanColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            // The lookup key "NetLogBean" has to match the class name given to the schema builder
            // in createExpectedObjectSchemaInfo, or no object schema is found for these lookups.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NetLogBean");
            this.idIndex = this.a("id", objectSchemaInfo);
            this.timeMillisIndex = this.a("timeMillis", objectSchemaInfo);
            this.requestMethodIndex = this.a("requestMethod", objectSchemaInfo);
            this.requestUrlIndex = this.a("requestUrl", objectSchemaInfo);
            this.timeCostIndex = this.a("timeCost", objectSchemaInfo);
            this.requestHeadersIndex = this.a("requestHeaders", objectSchemaInfo);
            this.responseBodyIndex = this.a("responseBody", objectSchemaInfo);
            this.responseContentTypeIndex = this.a("responseContentType", objectSchemaInfo);
            this.responseCodeIndex = this.a("responseCode", objectSchemaInfo);
            this.responseMessageIndex = this.a("responseMessage", objectSchemaInfo);
            this.responseLengthIndex = this.a("responseLength", objectSchemaInfo);
        }

        NetLogBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.a(src, this);
        }

        /**
         * Returns a fresh copy carrying this instance's indices and the requested mutability,
         * built through the copy constructor above.
         */
        protected final ColumnInfo a(boolean mutable) {
            return new NetLogBeanColumnInfo(this, mutable);
        }

        /**
         * Copies all eleven indices one to one. Both arguments are cast to NetLogBeanColumnInfo,
         * so passing another ColumnInfo subclass throws ClassCastException before anything is
         * copied; a new field needs its own line here.
         */
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            NetLogBeanColumnInfo src = (NetLogBeanColumnInfo) rawSrc;
            NetLogBeanColumnInfo dst = (NetLogBeanColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.timeMillisIndex = src.timeMillisIndex;
            dst.requestMethodIndex = src.requestMethodIndex;
            dst.requestUrlIndex = src.requestUrlIndex;
            dst.timeCostIndex = src.timeCostIndex;
            dst.requestHeadersIndex = src.requestHeadersIndex;
            dst.responseBodyIndex = src.responseBodyIndex;
            dst.responseContentTypeIndex = src.responseContentTypeIndex;
            dst.responseCodeIndex = src.responseCodeIndex;
            dst.responseMessageIndex = src.responseMessageIndex;
            dst.responseLengthIndex = src.responseLengthIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     * It does not depend on FIELD_NAMES, so running before the static block below causes no
     * ordering problem.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private NetLogBeanColumnInfo columnInfo;
    private ProxyState<NetLogBean> proxyState;
    /**
     * Field names in the same order as the schema builder and the column info; wrapped as
     * unmodifiable so callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("timeMillis");
        fieldNames.add("requestMethod");
        fieldNames.add("requestUrl");
        fieldNames.add("timeCost");
        fieldNames.add("requestHeaders");
        fieldNames.add("responseBody");
        fieldNames.add("responseContentType");
        fieldNames.add("responseCode");
        fieldNames.add("responseMessage");
        fieldNames.add("responseLength");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no initializer, so it must already be set when this runs, which
     * realm$injectObjectContext does from the object context. Once construction is marked
     * finished, every setter takes its direct-write branch, and realmSet$id throws.
     */
    NetLogBeanRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Declares the expected table layout. id is the only property given true for the first two
     * flags. timeMillis, responseCode and responseLength are the only ones given true for the last
     * flag, and they are exactly the fields whose JSON nulls are rejected further down.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("NetLogBean");
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("timeMillis", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("requestMethod", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("requestUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("timeCost", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("requestHeaders", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("responseBody", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("responseContentType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("responseCode", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("responseMessage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("responseLength", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Runs its body only while proxyState is null, so a second call keeps the first realm and row
     * instead of replacing them with whatever the context holds at that moment.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            // The context fetched here is what createOrUpdateUsingJsonObject and copyOrUpdate fill
            // just before constructing a proxy. Called with an empty context, the fields below
            // would receive whatever it then holds.
            io.realm.BaseRealm.RealmObjectContext context = (io.realm.BaseRealm.RealmObjectContext)io.realm.BaseRealm.n.get();
            this.columnInfo = (NetLogBeanColumnInfo)context.getColumnInfo();
            this.proxyState = new ProxyState(this);
            this.proxyState.setRealm$realm(context.a());
            this.proxyState.setRow$realm(context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }

    }

    /**
     * Lets the static helpers and other proxies reach this object's realm and row through the
     * RealmObjectProxy interface.
     */
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Each getter follows the same two steps: call c() on the owning realm, then read the column
     * at the index kept in columnInfo. A string column can return null, because its schema flags
     * allow it.
     */
    public String realmGet$id() {
        this.proxyState.getRealm$realm().c();
        return this.proxyState.getRow$realm().getString(this.columnInfo.idIndex);
    }

    /**
     * Accepts any value during construction and writes nothing. After construction it calls c()
     * and then always throws, so a primary key can only be given when the row is created, as in
     * copy where the id is passed to the row-creating call.
     */
    public void realmSet$id(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().c();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Read as a long straight from the row; the schema marks this column non-nullable, so no null
     * check is needed.
     */
    public long realmGet$timeMillis() {
        this.proxyState.getRealm$realm().c();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.timeMillisIndex);
    }

    /**
     * Shared setter pattern: during construction the value is dropped unless the proxy accepts
     * default values, in which case it is written through the table with a final true argument;
     * after construction c() is called and the row is written directly.
     */
    public void realmSet$timeMillis(long value) {
        if (this.proxyState.isUnderConstruction()) {
            // The early return means field values in a plain object's constructor do not reach the
            // row when default values are not accepted.
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.timeMillisIndex, row.getIndex(), value, true);
        } else {
            this.proxyState.getRealm$realm().c();
            this.proxyState.getRow$realm().setLong(this.columnInfo.timeMillisIndex, value);
        }

    }

    public String realmGet$requestMethod() {
        this.proxyState.getRealm$realm().c();
        return this.proxyState.getRow$realm().getString(this.columnInfo.requestMethodIndex);
    }

    /**
     * Same construction and acceptDefaultValue branching as realmSet$timeMillis, with a null check
     * added because this column is nullable.
     */
    public void realmSet$requestMethod(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            // A null value is stored as a column null through setNull, not as an empty string, so
            // a later getter returns null again.
            if (value == null) {
                row.getTable().setNull(this.columnInfo.requestMethodIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.requestMethodIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().c();
            // After construction the null or non-null choice repeats, but writes go through the
            // row itself instead of the table.
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.requestMethodIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.requestMethodIndex, value);
            }
        }

    }

    /**
     * Same read pattern as the other string getters: call c(), then fetch the requestUrl column
     * from the current row.
     */
    public String realmGet$requestUrl() {
        this.proxyState.getRealm$realm().c();
        return this.proxyState.getRow$realm().getString(this.columnInfo.requestUrlIndex);
    }

    /**
     * Same construction and acceptDefaultValue branching and null handling as
     * realmSet$requestMethod, applied to the requestUrl column.
     */
    public void realmSet$requestUrl(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.requestUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.requestUrlIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().c();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.requestUrlIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.requestUrlIndex, value);
            }
        }

    }

    /**
     * timeCost is stored as a string column, not a number, so whatever text the caller put in
     * comes back unchanged, including null.
     */
    public String realmGet$timeCost() {
        this.proxyState.getRealm$realm().c();
        return this.proxyState.getRow$realm().getString(this.columnInfo.timeCostIndex);
    }

    /**
     * Same branching as the other string setters; a null timeCost clears the column through
     * setNull.
     */
    public void realmSet$timeCost(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.timeCostIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.timeCostIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().c();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.timeCostIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.timeCostIndex, value);
            }
        }

    }

    /**
     * Same read pattern: call c(), then read the requestHeaders string column, which may hold
     * null.
     */
    public String realmGet$requestHeaders() {
        this.proxyState.getRealm$realm().c();
        return this.proxyState.getRow$realm().getString(this.columnInfo.requestHeadersIndex);
    }

    /**
     * Same branching and null handling as the other string setters, targeting the requestHeaders
     * column.
     */
    public void realmSet$requestHeaders(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.requestHeadersIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.requestHeadersIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().c();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.requestHeadersIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.requestHeadersIndex, value);
            }
        }

    }

    /**
     * Returns the stored responseBody string as written, or null if the column holds null.
     */
    public String realmGet$responseBody() {
        this.proxyState.getRealm$realm().c();
        return this.proxyState.getRow$realm().getString(this.columnInfo.responseBodyIndex);
    }

    /**
     * Same branching and null handling as the other string setters, targeting the responseBody
     * column.
     */
    public void realmSet$responseBody(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.responseBodyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.responseBodyIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().c();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.responseBodyIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.responseBodyIndex, value);
            }
        }

    }

    /**
     * Same read pattern: call c(), then read the responseContentType string column.
     */
    public String realmGet$responseContentType() {
        this.proxyState.getRealm$realm().c();
        return this.proxyState.getRow$realm().getString(this.columnInfo.responseContentTypeIndex);
    }

    /**
     * Same branching and null handling as the other string setters, targeting the
     * responseContentType column.
     */
    public void realmSet$responseContentType(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.responseContentTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.responseContentTypeIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().c();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.responseContentTypeIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.responseContentTypeIndex, value);
            }
        }

    }

    /**
     * The column is an INTEGER column read as a long and narrowed to int. Values written through
     * realmSet$responseCode come from an int, so they survive the cast unchanged, while a larger
     * stored value would wrap.
     */
    public int realmGet$responseCode() {
        this.proxyState.getRealm$realm().c();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.responseCodeIndex);
    }

    /**
     * Widens the int to long before writing, since the row and table only offer long setters; the
     * construction and acceptDefaultValue branching matches realmSet$timeMillis.
     */
    public void realmSet$responseCode(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.responseCodeIndex, row.getIndex(), (long)value, true);
        } else {
            this.proxyState.getRealm$realm().c();
            this.proxyState.getRow$realm().setLong(this.columnInfo.responseCodeIndex, (long)value);
        }

    }

    /**
     * Same read pattern: call c(), then read the responseMessage string column.
     */
    public String realmGet$responseMessage() {
        this.proxyState.getRealm$realm().c();
        return this.proxyState.getRow$realm().getString(this.columnInfo.responseMessageIndex);
    }

    /**
     * Same branching and null handling as the other string setters, targeting the responseMessage
     * column.
     */
    public void realmSet$responseMessage(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.responseMessageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.responseMessageIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().c();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.responseMessageIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.responseMessageIndex, value);
            }
        }

    }

    /**
     * Same read pattern as timeMillis: call c(), then read a non-nullable long column.
     */
    public long realmGet$responseLength() {
        this.proxyState.getRealm$realm().c();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.responseLengthIndex);
    }

    /**
     * Same branching as realmSet$timeMillis; the long is written without conversion.
     */
    public void realmSet$responseLength(long value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.responseLengthIndex, row.getIndex(), value, true);
        } else {
            this.proxyState.getRealm$realm().c();
            this.proxyState.getRow$realm().setLong(this.columnInfo.responseLengthIndex, value);
        }

    }

    /**
     * Returns the single schema instance built at class load, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh indices from the given schema on each call, through the schema-reading
     * constructor.
     */
    public static NetLogBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NetLogBeanColumnInfo(schemaInfo);
    }

    /**
     * The table name is the class name with a "class_" prefix; it has to stay consistent with the
     * name used for schema lookups in NetLogBeanColumnInfo.
     */
    public static String getTableName() {
        return "class_NetLogBean";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot add or remove names.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Finds or creates a managed row for the JSON object and copies every field present in it.
     * Keys that are absent leave the row's current value alone, explicit nulls clear nullable
     * fields, and nulls on non-nullable fields throw IllegalArgumentException.
     */
    public static NetLogBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Always empty here, so no field is excluded when a new row is created below.
        List<String> excludeFields = Collections.emptyList();
        NetLogBeanRealmProxy obj = null;
        // With update true, the method first tries to find an existing row whose primary key
        // equals the JSON id.
        if (update) {
            Table table = realm.a(NetLogBean.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1;
            // org.json's isNull is true both for an explicit null and for a missing key, so a JSON
            // object without "id" searches here for a row whose key is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }

            // A result of -1 means no match, and obj stays null so the create branch below runs.
            if (rowIndex != -1) {
                io.realm.BaseRealm.RealmObjectContext objectContext = (io.realm.BaseRealm.RealmObjectContext)io.realm.BaseRealm.n.get();

                try {
                    // The context is filled just before the constructor so injection can pick up
                    // this realm, row and column info. The finally block clears it even if
                    // construction throws, so no stale row is left for the next proxy built from
                    // the context.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().a(NetLogBean.class), false, Collections.emptyList());
                    obj = new NetLogBeanRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Reached when update is false or no matching row exists. Unlike the lookup above, this
        // branch tells a missing key apart from an explicit null and throws only for the missing
        // key.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }

            if (json.isNull("id")) {
                // An explicit null id is passed as the primary key, so a row with a null key can
                // be created.
                obj = (NetLogBeanRealmProxy)realm.a(NetLogBean.class, null, true, excludeFields);
            } else {
                obj = (NetLogBeanRealmProxy)realm.a(NetLogBean.class, json.getString("id"), true, excludeFields);
            }
        }

        // From here on, each field is only touched when its key is present. For example,
        // {"id":"a","responseCode":200} on an existing row changes responseCode to 200 and leaves
        // every other column as it was.
        if (json.has("timeMillis")) {
            if (json.isNull("timeMillis")) {
                // timeMillis is non-nullable, so an explicit null is rejected rather than stored
                // as zero. Fields written before this point stay written.
                throw new IllegalArgumentException("Trying to set non-nullable field 'timeMillis' to null.");
            } else {
                // getLong throws JSONException when the value cannot be read as a number.
                obj.realmSet$timeMillis((long)json.getLong("timeMillis"));
            }
        }

        // A nullable string field: an explicit JSON null clears the column, and a present value is
        // stored as text.
        if (json.has("requestMethod")) {
            if (json.isNull("requestMethod")) {
                obj.realmSet$requestMethod((String)null);
            } else {
                obj.realmSet$requestMethod((String)json.getString("requestMethod"));
            }
        }

        if (json.has("requestUrl")) {
            if (json.isNull("requestUrl")) {
                obj.realmSet$requestUrl((String)null);
            } else {
                obj.realmSet$requestUrl((String)json.getString("requestUrl"));
            }
        }

        if (json.has("timeCost")) {
            if (json.isNull("timeCost")) {
                obj.realmSet$timeCost((String)null);
            } else {
                obj.realmSet$timeCost((String)json.getString("timeCost"));
            }
        }

        if (json.has("requestHeaders")) {
            if (json.isNull("requestHeaders")) {
                obj.realmSet$requestHeaders((String)null);
            } else {
                obj.realmSet$requestHeaders((String)json.getString("requestHeaders"));
            }
        }

        if (json.has("responseBody")) {
            if (json.isNull("responseBody")) {
                obj.realmSet$responseBody((String)null);
            } else {
                obj.realmSet$responseBody((String)json.getString("responseBody"));
            }
        }

        if (json.has("responseContentType")) {
            if (json.isNull("responseContentType")) {
                obj.realmSet$responseContentType((String)null);
            } else {
                obj.realmSet$responseContentType((String)json.getString("responseContentType"));
            }
        }

        // Same rejection of explicit null as timeMillis, for the non-nullable responseCode column.
        if (json.has("responseCode")) {
            if (json.isNull("responseCode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'responseCode' to null.");
            } else {
                // getInt throws JSONException for values that cannot be read as a number.
                obj.realmSet$responseCode((int)json.getInt("responseCode"));
            }
        }

        if (json.has("responseMessage")) {
            if (json.isNull("responseMessage")) {
                obj.realmSet$responseMessage((String)null);
            } else {
                obj.realmSet$responseMessage((String)json.getString("responseMessage"));
            }
        }

        // The last non-nullable field: an explicit null throws here, after all earlier fields have
        // already been written to the row.
        if (json.has("responseLength")) {
            if (json.isNull("responseLength")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'responseLength' to null.");
            } else {
                obj.realmSet$responseLength((long)json.getLong("responseLength"));
            }
        }

        return obj;
    }

    /**
     * Streams one JSON object into a plain NetLogBean, then copies it into the realm in one step.
     * Nothing touches the realm until the whole object has been read and the id check has passed.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static NetLogBean createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain object, so the realmSet$ calls below run NetLogBean's own setters, not this
        // proxy's, and setting id is not refused here.
        NetLogBean obj = new NetLogBean();
        // The reader must be positioned at the start of an object, or beginObject throws.
        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null id is accepted and still counts as present, so {"id":null} passes the
                // primary key check below.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id((String)reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id((String)null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("timeMillis")) {
                // The null token is consumed before throwing, leaving the reader just past the
                // value; the exception still ends the read.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timeMillis' to null.");
                }

                obj.realmSet$timeMillis((long)reader.nextLong());
            } else if (name.equals("requestMethod")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$requestMethod((String)reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$requestMethod((String)null);
                }
            } else if (name.equals("requestUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$requestUrl((String)reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$requestUrl((String)null);
                }
            } else if (name.equals("timeCost")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$timeCost((String)reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$timeCost((String)null);
                }
            } else if (name.equals("requestHeaders")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$requestHeaders((String)reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$requestHeaders((String)null);
                }
            } else if (name.equals("responseBody")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$responseBody((String)reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$responseBody((String)null);
                }
            } else if (name.equals("responseContentType")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$responseContentType((String)reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$responseContentType((String)null);
                }
            } else if (name.equals("responseCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'responseCode' to null.");
                }

                obj.realmSet$responseCode((int)reader.nextInt());
            } else if (name.equals("responseMessage")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$responseMessage((String)reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$responseMessage((String)null);
                }
            } else if (name.equals("responseLength")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'responseLength' to null.");
                }

                obj.realmSet$responseLength((long)reader.nextLong());
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();
        // The missing-key check only happens after endObject, so an object without "id" is read
        // completely before it is rejected.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        } else {
            return (NetLogBean)realm.copyToRealm(obj);
        }
    }

    /**
     * Returns a managed object for the given one. An object that already belongs to a realm with
     * the same path is returned unchanged. Otherwise the cache, or with update true a primary key
     * lookup, decides between updating an existing row and copying into a new one.
     */
    public static NetLogBean copyOrUpdate(Realm realm, NetLogBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            // Only managed proxies have a realm; plain NetLogBean objects skip these checks and go
            // straight to the cache.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Field a of the two realms is compared by reference; when it differs the object
                // is rejected with the thread message instead of being copied.
                if (otherRealm.a != realm.a) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        io.realm.BaseRealm.RealmObjectContext objectContext = (io.realm.BaseRealm.RealmObjectContext)io.realm.BaseRealm.n.get();
        // The cache maps source objects to proxies already produced during the same operation, so
        // an object reached twice yields a single managed copy.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
        if (cachedRealmObject != null) {
            return (NetLogBean)cachedRealmObject;
        } else {
            NetLogBeanRealmProxy realmObject = null;
            // Starts as the caller's flag but drops to false when no row with this id exists, so
            // the object is then copied instead of updated.
            boolean canUpdate = update;
            if (update) {
                Table table = realm.a(NetLogBean.class);
                long pkColumnIndex = table.getPrimaryKey();
                String value = ((NetLogBeanRealmProxyInterface)object).realmGet$id();
                long rowIndex = -1;
                // A null id is looked up as a null primary key, mirroring the JSON path.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }

                if (rowIndex == -1) {
                    canUpdate = false;
                } else {
                    try {
                        // Same context set, construct and clear pattern as in
                        // createOrUpdateUsingJsonObject; the new proxy is cached before update
                        // runs, so later references to the same source reuse it.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().a(NetLogBean.class), false, Collections.emptyList());
                        realmObject = new NetLogBeanRealmProxy();
                        cache.put(object, (RealmObjectProxy)realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }

            // update overwrites every non-key column of the found row; copy creates a new row,
            // passing the original update flag along.
            return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's id and copies the other ten fields into it through
     * the interface setters. A cached result for the same source is returned instead of a second
     * row.
     */
    public static NetLogBean copy(Realm realm, NetLogBean newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmObject != null) {
            return (NetLogBean)cachedRealmObject;
        } else {
            // The id is handed to the row-creating call, because the proxy's own id setter rejects
            // writes once construction is finished.
            NetLogBean realmObject = (NetLogBean)realm.a(NetLogBean.class, ((NetLogBeanRealmProxyInterface)newObject).realmGet$id(), false, Collections.emptyList());
            // Cached before the fields are copied, so later lookups for the same source during
            // this operation find the new row.
            cache.put(newObject, (RealmObjectProxy)realmObject);
            ((NetLogBeanRealmProxyInterface)realmObject).realmSet$timeMillis(((NetLogBeanRealmProxyInterface)newObject).realmGet$timeMillis());
            ((NetLogBeanRealmProxyInterface)realmObject).realmSet$requestMethod(((NetLogBeanRealmProxyInterface)newObject).realmGet$requestMethod());
            ((NetLogBeanRealmProxyInterface)realmObject).realmSet$requestUrl(((NetLogBeanRealmProxyInterface)newObject).realmGet$requestUrl());
            ((NetLogBeanRealmProxyInterface)realmObject).realmSet$timeCost(((NetLogBeanRealmProxyInterface)newObject).realmGet$timeCost());
            ((NetLogBeanRealmProxyInterface)realmObject).realmSet$requestHeaders(((NetLogBeanRealmProxyInterface)newObject).realmGet$requestHeaders());
            ((NetLogBeanRealmProxyInterface)realmObject).realmSet$responseBody(((NetLogBeanRealmProxyInterface)newObject).realmGet$responseBody());
            ((NetLogBeanRealmProxyInterface)realmObject).realmSet$responseContentType(((NetLogBeanRealmProxyInterface)newObject).realmGet$responseContentType());
            ((NetLogBeanRealmProxyInterface)realmObject).realmSet$responseCode(((NetLogBeanRealmProxyInterface)newObject).realmGet$responseCode());
            ((NetLogBeanRealmProxyInterface)realmObject).realmSet$responseMessage(((NetLogBeanRealmProxyInterface)newObject).realmGet$responseMessage());
            ((NetLogBeanRealmProxyInterface)realmObject).realmSet$responseLength(((NetLogBeanRealmProxyInterface)newObject).realmGet$responseLength());
            return realmObject;
        }
    }

    /**
     * Writes one object with the native table calls and returns its row index. An object already
     * managed by a realm with the same path is not written again; its current index is returned
     * instead.
     */
    public static long insert(Realm realm, NetLogBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        } else {
            Table table = realm.a(NetLogBean.class);
            long tableNativePtr = table.getNativePtr();
            NetLogBeanColumnInfo columnInfo = (NetLogBeanColumnInfo)realm.getSchema().a(NetLogBean.class);
            long pkColumnIndex = table.getPrimaryKey();
            String value = ((NetLogBeanRealmProxyInterface)object).realmGet$id();
            long rowIndex = -1;
            if (value == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
            }

            // -1 means the id is new, and a row is created with it as primary key; an existing row
            // with this id is passed to Table.throwDuplicatePrimaryKeyException with the id.
            if (rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, value);
            } else {
                Table.throwDuplicatePrimaryKeyException(value);
            }

            // Recorded before the columns are written, so the object maps to this row index for
            // the rest of the caller's operation.
            cache.put(object, Long.valueOf(rowIndex));
            Table.nativeSetLong(tableNativePtr, columnInfo.timeMillisIndex, rowIndex, ((NetLogBeanRealmProxyInterface)object).realmGet$timeMillis(), false);
            // Null strings are not written at all, so on a freshly created row they keep the
            // column's initial value; insertOrUpdate differs by writing nulls explicitly.
            String realmGet$requestMethod = ((NetLogBeanRealmProxyInterface)object).realmGet$requestMethod();
            if (realmGet$requestMethod != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.requestMethodIndex, rowIndex, realmGet$requestMethod, false);
            }

            String realmGet$requestUrl = ((NetLogBeanRealmProxyInterface)object).realmGet$requestUrl();
            if (realmGet$requestUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.requestUrlIndex, rowIndex, realmGet$requestUrl, false);
            }

            String realmGet$timeCost = ((NetLogBeanRealmProxyInterface)object).realmGet$timeCost();
            if (realmGet$timeCost != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timeCostIndex, rowIndex, realmGet$timeCost, false);
            }

            String realmGet$requestHeaders = ((NetLogBeanRealmProxyInterface)object).realmGet$requestHeaders();
            if (realmGet$requestHeaders != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.requestHeadersIndex, rowIndex, realmGet$requestHeaders, false);
            }

            String realmGet$responseBody = ((NetLogBeanRealmProxyInterface)object).realmGet$responseBody();
            if (realmGet$responseBody != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.responseBodyIndex, rowIndex, realmGet$responseBody, false);
            }

            String realmGet$responseContentType = ((NetLogBeanRealmProxyInterface)object).realmGet$responseContentType();
            if (realmGet$responseContentType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.responseContentTypeIndex, rowIndex, realmGet$responseContentType, false);
            }

            // The int is widened to long for the native setter, as in realmSet$responseCode.
            Table.nativeSetLong(tableNativePtr, columnInfo.responseCodeIndex, rowIndex, (long)((NetLogBeanRealmProxyInterface)object).realmGet$responseCode(), false);
            String realmGet$responseMessage = ((NetLogBeanRealmProxyInterface)object).realmGet$responseMessage();
            if (realmGet$responseMessage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.responseMessageIndex, rowIndex, realmGet$responseMessage, false);
            }

            // The last column written; the row index is then returned to the caller.
            Table.nativeSetLong(tableNativePtr, columnInfo.responseLengthIndex, rowIndex, ((NetLogBeanRealmProxyInterface)object).realmGet$responseLength(), false);
            return rowIndex;
        }
    }

    /**
     * Batch form of insert: the table, its native pointer, the column info and the primary key
     * column are fetched once and reused for every object the iterator yields.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(NetLogBean.class);
        long tableNativePtr = table.getNativePtr();
        NetLogBeanColumnInfo columnInfo = (NetLogBeanColumnInfo)realm.getSchema().a(NetLogBean.class);
        long pkColumnIndex = table.getPrimaryKey();

        while(objects.hasNext()) {
            // Each element is cast to NetLogBean, so an iterator holding other model types fails
            // with ClassCastException.
            NetLogBean object = (NetLogBean)objects.next();
            // Objects already in the cache are skipped, so the same object appearing twice in the
            // iterator, or already handled earlier, is written only once.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A same-path managed object is only recorded by its existing row index; none
                    // of its columns are written.
                    cache.put(object, Long.valueOf(((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex()));
                } else {
                    String value = ((NetLogBeanRealmProxyInterface)object).realmGet$id();
                    long rowIndex = -1;
                    if (value == null) {
                        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
                    }

                    // Same duplicate rule as the single insert: a new id creates a row, an
                    // existing one goes to throwDuplicatePrimaryKeyException.
                    if (rowIndex == -1) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, value);
                    } else {
                        Table.throwDuplicatePrimaryKeyException(value);
                    }

                    // As in the single insert, the object is mapped to its row index before any
                    // column is written.
                    cache.put(object, Long.valueOf(rowIndex));
                    Table.nativeSetLong(tableNativePtr, columnInfo.timeMillisIndex, rowIndex, ((NetLogBeanRealmProxyInterface)object).realmGet$timeMillis(), false);
                    // The per-field writes match the single insert, including leaving null strings
                    // unwritten.
                    String realmGet$requestMethod = ((NetLogBeanRealmProxyInterface)object).realmGet$requestMethod();
                    if (realmGet$requestMethod != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.requestMethodIndex, rowIndex, realmGet$requestMethod, false);
                    }

                    String realmGet$requestUrl = ((NetLogBeanRealmProxyInterface)object).realmGet$requestUrl();
                    if (realmGet$requestUrl != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.requestUrlIndex, rowIndex, realmGet$requestUrl, false);
                    }

                    String realmGet$timeCost = ((NetLogBeanRealmProxyInterface)object).realmGet$timeCost();
                    if (realmGet$timeCost != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.timeCostIndex, rowIndex, realmGet$timeCost, false);
                    }

                    String realmGet$requestHeaders = ((NetLogBeanRealmProxyInterface)object).realmGet$requestHeaders();
                    if (realmGet$requestHeaders != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.requestHeadersIndex, rowIndex, realmGet$requestHeaders, false);
                    }

                    String realmGet$responseBody = ((NetLogBeanRealmProxyInterface)object).realmGet$responseBody();
                    if (realmGet$responseBody != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.responseBodyIndex, rowIndex, realmGet$responseBody, false);
                    }

                    String realmGet$responseContentType = ((NetLogBeanRealmProxyInterface)object).realmGet$responseContentType();
                    if (realmGet$responseContentType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.responseContentTypeIndex, rowIndex, realmGet$responseContentType, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.responseCodeIndex, rowIndex, (long)((NetLogBeanRealmProxyInterface)object).realmGet$responseCode(), false);
                    String realmGet$responseMessage = ((NetLogBeanRealmProxyInterface)object).realmGet$responseMessage();
                    if (realmGet$responseMessage != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.responseMessageIndex, rowIndex, realmGet$responseMessage, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.responseLengthIndex, rowIndex, ((NetLogBeanRealmProxyInterface)object).realmGet$responseLength(), false);
                }
            }
        }

    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of being
     * reported as a duplicate. The row index is returned either way.
     */
    public static long insertOrUpdate(Realm realm, NetLogBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        } else {
            Table table = realm.a(NetLogBean.class);
            long tableNativePtr = table.getNativePtr();
            NetLogBeanColumnInfo columnInfo = (NetLogBeanColumnInfo)realm.getSchema().a(NetLogBean.class);
            long pkColumnIndex = table.getPrimaryKey();
            String value = ((NetLogBeanRealmProxyInterface)object).realmGet$id();
            long rowIndex = -1;
            if (value == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
            }

            // Only a missing id creates a row; otherwise rowIndex already points at the row to
            // overwrite.
            if (rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, value);
            }

            cache.put(object, Long.valueOf(rowIndex));
            Table.nativeSetLong(tableNativePtr, columnInfo.timeMillisIndex, rowIndex, ((NetLogBeanRealmProxyInterface)object).realmGet$timeMillis(), false);
            // Every column is written, including explicit nulls. For example, an existing row with
            // responseBody "x" and an object whose responseBody is null ends with a null
            // responseBody, where insert would have left the old value.
            String realmGet$requestMethod = ((NetLogBeanRealmProxyInterface)object).realmGet$requestMethod();
            if (realmGet$requestMethod != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.requestMethodIndex, rowIndex, realmGet$requestMethod, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.requestMethodIndex, rowIndex, false);
            }

            String realmGet$requestUrl = ((NetLogBeanRealmProxyInterface)object).realmGet$requestUrl();
            if (realmGet$requestUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.requestUrlIndex, rowIndex, realmGet$requestUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.requestUrlIndex, rowIndex, false);
            }

            String realmGet$timeCost = ((NetLogBeanRealmProxyInterface)object).realmGet$timeCost();
            if (realmGet$timeCost != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timeCostIndex, rowIndex, realmGet$timeCost, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timeCostIndex, rowIndex, false);
            }

            String realmGet$requestHeaders = ((NetLogBeanRealmProxyInterface)object).realmGet$requestHeaders();
            if (realmGet$requestHeaders != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.requestHeadersIndex, rowIndex, realmGet$requestHeaders, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.requestHeadersIndex, rowIndex, false);
            }

            String realmGet$responseBody = ((NetLogBeanRealmProxyInterface)object).realmGet$responseBody();
            if (realmGet$responseBody != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.responseBodyIndex, rowIndex, realmGet$responseBody, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.responseBodyIndex, rowIndex, false);
            }

            String realmGet$responseContentType = ((NetLogBeanRealmProxyInterface)object).realmGet$responseContentType();
            if (realmGet$responseContentType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.responseContentTypeIndex, rowIndex, realmGet$responseContentType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.responseContentTypeIndex, rowIndex, false);
            }

            // Non-nullable number columns are always written, so a plain object's default 0
            // replaces any stored value.
            Table.nativeSetLong(tableNativePtr, columnInfo.responseCodeIndex, rowIndex, (long)((NetLogBeanRealmProxyInterface)object).realmGet$responseCode(), false);
            String realmGet$responseMessage = ((NetLogBeanRealmProxyInterface)object).realmGet$responseMessage();
            if (realmGet$responseMessage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.responseMessageIndex, rowIndex, realmGet$responseMessage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.responseMessageIndex, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.responseLengthIndex, rowIndex, ((NetLogBeanRealmProxyInterface)object).realmGet$responseLength(), false);
            return rowIndex;
        }
    }

    /**
     * Batch form of insertOrUpdate with the same per-object rules, sharing table, pointer, column
     * info and key column across the loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(NetLogBean.class);
        long tableNativePtr = table.getNativePtr();
        NetLogBeanColumnInfo columnInfo = (NetLogBeanColumnInfo)realm.getSchema().a(NetLogBean.class);
        long pkColumnIndex = table.getPrimaryKey();

        while(objects.hasNext()) {
            NetLogBean object = (NetLogBean)objects.next();
            // Cached objects are skipped, so each distinct object is written at most once per
            // call.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A same-path managed object is only recorded by its existing row index and is
                    // not rewritten.
                    cache.put(object, Long.valueOf(((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex()));
                } else {
                    String value = ((NetLogBeanRealmProxyInterface)object).realmGet$id();
                    long rowIndex = -1;
                    if (value == null) {
                        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
                    }

                    // A missing id creates a row; an existing id reuses it, and all its columns
                    // are then overwritten.
                    if (rowIndex == -1) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, value);
                    }

                    cache.put(object, Long.valueOf(rowIndex));
                    Table.nativeSetLong(tableNativePtr, columnInfo.timeMillisIndex, rowIndex, ((NetLogBeanRealmProxyInterface)object).realmGet$timeMillis(), false);
                    // Nullable strings are set or explicitly nulled here, just as in the
                    // single-object insertOrUpdate.
                    String realmGet$requestMethod = ((NetLogBeanRealmProxyInterface)object).realmGet$requestMethod();
                    if (realmGet$requestMethod != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.requestMethodIndex, rowIndex, realmGet$requestMethod, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.requestMethodIndex, rowIndex, false);
                    }

                    String realmGet$requestUrl = ((NetLogBeanRealmProxyInterface)object).realmGet$requestUrl();
                    if (realmGet$requestUrl != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.requestUrlIndex, rowIndex, realmGet$requestUrl, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.requestUrlIndex, rowIndex, false);
                    }

                    String realmGet$timeCost = ((NetLogBeanRealmProxyInterface)object).realmGet$timeCost();
                    if (realmGet$timeCost != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.timeCostIndex, rowIndex, realmGet$timeCost, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.timeCostIndex, rowIndex, false);
                    }

                    String realmGet$requestHeaders = ((NetLogBeanRealmProxyInterface)object).realmGet$requestHeaders();
                    if (realmGet$requestHeaders != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.requestHeadersIndex, rowIndex, realmGet$requestHeaders, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.requestHeadersIndex, rowIndex, false);
                    }

                    String realmGet$responseBody = ((NetLogBeanRealmProxyInterface)object).realmGet$responseBody();
                    if (realmGet$responseBody != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.responseBodyIndex, rowIndex, realmGet$responseBody, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.responseBodyIndex, rowIndex, false);
                    }

                    String realmGet$responseContentType = ((NetLogBeanRealmProxyInterface)object).realmGet$responseContentType();
                    if (realmGet$responseContentType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.responseContentTypeIndex, rowIndex, realmGet$responseContentType, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.responseContentTypeIndex, rowIndex, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.responseCodeIndex, rowIndex, (long)((NetLogBeanRealmProxyInterface)object).realmGet$responseCode(), false);
                    String realmGet$responseMessage = ((NetLogBeanRealmProxyInterface)object).realmGet$responseMessage();
                    if (realmGet$responseMessage != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.responseMessageIndex, rowIndex, realmGet$responseMessage, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.responseMessageIndex, rowIndex, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.responseLengthIndex, rowIndex, ((NetLogBeanRealmProxyInterface)object).realmGet$responseLength(), false);
                }
            }
        }

    }

    /**
     * Builds an unmanaged copy holding all eleven field values. It returns null for a null input
     * or when currentDepth exceeds maxDepth, and uses the cache so an object reached several times
     * maps to one copy.
     */
    public static NetLogBean createDetachedCopy(NetLogBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<RealmModel> cachedObject = (CacheData)cache.get(realmObject);
            NetLogBean standaloneObject;
            // On first sight a new plain object is recorded together with the depth it was reached
            // at.
            if (cachedObject == null) {
                standaloneObject = new NetLogBean();
                cache.put(realmObject, new CacheData(currentDepth, standaloneObject));
            } else {
                // A cached copy is reused as is when the object is reached again at the same or a
                // deeper depth. Example: first reached at depth 2 and then at depth 1, the fields
                // are copied again and the stored depth becomes 1; reached later at depth 3, since
                // 3 >= 1 the cached copy is returned without copying.
                if (currentDepth >= cachedObject.a) {
                    return (NetLogBean)cachedObject.b;
                }

                standaloneObject = (NetLogBean)cachedObject.b;
                cachedObject.a = currentDepth;
            }

            // The copy is a plain NetLogBean, so its own setters run and the id can be set here.
            standaloneObject.realmSet$id(realmObject.realmGet$id());
            standaloneObject.realmSet$timeMillis(realmObject.realmGet$timeMillis());
            standaloneObject.realmSet$requestMethod(realmObject.realmGet$requestMethod());
            standaloneObject.realmSet$requestUrl(realmObject.realmGet$requestUrl());
            standaloneObject.realmSet$timeCost(realmObject.realmGet$timeCost());
            standaloneObject.realmSet$requestHeaders(realmObject.realmGet$requestHeaders());
            standaloneObject.realmSet$responseBody(realmObject.realmGet$responseBody());
            standaloneObject.realmSet$responseContentType(realmObject.realmGet$responseContentType());
            standaloneObject.realmSet$responseCode(realmObject.realmGet$responseCode());
            standaloneObject.realmSet$responseMessage(realmObject.realmGet$responseMessage());
            standaloneObject.realmSet$responseLength(realmObject.realmGet$responseLength());
            return standaloneObject;
        } else {
            return null;
        }
    }

    /**
     * Copies every field except id from newObject into realmObject, which is expected to be a
     * finished proxy, so each setter writes its column directly. The cache argument is not read
     * here.
     */
    static NetLogBean update(Realm realm, NetLogBean realmObject, NetLogBean newObject, Map<RealmModel, RealmObjectProxy> cache) {
        realmObject.realmSet$timeMillis(((NetLogBeanRealmProxyInterface)newObject).realmGet$timeMillis());
        realmObject.realmSet$requestMethod(((NetLogBeanRealmProxyInterface)newObject).realmGet$requestMethod());
        realmObject.realmSet$requestUrl(((NetLogBeanRealmProxyInterface)newObject).realmGet$requestUrl());
        realmObject.realmSet$timeCost(((NetLogBeanRealmProxyInterface)newObject).realmGet$timeCost());
        realmObject.realmSet$requestHeaders(((NetLogBeanRealmProxyInterface)newObject).realmGet$requestHeaders());
        realmObject.realmSet$responseBody(((NetLogBeanRealmProxyInterface)newObject).realmGet$responseBody());
        realmObject.realmSet$responseContentType(((NetLogBeanRealmProxyInterface)newObject).realmGet$responseContentType());
        realmObject.realmSet$responseCode(((NetLogBeanRealmProxyInterface)newObject).realmGet$responseCode());
        realmObject.realmSet$responseMessage(((NetLogBeanRealmProxyInterface)newObject).realmGet$responseMessage());
        realmObject.realmSet$responseLength(((NetLogBeanRealmProxyInterface)newObject).realmGet$responseLength());
        return realmObject;
    }

    /**
     * Reads every field through the getters. An object that RealmObject.isValid rejects is
     * reported with a fixed text instead, before any getter runs.
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        } else {
            StringBuilder stringBuilder = new StringBuilder("NetLogBean = proxy[");
            stringBuilder.append("{id:");
            // Each string getter is called twice, once for the null test and once for the value,
            // and a null prints as the word null.
            stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{timeMillis:");
            stringBuilder.append(realmGet$timeMillis());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{requestMethod:");
            stringBuilder.append(realmGet$requestMethod() != null ? realmGet$requestMethod() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{requestUrl:");
            stringBuilder.append(realmGet$requestUrl() != null ? realmGet$requestUrl() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{timeCost:");
            stringBuilder.append(realmGet$timeCost() != null ? realmGet$timeCost() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{requestHeaders:");
            stringBuilder.append(realmGet$requestHeaders() != null ? realmGet$requestHeaders() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{responseBody:");
            stringBuilder.append(realmGet$responseBody() != null ? realmGet$responseBody() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{responseContentType:");
            stringBuilder.append(realmGet$responseContentType() != null ? realmGet$responseContentType() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{responseCode:");
            stringBuilder.append(realmGet$responseCode());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{responseMessage:");
            stringBuilder.append(realmGet$responseMessage() != null ? realmGet$responseMessage() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{responseLength:");
            stringBuilder.append(realmGet$responseLength());
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }

    /**
     * Derived from the realm path, table name and row index, not from field values, so editing a
     * field leaves the hash unchanged while two proxies for the same row hash the same.
     */
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getIndex();
        // Standard 31-multiplier combination starting from 17; a null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // The shift binds before the XOR, so the upper 32 bits are folded into the lower ones. For
        // a row index of 5 the upper half is zero and the term is 5.
        result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
        return result;
    }

    /**
     * Equality means the same row: same realm path, same table name and same row index, consistent
     * with hashCode. Field values are not compared.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (NetLogBeanRealmProxy.class != o.getClass()) {
            return false;
        } else {
            NetLogBeanRealmProxy aNetLogBean = (NetLogBeanRealmProxy)o;
            String path = this.proxyState.getRealm$realm().getPath();
            String otherPath = aNetLogBean.proxyState.getRealm$realm().getPath();
            // Null paths are handled on both sides, so two null paths count as matching and the
            // check moves on to the table name.
            if (path != null) {
                if (!path.equals(otherPath)) {
                    return false;
                }
            } else if (otherPath != null) {
                return false;
            }

            String tableName = this.proxyState.getRow$realm().getTable().getName();
            String otherTableName = aNetLogBean.proxyState.getRow$realm().getTable().getName();
            if (tableName != null) {
                if (!tableName.equals(otherTableName)) {
                    return false;
                }
            } else if (otherTableName != null) {
                return false;
            }

            // The row index is compared last, after path and table name already match.
            return this.proxyState.getRow$realm().getIndex() == aNetLogBean.proxyState.getRow$realm().getIndex();
        }
    }
}
