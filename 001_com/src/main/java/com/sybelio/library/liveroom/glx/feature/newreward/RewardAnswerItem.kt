/*
 * Mutable holder for one question's number, its correct answers and the user's answers, as lists
 * or strings.
 */
package com.sybelio.library.liveroom.glx.feature.newreward

class RewardAnswerItem {
    var number: String? = null;
    var rightAnswer: MutableList<String>? = null;
    var myAnswer: MutableList<String>? = null;
    var myVoteAnswer: String? = null;
    var voteRightAnswer: String? = null;
}
