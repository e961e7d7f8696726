/*
 * Turns the raw body of a script ajax call into an ApiParamMap for the network layer. When the
 * body is flagged form-encoded, it is split into name/value pairs, first as a urlencoded form and,
 * if that throws, as a JSON object. Otherwise the whole body goes in under the single key
 * raw_data. An empty body yields an empty map.
 */
package com.sybelio.library.ajax;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.URLEncodeUtils;
import com.sybelio.utils.Utils;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Scanner;

import okhttp3.FormBody;

import org.json.JSONObject;

public class JsAppAjaxApiParameter implements ApiParameter {

    public final static String CONTENT_TYPE_FORM_URLENCODED = "application/x-www-form-urlencoded";

    private String rawData = "";
    private boolean formEncoded=false;

    public JsAppAjaxApiParameter(String rawData, boolean formEncoded) {
        this.rawData = rawData;
        this.formEncoded=formEncoded;
    }

    private void parseParams(ApiParamMap apiParamMap) {
        try {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            Scanner scanner = new Scanner(rawData);
            // Any exception from this form parse sends control to the JSON fallback below; a parse
            // that succeeds but finds no pairs does not.
            URLEncodeUtils.parse(bodyBuilder, scanner, "UTF-8");
            FormBody formBody = bodyBuilder.build();
            for (int i = 0; i < formBody.size(); i++) {
                apiParamMap.put(formBody.name(i), new ApiParamMap.ParamData(formBody.value(i), true));
            }
        } catch (Exception e) {
            // 不是Form表单，可能是json数据，手动回退解析一次
            try {
                JSONObject jsonObject = new JSONObject(rawData);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.optString(key);
                    // Values are URL-decoded, so a%20b arrives as "a b"; a malformed escape
                    // throws, and keys added before it stay in the map.
                    value = URLDecoder.decode(value, "UTF-8");
                    apiParamMap.put(key, new ApiParamMap.ParamData(value, true));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap apiParamMap = new ApiParamMap();

        if (!Utils.isStringEmpty(rawData)) {
            if (formEncoded) {

                parseParams(apiParamMap);
            } else {
                apiParamMap.put("raw_data", new ApiParamMap.ParamData(rawData, true));
            }
        }

        return apiParamMap;
    }

}
