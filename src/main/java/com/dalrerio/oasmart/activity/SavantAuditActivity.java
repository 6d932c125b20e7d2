/*
 * Collects an application form on this screen: a subject list held in the static subjectMap, three
 * photos (the two ID card sides and a certificate), a name, a description, a price, a count and an
 * agreement checkbox. Each photo slot owns one fixed file under the images directory. The gallery
 * or camera fills that file through onActivityResult, setPictureImage or setCameraImage re-save it
 * and show a preview, and tapping a preview opens the file full size. The send action checks that
 * all three files exist and that every field is valid, then OnlineSubmitTask uploads the files,
 * posts the form and finishes the activity on success. onDestroy deletes the three files, so
 * photos never carry over to the next visit.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Constant;
import com.application.GloabApplication;
import com.base.util.bitmap.PicZoomUtil;
import com.base.util.rest.RestClientUtil;
import com.base.util.rest.services.bos.BosClient;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.CacheImageLoader;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

/**
 *   在线提交导师申请Activity
 */
public class SavantAuditActivity extends Activity implements View.OnClickListener {

	/// 返回，在线提交
	private ActionBar actionBar;
	/// 选择咨询科目
	public static Map<String, Object> subjectMap = new HashMap<String, Object>();
	private BSButton selectsubject;
	//选择身份证正面
	private String imagePositiveFilePath;
	private BSButton selectpositive; // 选择
	private ImageView idcacd_positive; // 缩略图
    //选择身份证反面
    private String imageInverseFilePath;
	private BSButton selectinverse; // 选择
	private ImageView idcacd_inverse; // 缩略图
	//选择证书
	private String imageCertiFilePath;
	private BSButton selectcertification; // 选择
	private ImageView certification; // 缩略图
	private EditText content; // 资质内容描述
	private EditText tname;
	private EditText money;
	private EditText count;
	private CheckBox checked;
	//公司或学校法律协议节点
	private TextView applaw;

	private UserInfo user;
	
	/**
	 * Request codes come in gallery/camera pairs, one pair per photo slot, so onActivityResult can
	 * tell which slot and which source a result belongs to; all six must stay distinct.
	 */
	private int SELECT_PICTURE_POSITIVE = 0;
	private int SELECT_CAMER_POSITIVE = 1;
	
	private int SELECT_PICTURE_INVERSE = 2;
	private int SELECT_CAMER_INVERSE = 3;
	
	private int SELECT_PICTURE_CERTI = 4;
	private int SELECT_CAMER_CERTI = 5;

