package com.drabetro.cloud.comment.entity;

import java.util.List;

/**
 * A page of comments.
 */
public class CommentListEntity {
    public List<Comment> lists;
}
