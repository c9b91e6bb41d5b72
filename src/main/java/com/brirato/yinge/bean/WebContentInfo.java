/*
 * Holder for HTML content with card and word counts, in public fields; toString prints all four
 * for logging.
 */
package com.brirato.yinge.bean;

public class WebContentInfo {
   public String htmlTotal;
    public String htmlText;
    public int cardCount;
    public int wordCount;

    @Override
    public String toString() {
        return "WebContentInfo{" +
                "htmlTotal='" + htmlTotal + '\'' +
                ", htmlText='" + htmlText + '\'' +
                ", cardCount=" + cardCount +
                ", wordCount=" + wordCount +
                '}';
    }
}
