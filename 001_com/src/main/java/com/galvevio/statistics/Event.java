/*
 * Holds one analytics event as a flat set of string fields, three int ping results and an optional
 * map of extra parameters, and converts it to and from org.json objects. toJson writes the named
 * fields under their key constants and then merges the map entries at the top level. fromJson
 * restores only the user agent, device, page and event fields, and rejects a record that has no
 * udid. equals and hashCode use just seven fields: uid, sid, timestamp and the four event fields.
 * Two events that differ in any other field still count as equal.
 */
package com.galvevio.statistics;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每个事件和相关属性的详细信息
 */
public class Event
{
    /**
     * These key names label the fields in the JSON that toJson builds, so changing a value here
     * changes the JSON that events carry and the keys fromJson looks up.
     */
    public static final String CHAPTER = "chapter";
    public final static String NK = "nk";
    public final static String DBM = "dbm";
    public final static String URL = "url";
    public final static String TIMESPAN = "timespan";
    public final static String PING_LOG = "ping_log";
    public final static String PING_NETWORK = "ping_network";
    public final static String PING_BAIDU = "ping_baidu";
    public final static String PING_TIME = "ping_time";
    public final static String PING_SSZ = "ping_ssz";
    public final static String PING_DNS = "ping_dns";
    public final static String PING_BAIDU_DNS = "ping_baidu_dns";
    public static final String PARAMS = "params";
    public static final String SIZE = "size";
    public static final String KEY1 = "k1";
    public static final String KEY2 = "k2";
    public static final String KEY3 = "k3";
    public static final String VALUE1 = "v1";
    public static final String VALUE2 = "v2";
    public static final String VALUE3 = "v3";
    public static final String DNS_ADDRESS = "dns_address";

    /**
     * Picture upload keys; toJson writes the matching fields, and fromJson does not restore them.
     */
    public static final String UPLOAD_PIC_STATES = "upload_pic_states";
    public static final String UPLOAD_PIC_TYPE = "upload_pic_type";
    public static final String UPLOAD_PIC_POSITION = "upload_pic_position";
    public static final String UPLOAD_PIC_FAIL_INFO = "upload_pic_fail_info";

    /**
     * Picture load keys, which are likewise written but never read back.
     */
    public static final String LOAD_PIC_STATES = "load_pic_states";
    public static final String USER_AGENT = "user-agent";
    public static final String LOAD_PIC_TYPE = "load_ic_type";
    public static final String LOAD_PIC_FAIL_INFO = "load_pic_fail_info";
    public static final String NET_REQUEST_STATUS = "net_request_status";
    public static final String STATUS = "status";
    public static final String FAIL_INFO = "fail_info";
    public static final String CODE = "code";
    public static final String SERVER_TIMESPAN = "server_timespan";
    public static final String TYPE = "type";
    public static final String P_ID = "p_id";
    /**
     * fromJson reads back only the keys from UDID down to EVENT_VALUE, plus USER_AGENT. Apart from
     * CHAPTER, the rest are written by toJson only.
     */
    public static final String UDID = "udid";
    public static final String TIMESTAMP = "t";
    public static final String PLATFORM = "p";
    public static final String VERSION = "v";
    public static final String VERSION_CODE = "vc";
    public static final String PAGE_LOCATION = "pl";
    public static final String PAGE_GROUP = "pg";
    public static final String UID = "uid";
    public static final String SID = "sid";
    public static final String PAGE_INDEX = "pi";
    public static final String MODEL = "model";
    public static final String BRAND = "brand";
    public static final String GROUP_ID = "gi";
    public static final String NETWORK = "network";
    public static final String NK_OPERATOR = "nkop";
    public static final String IMEI = "imei";
    public static final String IMSI = "imsi";
    public static final String MAC = "mac";
    public static final String OS = "os";
    public static final String OS_VERSION = "osv";
    public static final String RN_VERSION = "rnv";
    public static final String EVENT_ACTION = "e_a";
    public static final String EVENT_CATEGORY = "e_c";
    public static final String EVENT_NAME = "e_n";
    public static final String EVENT_VALUE = "e_v";


