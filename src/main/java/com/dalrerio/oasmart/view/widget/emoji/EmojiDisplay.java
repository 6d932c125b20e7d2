/*
 * Turns emoji names in text into inline pictures and lists every emoji for the panel. One lazily
 * built EmotionsBuilder supplies both the name list and each name's picture. replaceEmoji finds
 * "[name]" and ":name:" tokens with the pattern, looks each one up through getDrawable and covers
 * the known ones with an ImageSpan.
 */
package com.dalrerio.oasmart.view.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dranedor.utils.EmotionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emoji: names written in text as "[name]" (the emotion list of
 * {@link EmotionsBuilder}), each drawn from its picture in place of the name.
 */
public class EmojiDisplay {
    /**
     * A "[name]" or ":name:" token, as the lists search message text for.
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");

    private static EmotionsBuilder emotionsBuilder;

    /**
     * Built from the application context, so the static instance does not hold on to an Activity;
     * synchronized so that two first calls cannot build two instances.
     */
    private static synchronized EmotionsBuilder getBuilder(Context context) {
        if (emotionsBuilder == null) {
            emotionsBuilder = new EmotionsBuilder(context.getApplicationContext());
        }
        return emotionsBuilder;
    }

    /**
     * The picture of an emoji name, or null when the name is no emoji or has no picture.
     */
    public static Drawable getDrawable(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        int resId = getBuilder(context).getEmotionResIdByName(key);
        // A resource id of 0 is taken to mean the name has no picture.
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    /**
     * Every emoji, in panel order.
     */
    public static List<EmojiEntity> getEmojiList(Context context) {
        EmotionsBuilder builder = getBuilder(context);
        List<EmojiEntity> list = new ArrayList<>();
        for (String name : builder.getEmotionNames()) {
            list.add(new EmojiEntity(name, builder.getEmotionResIdByName(name)));
        }
        return list;
    }

    /**
     * Puts each emoji name in the text under its picture, sized to the text, and shows the text.
     */
    public static void displayEmoji(Context context, Spannable text, TextView textView) {
        replaceEmoji(context, text, (int) textView.getTextSize());
        textView.setText(text);
    }

    static void replaceEmoji(Context context, Spannable text, int size) {
        // Removes every ImageSpan in the text first, so running this again after an edit does not
        // stack a second picture on a name.
        for (ImageSpan old : text.getSpans(0, text.length(), ImageSpan.class)) {
            text.removeSpan(old);
        }
        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            // The matched text, brackets or colons included, is the key that is looked up; names
            // without a picture stay as plain text.
            Drawable drawable = getDrawable(context, matcher.group());
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            // Exclusive at both ends, so characters typed next to the name stay outside the
            // picture.
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
