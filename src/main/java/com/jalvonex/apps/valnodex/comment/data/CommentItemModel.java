/*
 * Immutable holder for one parsed review: who wrote it, its text, its time and its rank, all kept
 * as strings exactly as they were read from the response.
 */
package com.jalvonex.apps.valnodex.comment.data;

import java.io.Serializable;

/**
 * Marked Serializable so instances can go through Java serialization; every field is final and is
 * set once in the constructor.
 */
public class CommentItemModel implements Serializable{
    private final String userName;
    private final String commentContent;
    private final String commentsTime;
    private final String commentsRank;

    public CommentItemModel(String userName, String commentContent, String commentsTime, String commentsRank) {
        this.userName = userName;
        this.commentContent = commentContent;
        this.commentsTime = commentsTime;
        this.commentsRank = commentsRank;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentsTime() {
        return commentsTime;
    }

    public String getCommentsRank() {
        return commentsRank;
    }
}
