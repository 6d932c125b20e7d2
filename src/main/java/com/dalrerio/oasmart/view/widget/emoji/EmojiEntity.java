/*
 * Holds one panel emoji's name text and picture id, both fixed at construction; EmojiView shows
 * the name as text when the id is 0.
 */
package com.dalrerio.oasmart.view.widget.emoji;

/**
 * One emoji of the panel: the text it is written as (its name, e.g. "[微笑]") and its picture
 * (0 when there is none).
 */
public class EmojiEntity {
    private final String emojiStr;
    private final int resId;

    public EmojiEntity(String emojiStr, int resId) {
        this.emojiStr = emojiStr;
        this.resId = resId;
    }

    public String getEmojiStr() {
        return emojiStr;
    }

    public int getResId() {
        return resId;
    }
}
