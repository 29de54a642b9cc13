/*
 * Wraps the review items for one query; the list is stored and returned as the same reference it
 * was given, not a copy.
 */
package com.jalvonex.apps.valnodex.comment.data;

import java.util.List;

public class CommentListModel {


    private final List<CommentItemModel> itemModels;

    public CommentListModel(List<CommentItemModel> itemModels) {
        this.itemModels = itemModels;
    }

    public List<CommentItemModel> getItemModels() {
        return itemModels;
    }
}
