/*
 * Models a homework's reply thread. Each reply names its author by id, name and icon, holds its
 * text with separate date and time strings, and nests a list of shorter comments that carry no
 * icon and no time. ResponseEntity wraps the whole list with a SUCCESS flag, so callers check the
 * flag before reading comment.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One reply to a homework, with the comments under it.
 */
public class HomeworkReplayEntity {

    private String id;
    private String personId;
    private String personName;
    private String personIco;
    private String commentContent;
    /**
     * Date and time arrive as two separate strings, so a full timestamp needs both of them.
     */
    private String commentDate;
    private String commentTime;
    private List<HomeworkReplayCommentEntity> commentInfo;

    public String getId() {
        return id;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonIco() {
        return personIco;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public List<HomeworkReplayCommentEntity> getCommentInfo() {
        return commentInfo;
    }

    /**
     * A comment under a reply.
     */
    public static class HomeworkReplayCommentEntity {

        private String id;
        private String personId;
        private String personName;
        private String commentContent;

        public String getId() {
            return id;
        }

        public String getPersonId() {
            return personId;
        }

        public String getPersonName() {
            return personName;
        }

        public String getCommentContent() {
            return commentContent;
        }
    }

    public static final class ResponseEntity {

        /**
         * It has no initializer, so it is false unless something sets it.
         */
        private boolean SUCCESS;
        private List<HomeworkReplayEntity> comment;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<HomeworkReplayEntity> getComment() {
            return comment;
        }
    }
}
