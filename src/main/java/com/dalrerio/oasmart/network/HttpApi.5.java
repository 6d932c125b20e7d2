package com.dalrerio.oasmart.network;
import android.graphics.Color;
import com.dalrerio.oasmart.model.HomeworkStatisticsEntity;
import com.dalrerio.oasmart.model.RegisterInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.UserPointsProductEntity;
import com.dalrerio.oasmart.util.ImageCompressUtil;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import okhttp3.MultipartBody;

/**
 * Static wrappers over HttpService. Each one gets the Retrofit service, builds one Flowable and
 * passes it to HttpResultHandler along with the caller's requestCode and callback.
 */
public class HttpApi {

    
    


    /**
     * Paged product list. type is sent under the key "gifttype", and all three values are sent as
     * strings.
     */
    public static void getPointsProductList(BasePresenter basePresenter, int requestCode, int type, int start, int limit, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(3);
        params.put("gifttype",String.valueOf(type));
        params.put("start",String.valueOf(start));
        params.put("limit",String.valueOf(limit));
        Flowable<String> flowable = httpService.getPointsProductList(params);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    /**
     * Paged exchange records for one user. userid, start and limit are sent as strings.
     */
    public static void getUserPointsExchangeRecordList(BasePresenter basePresenter, int requestCode,long userId, int start, int limit, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(3);
        params.put("userid",String.valueOf(userId));
        params.put("start",String.valueOf(start));
        params.put("limit",String.valueOf(limit));
        Flowable<String> flowable = httpService.getUserPointsExchangeRecordList(params);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);

    }


