/*
 * Drives one chat conversation screen, either one-to-one (type 6) or group (type 7), chosen by the
 * launching intent's extras. On start it loads up to 200 stored messages for that conversation
 * from the local T_MESSAGE table on a background task, then renders them through MyAdapter, which
 * picks a bubble layout from each message's source and content type. Outgoing messages from the
 * input fragments pass through putMessageToDisplay into SendMsgTask, which stores them and starts
 * SendThread. Incoming messages, send results and recall notices arrive as app-local broadcasts
 * that update listMsg. A right-side slide panel lists group members read from local tables and can
 * place phone calls.
 */
package com.dranedor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Constant;
import com.application.GloabApplication;
import com.base.util.date.DateTimeHelper;
import com.base.util.image.NetImgUtil;
import com.base.util.single.SingleProcessUtil;
import com.base.util.ui.RightSlideHolder;
import com.base.util.ui.RightSlideHolder.OnSlideListener;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.bean.ChatBean;
import com.dranedor.bean.ResultBean;
import com.dranedor.fragment.AttachActivityObject;
import com.dranedor.fragment.SpeakInputFragment;
import com.dranedor.fragment.TextInputFragment;
import com.dranedor.handler.AudioInterface;
import com.dranedor.handler.MainUiHandler;
import com.dranedor.handler.MyAudioPlay;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.pop.ImageViewActivity;
import com.dranedor.pop.PhotographSettings;
import com.dranedor.thread.CancelThread;
import com.dranedor.thread.RecAudioThread;
import com.dranedor.thread.RecImgThread;
import com.dranedor.thread.SendThread;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.ActionBar.Action;
import com.dranedor.utils.ChatFileUtils;
import com.dranedor.utils.EmotionsBuilder;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.TimeRender;
import com.dranedor.utils.UIUtil;
import com.google.gson.Gson;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.soltenor.MessageBean;
import com.soltenor.PushBindService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Hosts the input fragments through AttachActivityObject, so they call back here to send text,
 * take photos, toggle the emotion grid or switch between text and speech input. It also listens
 * for list scrolling, slide-panel completion, member-list taps and long presses on message
 * bubbles.
 */
