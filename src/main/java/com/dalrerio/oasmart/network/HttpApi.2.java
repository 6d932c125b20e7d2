package com.dalrerio.oasmart.network;
import android.graphics.Color;
import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.ImageCompressUtil;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.MultipartBody;

/**
 * 集中管理了Http和Url
 */
public class HttpApi {

    /**
     * Fetches score analysis and, before the result reaches the callback, builds pie chart data
     * from the trend list and stores it on the DATA entity.
     */
    public static void getScoreRecordAnalysisInfo(BasePresenter presenter, int requestCode, long studentId, long subjectId, int type, long date,
                                            long subjectType, ResponseCallback callback) {
        Flowable<ScoreRecordAnalysisEntity> flowable = RetrofitManager.getService(HttpService.class)
                .getScoreRecordAnalysisInfo(studentId, subjectId, type, date, subjectType)
                .map(new Function<ScoreRecordAnalysisEntity, ScoreRecordAnalysisEntity>() {
                    @Override
                    public ScoreRecordAnalysisEntity apply(ScoreRecordAnalysisEntity scoreRecordAnalysisEntity) throws Exception {
                        // A missing DATA, TREND or empty trend list leaves pie data unset, and the
                        // response is returned unchanged. Callers must handle absent pie data.
                        ScoreRecordAnalysisEntity.DATAEntity entity = scoreRecordAnalysisEntity.getDATA();
                        if (entity != null) {
                        ScoreRecordAnalysisEntity.TrendDATAEntity trend = entity.getTREND();
                            KLog.i("trend:" + trend);
                            if (trend != null) {
                                List<ScoreRecordAnalysisEntity.TrendEntity> trendEntityList = trend.getList();
                                KLog.i("trend_list:" + trendEntityList);
                                if (trendEntityList != null && !trendEntityList.isEmpty()) {
                                    List<PieEntry> entries = new ArrayList<>();
                                    List<Integer> colors = new ArrayList<>();
                                    for (ScoreRecordAnalysisEntity.TrendEntity trendEntity : trendEntityList) {
                                        float total = trendEntity.getTOTAL();
                                        // The negated test skips zero, negative and NaN totals
                                        // alike, since NaN > 0 is false. Only positive totals
                                        // become slices. If every total fails, the data set below
                                        // is still built, with no entries.
                                        if (!(total > 0)) {
                                            continue;
                                        }
                                        String name = trendEntity.getNAME();
                                        // Known range codes are swapped for display labels. Any
                                        // other code keeps its raw NAME as the slice label.
                                        switch (trendEntity.getNAME()) {
                                            case "ET_EN":
                                                name = "80-89分";
                                                break;
                                            case "NT_HUND":
                                                name = "90-100分";
                                                break;
                                            case "ZERO_SIXTY":
                                                name = "60分以下";
                                                break;
                                            case "HUND_HT":
                                                name = "100分以上";
                                                break;
                                            case "ST_SN":
                                                name = "60-79分";
                                                break;
                                        }
                                        // This initial value is always overwritten, by the parsed
                                        // color or the random fallback.
                                        int color = -1;
                                        try {
                                            String colorVal = trendEntity.getCOLOR();
                                            KLog.i("colorVal:" + colorVal);
                                            // Drops the first two characters and upper-cases the
                                            // rest. For example, "0x33cc99" becomes "#33CC99" for
                                            // Color.parseColor. A null value, a string shorter
                                            // than two characters, or a result that is not six or
                                            // eight hex digits throws and is caught below.
                                            String colorStr = colorVal.substring(2, colorVal.length()).toUpperCase();
                                            KLog.i("colorStr:" + colorStr);
                                            color = Color.parseColor("#" + colorStr);
                                        } catch (Exception e) {
                                            // Any failure gets a random color rather than skipping
                                            // the slice. This keeps colors the same length and
                                            // order as entries, because slice i and its value text
                                            // both read color i.
                                            color = ColorUtils.getRandomColor();
                                        }
                                        KLog.i("color:" + color);
                                        // The TrendEntity rides along as entry data so the value
                                        // formatter can show the server's own percent string
                                        // instead of the raw total.
                                        entries.add(new PieEntry(total, name, trendEntity));
                                        colors.add(color);
                                    }
                                    PieDataSet pieDataSet = new PieDataSet(entries, "");
                                    // Slices are drawn touching. Automatic spacing is still
                                    // enabled so this stays consistent if a gap is later set.
                                    pieDataSet.setSliceSpace(0);
                                    pieDataSet.setColors(colors);
                                    pieDataSet.setValueLinePart1OffsetPercentage(80);//引导线处于所在扇形的百分比位置
                                    pieDataSet.setAutomaticallyDisableSliceSpacing(true);
                                    // Part 1 is the segment leaving the slice and part 2 the
                                    // horizontal run to the label. Both are fractions relative to
                                    // the chart size.
                                    pieDataSet.setValueLinePart1Length(0.35f);
                                    pieDataSet.setValueLinePart2Length(0.5f);
                                    pieDataSet.setHighlightEnabled(true);
                                    pieDataSet.setUsingSliceColorAsValueLineColor(true);
                                    // Values and labels are both drawn outside the slice on guide
                                    // lines, which take each slice's color from the flag above.
                                    pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                                    pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                                    pieDataSet.setValueLineWidth(0.6f);

                                    PieData pieData = new PieData(pieDataSet);
                                    pieData.setDrawValues(true);
                                    // Value text reuses the slice color list, so each label
                                    // matches its slice.
                                    pieData.setValueTextColors(colors);
                                    pieData.setValueTextSize(10);
                                    pieData.setValueFormatter(new IValueFormatter() {
                                        @Override
                                        public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                                            // A zero value gets no label at all.
                                            if (value == 0) {
                                                return "";
                                            }
                                            Object obj = entry.getData();
                                            if (obj != null && obj instanceof ScoreRecordAnalysisEntity.TrendEntity) {
                                                // Every entry built above carries a TrendEntity, so
                                                // labels come from getPERSENT. The integer fallback
                                                // below only applies to entries without that data.
                                                return ((ScoreRecordAnalysisEntity.TrendEntity) obj).getPERSENT();
                                            }
                                            // The cast truncates rather than rounds: a value of
                                            // 37.8 gives "37%".
                                            String perStr = (int)value + "%";
                                            return perStr;
                                        }
                                    });
                                    // Set whenever the trend list is non-empty, even if every
                                    // total was skipped and the data set has no entries.
                                    entity.setPieData(pieData);
                                }
                            }
                        }
                        // The same response object is returned, with DATA mutated in place.
                        return scoreRecordAnalysisEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * 发表成绩评论
     */
    public static void publishSubjectScoreComment(BasePresenter presenter, int requestCode,
                                                  UserInfoEntity userInfoEntity, String id, String content, ResponseCallback callback) {
        // With the default 0.75 load factor, capacity 6 rounds up to a table of 8 with a resize
        // threshold of 6. The six keys below therefore fit without rehashing.
        Map<String, String> params = new HashMap<>(6);
        // Keys are the server's form field names exactly as written and must not be renamed.
        params.put("actionid", id);
        params.put("userid", String.valueOf(userInfoEntity.getID()));
        // The name is put as-is and may be null, which HashMap accepts.
        params.put("username", userInfoEntity.getNAME());
        params.put("content", content);
        // An empty or null avatar path is sent as "" so the field is always present.
        params.put("persionico", TextUtils.isEmpty(userInfoEntity.getIMGPATH()) ? "" : userInfoEntity.getIMGPATH());
        params.put("usertype", String.valueOf(userInfoEntity.getLOGINTYPE()));
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class)
                .publishSubjectScoreComment(params);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * Sends the logged-in user's id and unit id. The raw JSON string is handed to the callback
     * without mapping.
     */
    public static void getParentChildList(BasePresenter presenter, int requestCode,
                                                      UserInfoEntity userInfoEntity, ResponseCallback callback) {
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class)
                .getParentChildList(userInfoEntity.getID(), userInfoEntity.getUNITID());
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    public static void getHomeworkList(BasePresenter presenter, int requestCode,
                                              UserInfoEntity userInfoEntity, long classId, int page, int rows, ResponseCallback callback) {
        // Passes the user's id, login type and unit id, then the fixed 3 and 0, and only then the
        // class id and paging values, matching HttpService's parameter order.
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class)
                .getHomeworkList(userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getUNITID(),
                        3, 0, classId, page, rows);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    public static void getHomeSchoolLinkList(BasePresenter presenter, int requestCode,
                                           UserInfoEntity userInfoEntity, long classId,
                                           int page, int rows, ResponseCallback callback) {
        // Uses the same fixed 3 and 0 and the same argument order as getHomeworkList.
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class)
                .getHomeSchoolLinkList(userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getUNITID(),
                        3, 0, classId, page, rows);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    public static void getUserReadStatisticsList(BasePresenter presenter, int requestCode,
                                             long pubUserId, int classId, int type, int parentId, ResponseCallback callback) {
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class)
                .getUserReadStatisticsList(pubUserId, classId, type, parentId);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    public static void getUserUnReadStatisticsList(BasePresenter presenter, int requestCode,
                                                 long pubUserId, int classId, int type, int parentId, ResponseCallback callback) {
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class)
                .getUserUnReadStatisticsList(pubUserId, classId, type, parentId);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    public static void getAccessControlList(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                        String startTime, String endTime, String deviceId, String token,
                                        int pageIndex, int pageSize, ResponseCallback callback) {
        // Login type goes after the unit id here, unlike the homework and circle calls. The order
        // is fixed by HttpService.
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class)
                .getAccessControlList(userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(),
                        startTime, endTime, deviceId, token, pageIndex, pageSize);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    public static void getMessageBoardList(BasePresenter presenter, int requestCode,
                                                   long teaOrParentId, UserInfoEntity userInfoEntity,
                                            int pageIndex, int pageSize, ResponseCallback callback) {
        // The teacher-or-parent id comes first, then the user's own id and login type. The unit id
        // is not sent.
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class)
                .getMessageBoardList(teaOrParentId, userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), pageIndex, pageSize);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);

    }

