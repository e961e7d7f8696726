/*
 * Serializable pair of a nullable image URL and page, so it can travel as an Intent extra.
 */
package com.Vellavio.mobile.homework.middle.bean

import java.io.Serializable

data class TakePhotoBean(val img_url: String?, val page: String?) : Serializable
