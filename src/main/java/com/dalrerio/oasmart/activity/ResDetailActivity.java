/*
 * Shows one resource's details loaded from the server, lists its files and opens them: video
 * entries go to a video player by URL, and document entries are downloaded into a local temp
 * folder in three parallel byte-range parts and then opened in a PDF viewer. Buying is a server
 * call confirmed by a dialog; when the server answers with code "0", the user picks Alipay or
 * WeChat, and a successful payment reported to mHandler runs the buy call again. The download
 * state (length, total, threadList, downloading, file) is shared by the UI thread, a starter
 * thread and the part threads. updateProgress adds up the bytes under the activity's lock and
 * posts the sum to handler, which opens the viewer once the sum equals the content length.
 */
package com.dalrerio.oasmart.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Constant;
import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.pay.alipay.PayResult;
import com.dalrerio.oasmart.task.AliPayTask;
import com.dalrerio.oasmart.task.WxPayTask;
import com.dalrerio.oasmart.util.readerview.MuPDFActivity;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.ActionSheet;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for three things: taps on file rows open files, the buy button starts a
 * purchase, and the action sheet picks a payment method.
 */
public class ResDetailActivity extends FragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ActionSheet.ActionSheetListener{

	private ListView listview_files;
	private ActionBar actionBar;
	private BSButton buybtn;
	private BaseAdapter adapter;
	/**
	 * Rows shown by FilesAdapter, appended to on each successful GetDataTask.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private String id;
	private TextView resname,textdetail,intro,tname,school;
	/**
	 * Chooses which of two detail endpoints GetDataTask posts to: 0 picks the first, any other
	 * value the second.
	 */
	private int ishis = 0;
	private Map<String, Object> info;
	private ImageView img;
	/**
	 * isbuy becomes 1 from the server's ISBUY or after BuyTask succeeds; rechargemoney holds the
	 * POINT amount from a code "0" reply and is multiplied by 100 before it goes to a pay task.
	 */
	private int isbuy = 0,rechargemoney = 0;
	private GloabApplication app = null;
	private UserInfo user;
	private CharSequence[] names = {"1元","10元","20元","50元","100元","200元","500元"};
	private int [] point = {1,10,20,50,100,200,500};
	/**
	 * Message codes that mHandler switches on.
	 */
	private final int SDK_PAY_FLAG = 1;
    private final int SDK_CHECK_FLAG = 2;
    private final int WX_SDK_PAY_FLAG = 3;
    /**
     * Price from INFO.POINT; a price of 0 makes both viewers receive isbuy 1 whether or not the
     * resource was bought.
     */
    private int currentpoint=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_res_detail);
		PgyCrashManager.register(this);
		setTheme(R.style.ActionSheetStyle);
		app = (GloabApplication)getApplication();
		user = app.loadLocalUser();
		progressBar = (ProgressBar) findViewById(R.id.progress);
		resname = (TextView) findViewById(R.id.resname);
		textdetail = (TextView) findViewById(R.id.restextdetail);
		tname = (TextView) findViewById(R.id.tname);
		school = (TextView) findViewById(R.id.school);
		intro = (TextView) findViewById(R.id.intro);
		intro.setMovementMethod(ScrollingMovementMethod.getInstance());
		img = (ImageView) findViewById(R.id.img);
		// Created here because the tap handler, handler and onDestroy all clear it, so it must
		// exist before any of them runs.
		threadList = new ArrayList<HashMap<String,Integer>>(); 
		buybtn = (BSButton) findViewById(R.id.buybtn);
		buybtn.setOnClickListener(this);
		listview_files = (ListView) findViewById(R.id.listview_files);
		listview_files.setOnItemClickListener(this);
		adapter = new FilesAdapter();
		listview_files.setAdapter(adapter); 
		// The launching intent must carry an "id" extra; "ishis" falls back to 0 when absent.
		Bundle b = getIntent().getExtras();
		id = b.getString("id");
		ishis = b.getInt("ishis",0);
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("查看详情");
		actionBar.setHomeAction(new ActionBar.Action() {
			@Override
			public void performAction(View view) {
				finish();
			}
			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		// Started only after all views are bound, because onPostExecute writes into them.
		new GetDataTask().execute();
	} 

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The row's map comes from the tag set in getView, not from position, so it always matches
		// the text the row shows.
		final Map<String, Object> obj = (Map<String, Object>) view.getTag(R.id.data_tag);
		if (obj != null) {
			final String fileformat = ObjectUtil.objToString(obj.get("FILE_FORMAT"));

			// The same seven video MIME types, compared ignoring case, that GetDataTask uses to
			// decide which files to list.
			if ( fileformat.equalsIgnoreCase("video/mpeg4") || fileformat.equalsIgnoreCase("video/avi") || fileformat.equalsIgnoreCase("video/mpg") || fileformat.equalsIgnoreCase("video/vob") 
					|| fileformat.equalsIgnoreCase("video/flv") || fileformat.equalsIgnoreCase("video/rmvb") || fileformat.equalsIgnoreCase("video/wmv")) {
				String cfurl = ObjectUtil.objToString(obj.get("CLOUD_FILE_URL"));
				Intent intent = new Intent(ResDetailActivity.this, VideoViewActivity.class);
				// CLOUD_FILE_URL is either a full http URL or a JSON object whose FILEKEY is
				// appended to the storage host.
				if(cfurl.startsWith("http")){
					intent.putExtra("url", cfurl);
				}else{
					Map<String,String> map = new Gson().fromJson(cfurl, new TypeToken<HashMap<String,String>>(){}.getType());
					intent.putExtra("url", "http://bos.example/"+ObjectUtil.objToString(map.get("FILEKEY")));
				}
				// Free resources play as if bought.
				if(this.currentpoint==0){
					intent.putExtra("isbuy", 1);
				}else{
					intent.putExtra("isbuy", isbuy);
				}
				// Parsed through BigDecimal so that "30" and "30.0" both give 30.
				intent.putExtra("trytimeout", new BigDecimal(ObjectUtil.objToString(obj.get("TRYTIMEOUT"))).intValue());
				startActivity(intent);
				return;
			} 
			if(!ObjectUtil.objToString(obj.get("PDF_FILE_URL")).equals("")){
				// a tap while a file downloads is ignored: its threads still add to the counters reset below
				if(downloading){
					return;
				}
				downloading=true;
				// Counters are reset so that the handler's total == length test only sees bytes
				// from this download.
				progressBar.setProgress(0);
				length=0;
				total=0;
				threadList.clear();

				if(threadList.size() == 0){
					// Network work runs off the main thread; this starter thread only reads the
					// content length and then starts the part threads.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								fileurl = new URL(ObjectUtil.objToString(obj.get("PDF_FILE_URL")));
								HttpURLConnection conn = (HttpURLConnection) fileurl.openConnection();
								conn.setRequestMethod("GET");
								conn.setConnectTimeout(5000);
								// HttpURLConnection reports -1 when the length is unknown, and
								// message 1 then shows the missing-file toast.
								length = conn.getContentLength();
								progressBar.setMax(length);
								progressBar.setProgress(0);
								if(length < 0){
									downloading=false;
									handler.obtainMessage(1).sendToTarget();
								}else{
									File dir = new File(Constant.storeDir+"restemp/");
									if(!dir.exists()){
										dir.mkdirs();
									}
									file = new File(Constant.storeDir+"restemp/",getFileName(ObjectUtil.objToString(obj.get("PDF_FILE_URL"))));
									currentLocalPath = Constant.storeDir+"restemp/"+getFileName(ObjectUtil.objToString(obj.get("PDF_FILE_URL")));
									// A cached file at least as long as the content is reused:
									// with total reset to 0, updateProgress(length) posts total ==
									// length and the handler opens the viewer without downloading
									// anything.
									if(file.exists() && file.length() >= length){
										progressBar.setProgress(length);
										updateProgress(length);
									}else{
										handler.obtainMessage(2).sendToTarget();
										// download in three ranged parts in parallel
										int scount = 3;
										// Example: length 10 gives blockSize 3 and ranges 0-2, 3-5
										// and 6-10; HTTP clamps the last end to byte 9, so the
										// parts add 3 + 3 + 4 = 10. When length is below 3,
										// blockSize is 0, the first two parts get end -1 and are
										// skipped, and the last part fetches everything.
										int blockSize = length / scount;
										for(int i=0;i<scount;i++){
											int begin = i*blockSize;
											int end = (i+1)*blockSize-1;
											if(i==scount-1){
												end = length;
											}
											// Each part's record sits at index i in threadList,
											// which is the id that DownloadRunnable uses to find
											// it.
											HashMap<String, Integer> map = new HashMap<String, Integer>();
											map.put("begin", begin);
											map.put("end", end);
											map.put("finished", 0);
											threadList.add(map);
											Thread t = new Thread(new DownloadRunnable(i, begin, end, file, fileurl));
											t.start();
										}
									}
								}
							}
							catch (MalformedURLException e1) {
								downloading=false;
								handler.obtainMessage(3).sendToTarget();
								e1.printStackTrace();
							}
							catch (IOException e) {
								downloading=false;
								e.printStackTrace();
							}
						}
					}).start();
				}
			}else{
				// Non-video rows without a PDF URL are never downloaded.
				UIUtil.showShortToast(this, "此文件暂时不支持手机预览，请到电脑上查看。 随后将支持");
				return;
			}

		} 
	}
	@Override
	public void onResume() {
		// Unregistering first keeps the shake feedback from being registered twice after repeated
		// resumes.
		super.onResume();
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}
	
	@Override
	public void onClick(View v) { 
		// Only buybtn is wired to this listener; BuyTask runs only after the user confirms.
		AlertDialog.Builder builder = new  AlertDialog.Builder(this);    
		builder.setTitle("确认兑换？");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {
				new BuyTask().execute();
				
			}
		});	
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {  
				dialog.cancel();  
			}  
		}); 
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	private String getFileName(String url) {
		int index = url.lastIndexOf("/") + 1;
		return url.substring(index);
	}
	/**
	 * Loads the detail, fills the header text, sets the buy button state and appends the openable
	 * files to list.
	 */
	class GetDataTask extends AsyncTask<Void, Void, Map<String, Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			actionBar.setProgressBarVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = null;
			if(ishis==0){
				url = "http://oa.example/mobile/loadResDetailActon.action";
			}else{
				url = "http://oa.example/mobile/loadHisResDetailActon.action";
			}
			Map<String, Object> msg = new HashMap<String, Object>();
			msg.put("currentId", id);
			// Needs a loaded local user.
			msg.put("loginName",user.getLOGINNAME());
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>(){}.getType(), msg);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result == null){
				Toast.makeText(ResDetailActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				// parseBoolean is true only for "true", ignoring case; any other text counts as
				// failure and shows DESC.
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
					List<Map<String, Object>> files = (List<Map<String, Object>>) result.get("FILELIST");
					info = (Map<String, Object>) result.get("INFO");
					// intValue drops any fraction, so "2.5" becomes 2.
					currentpoint = new BigDecimal(ObjectUtil.objToString(info.get("POINT"))).intValue();
					isbuy = new BigDecimal(result.get("ISBUY").toString()).intValue();
					// A bought resource leaves the button disabled and green; otherwise it stays
					// enabled and red.
					if(isbuy ==1){
						buybtn.setEnabled(false);
						buybtn.setBSType("success");
					}else{
						buybtn.setEnabled(true);
						buybtn.setBSType("danger");
					}
					buybtn.setVisibility(View.VISIBLE);
					List<Map<String, Object>> flist = new ArrayList<Map<String,Object>>();

					// Keeps videos and files with a PDF URL, the two cases onItemClick can open,
					// so every listed row is openable.
					if(files!=null){
						for (Map<String, Object> file : files) {
							String fileformat = ObjectUtil.objToString(file.get("FILE_FORMAT"));
							if ( fileformat.equalsIgnoreCase("video/mpeg4") || fileformat.equalsIgnoreCase("video/avi") || fileformat.equalsIgnoreCase("video/mpg") || fileformat.equalsIgnoreCase("video/vob") 
									|| fileformat.equalsIgnoreCase("video/flv") || fileformat.equalsIgnoreCase("video/rmvb") || fileformat.equalsIgnoreCase("video/wmv")) {
								flist.add(file);
							} else {
								if(!ObjectUtil.objToString(file.get("PDF_FILE_URL")).equals("")){
									flist.add(file);
								}
							}
						}
						
						list.addAll(flist);
						adapter.notifyDataSetChanged();
					}
					resname.setText(ObjectUtil.objToString(info.get("NAME")));
					StringBuffer sb = new StringBuffer("共浏览："+new BigDecimal(ObjectUtil.objToString(info.get("BROWSE_COUNT"))).intValue()+"\n");
					sb.append("科目："+ObjectUtil.objToString(info.get("SUBJECT_NAME"))+"\n");
					sb.append("年级："+ObjectUtil.objToString(info.get("GRADE_NAME"))+"\n");
					sb.append("勤学币："+currentpoint);
					textdetail.setText(sb.toString());
					tname.setText(ObjectUtil.objToString(info.get("SUBMIT_TEACHER_NAME")));
					school.setText(ObjectUtil.objToString(info.get("SCHOOL_NAME")));
					tname.setVisibility(View.VISIBLE);
					school.setVisibility(View.VISIBLE);
					String desc = ObjectUtil.objToString(info.get("INTRUDUCE"));
					intro.setText("描述："+(desc.equals("") ? "无":desc));
					ImageLoader.getInstance().displayImage(ObjectUtil.objToString(info.get("INTRODUCEIMAGE_THUMBNAILPATH")), img, Options.getResListOptions());
				}else{
					UIUtil.showShortToast(ResDetailActivity.this, ObjectUtil.objToString(result.get("DESC")));
				}
				actionBar.setProgressBarVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * Each row is a single TextView showing FILE_NAME and carries its map as a tag for
	 * onItemClick.
	 */
	class FilesAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view;
			if (convertView == null) {
				// Inflated without a parent; the layout's root must be a TextView for the cast to
				// hold.
				view = (TextView) LayoutInflater.from(ResDetailActivity.this).inflate(R.layout.layout_file_item, null);
			} else {
				view = (TextView) convertView;
			}
			Map<String, Object> obj = list.get(position);
			view.setText(ObjectUtil.objToString(obj.get("FILE_NAME")));
			view.setTag(R.id.data_tag, obj);
			return view;
		}
	}
	/**
	 * Posts the purchase. The button stays disabled after success and is enabled again on any
	 * failure.
	 */
	class BuyTask extends AsyncTask<Void, Void, Map<String, Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			actionBar.setProgressBarVisibility(View.VISIBLE);
			buybtn.setEnabled(false);
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://oa.example/mobile/onFireFlyByAction.action";
			Map<String, Object> msg = new HashMap<String, Object>();
			msg.put("currentId", id);
			msg.put("loginName", user.getLOGINNAME());
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>(){}.getType(), msg);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(ResDetailActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
				buybtn.setEnabled(true);
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// Files opened after this pass isbuy 1 to the viewers.
					isbuy=1;
					buybtn.setBSType("success");
					Toast.makeText(ResDetailActivity.this, "操作成功，您可以观看了。",
							Toast.LENGTH_SHORT).show();
				} else {
					// A CODE of "0" with a POINT amount offers the payment sheet; other failures
					// show DESC.
					if(ObjectUtil.objToString(result.get("CODE")).equals("0")){
						rechargemoney  = new BigDecimal(ObjectUtil.objToString(result.get("POINT"))).intValue();
						ActionSheet.createBuilder(ResDetailActivity.this, getSupportFragmentManager()).setCancelButtonTitle("取消")
						.setOtherButtonTitles("支付宝支付","微信支付").setCancelableOnTouchOutside(true).setListener(ResDetailActivity.this).show();
					}else{
						UIUtil.showShortToast(ResDetailActivity.this, ObjectUtil.objToString(result.get("DESC")));
					}
					buybtn.setEnabled(true);
					
				}
				actionBar.setProgressBarVisibility(View.GONE);
			}
		}

	}

	/**
	 * Dismissing the sheet needs no action.
	 */
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 is the first listed button (Alipay) and 1 the second (WeChat). Example:
		// rechargemoney 20 is passed as 2000. Both tasks report back to mHandler.
		if(index==1){
			new WxPayTask(ResDetailActivity.this,user, mHandler,"萤窗在线勤学币充值",WX_SDK_PAY_FLAG,id,ObjectUtil.objToString(info.get("INTRODUCEIMAGE_THUMBNAILPATH")),new BigDecimal(rechargemoney).multiply(new BigDecimal(100)).intValue(),user.getID(),user.getNAME(),"android微信，萤窗在线勤学币充值","").execute();
			
		}else if(index==0){
			new AliPayTask(ResDetailActivity.this,user, mHandler,"萤窗在线勤学币充值",3,id,ObjectUtil.objToString(info.get("INTRODUCEIMAGE_THUMBNAILPATH")),new BigDecimal(rechargemoney).multiply(new BigDecimal(100)).intValue(),user.getID(),user.getNAME(),"android支付宝，萤窗在线勤学币充值","").execute();
		}
	}
	
	private ProgressBar progressBar;
	private File file;
	private URL fileurl;
	/**
	 * One map per download part, holding begin, end and finished byte counts.
	 */
	private List<HashMap<String, Integer>> threadList;
	/**
	 * length is the content length of the current download; total is the bytes counted so far
	 * across all parts.
	 */
	private int length,total=0;
	/**
	 * Blocks a second download from starting, and part threads stop reading once it is cleared.
	 */
	private boolean downloading = false;
	private String currentLocalPath;

	/**
	 * Built during field initialisation on the main thread, so its messages run on the UI thread.
	 * Example: parts reporting 3, 3 and 4 bytes of a 10-byte file post totals 3, 6 and 10, and
	 * only the last one opens the viewer.
	 */
	private Handler handler = new Handler(new Handler.Callback(){
		public boolean handleMessage(Message msg) {
			if(msg.what == 0){
				progressBar.setProgress(msg.arg1);
				if(msg.arg1 == length){
					total=0;
					length=0;
					threadList.clear();
					downloading=false;
					// currentLocalPath is a plain file path, so the parsed Uri has a path but no
					// scheme.
					Uri uri =Uri.parse(currentLocalPath);
					Intent intent = new Intent(ResDetailActivity.this,MuPDFActivity.class);
					Bundle b = new Bundle();
					if(currentpoint==0){
						b.putInt("ISBUY", 1);
					}else{
						b.putInt("ISBUY", isbuy);
					}
					intent.putExtras(b);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					
					startActivity(intent);
				}
			}else if(msg.what == 1)
				UIUtil.showShortToast(ResDetailActivity.this, "远程文件不存在");
			else if(msg.what == 2)
				UIUtil.showShortToast(ResDetailActivity.this, "生成中，请稍后...");
			else if(msg.what == 3)
				UIUtil.showShortToast(ResDetailActivity.this, "URL 不正确！");
			return false;
		}
	});

	/**
	 * Fetches one byte range and writes it into the shared file at the same offset.
	 */
	private class DownloadRunnable implements Runnable{
		private int begin,end,id;
		private File file;
		private URL url;

		public DownloadRunnable(int id,int begin, int end, File file, URL url) {
			super();
			this.file = file;
			this.id = id;
			this.begin = begin;
			this.end = end;
			this.url = url;
		}

		@Override
		public void run() {
			try {
				// Skips the empty ranges that files shorter than three bytes produce.
				if(begin<=end){
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Range", "bytes=" + begin + "-"+ end);
					InputStream is = conn.getInputStream();
					byte[] buf = new byte[1024*1024];
					// Each part opens its own RandomAccessFile in "rw" mode, which creates the
					// file if needed, and seeks to begin so the parts write to separate regions.
					RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
					randomFile.seek(begin);  
					int len = 0;
					HashMap<String, Integer> map = threadList.get(id);
					// Ends at end of stream, or as soon as another thread or onDestroy clears
					// downloading.
					while ((len = is.read(buf)) != -1 && downloading) {
						randomFile.write(buf,0, len);
						updateProgress(len);
						map.put("finished", map.get("finished")+len);
					}
					is.close();
					randomFile.close();
				}
			}
			catch (IOException e) {
				// Deleting the partial file keeps the length check from treating it as complete on
				// a later tap.
				downloading=false;
				file.delete();
				e.printStackTrace();
			}
		}

	}

	/**
	 * Synchronized because up to three part threads add to total at once; the running sum is
	 * posted as arg1 of message 0.
	 */
	private synchronized void updateProgress(int add) {
		total = total + add;
		handler.obtainMessage(0, total, 0).sendToTarget();
	}
	

	/**
	 * Receives pay results from AliPayTask and WxPayTask; a confirmed payment runs BuyTask again
	 * to complete the purchase.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult(ObjectUtil.objToString(msg.obj));
				payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					new BuyTask().execute();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(ResDetailActivity.this,
								"支付结果确认中，请稍后在我的订单中查看结果。", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值判断为支付失败
						Toast.makeText(ResDetailActivity.this, "支付失败", Toast.LENGTH_SHORT)
								.show();

					}
				}
				break;
			}
			// Only shows the check result carried in msg.obj.
			case SDK_CHECK_FLAG: {
				Toast.makeText(ResDetailActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			case WX_SDK_PAY_FLAG:{
				String res = ObjectUtil.objToString(msg.obj);
				// Only the exact string "SUCCESS" counts as a WeChat payment; anything else shows
				// the failure toast.
				if(res.equals("SUCCESS")){
					new BuyTask().execute();
				}else{
					Toast.makeText(ResDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};
	@Override
	protected void onDestroy() {
		// Clearing the flag makes running part threads leave their read loops.
		downloading = false;
		// a file left unfinished may already have its full length, which a later tap takes for the whole document
		if(total < length && file != null){
			file.delete();
		}
		// Resets the shared counters and part list so that no stale totals remain.
		progressBar.setProgress(0);
		length = 0;
		total = 0;
		threadList.clear();
		super.onDestroy();
	}
}