    public static void publishMessageBoard(BasePresenter presenter, int requestCode,
                                           UserInfoEntity userInfoEntity, long teaOrParentId,
                                           long toTeaid, String content, String title, ResponseCallback callback) {
        // Arguments follow HttpService's order, not this method's: title goes before the unit id
        // and login type, and content goes last. Keep them aligned if either signature changes.
        Flowable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .publishMessageBoard(userInfoEntity.getID(), teaOrParentId,
                        toTeaid, title, userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), content);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);

    }

    public static void getOneCardPassRecordInfo(BasePresenter presenter, int requestCode,
                                                long stuid, int page, ResponseCallback callback) {
        Flowable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .getOneCardPassRecordInfo(stuid, page);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);

    }

    public static void getUserWallet(BasePresenter presenter, int requestCode,
                                     long userid, int type, ResponseCallback callback) {
        Flowable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .getUserWallet(userid, type);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    public static void listConsumeRecord(BasePresenter presenter, int requestCode,
                                         long userid, int page,
                                         String startTime, String endTime, ResponseCallback callback) {
        Flowable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .listConsumeRecord(userid, page, startTime, endTime);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    public static void listRechargeRecord(BasePresenter presenter, int requestCode,
                                            long userid, int page, String startTime, String endTime,
                                            ResponseCallback callback) {
        Flowable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .listRechargeRecord(userid, page, startTime, endTime);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    public static void getGrowthRecordList(BasePresenter presenter, int requestCode,
                                            long childId, int page, int rows, int type,
                                            ResponseCallback callback) {
        Flowable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .getGrowthRecordList(childId, page, rows, type);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    public static void getClassAlbumList(BasePresenter presenter, int requestCode,
                                            long classid, int page, int rows, int type,
                                            ResponseCallback callback) {
        Flowable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .getClassAlbumList(classid, page, rows, type);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * 发表宝宝成长档案
     */
    public static void publishChildGrowthRecord(BasePresenter presenter,
                                                int requestCode,
                                                UserInfoEntity userInfoEntity,
                                                long childId, String content,
                                                String[] images,
                                                ResponseCallback callback) {
        // Name and content are normalised to "" below, so the form never carries null for them.
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userInfoEntity.getID()));
        params.put("unitid", String.valueOf(userInfoEntity.getUNITID()));
        params.put("username", TextUtils.isEmpty(userInfoEntity.getNAME()) ? "" : userInfoEntity.getNAME());
        params.put("empid", String.valueOf(childId));
        params.put("desc", TextUtils.isEmpty(content) ? "" : content);
        // The request is only built inside the compression callback, so nothing is sent until
        // compression reports back. The params map is captured and read at that later time, so it
        // must not be changed after this call.
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                Flowable<String> flowable = RetrofitManager.getService(HttpService.class)
                        .publishChildGrowthRecord(params, parts);
                HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
            }
        });
    }

    /**
     * 发表班级相册
     */
    public static void publishClassAlbum(BasePresenter presenter,
                                                int requestCode, UserInfoEntity userInfoEntity,
                                                long classId, String content, String[] images,
                                                ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userInfoEntity.getID()));
        params.put("unitid", String.valueOf(userInfoEntity.getUNITID()));
        // Unlike the growth-record form, name and content are put without null guards.
        params.put("username", userInfoEntity.getNAME());
        params.put("classid", String.valueOf(classId));
        params.put("desc", content);
        // As with growth records, the upload waits for compression to call back with the file
        // parts.
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                Flowable<String> flowable = RetrofitManager.getService(HttpService.class)
                        .publishClassAlbum(params, parts);
                HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
            }
        });
    }

    /**
     * Ids are passed as strings here, while deleteClassCircle takes longs.
     */
    public static void deleteChildGrowthRecord(BasePresenter presenter, int requestCode,
                                                String userId, String recordId, ResponseCallback callback) {
        Flowable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .deleteChildGrowthRecord(userId, recordId);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    public static void deleteClassAlbum(BasePresenter presenter, int requestCode,
                                                String userId, String recordId, ResponseCallback callback) {
        Flowable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .deleteClassAlbum(userId, recordId);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * 班级圈
     * @param presenter 控制器
     * @param requestCode 请求码
     * @param userInfoEntity 用户信息
     * @param page 页码
     * @param limit 每页数量
     * @param classId 班级过滤id
     * @param filter 过滤条件
     * @param callback 请求结果回调
     */
    public static void getClassCircleList(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                          int page, int limit, long classId, String filter,
                                          ResponseCallback callback) {
        // Fetches class circle posts and decodes the JSON string fields of each post into typed
        // lists before the callback sees them.
        Flowable<ClassCircleEntity.ResponseEntity> flowable = RetrofitManager
                .getService(HttpService.class)
                .getClassCircleList(userInfoEntity.getID(), userInfoEntity.getUNITID(), classId,
                        userInfoEntity.getLOGINTYPE(), filter, page, limit)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    @Override
                    public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                        // A null or unsuccessful response is passed through untouched, and its
                        // posts keep only their raw string fields.
                        if (responseEntity != null && responseEntity.isSUCCESS()) {
                            List<ClassCircleEntity> circleEntityList = responseEntity.getLIST();
                            if (circleEntityList != null && !circleEntityList.isEmpty()) {
                                // One Gson instance is reused for every post on the page.
                                Gson gson = new Gson();
                                for (ClassCircleEntity circleEntity : circleEntityList) {
                                    if (!TextUtils.isEmpty(circleEntity.getPICTLIST())) {
                                        // PICTLIST must hold a JSON array here. Gson throws on
                                        // malformed text, and that exception leaves map, so one
                                        // bad item errors the whole page instead of being skipped.
                                        List<ClassCircleEntity.ImageEntity> images = gson.fromJson(circleEntity.getPICTLIST(),
                                                new TypeToken<List<ClassCircleEntity.ImageEntity>>() {}.getType());
                                        circleEntity.setImageList(images);
                                    }
                                    if (!TextUtils.isEmpty(circleEntity.getVIDEOINFO())) {
                                        // A VIDEOINFO containing "{" is parsed as a JSON object.
                                        // Anything else is taken whole as the play URL, so both
                                        // shapes end up as a VideoInfoEntity.
                                        if (circleEntity.getVIDEOINFO().contains("{")) {
                                            ClassCircleEntity.VideoInfoEntity videoInfo = gson.fromJson(
                                                    circleEntity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class);
                                            circleEntity.setVideoInfo(videoInfo);
                                        } else {
                                            ClassCircleEntity.VideoInfoEntity videoInfo = new ClassCircleEntity.VideoInfoEntity();
                                            videoInfo.setPlayUrl(circleEntity.getVIDEOINFO());
                                            circleEntity.setVideoInfo(videoInfo);
                                        }
                                    }
                                    // An empty UPLIST or COMMENTLIST leaves the matching typed
                                    // list unset rather than empty. Readers must allow for null.
                                    if (!TextUtils.isEmpty(circleEntity.getUPLIST())) {
                                        List<ClassCircleEntity.ThumbUpEntity> thumbUpList = gson.fromJson(circleEntity.getUPLIST(),
                                                new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {}.getType());
                                        circleEntity.setThumbUpList(thumbUpList);
                                    }

                                    if (!TextUtils.isEmpty(circleEntity.getCOMMENTLIST())) {
                                        List<ClassCircleEntity.CommentEntity> commentList = gson.fromJson(circleEntity.getCOMMENTLIST(),
                                                new TypeToken<List<ClassCircleEntity.CommentEntity>>() {}.getType());
                                        circleEntity.setCommentList(commentList);
                                    }
                                }
                            }
                        }
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * Same decoding as the class circle list, plus a start and end date. It differs only in how a
     * plain-string PICTLIST is read.
     */
    public static void getNewCallCardCircleList(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                          int page, int limit, String startDate, String endDate, long classId, String filter,
                                          ResponseCallback callback) {
        Flowable<ClassCircleEntity.ResponseEntity> flowable = RetrofitManager
                .getService(HttpService.class)
                .getNewCallCardCircleList(userInfoEntity.getID(), userInfoEntity.getUNITID(), classId, userInfoEntity.getLOGINTYPE(),
                        startDate, endDate, filter, page, limit)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    @Override
                    public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                        if (responseEntity != null && responseEntity.isSUCCESS()) {
                            List<ClassCircleEntity> circleEntityList = responseEntity.getLIST();
                            if (circleEntityList != null && !circleEntityList.isEmpty()) {
                                Gson gson = new Gson();
                                for (ClassCircleEntity circleEntity : circleEntityList) {
                                    if (!TextUtils.isEmpty(circleEntity.getPICTLIST())) {
// Unlike the other two circle lists, a PICTLIST without "{" is taken as a single bare image URL
// and wrapped in a one-item list. Elsewhere PICTLIST is always parsed as a JSON array.
if (circleEntity.getPICTLIST().contains("{")) {
    List<ClassCircleEntity.ImageEntity> images = gson.fromJson(circleEntity.getPICTLIST(),
            new TypeToken<List<ClassCircleEntity.ImageEntity>>() {}.getType());
    circleEntity.setImageList(images);
} else {
    List<ClassCircleEntity.ImageEntity> imageList = new ArrayList<>();
    ClassCircleEntity.ImageEntity image = new ClassCircleEntity.ImageEntity();
    image.setUrl(circleEntity.getPICTLIST());
    imageList.add(image);
    circleEntity.setImageList(imageList);
}
                                    }
                                    if (!TextUtils.isEmpty(circleEntity.getVIDEOINFO())) {
                                        if (circleEntity.getVIDEOINFO().contains("{")) {
                                            ClassCircleEntity.VideoInfoEntity videoInfo = gson.fromJson(
                                                    circleEntity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class);
                                            circleEntity.setVideoInfo(videoInfo);
                                        } else {
                                            ClassCircleEntity.VideoInfoEntity videoInfo = new ClassCircleEntity.VideoInfoEntity();
                                            videoInfo.setPlayUrl(circleEntity.getVIDEOINFO());
                                            circleEntity.setVideoInfo(videoInfo);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(circleEntity.getUPLIST())) {
                                        List<ClassCircleEntity.ThumbUpEntity> thumbUpList = gson.fromJson(circleEntity.getUPLIST(),
                                                new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {}.getType());
                                        circleEntity.setThumbUpList(thumbUpList);
                                    }

                                    if (!TextUtils.isEmpty(circleEntity.getCOMMENTLIST())) {
                                        List<ClassCircleEntity.CommentEntity> commentList = gson.fromJson(circleEntity.getCOMMENTLIST(),
                                                new TypeToken<List<ClassCircleEntity.CommentEntity>>() {}.getType());
                                        circleEntity.setCommentList(commentList);
                                    }
                                }
                            }
                        }
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * Circle posts for one user and class, decoded like getClassCircleList: PICTLIST must be a
     * JSON array, and VIDEOINFO may be an object or a bare URL.
     */
    public static void getUserClassCircleList(BasePresenter presenter, int requestCode,
                                              long userid, long classid, int page, int limit, String filter ,int parentType, int teaType,
                                         ResponseCallback callback) {
        Flowable<ClassCircleEntity.ResponseEntity> flowable = RetrofitManager
                .getService(HttpService.class)
                .getUserClassCircleList(userid, classid, page, limit, filter, parentType, teaType)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    @Override
                    public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                        // Only successful responses with a non-empty list are decoded. Anything
                        // else is handed on as received.
                        if (responseEntity != null && responseEntity.isSUCCESS()) {
                            List<ClassCircleEntity> circleEntityList = responseEntity.getLIST();
                            if (circleEntityList != null && !circleEntityList.isEmpty()) {
                                Gson gson = new Gson();
                                for (ClassCircleEntity circleEntity : circleEntityList) {
                                    if (!TextUtils.isEmpty(circleEntity.getPICTLIST())) {
                                        List<ClassCircleEntity.ImageEntity> images = gson.fromJson(circleEntity.getPICTLIST(),
                                                new TypeToken<List<ClassCircleEntity.ImageEntity>>() {}.getType());
                                        circleEntity.setImageList(images);
                                    }
                                    if (!TextUtils.isEmpty(circleEntity.getVIDEOINFO())) {
if (circleEntity.getVIDEOINFO().contains("{")) {
    ClassCircleEntity.VideoInfoEntity videoInfo = gson.fromJson(
            circleEntity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class);
    circleEntity.setVideoInfo(videoInfo);
} else {
    ClassCircleEntity.VideoInfoEntity videoInfo = new ClassCircleEntity.VideoInfoEntity();
    videoInfo.setPlayUrl(circleEntity.getVIDEOINFO());
    circleEntity.setVideoInfo(videoInfo);
}
                                    }

                                    if (!TextUtils.isEmpty(circleEntity.getUPLIST())) {
                                        List<ClassCircleEntity.ThumbUpEntity> thumbUpList = gson.fromJson(circleEntity.getUPLIST(),
                                                new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {}.getType());
                                        circleEntity.setThumbUpList(thumbUpList);
                                    }

                                    if (!TextUtils.isEmpty(circleEntity.getCOMMENTLIST())) {
                                        List<ClassCircleEntity.CommentEntity> commentList = gson.fromJson(circleEntity.getCOMMENTLIST(),
                                                new TypeToken<List<ClassCircleEntity.CommentEntity>>() {}.getType());
                                        circleEntity.setCommentList(commentList);
                                    }
                                }
                            }
                        }
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * Deletes by typeid and the acting user's id. The response stays a raw string.
     */
    public static void deleteClassCircle(BasePresenter presenter, int requestCode,
                                         long typeid, long userid,
                                         ResponseCallback callback) {
        Flowable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .deleteClassCircle(typeid, userid);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

}
