package com.dalrerio.oasmart.network;
import android.graphics.Color;
import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.ImageCompressUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Static entry points for the server calls. Each method gets the Retrofit HttpService from
 * RetrofitManager, builds the request Flowable and passes it to HttpResultHandler with the
 * caller's actionId, so one ResponseCallback can tell which request a result belongs to.
 */
public class HttpApi {
	public static void getChildAnssAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String orgIDs, String classezId, String ansId, String classId,
										  String keyword, int page, int limit, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).getChildAnssAction(userId, unitId, loginType, orgIDs, classezId, ansId, classId, keyword, page, limit);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void saveLikeAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String userName, String contId, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).saveLikeAction(userId, unitId, loginType, userName, contId);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void delLikeAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String userName, String contId, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).delLikeAction(userId, unitId, loginType, userName, contId);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Sends the comment as a field map. The user fields are read from userInfoEntity, so it must
	 * not be null. A null comment, type or year is still put in the map under its key.
	 */
	public static void saveCommentAction(BasePresenter basePresenter, int actionId, UserInfoEntity userInfoEntity, String ansId, String comment, String type, String year, ResponseCallback callback) {
		HashMap<String, String> map = new HashMap<>(6);
		map.put("userId", String.valueOf(userInfoEntity.getID()));
		map.put("unitId", String.valueOf(userInfoEntity.getUNITID()));
		map.put("loginType", String.valueOf(userInfoEntity.getLOGINTYPE()));
		map.put("ansid", ansId);
		map.put("username", userInfoEntity.getNAME());
		map.put("content", comment);
		map.put("type", type);
		map.put("year", year);
		Flowable flowable = RetrofitManager.getService(HttpService.class).saveCommentAction(map);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}


	/**
	 * Posts a comment on an answer. When a file path is given, the file is attached as a multipart
	 * part. The entity supplies the user id, unit, name and login type, so it must not be null.
	 */
	public static void commentVoiceHomework(BasePresenter basePresenter, int actionId, UserInfoEntity entity, String ansId, String comment, String msgType, String fileUrl, String msgLength, ResponseCallback callback) {
		HashMap<String, String> map = new HashMap<>(8);
		map.put("userId", String.valueOf(entity.getID()));
		map.put("unitId", String.valueOf(entity.getUNITID()));
		map.put("username", entity.getNAME());
		map.put("loginType", String.valueOf(entity.getLOGINTYPE()));
		map.put("ansid", ansId);
		map.put("content", comment);
		map.put("type", msgType);
		map.put("msglength", msgLength);
		MultipartBody.Part body = null;
		// The voice file part is attached only when a path is given. Otherwise null is passed and
		// the request carries text fields only.
		if (!TextUtils.isEmpty(fileUrl)) {
			File file = new File(fileUrl);
			// OkHttp reads the file when the request body is written, not here, so the file must
			// still exist when the request is sent.
			RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
			// The part name "messeage" is the field name sent to the server and must stay exactly
			// as written. getuploadFilesAction uses the same name for its audio part.
			body = MultipartBody.Part.createFormData("messeage", file.getName(), requestBody);
		}
		Flowable flowable = RetrofitManager.getService(HttpService.class).commentVoiceHomework(map, body);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void delCommentAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String username, String contId, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).delCommentAction(userId, unitId, loginType, username, contId);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Uploads text fields, an optional audio part, optional original files and compressed photos
	 * in one multipart request. The request is sent only after ImageCompressUtil reports its
	 * result.
	 */
	public static void getuploadFilesAction(BasePresenter basePresenter, int actionId, UserInfoEntity entity, String[] photoFiles, String videoName, String thumbnailName, String audioPath, List<File> files, String msgLength, String suffix, String videoFileName, String fileName, String thumbnailPath, ResponseCallback callback) {
//        个人信息，userid,unitid,loginType
		HashMap<String, String> map = new HashMap<>(8);
		map.put("userid", String.valueOf(entity.getID()));
		map.put("username", entity.getNAME());
		map.put("unitid", String.valueOf(entity.getUNITID()));
		map.put("loginType", String.valueOf(entity.getLOGINTYPE()));
		// String.valueOf turns a null argument into the literal text "null", so the server gets
		// "null" rather than a missing field for msgLength and the four fields after it.
		map.put("msglength", String.valueOf(msgLength));
		map.put("suffix", String.valueOf(suffix));
		map.put("ufilepath", String.valueOf(videoFileName));
		map.put("fileName", String.valueOf(fileName));
		map.put("thumbnailPath", String.valueOf(thumbnailPath));

		MultipartBody.Part bodyAudio = null;
		if (!TextUtils.isEmpty(audioPath)) {
			File file = new File(audioPath);
			RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
			bodyAudio = MultipartBody.Part.createFormData("messeage", file.getName(), requestBody);
		}
//        原始文件
		List<MultipartBody.Part> fileList = null;
		// fileList stays null when files is null or empty, so no file parts are sent then.
		if (!UIUtils.isListEmpty(files) && files != null && !files.isEmpty()) {
			fileList = new ArrayList<>(files.size());
			int i = 1;
			for (File file : files) {
				KLog.i("file_path:" + file);
				RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
				// Part names are numbered from 1 in list order, so three files become file1, file2
				// and file3. Reordering the list renames the parts.
				fileList.add(MultipartBody.Part.createFormData("file" + String.valueOf(i), file.getName(), requestBody));
				++i;
			}
		}
		// Anonymous classes can only capture effectively final locals, and bodyAudio and fileList
		// are reassigned above, so final copies are made for the callback.
		MultipartBody.Part finalBodyAudio = bodyAudio;
		List<MultipartBody.Part> finalFileList = fileList;
		// The upload request is built only inside this callback, after the photos are compressed,
		// so it goes out later than this method returns. The map and the audio and file parts are
		// captured here, so changes made to them after this call still reach the request.
		ImageCompressUtil.compressImages(basePresenter, photoFiles, new ImageCompressUtil.OnCompressCallBack() {
			@Override
			public void onCompressResult(List<MultipartBody.Part> imageList) {
//        	  图片文件
				Flowable<FileListEntity> flowable = RetrofitManager.getService(HttpService.class).getuploadFilesAction(map, imageList, (MultipartBody.Part) null, (MultipartBody.Part) null, finalBodyAudio, finalFileList);
				HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
			}
		});


	}

	public static void saveHomeworkAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String strduenumber, String vdocpics, String vdocpath, String fileName,
										  String vdoctitle, String vdocdesc, String dtduetime, String strplanid,
										  String planType, String auditFlag, String sharedOwnerId, String unittype,
										  String strclassid, String specific, String specificStuId,
										  String dtstart, String sharedClassId, String courseId, String delayFlag,
										  String extJsonObj, String fileLen, String dfileLdescs,
										  String pushRange, String pushType, String acceptId, String createTeaCourseId, String preType, ResponseCallback callback) {
		// pushType is passed last, after preType, to match the HttpService parameter order. Its
		// place in this method's own parameter list is different.
		Flowable flowable = RetrofitManager.getService(HttpService.class).saveHomeworkAction(userId, unitId, loginType, strduenumber, vdocpics, vdocpath, fileName,
				vdoctitle, vdocdesc, dtduetime, strplanid,
				planType, auditFlag, sharedOwnerId, unittype,
				strclassid, specific, specificStuId,
				dtstart, sharedClassId, courseId, delayFlag,
				extJsonObj, fileLen, dfileLdescs,
				pushRange, acceptId, createTeaCourseId, preType, pushType);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void saveStuAnsAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String type, String docid, String ansid, String dprintscanpath,
										String strcontent, String vaddrlong, String vaddrlati, String districtid,
										String dtsubmittime, String strexpscores, String dtcreatetime, String dtupdatetime,
										String isprinscantag, String isdelay, String ostype, String groupId, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).saveStuAnsAction(userId, unitId, loginType, type, docid, ansid, dprintscanpath, strcontent, vaddrlong, vaddrlati,
				districtid, dtsubmittime, strexpscores, dtcreatetime, dtupdatetime, isprinscantag, isdelay, ostype, groupId);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);

	}

	public static void getEvaluateAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String queid, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).getEvaluateAction(userId, unitId, loginType, queid);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void saveEvaluateAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String queid, String score, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).saveEvaluateAction(userId, unitId, loginType, queid, score);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void delEvaluateAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String queid, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).delEvaluateAction(userId, unitId, loginType, queid);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void saveTeacherCorAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String ori, String oriName, String term, String userName, String userId2, String subId, String subName, String objType, String qorps1, String qorps2, String item, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).saveTeacherCorAction(userId, unitId, loginType, ori, oriName, term, userName, userId2, subId, subName, objType, qorps1, qorps2, item);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);

	}

	public static void getSingleChildAnsAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String classesIds, String ansfromId, String ansId, String docId, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).getSingleChildAnsAction(userId, unitId, loginType, classesIds, ansfromId, ansId, docId);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);

	}

	public static void getHomeWorkCensusAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String organizationId, String dirId, String from, String dirMainId, String end, String commitFilter, String subjectId, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).getHomeWorkCensusAction(userId, unitId, loginType, organizationId, dirId, from, dirMainId, end, commitFilter, subjectId);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}


	public static void getRankByAgenciesAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String classId, String orgId, String methodByType, String objId, String langType, String rankType, String subjectId, String creatUser, ResponseCallback callback) {
		// The arguments follow the HttpService parameter order, not this method's. An empty string
		// fills the slot before creatUser, and subjectId goes last.
		Flowable flowable = RetrofitManager.getService(HttpService.class).getRankByAgenciesAction(userId, unitId, loginType, classId, orgId, methodByType, objId, langType, rankType, "", creatUser, subjectId);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void delSingleHomeWorkAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String dinumType, String array, String isRevert, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).delSingleHomeWorkAction(userId, unitId, loginType, dinumType, array, isRevert);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void updateViewAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String tpvId, String records, String infoId, String infoType, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).updateViewAction(userId, unitId, loginType, tpvId, records, infoId, infoType);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);

	}


	public static void datetimeCompareAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType,
											 String infoId, String infoType, String pushType, String stus, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).datetimeCompareAction(userId, unitId, loginType, infoId, infoType, pushType, stus);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void getViewsByQuesIdAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String infoId, String infoType, String tcID, String stuid, String page, String limit, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).getViewsByQuesIdAction(userId, unitId, loginType, infoId, infoType, tcID, stuid, page, limit);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void getChildAnssBySansIdAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType,
												  String dfromType, String isUnifiedScore, String ansfromIds, String dinumType, String limit, String selected, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).getChildAnssBySansIdAction(userId, unitId, loginType, dfromType, isUnifiedScore, ansfromIds, dinumType, limit, selected);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void listUserUnreadMessage(BasePresenter basePresenter, int actionId, int userid, long unitid, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).listUserUnreadMessage(userid, unitid);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void recallHomeWorkAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType,
											String pushRange, String dinum, String classIds, String userIds, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).recallHomeWorkAction(userId, unitId, loginType, pushRange, dinum, classIds, userIds);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void getAttenceRuleAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String userIds, String organs, String groups, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).getAttenceRuleAction(userId, unitId, loginType, userIds, organs, groups);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void updateAttenceNoticeAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String open, String noticeType, String noticeTeacherIds, String id, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).getupdateAttenceNoticeAction(userId, unitId, loginType, open, noticeType, noticeTeacherIds, id);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void getAttenceNoticeAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String recordId, String originalType, String page, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).getAttenceNoticeAction(userId, unitId, loginType, recordId, originalType, page);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void getAttenceByTodayAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String organs, String groups, String userIds, String from, String to, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).getAttenceByTodayAction(userId, unitId, loginType, organs, groups, userIds, from, to);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void saveAttencePunchAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType,
											  String type, String sortId, String username, String organ, String address, String addressDesc, String phone, String imei, String images,
											  String number, String ostype, String isSynchronous, String isVerifyPhoneNumber,
											  ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).saveAttencePunchAction(userId, unitId, loginType, type, sortId, username, organ, address, addressDesc, phone,
				imei, images, number, ostype, isSynchronous, isVerifyPhoneNumber);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void updateAttencePunchAction(BasePresenter basePresenter, int actionId, long id, int userId, long unitId, long loginType, String type, String sortId, String username, String organ, String address, String addressDesc, String phone, String imei, String images, String number,
												String ostype, String isSynchronous, String isVerifyPhoneNumber, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).updateAttencePunchAction(id, userId, unitId, loginType, type, sortId, username, organ, address,
				addressDesc, phone, imei, images, number, ostype, isSynchronous, isVerifyPhoneNumber);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void checkLeaveEarlyAction(BasePresenter basePresenter, int actionId, int userId, long unitid, long loginType, String username, String userid, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).checkLeaveEarlyAction(userId, unitid, loginType, username, userid);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void getAttenceCensusAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String attenceDay, String organId, String groups, String teacherId, String from, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).getAttenceCensusAction(userId, unitId, loginType, attenceDay, organId, groups, teacherId, from);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void getAttenceMouthDataAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String username, String organId, String groups, String from, String month, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).getAttenceMouthDataAction(userId, unitId, loginType, username, organId, groups, from, month);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void getAttenceByDateAction(BasePresenter basePresenter, int actionId, int userId, long unitId, long loginType, String attenceDay, String type, String organs, String userIds, String from, ResponseCallback callback) {
		Flowable flowable = RetrofitManager.getService(HttpService.class).getAttenceByDateAction(userId, unitId, loginType, attenceDay, type, organs, userIds, from);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	public static void searchForShopAction(BasePresenter basePresenter, int actionId, String prod_no, String searchType, String sortNo, int page, int limit, ResponseCallback callback) {
		// The user id comes from AppUserCacheInfo, not from the caller, so the cached user must
		// already be set.
		Flowable flowable = RetrofitManager.getService(HttpService.class).searchForShopAction(AppUserCacheInfo.getUserId(), prod_no, searchType, sortNo, page, limit);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Fetches the score analysis and adds a ready-made pie chart of the score buckets to its DATA
	 * before the result reaches the callback.
	 */
	public static void getNewScoreRecordAnalysisInfo(BasePresenter basePresenter, int actionId, long exaMainId, long studentId, int pageIndex, long userId, long loginType, ResponseCallback callback) {
		// The response is mapped before delivery so that the callback receives chart data that is
		// already built. A null DATA, TREND or list leaves the entity unchanged and no pie data is
		// set.
		Flowable<ScoreRecordAnalysisEntity> flowable = RetrofitManager.getService(HttpService.class).getNewScoreRecordAnalysisInfo(exaMainId, studentId, pageIndex, userId, loginType)
				.map(new Function<ScoreRecordAnalysisEntity, ScoreRecordAnalysisEntity>() {
					@Override
					public ScoreRecordAnalysisEntity apply(ScoreRecordAnalysisEntity scoreRecordAnalysisEntity) throws Exception {
						ScoreRecordAnalysisEntity.DATAEntity data = scoreRecordAnalysisEntity.getDATA();
						if (data != null){
							ScoreRecordAnalysisEntity.TrendDATAEntity trend = data.getTREND();
							KLog.i("trend:"+trend);
							if (trend != null){
								List<ScoreRecordAnalysisEntity.TrendEntity> trendEntityList = trend.getList();
								KLog.i("trend_list:"+trendEntityList);
								// An empty list is treated like a null one and leaves pieData
								// unset.
								if (trendEntityList != null && !trendEntityList.isEmpty()){
									ArrayList<PieEntry> pieEntryList = new ArrayList<>();
									ArrayList<Integer> colorList = new ArrayList<>();
									for (ScoreRecordAnalysisEntity.TrendEntity trendEntity : trendEntityList){
										float value = trendEntity.getTOTAL();
										// Buckets with a zero or negative total get no slice. Each
										// entry and its color are added together, so the two lists
										// stay the same length and index-aligned.
										if (value > 0){
											String label = trendEntity.getNAME();
											String name = trendEntity.getNAME();
											// A bucket with a positive total must have a non-null
											// NAME, because a switch on a null String throws and
											// the error fails the whole stream. Names not listed
											// here keep the raw NAME as the label.
											switch (name){
												case "ET_EN":
													label = "80-89分";
													break;
												case "ST_SN":
													label = "60-79分";
													break;
												case "HUND_HT":
													label = "100分以上";
													break;
												case "NT_HUND":
													label = "90-100分";
													break;
												case "ZERO_SIXTY":
													label = "60分以下";
													break;
											}
											int color ;
											try{
												// server color looks like "0xRRGGBB", drop the prefix
												String colorVal = trendEntity.getCOLOR();
												KLog.i("colorVal:"+colorVal);
												// For example, "0xff8800" becomes "FF8800" and is
												// parsed as "#FF8800". A null, too short or non-hex
												// value throws inside the try block, and the slice
												// gets a random color instead.
												String colorStr = colorVal.substring(2,colorVal.length()).toUpperCase();
												KLog.i("colorStr:"+colorStr);
												color = Color.parseColor("#"+colorStr);
											}catch (Exception e){
												color = ColorUtils.getRandomColor();
											}
											KLog.i("color:"+color);
											// The TrendEntity is attached as the entry's data so
											// the value formatter can read its percent text later.
											pieEntryList.add(new PieEntry(value,label,trendEntity));
											colorList.add(color);
										}
									}
									// The data set label is empty, so no legend text comes from
									// this set.
									PieDataSet pieDataSet = new PieDataSet(pieEntryList, "");
									pieDataSet.setSliceSpace(0f);
									pieDataSet.setColors(colorList);
									pieDataSet.setValueLinePart1OffsetPercentage(80.f);
									// The slice space is already 0 here, so this setting has no
									// spacing to remove.
									pieDataSet.setAutomaticallyDisableSliceSpacing(true);
									pieDataSet.setValueLinePart1Length(0.35f);
									pieDataSet.setValueLinePart2Length(0.5f);
									pieDataSet.setHighlightEnabled(true);
									pieDataSet.setUsingSliceColorAsValueLineColor(true);
									pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
									pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
									pieDataSet.setValueLineWidth(0.6f);
									PieData pieData = new PieData(pieDataSet);
									pieData.setDrawValues(true);
									// The value labels use the same color list as the slices, so
									// each label is drawn in its own slice's color.
									pieData.setValueTextColors(colorList);
									pieData.setValueTextSize(10f);
									pieData.setValueFormatter(new IValueFormatter() {
										@Override
										public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
											// A zero value gets no label. The loop above never
											// adds zero entries, so this only matters if entries
											// are added elsewhere.
											if (value == 0){
												return "";
											}
											Object object = entry.getData();
											// When the entry carries its TrendEntity, the server's
											// PERSENT text is shown as it is. Otherwise the raw
											// value is truncated and given a percent sign, so 12.7
											// is shown as "12%".
											if (object != null && object instanceof ScoreRecordAnalysisEntity.TrendEntity){
												return ((ScoreRecordAnalysisEntity.TrendEntity)object).getPERSENT();
											}
											return ((int)value)+"%";
										}
									});
									// This runs whenever the trend list is non-empty. If every
									// total is zero or less, the PieData still gets set, but its
									// data set has no entries.
									data.setPieData(pieData);
								}
							}
						}
						// The same entity is returned after being changed in place. The map never
						// replaces it or drops it.
						return scoreRecordAnalysisEntity;
					}
				});
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

}
