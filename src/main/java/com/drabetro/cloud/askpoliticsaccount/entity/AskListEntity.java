package com.drabetro.cloud.askpoliticsaccount.entity;

import com.drabetro.cloud.entities.ListPageEntity;

import java.io.Serializable;

/**
 * A page of the ask-politics questions: each with its id, title, the department asked, its state and when it was asked.
 */
public class AskListEntity extends ListPageEntity<AskListEntity.Question> {

    public static class Question implements Serializable {
        public int id;
        public String title;
        public String dept_name;
        public String status_str;
        public String created_at;
    }
}
