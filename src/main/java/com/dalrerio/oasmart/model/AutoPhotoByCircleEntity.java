/*
 * Holds the single integer status of a reply; nothing in this class ever sets it.
 */
package com.dalrerio.oasmart.model;

/**
 * Reply of the call that copies class circle photos into the album.
 */
public class AutoPhotoByCircleEntity {

    private int status;

    public int getStatus() {
        return status;
    }
}
