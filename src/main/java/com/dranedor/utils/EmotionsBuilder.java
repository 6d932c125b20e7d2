/*
 * Maps emoticon names from a string-array resource to numbered drawables and shows bracketed names
 * in text as inline images. The constructor builds the name map once. Lookups resolve drawable ids
 * at call time, and convertEmotion places an ImageSpan over each bracketed token whose bitmap
 * decodes.
 */
package com.dranedor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.dalrerio.oasmart.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionsBuilder
{
    private HashMap<String, String> emotionsMap = new HashMap<String, String>();
    
    private Context context;
    
    private String[] emotionNames;
    
    private BitmapFactory.Options options = new BitmapFactory.Options();
    
    public EmotionsBuilder(Context context)
    {
        this.context = context;
        // Every emoticon bitmap is decoded at half width and half height.
        options.inSampleSize = 2;
        emotionNames = context.getResources().getStringArray(R.array.defualt_emotions);
        DecimalFormat df = new DecimalFormat("000");
        // 建立表情名与Drawable中表情文件名的对应关系
        for (int i = 0; i < emotionNames.length; i++)
        {
            // 例如：face_001
            // 之后通过文件名得到在Drawable中的表情文件id
            String fileName = "face_" + df.format(i + 1);
            // Position i maps to face_ plus i+1 padded to three digits, so the third name gives
            // face_003; a repeated name keeps the later file name.
            emotionsMap.put(emotionNames[i], fileName);
        }
    }
    
    public String[] getEmotionNames()
    {
        return emotionNames;
    }
    
    public boolean isEmotionName(String str)
    {
        return emotionsMap.containsKey(str);
    }
    
    public Drawable getEmotionByName(String str)
    {
        String fileName = emotionsMap.get(str);
        if (fileName != null)
        {
            int resID = (context.getResources().getIdentifier(fileName, "drawable",
                "com.dalrerio.oasmart"));
            return context.getResources().getDrawable(resID);
        }
        return null;
    }
    
    public int getEmotionResIdByName(String str)
    {
        int resID = 0;
        String fileName = emotionsMap.get(str);
        if (fileName != null)
        {
            resID = (context.getResources().getIdentifier(fileName, "drawable",
                "com.dalrerio.oasmart"));
        }
        // 0 means the name is unknown or no drawable of that name exists in the package.
        return resID;
    }
    
    public SpannableString convertEmotion(Context ocntext, String content)
    {
        SpannableString spannableString = new SpannableString(content);
        try
        {
            // Each ASCII bracket becomes one full-width bracket, one character for one, so match
            // positions in tempString line up with content.
            String tempString = content.replace("[", "【").replace("]", "】");
            // 起止：【
            // 内容：(\n|.)*?
            // 起止：】
            String strPattern = "(\u3010(\n|.)*?\u3011)";
            Pattern pattern = Pattern.compile(strPattern);
            Matcher matcher = pattern.matcher(tempString);
            
            // 记录当前最新起始坐标
            int currIndex = 0;
            String currStr = content;
            while (matcher.find())
            {
                String emotionName = matcher.group();
                emotionName = emotionName.replace("【", "[").replace("】", "]");
                // Searching only the text after the previous match keeps offsets right when a
                // token repeats: in "[a]x[a]" the second match is placed at 3 + 1 = 4, not 0.
                int startIndex = currIndex + currStr.indexOf(emotionName);
                int endIndex = -1;
                endIndex = startIndex + emotionName.length();
                // An unknown name yields id 0, no bitmap decodes, and the token stays plain text.
                int resId = getEmotionResIdByName(emotionName);
                Bitmap bitmap = BitmapFactory.decodeResource(ocntext.getResources(), resId, options);
                ImageSpan imageSpan = new ImageSpan(context, bitmap);
                if (startIndex < 0)
                {
                    break;
                }
                if (bitmap != null)
                {
                    spannableString.setSpan(imageSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Stops once a match ends at the end of content, where nothing is left to search.
                if (endIndex >= content.length())
                {
                    break;
                }
                currStr = content.substring(endIndex);
                currIndex = endIndex;
            }
        }
        catch (Exception e)
        {
            // Any exception ends the scan, but spans already set stay in the returned string.
            e.printStackTrace();
        }
        return spannableString;
    }
}
