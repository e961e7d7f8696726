/*
 * Holds the JPEG suffix used for cached and compressed image file names.
 */
package com.sybelio.upload

const val JPG_SUFFIX = ".jpg"
