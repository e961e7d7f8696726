/*
 * Maps a player response onto fastjson-annotated beans. The top level carries an error code and a
 * data block, which holds one audio item with its book position and a list of listen entries. Each
 * field is bound to a JSON key by @JSONField, and the toString overrides nest, so printing
 * DataBean prints every bean it holds.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

class PlayerData : BaseResponseBean() {
    @JSONField(name = "error_code")
    private var errorCode: Int = 0

    @JSONField(name = "data")
    var data: DataBean? = null

    /**
     * Overrides the inherited property so that its getter and setter both go through errorCode,
     * keeping a single value for the base class and this bean.
     */
    override var error_code: Int
        get() {
        return errorCode
        }
        set(value) {
        errorCode = value
        }

    class DataBean {
        @JSONField(name = "audio_data")
        var audio_data: AudioDataBean? = null

        @JSONField(name = "listen_list")
        var listen_list: List<ListenListBean>? = null

        override fun toString(): String {
            return "DataBean(audio_data=$audio_data, listen_list=$listen_list)"
        }

        class AudioDataBean {


            @JSONField(name = "id")
            var id: String? = null

            /**
             * Int fields like this one stay 0 when their key is absent, so 0 can mean either
             * missing or a real zero.
             */
            @JSONField(name = "subjectId")
            var subjectId: Int = 0

            @JSONField(name = "name")
            var name: String? = null

            @JSONField(name = "listenUrl")
            var listenUrl: String? = null

            @JSONField(name = "listenSeconds")
            var listenSeconds: Int = 0

            @JSONField(name = "sourceType")
            var sourceType: String? = null

            @JSONField(name = "book")
            var book: BookBean? = null

            @JSONField(name = "rank")
            var rank: Int = 0

            @JSONField(name = "createdAt")
            var createdAt: String? = null

            @JSONField(name = "updatedAt")
            var updatedAt: String? = null

            /**
             * Typed Any?, so no JSON value type is fixed for this key.
             */
            @JSONField(name = "deletedAt")
            var deletedAt: Any? = null
            @JSONField(name = "lyrics")
            var lyrics: List<String>? = null

            override fun toString(): String {
                return "AudioDataBean(id=$id, subjectId=$subjectId, name=$name, listenUrl=$listenUrl, listenSeconds=$listenSeconds, sourceType=$sourceType, book=$book, rank=$rank, createdAt=$createdAt, updatedAt=$updatedAt, deletedAt=$deletedAt, lyrics=$lyrics)"
            }


            class BookBean {
                @JSONField(name = "seriesId")
                var seriesId: String? = null

                @JSONField(name = "bookId")
                var bookId: String? = null

                @JSONField(name = "unitId")
                var unitId: String? = null

                /**
                 * Any? like deletedAt, so any JSON value type can be stored here.
                 */
                @JSONField(name = "lessonId")
                var lessonId: Any? = null

                @JSONField(name = "termType")
                var termType: Int = 0

                @JSONField(name = "classLevel")
                var classLevel: Int = 0

                override fun toString(): String {
                    return "BookBean(seriesId=$seriesId, bookId=$bookId, unitId=$unitId, lessonId=$lessonId, termType=$termType, classLevel=$classLevel)"
                }

            }
        }

        class ListenListBean {

            @JSONField(name = "id")
            var id: String? = null

            @JSONField(name = "name")
            var name: String? = null

            @JSONField(name = "listenUrl")
            var listenUrl: String? = null

            /**
             * Bound to the key isIs_current exactly as written; a missing key leaves false.
             */
            @JSONField(name = "isIs_current")
            var isIs_current: Boolean = false

            @JSONField(name = "cover")
            var cover: String? = null

            override fun toString(): String {
                return "ListenListBean(id=$id, name=$name, listenUrl=$listenUrl, isIs_current=$isIs_current, cover=$cover)"
            }

        }
    }
}
