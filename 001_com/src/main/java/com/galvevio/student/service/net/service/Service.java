/*
 * Holds the same four API path prefix constants that BusinessService declares.
 */
package com.galvevio.student.service.net.service;

public interface Service {

    String apiV1Root = "/api/1/";

    String apiPrefix = "/api/";

    String apiV1Prefix = apiV1Root;

    String apiV2Prefix = "/api/2/";

}
