/*
 * Builds the "my" tab for a logged-in user. On attach it takes the host activity as a
 * LoadUserInfoInFragment, loads the UserInfo, and fills a ListView from one of two sets of
 * parallel icon, label and id arrays chosen by login type: 2 gives the teacher menu, 3 the parent
 * menu, and any other value an empty list. A tapped row's position is mapped back through the same
 * login type to an id, which decides whether to open another activity, show an action sheet of
 * support contacts, or ask for a phone number and send an invitation in the background. Results
 * from the info and settings screens come back through onActivityResult, which either refreshes
 * the user header or opens the guide screen and finishes the host.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.activity.GenerationPaymentActivity;
import com.dalrerio.oasmart.activity.GuideActivity;
import com.dalrerio.oasmart.activity.InviteParentActivity;
import com.dalrerio.oasmart.activity.LearnRecordActivity;
import com.dalrerio.oasmart.activity.MyOrderActivity;
import com.dalrerio.oasmart.activity.PersonInfoActivity;
import com.dalrerio.oasmart.activity.PrivateQuanZiActivity;
import com.dalrerio.oasmart.activity.ShezhiActivity;
import com.dalrerio.oasmart.activity.UpgradeVipActivity;
import com.dalrerio.oasmart.bridge.LoadUserInfoInFragment;
import com.dalrerio.oasmart.view.RoundImageView;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionSheet;
import com.dranedor.ui.alert.SAlertDialog;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

/**
 * Implements both the list click listener and the action sheet listener, so the fragment itself
 * receives row taps and support-contact choices.
 */