    /**
     * toJson copies these extra key/value pairs to the top level after all named fields, so a map
     * key equal to a constant such as "uid" replaces that field's value; null means no extras.
     */
    private Map<String, String> params;
    private String pId;
    private String size;
    private String nkCode;
    private String dbm;
    private String url;
    private String timespan;
    private String status;
    private String netRequestStatus;
    private String failInfo;
    private String code;
    private String serverTimespan;
    private String uploadPicStates;
    private String uploadPicType;
    private String uploadPicPosition;
    private String uploadPicFailInfo;
    private String loadPicStates;
    private String loadPicType;
    private String loadPicFailInfo;
    private String dnsAddress;
    private String pingBaiduDns;
    private String pingTime;
    /**
     * The three ping fields are ints, so they default to 0 and toJson always writes them. The
     * String fields, by contrast, are left out of the JSON while null.
     */
    private int pingNetwork;
    private int pingBaidu;
    private int pingSsz;
    private String pingDns;
    private String pingLog;
    /**
     * Written as a single string value under the "params" key, separate from the params map, whose
     * entries are spread across the top level.
     */
    private String paramsString;
    private String userAgent;
    private String udid;
    private String timestamp;
    private String platform;
    private String version;
    private String versionCode;
    private String pageLocation;
    private String pageGroup;
    private String uid;
    private String sid;
    private String pageIndex;
    private String model;
    private String brand;
    private String groupId;
    private String network;
    private String nkOperator;
    private String imei;
    private String imsi;
    private String mac;
    private String osVersion;
    private String os;
    private String type;
    private String rnVersion;
    private String eventAction;
    private String eventCategory;
    private String eventName;
    private String eventValue;
    private String key1;
    private String key2;
    private String key3;
    private String value1;
    private String value2;
    private String value3;
    /**
     * Reachable only through its getter and setter; neither toJson nor fromJson reads or writes
     * it.
     */
    private String extraField;

    /**
     * Starts with every String field and the map null and the int ping fields at 0, so toJson on a
     * fresh event yields only the three int ping keys, each 0.
     */
    public Event()
    {
    }

    /**
     * Returns the stored map itself, so changes made through it affect later toJson output.
     */
    public Map<String, String> getParams()
    {
        return params;
    }

    public void setParams(Map<String, String> params)
    {
        // Keeps the caller's map reference rather than a copy, so entries added to that map later
        // still appear in the next toJson.
        this.params = params;
    }

    public String getPId()
    {
        return pId;
    }

    public void setPId(String pId)
    {
        this.pId = pId;
    }

    public String getSize()
    {
        return size;
    }

    public void setSize(String size)
    {
        this.size = size;
    }

    public String getNkCode()
    {
        return nkCode;
    }

    public void setNkCode(String nkCode)
    {
        this.nkCode = nkCode;
    }

    public String getDbm()
    {
        return dbm;
    }

