/*
 * Static helpers used across screens: unit conversion, input filtering and scroll checks for
 * EditText, formatting of numbers and durations, date ranges built with Calendar, recursive file
 * deletion and copying, and video thumbnails saved to disk. It also shows AlertDialogs that open
 * the membership or group screens. The methods keep no shared mutable state, and each date method
 * gets a fresh SimpleDateFormat through format. Dialog methods need a Context that can show a
 * window and must run on the main thread.
 */
package com.dalrerio.oasmart.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.ZhiHuiJiaoYuApplication;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.view.activity.GroupMainDetailActivity;
import com.dalrerio.oasmart.view.activity.UserUpgradeVipActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * 界面、日期、文件等常用方法
 */
public class UIUtils {

    /**
     * Patterns shared by the date methods. All formatting and parsing through them uses
     * Locale.CHINA.
     */
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    // ------------------------------------------------------------------ 通用

    /**
     * 应用的Context
     */
    public static Context getContext() {
        // Prefers the application's own instance and falls back to the utility library's
        // application while that instance is not yet set.
        Context app = ZhiHuiJiaoYuApplication.getInstance();
        return app != null ? app : Utils.getApp();
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before the int cast rounds positive results to the nearest integer. For
        // example, 3dp at density 1.5 is 4.5, which becomes 5.0 and returns 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(dp, context);
    }

