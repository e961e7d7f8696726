/*
 * Groups storage location, file size and duration values, record and media count limits, and a
 * list of EPSubject entries; only recordMinDuration has a default.
 */
package com.sybelio.expandhomework.bean

class StudentBaseInfo(
    var bucket: String,
    var path: String,
    var fileSize: String,
    var fileDuration: String,
    var recordMaxDuration: Long,
    var recordMinDuration:Long=0,
    var audioMaxCount:Int,
    var videoMaxCount:Int,
    var result: ArrayList<EPSubject>
)
