/*
 * Immutable summary of review ratings: a total count, plus a count and a percentage for each of
 * the good, middle and bad groups.
 */
package com.jalvonex.apps.valnodex.comment.data;

public class CommentScoreModel {
    private final int allNum;
    private final int goodNum;
    private final int middleNum;
    private final int badNum;
    /**
     * Declared float, but the remote parser reads these percentages with getAsInt, so they arrive
     * as whole numbers widened to float; for example, 85 becomes 85.0f.
     */
    private final float goodPer;
    private final float middlePer;
    private final float badPer;

    public CommentScoreModel(int allNum, int goodNum, int middleNum, int badNum, float goodPer, float middlePer, float badPer) {
        this.allNum = allNum;
        this.goodNum = goodNum;
        this.middleNum = middleNum;
        this.badNum = badNum;
        this.goodPer = goodPer;
        this.middlePer = middlePer;
        this.badPer = badPer;
    }

    public int getAllNum() {
        return allNum;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public int getMiddleNum() {
        return middleNum;
    }

    public int getBadNum() {
        return badNum;
    }

    public float getGoodPer() {
        return goodPer;
    }

    public float getMiddlePer() {
        return middlePer;
    }

    public float getBadPer() {
        return badPer;
    }
}