	// 照片路径
	private String imageFilePath;
	/**
	 * Fixed file names mean each slot always overwrites the same file, and the existence of that
	 * file is what the send action treats as the photo having been chosen.
	 */
	private final String idCardPositiveImgName = "myIdcardPositive.jpg";
	private final String idCardInverseImgName = "myIdcardInverse.jpg";
	private final String certiImgName = "myCertiPicture.jpg";
	private CacheImageLoader cacheImageLoader = new CacheImageLoader();
	private GloabApplication app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_savantaudit);

		// 全局数据
		app = (GloabApplication) this.getApplication();
		user = app.loadLocalUser();

		// 照片路径
		imageFilePath = Constant.storeDir + "images/";
		// The images directory under Constant.storeDir is created if it is missing, because the
		// camera is later told to write straight into a file here.
		File imgDir = new File(imageFilePath);
		if (!imgDir.exists()) {
			imgDir.mkdirs();
		}
		// The full paths for the three slots are built once here and reused by the picker, the
		// preview, the upload and onDestroy.
		imagePositiveFilePath = imageFilePath + idCardPositiveImgName;
		imageInverseFilePath = imageFilePath + idCardInverseImgName;
		imageCertiFilePath = imageFilePath + certiImgName;
		
		/// 返回，在线提交
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("在线提交审核资料");
		actionBar.setHomeAction(new ActionBar.Action() {
			public void performAction(View view) {
				// Clearing the static subject map on back keeps old selections from reaching the
				// next instance, since a static field outlives the activity.
				subjectMap.clear();
				SavantAuditActivity.this.finish();
			}

			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		actionBar
				.addAction(
				new ActionBar.Action() {
					public void performAction(View view) {
						// getStr is read first but checked last, so missing files or fields are
						// reported before an empty subject selection; every one of these cases
						// shows the same message.
						String str = getStr();
						// 校验资料，通过后上传文件并发送申请信息
						File positiveFile = new File(imagePositiveFilePath);
						File inverseFile = new File(imageInverseFilePath);
						File certiFile = new File(imageCertiFilePath);
						// A photo counts as chosen only if its file exists; a cancelled camera run
						// deletes the empty file made for it, so this check fails for that slot.
						if (!(positiveFile.exists() && inverseFile.exists() && certiFile.exists())) {
							Toast.makeText(SavantAuditActivity.this, "请填完资料", Toast.LENGTH_SHORT).show();
							return;
						}
						if (tname.getText().toString() == null || tname.getText().toString().isEmpty()) {
							Toast.makeText(SavantAuditActivity.this, "请填完资料", Toast.LENGTH_SHORT).show();
							return;
						}
						if (content.getText().toString() == null || content.getText().toString().isEmpty()) {
							Toast.makeText(SavantAuditActivity.this, "请填完资料", Toast.LENGTH_SHORT).show();
							return;
						}
						if (money.getText().toString() == null || money.getText().toString().isEmpty()) {
							Toast.makeText(SavantAuditActivity.this, "请填完资料", Toast.LENGTH_SHORT).show();
							return;
						}
						if (count.getText().toString() == null || count.getText().toString().isEmpty()) {
							Toast.makeText(SavantAuditActivity.this, "请填完资料", Toast.LENGTH_SHORT).show();
							return;
						}
						if (str == null || str.isEmpty()) {
							Toast.makeText(SavantAuditActivity.this, "请填完资料", Toast.LENGTH_SHORT).show();
							return;
						}
						int mon;
						int mycount;
						// BigDecimal accepts decimals such as 5.5 but throws NumberFormatException
						// on text like abc. intValue drops the fraction, so 5.5 becomes 5 × 100 =
						// 500 here, and 4.99 becomes 400, which the price check below rejects.
						try {
							mon = new BigDecimal(money.getText().toString()).intValue() * 100;
							mycount = new BigDecimal(count.getText().toString()).intValue();
						} catch (NumberFormatException e) {
							Toast.makeText(SavantAuditActivity.this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
							return;
						}

						if(mycount  <= 0 ){
							  Toast.makeText(SavantAuditActivity.this,"次数必须大于0",Toast.LENGTH_LONG).show();
							  return;
						  }
						  // mon is in hundredths, so 500 means a price of at least 5; entering 5
						  // gives 5 × 100 = 500 and passes.
						  if(mon < 500){
							  Toast.makeText(SavantAuditActivity.this,"一对一服务价格必须大于或等于5元",Toast.LENGTH_LONG).show();
							  return;
						  }
						if(!checked.isChecked()){
							Toast.makeText(SavantAuditActivity.this,"必须同意使用协议后才能提交",Toast.LENGTH_LONG).show();
							return;
						}

						// Only the subject string is passed in; the task reads the other fields
						// and the three files again itself.
						new OnlineSubmitTask().execute(str);
					}

					public int getDrawable() {
						return R.drawable.ic_action_send_now;
					}
				});

		/// 选择咨询科目
		selectsubject = (BSButton) findViewById(R.id.selectsubject);
		selectsubject.setOnClickListener(this);

		//选择 身份证正面
		selectpositive = (BSButton) findViewById(R.id.selectpositive);
		selectpositive.setOnClickListener(this);
		idcacd_positive = (ImageView) findViewById(R.id.idcacd_positive);
		idcacd_positive.setOnClickListener(this);

        //选择 身份证反面
        selectinverse = (BSButton) findViewById(R.id.selectinverse);
        selectinverse.setOnClickListener(this);
        idcacd_inverse = (ImageView) findViewById(R.id.idcacd_inverse);
        idcacd_inverse.setOnClickListener(this);

		//选择证书
		selectcertification= (BSButton) findViewById(R.id.selectcertification);
		selectcertification.setOnClickListener(this);
		certification  = (ImageView) findViewById(R.id.certification);
		certification.setOnClickListener(this);

		content = (EditText) findViewById(R.id.content);
		tname = (EditText)findViewById(R.id.tname);
		money = (EditText)findViewById(R.id.money);
		count = (EditText)findViewById(R.id.count);
		checked = (CheckBox)findViewById(R.id.checked);
		applaw = (TextView)findViewById(R.id.applaw);
		applaw.setOnClickListener(this);
	}

	/**
	 * Routes taps by view id. The select buttons open the source chooser with their slot's path
	 * and request-code pair, the thumbnails open ImageActivity on that same file, and the
	 * agreement text opens a WebViewActivity.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.selectsubject) {
			// 选择科目...
			Intent intent = new Intent(SavantAuditActivity.this, SubjectActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.selectpositive) {
			// 身份证正面...
			showDialog(imagePositiveFilePath, SELECT_PICTURE_POSITIVE, SELECT_CAMER_POSITIVE);
		} else if (v.getId() == R.id.selectinverse) {
			// 身份证反面...
			showDialog(imageInverseFilePath, SELECT_PICTURE_INVERSE, SELECT_CAMER_INVERSE);
		} else if (v.getId() == R.id.selectcertification) {
			// 证书...
			showDialog(imageCertiFilePath, SELECT_PICTURE_CERTI, SELECT_CAMER_CERTI);
		} else if (v.getId() == R.id.idcacd_positive) {
			// 身份证正面...
			Intent intent = new Intent(SavantAuditActivity.this, ImageActivity.class);
			intent.putExtra("imagefilepath",this.imagePositiveFilePath);
			startActivity(intent);
		} else if (v.getId() == R.id.idcacd_inverse) {
			// 身份证反面...
			Intent intent = new Intent(SavantAuditActivity.this, ImageActivity.class);
			intent.putExtra("imagefilepath",this.imageInverseFilePath);
			startActivity(intent);
		} else if (v.getId() == R.id.certification) {
			// 证书...
			Intent intent = new Intent(SavantAuditActivity.this, ImageActivity.class);
			intent.putExtra("imagefilepath",this.imageCertiFilePath);
			startActivity(intent);
		}else if(v.getId() == R.id.applaw){
			// 打开使用协议...
			Intent intent = new Intent(SavantAuditActivity.this, WebViewActivity.class);
			intent.putExtra("url", "http://oa.example/oasmart/superteacher/appcontact.jsp");
			startActivity(intent);
		}

	}

	
	 /**
	  * Offers gallery or camera for one slot. With the gallery, onActivityResult later copies the
	  * picked image into path. With the camera, path is first deleted and recreated as an empty
	  * file, and its file Uri is handed to the camera app as EXTRA_OUTPUT, so the shot is written
	  * straight into the slot file.
	  */
	 public void showDialog(String path,final int select_picture,final int select_camer){
		 String[] items = new String[] {  "相册", "拍照" };
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setItems(items, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                if(which == 0){
	                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
	                    intent.addCategory(Intent.CATEGORY_OPENABLE);  
	                    intent.setType("image/*");  
	                    startActivityForResult(intent,select_picture);  
	                }else if(which == 1){
	                	File imageFile = new File(path);
	                	 // Deleting first removes the previous photo. The exists check after it
	                	 // fails only when the delete did not succeed, and in that case no camera
	                	 // is launched.
	                	 if(imageFile.exists()){
	                		 imageFile.delete();
	                	 }
	                    if (!imageFile.exists()) {  
	                        try {  
	                            	imageFile.createNewFile();  
	                        	Uri imageFileUri = Uri.fromFile(imageFile);   
	                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
	                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);  
	                            startActivityForResult(intent, select_camer);  
	                        } catch (IOException e) {
	                            // If the file cannot be created, the camera is not started and a
	                            // toast shows the exception and the path.
	                            Toast.makeText(SavantAuditActivity.this, "StoreImageError:" + e.toString()+":"+path, Toast.LENGTH_SHORT).show();  
	                        }  
	                    } 
	                }
	                dialog.cancel();
	            }
	        });
	        AlertDialog alertDialog = builder.create();
	        alertDialog.show();
	 }
	 
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  // Gallery results need RESULT_OK and an Intent carrying the picked Uri. Camera results
	  // ignore data because the image was written to the slot file. A cancelled or failed camera
	  // run deletes the empty file created in showDialog; otherwise that file would pass the
	  // existence check on submit.
	  if (requestCode == SELECT_PICTURE_POSITIVE && resultCode == RESULT_OK && data != null) {  
	         setPictureImage(data,imagePositiveFilePath,idcacd_positive);  
	  }else if (requestCode == SELECT_CAMER_POSITIVE) {  
	         if (resultCode == RESULT_OK) {
	             setCameraImage(imagePositiveFilePath,idcacd_positive);
	         } else {
	             new File(imagePositiveFilePath).delete();
	         }
	  }
      else if (requestCode == SELECT_PICTURE_INVERSE && resultCode == RESULT_OK && data != null) {
	         setPictureImage(data,imageInverseFilePath,idcacd_inverse);
	  }else if (requestCode == SELECT_CAMER_INVERSE) {
	         if (resultCode == RESULT_OK) {
	             setCameraImage(imageInverseFilePath,idcacd_inverse);
	         } else {
	             new File(imageInverseFilePath).delete();
	         }
	  }
      else if (requestCode == SELECT_PICTURE_CERTI && resultCode == RESULT_OK && data != null) {
	         setPictureImage(data,imageCertiFilePath,certification);
	  }else if (requestCode == SELECT_CAMER_CERTI) {
	         if (resultCode == RESULT_OK) {
	             setCameraImage(imageCertiFilePath,certification);
	         } else {
	             new File(imageCertiFilePath).delete();
	         }
	  }
      
	 }
	 
	 
	 /**
	  * Decodes the picked image through PicZoomUtil.getThumbnail with 1000, writes it as JPEG at
	  * quality 100 over the slot file, and frees the decoded bitmap. It then decodes the saved
	  * file again for the preview. I/O failures are only logged, and the preview is not updated.
	  */
	 public void setPictureImage(Intent data,String path,ImageView imageview){
		 Uri imageUri = data.getData();  
		    try {  
		     Bitmap photo = PicZoomUtil.getThumbnail(imageUri, 1000, this);
		     cacheImageLoader.saveLocalByPath(path, photo,  
		                Bitmap.CompressFormat.JPEG, 100);  
		     photo.recycle();
		     BitmapFactory.Options opts = new BitmapFactory.Options();  
		     opts.inJustDecodeBounds = false;  
             Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		     // The preview is made visible on first use and stays visible afterwards.
		     if(imageview.getVisibility() == View.GONE){
		    	 imageview.setVisibility(View.VISIBLE);
			 }
		     imageview.setImageBitmap(bitmap);
		    } catch (FileNotFoundException e) {  
		     e.printStackTrace();  
		    } catch (IOException e) {  
		     e.printStackTrace();  
		    }     
		     
	 }
	 
	 /**
	  * Runs the same steps as setPictureImage, but the source is the slot file itself through a
	  * file Uri, so the camera's output is replaced by the re-encoded copy at the same path.
	  */
	 public void setCameraImage(String path,ImageView imageview){
		 File file = new File(path);
         Uri imageUri = Uri.fromFile(file);
		    try {  
		     Bitmap photo  = PicZoomUtil.getThumbnail(imageUri, 1000, this);
		     cacheImageLoader.saveLocalByPath(path, photo,  
		                Bitmap.CompressFormat.JPEG, 100);  
		     photo.recycle();
		     BitmapFactory.Options opts = new BitmapFactory.Options();  
		     opts.inJustDecodeBounds = false;  
             Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		     if(imageview.getVisibility() == View.GONE){
		    	 imageview.setVisibility(View.VISIBLE);
			 }
		     imageview.setImageBitmap(bitmap);
		    } catch (FileNotFoundException e) {  
		     e.printStackTrace();  
		    } catch (IOException e) {  
		     e.printStackTrace();  
		    }     
		     
	 }
	 /**
	  * Concatenates the string form of every subjectMap key with no separator, then drops the last
	  * character; if each key ended with a comma, the keys a, and b, would give a,b. Key order
	  * follows the HashMap iteration order, and an empty map yields an empty string, which the
	  * send action rejects.
	  */
	 public String getStr(){
		 StringBuilder sb = new StringBuilder();
		 Set<String> key = subjectMap.keySet();
		 Iterator<String> it = key.iterator(); 
		 while(it.hasNext()) {
			 String s= ObjectUtil.objToString(it.next());
			 sb.append(s);
		    
		 }
		 // 去掉末尾的一个字符
		 if(sb.length() > 0){
			 sb.deleteCharAt(sb.length() - 1);
		 }
		 return sb.toString();
	 }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fixed slot files are deleted when the activity is destroyed, so a later visit starts
		// with no photo counted as chosen.
		File positiveFile = new File(imagePositiveFilePath);
		if (positiveFile.exists()) {
			positiveFile.delete();
		}
		File inverseFile = new File(imageInverseFilePath);
		if (inverseFile.exists()) {
			inverseFile.delete();
		}
		File certiFile = new File(imageCertiFilePath);
		if (certiFile.exists()) {
			certiFile.delete();
		}
	}

	/**
	 * Runs the uploads and the form post off the main thread and reports the outcome. Its result
	 * map uses the keys SUCCESS and DESC, both for local upload failures and for the server reply.
	 */
	private class OnlineSubmitTask extends AsyncTask<String, Void, Map<String, Object> > {

			private ProgressDialog progressDialog;
		
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog is indeterminate and not cancelable, so the user cannot act on the
				// form until onPostExecute dismisses it.
				progressDialog = ProgressDialog.show(SavantAuditActivity.this,
						"提交中...", "稍等", true, false);
			}
			
			@Override
			protected Map<String, Object> doInBackground(String... params) {
				Map<String, Object> result = new HashMap<String, Object>();
				String url = "http://oa.example/mobile/onlineSubmitAction.action";
				Map<String, Object> para = new HashMap<String, Object>();
				para.put("tid", user.getID());
				BosClient rclient = RestClientUtil.loadClientInstance();
				// Uploads run in a fixed order on one shared client: certificate as path1, ID
				// front as path2 and ID back as path3. The first upload that returns an empty URL
				// ends the task with a failure result and skips the remaining uploads and the
				// post.
				String path = ObjectUtil.objToString(RestClientUtil.uploadAndGetUrl(new File(imageCertiFilePath), true, rclient));
				if (path.isEmpty()) {
					result.put("SUCCESS", false);
					result.put("DESC", "发布失败，请确认网络畅通");
					return result;
				}
				para.put("path1", path);
				path = ObjectUtil.objToString(RestClientUtil.uploadAndGetUrl(new File(imagePositiveFilePath), true, rclient));
				if (path.isEmpty()) {
					result.put("SUCCESS", false);
					result.put("DESC", "发布失败，请确认网络畅通");
					return result;
				}
				para.put("path2", path);
				path = ObjectUtil.objToString(RestClientUtil.uploadAndGetUrl(new File(imageInverseFilePath), true, rclient));
				if (path.isEmpty()) {
					result.put("SUCCESS", false);
					result.put("DESC", "发布失败，请确认网络畅通");
					return result;
				}
				para.put("path3", path);
				para.put("content", content.getText().toString());
				para.put("tname", tname.getText().toString());
				// The price is sent in hundredths computed from the full decimal, so 5.5 is sent
				// as 550, while the count is truncated to an int as in the check.
				para.put("money", new BigDecimal(money.getText().toString()).multiply(new BigDecimal(100)).longValue());
				para.put("count", new BigDecimal(count.getText().toString()).intValue());
				para.put("subjectAndDeptListStr", params[0]);
				para.put("email", user.getEMAIL());
				// The parsed server reply replaces the local result map; if postForObject returns
				// null, onPostExecute shows a communication error.
				result= HttpUtil.postForObject(url,new TypeToken<HashMap<String,Object>>() {}.getType(), para);
				return result;
			}
		
			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				// A non-null result must contain SUCCESS, since toString is called on it. DESC is
				// shown in both outcomes, and only success closes the form.
				if (result == null) {
					Toast.makeText(SavantAuditActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
				} else {
					boolean success = Boolean
							.parseBoolean(result.get("SUCCESS").toString());
					if (success) {
						Toast.makeText(SavantAuditActivity.this,
								ObjectUtil.objToString(result.get("DESC")),
								Toast.LENGTH_SHORT).show();
						SavantAuditActivity.this.finish();
					} else {
						Toast.makeText(SavantAuditActivity.this,
								ObjectUtil.objToString(result.get("DESC")),
								Toast.LENGTH_SHORT).show();
					}
				}
				// The progress dialog is dismissed on every path through this method, after the
				// toast and any call to finish.
				progressDialog.dismiss();
			}
	}

}
