/*
 * Mutable state of one student cell, copied from the ranking response and changed in place by
 * upvote taps.
 */
package com.galvevio.student.main.screen.summerwork;

public class ScreenHeroesSubitemData {
    public int resourceId;
    public String avatar;
    public String username;
    public int expTotal;
    public int likeCount;
    public boolean selfLiked;
    public boolean lightAvatar;

    public ScreenHeroesSubitemData() {
    }
}