    /**
     * 把布局加到parent末尾，返回加入的视图
     */
    public static View addItemView(ViewGroup parent, int layoutId) {
        // Inflating with attachToRoot false applies the parent's layout params but returns the
        // item itself rather than the parent; addView then appends it last.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        parent.addView(itemView);
        return itemView;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 输入框禁止输入表情符号
     */
    public static void setProhibitEmoji(EditText editText) {
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // builder stays null while no emoji has been seen, and returning null tells the
                // EditText to accept the source unchanged.
                StringBuilder builder = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isEmojiChar(c)) {
                        if (builder == null) {
                            // At the first emoji, the builder starts with the characters before
                            // it. Later non-emoji characters are appended and emoji are skipped,
                            // so "ab😀c" becomes "abc".
                            builder = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (builder != null) {
                        builder.append(c);
                    }
                }
                return builder;
            }
        };
        // The new filter is appended after the existing ones, so filters already set, such as a
        // length limit, keep working.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = emojiFilter;
        editText.setFilters(filters);
    }

    private static boolean isEmojiChar(char c) {
        // Characters above U+FFFF arrive as two surrogate chars, so the surrogate test covers all
        // of them. The ranges and single code points add symbols encoded in one char.
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0xFE0F || c == 0x200D;
    }

    /**
     * 输入框的内容是否还能上下滚动
     */
    public static boolean canVerticalScrollEdit(EditText editText) {
        int scrollY = editText.getScrollY();
        if (editText.getLayout() == null) {
            return false;
        }
        // The layout height is the full text height, and the extent is the visible area inside the
        // compound padding. Their difference is the farthest the text can scroll.
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        // When text overflows by more than one pixel, the result is true at any scroll position.
        // For example, range 600 and extent 400 give 200, so scrollY 0 passes the second test.
        // When content is shorter, such as range 300 and extent 400, scrollY 0 gives false.
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    public static boolean canVerticalScrollEmojiEdit(EditText editText) {
        return canVerticalScrollEdit(editText);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && Pattern.compile("^(?i)https?://\\S+$").matcher(url.trim()).matches();
    }

    public static boolean isNumeric(String str) {
        // Only ASCII digits count. Signs, decimal points and the empty string return false.
        return !TextUtils.isEmpty(str) && Pattern.compile("[0-9]+").matcher(str).matches();
    }

    /**
     * 手机号中间四位换成*号，如 13812345678 显示为 138****5678
     */
    public static String midleReplaceStar(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The four stars sit in the middle. For 11 characters, start is (11-4)/2 = 3, which keeps
        // 3 leading and 4 trailing characters. Strings shorter than 7 come back unchanged.
        int start = (phone.length() - 4) / 2;
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 无线网卡的MAC地址，取不到时为空串
     */
    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 is used, and the first one found ends the search.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // Masking with 0xFF keeps negative bytes from printing as sign-extended
                    // values, so -1 prints as "FF". The trailing colon is removed below.
                    builder.append(String.format(Locale.US, "%02X:", b & 0xFF));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // ------------------------------------------------------------------ 数字

    /**
     * 去掉小数末尾多余的0和小数点，如 "12.50" 为 "12.5"，"12.00" 为 "12"
     */
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros.
        // Trailing zeros are removed first, then a bare trailing dot.
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * a除以b，保留两位小数
     */
    public static String txfloat(long a, int b) {
        // Uses double division, then DecimalFormat's default HALF_EVEN rounding. For example,
        // a=1050 and b=100 give "10.50".
        return new DecimalFormat("0.00").format((double) a / b);
    }

    /**
     * 小数点左移两位（分转为元），如 "1050" 为 "10.50"
     */
    public static String shiftDecimalLeftTwoPlaces(String value) {
        // Uses exact decimal arithmetic. "1050" becomes 10.50, and "12345.6" becomes 123.456,
        // which rounds half up to "123.46". Input that is not a number throws
        // NumberFormatException.
        return new BigDecimal(value.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    // ------------------------------------------------------------------ 时间

    private static SimpleDateFormat format(String pattern) {
        // A new formatter is made per call because SimpleDateFormat keeps mutable state and cannot
        // be shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * 当天日期 yyyy-MM-dd
     */
    public static String getCurrentTime() {
        return format(DATE).format(new Date());
    }

    /**
     * 北京时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getBeiJinTime() {
        SimpleDateFormat sdf = format(DATE_TIME);
        // Forces GMT+8 regardless of the device time zone, while the other date methods use the
        // device default.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(new Date());
    }

    /**
     * 当前毫秒时间戳
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 当前月份 yyyy-MM
     */
    public static String getCurrentMoth() {
        return format("yyyy-MM").format(new Date());
    }

    /**
     * 从month（yyyy-MM）起往前的length个月，第0个为month本身
     */
    public static String[] getDateListBeforeLength(String month, int length) throws ParseException {
        SimpleDateFormat sdf = format("yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sdf.parse(month));
        String[] months = new String[length];
        for (int i = 0; i < length; i++) {
            months[i] = sdf.format(calendar.getTime());
            // Stepping back one month at a time crosses years, so after month 01 the next entry is
            // month 12 of the previous year. A length of 0 gives an empty array.
            calendar.add(Calendar.MONTH, -1);
        }
        return months;
    }

    /**
     * 本周的第一天（周一）和最后一天（周日），以";"分隔
     */
    public static String getFirstDayAndLastDayOfDay() {
        Calendar calendar = Calendar.getInstance();
        // With Monday as the first day of the week, setting DAY_OF_WEEK to MONDAY moves backward
        // on a Sunday, to the preceding Monday. Adding 6 days then gives that week's Sunday.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String first = format(DATE).format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return first + ";" + format(DATE).format(calendar.getTime());
    }

    /**
     * 本月的第一天和最后一天，以";"分隔
     */
    public static String getFirstDayAndLastDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String first = format(DATE).format(calendar.getTime());
        // getActualMaximum returns the month's real length, such as 29 for February in a leap
        // year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return first + ";" + format(DATE).format(calendar.getTime());
    }

    /**
     * 本年的第一天和最后一天，以";"分隔
     */
    public static String getFirstDayAndLastDayOfYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return year + "-01-01;" + year + "-12-31";
    }

    /**
     * date（yyyy-MM-dd）是否为今天
     */
    public static boolean isToday(String date) throws ParseException {
        // Parsing and then reformatting normalizes the input, so single-digit month and day forms
        // still equal today's yyyy-MM-dd string.
        return format(DATE).format(format(DATE).parse(date)).equals(getCurrentTime());
    }

    /**
     * 发布日期是否为今天，当天发布的才可撤回
     */
    public static boolean getDayDiffFromToday(String publishDate) throws ParseException {
        return isToday(publishDate);
    }

    /**
     * 截止时间（yyyy-MM-dd HH:mm）是否已过
     */
    public static boolean isCompeDate(String date) {
        try {
            // A date that fails to parse counts as not yet passed.
            return format("yyyy-MM-dd HH:mm").parse(date).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 两个时间（yyyy-MM-dd HH:mm:ss）相差的整小时数，end早于start时为负
     */
    public static long Hours(String start, String end) {
        try {
            SimpleDateFormat sdf = format(DATE_TIME);
            // Integer division truncates toward zero, so 90 minutes gives 1 and -90 minutes gives
            // -1. Unparseable input gives 0.
            return (sdf.parse(end).getTime() - sdf.parse(start).getTime()) / (60 * 60 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 两个时间（yyyy-MM-dd HH:mm:ss）之间的时长，如 "2小时30分钟"；end早于start时以"-"开头
     */
    public static String workHours(String start, String end) {
        long minutes;
        try {
            SimpleDateFormat sdf = format(DATE_TIME);
            minutes = (sdf.parse(end).getTime() - sdf.parse(start).getTime()) / (60 * 1000);
        } catch (ParseException e) {
            return "";
        }
        // The sign is taken first and then the absolute value is split, so -150 minutes gives
        // "-2小时30分钟" rather than two negative parts.
        String sign = minutes < 0 ? "-" : "";
        minutes = Math.abs(minutes);
        return sign + minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    /**
     * 秒数转为 mm:ss
     */
    public static String formatTimechange(int seconds) {
        // Minutes are not capped at 59, so 3725 seconds gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 秒数转为 HH:mm:ss
     */
    public static String formatLongTimechange(int seconds) {
        // For example, 3725 seconds gives "01:02:05".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * HH:mm:ss 或 mm:ss 转为秒数
     */
    public static long formatTurnSecond(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        long second = 0;
        for (String part : time.trim().split(":")) {
            // Each part shifts the earlier total by 60. "01:02:05" gives (1*60+2)*60+5 = 3725, and
            // "02:05" gives 125. A non-numeric part throws NumberFormatException.
            second = second * 60 + Long.parseLong(part.trim());
        }
        return second;
    }

    // ------------------------------------------------------------------ 文件

    public static boolean deleteSingleFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // Returns false for directories and for paths that do not exist, without attempting a
        // delete.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录及其中的全部文件
     */
    public static boolean deleteDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return false;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // &= does not short-circuit, so every entry is still tried after a failure. The
                // directory itself is deleted only if all its children were.
                ok &= file.isDirectory() ? deleteDirectory(file.getAbsolutePath()) : file.delete();
            }
        }
        return ok && dir.delete();
    }

    /**
     * 文件删除后，把path下的图片记录从媒体库中去掉
     */
    public static void updateFileFromDatabase(Context context, String path) {
        try {
            // The LIKE prefix match removes every image row whose stored path starts with path. A
            // directory path therefore clears all image rows under it.
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + " LIKE ?", new String[]{path + "%"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            // The nested finally blocks close the output before the input, and still close the
            // input if opening the output throws. An existing dst is overwritten.
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        return LocalMediaUtil.getImageContentUri(context, imageFile);
    }

    public static Bitmap getVideoThumb(String videoPath) {
        return LocalMediaUtil.getVideoThumbnail(videoPath);
    }

    /**
     * 取视频的第一帧保存为jpg图片，返回图片路径；取不到时返回空串
     */
    public static String getPicturePath(String videoPath) {
        Bitmap bitmap = getVideoThumb(videoPath);
        if (bitmap == null) {
            return "";
        }
        // Falls back to the app cache directory when no images directory is configured. The
        // millisecond timestamp gives each thumbnail its own file name.
        String dir = AppConfigInfo.APP_IMAGES_DIR_PATH;
        if (TextUtils.isEmpty(dir)) {
            dir = getContext().getCacheDir().getAbsolutePath();
        }
        File file = new File(dir, "video_thumb_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // Saves as JPEG at quality 90, and the stream is closed even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    // ------------------------------------------------------------------ 提示框

    /**
     * 开通会员提示
     */
    public static void showVipDialog(String content, Context context) {
        // The wording depends on whether a feature name was given. Both variants go to one dialog
        // whose confirm button opens UserUpgradeVipActivity.
        String message = TextUtils.isEmpty(content) ? "您还不是会员用户，开通会员后才能使用该功能"
                : "开通会员后才能使用【" + content + "】";
        showUpgradeDialog(context, message, "开通会员");
    }

    /**
     * 升级会员提示，tipMsg为服务端给出的提示
     */
    public static void showUpgradeVipDialog(String content, Context context, String tipMsg) {
        // A non-empty server tip replaces the built message entirely.
        String message = !TextUtils.isEmpty(tipMsg) ? tipMsg : "升级会员后才能使用【" + content + "】";
        showUpgradeDialog(context, message, "升级会员");
    }

    private static void showUpgradeDialog(Context context, String message, String confirm) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityUtils.startActivity(UserUpgradeVipActivity.class);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 没有权限的提示
     */
    public static void HintAuthorInfoDialog(String message, Context context) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("我知道了", null)
                .show();
    }

    /**
     * 点名牌已失效的提示
     */
    public static void CallCardHintInfoDialog(Context context) {
        HintAuthorInfoDialog("该点名牌已失效，请重新获取", context);
    }

    /**
     * 申请加入群组的结果：type为"1"时已加入，确认后进入群组；为"2"时等待群管理员同意
     */
    public static void HintInfoDialog(String message, final Context context, final String type, final GroupBean.LISTBean groupBean) {
        // The dialog cannot be cancelled, so only the button closes it. For any type other than
        // "1", the button just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the group detail screen with the group's ids, counts and name. It
                        // then finishes the calling Activity so that Back does not return to it.
                        if ("1".equals(type) && groupBean != null) {
                            GroupMainDetailActivity.startGroupMainDetailActivity(context, "group",
                                    groupBean.getUSERID(), groupBean.getGROUPID(), groupBean.getJOINTOTAL(),
                                    groupBean.getCLOCKTOTAL(), groupBean.getDLTOTAL(), groupBean.getGNAME(), groupBean);
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    }
                })
                .show();
    }
}
