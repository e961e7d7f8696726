/*
 * Request envelope with public fields; without annotations, Gson serializes under these exact
 * names, such as session_key.
 */
package com.sybelio.lattice.bean;

import java.io.Serializable;

public class RequestData implements Serializable {

    public String model;
    public String system_type;
    public String json_data;
    public String session_key;
    public String app_version;
    public String system_version;
    public String service;
}
