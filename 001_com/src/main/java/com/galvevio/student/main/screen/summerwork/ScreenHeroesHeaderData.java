/*
 * Holds the header row's name, avatar URL and four experience counts, filled from the ranking
 * response.
 */
package com.galvevio.student.main.screen.summerwork;

public class ScreenHeroesHeaderData {
    public String username;
    public String avatar;
    public int expTotal;
    public int expFinish;
    public int expAnswer;
    public int expAddition;

    public ScreenHeroesHeaderData() {
    }
}
