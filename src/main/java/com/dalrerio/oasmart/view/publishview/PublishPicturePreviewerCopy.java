package com.dalrerio.oasmart.view.publishview;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrerio.oasmart.model.event.BaseEvent;

/**
 * The second picture grid of a screen that has two (the answer side, "2"): the same grid, telling
 * the screen its changes under the *_copy / answer events.
 */
public class PublishPicturePreviewerCopy extends PublishPicturePreviewer {

    public PublishPicturePreviewerCopy(Context context) {
        super(context);
    }

    public PublishPicturePreviewerCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishPicturePreviewerCopy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Opens the picker for at most max more pictures.
     */
    public void selectPictureCopy(int max) {
        selectPicture(max);
    }

    @Override
    protected String getSide() {
        return "2";
    }

    @Override
    protected String getDeleteEvent() {
        return BaseEvent.EVENT_DELETE_PIC_COPY;
    }

    @Override
    protected String getDeleteUnpublishEvent() {
        return BaseEvent.EVENT_DELETE_ANS_UNPUBLISH;
    }

    @Override
    protected String getHideEvent() {
        return BaseEvent.EVENT_HIDE_PIC_COPY;
    }
}
