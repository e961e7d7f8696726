package com.sybelio.network.api;

/**
 * The parameters of one API call. {@link ApiRequest} puts the built entries into the query
 * string or the post form.
 */
public interface ApiParameter {
    ApiParamMap buildParameter();
}