public class MyFragment extends Fragment implements AdapterView.OnItemClickListener,
		ActionSheet.ActionSheetListener {

	private ListView myListview;
	private View view;
	private TextView my_name, phone;
	/**
	 * Loaded in onCreateView and replaced after the info screen returns OK; its login type is read
	 * again on every tap, so menu building and click routing agree only while that type stays the
	 * same.
	 */
	private UserInfo userinfo;
	private LoadUserInfoInFragment loaduserInterface;
	private RoundImageView my_headimg;
	private FragmentActivity activity;

	/**
	 * The three parent arrays are parallel: entry i of image_parent, ids_parent and text_parent
	 * describe the same row, so adding, removing or reordering a menu item means changing all
	 * three at the same index. Example: position 3 is the vip icon, the my_parent_vip id and the
	 * "升级为VIP" label.
	 */
	int[] image_parent = new int[] { R.drawable.xinxi, R.drawable.dingdan,
			R.drawable.learn, R.drawable.vip, R.drawable.business,
			R.drawable.shezhi, R.drawable.invite, R.drawable.share,
			R.drawable.cusservice };
	int[] ids_parent = new int[] { R.id.my_parent_xinxi,
			R.id.my_parent_dingdan, R.id.my_parent_learning, R.id.my_parent_vip,
			R.id.my_parent_business, R.id.my_parent_shezhi,
			R.id.my_parent_invite_relative, R.id.my_parent_invite_all,
			R.id.my_parent_support  };
	String[] text_parent = new String[] { "个人信息", "订单", "勤学记录", "升级为VIP", "招商",
			"设置", "邀请亲戚朋友使用", "分享给其他人使用", "在线客服" };
	/**
	 * Teacher arrays follow the same parallel rule but have their own order, so position 2 here is
	 * the orders row while in the parent menu it is the learning record row.
	 */
	int[] image_teacher = new int[] { R.drawable.xinxi, R.drawable.xiangce,
			R.drawable.dingdan, R.drawable.learn, R.drawable.dolpay,
			R.drawable.business, R.drawable.shezhi, R.drawable.share,
			R.drawable.cusservice };
	int[] ids_teacher = new int[] { R.id.my_teacher_xinxi,
			R.id.my_teacher_xiangce, R.id.my_teacher_dingdan,
			R.id.my_teacher_learning, R.id.my_teacher_pay,
			R.id.my_teacher_business, R.id.my_teacher_shezhi,
			R.id.my_teacher_invite_all, R.id.my_teacher_support  };
	String[] text_teacher = new String[] { "个人信息", "我的圈子", "订单", "勤学记录",
			"代缴费", "招商", "设置", "分享给其他人使用", "在线客服" };

	/**
	 * Set by initView to the teacher arrays, the parent arrays or empty arrays; only image's
	 * length drives the row loop, so text must be at least as long.
	 */
	private int[] image = null;
	private String[] text = null;
	/**
	 * Request codes given to startActivityForResult and compared in onActivityResult; they must
	 * differ so the two results can be told apart.
	 */
	private int exitcode = 1;
	private int refreshcode = 2;
	/**
	 * customer and qqs are parallel: the action sheet button at index i shows customer[i] and
	 * onOtherButtonClick uses qqs[i], so both need the same length and order.
	 */
	private String[] customer={"客服-一号","客服-二号","客服-三号","客服-四号","研发-五号"};
	private String[] qqs={"10000001","10000002","10000003","10000004","10000005"};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException if the host does not implement
		// LoadUserInfoInFragment or is not a FragmentActivity.
		loaduserInterface = (LoadUserInfoInFragment) activity;
		this.activity = (FragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// userinfo is loaded before initView because initView picks the menu from its login type.
		view = inflater.inflate(R.layout.myfragment, null);
		userinfo = loaduserInterface.loadUser();
		initView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, where initView has already looked up these header views.
		my_name.setText(userinfo.getNAME());
		phone.setText(userinfo.getLOGINNAME());
		ImageLoader
				.getInstance()
				.displayImage(ObjectUtil.objToString(userinfo.getIMGPATH()),
						my_headimg, Options.getHeadImgOptions());

	}

	/**
	 * Turns each image/text pair into a map keyed "ItemImage" and "ItemText", and SimpleAdapter
	 * binds those keys to R.id.ItemImage and R.id.ItemText in the row layout. For a teacher (type
	 * 2) this gives nine rows, from 个人信息 to 在线客服.
	 */
	private void initView(View view) {
		if (userinfo.getLOGINTYPE() == 2) {
			image = image_teacher;
			text = text_teacher;
		} else if (userinfo.getLOGINTYPE() == 3) {
			image = image_parent;
			text = text_parent;
		}else{
			image=new int [0];
			text=new String[0];
		}
		myListview = (ListView) view.findViewById(R.id.listview_wo);
		// 生成动态数组，加入数据
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < image.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", image[i]);// 添加图像资源的ID
			map.put("ItemText", text[i]);// 按序号做ItemText
			listItem.add(map);
		}
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(getActivity(),
				listItem,// 数据源
				R.layout.simplistview_item,// ListItem的XML实现
				new String[] { "ItemImage", "ItemText" }, new int[] {
						R.id.ItemImage, R.id.ItemText });
		myListview.setAdapter(mSimpleAdapter);
		myListview.setOnItemClickListener(this);
		// Header views are looked up here, after the list is bound, and first filled in
		// onViewCreated.
		my_headimg = (RoundImageView) view.findViewById(R.id.my_headimg);
		my_name = (TextView) view.findViewById(R.id.my_name);
		phone = (TextView) view.findViewById(R.id.phone);
	}

	// 重写此方法，指定子Fragmentmanager为空
	@Override
	public void onDetach() {
		super.onDetach();
		// Uses reflection to clear the support Fragment's private mChildFragmentManager field
		// after detach, so a later attach does not keep the child manager from the earlier one. A
		// missing or inaccessible field is rethrown as an unchecked exception.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// selectId stays 0 for login types other than 2 or 3, so no branch below matches; those
		// types also get an empty list.
		int selectId=0;
		Intent intent = null;
		if (userinfo.getLOGINTYPE() == 2) {
			 selectId = ids_teacher[position];
		} else if (userinfo.getLOGINTYPE() == 3) {
			selectId = ids_parent[position];
		}
		// Each branch tests the teacher and the parent id together where both menus share an
		// action. The info and settings screens are started for a result so that onActivityResult
		// can react to them.
		if (selectId == R.id.my_teacher_xinxi
				|| selectId == R.id.my_parent_xinxi) {
			intent = new Intent(getActivity(), PersonInfoActivity.class);
			startActivityForResult(intent, refreshcode);
		} else if (selectId == R.id.my_teacher_dingdan 
				||selectId == R.id.my_parent_dingdan) {
			intent = new Intent(getActivity(), MyOrderActivity.class);
			startActivity(intent);
		} else if (selectId  == R.id.my_teacher_shezhi
				||selectId == R.id.my_parent_shezhi) {
			intent = new Intent(getActivity(), ShezhiActivity.class);
			startActivityForResult(intent, exitcode);
		} else if (selectId == R.id.my_parent_vip) {
			intent = new Intent(getActivity(), UpgradeVipActivity.class);
			startActivity(intent);
		} else if (selectId == R.id.my_teacher_pay) {
			intent = new Intent(getActivity(), GenerationPaymentActivity.class);
			startActivity(intent);
		} else if (selectId == R.id.my_teacher_xiangce) {
			intent = new Intent(getActivity(), PrivateQuanZiActivity.class);
			startActivity(intent);
		}else if (selectId == R.id.my_teacher_support||selectId == R.id.my_parent_support) {
			//在线客服
			ActionSheet.createBuilder(this.activity,
					this.activity.getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles(customer[0],customer[1],
							customer[2],customer[3],customer[4])
					.setCancelableOnTouchOutside(true).setListener(this).show();
			
			
		}else if (selectId ==R.id.my_teacher_learning
				||selectId ==R.id.my_parent_learning) {
			//勤学记录
			intent = new Intent(getActivity(), LearnRecordActivity.class);
			// The support row above opens an action sheet whose buttons are the five customer
			// names; the chosen one comes back through onOtherButtonClick.
			startActivity(intent);

		}else if(selectId ==R.id.my_teacher_business||selectId ==R.id.my_parent_business){
			//招商
			intent = new Intent(getActivity(), WebViewActivity.class);
			// WebViewActivity receives the page address through the "url" extra.
			intent.putExtra("url", "http://oa.example/business.html");
			startActivity(intent);
		}else if (selectId ==R.id.my_teacher_invite_all
				||selectId ==R.id.my_parent_invite_all) {
			// Builds a number-only input field and places it inside a plain alert dialog titled
			// with the request for the other person's phone number.
			final EditText edtInput=new EditText(getActivity());
			edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			edtInput.setLayoutParams(layoutParams);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("对方手机号码");
			builder.setView(edtInput);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					if(!edtInput.getText().toString().isEmpty()){
						// PutDataTask sends this number together with the user's unit id and login
						// name; the dialog is dismissed only after the task has been started.
						new PutDataTask().execute(edtInput.getText().toString());
						dialog.dismiss();
					}else{
						UIUtil.showLongToast(activity, "对方手机号码不能为空");
					}
				}

			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}else if (selectId ==R.id.my_parent_invite_relative) {
			intent = new Intent(getActivity(), InviteParentActivity.class);
			startActivity(intent);
		}
	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Settings returning RESULT_OK opens GuideActivity and finishes the host activity. The
		// info screen returning RESULT_OK calls loadUser(true) and refreshes the login name and
		// avatar.
		if (requestCode == exitcode) {
			if (resultCode == Activity.RESULT_OK) {
				startActivity(new Intent(activity, GuideActivity.class));
				activity.finish();
			}
		} else if (requestCode == refreshcode) {
			if (resultCode == Activity.RESULT_OK) {
				userinfo = loaduserInterface.loadUser(true);
				phone.setText(userinfo.getLOGINNAME());
				ImageLoader.getInstance().displayImage(
						ObjectUtil.objToString(userinfo.getIMGPATH()),
						my_headimg, Options.getHeadImgOptions());
			}
		}

	}

	/**
	 * Nothing happens when the action sheet closes, whether it was cancelled or closed after a
	 * choice.
	 */
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
		
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// index is the position among the five other buttons and picks the matching qqs entry. The
		// number is appended to a chat URI opened with ACTION_VIEW, which throws
		// ActivityNotFoundException if no installed app handles that scheme.
		String qq=qqs[index];
		String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq;
		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
	}
	
	/**
	 * As an inner class it reads the fragment's userinfo and calls the fragment's getActivity and
	 * startActivity. Its progress dialog is created together with the task object.
	 */
	private class PutDataTask extends AsyncTask<String, Void, Map<String, Object>>{
		private SAlertDialog salert = new SAlertDialog(getActivity(), 5);
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			salert.setTitleText("账号生成中...");
			// The progress dialog cannot be cancelled, so it stays until onPostExecute dismisses
			// it or turns it into the result dialog.
			salert.setCancelable(false);
			salert.show();
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			// Runs off the main thread; params[0] is the number typed in the dialog and is sent as
			// tomobileno.
			Map<String, Object> para = new HashMap<>();
			para.put("unitid", userinfo.getUNITID());
			para.put("loginname", userinfo.getLOGINNAME());
			para.put("tomobileno", params[0]);
			
			// The response is parsed into a string-keyed map through the Gson TypeToken; a null
			// return is handled in onPostExecute as a communication failure.
			return HttpUtil.postForObject("http://oa.example/mobile/onInviteWithoutChildrenAction.action",
					new TypeToken<HashMap<String, Object>>(){}.getType(), para);
		}
		
		@Override
		protected void onPostExecute(final Map<String, Object> result){
			super.onPostExecute(result);
			// Three outcomes: null shows a toast and closes the dialog; a true SUCCESS reuses the
			// same dialog as a success dialog with share and close buttons; anything else shows
			// DESC and closes it.
			if(result == null){
				Toast.makeText(getActivity(), "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				salert.dismiss();
			}else{
				// SUCCESS is turned into text and parsed, so only text equal to "true", ignoring
				// case, counts as success; a missing key or any other value takes the error
				// branch.
				if(Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))){
					salert.setTitleText("操作成功").setContentText("被邀请者的号码可直接登录了")
						.setConfirmText("告诉TA").setConfirmClickListener(new SAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SAlertDialog sweetAlertDialog) {
								// SHARETEXT is read only when the button is pressed, from the
								// final result captured by this listener.
								String stext = ObjectUtil.objToString(result.get("SHARETEXT"));
								//系统的分享
								Intent sendIntent = new Intent();  
								sendIntent.setAction(Intent.ACTION_SEND);  
								sendIntent.putExtra(Intent.EXTRA_TEXT, stext);  
								sendIntent.setType("text/plain");  
								// createChooser shows the system share picker with the given
								// title; the dialog is dismissed after the picker is started.
								startActivity(Intent.createChooser(sendIntent, "邀请通过："));  
								salert.dismiss();
							}
						}).showCancelButton(true).setCancelText("关闭").setCancelClickListener(new SAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SAlertDialog sDialog) {
								sDialog.dismiss();
							}
						}).changeAlertType(2);
				}else{
					// On failure the server's DESC text is shown in place of a fixed message.
					Toast.makeText(getActivity(), ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					salert.dismiss();
				}
			}
		}
		
	}



}
