/*
 * Shows and edits the logged-in user's profile, with one path for teachers and one for parents
 * chosen by the stored login type. onCreate loads the local user and starts a load task that posts
 * the user's ID and fills the views from the returned USERINFO map. Each editable row opens a
 * dialog or another activity. The chosen value is kept in a field and sent by an update task,
 * whose onPostExecute shows it only when the server reports SUCCESS. Both avatar sources write to
 * one fixed temp JPEG that is then uploaded. resResult turns RESULT_OK after an avatar or mobile
 * change and is returned to the caller on leaving.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Constant;
import com.application.GloabApplication;
import com.base.util.bitmap.PicZoomUtil;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.CacheImageLoader;
import com.dalrerio.oasmart.view.RoundImageView;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Every AsyncTask below toggles the shared processbar in onPreExecute and onPostExecute, so
 * overlapping tasks can hide it while another is still running.
 */
public class PersonInfoActivity extends Activity implements View.OnClickListener {

	private RoundImageView headimage;
	private RelativeLayout update_headimage;

	private RelativeLayout update_sex;
	private RelativeLayout update_email;
	private RelativeLayout update_mobileno;

	private ImageView back;

	private TextView email_text;
	private TextView sex_text;
	private TextView mobileno_text;
	private TextView pointin_text;
	private TextView pointout_text;

	private ProgressBar processbar;

	/**
	 * Application object that supplies the stored user and persists changes to it through
	 * setLocalCurrentUser.
	 */
	private GloabApplication app = null;
	/**
	 * Loaded once in onCreate. LOGINTYPE 2 or 3 routes every action to the teacher or parent task.
	 * ID and NAME go into every update request, and IMGPATH, LOGINNAME and MOBILENO are changed
	 * and saved back after edits.
	 */
	private UserInfo userinfo;
	/**
	 * After onCreate this is the full path of the single temp image file. Every gallery pick or
	 * camera shot overwrites it before upload.
	 */
	private String imageFilePath;
	/**
	 * Request codes for startActivityForResult. SELECT_PICTURE (0) and SELECT_CAMER (1) also serve
	 * as the item indices of the avatar dialog, so reordering its items changes which action runs.
	 */
	private int SELECT_PICTURE = 0;
	private int SELECT_CAMER = 1;
	private int UPDATE_MOBILE = 2;
	private final String localImgName = "myTempPicture.jpg";
	private CacheImageLoader cacheImageLoader = new CacheImageLoader();

	/**
	 * Display text picked in the sex dialog. The task's onPostExecute reads it and shows it only
	 * if the server accepts the matching "m" or "f" code.
	 */
	private String sex;
	/**
	 * Entered address, read back by the email tasks' onPostExecute rather than taken from the task
	 * parameter.
	 */
	private String email;
	/**
	 * Code passed to setResult when leaving. It starts at 0 (RESULT_CANCELED) and becomes
	 * RESULT_OK only after a successful avatar upload or a returned mobile number, so the caller
	 * can tell the profile changed.
	 */
	private int resResult = 0;