    /**
     * The response is mapped by hand from JsonObject into a ResponseEntity before it reaches the
     * result handler.
     */
    public static void getUserPointsProductById(BasePresenter basePresenter, int requestCode, String pid, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<UserPointsProductEntity.ResponseEntity> flowable = httpService.getUserPointsProductById(pid)
                .map(new Function<JsonObject,UserPointsProductEntity.ResponseEntity>(){
                    @Override
                    public UserPointsProductEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                        UserPointsProductEntity.ResponseEntity responseEntity = new UserPointsProductEntity.ResponseEntity();
                        // SUCCESS and DESC must be present and non-null. Otherwise getAsBoolean or
                        // getAsString throws inside the map and the stream ends with an error.
                        responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                        responseEntity.setDESC(jsonObject.get("DESC").getAsString());
                        // DATA is deserialized into UserPointsProductEntity with Gson. If DATA is
                        // missing, the result is null data rather than an error.
                        UserPointsProductEntity userPointsProductEntity = new Gson().fromJson(jsonObject.get("DATA"),UserPointsProductEntity.class);
                        responseEntity.setData(userPointsProductEntity);
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    public static void userPointsExchangeGift(BasePresenter basePresenter, int requestCode, long uid, String productId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> flowable = httpService.userPointsExchangeGift(uid,productId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }
    public static void addUserPoitnsRecord(BasePresenter basePresenter, int requestCode, long uid, int points, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> flowable = httpService.addUserPoitnsRecord(uid,points);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    public static void userFeedback(BasePresenter basePresenter, int requestCode, HashMap<String, String> params, String[] imagePaths, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The request is sent only from the compression callback, after the images are compressed.
        // params is read at that moment, so any change the caller makes to the map before then is
        // sent too.
        ImageCompressUtil.compressImages(basePresenter, imagePaths, new ImageCompressUtil.OnCompressCallBack(){
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                Flowable<String> flowable = httpService.userFeedback(params,parts);
                HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
            }
        });
    }


    /**
     * type is a long here, and fileds is passed through as given.
     */
    public static void getClassStudentMessageList(BasePresenter basePresenter, int requestCode, long classId, long type, String fileds, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> flowable = httpService.getClassStudentMessageList(classId,type,fileds);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    public static void getSchoolClassNameInfo(BasePresenter basePresenter, int requestCode,long schoolId,int type,String classId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> flowable = httpService.getSchoolClassNameInfo(schoolId,type,classId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    public static void submitClassName(BasePresenter basePresenter, int requestCode, long schoolId, int type, long classId, String className, String remark, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> flowable = httpService.submitClassName(schoolId,type,classId,className,remark);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    public static void getWebTrustUrls(BasePresenter basePresenter, int requestCode, String courseId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> flowable = httpService.getWebTrustUrls(courseId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    public static void getProjectAndTypeList(BasePresenter basePresenter, int requestCode, int type, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> flowable = httpService.getProjectAndTypeList(type);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }


    public static void publishHomeWork(BasePresenter basePresenter, int requestCode, UserInfoEntity userInfoEntity, long courseId, long typeId, int duration, String content, int targetType, String targetId, String[] imagePaths, String courseType, ResponseCallback responseCallback) {
        // userInfoEntity must be non-null. Every value is sent as a string, and courseType is sent
        // under the key "coursename".
        HashMap<String, String> params = new HashMap<>(7);
        params.put("userid",String.valueOf(userInfoEntity.getID()));
        params.put("username",userInfoEntity.getNAME());
        params.put("unitid",String.valueOf(userInfoEntity.getUNITID()));
        params.put("content",content);
        params.put("type",String.valueOf(targetType));
        params.put("clsids",targetId);
        params.put("usertype",String.valueOf(userInfoEntity.getLOGINTYPE()));
        params.put("typeid",String.valueOf(typeId));
        params.put("courseid",String.valueOf(courseId));
        params.put("duration",String.valueOf(duration));
        params.put("coursename",courseType);
        // Same deferred flow as userFeedback: nothing is sent until compressImages reports the
        // parts. The params built here are posted through publishMessageNotify.
        ImageCompressUtil.compressImages(basePresenter, imagePaths, new ImageCompressUtil.OnCompressCallBack(){
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                HttpService httpService = RetrofitManager.getService(HttpService.class);
                Flowable<String> flowable = httpService.publishMessageNotify(params,parts);
                HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);

            }
        });


    }

    public static void getHomeworkStatisticsInfo(BasePresenter basePresenter, int requestCode, long classId, long userId,String mid, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<HomeworkStatisticsEntity.ResponseEntity> flowable = httpService.getHomeworkStatisticsInfo(classId, userId,mid)

                .map(new Function<HomeworkStatisticsEntity.ResponseEntity,HomeworkStatisticsEntity.ResponseEntity>(){
                    @Override
                    public HomeworkStatisticsEntity.ResponseEntity apply(HomeworkStatisticsEntity.ResponseEntity responseEntity) throws Exception {
                        List<HomeworkStatisticsEntity> homeworkStatisticsEntityList = responseEntity.getLIST();
                        if (homeworkStatisticsEntityList!=null&&!homeworkStatisticsEntityList.isEmpty()){
                            for (HomeworkStatisticsEntity homeworkStatisticsEntity:homeworkStatisticsEntityList){
                                ArrayList<PieEntry> pieEntries = new ArrayList();
                                ArrayList<Integer> colors = new ArrayList<>();
                                List<HomeworkStatisticsEntity.TypeEntity> typeEntityList = homeworkStatisticsEntity.getType();
                                if (typeEntityList!=null&&!typeEntityList.isEmpty()){
                                    for (HomeworkStatisticsEntity.TypeEntity typeEntity:typeEntityList){
                                        // Legend label built from name, total and percent. Name
                                        // "A", total 3 and percent "30%" give "A 3 （30%)".
                                        String key = typeEntity.getName()+" " +typeEntity.getTotal() +" （"+typeEntity.getPercent()+")";
                                        int color = 0xFFFF6570;
                                        // The first two characters of bgcolor are dropped and "#"
                                        // is put in front, so what remains must be six or eight
                                        // hex digits for Color.parseColor. This line is outside
                                        // the try. A null bgcolor, or one shorter than two
                                        // characters, throws here and the whole response fails
                                        // instead of falling back to the default color.
                                        String colorStr = typeEntity.getBgcolor().substring(2,typeEntity.getBgcolor().length()).toUpperCase();
                                        KLog.i("colorStr:"+colorStr);
                                        // Only the parse is guarded. Any exception from parseColor
                                        // keeps the fallback color, so one bad color never drops
                                        // the slice.
                                        try {
                                            color = Color.parseColor("#"+colorStr);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        KLog.i("color:"+color);
                                        // The color is stored both as the entry's data and in the
                                        // parallel colors list. The i-th color paints the i-th
                                        // slice, so the entry and its color must be added
                                        // together.
                                        pieEntries.add(new PieEntry(typeEntity.getTotal(),key,color));
                                        colors.add(color);
                                    }
                                    PieDataSet dataSet = new PieDataSet(pieEntries,"");

                                    // No gap is drawn between slices.
                                    dataSet.setSliceSpace(0f);
                                    dataSet.setColors(colors);
                                    PieData pieData = new PieData(dataSet);
                                    // Values are not drawn on the slices; the numbers already
                                    // appear in the labels built above.
                                    pieData.setDrawValues(false);
                                    homeworkStatisticsEntity.setPieData(pieData);
                                }
                            }
                        }
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }


    public static void getUpgradeVipSummary(BasePresenter basePresenter, int requestCode, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> flowable = httpService.getUpgradeVipPaySummary();
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);

    }
    public static void getUpgradeVipFunction(BasePresenter basePresenter, int requestCode, int packageId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> flowable = httpService.getUpgradeVipFunction(packageId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    /**
     * userInfoEntity must be non-null; its ID and UNITID are passed to the service.
     */
    public static void getVipPackage(BasePresenter basePresenter, int requestCode, UserInfoEntity userInfoEntity, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> flowable = httpService.getVipPackage(userInfoEntity.getID(),userInfoEntity.getUNITID());
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    /**
     * userInfoEntity must be non-null; only its ID is passed.
     */
    public static void getGzhSts(BasePresenter basePresenter, int requestCode, UserInfoEntity userInfoEntity, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> flowable = httpService.getGzhSts(userInfoEntity.getID());
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }


    public static void prePayVipPackage(BasePresenter basePresenter, int requestCode, String userPackageId, String payChannel,String payAmount,String pChannelType, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The service takes its arguments in a different order from this method: pChannelType
        // first, then the package id, channel and amount.
        Flowable<String> flowable = httpService.prePayVipPackage(pChannelType,userPackageId,payChannel,payAmount);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }




    public static void addPhysicalHealth(BasePresenter basePresenter,int requestCode,HashMap<String,String> params,ResponseCallback responseCallback){
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> itemFlowable = httpService.addPhysicalHealth(params);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }
    public static void getPhysicalHealthRecord(BasePresenter basePresenter,int requestCode,String stuId,String time,int start,int limit, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> itemFlowable = httpService.getPhysicalHealthRecord(stuId, time, start, limit);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }
    public static void getPhysicalHealth(BasePresenter basePresenter,int requestCode,String stuId,String time, String type,int start, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> itemFlowable = httpService.getPhysicalHealth(stuId, time,type,start);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }








    /**新注册用户，获取短信验证码*/
    public static void getRegisterSmsCode(BasePresenter basePresenter, int requestCode,  String phone, String type, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> itemFlowable = httpService.getNewRegisterSmsCode(phone,type);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);

    }

    public static void getAiRegisterSmsCode(BasePresenter basePresenter, int requestCode,  String phoneNum,int unitType, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> itemFlowable = httpService.getAiNewRegisterSmsCode(phoneNum, unitType);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }

    public static void getAiRegisterSmsCodeConfirm(BasePresenter basePresenter, int requestCode,  String phoneNum,String checkCode, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> itemFlowable = httpService.getAiNewRegisterSmsCodeConfirm(phoneNum, checkCode);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }


    /**获取机构列表*/
    public static void pageOrganByOrgNameAction(BasePresenter basePresenter, int requestCode, String orgName, int page, int pageSize, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> itemFlowable = httpService.pageOrganByOrgNameAction(orgName,page,pageSize);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }
    /**查看是否开放注册时间*/
    public static void checkRegisterTimeAction(BasePresenter basePresenter, int requestCode, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> itemFlowable = httpService.checkRegisterTimeAction();
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }
    /**获取在线注册机构列表*/
    public static void getOrganList(BasePresenter basePresenter, int requestCode, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // Reuses the searchSchool endpoint with an empty keyword and the same "1" that
        // searchSchool passes.
        Flowable<String> itemFlowable = httpService.searchSchool("","1");
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }

    public static void userRegister(BasePresenter basePresenter, int requestCode, String userName, String truthName, String idcard, String phone, String checkcode, String password, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> itemFlowable = httpService.newRegisterAction(userName, truthName,idcard,phone, checkcode,password);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }

    public static void aIregisterUser(BasePresenter basePresenter, int requestCode, RegisterInfo registerInfo, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> itemFlowable = httpService.aIregisterUser(registerInfo);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }



    public static void searchSchool(BasePresenter basePresenter, int requestCode, String keyword, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The second argument is always "1", the same value getOrganList passes.
        Flowable<String> itemFlowable = httpService.searchSchool(keyword, "1");
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }


    public static void getDepartList(BasePresenter basePresenter, int requestCode, String parentId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> itemFlowable = httpService.getDepartList(parentId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);

    }

    public static void searchStudent(BasePresenter basePresenter, int requestCode, String keyWord, String schoolId, String currStuId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> itemFlowable = httpService.searchStudent(keyWord, schoolId, currStuId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }

    public static void bindChild(BasePresenter basePresenter, int requestCode, HashMap<String, String> params, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> itemFlowable = httpService.bindChild(params);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }

    /**
     * Parent analysis. It reads DATA rather than LIST and uses getTypes, getPersent and getColor.
     * The overall pie and each subject's two-slice pie are attached in place.
     */
    public static void getHomeWorkParentAnalysis(BasePresenter basePresenter, int requestCode, String studentId, String classId, String dateRange, ResponseCallback responseCallback) {
        Flowable<HomeworkStatisticsEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getHomeWorkParentAnalysis(studentId,classId,dateRange)
                .map(new Function<HomeworkStatisticsEntity.ResponseEntity,HomeworkStatisticsEntity.ResponseEntity>(){
                    @Override
                    public HomeworkStatisticsEntity.ResponseEntity apply(HomeworkStatisticsEntity.ResponseEntity responseEntity) throws Exception {
                        HomeworkStatisticsEntity homeworkStatisticsEntity = responseEntity.getDATA();
                        if (homeworkStatisticsEntity!=null){
                            ArrayList<PieEntry> pieEntries = new ArrayList();
                            ArrayList<Integer> colors = new ArrayList<>();
                            List<HomeworkStatisticsEntity.TypeEntity> typeEntityList = homeworkStatisticsEntity.getTypes();
                            if (typeEntityList!=null&&!typeEntityList.isEmpty()){
                                for (HomeworkStatisticsEntity.TypeEntity typeEntity:typeEntityList){
                                    String key = typeEntity.getName()+" " +typeEntity.getTotal() +" （"+typeEntity.getPersent()+")";
                                    int color = 0xFFFF6570;
                                    try {
                                        // Unlike the class statistics, getColor() goes to
                                        // parseColor unchanged, so it must already be in a form
                                        // parseColor accepts, such as "#RRGGBB". Any exception,
                                        // null included, leaves the fallback color.
                                        color = Color.parseColor(typeEntity.getColor());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    KLog.i("color:"+color);
                                    pieEntries.add(new PieEntry(typeEntity.getTotal(),key,color));
                                    colors.add(color);
                                }
                                PieDataSet dataSet = new PieDataSet(pieEntries,"");

                                dataSet.setSliceSpace(0f);
                                dataSet.setColors(colors);
                                PieData pieData = new PieData(dataSet);
                                pieData.setDrawValues(false);
                                homeworkStatisticsEntity.setPieData(pieData);

                                // Subject pies are built only inside the types branch. When the
                                // types list is null or empty, no subject gets pie data, even if
                                // subjects are present.
                                List<HomeworkStatisticsEntity> subjectList = homeworkStatisticsEntity.getSubjects();
                                if (subjectList!=null&&!subjectList.isEmpty()){
                                    for (HomeworkStatisticsEntity subjectEntity:subjectList){
                                        ArrayList<PieEntry> subjectPieEntries = new ArrayList(2);
                                        ArrayList<Integer> subjectColors = new ArrayList<>(2);
                                        // Each subject gets two slices. This one is labelled with
                                        // the subject's share and the remainder gets an empty
                                        // label. Colors are added below in the same order as the
                                        // slices.
                                        subjectPieEntries.add(new PieEntry(subjectEntity.getTotal(),"占比"+subjectEntity.getPersent(),0xFFFF8400));
                                        // The grey slice is the rest of the overall total, so each
                                        // subject total is expected not to exceed it. An overall
                                        // total of 20 and a subject total of 5 give slices of 5
                                        // and 15.
                                        subjectPieEntries.add(new PieEntry(homeworkStatisticsEntity.getTotal() - subjectEntity.getTotal(),"",0xFFD8D9DA));
                                        subjectColors.add(0xFFFF8400);
                                        subjectColors.add(0xFFD8D9DA);
                                        PieDataSet subjectDataSet = new PieDataSet(subjectPieEntries,"");
                                        subjectDataSet.setSliceSpace(0f);
                                        subjectDataSet.setColors(subjectColors);
                                        PieData subjectPieData = new PieData(subjectDataSet);
                                        subjectPieData.setDrawValues(false);
                                        subjectEntity.setPieData(subjectPieData);
                                    }
                                }

                            }
                        }
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);

    }

    /**
     * Subject analysis. It builds the same overall pie as the parent analysis plus a filled weekly
     * trend line, both attached in place.
     */
    public static void getHomeWorkSubjectAnalysis(BasePresenter basePresenter, int requestCode, String studentId, String classId, String subjectId, String dateRange, ResponseCallback responseCallback) {
        Flowable<HomeworkStatisticsEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getHomeWorkSubjectAnalysis(studentId,classId,subjectId,dateRange)
                .map(new Function<HomeworkStatisticsEntity.ResponseEntity,HomeworkStatisticsEntity.ResponseEntity>(){
                    @Override
                    public HomeworkStatisticsEntity.ResponseEntity apply(HomeworkStatisticsEntity.ResponseEntity responseEntity) throws Exception {
                        HomeworkStatisticsEntity homeworkStatisticsEntity = responseEntity.getDATA();
                        if (homeworkStatisticsEntity!=null){
                            ArrayList<PieEntry> pieEntries = new ArrayList();
                            ArrayList<Integer> colors = new ArrayList<>();
                            List<HomeworkStatisticsEntity.TypeEntity> typeEntityList = homeworkStatisticsEntity.getTypes();
                            if (typeEntityList!=null&&!typeEntityList.isEmpty()){
                                for (HomeworkStatisticsEntity.TypeEntity typeEntity:typeEntityList){
                                    String key = typeEntity.getName()+" " +typeEntity.getTotal() +" （"+typeEntity.getPersent()+")";
                                    int color = 0xFFFF6570;
                                    try {
                                        color = Color.parseColor(typeEntity.getColor());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    KLog.i("color:"+color);
                                    pieEntries.add(new PieEntry(typeEntity.getTotal(),key,color));
                                    colors.add(color);
                                }
                                PieDataSet dataSet = new PieDataSet(pieEntries,"");

                                dataSet.setSliceSpace(0f);
                                dataSet.setColors(colors);
                                PieData pieData = new PieData(dataSet);
                                pieData.setDrawValues(false);
                                homeworkStatisticsEntity.setPieData(pieData);
                                // The trend line is built only when the types list is non-empty,
                                // just like the subject pies in the parent analysis.
                                List<HomeworkStatisticsEntity.TrendEntity> trendEntityList = homeworkStatisticsEntity.getTrend();
                                if (trendEntityList!=null&&!trendEntityList.isEmpty()){
                                    ArrayList<Entry> entries = new ArrayList<>(trendEntityList.size());
                                    // X values are list positions in server order, and the week is
                                    // kept as each entry's data. Three weeks give x = 0, 1, 2.
                                    int count = 0;
                                    for (HomeworkStatisticsEntity.TrendEntity trendEntity:trendEntityList){
                                        entries.add(new Entry(count,trendEntity.getTotal(),trendEntity.getWeek()));
                                        count++;
                                    }
                                    LineDataSet lineDataSet = new LineDataSet(entries,"");
                                    lineDataSet.setDrawValues(false);
                                    lineDataSet.setColor(0xFF00A9F2);
                                    lineDataSet.setCircleColor(0xFF00A9F2);
                                    // The area under the trend line is filled in the line color.
                                    lineDataSet.setDrawFilled(true);
                                    LineData lineData = new LineData(lineDataSet);
                                    homeworkStatisticsEntity.setLineData(lineData);
                                }
                            }
                        }
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }


    public static void getAppRequestUrl(BasePresenter basePresenter, int requestCode, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> flowable = httpService.getAppRequestUrl("2");
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }


    /**单点登录 */
    public static void userAppMultiLogin(BasePresenter basePresenter, int requestCode,  String userName, String userPassword,String deviceId,String appKey,  ResponseCallback responseCallback) {
        try {
            HttpService httpService = RetrofitManager.getService(HttpService.class);
            Flowable<String> flowable = httpService.userAppMultiLogin( userName, userPassword,deviceId, "1");
            HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
        } catch (Exception e) {

        }
    }

    public static void userIdentityAppMultiLogin(BasePresenter basePresenter, int requestCode, String identity, String userPassword, int identityType,int loginType,String deviceId,String appKey,  ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // Unlike userAppMultiLogin, this call forwards appKey to the service along with the fixed
        // "1".
        Flowable<String> flowable = httpService.userIdentityAppMultiLogin(identity, userPassword, identityType,loginType,deviceId, appKey,"1");
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    public static void getSmsByInvite(BasePresenter basePresenter, int requestCode, long userId, String phone, String type, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The arguments reach the service as type, phone, userId, not in this method's order.
        Flowable<String> flowable = httpService.getSmsByInvite(type,phone,userId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    public static void validateSmsInvite(BasePresenter basePresenter, int requestCode, String phone, String code,String type, UserInfoEntity userInfoEntity, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The user and unit ids come from userInfoEntity, which must be non-null, and are sent as
        // strings.
        Flowable<String> flowable = httpService.validateSmsInvite(phone,code,String.valueOf(userInfoEntity.getID()),String.valueOf(userInfoEntity.getUNITID()),type);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);

    }
    public static void getUserInviteList(BasePresenter basePresenter, int requestCode, long userId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<String> flowable = httpService.getUserInviteList(userId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    public static void deleteInviteUser(BasePresenter basePresenter, int requestCode, String itemId, UserInfoEntity userInfoEntity, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The ids are taken from userInfoEntity, which must be non-null, and sent as strings after
        // itemId.
        Flowable<String> flowable = httpService.deleteInviteUser(itemId,String.valueOf(userInfoEntity.getID()),String.valueOf(userInfoEntity.getUNITID()));
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);

    }
}
