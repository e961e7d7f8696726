/*
 * Ordered map from parameter name to a value plus flags; because it is a LinkedHashMap, ApiRequest
 * appends query parameters and form fields in insertion order.
 */
package com.sybelio.network.api;

import java.util.LinkedHashMap;

@Deprecated
public class ApiParamMap extends LinkedHashMap<String, ApiParamMap.ParamData> {

    private static final long serialVersionUID = -1186869703763747225L;

    public static class ParamData {
        public String  value;
        public boolean isPostData;
        public boolean needSig    = true;

        public ParamData(String value , boolean isPostData , boolean needSig) {
            this.value = value;
            this.isPostData = isPostData;
            this.needSig = needSig;
        }

        /**
         * needSig keeps its field default of true here.
         */
        public ParamData(String value , boolean isPostData) {
            this.value = value;
            this.isPostData = isPostData;
        }

        /**
         * A value given alone is treated as POST form data.
         */
        public ParamData(String value) {
            this(value , true);
        }
    }
}