	/**
	 * Row shown only for parent logins, filled from PVALIDATE.
	 */
	private View vvlidate;
	private TextView vvlidate_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personinfoacti);
		// Registers this activity with the crash reporter before any view work.
		PgyCrashManager.register(this);
		vvlidate = findViewById(R.id.vvlidate);
		vvlidate_text = (TextView) findViewById(R.id.vvlidate_text);
		app = (GloabApplication) getApplication();
		// The images directory must exist before the temp file is created or saved there; the
		// result of mkdirs is not checked.
		imageFilePath = Constant.storeDir + "images/";
		File imgDir = new File(imageFilePath);
		if (!imgDir.exists()) {
			imgDir.mkdirs();
		}
		// From here imageFilePath names a file, not the directory.
		imageFilePath += localImgName;
		// Views must be bound before any task runs, because onPreExecute touches processbar.
		initView();
		userinfo = app.loadLocalUser();
		// login type 2 is a teacher, 3 is a parent
		if (userinfo.getLOGINTYPE() == 2) {
			// Any login type other than 2 or 3 starts no load task and leaves the row at its
			// layout default.
			vvlidate.setVisibility(View.GONE);
			new LoadTeacherTask().execute();
		} else if (userinfo.getLOGINTYPE() == 3) {
			vvlidate.setVisibility(View.VISIBLE);
			new LoadParentTask().execute();
		}
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.psinfo_back);
		back.setOnClickListener(this);
		headimage = (RoundImageView) findViewById(R.id.headimage);
		update_headimage = (RelativeLayout) findViewById(R.id.update_headimage);
		update_headimage.setOnClickListener(this);
		sex_text = (TextView) findViewById(R.id.sex_text);
		update_sex = (RelativeLayout) findViewById(R.id.update_sex);
		update_sex.setOnClickListener(this);
		email_text = (TextView) findViewById(R.id.email_text);
		update_email = (RelativeLayout) findViewById(R.id.update_email);
		update_email.setOnClickListener(this);
		mobileno_text = (TextView) findViewById(R.id.mobileno_text);
		update_mobileno = (RelativeLayout) findViewById(R.id.update_mobileno);
		update_mobileno.setOnClickListener(this);
		pointin_text = (TextView) findViewById(R.id.pointin_text);
		pointout_text = (TextView) findViewById(R.id.pointout_text);
		processbar = (ProgressBar) findViewById(R.id.processbar);
	}

	@Override
	public void onClick(View v) {
		// Hands back resResult exactly as onBackPressed does.
		if (v.getId() == R.id.psinfo_back) {
			setResult(resResult);
			finish();
		} else if (v.getId() == R.id.update_headimage) {
			// Item index 0 (album) and 1 (camera) are compared against SELECT_PICTURE and
			// SELECT_CAMER below.
			final CharSequence[] items = { "相册", "拍照" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("修改头像");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					if (arg1 == SELECT_PICTURE) {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						// The picked image comes back as a content Uri in onActivityResult under
						// SELECT_PICTURE.
						startActivityForResult(intent, SELECT_PICTURE);
					} else if (arg1 == SELECT_CAMER) {
						// Removes the previous temp file so the camera writes a fresh one. If the
						// delete fails the file still exists, the next check is false, and the
						// camera is not started.
						File imageFile = new File(imageFilePath);
						if (imageFile.exists()) {
							imageFile.delete();
						}
						if (!imageFile.exists()) {
							try {
								imageFile.createNewFile();
								// A file Uri is passed as EXTRA_OUTPUT, so the camera saves the
								// photo straight to imageFilePath and the result Intent carries no
								// image.
								Uri imageFileUri = Uri.fromFile(imageFile);
								Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								i.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
								startActivityForResult(i, SELECT_CAMER);
							} catch (IOException e) {
								// Shows the exception and the target path when the empty file
								// cannot be created.
								Toast.makeText(PersonInfoActivity.this, "StoreImageError:" + e.toString() + ":" + imageFilePath, Toast.LENGTH_SHORT).show();
							}
						}
					}
					// Closes the chooser after either choice, including when creating the file
					// failed.
					arg0.cancel();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else if (v.getId() == R.id.update_email) {
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.dialogedittext, null);
			final EditText edtInput = (EditText) textEntryView.findViewById(R.id.inputemai);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("电子邮箱");
			builder.setView(textEntryView);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Stored in the field for onPostExecute. An empty entry starts no task, and
					// the dialog still closes.
					email = edtInput.getText().toString();
					if (userinfo.getLOGINTYPE() == 2) {
						if (email != null && !email.isEmpty()) {
							new UpTeEmailTask().execute(email);
						}
					} else if (userinfo.getLOGINTYPE() == 3) {
						if (email != null && !email.isEmpty()) {
							new UpPaEmailTask().execute(email);
						}
					}
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else if (v.getId() == R.id.update_sex) {
			final CharSequence[] items = { "男", "女" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("性别");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					// The display text is set at once, but the view changes only when the update
					// succeeds. Index 0 sends "m" and index 1 sends "f", the same codes that
					// loadSexName reads.
					if (arg1 == 0) {
						sex = "男";
						if (userinfo.getLOGINTYPE() == 2) {
							new UpTeSexTask().execute("m");
						} else if (userinfo.getLOGINTYPE() == 3) {
							new UpPaSexTask().execute("m");
						}
					} else if (arg1 == 1) {
						sex = "女";
						if (userinfo.getLOGINTYPE() == 2) {
							new UpTeSexTask().execute("f");
						} else if (userinfo.getLOGINTYPE() == 3) {
							new UpPaSexTask().execute("f");
						}
					}
					arg0.cancel();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else if (v.getId() == R.id.update_mobileno) {
			// The launched activity is expected to return the new number in the MOBILENO extra.
			startActivityForResult(new Intent(PersonInfoActivity.this, UpdateMobileAndLoginNameActivity.class), UPDATE_MOBILE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery path. The picked Uri is scaled by PicZoomUtil with 500 as its size argument,
		// saved as a quality-100 JPEG to imageFilePath, and the bitmap is recycled. On an
		// exception the upload still runs with whatever file is at the path.
		if (requestCode == SELECT_PICTURE && resultCode == Activity.RESULT_OK && null != data) {
			Uri data1 = data.getData();
			try {
				Bitmap photo = PicZoomUtil.getThumbnail(data1, 500, PersonInfoActivity.this);
				cacheImageLoader.saveLocalByPath(imageFilePath, photo, Bitmap.CompressFormat.JPEG, 100);
				photo.recycle();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (userinfo.getLOGINTYPE() == 2) {
				new UpTeImgTask().execute(imageFilePath);
			} else if (userinfo.getLOGINTYPE() == 3) {
				new UpPaImgTask().execute(imageFilePath);
			}
		} else if (requestCode == SELECT_CAMER && resultCode == RESULT_OK) {
			if (userinfo.getLOGINTYPE() == 2) {
				new UpTeImgTask().execute(imageFilePath);
			} else if (userinfo.getLOGINTYPE() == 3) {
				new UpPaImgTask().execute(imageFilePath);
			}
		} else if (requestCode == UPDATE_MOBILE && resultCode == RESULT_OK) {
			// This path reads extras from data with no null check.
			Bundle extras = data.getExtras();
			String mobile = extras.getString("MOBILENO");
			mobileno_text.setText(mobile);
			// The new mobile number also becomes the login name, both are persisted, and resResult
			// marks the profile as changed.
			userinfo.setLOGINNAME(mobile);
			userinfo.setMOBILENO(mobile);
			app.setLocalCurrentUser(userinfo);
			resResult = RESULT_OK;
		}
	}

	/**
	 * Fetches the parent profile by pid and fills every profile view, including the parent-only
	 * PVALIDATE row.
	 */
	class LoadParentTask extends AsyncTask<Integer, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "http://oa.school.example/mobile/loadParentInfoAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("pid", userinfo.getID());
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), para);
			// A null response becomes an empty map, so onPostExecute takes the failure branch
			// instead of reading fields.
			if (result == null) {
				result = new HashMap<String, Object>();
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			// Success needs the string form of SUCCESS to equal "true" in any case
			// (Boolean.parseBoolean). Any other value, or a missing key, counts as failure.
			if (result != null && Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
				// The profile fields are nested in a USERINFO map, not at the top level of the
				// response.
				Map<String, Object> parentinfo = (Map<String, Object>) result.get("USERINFO");
				ImageLoader.getInstance().displayImage(ObjectUtil.objToString(parentinfo.get("IMGPATH")), headimage, Options.getHeadImgOptions());
				vvlidate_text.setText(ObjectUtil.objToString(parentinfo.get("PVALIDATE")));
				
				sex_text.setText(loadSexName(ObjectUtil.objToString(parentinfo.get("SEX"))));
				email_text.setText(ObjectUtil.objToString(parentinfo.get("EMAIL")));
				mobileno_text.setText(ObjectUtil.objToString(parentinfo.get("MOBILENO")));
				// Point values arrive in hundredths and are shown as decimals, e.g. "1250" becomes
				// 12.50 and then 12.5, and "7" becomes 0.07. Division by 100 always terminates, so
				// BigDecimal.divide never needs rounding here.
				pointout_text.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(parentinfo.get("POINT_OUT"))).divide(new BigDecimal(100)).floatValue()));
				pointin_text.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(parentinfo.get("POINT_IN"))).divide(new BigDecimal(100)).floatValue()));
			} else {
				// Shows the server's DESC text on failure.
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			}
			// Runs on both branches so the bar never stays visible after a completed load.
			processbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends name, email and pid to the parent update action. On success it shows the email field,
	 * which holds the last value entered.
	 */
	class UpPaEmailTask extends AsyncTask<String, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.school.example/mobile/updateParentInfoAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("name", userinfo.getNAME());
			para.put("email", params[0]);
			para.put("pid", userinfo.getID());
			@SuppressWarnings("unchecked")
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), para);
			// A null response becomes an empty map, so the later result != null check is always
			// true here.
			if (result == null) {
				result = new HashMap<String, Object>();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			if (result != null && Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
				email_text.setText(email);
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			}
			processbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends name, the sex code and pid to the parent update action. Unlike the other update tasks,
	 * it passes a null response through to onPostExecute.
	 */
	class UpPaSexTask extends AsyncTask<String, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.school.example/mobile/updateParentInfoAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("name", userinfo.getNAME());
			para.put("sex", params[0]);
			para.put("pid", userinfo.getID());
			@SuppressWarnings("unchecked")
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), para);
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				// A null response shows a fixed communication-error message instead of DESC.
				Toast.makeText(PersonInfoActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else if (Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
				sex_text.setText(sex);
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			}
			processbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Uploads the temp image for a parent. The File object goes under "upload" with name and pid
	 * in the same parameter map.
	 */
	class UpPaImgTask extends AsyncTask<String, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(String... filePath) {
			String file = filePath[0];
			String url = "http://oa.school.example/mobile/updateParentInfoAction.action";
			Map<String, Object> files = new HashMap<String, Object>();
			files.put("name", userinfo.getNAME());
			files.put("pid", userinfo.getID());
			files.put("upload", new File(file));
			@SuppressWarnings("unchecked")
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), files);
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			if (result != null && Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
				// On success the server returns the new IMGPATH. It is shown, stored in userinfo
				// and persisted, and resResult records the change.
				ImageLoader.getInstance().displayImage(ObjectUtil.objToString(result.get("IMGPATH")), headimage, Options.getHeadImgOptions());
				userinfo.setIMGPATH(ObjectUtil.objToString(result.get("IMGPATH")));
				app.setLocalCurrentUser(userinfo);
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				resResult = RESULT_OK;
			} else if (result != null) {
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			} else {
				// Only a null response reaches this branch, shown as the fixed communication-error
				// message.
				Toast.makeText(PersonInfoActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}
			processbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Teacher version of the profile load. It posts tid and fills the same views except PVALIDATE.
	 */
	class LoadTeacherTask extends AsyncTask<Integer, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "http://oa.school.example/mobile/loadTeacherInfoAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("tid", userinfo.getID());
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), para);
			// Turning null into an empty map sends a failed request down the DESC toast branch.
			if (result == null) {
				result = new HashMap<String, Object>();
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			if (result != null && Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
				Map<String, Object> teacherinfo = (Map<String, Object>) result.get("USERINFO");
				ImageLoader.getInstance().displayImage(ObjectUtil.objToString(teacherinfo.get("IMGPATH")), headimage, Options.getHeadImgOptions());
				sex_text.setText(loadSexName(ObjectUtil.objToString(teacherinfo.get("SEX"))));
				email_text.setText(ObjectUtil.objToString(teacherinfo.get("EMAIL")));
				mobileno_text.setText(ObjectUtil.objToString(teacherinfo.get("MOBILENO")));
				// Same hundredths-to-decimal conversion as the parent load, e.g. "305" is shown as
				// 3.05.
				pointout_text.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(teacherinfo.get("POINT_OUT"))).divide(new BigDecimal(100)).floatValue()));
				pointin_text.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(teacherinfo.get("POINT_IN"))).divide(new BigDecimal(100)).floatValue()));
			} else {
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			}
			processbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Teacher version of the email update, keyed by tid. The shown value comes from the email
	 * field.
	 */
	class UpTeEmailTask extends AsyncTask<String, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.school.example/mobile/updateTeacherInfoAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("name", userinfo.getNAME());
			para.put("email", params[0]);
			para.put("tid", userinfo.getID());
			@SuppressWarnings("unchecked")
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), para);
			if (result == null) {
				result = new HashMap<String, Object>();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			if (result != null && Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
				email_text.setText(email);
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			}
			processbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Teacher version of the sex update. A null response becomes an empty map, so failures always
	 * reach the DESC toast.
	 */
	class UpTeSexTask extends AsyncTask<String, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.school.example/mobile/updateTeacherInfoAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("name", userinfo.getNAME());
			para.put("sex", params[0]);
			para.put("tid", userinfo.getID());
			@SuppressWarnings("unchecked")
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), para);
			if (result == null) {
				result = new HashMap<String, Object>();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			if (result != null && Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
				// Shows the display text chosen in the dialog, not the "m"/"f" code that was sent.
				sex_text.setText(sex);
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			}
			processbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Teacher avatar upload, same as UpPaImgTask but keyed by tid.
	 */
	class UpTeImgTask extends AsyncTask<String, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(String... filePath) {
			String file = filePath[0];
			String url = "http://oa.school.example/mobile/updateTeacherInfoAction.action";
			Map<String, Object> files = new HashMap<String, Object>();
			files.put("name", userinfo.getNAME());
			files.put("tid", userinfo.getID());
			files.put("upload", new File(file));
			@SuppressWarnings("unchecked")
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), files);
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			// Success refreshes the avatar from the returned IMGPATH, saves it to the local user,
			// and sets resResult to RESULT_OK.
			if (result != null && Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
				ImageLoader.getInstance().displayImage(ObjectUtil.objToString(result.get("IMGPATH")), headimage, Options.getHeadImgOptions());
				userinfo.setIMGPATH(ObjectUtil.objToString(result.get("IMGPATH")));
				app.setLocalCurrentUser(userinfo);
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				resResult = RESULT_OK;
			} else if (result != null) {
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PersonInfoActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}
			processbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts to the subject list action with no parameters. It reports only failure and discards
	 * the data on success; it touches no progress bar.
	 */
	class LoadSubjectTask extends AsyncTask<Void, Void, Map<String, Object>> {

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://oa.school.example/mobile/loadSubjectListAction.action";
			@SuppressWarnings("unchecked")
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), null);
			// A null response becomes an empty map, which then fails the SUCCESS check below.
			if (result == null) {
				result = new HashMap<String, Object>();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null || !Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
				Toast.makeText(PersonInfoActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Maps the server code to display text: "f" and "m" to the two sex labels, and any other code,
	 * e.g. "x", to the unknown label.
	 */
	private String loadSexName(String sex) {
		return sex.equals("f") ? "女" : sex.equals("m") ? "男" : "未知";
	}

	/**
	 * System back returns the same resResult as the on-screen back button.
	 */
	@Override
	public void onBackPressed() {
		setResult(resResult);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unregisters and then re-registers the shake-feedback manager on every resume, so it
		// stays bound to this activity.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}
}
