/*
 * Declares two status strings private to this file, one for success and one for failure.
 */
package com.sybelio.expandhomework

private const val STATUS_SUCCESS = "success"
private const val STATUS_FAILED = "failed"
