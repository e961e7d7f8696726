/*
 * Gson model of one corrected choice answer for a paper in a book. @SerializedName maps the fields
 * to the JSON keys book_id, paper_index and choice, so renaming a Java field does not change the
 * wire format.
 */
package com.galvevio.jni;

import com.google.gson.annotations.SerializedName;

public class FixingAnswer {

    @SerializedName("book_id")
    public int bookId;
    @SerializedName("paper_index")
    public int paperIndex;
    @SerializedName("choice")
    public String choice;

    public FixingAnswer(int bookId, int paperIndex, String choice) {
        this.bookId = bookId;
        this.paperIndex = paperIndex;
        this.choice = choice;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getPaperIndex() {
        return paperIndex;
    }

    public void setPaperIndex(int paperIndex) {
        this.paperIndex = paperIndex;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }
}
