/*
 * Mutable review record whose public snake_case fields carry the same key names that the remote
 * parser reads from each review in the response.
 */
package com.jalvonex.apps.valnodex.comment.data;

import java.io.Serializable;

public class ProductCommentItem implements Serializable {
    public ProductCommentItem() {

    }

    public String comment;
    public String comments_rank;
    public String comments_time;
    public String user_name;


    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
