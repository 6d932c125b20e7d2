/*
 * Provides the chat text input area: a message box, an emotion grid, and photo, add, send and
 * voice buttons, with every action handed to the host activity through AttachActivityObject.
 * Android calls onAttach before onCreateView, so attach and pref exist before the views and
 * listeners that use them are built. The draft for the current chat is saved to shared preferences
 * under attach.loadChatMark() in onPause and restored in onResume. If the whole text is a lone
 * "@", an 800 ms delayed message to textHandler opens the group member picker.
 */
package com.dranedor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.dalrerio.oasmart.R;
import com.dranedor.ChatGroupItemActivity;
import com.dranedor.ui.bsf.BSEditText;
import com.dranedor.utils.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TextInputFragment extends Fragment {

	/**
	 * Request code passed to startActivityForResult when the member picker opens, so the host
	 * activity can tell that result apart.
	 */
	public static int ONATCODE = 2;
	private View rootView;
	private AttachActivityObject attach = null;
	private Activity activity;
	private GridView emotionGridview;
	/**
	 * Static, so it refers to the box from the most recently created view; textHandler, the
	 * listeners and the lifecycle methods all go through it.
	 */
	private static BSEditText et_sendmessage;
	private SharedPreferences pref = null;
	/**
	 * Set only when onResume restored a saved draft; sendMsgToActivity then deletes that draft key
	 * once, after a successful send.
	 */
	private boolean needremove = false;
	/**
	 * Public and static so other code can post to it: what 1 replaces the text with msg.obj, what
	 * 2 opens the member picker. Each onCreateView replaces it.
	 */
	public static Handler textHandler = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host does not implement AttachActivityObject; every
		// later callback depends on this reference.
		attach = (AttachActivityObject) activity;
		this.activity = activity;
		pref = activity.getSharedPreferences("ChatSharedPreferences", Context.MODE_PRIVATE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// A lone "@" is the picker trigger, not a draft, so it is never stored. Empty text leaves
		// any earlier stored draft untouched.
		if (!et_sendmessage.getText().toString().equals("") && !et_sendmessage.getText().toString().equals("@")) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(attach.loadChatMark(), et_sendmessage.getText().toString());
			editor.commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		String str = pref.getString(attach.loadChatMark(), "");
		// Mirrors onPause: a stored "@" is treated as no draft. For example, a stored "hi" fills
		// the box, puts the cursor at 2 and sets needremove.
		str = str.equals("@") ? "" : str;
		if (!ObjectUtil.objToString(str).equals("")) {
			et_sendmessage.setText(str);
			et_sendmessage.setSelection(str.length());
			needremove = true;
		} else {
			needremove = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.layout_inputtext, container, false);
		emotionGridview = (GridView) rootView.findViewById(R.id.emotionGridview);
		et_sendmessage = (BSEditText) rootView.findViewById(R.id.et_sendmessage);
		et_sendmessage.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = s.toString();
				// Non-empty text shows the sendText button and hides btn_send (voice); clearing
				// the text swaps them back.
				if (!str.equals("")) {
					rootView.findViewById(R.id.sendText).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.btn_send).setVisibility(View.GONE);
				} else {
					rootView.findViewById(R.id.sendText).setVisibility(View.GONE);
					rootView.findViewById(R.id.btn_send).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The handler checks the text again after the delay, so if the user typed more
				// within 800 ms the picker does not open.
				if (s.toString().equals("@")) {
					textHandler.postDelayed(new Runnable() {
						public void run() {
							textHandler.obtainMessage(2).sendToTarget();
						}
					}, 800);
				}
			}
		});

		// EmotionsGridView
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// One grid cell per emotion name. ItemName is kept in the map even though only ItemImage
		// is bound, so the click handler can read it back.
		String[] enames = attach.loadEmotionsBuilder().getEmotionNames();
		for (int i = 0; i < enames.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", attach.loadEmotionsBuilder().getEmotionResIdByName(enames[i]));
			map.put("ItemName", enames[i]);
			lstImageItem.add(map);
		}

		SimpleAdapter saImageItems = new SimpleAdapter(
				rootView.getContext(),
				lstImageItem,
				R.layout.layout_emotion_item,
				// 动态数组与ImageItem的对应子项
				new String[] { "ItemImage" }, // 此处只设置了ItemImage一个值
				new int[] { R.id.ItemImage });
		// 添加并且显示
		emotionGridview.setAdapter(saImageItems);

		// 添加消息处理
		emotionGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> item = (HashMap<String, Object>) arg0.getItemAtPosition(arg2);
				// Appends the converted emotion to the end of the text, not at the cursor.
				et_sendmessage.append(attach.loadEmotionsBuilder().convertEmotion(rootView.getContext(),
						item.get("ItemName").toString()));
			}
		});

		rootView.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Photo capture starts only when the host's network check passes.
				if (attach.checkNetWork()) {
					attach.takePhotoFromFragment();
				}
			}
		});

		rootView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				attach.onEmotionFromFragment();
			}
		});

		rootView.findViewById(R.id.sendText).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sendMsgToActivity();
			}
		});

		rootView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reached only while the text is empty, because onTextChanged hides this button
				// otherwise.
				attach.onSpeakFromFragment();
			}
		});

		textHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					// The cursor moves to the end of the new text.
					et_sendmessage.setText(ObjectUtil.objToString(msg.obj));
					et_sendmessage.setSelection(ObjectUtil.objToString(msg.obj).length());
				} else if (msg.what == 2) {
					if (et_sendmessage.getText().toString().equals("@")) {
						Intent intent = new Intent(activity, ChatGroupItemActivity.class);
						Bundle bundle = new Bundle();
						// The picker receives the current group id and login type as extras.
						bundle.putLong("currentGroupId", attach.loadCurrentGroupId());
						bundle.putInt("loginType", attach.loadLoginType());
						intent.putExtras(bundle);
						activity.startActivityForResult(intent, ONATCODE);
					}
				}
			};
		};
		return rootView;
	}

	private void sendMsgToActivity() {
		EditText econ = (EditText) rootView.findViewById(R.id.et_sendmessage);
		String msg = econ.getText().toString();
		// If validation fails, the text stays and nothing is sent.
		boolean ok = attach.checkMsgValidate(msg);
		if (ok) {
			// Clearing first fires onTextChanged, which swaps back to the voice button before the
			// send is handed off.
			econ.setText("");
			attach.sendMsgFromFragment(msg);
			if (needremove) {
				SharedPreferences.Editor editor = pref.edit();
				editor.remove(attach.loadChatMark());
				editor.commit();
				needremove = false;
			}
		}
	}
}