    public void setDbm(String dbm)
    {
        this.dbm = dbm;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getTimespan()
    {
        return timespan;
    }

    public void setTimespan(String timespan)
    {
        this.timespan = timespan;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getNetRequestStatus()
    {
        return netRequestStatus;
    }

    public void setNetRequestStatus(String netRequestStatus)
    {
        this.netRequestStatus = netRequestStatus;
    }

    public String getFailInfo()
    {
        return failInfo;
    }

    public void setFailInfo(String failInfo)
    {
        this.failInfo = failInfo;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getServerTimespan()
    {
        return serverTimespan;
    }

    public void setServerTimespan(String serverTimespan)
    {
        this.serverTimespan = serverTimespan;
    }

    public String getUploadPicStates()
    {
        return uploadPicStates;
    }

    public void setUploadPicStates(String uploadPicStates)
    {
        this.uploadPicStates = uploadPicStates;
    }

    public String getUploadPicType()
    {
        return uploadPicType;
    }

    public void setUploadPicType(String uploadPicType)
    {
        this.uploadPicType = uploadPicType;
    }

    public String getUploadPicPosition()
    {
        return uploadPicPosition;
    }

    public void setUploadPicPosition(String uploadPicPosition)
    {
        this.uploadPicPosition = uploadPicPosition;
    }

    public String getUploadPicFailInfo()
    {
        return uploadPicFailInfo;
    }

    public void setUploadPicFailInfo(String uploadPicFailInfo)
    {
        this.uploadPicFailInfo = uploadPicFailInfo;
    }

    public String getLoadPicStates()
    {
        return loadPicStates;
    }

    public void setLoadPicStates(String loadPicStates)
    {
        this.loadPicStates = loadPicStates;
    }

    public String getLoadPicType()
    {
        return loadPicType;
    }

    public void setLoadPicType(String loadPicType)
    {
        this.loadPicType = loadPicType;
    }

    public String getLoadPicFailInfo()
    {
        return loadPicFailInfo;
    }

    public void setLoadPicFailInfo(String loadPicFailInfo)
    {
        this.loadPicFailInfo = loadPicFailInfo;
    }

    public String getDnsAddress()
    {
        return dnsAddress;
    }

    public void setDnsAddress(String dnsAddress)
    {
        this.dnsAddress = dnsAddress;
    }

    public String getPingBaiduDns()
    {
        return pingBaiduDns;
    }

    public void setPingBaiduDns(String pingBaiduDns)
    {
        this.pingBaiduDns = pingBaiduDns;
    }

    public String getPingTime()
    {
        return pingTime;
    }

    public void setPingTime(String pingTime)
    {
        this.pingTime = pingTime;
    }

    /**
     * Returns 0 when never set, which toJson writes the same way as a measured 0.
     */
    public int getPingNetwork()
    {
        return pingNetwork;
    }

    public void setPingNetwork(int pingNetwork)
    {
        this.pingNetwork = pingNetwork;
    }

    public int getPingBaidu()
    {
        return pingBaidu;
    }

    public void setPingBaidu(int pingBaidu)
    {
        this.pingBaidu = pingBaidu;
    }

    public int getPingSsz()
    {
        return pingSsz;
    }

    public void setPingSsz(int pingSsz)
    {
        this.pingSsz = pingSsz;
    }

    public String getPingDns()
    {
        return pingDns;
    }

    public void setPingDns(String pingDns)
    {
        this.pingDns = pingDns;
    }

    public String getPingLog()
    {
        return pingLog;
    }

    public void setPingLog(String pingLog)
    {
        this.pingLog = pingLog;
    }

    public String getParamsString()
    {
        return paramsString;
    }

    public void setParamsString(String paramsString)
    {
        this.paramsString = paramsString;
    }

    public String getUserAgent()
    {
        return userAgent;
    }

    public void setUserAgent(String userAgent)
    {
        this.userAgent = userAgent;
    }

    public String getUdid()
    {
        return udid;
    }

    /**
     * A null or empty udid makes fromJson discard this event's saved JSON.
     */
    public void setUdid(String udid)
    {
        this.udid = udid;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    /**
     * Like uid, sid and the four event fields, the timestamp takes part in equals and hashCode.
     * Changing it while the event is held in a HashSet or used as a HashMap key leaves it
     * unfindable there.
     */
    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public String getPlatform()
    {
        return platform;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getVersionCode()
    {
        return versionCode;
    }

    public void setVersionCode(String versionCode)
    {
        this.versionCode = versionCode;
    }

    public String getPageLocation()
    {
        return pageLocation;
    }

    public void setPageLocation(String pageLocation)
    {
        this.pageLocation = pageLocation;
    }

    public String getPageGroup()
    {
        return pageGroup;
    }

    public void setPageGroup(String pageGroup)
    {
        this.pageGroup = pageGroup;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getSid()
    {
        return sid;
    }

    public void setSid(String sid)
    {
        this.sid = sid;
    }

    public String getPageIndex()
    {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    public String getModel()
    {
        return model;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public String getBrand()
    {
        return brand;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getNetwork()
    {
        return network;
    }

    public void setNetwork(String network)
    {
        this.network = network;
    }

    public String getNkOperator()
    {
        return nkOperator;
    }

    public void setNkOperator(String nkOperator)
    {
        this.nkOperator = nkOperator;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public String getImsi()
    {
        return imsi;
    }

    public void setImsi(String imsi)
    {
        this.imsi = imsi;
    }

    public String getMac()
    {
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public String getOsVersion()
    {
        return osVersion;
    }

    public void setOsVersion(String osVersion)
    {
        this.osVersion = osVersion;
    }

    public String getOs()
    {
        return os;
    }

    public void setOs(String os)
    {
        this.os = os;
    }

    public String getRnVersion()
    {
        return rnVersion;
    }

    public void setRnVersion(String rnVersion)
    {
        this.rnVersion = rnVersion;
    }

    public String getEventAction()
    {
        return eventAction;
    }

    public void setEventAction(String eventAction)
    {
        this.eventAction = eventAction;
    }

    public String getEventCategory()
    {
        return eventCategory;
    }

    public void setEventCategory(String eventCategory)
    {
        this.eventCategory = eventCategory;
    }

    public String getEventName()
    {
        return eventName;
    }

    public void setEventName(String eventName)
    {
        this.eventName = eventName;
    }

    public String getEventValue()
    {
        return eventValue;
    }

    public void setEventValue(String eventValue)
    {
        this.eventValue = eventValue;
    }

    public String getExtraField()
    {
        return extraField;
    }

    public void setExtraField(String extraField)
    {
        this.extraField = extraField;
    }

    /**
     * The k1–k3 and v1–v3 strings are independent fields with no pairing enforced here; toJson
     * writes each under its own key and fromJson ignores them.
     */
    public void setKey1(String key1)
    {
        this.key1 = key1;
    }

    public String getKey1()
    {
        return key1;
    }

    public void setKey2(String key2)
    {
        this.key2 = key2;
    }

    public String getKey2()
    {
        return key2;
    }

    public String getKey3()
    {
        return key3;
    }

    public void setKey3(String key3)
    {
        this.key3 = key3;
    }

    public void setValue1(String value1)
    {
        this.value1 = value1;
    }

    public String getValue1()
    {
        return value1;
    }

    public void setValue2(String value2)
    {
        this.value2 = value2;
    }

    public String getValue2()
    {
        return value2;
    }

    public String getValue3()
    {
        return value3;
    }

    public void setValue3(String value3)
    {
        this.value3 = value3;
    }

    /**
     * Package-private, as is fromJson, so only classes in this package convert events.
     */
    JSONObject toJson()
    {
        // Builds a new object on each call. org.json's put with a null value removes the key, so
        // unset String fields are absent rather than written as JSON null.
        JSONObject json = new JSONObject();

        try
        {
            // Named fields are written first because a later put to the same key wins, which lets
            // the params loop below override any of them.
            json.put(USER_AGENT, userAgent);
            json.put(UDID, udid);
            json.put(TIMESTAMP, timestamp);
            json.put(PLATFORM, platform);
            json.put(VERSION, version);
            json.put(VERSION_CODE, versionCode);
            json.put(PAGE_LOCATION, pageLocation);
            json.put(PAGE_GROUP, pageGroup);
            json.put(UID, uid);
            json.put(SID, sid);
            json.put(PAGE_INDEX, pageIndex);
            json.put(MODEL, model);
            json.put(BRAND, brand);
            json.put(GROUP_ID, groupId);
            json.put(NETWORK, network);
            json.put(NK_OPERATOR, nkOperator);
            json.put(IMEI, imei);
            json.put(IMSI, imsi);
            json.put(MAC, mac);
            json.put(OS, os);
            json.put(OS_VERSION, osVersion);
            json.put(RN_VERSION, rnVersion);

            json.put(EVENT_ACTION, eventAction);
            json.put(EVENT_CATEGORY, eventCategory);
            json.put(EVENT_NAME, eventName);
            json.put(EVENT_VALUE, eventValue);
            json.put(VALUE1, value1);
            json.put(VALUE2, value2);
            json.put(VALUE3, value3);
            json.put(KEY1, key1);
            json.put(KEY2, key2);
            json.put(KEY3, key3);
            json.put(NK, nkCode);
            json.put(DBM, dbm);
            json.put(URL, url);
            json.put(TIMESPAN, timespan);
            // The "params" key holds paramsString as one string; if the params map also has a
            // "params" entry, the loop below overwrites it.
            json.put(PARAMS, paramsString);
            json.put(DNS_ADDRESS, dnsAddress);
            json.put(UPLOAD_PIC_STATES, uploadPicStates);
            json.put(UPLOAD_PIC_FAIL_INFO, uploadPicFailInfo);
            json.put(UPLOAD_PIC_TYPE, uploadPicType);
            json.put(UPLOAD_PIC_POSITION, uploadPicPosition);
            json.put(LOAD_PIC_FAIL_INFO, loadPicFailInfo);
            json.put(LOAD_PIC_STATES, loadPicStates);
            json.put(LOAD_PIC_TYPE, loadPicType);
            json.put(TYPE, type);

            json.put(SERVER_TIMESPAN, serverTimespan);
            json.put(NET_REQUEST_STATUS, netRequestStatus);
            json.put(STATUS, status);
            json.put(FAIL_INFO, failInfo);
            json.put(CODE, code);

            json.put(PING_LOG, pingLog);
            json.put(PING_NETWORK, pingNetwork);
            json.put(PING_TIME, pingTime);
            json.put(PING_BAIDU, pingBaidu);
            json.put(PING_SSZ, pingSsz);

            json.put(PING_DNS, pingDns);
            json.put(PING_BAIDU_DNS, pingBaiduDns);
            json.put(SIZE, size);
            json.put(P_ID, pId);

            // Map entries go in last, so they override named fields: with sid "s1" and params
            // {"sid":"s2"} the output holds "sid":"s2". A null map value removes that key instead.
            if (params != null)
            {
                // Iterates the key set and looks each value up again. A null key makes put throw,
                // which ends the loop through the catch below.
                Set<String> keys = params.keySet();
                if (keys != null)
                {
                    for (String key : keys)
                    {
                        json.put(key, params.get(key));
                    }
                }
            }

        }
        catch (JSONException e)
        {
            // A put that throws skips all remaining puts, but the partly filled object is still
            // returned, so this method never returns null.
            LogUtil.logWarn(Statistics.TAG, "Got exception converting an Event to JSON", e);
        }

        return json;
    }

    /**
     * Static and package-private; jsonObj must not be null, since its methods are called directly.
     */
    static Event fromJson(JSONObject jsonObj)
    {
        // Each lookup uses optString, which gives an empty string for a missing key, so restored
        // fields are "" rather than null. Only the user agent, device, page and event fields are
        // read; the network, picture, ping, key/value and params fields stay at their defaults.
        Event event = new Event();
        event.setUserAgent(jsonObj.optString(USER_AGENT));
        event.setUdid(jsonObj.optString(UDID));
        event.setTimestamp(jsonObj.optString(TIMESTAMP));
        event.setPlatform(jsonObj.optString(PLATFORM));
        event.setVersion(jsonObj.optString(VERSION));
        event.setVersionCode(jsonObj.optString(VERSION_CODE));
        event.setPageLocation(jsonObj.optString(PAGE_LOCATION));
        event.setPageGroup(jsonObj.optString(PAGE_GROUP));
        event.setUid(jsonObj.optString(UID));
        event.setSid(jsonObj.optString(SID));
        event.setPageIndex(jsonObj.optString(PAGE_INDEX));
        event.setModel(jsonObj.optString(MODEL));
        event.setBrand(jsonObj.optString(BRAND));
        event.setGroupId(jsonObj.optString(GROUP_ID));
        event.setNetwork(jsonObj.optString(NETWORK));
        event.setNkOperator(jsonObj.optString(NK_OPERATOR));
        event.setImei(jsonObj.optString(IMEI));
        event.setImsi(jsonObj.optString(IMSI));
        event.setMac(jsonObj.optString(MAC));
        event.setOs(jsonObj.optString(OS));
        event.setOsVersion(jsonObj.optString(OS_VERSION));
        event.setRnVersion(jsonObj.optString(RN_VERSION));
        event.setEventAction(jsonObj.optString(EVENT_ACTION));
        event.setEventCategory(jsonObj.optString(EVENT_CATEGORY));
        event.setEventName(jsonObj.optString(EVENT_NAME));
        event.setEventValue(jsonObj.optString(EVENT_VALUE));

        // A record without a udid is rejected. For example, toJson saves an event whose udid was
        // null without the "udid" key, optString then returns "", and this line returns null, so
        // callers must check for null.
        return TextUtils.isEmpty(event.getUdid()) ? null : event;
    }

    @Override
    public boolean equals(Object object)
    {
        // Equality looks only at uid, sid, timestamp and the four event fields, each compared
        // null-safely; two events that differ only in, say, url or the ping values are equal.
        boolean result = false;
        // instanceof also admits subclasses of Event, and a null argument gives false.
        if (object != null && object instanceof Event)
        {
            Event cast = (Event) object;
            // null and "" differ here: an event built with uid null does not equal its fromJson
            // copy, whose uid is "".
            result = ((uid == null) ? cast.uid == null : uid.equals(cast.uid))
                    && ((sid == null) ? cast.sid == null : sid.equals(cast.sid))
                    && ((timestamp == null) ? cast.timestamp == null : timestamp.equals(cast.timestamp))
                    && ((eventAction == null) ? cast.eventAction== null : eventAction.equals(cast.eventAction))
                    && ((eventCategory == null) ? cast.eventCategory == null : eventCategory.equals(cast.eventCategory))
                    && ((eventName == null) ? cast.eventName == null : eventName.equals(cast.eventName))
                    && ((eventValue == null) ? cast.eventValue == null : eventValue.equals(cast.eventValue));
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        // Combines the same seven fields as equals, so equal events always hash alike; a null
        // field contributes 1 instead of its hash.
        return ((uid != null) ? uid.hashCode() : 1)
                ^ ((sid != null) ? sid.hashCode() : 1)
                ^ ((timestamp != null) ? timestamp.hashCode() : 1)
                ^ ((eventAction != null) ? eventAction.hashCode() : 1)
                ^ ((eventCategory != null) ? eventCategory.hashCode() : 1)
                ^ ((eventName != null) ? eventName.hashCode() : 1 )
                ^ ((eventValue != null) ? eventValue.hashCode() : 1);
    }
}