public class MainActivity extends FragmentActivity implements OnScrollListener,
		AttachActivityObject,OnSlideListener,AudioInterface, OnItemClickListener,OnLongClickListener {
	/**
	 * A single reused toast, so a new tip replaces the text of the one showing instead of queueing
	 * another.
	 */
	private Toast mToast = null;
	/**
	 * Tracks whether the emotion grid is open; while this is true the back key closes the grid
	 * first.
	 */
	private boolean showEmotionPanel = false;

	private ListView formclient_listview;
	private ActionBar actionBar;

	/**
	 * Backing list for MyAdapter, oldest message first. InitXmppTask replaces it wholesale with
	 * its result. Otherwise the receiver, send results and local deletes change it in place, and
	 * each change is followed by notifyDataSetChanged.
	 */
	private List<ChatBean> listMsg = new Vector<ChatBean>();

	private MyAdapter adapter;

	private DisplayMetrics dm;

	private MyAudioPlay myAuditPlay = null;

	private MainUiHandler mainUIHandler = null;

	/**
	 * Request code for the photo screen; onActivityResult matches it to turn the returned file
	 * name into an image message.
	 */
	private int REQUEST_POHOTO = 1;

	private GloabApplication app = null;
	
	private EmotionsBuilder eb = null;
	
	/**
	 * Set while the user has scrolled away from the bottom; only in that state does the receiver
	 * show the new-message tip and the send-success toast.
	 */
	private boolean isTip = false;

	/**
	 * Offset and page size bound into SQLite "limit ?,?", so only the newest 200 messages of a
	 * conversation are loaded.
	 */
	private int start = 0;
	private int limit = 200;

	/**
	 * Copied from the logged-in user. Value 2 lets member rows show and dial every number; any
	 * other value limits dialing to teachers.
	 */
	private int loginType = 0;
	
	
	private TextInputFragment currentTextFragment = null;

	private ProgressDialog progressDialog;
	
	private ListView listViewPerson = null;
	private BaseAdapter emplistadapter = null;
	private List<Map<String, Object>> empList = new ArrayList<Map<String, Object>>();
	

	private long userId = 0;
	private String userName = "";
	private String userImage = "";

	/**
	 * Id of the chat partner, or of the group when currentChatType is 7, in which case it is also
	 * copied into currentGroupId.
	 */
	private long chatUserId = 0;
	private String chatUserName = "";

	//6:单聊 7:群聊
	private int currentChatType = 6;
	private long currentGroupId;
	private String currentGroupName;
	
	/**
	 * Time in milliseconds of the last incoming message broadcast, used to throttle vibration.
	 */
	private long before = 0 ;
	
	private UserInfo currentLoginUser;
	private RightSlideHolder slideHolder;

	
	/**
	 * Shared decode options for message images drawn in the list.
	 */
	private BitmapFactory.Options options;
	/**
	 * Builds the screen. It registers the broadcast receiver, creates the message adapter, adds
	 * the text input fragment into chatPanel and sets up the action bar. Only then does it load
	 * the conversation named by the launching intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_chat);

		slideHolder = (RightSlideHolder)findViewById(R.id.slideHolder);
		slideHolder.setOnSlideListener(this);
		
		listViewPerson = (ListView) findViewById(R.id.emplistview);
		listViewPerson.setOnItemClickListener(this);
		emplistadapter = new EmpListViewAdapter();
		
		// Three actions this screen reacts to: a new message to show, a network change, and a
		// request to redraw the list after a send or download finished.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranedor.MainActivity.SENDMSGBROADCAST");
		filter.addAction("com.dranedor.MainActivity.NETWORKCHANGED");
		filter.addAction("com.dranedor.MainActivity.REFRESHLIST");
		// The highest priority matters only for ordered broadcasts.
		filter.setPriority(Integer.MAX_VALUE);
		//只收本应用（推送服务、发送线程）的广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// On Android 13 and later the receiver is registered as not exported, so only
			// broadcasts sent from inside this app reach it; older versions have no such flag.
			// Delivery happens on the main thread, so no broadcast is handled before onCreate
			// returns and the adapter exists.
			registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(myReceiver, filter);
		}

		// Gives access to the local database through app.db and to the stored login user.
		app =(GloabApplication)getApplication();
		
		currentLoginUser = app.loadLocalUser();
		loginType = currentLoginUser.getLOGINTYPE();

		actionBar = (ActionBar) findViewById(R.id.actionBar);
		mainUIHandler = new MainUiHandler(this);

		formclient_listview = (ListView) findViewById(R.id.formclient_listview);
		
		eb = new EmotionsBuilder(getApplicationContext());
		
		adapter = new MyAdapter();
		formclient_listview.setAdapter(adapter);
		formclient_listview.setOnScrollListener(this);
		
		// Screen metrics are read once; getView uses the width to cap bubble width.
		dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		FragmentTransaction ft = this
				.getSupportFragmentManager().beginTransaction();
		
		currentTextFragment = new TextInputFragment();
		
		// Only this first fragment is added. Later switches use replace on the same container, so
		// exactly one input panel is shown.
		ft.add(R.id.chatPanel, currentTextFragment);

		ft.commit();
		// One player per screen, shared with the fragments through loadMyAuditPlay and stopped in
		// onDestroy.
		myAuditPlay = new MyAudioPlay(this, mainUIHandler);
		
		// Keeps the keyboard closed when the screen opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//初始化显示图片优化类,避免内存溢出
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565; 
		// Decoded images come out at a quarter of the width and height, with 2 bytes per pixel.
		// For example, a 2000x1600 photo becomes 500x400, about 400,000 bytes.
		options.inSampleSize = 4;  
		
		//左上角返回事件
		actionBar.setHomeAction(new Action() {
					@Override
					public void performAction(View view) {
						MainActivity
								.this.finish();
					}

					@Override
					public int getDrawable() {
						return R.drawable.nav_left;
					}
				});
		
		
		
		//右上角按钮
		actionBar.addAction(new Action() {
			
			@Override
			public void performAction(View view) {
				// The right-hand action opens or closes the member panel; onSlideCompleted loads
				// its data the first time it opens.
				slideHolder.toggle();
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.chatgroupw;
			}
		});
		
		// Must run after the adapter and action bar exist, because the loading task it starts
		// updates both.
		initChatPersionAndList(getIntent());
	}

	/**
	 * Each time the screen becomes visible, it tells the push service that chat is in the
	 * foreground and starts the server ping task.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		PushBindService.onForeground();
		new PingChatServer().execute();
	}

	/**
	 * Resets the conversation from an intent. It reads the local user from the
	 * ChatSharedPreferences store, reads the partner or group from the extras, publishes the
	 * current chat to GloabApplication.ccb and reloads the messages. It is called from onCreate
	 * and again from onNewIntent, so every field it sets must be fully overwritten each time.
	 */
	private void initChatPersionAndList(Intent intent) {
		SharedPreferences userInfo = getSharedPreferences("ChatSharedPreferences", Context.MODE_PRIVATE);
		userName  = userInfo.getString("userName", "");
		userId = userInfo.getLong("userId", 0);

		// The extras are expected to carry chatUserId, chatUserName, userImage and chatType.
		// chatType defaults to 0 when absent, which matches neither 6 nor 7.
		Bundle bundle = intent.getExtras();

		chatUserId = bundle.getLong("chatUserId", 0);
		chatUserName = bundle.getString("chatUserName");
		userImage = bundle.getString("userImage");
		actionBar.setTitle("与【" + chatUserName + "】聊天中");

		// 初始化聊天数据
		currentChatType = bundle.getInt("chatType");
		// For a group, the partner id and name are the group's own. One-to-one chats use group id
		// 0 and an empty name. SendMsgTask stamps these values on every outgoing message.
		if (currentChatType== 7) {
			currentGroupId = chatUserId;
			currentGroupName = chatUserName;
			GloabApplication.ccb.setChatGroupId(currentGroupId);
		} else {
			currentGroupId = 0;
			currentGroupName = "";
			GloabApplication.ccb.setChatGroupId(currentGroupId);
		}
		
		// Marks the chat as showing and records which conversation it is. onDestroy clears the
		// showing flag and onResume sets it again.
		GloabApplication.ccb.setShow(true);
		GloabApplication.ccb.setUserId(userId);
		GloabApplication.ccb.setChatUserId(chatUserId);
		GloabApplication.ccb.setChatType(currentChatType);
		
		// Runs on a background thread; until it finishes, listMsg still holds the previous
		// contents.
		new InitXmppTask().execute(userId);		

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the new conversation rather
		// than the one that first created the activity.
		setIntent(intent);
		initChatPersionAndList(intent);
	}

	
	
	
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Tracks whether the user is reading older messages. Stopping with the last row visible clears
	 * isTip and hides the new-message tip. Starting a finger scroll sets isTip and detaches the
	 * view the UI handler tracks for voice playback.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// The two sides are equal only when the final row is on screen. For an empty list both
			// sides are -1, which also counts as being at the bottom.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				isTip = false;
				if(findViewById(R.id.newmsgtip).getVisibility()==View.VISIBLE){
					findViewById(R.id.newmsgtip).setVisibility(View.GONE);
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isTip = true;
			mainUIHandler.setCurrentPreView(null);
			break;
		}
	
		
	}

	/**
	 * A repeated call changes the text of the existing toast and shows it again.
	 */
	public void showTip(final String str) {
		if (mToast == null) {
			mToast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(str);
		}
		mToast.show();
	}


	/**
	 * 隐藏软件盘
	 */
	private void hiddenInputMethod() {
		// Hides the keyboard using the window token of the message input field, but only when the
		// input method reports that it is active.
		InputMethodManager imm = (InputMethodManager) getSystemService(MainActivity.this.INPUT_METHOD_SERVICE);
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(findViewById(R.id.et_sendmessage).getWindowToken(), 0);
		}
	}

	
	/**
	 * Closes the emotion grid and clears its flag together, so the two never disagree.
	 */
	private void hiddenFace(){
		showEmotionPanel = false;
		findViewById(R.id.emotionGridview).setVisibility(View.GONE);
	}
	
	/**
	 * Back first closes an open emotion grid and consumes the key. Only when the grid is closed
	 * does the default back handling run and finish the screen. Other keys pass straight through.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result ;
		if(keyCode== KeyEvent.KEYCODE_BACK){
			if (showEmotionPanel) {
				hiddenFace();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event); 
			}
			 
		}else{
			result = super.onKeyDown(keyCode, event); 
		}
		return result;
	}
	
	

	/**
	 * Long-press menu for a message bubble whose tag holds its ChatBean. Own messages (source 1)
	 * get copy, local delete and recall; received ones get copy and local delete. Voice (5) and
	 * image (4) messages leave out copy, because their content is a file reference used with
	 * getFileName rather than text.
	 */
	public void onPreView2(final View v){
		final ChatBean c = (ChatBean)v.getTag();
		// Sets the bean's message flag to 10 before any action; recall copies this flag into the
		// outgoing MessageBean.
		c.setMsgflag(10);
		//自己发送的消息可以撤回
		if(c.getSource()==1){
			final String[] arr;
			if(c.getContentType()==5){
				arr = new String[]{"删除本地消息","撤回消息"};
			}else if(c.getContentType()==4){
				arr = new String[]{"删除本地消息","撤回消息"};
			}else{
				arr = new String[]{"复制此消息","删除本地消息","撤回消息"};
			}
		    new AlertDialog.Builder(this)
		    .setTitle("选择操作：")
		    .setItems(arr, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	// Own-message choices are matched by their label text, so the same handler serves
		    	// both the two-item and the three-item arrays.
		    	if(arr[which].equals("复制此消息")){
		    		ClipboardManager mClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("聊天文本", c.getContent());
					mClipboard.setPrimaryClip(clip);
					UIUtil.showShortToast(MainActivity.this, "复制成功");
		    	}else if(arr[which].equals("删除本地消息")){
		    		// Deletes only the local copy: first the T_MESSAGE row by MSGID, then the
		    		// first in-memory bean with the same id, then it refreshes the list.
		    		app.db.insertOrUpdateOrDelete("delete from T_MESSAGE where MSGID=? ", new Object[]{c.getId()});
			    	if(listMsg!=null){
			    		for(int i=0;i<listMsg.size();i++){
			    			ChatBean ccb = listMsg.get(i);
			    			if(ccb.getId()==c.getId()){
			    				listMsg.remove(i);
			    				break;
			    			}
			    		}
			    	}
			    	adapter.notifyDataSetChanged();
					UIUtil.showShortToast(MainActivity.this, "删除成功");
		    	}else if(arr[which].equals("撤回消息")){
		    		try {
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
						// Send date and time are stored separately and joined with a space to
						// match "yyyy-MM-dd HH:mm:ss". A parse failure lands in the catch and
						// nothing is sent.
						Date date = df.parse(c.getSendDate()+" "+c.getSendTime());
						long diff = new Date().getTime()-date.getTime();
						// Integer division truncates to whole minutes. A message sent 2 min 59 s
						// ago gives 179000 ms, so min is 2 and it may be recalled. One sent
						// exactly 3 min ago gives 3 and is refused.
						long min = diff/(1000 * 60);
						if(min<3){
							// The recall request copies the original message's content, type,
							// group and att1/att2 fields, but uses the current date and time
							// rather than the original send time.
							MessageBean m = new MessageBean();
							m.setREPORT(0);
							m.setBODY(c.getContent());
							m.setCHATTYPE(currentChatType);
							m.setCONTENTTYPE(c.getContentType());
							m.setISCONFIRM(0);
							m.setATT6(userImage);
							m.setMSGFLAG(c.getMsgflag());
							m.setRECEIVER(chatUserId);
							m.setSENDDATE(TimeRender.getDate());
							m.setSENDER(userId);
							m.setSENDNAME(userName);
							m.setSENDTIME(TimeRender.getTime());
							m.setGROUPID(c.getGroupId());
							m.setGROUPNAME(c.getGroupName());
							m.setATT1(c.getAtt1());
							m.setATT2(c.getAtt2());
							new CancelThread(c.getAtt5(),MainActivity.this,c,m,listMsg).start();
						}else{
							UIUtil.showLongToast(MainActivity.this, "已发送超过3分钟，不能撤回了。");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			    	
		    	}
		    }
		    })
		    .setNegativeButton("取消",null)
		    .show();
		}else{
			final String[] arr;
			if(c.getContentType()==5){
				arr = new String[]{"删除本地消息"};
			}else if(c.getContentType()==4){
				arr = new String[]{"删除本地消息"};
			}else{
				arr = new String[]{"复制此消息","删除本地消息"};
			}
			new AlertDialog.Builder(this)
			.setTitle("选择操作：")
			.setItems(arr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(which==0){
						ClipboardManager mClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("聊天文本", c.getContent());
						mClipboard.setPrimaryClip(clip);
						UIUtil.showShortToast(MainActivity.this, "复制成功");
					}else if(which==1){
						app.db.insertOrUpdateOrDelete("delete from T_MESSAGE where MSGID=? ", new Object[]{c.getId()});
						if(listMsg!=null){
							for(int i=0;i<listMsg.size();i++){
								ChatBean ccb = listMsg.get(i);
								if(ccb.getId()==c.getId()){
									listMsg.remove(i);
									break;
								}
							}
						}
						adapter.notifyDataSetChanged();
						UIUtil.showShortToast(MainActivity.this, "删除成功");
					}
				}
			})
			.setNegativeButton("取消",null)
			.show();
		}
	}
	
	/**
	 * Tap handler for a message bubble whose tag holds its ChatBean. Recall notices (10) and news
	 * items (11) do nothing. For voice and image messages it looks for the cached file. When the
	 * file is present, it marks the message read and plays the audio or opens ImageViewActivity. A
	 * missing image is downloaded first, while a missing voice file does nothing here.
	 */
	public void onPreView(final View v){
		ChatBean c =  (ChatBean)v.getTag();  
		c.setMsgflag(10);
		if(c.getContentType()==5){
			// Only a voice bubble is registered with the UI handler as the view being played; any
			// other tap clears it.
			mainUIHandler.setCurrentPreView((TextView)v); 
		}else{
			mainUIHandler.setCurrentPreView(null);
		}
		
		if(c.getContentType()==10||c.getContentType()==11){
			return;
		}
		
		// Starts true so that text messages, which have no file, go straight to the
		// read-and-refresh path.
		boolean isExists = true;
		if(c.getContentType()==5){
			File audioFile = new File(Constant.audioCachePath+ChatFileUtils.getFileName(c.getContent()));
			isExists = audioFile.exists();
		}else if (c.getContentType()==4){
			File imageFile = new File(Constant.imageCachePath+ChatFileUtils.getFileName(c.getContent()));
			isExists = imageFile.exists();
		}
		
		if(isExists){
			// In memory the read state is 8, while the table stores READED=1. getView treats only
			// 9 as unread, so both values hide the unread badge.
			c.setReaded(8); 
			app.db.insertOrUpdateOrDelete("update T_MESSAGE set READED=1 where MSGID=? ", new Object[]{c.getId()});
			adapter.notifyDataSetChanged();
			
			// A bubble already showing the deleted-image text is marked read but not opened.
			if(((TextView)v).getText().toString().contains("已删除")){
				return;
			}
			
			
			if(c.getContentType()==5){
				myAuditPlay.onPlay(Constant.audioCachePath+ChatFileUtils.getFileName(c.getContent())); 
			}else if(c.getContentType()==4){
				Intent intent = new Intent(MainActivity.this,ImageViewActivity.class);
				Bundle bd=new Bundle();
				bd.putString("ImagePath", Constant.imageCachePath+ChatFileUtils.getFileName(c.getContent())); 
				intent.putExtras(bd);
				startActivity(intent);
			}
		}else{
			if(c.getContentType()==4){
				// The download runs off the main thread and opens the viewer itself when it ends.
				new DownLoadAndPreViewResources().execute(c);
			}
		}
	}
	
 

	
	/**
	 * Retry for a failed own message, triggered from the error icon whose tag is the bean. Nothing
	 * happens without a network. Otherwise a confirm dialog resends the same bean, and its nonzero
	 * id makes SendMsgTask update the stored row instead of inserting a new one.
	 */
	public void onReSend(final View v){
		boolean isCanSend = checkNetWork();
		if(isCanSend){
			AlertDialog dialog =new AlertDialog.Builder(this).create();  
		    dialog.setTitle("请选择："); 
		    dialog.setMessage("确定重新发送？"); 
	        dialog.setCancelable(false);
		    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "否", new DialogInterface.OnClickListener() { 
	            public void onClick(DialogInterface dialog, int buttonId)  { 
			}}); 
		    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int buttonId) { 
		    		ChatBean message = (ChatBean)v.getTag();
		    		putMessageToDisplay(message);
		         } 
		    }); 
		    dialog.setIcon(android.R.drawable.ic_dialog_alert);
		    dialog.show();
		}
		
	}
	 

	/**
	 * 将发送的消息显示到聊天窗口
	 * @param message
	 */
	@Override
	public void putMessageToDisplay(ChatBean message) {
		// Every outgoing message, new or resent, goes through SendMsgTask, so database work stays
		// off the main thread.
		new SendMsgTask().execute(message);
	}
	
	


	/**
	 * 检验发送的消息是否符合要求
	 * @param message
	 * @return
	 */
	@Override
	public boolean checkMsgValidate(String message){
		// Messages over 10000 characters are rejected with a toast; exactly 10000 passes on to the
		// network check.
		boolean isCanSend = false;
		if(message.length()>10000){
			UIUtil.showShortToast(this, "发送的消息太长啦");
		}else{
			isCanSend = checkNetWork();
		}
		return isCanSend;
	}
	
	/**
	 * Returns true when either Wi-Fi or mobile data is connected, and shows a toast otherwise.
	 * Mobile info can be null on devices without mobile data, so it is null-checked before its
	 * state is read.
	 */
	@Override
	public boolean checkNetWork(){
		boolean isCanSend = false;
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI); //获取WIFI连接的信息  
		NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); //获取移动数据连接的信息  
		if(wifiNetInfo.getState() == NetworkInfo.State.CONNECTED || (mobNetInfo != null && mobNetInfo.getState() == NetworkInfo.State.CONNECTED)) 
		{  
			isCanSend= true;
		}else{    
			UIUtil.showShortToast(this, "未检测到可用网络，消息将发送不出去噢！");
		} 
		return isCanSend;	
	}


	/**
	 * Handles two results. A photo taken through PhotographSettings becomes an image message, and
	 * a member picked for an @-mention is inserted into the text input. Results other than
	 * RESULT_OK are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			if(requestCode==REQUEST_POHOTO){
				// The photo screen returns only a file name. The file itself is expected under
				// Constant.imageCachePath, where getView and onPreView also look for it.
				String fname = data.getExtras().getString("FILENAME"); 
				ChatBean cb = new ChatBean();
				cb.setId(0);
				cb.setContent(fname);
				long filesize = new File(Constant.imageCachePath+fname).length();
				// The size label goes into att1 with whole-unit truncation: 800 bytes gives
				// "800b", 5000 gives "4kb" and 5,500,000 gives "5m". Files of 1 GB or more leave
				// att1 unset.
				if(filesize<1024){
					cb.setAtt1(String.valueOf(filesize)+"b");
				}else if(filesize<1024*1024){
					cb.setAtt1(String.valueOf(filesize/1024)+"kb");
				}else if(filesize<1024*1024*1024){
					cb.setAtt1(String.valueOf(filesize/1024/1024)+"m");
				}
				cb.setContentType(4);
				cb.setSource(1);
				this.putMessageToDisplay(cb);
			}else if(requestCode==TextInputFragment.ONATCODE){
				Bundle b = data.getExtras();
				if(b!=null){
					// The mention text "@NAME " is posted to the text fragment's static handler
					// with what=1, so the fragment updates its own input.
					Message msg = TextInputFragment.textHandler.obtainMessage(1);
					msg.obj="@"+b.getString("NAME")+" ";
					msg.sendToTarget();
				}
			}
		}
	}

	/**
	 * Handles the three actions registered in onCreate. A new-message broadcast carries the bean
	 * as JSON under JSONSTR. A refresh broadcast only redraws rows whose beans were already
	 * changed elsewhere, and may announce a completed send.
	 */
	private final BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle b = intent.getExtras();
			if (intent.getAction().equals("com.dranedor.MainActivity.SENDMSGBROADCAST")) {
				// The JSON becomes a ChatBean. Its isAddToChatList flag and content type then
				// decide, in putMsgToListAndNotify, whether it is appended or treated as a recall.
				ChatBean cb = new Gson().fromJson(b.getString("JSONSTR"), ChatBean.class);
				putMsgToListAndNotify(cb);
				if(isTip&&findViewById(R.id.newmsgtip).getVisibility()==View.GONE){
					findViewById(R.id.newmsgtip).setVisibility(View.VISIBLE);
				}
				//超过15秒才震动一次
				if((System.currentTimeMillis()-before)>15000){
					((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
				}
				// Updated on every message, not only when vibrating, so the phone vibrates only
				// after 15 seconds with no messages. With one message every 10 seconds, only the
				// first one vibrates.
				before = System.currentTimeMillis();
			} else if (intent.getAction().equals("com.dranedor.MainActivity.NETWORKCHANGED")) {
				//网络变化时不做处理
			} else if (intent.getAction().equals("com.dranedor.MainActivity.REFRESHLIST")) {
				// The ISSEND extra goes through objToString before the string compare, so an
				// absent value becomes empty text and simply skips the toast.
				if (ObjectUtil.objToString(intent.getExtras().getString("ISSEND")).equals("1")) {
					if(isTip){
						UIUtil.showShortToast(context, "消息发送成功");
					}
				}
				
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Synchronized on the activity; it is called from the receiver and from
	 * SendMsgTask.onPostExecute. A bean flagged for the list is appended. A recall notice (type
	 * 10) also deletes the recalled message, found by matching its att5 against the notice's att8,
	 * from both the table and the list. The list is refreshed in every case.
	 */
	private synchronized void putMsgToListAndNotify(ChatBean cb) {
		if (cb.isAddToChatList()) {
			listMsg.add(cb);
		}
		//撤回消息：移除被撤回的那条
		if(cb.getContentType()==10){
			if(listMsg!=null){
				for(int i=0;i<listMsg.size();i++){
					ChatBean ccb = listMsg.get(i);
					// Only the first matching message is removed. att5 is read through
					// objToString, so a null value compares as empty text.
					if(ObjectUtil.objToString(ccb.getAtt5()).equals(cb.getAtt8())){
						//删除数据库聊天信息
						app.db.insertOrUpdateOrDelete("delete from T_MESSAGE where ATT5=? ", new Object[]{ccb.getAtt5()});
						listMsg.remove(i);
						break;
					}
				}
			}
		} 
		adapter.notifyDataSetChanged();
	}

	/**
	 * Adapter over listMsg using four row layouts: own messages, received messages, recall notices
	 * and news items. Rows are not selectable; all interaction goes through listeners set on the
	 * content views.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listMsg.size();
		}

		@Override
		public Object getItem(int position) {
			return listMsg.get(position);
		}

		/**
		 * The view type is the bean's source (0 received, 1 own), overridden to 2 for recall
		 * notices and 3 for news items, so a recycled row always comes from the same layout
		 * family. getViewTypeCount must stay at 4 to cover the values 0 to 3.
		 */
		@Override
		public int getItemViewType(int position) {
			ChatBean cb = listMsg.get(position);
			int typeid = cb.getSource();
			if(cb.getContentType()==10){
				typeid = 2;
			}else if(cb.getContentType()==11){
				typeid = 3;
			}
			return typeid;
		}
		
		@Override
		public int getViewTypeCount() {
			return 4;
		}

		/**
		 * Returning false disables list-level item clicks, so taps and long presses reach the
		 * bubble's own listeners instead.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one row. New rows are inflated by source and content type, while recycled rows are
		 * reused as they are. Every visible state (progress bar, error icon, unread badge, text
		 * and drawables) is set explicitly, because a recycled row still carries the previous
		 * bean's state.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ChatBean cb = (ChatBean) getItem(position);
			LinearLayout rl = null;
			if (convertView == null) {
				if (cb.getSource() == 1) {
					rl = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_chatitem_send, parent,false);
				} else if (cb.getSource() == 0) {
					if(cb.getContentType()==10){
						rl = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_chatitem_info, parent,false); 
					}else if(cb.getContentType()==11){
						rl = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_chatitem_newslist, parent,false); 
					}else{
						rl = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_chatitem_receive, parent,false); 	
					}
					
				}
			} else {
				rl = (LinearLayout) convertView;
			}
			// The row, the content view and the error icon all carry the bean as their tag, so the
			// tap, long-press and retry handlers can find the message.
			rl.setTag(cb); 

			if (cb.getSource() == 1) {
				//ATT2: 0发送中 1发送成功 其他发送失败
				if (cb.getAtt2().equals("0")) {
					// att2 "0" shows the spinner, "1" hides both indicators, and any other value
					// shows the error icon, tagged with the bean for onReSend.
					if (rl.findViewById(R.id.sendProcessBar).getVisibility() != View.VISIBLE) {
						rl.findViewById(R.id.sendProcessBar).setVisibility(View.VISIBLE);
					}
					if (rl.findViewById(R.id.sendError).getVisibility() != View.GONE) {
						rl.findViewById(R.id.sendError).setVisibility(View.GONE);
					}
				} else {
					if (cb.getAtt2().equals("1")) {
						if (rl.findViewById(R.id.sendProcessBar).getVisibility() != View.GONE) {
							rl.findViewById(R.id.sendProcessBar).setVisibility(View.GONE);
						}
						if (rl.findViewById(R.id.sendError).getVisibility() != View.GONE) {
							rl.findViewById(R.id.sendError).setVisibility(View.GONE);
						}
					} else {
						if (rl.findViewById(R.id.sendProcessBar).getVisibility() != View.GONE) {
							rl.findViewById(R.id.sendProcessBar).setVisibility(View.GONE);
						}
						if (rl.findViewById(R.id.sendError).getVisibility() != View.VISIBLE) {
							rl.findViewById(R.id.sendError).setTag(cb);
							rl.findViewById(R.id.sendError).setVisibility(View.VISIBLE);
						}
					}
				}
				ImageView sender = (ImageView)rl.findViewById(R.id.sender);
				
                // The avatar is requested again only when the URL stored on the view is empty or
                // differs from the bean's att6, so rebinding the same row does not reload the
                // image.
                if(ObjectUtil.objToString(sender.getTag(R.id.image_url)).equals("")||!ObjectUtil.objToString(sender.getTag(R.id.image_url)).equals(ObjectUtil.objToString(cb.getAtt6()))){
                	ImageLoader.getInstance().displayImage(ObjectUtil.objToString(cb.getAtt6()),sender,Options.getUserListOptions());
                	sender.setTag(R.id.image_url,ObjectUtil.objToString(cb.getAtt6()));
                }
				
				TextView sendtime = (TextView) rl.findViewById(R.id.sendtime); 
				TextView senderNameTextView = (TextView)rl.findViewById(R.id.senderName);
				senderNameTextView.setText(cb.getSendName());
				TextView content = (TextView) rl.findViewById(R.id.sendContent);
				content.setTag(cb);
				// The long-click listener is attached once per view and remembered through the
				// data_tag tag, because the same TextView is rebound many times.
				if(!ObjectUtil.objToString(content.getTag(R.id.data_tag)).equals("1")){
					content.setOnLongClickListener(MainActivity.this);
					content.setTag(R.id.data_tag,"1");
				}
				// Text and drawables are cleared first, because image rows append to the text
				// instead of replacing it.
				content.setText("");
				content.setCompoundDrawablesWithIntrinsicBounds( null, null, null,null);
				// Bubbles are at most half the screen width, for example 540 px on a 1080 px wide
				// screen.
				content.setMaxWidth(dm.widthPixels/2);
				sendtime.setText(cb.getSendDate()+"\n\t"+cb.getSendTime()+"\n\t"+DateTimeHelper.getShowFormatDateTime(cb.getSendDate()+" "+cb.getSendTime(),"yyyy-MM-dd HH:mm:ss")+"");
				//5:语音 4:图片 3:文本(含表情)
				if (cb.getContentType() == 5) {
					content.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.chatto_voice_playing, 0);
					content.setText(cb.getAtt1());
				} else if (cb.getContentType() == 4) {
					File picture = new File(Constant.imageCachePath+ChatFileUtils.getFileName(cb.getContent())); 
					if(picture.exists()){
						// Decodes with the shared options, so the thumbnail is a quarter of the
						// original in each dimension.
						Bitmap bMap = BitmapFactory.decodeFile(Constant.imageCachePath+ChatFileUtils.getFileName(cb.getContent()),options);
						ImageSpan span = new ImageSpan(content.getContext(), bMap, ImageSpan.ALIGN_BASELINE);
						// Four placeholder characters are all covered by one ImageSpan, so the
						// bubble shows the image instead of the text.
						SpannableString spannableString = new SpannableString("pict");
						spannableString.setSpan(span, 0,spannableString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						content.append(spannableString); 			
					}else{
						content.setText("图片已删除");
					}  
				} else if(cb.getContentType() == 3) {
					content.setText(eb.convertEmotion(content.getContext(),cb.getContent()));
				}
			} else if (cb.getSource() == 0 &&(cb.getContentType()!=10&&cb.getContentType()!=11)) {
				ImageView receiver = (ImageView)rl.findViewById(R.id.receiver); 
				
                if(ObjectUtil.objToString(receiver.getTag(R.id.image_url)).equals("")||!ObjectUtil.objToString(receiver.getTag(R.id.image_url)).equals(ObjectUtil.objToString(cb.getAtt6()))){
                	ImageLoader.getInstance().displayImage(ObjectUtil.objToString(cb.getAtt6()),receiver,Options.getUserListOptions());
                	receiver.setTag(R.id.image_url,ObjectUtil.objToString(cb.getAtt6()));
                }
				
				TextView receiverNameTextView = (TextView)rl.findViewById(R.id.receiverName);
				TextView receivetime = (TextView) rl.findViewById(R.id.receivetime);
				receiverNameTextView.setText(cb.getSendName());
				TextView content = (TextView) rl.findViewById(R.id.receiveContent);
				content.setTag(cb); 
				if(!ObjectUtil.objToString(content.getTag(R.id.data_tag)).equals("1")){
					content.setOnLongClickListener(MainActivity.this);
					content.setTag(R.id.data_tag,"1");
				}
				content.setText(""); 
				content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				content.setMaxWidth(dm.widthPixels/2);
				receivetime.setText(cb.getSendDate()+"\n\t"+cb.getSendTime()+"\n\t"+DateTimeHelper.getShowFormatDateTime(cb.getSendDate()+" "+cb.getSendTime(),"yyyy-MM-dd HH:mm:ss"));
				//READED为9表示未读
				if(cb.getReaded()==9){
					if(rl.findViewById(R.id.recUnRead).getVisibility()==View.GONE){
						rl.findViewById(R.id.recUnRead).setVisibility(View.VISIBLE);
					}
				}else{
					if(rl.findViewById(R.id.recUnRead).getVisibility()==View.VISIBLE){
						rl.findViewById(R.id.recUnRead).setVisibility(View.GONE);
					}
				}
				
				if(cb.getContentType()==5){
					// A voice message whose file is cached shows att1 next to the voice icon. An
					// unread one without the file shows the spinner and starts RecAudioThread. A
					// read one without the file is left blank.
					if(new File(Constant.audioCachePath+ChatFileUtils.getFileName(cb.getContent())).exists()){
						if(rl.findViewById(R.id.recProcessBar).getVisibility()==View.VISIBLE){
							rl.findViewById(R.id.recProcessBar).setVisibility(View.GONE);
						}
						content.setCompoundDrawablesWithIntrinsicBounds( R.drawable.chatfrom_voice_playing, 0,0, 0);
						content.setText(cb.getAtt1());
					}else{ 
						if(cb.getReaded()==9){
							if(rl.findViewById(R.id.recProcessBar).getVisibility()==View.GONE){
								rl.findViewById(R.id.recProcessBar).setVisibility(View.VISIBLE);
							}
							new RecAudioThread(MainActivity.this,cb).start(); 
						}
					}
				}else if(cb.getContentType()==4){
					File picture = new File(Constant.imageCachePath+ChatFileUtils.getFileName(cb.getContent())); 
					if(picture.exists()){
						if(rl.findViewById(R.id.recProcessBar).getVisibility()==View.VISIBLE){
							rl.findViewById(R.id.recProcessBar).setVisibility(View.GONE);
						}
						Uri selectedImageUri = Uri.fromFile(picture);
						Bitmap bitMap = null;
						try {
							//以限制大小的形式处理图片，避免内存溢出
							bitMap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri),null,options);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						ImageSpan span = new ImageSpan(content.getContext(),bitMap, ImageSpan.ALIGN_BASELINE); 
						SpannableString spannableString = new SpannableString("pict");
						spannableString.setSpan(span, 0,spannableString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						content.append(spannableString); 		
					}else{ 
						// An unread image that is still missing shows a placeholder icon and
						// starts RecImgThread. A read one without a file shows a
						// downloading-or-deleted text instead.
						if(cb.getReaded()==9){
							if(rl.findViewById(R.id.recProcessBar).getVisibility()==View.GONE){
								rl.findViewById(R.id.recProcessBar).setVisibility(View.VISIBLE);
							}
							Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.appshareimage_icon);
							ImageSpan span = new ImageSpan(content.getContext(), bmp, ImageSpan.ALIGN_BASELINE);
							SpannableString spannableString = new SpannableString("pict");
							spannableString.setSpan(span, 0,spannableString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							content.append(spannableString); 	
							new RecImgThread(MainActivity.this,cb).start(); 
						}else{
							content.setText("下载中或已被删除");
						}
					}
				}else if(cb.getContentType()==3) {
					if(rl.findViewById(R.id.recProcessBar).getVisibility()==View.VISIBLE){
						rl.findViewById(R.id.recProcessBar).setVisibility(View.GONE);
					}
					content.setText(eb.convertEmotion(content.getContext(),cb.getContent())); 
				} 
			}else if(cb.getContentType()==10){
				TextView t = (TextView)rl.findViewById(R.id.tipcancelmsg);
				t.setText(cb.getContent()); 
			}
			return rl;
		}
	}
 

	/**
	 * Prepares an outgoing message off the main thread and hands it to SendThread. Only own
	 * messages (source 1) are processed. Any other bean leaves the result unsuccessful, so
	 * onPostExecute shows the failure tip.
	 */
	private class SendMsgTask extends AsyncTask<ChatBean, Void, ResultBean> {
		@Override
		protected void onPreExecute() { 
		}
		
		@Override
		protected ResultBean doInBackground(ChatBean... arg) {
			ResultBean rb = new ResultBean();
			try {
				ChatBean cb = arg[0];
				// Every send is stamped with the conversation's current type and group, and reset
				// to att2 "0", so the row shows the sending spinner until SendThread reports back.
				cb.setChatType(currentChatType); 
				cb.setGroupId(currentGroupId);
				cb.setGroupName(currentGroupName);
				cb.setAtt2("0");
				cb.setReport(0);
				cb.setMsgflag(10);
				if(cb.getSource() == 1){
					cb.setSendDate(TimeRender.getDate());
					cb.setSendTime(TimeRender.getTime());
					// The network message mirrors the bean and adds the local user's id, name and
					// avatar, with chatUserId as receiver. For a group chat that receiver is the
					// group id, since chatUserId holds it.
					MessageBean m = new MessageBean();
					m.setREPORT(0);
					m.setBODY(cb.getContent());
					m.setCHATTYPE(currentChatType);
					m.setCONTENTTYPE(cb.getContentType());
					m.setISCONFIRM(0);
					m.setATT6(userImage);
					m.setMSGFLAG(cb.getMsgflag());
					m.setRECEIVER(chatUserId);
					m.setSENDDATE(TimeRender.getDate());
					m.setSENDER(userId);
					m.setSENDNAME(userName);
					m.setSENDTIME(TimeRender.getTime());
					m.setGROUPID(cb.getGroupId());
					m.setGROUPNAME(cb.getGroupName());
					m.setATT1(cb.getAtt1());
					m.setATT2(cb.getAtt2());
					cb.setSendName(m.getSENDNAME());
					cb.setSender(userId);
					cb.setReceiver(chatUserId);
					// Success is set before anything is stored, so the branch below always runs
					// for own messages.
					rb.setSuccess(true);
					rb.setDesc("");
					cb.setAtt6(userImage);
					if (rb.isSuccess()) {
						//saveLocalMessage to SQLITE 
						if(cb.getId()==0){
							// A new message (id 0) gets a fresh id from app.db and is flagged to
							// be appended to the list. It is inserted with READED 8, ATT4 '0' and
							// the local user id as ATT7, the column InitXmppTask filters on to
							// load this user's messages.
							cb.setAddToChatList(true);
							cb.setId(app.db.getId());
							app.db.insertOrUpdateOrDelete("insert into T_MESSAGE(MSGID,CONTENT,MSGTYPE,SENDER,RECEIVER,SENDDATE,SENDTIME,READED,CHATTYPE,SENDNAME,GROUPID,GROUPNAME,REPORT,MSGFLAG,ATT1,ATT2,ATT4,ATT6,ATT7) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'0',?,?) ", new Object[]{cb.getId(),cb.getContent(),cb.getContentType(),cb.getSender(),cb.getReceiver(),cb.getSendDate(),cb.getSendTime(),8,cb.getChatType(),cb.getSendName(),cb.getGroupId(),cb.getGroupName(),cb.getReport(),cb.getMsgflag(),cb.getAtt1(),cb.getAtt2(),cb.getAtt6(),userId});
						}else{
							// A resent message already sits in listMsg, so it is not appended
							// again; only its stored status goes back to '0'.
							cb.setAddToChatList(false);
							app.db.insertOrUpdateOrDelete("update T_MESSAGE set ATT2='0' where MSGID=? ", new Object[]{cb.getId()});
						}
						
						// SendThread starts only after the row exists, and it receives the id the
						// row was stored under.
						new SendThread(cb.getId(),MainActivity.this,cb, m).start();
					}
				}
				// The bean is attached whether or not it was sent; onPostExecute uses it only when
				// success is true.
				rb.setData(cb);
			} catch (Exception e) {
				Log.e("消息发送失败",e.toString(),e);
			}
			return rb;
		}

		@Override
		protected void onPostExecute(ResultBean rb) {
			super.onPostExecute(rb);
			if(rb.isSuccess()){
				putMsgToListAndNotify((ChatBean)rb.getData());
			}else{
				if(rb.getDesc()==null||"".equals(rb.getDesc())){
					showTip("消息发送失败！");
				}else{
					showTip(rb.getDesc());
				}
			}	
		} 
	}

	/**
	 * Pairs with onCreate: unregisters the receiver, clears the showing flag, and stops any
	 * recording and playback of the shared audio player.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PushBindService.onLeave();
		unregisterReceiver(myReceiver);
		GloabApplication.ccb.setShow(false);
		if(myAuditPlay!=null){
			myAuditPlay.stopRecord();
			myAuditPlay.playStop();
		}
	}

	/**
	 * Marks chat as foreground and showing again after a pause, since onDestroy is the only place
	 * that clears the flag.
	 */
	@Override
	public void onResume() {
		super.onResume();
		PushBindService.onForeground();
		GloabApplication.ccb.setShow(true);
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}

	@Override
	public EmotionsBuilder loadEmotionsBuilder() { 
		return eb;
	}

	@Override
	public MyAudioPlay loadMyAuditPlay() {
		return this.myAuditPlay;
	}

	/**
	 * Text from the input fragment becomes a new own text message: id 0 so SendMsgTask inserts it,
	 * content type 3 and source 1.
	 */
	@Override
	public void sendMsgFromFragment(String msg) {
		ChatBean message = new ChatBean();
		message.setId(0);
		message.setContent(msg);
		message.setContentType(3);
		message.setSource(1);
		putMessageToDisplay(message);
	}

	/**
	 * Closes the keyboard and the emotion grid before opening PhotographSettings; its result
	 * arrives in onActivityResult under REQUEST_POHOTO.
	 */
	@Override
	public void takePhotoFromFragment() {
		hiddenInputMethod();
		hiddenFace();
		Intent intent = new Intent(MainActivity.this,
			PhotographSettings.class);
		startActivityForResult(intent, REQUEST_POHOTO);
	}

	/**
	 * Toggles the emotion grid, always hiding the keyboard first.
	 */
	@Override
	public void onEmotionFromFragment() {
		hiddenInputMethod();
		if(!showEmotionPanel){
			showEmotionPanel = true;
			findViewById(R.id.emotionGridview).setVisibility(View.VISIBLE);
		}else{
			hiddenFace();
		}
	}

	/**
	 * Swaps the text panel for the speech input panel in chatPanel. currentTextFragment keeps
	 * pointing to the removed text fragment until onTextFromFragment creates a new one.
	 */
	@Override
	public void onSpeakFromFragment() {
		hiddenInputMethod();
		FragmentTransaction ft = this
				.getSupportFragmentManager().beginTransaction();
		Fragment f = new SpeakInputFragment();
		ft.replace(R.id.chatPanel, f);
		ft.commit();
	}

	/**
	 * Switching back always creates a fresh TextInputFragment and records it. It also resets the
	 * emotion flag without touching the grid's visibility.
	 */
	@Override
	public void onTextFromFragment() {
		FragmentTransaction ft = this
				.getSupportFragmentManager().beginTransaction();
		currentTextFragment = new TextInputFragment();
		ft.replace(R.id.chatPanel, currentTextFragment);
		ft.commit();
		showEmotionPanel = false;
	}




	/**
	 * Key of the current conversation: type, group id and partner id joined by underscores. A
	 * one-to-one chat with user 15 gives "6_0_15". Group 42 gives "7_42_42", because the partner
	 * id is the group id.
	 */
	@Override
	public String loadChatMark() {
		return String.valueOf(currentChatType)+"_"+String.valueOf(currentGroupId)+"_"+String.valueOf(chatUserId);
	}

	@Override
	public long loadCurrentGroupId() {
		return currentGroupId;
	}

	@Override
	public int loadLoginType() {
		return this.loginType;
	}


	private class PingChatServer extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() { 
		} 
		@Override
		protected Boolean doInBackground(Void... arg) { 
			try {
				
			} catch (Exception e) {
				Log.e("ChatServer","ping聊天服务器异常",e); 
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean rb) { 
		} 
	}
	
	
	
	/**
	 * Loads the stored messages of the current conversation. onPreExecute shows the action bar
	 * spinner. The background step queries and reorders the rows, converts them to ChatBeans and
	 * clears ATT4 flags. onPostExecute swaps the result into listMsg or shows the error.
	 */
	private class InitXmppTask extends AsyncTask<Long, Void, ResultBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			actionBar.setProgressBarVisibility(View.VISIBLE);
		}

		@Override
		protected ResultBean doInBackground(Long... arg) {
			ResultBean rb = new ResultBean();
			try {
					// This column list is used both in the SELECT and as the column names passed
					// to queryForList, so each row map is keyed by these names.
					String head = "MSGID,CONTENT,MSGTYPE,SENDER,RECEIVER,SENDDATE,SENDTIME,READED,CHATTYPE,SENDNAME,GROUPID,GROUPNAME,ATT1,ATT2,ATT5,ATT6,ATT7,ATT8";
					List<Map<String, Object>> dblist = null;
					if (currentChatType == 6) {  
						// One-to-one: rows whose sender and receiver are both in {local user,
						// partner}, of chat type 6, owned by the local user through ATT7. The
						// inner query orders newest first, so limit 0,200 keeps the newest 200.
						dblist = app.db.queryForList("select * from (select "+head+" from T_MESSAGE where SENDER in (?,?) and RECEIVER in (?,?) and CHATTYPE=? and ATT7=? order by MSGID desc) t limit ?,? ", new String[] { String.valueOf(userId),String.valueOf(chatUserId),String.valueOf(userId),String.valueOf(chatUserId),String.valueOf(currentChatType),String.valueOf(userId),String.valueOf(start),String.valueOf(limit)}, head.split(","));
						if(dblist!=null&&!dblist.isEmpty()){
							// Reversing puts the kept page back into oldest-first order for
							// display: ids 300 down to 101 become 101 up to 300.
							Collections.reverse(dblist);
						}
						// Only rows the partner sent to the local user with ATT4 '1' change to
						// '0'; the user's own rows are untouched.
						app.db.insertOrUpdateOrDelete("update T_MESSAGE set ATT4='0' where RECEIVER=? and SENDER=? and CHATTYPE=? and ATT7=? and ATT4='1' ", new Object[]{userId,chatUserId,String.valueOf(currentChatType),String.valueOf(userId)});
					} else if (currentChatType == 7) { 
						// Group: rows of this group with chat type 7, owned by the local user,
						// where the user is the sender or the receiver.
						dblist = app.db.queryForList("select * from (select "+head+" from T_MESSAGE where GROUPID=? and CHATTYPE=? and ATT7=? and (RECEIVER=? or SENDER=?) order by MSGID desc) t limit ?,?", new String[] { String.valueOf(currentGroupId), String.valueOf(currentChatType),String.valueOf(userId),String.valueOf(userId),String.valueOf(userId),String.valueOf(start),String.valueOf(limit)}, head.split(","));
						if(dblist!=null&&!dblist.isEmpty()){
							Collections.reverse(dblist);
						}
						app.db.insertOrUpdateOrDelete("update T_MESSAGE set ATT4='0' where GROUPID=? and CHATTYPE=? and ATT7=? and (RECEIVER=? or SENDER=?)  and ATT4='1' ", new Object[]{currentGroupId, String.valueOf(currentChatType),String.valueOf(userId),userId,userId});
					}
					List<ChatBean> tempListMsg = new ArrayList<ChatBean>();
					// For a chat type other than 6 or 7, dblist is still null here. The resulting
					// exception is reported through the catch as a failed load.
					for (Map<String, Object> m : dblist) {
						ChatBean cb = new ChatBean();
						cb.setSendName(ObjectUtil.objToString(m.get("SENDNAME")));
						cb.setChatType(Integer.parseInt(ObjectUtil.objToString(m.get("CHATTYPE"))));
						cb.setContent(ObjectUtil.objToString(m.get("CONTENT")));  
						cb.setContentType(Integer.parseInt(ObjectUtil.objToString(m.get("MSGTYPE"))));
						cb.setId(Integer.parseInt(ObjectUtil.objToString(m.get("MSGID"))));  
						cb.setReaded(Integer.parseInt(ObjectUtil.objToString(m.get("READED"))));
						cb.setReceiver(Long.parseLong(ObjectUtil.objToString(m.get("RECEIVER"))));
						cb.setSendDate(ObjectUtil.objToString(m.get("SENDDATE")));
						cb.setSender(Long.parseLong(ObjectUtil.objToString(m.get("SENDER"))));
						cb.setSendTime(ObjectUtil.objToString(m.get("SENDTIME")));
						// A row counts as the user's own (source 1) when its SENDER equals the
						// local user id, which selects the send layout in MyAdapter.
						cb.setSource(Long.parseLong(ObjectUtil.objToString(m.get("SENDER"))) == userId ? 1: 0);
						cb.setGroupId(Integer.parseInt(m.get("GROUPID").toString()));
						cb.setGroupName(ObjectUtil.objToString(m.get("GROUPNAME")));
						cb.setAtt1(ObjectUtil.objToString(m.get("ATT1"))); 
						cb.setAtt2(ObjectUtil.objToString(m.get("ATT2")));	
						cb.setAtt5(ObjectUtil.objToString(m.get("ATT5")));
						cb.setAtt6(ObjectUtil.objToString(m.get("ATT6")));
						cb.setAtt7(ObjectUtil.objToString(m.get("ATT7")));
						cb.setAtt8(ObjectUtil.objToString(m.get("ATT8")));
						tempListMsg.add(cb);
					}
					rb.setData(tempListMsg);
					rb.setSuccess(true);
			} catch (Exception e) {
				// Any parse or query error fails the whole load, and the exception message becomes
				// the tip text.
				rb.setSuccess(false);
				rb.setDesc(e.getMessage());
			}
			return rb;
		}

		@Override
		protected void onPostExecute(ResultBean rb) {
			super.onPostExecute(rb);
			actionBar.setProgressBarVisibility(View.GONE);
			if (!rb.isSuccess()) {
				showTip("初始化失败," + rb.getDesc());
			} else {
				// The new list replaces the old one instead of being merged. The adapter reads the
				// field on every call, so the refresh shows it.
				listMsg = (List<ChatBean>)rb.getData();
				adapter.notifyDataSetChanged();
			}
		}

	}
	
	
	/**
	 * 查询班级组内老师和家长数据
	 */
	private class FetchClassEmpList extends AsyncTask<Void,Void,Boolean>{

		/**
		 * Starts as the current empList, so when nothing is queried the same list is stored back
		 * unchanged.
		 */
		private List<Map<String, Object>> result = empList;

		@Override
		protected Boolean doInBackground(Void ... arg) {
			Boolean b = true;
			try {
				// Only group chats query members. For one-to-one chats the task succeeds with the
				// existing, usually empty, list.
				if(currentChatType==7){
					StringBuffer sb = new StringBuffer("");
					
					// Union of four member sources for the group id: T_PARENT rows linked through
					// T_EMPLOYEE, T_TEACHER rows of the class, T_TEACHER rows of the group, and
					// T_PARENT rows linked through T_ORG_EMP. UNION also drops duplicate rows.
					sb.append("select PID ID,PNAME NAME,MOBILENO,'3' MTYPE,ICON,PY from T_PARENT where RECORDSTATUS=1 and PID in (select PARENTID from T_CHILD_PARENT where RECORDSTATUS=1 and EMPID in (select EMPID from T_EMPLOYEE where RECORDSTATUS=1 and ORGID=?)) ");
					sb.append(" union ");
					sb.append("select TID ID,TNAME NAME,MOBILENO,'2' MTYPE,ICON,PY from T_TEACHER where RECORDSTATUS=1 and TID in (select TID from T_TEACHER_CLASS where RECORDSTATUS=1 and ORGID=?) ");
					sb.append(" union ");
					sb.append("select TID ID,TNAME NAME,MOBILENO,'2' MTYPE,ICON,PY from T_TEACHER where RECORDSTATUS=1 and TID in (select TID from T_TEACHER_GROUP where RECORDSTATUS=1 and GID=?) ");
					sb.append(" union " );
					sb.append("select PID ID,PNAME NAME,MOBILENO,'3' MTYPE,ICON,PY from T_PARENT where RECORDSTATUS=1 and PID in (select PARENTID from T_CHILD_PARENT where RECORDSTATUS=1 and EMPID in (select EMPID from T_ORG_EMP where RECORDSTATUS=1 and ORGID=?)) ");
					// MTYPE is '2' for T_TEACHER rows and '3' for T_PARENT rows, so teachers sort
					// first, each kind ordered by PY.
					sb.append(" order by MTYPE asc,PY asc");
					// The same group id is bound once for each of the four placeholders, in query
					// order.
					result = app.db.queryForList(sb.toString(), new String[] {String.valueOf(currentGroupId),String.valueOf(currentGroupId),String.valueOf(currentGroupId),String.valueOf(currentGroupId)},
							new String[] { "ID","NAME","MOBILENO","MTYPE"});
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				b= false;
			}
			return b;
		}
		@Override
		protected void onPostExecute(Boolean rb) {
			super.onPostExecute(rb);
			if (rb) {
				empList = result;
				// The adapter is attached on the first successful load and only notified after
				// that.
				if(listViewPerson.getAdapter()==null){
					listViewPerson.setAdapter(emplistadapter);
				}else{
					emplistadapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	
  
	/**
	 * Rows of the member panel, each a single TextView with an icon. Teacher rows (MTYPE "2") show
	 * the first character of the name, the teacher suffix and the mobile number, or a placeholder
	 * when the name is empty. Other rows show the name, and also the number only when loginType is
	 * 2.
	 */
	private class EmpListViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return empList.size();
		}

		@Override
		public Object getItem(int position) {
			return empList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView==null) {
				 convertView = getLayoutInflater().inflate(R.layout.layout_item_person, parent, false);
			}  
			TextView tv = (TextView)convertView;   
			Resources res = getResources(); 
			
			if(ObjectUtil.objToString(empList.get(position).get("MTYPE")).equals("2")){
				tv.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(R.drawable.teacher), null, null, null);
				String name = ObjectUtil.objToString(empList.get(position).get("NAME"));
				if(name.equals("")){
					tv.setText("无");	
				}else{
					tv.setText(name.charAt(0)+"老师"+"-"+ObjectUtil.objToString(empList.get(position).get("MOBILENO")));	
				} 
			}else{
				tv.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(R.drawable.user), null, null, null);
				if(loginType==2){
					tv.setText(ObjectUtil.objToString(empList.get(position).get("NAME"))+"-"+ObjectUtil.objToString(empList.get(position).get("MOBILENO")));	
				}else{
					tv.setText(ObjectUtil.objToString(empList.get(position).get("NAME")));		
				}
				 
			}
			
			
			return convertView;
		} 
	}



	@Override
	public void onSlideCompleted(boolean opened) {
		
		if(opened){
			// Members load lazily the first time the panel opens. While the list stays empty, as
			// it does in one-to-one chats, each opening queries again.
			if(empList==null||empList.isEmpty()){
				new FetchClassEmpList().execute();
			}
		}
	}

	/**
	 * Places a call to a tapped member. Login type 2 may call any member that has a number; other
	 * users may call only teachers (MTYPE 2). ACTION_CALL dials directly, which needs the
	 * CALL_PHONE permission.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String mobile = ObjectUtil.objToString(empList.get(position).get("MOBILENO"));
		// MTYPE comes back from the query as text, so it is converted to a number before
		// comparing.
		int mtype = new BigDecimal(ObjectUtil.objToString(empList.get(position).get("MTYPE"))).intValue();
		if(loginType==2){
			if(mobile.equals("")){
				UIUtil.showShortToast(MainActivity.this, "没有录入号码，不能拨打。");
			}else{
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mobile)); 
				startActivity(intent);
			}
		}else{
			if(mtype==2){
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mobile)); 
				startActivity(intent);
			}else{
				UIUtil.showShortToast(MainActivity.this, "只能拨打教师的号码");
			}
		}
	}

	/**
	 * Returning true consumes the long press, so no click follows on the same bubble.
	 */
	@Override
	public boolean onLongClick(View v) {
		onPreView2(v);
		return true;
	}

	
	
	
	/**
	 * Fetches a missing image or voice file for a message into the cache, then opens it. A
	 * progress dialog and the action bar spinner show during the download. The per-file outcome is
	 * written to att2, "1" for saved and "2" for failed; the task's own success only means no
	 * IOException escaped.
	 */
	private class DownLoadAndPreViewResources extends AsyncTask<ChatBean,Void,ResultBean>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Kept in a field so onPostExecute can dismiss it; the back key can cancel it.
			progressDialog = ProgressDialog.show(MainActivity.this, "请稍等", "正在下载...");
	        progressDialog.setCancelable(true);
	        actionBar.setProgressBarVisibility(View.VISIBLE);
		}

		@SuppressWarnings("resource")
		@Override
		protected ResultBean doInBackground(ChatBean... params) {
			ResultBean rb = new ResultBean();
			try {
					ChatBean cb = params[0];
					// onPreView starts this task only for images. The voice branch below runs only
					// when a type 5 bean is passed.
					if(cb.getContentType()==4){ 
						File imageFile = new File(Constant.imageCachePath+ChatFileUtils.getFileName(cb.getContent()));
						if(!imageFile.getParentFile().exists()){
							imageFile.getParentFile().mkdirs();
						}
						// A file that is already cached is not downloaded again.
						if(!imageFile.exists()){
							String filekey = ChatFileUtils.getFileName(cb.getContent());
							//同一文件正在下载时不重复下载
							if(!SingleProcessUtil.keyExists(filekey)){
								// The file name acts as a process-wide key. While one download of
								// a file runs, another request for the same name skips the
								// download. The key is removed in the finally block whatever
								// happens.
								SingleProcessUtil.setKey(filekey);
								FileOutputStream out = null;
								InputStream is= null;
								Bitmap bitMap = null;
								try {
									int scale = new NetImgUtil(MainActivity.this, cb.getContent()).getScare();
									// A scale of -1 from NetImgUtil fails the download without
									// sending any request.
									if(scale==-1){
										cb.setAtt2("2");
									}else{
										HttpGet httpRequest = new HttpGet(cb.getContent());
										HttpClient httpclient = HttpUtil.newHttpClient();
										HttpResponse httpResponse = httpclient.execute(httpRequest);
										if(httpResponse.getStatusLine().getStatusCode() == 200){
											is = httpResponse.getEntity().getContent();
											BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
											// The scale is used as inSampleSize, so a scale of 2
											// stores the image at half width and half height.
											bitmapOptions.inSampleSize = scale;		                           
											bitMap = BitmapFactory.decodeStream(is, null, bitmapOptions);
											if(bitMap==null){
												cb.setAtt2("2");
											}else{
													out = new FileOutputStream(imageFile); 
													// The decoded bitmap is written back as JPEG at
													// quality 100, so the cache holds the downsampled
													// image rather than the original bytes.
													bitMap.compress(Bitmap.CompressFormat.JPEG, 100, out); 
													out.flush();
													cb.setAtt2("1");
											}
										}else{
											cb.setAtt2("2");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									cb.setAtt2("2");
								} finally {
									if(is!=null){
										is.close();
									}
									if(out!=null){
										out.close();
									}
									// The bitmap is recycled only after compress has written it,
									// and the key is released last.
									if(bitMap!=null){
										bitMap.recycle();
									}
									SingleProcessUtil.removeKey(filekey);
								}
							}
						}
					} else if(cb.getContentType()==5){
						File audioFile = new File(Constant.audioCachePath+ChatFileUtils.getFileName(cb.getContent()));
						if(!audioFile.getParentFile().exists()){
							audioFile.getParentFile().mkdirs();
						}
						if(!audioFile.exists()){
							String filekey = ChatFileUtils.getFileName(cb.getContent());
							//同一文件正在下载时不重复下载
							if(!SingleProcessUtil.keyExists(filekey)){
								SingleProcessUtil.setKey(filekey);
								FileOutputStream out = null;
								InputStream is= null;
								try {
									HttpGet httpRequest = new HttpGet(cb.getContent());
									HttpClient httpclient = HttpUtil.newHttpClient();
									HttpResponse httpResponse = httpclient.execute(httpRequest);
									if(httpResponse.getStatusLine().getStatusCode() == 200){
										is = httpResponse.getEntity().getContent();
										out = new FileOutputStream(audioFile);
										byte[] buffer = new byte[500*1024];
										int len = 0;
					                    int count = 0;
					                    while((len = is.read(buffer,count, 1024))!=-1){
					                    	out.write(buffer,count, len);
					                    	count+=len;
								        }
										cb.setAtt2("1");
									}else{
										cb.setAtt2("2");
									}
								} catch (Exception e) {
									e.printStackTrace();
									cb.setAtt2("2");
								} finally {
									if(is!=null){
										is.close();
									}
									if(out!=null){
										out.close();
									}
									SingleProcessUtil.removeKey(filekey);
								}
							}
						}	
					}
					rb.setData(cb);
					// Reached whether the download succeeded or not, so the message is marked read
					// either way, as 1 in the table and 8 in memory.
					app.db.insertOrUpdateOrDelete("update T_MESSAGE set READED=1 where MSGID=? ", new Object[]{cb.getId()});
					cb.setReaded(8);
					rb.setSuccess(true);
				} catch (IOException e) {
					rb.setSuccess(false);
					rb.setDesc(e.toString());	
				}
			return rb;
		}
		
		@Override
		protected void onPostExecute(ResultBean result) {
			super.onPostExecute(result);
			actionBar.setProgressBarVisibility(View.GONE);
			// On success the list is refreshed first, so the row redraws from the new file, and
			// then the image viewer or the audio player opens.
			if(!result.isSuccess()){
				showTip("下载失败"+result.getDesc());
			}else{
				adapter.notifyDataSetChanged();
				ChatBean cb = (ChatBean)result.getData();
				if(cb.getContentType()==4){
					Intent intent = new Intent(MainActivity.this,ImageViewActivity.class);
					Bundle bd=new Bundle();
					bd.putString("ImagePath", Constant.imageCachePath+ChatFileUtils.getFileName(cb.getContent())); 
					intent.putExtras(bd);
					startActivity(intent);
				}else if(cb.getContentType()==5){
					myAuditPlay.onPlay(Constant.audioCachePath+ChatFileUtils.getFileName(cb.getContent())); 
				}
			}
			// Dismissed on both paths, after the viewer has been started.
			progressDialog.dismiss();
		}
	}
	
	
	
	
	
}
