/*
 * Holds the network-check task read from the server: the trigger type, the interval in minutes and
 * the list of domains to diagnose. parseRawData reads only the first entry of the "data" array,
 * and only when its type is "NETWORK_CHECK". It takes the type and interval from the "execution"
 * object and the domains from "content.domain".
 */
package com.sybelio.library.checknetwork.http;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckApiResponseData extends ApiResponseData {


    private String executionType = "";
    /**
     * Stays null unless a "START_UP" execution key is present. When that key has no "interval",
     * optLong gives 0, which the manager ignores.
     */
    private Long interval;


    private List<String> domains = new ArrayList<>();

    public static CheckApiResponseData parseRawData(String data) {
        // An invalid string returns null, not an error-coded object.
        if (!Utils.isStrValid(data)) {
            return null;
        }
        CheckApiResponseData result = new CheckApiResponseData();
        try {
            JSONObject dataJson = new JSONObject(data);
            JSONArray jsonArray = dataJson.optJSONArray("data");
            // optJSONArray returns null when "data" is missing. The resulting NullPointerException
            // is caught below and becomes error 2002; the same happens for a missing "execution",
            // "content" or "domain".
            if(jsonArray.length()>0){
                JSONObject obj = jsonArray.optJSONObject(0);
                String type = obj.optString("type");
                if(type.equals("NETWORK_CHECK")){
                    JSONObject execution = obj.optJSONObject("execution");
                    Iterator<String> iterator = execution.keys();
                    while(iterator.hasNext()){
                        String next = iterator.next();
                        // "START_UP" is the only key recognised. Any other key leaves
                        // executionType as "", which contains neither "START" nor "UP", so the
                        // manager schedules no check.
                        if("START_UP".equals(next)){
                            result.setExecutionType(next);
                            JSONObject time = execution.optJSONObject(next);
                            result.setInterval(time.optLong("interval"));
                        }
                    }
                    JSONObject content = obj.optJSONObject("content");
                    JSONArray domain = content.optJSONArray("domain");
                    for(int i=0;i<domain.length();i++){
                        result.addDomain(domain.optString(i));
                    }
                }
            }
            // Also reached when the array is empty or the type does not match, giving code 0 with
            // no domains.
            result.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            // Fields set before the exception stay set, and the object is still returned.
            result.setErrorCode(2002);
        }
        return result;
    }

    public void addDomain(String domain){
        domains.add(domain);
    }

    public List<String> getDomains() {
        return domains;
    }

    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    public String getExecutionType() {
        return executionType;
    }

    public void setExecutionType(String executionType) {
        this.executionType = executionType;
    }

    public Long getInterval() {
        return interval;
    }

    public void setInterval(Long interval) {
        this.interval = interval;
    }
}
