/*
 * Feeds one section of a vlayout DelegateAdapter list with one of four row kinds: a child picker,
 * a class picker, message-board messages or student conversations. The kind is fixed when the
 * adapter is built and is returned for every position, so it alone picks the layout helper, the
 * inflated layout, which views the holder looks up and which bind routine runs. A single untyped
 * field holds whichever list the matching setter was given, and that setter also sets the item
 * count. Picker selections, voice taps and student row taps go out through listener interfaces.
 * Those listeners are read while a row is bound, so a listener set later reaches only rows bound
 * after it.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.MessageBoardEntity;
import com.dalrerio.oasmart.model.StudentMessageEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.widget.emoji.EmojiDisplay;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

/**
 * Each instance serves one section. A screen showing several kinds needs one adapter per kind,
 * joined in a DelegateAdapter.
 */
public class MessageBoardAdapter
		extends DelegateAdapter.Adapter<MessageBoardAdapter.MessageBoardViewHolder> {

	/**
	 * These values are both the constructor's kind argument and the RecyclerView view type, so one
	 * number chooses the layout and the bind path.
	 */
	public static final int TYPE_MESSAGE_BOARD_CHILD = 1;
	public static final int TYPE_MESSAGE_BOARD_INFO = 2;
	public static final int TYPE_MESSAGE_BOARD_CLASS = 3;
	public static final int TYPE_MESSAGE_BOARD_CONVERSATION = 4;

	/**
	 * Never changed after construction, so every list handed to a setter must match this kind.
	 */
	private int viewType;
	/**
	 * Item count reported to RecyclerView. The constructor value holds until a setter replaces it.
	 */
	private int viewCount;

	/**
	 * Cast back to a typed list by the bind routine for the current kind. The cast is unchecked,
	 * so a list of another element type fails only when its items are used.
	 */
	private Object data;

	/**
	 * Index applied to the spinner on every bind of the picker row.
	 */
	private int selectedChildIndex = 0;
	private int selectedClassIndex = 0;

	private ChildSpinnerAdapter childAdapter;
	private ClassSpinnerAdapter classAdapter;

	private OnSelectedChildListener onSelectedChildListener;
	private OnSelectedClassListener onSelectedClassListener;
	private OnClickStudentItemListener onClickStudentItemListener;
	/**
	 * Read once when the adapter is created. A message whose publisher id equals it is drawn on
	 * the sender side.
	 */
	private long    userId    = AppUserCacheInfo.getUserId();
	VoiceListerner voiceListerner;

	public MessageBoardAdapter(int viewType, int viewCount) {
		this.viewType = viewType;
		this.viewCount = viewCount;
	}

	public void setOnSelectedChildListener(OnSelectedChildListener onSelectedChildListener) {
		this.onSelectedChildListener = onSelectedChildListener;
	}

	public void setOnSelectedClassListener(OnSelectedClassListener onSelectedClassListener) {
		this.onSelectedClassListener = onSelectedClassListener;
	}

	public void setOnClickStudentItemListener(OnClickStudentItemListener onClickStudentItemListener) {
		this.onClickStudentItemListener = onClickStudentItemListener;
	}

	/**
	 * The count becomes 1 whatever the list size, because the whole list goes into one spinner
	 * row.
	 */
	public void setChildData(List<ChildEntity> dataList, int selectedIndex) {
		this.data = dataList;
		this.selectedChildIndex = selectedIndex;
		this.viewCount = 1;
		notifyDataSetChanged();
	}

	public void setClassData(List<ClassEntity> dataList, int selectedIndex) {
		this.data = dataList;
		this.selectedClassIndex = selectedIndex;
		KLog.i("selectedIndex:" + selectedIndex);
		this.viewCount = 1;
		notifyDataSetChanged();
	}

	/**
	 * One row per message. A null list throws here on size().
	 */
	public void setMessageBoardMessageList(List<MessageBoardEntity> infoList) {
		this.data = infoList;
		this.viewCount = infoList.size();
		notifyDataSetChanged();
	}

	public void setStudentMessageList(List<StudentMessageEntity> conversationList) {
		this.data = conversationList;
		this.viewCount = conversationList.size();
		notifyDataSetChanged();
	}

	/**
	 * Only the count drops to zero. The list stays in data, but no rows are bound until a setter
	 * restores the count.
	 */
	public void clearMessageBoardMessage() {
		this.viewCount = 0;
		notifyDataSetChanged();
	}

	/**
	 * Picker rows use a sticky helper with a white background. Message and conversation rows use a
	 * plain vertical layout.
	 */
	@Override
	public LayoutHelper onCreateLayoutHelper() {
		if (viewType == TYPE_MESSAGE_BOARD_CHILD || viewType == TYPE_MESSAGE_BOARD_CLASS) {
			StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
			layoutHelper.setBgColor(Color.WHITE);
			return layoutHelper;
		} else {
			return new LinearLayoutHelper();
		}
	}

	/**
	 * The viewType argument equals the field, since getItemViewType returns the field. A value
	 * outside the four kinds leaves the holder null.
	 */
	@NonNull
	@Override
	public MessageBoardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		MessageBoardViewHolder viewHolder = null;
		View view = null;

		if (viewType == TYPE_MESSAGE_BOARD_CHILD || viewType == TYPE_MESSAGE_BOARD_CLASS) {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.layout_message_board_child_info_item, parent, false);
			viewHolder = new MessageBoardViewHolder(view, viewType);
		} else if (viewType == TYPE_MESSAGE_BOARD_INFO) {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.layout_message_board_content_item, parent, false);
			viewHolder = new MessageBoardViewHolder(view, viewType);
		} else if (viewType == TYPE_MESSAGE_BOARD_CONVERSATION) {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.layout_chat_conversation_item, parent, false);
			viewHolder = new MessageBoardViewHolder(view, viewType);
		}

		return viewHolder;
	}

	/**
	 * Dispatches on the field, not on the holder, because all rows of this adapter share one kind.
	 */
	@Override
	public void onBindViewHolder(@NonNull MessageBoardViewHolder holder, int position) {
		if (viewType == TYPE_MESSAGE_BOARD_CHILD) {
			setParentChildInfo(holder);
		} else if (viewType == TYPE_MESSAGE_BOARD_INFO) {
			setMessageBoardInfo(holder, position);
		} else if (viewType == TYPE_MESSAGE_BOARD_CLASS) {
			setTeacherClassInfo(holder);
		} else if (viewType == TYPE_MESSAGE_BOARD_CONVERSATION) {
			setStudentMessageInfo(holder, position);
		}
	}

	@Override
	public int getItemCount() {
		return viewCount;
	}

	@Override
	public int getItemViewType(int position) {
		return viewType;
	}

	/**
	 * Builds a fresh spinner adapter on each bind and stores it in childAdapter, which the
	 * selection callback reads. For example, with three children and selectedChildIndex 1, the
	 * spinner opens on the second child. The callback looks up the entity by the spinner's current
	 * selected index, not by its position argument.
	 */
	private void setParentChildInfo(MessageBoardViewHolder holder) {
		if (data != null) {
			Context context = holder.itemView.getContext();
			List<ChildEntity> childList = (List<ChildEntity>) data;
			if (!childList.isEmpty()) {
				childAdapter = new ChildSpinnerAdapter(context, childList);
				holder.spinner.setAdapter(childAdapter);
				holder.spinner.setSelectedIndex(selectedChildIndex);
				// With a single child there is nothing to choose, so the compound drawables are
				// cleared.
				if (childList.size() == 1) {
					holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
				if (onSelectedChildListener != null) {
					holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
						@Override
						public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
							ChildEntity childEntity = childAdapter.getItemEntity(holder.spinner.getSelectedIndex());
							onSelectedChildListener.onSelectedChild(holder.spinner.getSelectedIndex(), childEntity);
						}
					});
				}
			}
		}
	}

	/**
	 * The position indexes the message list directly. Example: if userId is 42 and PUBLISHID is
	 * 42, the sender layout shows and the received layout is hidden. A TYPE of "2" shows the voice
	 * icon, and a tap passes CONTENT to the voice listener.
	 */
	private void setMessageBoardInfo(MessageBoardViewHolder holder, int position) {
		if (data != null) {
			Context context = holder.itemView.getContext();
			final MessageBoardEntity info = ((List<MessageBoardEntity>) data).get(position);
			info.getUSERTYPE();
			if (userId == info.getPUBLISHID()) {// 发送方
				holder.layoutSendMessage.setVisibility(View.VISIBLE);
				holder.layoutReceivedMessage.setVisibility(View.GONE);
				if ("2".equals(info.getTYPE())) {
					holder.ivVoiceLift.setVisibility(View.GONE);
					holder.ivVoiceRight.setVisibility(View.VISIBLE);
					holder.tvSendMessage.setVisibility(View.GONE);
					// The listener captures this row's message, so a tap plays the content that
					// was bound here.
					holder.layoutSendMessage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							voiceListerner.setVoiceListerner(info.getCONTENT());
						}
					});
				} else {
					holder.ivVoiceLift.setVisibility(View.GONE);
					holder.ivVoiceRight.setVisibility(View.GONE);
					holder.tvSendMessage.setVisibility(View.VISIBLE);
					// Recycled holders may still carry a voice click listener from an earlier
					// message, so text rows clear it.
					holder.layoutSendMessage.setOnClickListener(null);
					// Null or empty content becomes an empty string before emoji rendering.
					SpannableString spannableString =
							new SpannableString(TextUtils.isEmpty(info.getCONTENT()) ? "" : info.getCONTENT());
					EmojiDisplay.displayEmoji(context, spannableString, holder.tvSendMessage);
				}
				holder.tvSendUserName.setText(info.getPUBLISHNAME());
				// Date and time are joined with one space into a single label.
				holder.tvSendTime.setText(info.getPUBLISHDATE() + " " + info.getPUBLISHTIME());
				GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getPUBLISHICO(),
						R.mipmap.ic_user_head, holder.ivSendUserHead);
			} else {// 接收方
				holder.layoutSendMessage.setVisibility(View.GONE);
				holder.layoutReceivedMessage.setVisibility(View.VISIBLE);
				holder.tvReceivedUserName.setText(info.getPUBLISHNAME());
				holder.tvReceivedTime.setText(info.getPUBLISHDATE() + " " + info.getPUBLISHTIME());
				// Voice messages from others show the other voice icon (ivVoiceLift) and use the
				// received layout's click.
				if ("2".equals(info.getTYPE())) {
					holder.ivVoiceLift.setVisibility(View.VISIBLE);
					holder.ivVoiceRight.setVisibility(View.GONE);
					holder.tvReceivedMessage.setVisibility(View.GONE);
					holder.layoutReceivedMessage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							voiceListerner.setVoiceListerner(info.getCONTENT());
						}
					});
				} else {
					holder.ivVoiceLift.setVisibility(View.GONE);
					holder.ivVoiceRight.setVisibility(View.GONE);
					holder.tvReceivedMessage.setVisibility(View.VISIBLE);
					holder.layoutReceivedMessage.setOnClickListener(null);
					SpannableString spannableString =
							new SpannableString(TextUtils.isEmpty(info.getCONTENT()) ? "" : info.getCONTENT());
					EmojiDisplay.displayEmoji(context, spannableString, holder.tvReceivedMessage);
				}
				KLog.i("url:" + info.getPUBLISHICO());
				GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getPUBLISHICO(),
						R.mipmap.ic_user_head, holder.ivReceivedUserHead);
			}
		}
	}

	/**
	 * Works like the child picker, with classAdapter and selectedClassIndex in place of their
	 * child counterparts.
	 */
	private void setTeacherClassInfo(MessageBoardViewHolder holder) {
		if (data != null) {
			Context context = holder.itemView.getContext();
			final List<ClassEntity> classList = (List<ClassEntity>) data;
			if (!classList.isEmpty()) {
				classAdapter = new ClassSpinnerAdapter(context, classList);
				holder.spinner.setAdapter(classAdapter);
				KLog.i("selectedClassIndex:" + selectedClassIndex);
				holder.spinner.setSelectedIndex(selectedClassIndex);
				if (classList.size() == 1) {
					holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
				if (onSelectedClassListener != null) {
					holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
						@Override
						public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
							ClassEntity classEntity = classAdapter.getItemEntity(holder.spinner.getSelectedIndex());
							onSelectedClassListener.onSelectedClass(holder.spinner.getSelectedIndex(), classEntity);
						}
					});
				}
			}
		}
	}

	/**
	 * The unread badge shows the raw count when it is above zero and is hidden otherwise, which
	 * also resets recycled rows. The click listener captures this bind's position and entity.
	 */
	private void setStudentMessageInfo(MessageBoardViewHolder holder, final int position) {
		if (data != null) {
			final StudentMessageEntity entity = ((List<StudentMessageEntity>) data).get(position);
			if (entity.getUnread() > 0) {
				holder.tvChatMsgCount.setVisibility(View.VISIBLE);
				holder.tvChatMsgCount.setText(String.valueOf(entity.getUnread()));
			} else {
				holder.tvChatMsgCount.setVisibility(View.GONE);
			}

			GlideImageLoader.loadBitmap(Glide.with(holder.itemView), entity.getImgPath(),
					R.mipmap.ic_user_head, holder.ivChatHeader);
			holder.tvChatName.setText(entity.getUserName());
			holder.tvChatMsg.setText(entity.getContent());
			holder.tvChatTime.setText(entity.getLastTime());
			holder.tv_depname.setText(entity.getDepName());

			// Left unset when no listener exists at bind time.
			if (onClickStudentItemListener != null) {
				RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onClickStudentItemListener.onClickStudentItem(position, entity);
					}
				});
			}
		}
	}

	/**
	 * Only the fields for its kind are looked up in the constructor. The others stay null and are
	 * touched only by bind routines of other kinds.
	 */
	public static final class MessageBoardViewHolder extends RecyclerView.ViewHolder {

		MaterialSpinner spinner;

		LinearLayout layoutReceivedMessage;
		ImageView    ivReceivedUserHead;
		TextView     tvReceivedUserName;
		TextView     tvReceivedTime;
		TextView     tvReceivedMessage;

		RelativeLayout layoutSendMessage;
		ImageView      ivSendUserHead;
		TextView       tvSendUserName;
		TextView       tvSendTime;
		TextView       tvSendMessage;

		ImageView ivVoiceLift;
		ImageView ivVoiceRight;

		ImageView ivChatHeader;
		TextView  tvChatMsgCount;
		TextView  tvChatName;
		TextView  tvChatMsg;
		TextView  tvChatTime;
		TextView  tv_depname;

		public MessageBoardViewHolder(View itemView, int viewType) {
			super(itemView);
			// Both picker kinds share one layout and one spinner style.
			if (viewType == TYPE_MESSAGE_BOARD_CHILD || viewType == TYPE_MESSAGE_BOARD_CLASS) {
				spinner = itemView.findViewById(R.id.spinner);
				spinner.setGravity(Gravity.CENTER);
				spinner.setBackgroundResource(R.drawable.bg_spinner);
				spinner.setTextColor(itemView.getContext().getResources().getColor(R.color.colorText));
			} else if (viewType == TYPE_MESSAGE_BOARD_INFO) {
				layoutReceivedMessage = itemView.findViewById(R.id.layout_received_message);
				ivReceivedUserHead = itemView.findViewById(R.id.iv_user_header);
				tvReceivedUserName = itemView.findViewById(R.id.tv_user_name);
				tvReceivedTime = itemView.findViewById(R.id.tv_create_time);
				tvReceivedMessage = itemView.findViewById(R.id.tv_message);

				layoutSendMessage = itemView.findViewById(R.id.layout_send_message);
				ivSendUserHead = itemView.findViewById(R.id.iv_send_user_header);
				tvSendUserName = itemView.findViewById(R.id.tv_send_user_name);
				tvSendTime = itemView.findViewById(R.id.tv_send_create_time);
				tvSendMessage = itemView.findViewById(R.id.tv_send_message);

				// ivVoiceRight belongs to sent messages and ivVoiceLift to received ones, as the
				// bind routine uses them.
				ivVoiceRight = itemView.findViewById(R.id.iv_voice1);
				ivVoiceLift = itemView.findViewById(R.id.iv_voice);
			} else if (viewType == TYPE_MESSAGE_BOARD_CONVERSATION) {
				ivChatHeader = itemView.findViewById(R.id.iv_chat_header);
				tvChatMsgCount = itemView.findViewById(R.id.tv_msg_count);
				tvChatName = itemView.findViewById(R.id.tv_chat_name);
				tvChatMsg = itemView.findViewById(R.id.tv_chat_msg);
				tvChatTime = itemView.findViewById(R.id.tv_chat_time);
				tv_depname = itemView.findViewById(R.id.tv_depname);
			}
		}
	}

	public interface OnSelectedChildListener {

		void onSelectedChild(int position, ChildEntity childEntity);
	}

	public interface OnSelectedClassListener {

		void onSelectedClass(int position, ClassEntity classEntity);
	}

	public interface OnClickStudentItemListener {

		void onClickStudentItem(int position, StudentMessageEntity studentMessageEntity);
	}

	/**
	 * Does not notify the adapter. The index takes effect when the picker row is next bound.
	 */
	public void setSelectedClassIndex(int selectedClassIndex) {
		this.selectedClassIndex = selectedClassIndex;
	}

	/**
	 * Like the class index, this waits for the next bind.
	 */
	public void setSelectedChildIndex(int selectedChildIndex) {
		this.selectedChildIndex = selectedChildIndex;
	}

	/**
	 * Receives the content string of a tapped message whose TYPE is "2".
	 */
	public interface VoiceListerner {
		void setVoiceListerner(String path);
	}

	public void setOnVoicelisterner(VoiceListerner listerner) {
		this.voiceListerner = listerner;
	}
}
