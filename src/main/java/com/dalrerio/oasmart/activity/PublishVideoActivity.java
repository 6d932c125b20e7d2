/*
 * Lets the user write a post with text and an optional video, then send it to groups they choose.
 * On creation a background task loads the user's groups into three parallel arrays. A multi-choice
 * dialog edits the checked flags, and refreshGroupList turns them into selectedids and a label.
 * The video is either recorded in MovieActivity or picked through the system chooser;
 * onActivityResult stores its path in videopath and shows a thumbnail. Send checks the input, then
 * AddCommunityTask uploads the video and its thumbnail and posts the form. On success it wipes the
 * local video directory and finishes with RESULT_OK.
 */
package com.dalrerio.oasmart.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Constant;
import com.application.GloabApplication;
import com.base.util.rest.RestClientUtil;
import com.base.util.rest.services.bos.BosClient;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.UriUtils;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionSheet;
import com.dranedor.ui.alert.SAlertDialog;
import com.dranedor.ui.bsf.FAText;
import com.dranedor.utils.ChatFileUtils;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 发表视频说说
 * **/
public class PublishVideoActivity extends FragmentActivity implements
		ActionSheet.ActionSheetListener, View.OnClickListener {
	private TextView activity_selectimg_send;
	private ImageView delet_btn;
	private EditText edittex_shuo;
	private List<Map<String, Object>> grouplist;
	/**
	 * ids, names and checks always share one length, and index i in each describes the same group;
	 * all three stay null until LoadUserGroupTask succeeds.
	 */
	private long[] ids = null;
	/**
	 * Rebuilt from checks only when the group dialog is confirmed; send refuses to run while it is
	 * empty.
	 */
	private List<Long> selectedids = new ArrayList<Long>();
	private String[] names = null;
	private boolean[] checks = null;
	private GloabApplication app = null;
	/**
	 * The two request codes let onActivityResult tell a recorded video from a picked one.
	 */
	private int publishvideocode = 1;// 拍摄一个视频
	private int publishcontentcode = 2;// 选取一个视频
	private int opertype = 0;// 0拍摄,1选取
	private FAText selectvideo;
	private ImageView videoimg;
	private SAlertDialog pDialog = null;
	private UserInfo userinfo;
	/**
	 * An empty string means no video is attached; the send check, the upload and the delete button
	 * all test it with isEmpty.
	 */
	private String videopath = "";
	/**
	 * Read from the launching intent's extras, defaulting to 0, and sent unchanged as the kindid
	 * form field.
	 */
	private int kindid=0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.publishvideo);
		Bundle b=this.getIntent().getExtras();
		if(b!=null){
			kindid=b.getInt("kindid",0);
		}
		PgyCrashManager.register(this);// 捕获异常
		this.setTheme(R.style.ActionSheetStyle);
		app = (GloabApplication) this.getApplication();
		userinfo = app.loadLocalUser();
		// The task only fills the group arrays, and its onPostExecute runs on the main thread
		// after onCreate returns, so starting it before initView is harmless.
		new LoadUserGroupTask().execute();
		initView();
	}

	public void initView() {
		selectvideo = (FAText) this.findViewById(R.id.selectvideo);
		selectvideo.setOnClickListener(this);

		videoimg = (ImageView) this.findViewById(R.id.videoimg);
		videoimg.setOnClickListener(this);

		activity_selectimg_send = (TextView) this
				.findViewById(R.id.activity_selectimg_send);
		activity_selectimg_send.setOnClickListener(this);

		edittex_shuo = (EditText) this.findViewById(R.id.edittex_shuo);
		
		delet_btn=(ImageView) this.findViewById(R.id.delet_btn);
		delet_btn.setOnClickListener(this);
		// layout_img holds the thumbnail and delete button; code elsewhere shows it or
		// selectvideo, never both at once.
		layout_img= (RelativeLayout) this.findViewById(R.id.layout_img);
	}

	/**
	 * Each toggle writes straight into checks, so ticks persist when the dialog is reopened;
	 * selectedids and the label change only on the positive button.
	 */
	public void onSelectGroup(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("多项选择");
		builder.setMultiChoiceItems(names, checks,
				new DialogInterface.OnMultiChoiceClickListener() {

					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						checks[which] = isChecked;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				refreshGroupList();
			}
		});

		AlertDialog ad = builder.create();
		ad.show();
	}

	/**
	 * Example: names {A,B,C} with checks {true,false,true} gives the label "A，C" and selectedids
	 * [ids[0], ids[2]].
	 */
	private void refreshGroupList() {
		TextView tv = (TextView) this.findViewById(R.id.grouplect);
		StringBuffer sb = new StringBuffer("");
		selectedids.clear();
		for (int i = 0; checks != null && i < checks.length; i++) {
			boolean b = checks[i];
			if (b) {
				sb.append(names[i] + "，");
				selectedids.add(ids[i]);
			}
		}
		String text = sb.toString();
		if (text.length() > 0) {
			// Drops the trailing full-width comma, which is a single character; with nothing
			// checked the text stays empty.
			text = text.substring(0, text.length() - 1);
		}
		tv.setText(text);
	}


	/**
	 * Back shows a confirmation dialog; only its exit button calls finish, while cancel just
	 * closes the dialog.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					PublishVideoActivity.this);
			builder.setTitle("退出此次编辑");
			builder.setPositiveButton("退出",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		return false;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Records a new video through MovieActivity; its path comes back under publishvideocode.
		if (index == 0) {// 拍摄
			opertype = 0;
			Intent vedioIntent = new Intent(this, MovieActivity.class);
			this.startActivityForResult(vedioIntent, publishvideocode);
		} else if (index == 1) {// 选取视频
			opertype = 1;
			// Opens a chooser limited to video MIME types; the result comes back as a content Uri
			// under publishcontentcode.
			Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
			getContentIntent.setType("video/*");
			Intent wrapperIntentq = Intent.createChooser(getContentIntent, null);
			startActivityForResult(wrapperIntentq, publishcontentcode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == publishvideocode && resultCode == RESULT_OK) {
			// MovieActivity returns the file path as the "videofile" string extra.
			videopath = data.getStringExtra("videofile");
			Bitmap bitmap = getVideoThumbnail(videopath);
			videoimg.setImageBitmap(bitmap);
			videoimg.setScaleType(ImageView.ScaleType.FIT_XY);
			layout_img.setVisibility(View.VISIBLE);
			selectvideo.setVisibility(View.GONE);
		} else if (requestCode == publishcontentcode && resultCode == RESULT_OK) {
			if (null != data) {
				if (data.getData() != null) {
					Uri originalUri = data.getData();
					Log.i("-----originalUri--------->>",
							originalUri.toString());
					// The chooser's Uri is resolved to a file path, because the thumbnail and the
					// upload both need a File.
					videopath=UriUtils.getPath(this, originalUri);
					Bitmap bitmap = getVideoThumbnail(videopath);
					videoimg.setImageBitmap(bitmap);
					videoimg.setScaleType(ImageView.ScaleType.FIT_XY);
					layout_img.setVisibility(View.VISIBLE);
					selectvideo.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Returns a representative frame, or null if the data source can't be read; the retriever is
	 * released in the finally block on every path.
	 */
	public Bitmap getVideoThumbnail(String filePath) {
	    Bitmap bitmap = null;
	    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	    try {
	        retriever.setDataSource(filePath);
	        bitmap = retriever.getFrameAtTime();
	    }
	    catch(IllegalArgumentException e) {
	        e.printStackTrace();
	    }
	    catch (RuntimeException e) {
	        e.printStackTrace();
	    }
	    finally {
	        try {
	            retriever.release();
	        }
	        catch (RuntimeException | java.io.IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return bitmap;
	}
	
	public File saveBitmapFile(Bitmap bitmap) {
		// Always the same file name under Constant.videofile, so each call overwrites the last; on
		// an IOException the File is still returned, possibly missing or partial.
		File file = new File(Constant.videofile + "tempth.jpg");// 将要保存图片的路径
		try {
			BufferedOutputStream bos = null;
			FileOutputStream fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Wipes the video directory and recycles the preview bitmap, which was set with
		// setImageBitmap.
		ChatFileUtils.recursionDeleteFile(new File(Constant.videofile));
		Drawable d = videoimg.getDrawable();
		if (d != null) {
			Bitmap bmp = ((BitmapDrawable) d).getBitmap();// 拿到bitmap
			bmp.recycle();
		}
	}

	private class AddCommunityTask extends
			AsyncTask<String, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Disabling send means a second tap can't start another upload while this one runs;
			// the dialog is not cancelable for the same span.
			activity_selectimg_send.setEnabled(false);
			pDialog = new SAlertDialog(PublishVideoActivity.this, 5);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("操作中，请稍后...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "https://oa.app-server.example/mobile/addCommunityAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", userinfo.getID());
			para.put("username", userinfo.getNAME());
			para.put("content", edittex_shuo.getText().toString());
			para.put("unitid", userinfo.getUNITID());
			para.put("icon", userinfo.getIMGPATH());
			para.put("kindid", kindid);
			StringBuilder sb = new StringBuilder("");
			// Example: selectedids [3,7] gives "3;7", with the last separator removed; with no ids
			// the groupids field is left out.
			if (selectedids != null && !selectedids.isEmpty()) {
				for (int i = 0; i < selectedids.size(); i++) {
					String g = String.valueOf(selectedids.get(i));
					sb.append(g).append(";");
				}
				if (sb.toString().length() > 0)
					sb.deleteCharAt(sb.toString().length() - 1);
				para.put("groupids", sb);
			}
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("SUCCESS", true);
			
			Bitmap bitmap = null;
			File thu = null;
			if (!videopath.isEmpty()) {
				BosClient rclient = RestClientUtil.loadClientInstance();
				String path = ObjectUtil.objToString(RestClientUtil.uploadAndGetUrl(
						new File(videopath), false, rclient));
				
				// An empty upload URL stops here with a failure map and nothing is posted.
				if(path.isEmpty()){
					result.put("SUCCESS", false);
					result.put("DESC", "发布失败，请确认网络畅通");
					return result;
				}
				para.put("viedoPath", path);
				
				// The thumbnail is taken again from the video file, saved as a temporary JPEG and
				// uploaded with the flag set to true.
				bitmap=getVideoThumbnail(videopath);
				if (bitmap != null) {
					thu=saveBitmapFile(bitmap);
					para.put("videoThumbnailPath", ObjectUtil.objToString(RestClientUtil
							.uploadAndGetUrl(thu, true, rclient)));
				}
			}
			
			// Replaces the default success map with the server's reply; a null reply is reported
			// as a network error in onPostExecute.
			result = HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
			
			// Frees the temporary bitmap and deletes the thumbnail file only after the post has
			// finished with them.
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (thu != null) {
				thu.delete();
			}
			return result;
		}

		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// Send is enabled again on every outcome, before the result is checked.
			activity_selectimg_send.setEnabled(true);
			if (result == null) {
				Toast.makeText(PublishVideoActivity.this.getApplicationContext(),
						"网络异常", Toast.LENGTH_SHORT).show();
				if (pDialog != null) {
					pDialog.dismiss();
				}
				return;
			}
			// SUCCESS is parsed from its string form, so either a Boolean true or the text "true"
			// counts; DESC is shown as a toast on success and on failure.
			if (result != null
					&& Boolean.parseBoolean(ObjectUtil.objToString(result
							.get("SUCCESS")))) {
				// A successful post deletes the local video files and returns RESULT_OK to the
				// caller.
				ChatFileUtils.recursionDeleteFile(new File(Constant.videofile));
				Toast.makeText(PublishVideoActivity.this, ObjectUtil.objToString(result.get("DESC")),
						Toast.LENGTH_SHORT).show();
				if (pDialog != null) {
					pDialog.dismiss();
				}
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(PublishVideoActivity.this, ObjectUtil.objToString(result.get("DESC")),
						Toast.LENGTH_SHORT).show();
				if (pDialog != null) {
					pDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Posts the user id, unit id and login type and expects SUCCESS, plus LIST rows that each have
	 * GID and GNAME.
	 */
	class LoadUserGroupTask extends
			AsyncTask<Void, Void, Map<String, Object>> {
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "https://oa.app-server.example/mobile/loadUserGroupAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", userinfo.getID());
			para.put("unitid", userinfo.getUNITID());
			para.put("loginType", userinfo.getLOGINTYPE());
			return HttpUtil
					.postForObject(url,
							new TypeToken<HashMap<String, Object>>() {
							}.getType(), para);
		}

		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(PublishVideoActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT)
						.show();
			} else if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
				grouplist = (List<Map<String, Object>>) result.get("LIST");
				int index = 0;
				ids = new long[grouplist.size()];
				names = new String[grouplist.size()];
				checks = new boolean[grouplist.size()];
				for (Map<String, Object> m : grouplist) {
					// BigDecimal accepts "12" as well as "12.0", which is how a number read into a
					// generic map prints; intValue then keeps 12.
					ids[index] = new BigDecimal(ObjectUtil.objToString(m
							.get("GID"))).intValue();
					names[index] = ObjectUtil.objToString(m.get("GNAME"));
					checks[index] = false;
					index++;
				}
			} else {
				Toast.makeText(PublishVideoActivity.this, ObjectUtil.objToString(result.get("DESC")),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.selectvideo) {
			ActionSheet
					.createBuilder(this, this.getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("拍摄视频", "选取视频")
					.setCancelableOnTouchOutside(true).setListener(this).show();
		}
        else if(v.getId() == R.id.videoimg){
        	Intent intent = new Intent(this, VideoViewActivity.class);
        	// The preview screen gets the local file path in its "url" extra.
        	intent.putExtra("url", videopath);
        	this.startActivity(intent);
        }
		else if (v.getId() == R.id.activity_selectimg_send) {
			// Needs text or a video; a post with only text and no video is allowed.
			if(videopath.isEmpty()&&edittex_shuo.getText().toString().isEmpty()){
				Toast.makeText(this.getApplicationContext(), "请填写内容或者选择发布的视频", Toast.LENGTH_SHORT).show();
			}
			else if (selectedids == null || selectedids.isEmpty()) {
				Toast.makeText(this.getApplicationContext(), "请选择发布到的班级或组",
						Toast.LENGTH_SHORT).show();
			}
			else{
				new AddCommunityTask().execute();
			}
		}
		else if(v.getId() == R.id.delet_btn){
			// Shows the picker again, clears videopath and deletes the saved video files, so later
			// sends go out as text only.
			layout_img.setVisibility(View.GONE);
			selectvideo.setVisibility(View.VISIBLE);
			videopath = "";
			ChatFileUtils.recursionDeleteFile(new File(Constant.videofile));
		}
	}

	private RelativeLayout layout_img;
}
