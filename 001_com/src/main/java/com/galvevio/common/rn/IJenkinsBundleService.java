/*
 * Declares no methods; JenkinsBundleService implements it as a type for callers.
 */
package com.galvevio.common.rn;

public interface IJenkinsBundleService {

}
