package com.dalrerio.oasmart.model;

import java.util.List;

public class HomeworkReplayEntity {

    private Void commentContent;
    private Void commentDate;
    private List<HomeworkReplayEntity.HomeworkReplayCommentEntity> commentInfo;
    private Void commentTime;
    private Void id;
    private Void personIco;
    private Void personId;
    private String personName;

    public Void getCommentContent() {
        return commentContent;
    }

    public Void getCommentDate() {
        return commentDate;
    }

    public List<HomeworkReplayEntity.HomeworkReplayCommentEntity> getCommentInfo() {
        return commentInfo;
    }

    public Void getCommentTime() {
        return commentTime;
    }

    public Void getId() {
        return id;
    }

    public Void getPersonIco() {
        return personIco;
    }

    public Void getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public static class HomeworkReplayCommentEntity {

        private Void commentContent;
        private String id;
        private Void personId;
        private Void personName;

        public Void getCommentContent() {
            return commentContent;
        }

        public String getId() {
            return id;
        }

        public Void getPersonId() {
            return personId;
        }

        public Void getPersonName() {
            return personName;
        }
    }

    public static class ResponseEntity {

        private List<HomeworkReplayEntity> comment;
        private boolean SUCCESS;

        public List<HomeworkReplayEntity> getComment() {
            return comment;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
