/*
 * Keeps a fixed set of string keys private in the companion and makes them readable only through
 * getters: a book id extra key and five feedback-tip first-show keys, for intervals 5, 30, 60, 120
 * and n.
 */
package com.sybelio.middle.student.player.constant

class PlayerConstant {
    companion object{
        private val extraBookId: String = "book_id"
        private val feedbackTipInterval5: String = "feedback_tip_is_first_show_interval_5"
        private val feedbackTipInterval30: String = "feedback_tip_is_first_show_interval_30"
        private val feedbackTipInterval60: String = "feedback_tip_is_first_show_interval_60"
        private val feedbackTipInterval120: String = "feedback_tip_is_first_show_interval_120"
        private val feedbackTipIntervalN: String = "feedback_tip_is_first_show_interval_n"

        @JvmStatic
        public fun getEXTRA_BOOK_ID():String{
            return extraBookId
        }

        @JvmStatic
        public fun getFEEDBACK_TIP_IS_FIRST_SHOW_INTERVAL_5():String{
            return feedbackTipInterval5
        }

        @JvmStatic
        public fun getFEEDBACK_TIP_IS_FIRST_SHOW_INTERVAL_30():String{
            return feedbackTipInterval30
        }

        @JvmStatic
        public fun getFEEDBACK_TIP_IS_FIRST_SHOW_INTERVAL_60():String{
            return feedbackTipInterval60
        }

        @JvmStatic
        public fun getFEEDBACK_TIP_IS_FIRST_SHOW_INTERVAL_120():String{
            return feedbackTipInterval120
        }

        @JvmStatic
        public fun getFEEDBACK_TIP_IS_FIRST_SHOW_INTERVAL_N():String{
            return feedbackTipIntervalN
        }
    }
}
