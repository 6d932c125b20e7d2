/*
 * Shows homework reply data in one vlayout DelegateAdapter section whose single view type is fixed
 * at construction: a list of user names, a title row, or reply entries with nested comments. The
 * setter and mutator methods copy into or edit the adapter's own lists, set viewCount to the list
 * size and trigger a refresh. Binding then reads the list for the fixed type by position. Reply
 * rows compare the cached logged-in user's login type and ID with each entry's author to choose
 * between a delete and a reply action, and report clicks through OnHandleReplyListener.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkReplayEntity;
import com.dalrerio.oasmart.model.HomeworkReplayUserEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.widget.emoji.EmojiDisplay;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeworkReplayAdapter extends DelegateAdapter.Adapter<HomeworkReplayAdapter.HomeworkReplayViewHolder> {

    public static final int TYPE_HOMEWORK_REPLAY_USER = 1;
    public static final int TYPE_HOMEWORK_REPLAY_TITLE = 2;
    public static final int TYPE_HOMEWORK_REPLAY_COMMENT = 3;
    /**
     * Backing lists for the user and comment types; each stays null until its first non-empty set
     * or add call, and binding checks for that first.
     */
    private List<HomeworkReplayEntity> replayList;
    private List<HomeworkReplayUserEntity> replayUserList;
    private LayoutHelper layoutHelper;
    /**
     * Number of rows reported to the layout; it starts at the constructor value and afterwards
     * follows the size of whichever list was last changed, so the title type keeps its constructor
     * count.
     */
    private int viewCount;
    /**
     * The only view type this instance produces; getItemViewType returns it for every position and
     * onBindViewHolder dispatches on this field rather than on the holder.
     */
    private int viewType;
    private OnHandleReplyListener onHandleReplyListener;

    public void setOnHandleReplyListener(OnHandleReplyListener onHandleReplyListener){
        this.onHandleReplyListener = onHandleReplyListener;
    }

    /**
     * viewCount is the initial row count, used until a list is set; for the title type, which
     * never gets a list, it is the permanent count.
     */
    public HomeworkReplayAdapter(int viewType,int viewCount,LayoutHelper layoutHelper){
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public HomeworkReplayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HomeworkReplayViewHolder viewHolder = null;
        View itemView;
        if(viewType == TYPE_HOMEWORK_REPLAY_USER){
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_student_item,parent,false);
            viewHolder = new HomeworkReplayViewHolder(itemView,viewType);
        }else if(viewType == TYPE_HOMEWORK_REPLAY_TITLE){
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_homework_replay_title_item,parent,false);
            viewHolder = new HomeworkReplayViewHolder(itemView,viewType);
        }else if(viewType == TYPE_HOMEWORK_REPLAY_COMMENT){
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_homework_replay_item,parent,false);
            viewHolder = new HomeworkReplayViewHolder(itemView,viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeworkReplayViewHolder viewHolder, int position) {
        // Title rows have no binding branch; their layout is shown as inflated.
        if(viewType == TYPE_HOMEWORK_REPLAY_USER){
            setReplayUserInfo(viewHolder,position);
        }else if(viewType == TYPE_HOMEWORK_REPLAY_COMMENT){
            setReplayInfo(viewHolder,position);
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
     * Replaces the user list with a copy of userList and sets the row count to its size, e.g. five
     * users give viewCount 5. A null or empty argument is ignored, so this cannot empty the
     * section; clearReplayUserData does that.
     */
    public void setReplayUserList(List<HomeworkReplayUserEntity> userList){
        if(userList != null && !userList.isEmpty()){
            if(replayUserList == null){
                replayUserList = new ArrayList<>();
            }else if(!replayUserList.isEmpty()){
                replayUserList.clear();
            }
            replayUserList.addAll(userList);
            viewCount = replayUserList.size();
            notifyDataSetChanged();
        }
    }

    /**
     * Same replace-and-count logic as setReplayUserList, for reply entries; null or empty input
     * leaves the current rows unchanged.
     */
    public void setReplayList(List<HomeworkReplayEntity> list){
        if(list != null && !list.isEmpty()){
            if(replayList == null){
                replayList = new ArrayList<>();
            }else if(!replayList.isEmpty()){
                replayList.clear();
            }
            replayList.addAll(list);
            viewCount = replayList.size();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of entries instead of replacing them: with 10 rows shown and 5 added,
     * viewCount becomes 15 and the whole section is rebound.
     */
    public void addReplayList(List<HomeworkReplayEntity> list){
        if(list != null && !list.isEmpty()){
            if(this.replayList == null){
                this.replayList = new ArrayList<>();
            }
            this.replayList.addAll(list);
            viewCount = replayList.size();
            notifyDataSetChanged();
        }
    }

    private void setReplayUserInfo(HomeworkReplayViewHolder viewHolder,int position){
        if(replayUserList != null && !replayUserList.isEmpty()){
            HomeworkReplayUserEntity replayUserEntity = replayUserList.get(position);
            viewHolder.tvName.setText(replayUserEntity.getEMPNAME());
        }
    }

    /**
     * Fills one reply row and rebuilds its nested comment rows from scratch, since a recycled
     * holder may still carry another entry's comments and click handlers.
     */
    private void setReplayInfo(HomeworkReplayViewHolder viewHolder,int position){
        if(replayList != null && !replayList.isEmpty()){
            HomeworkReplayEntity replayEntity = replayList.get(position);
            viewHolder.tvUserName.setText(replayEntity.getPersonName());
            SpannableString spannableString = new SpannableString(replayEntity.getCommentContent());
            EmojiDisplay.displayEmoji(viewHolder.itemView.getContext(),spannableString,viewHolder.tvContent);
            viewHolder.tvTime.setText(replayEntity.getCommentDate() + " " + replayEntity.getCommentTime());
            GlideImageLoader.loadImage(Glide.with(viewHolder.itemView),replayEntity.getPersonIco(),
                    R.mipmap.ic_user_head,viewHolder.ivUserAvatar);
            // The action button depends on the cached logged-in user: login type 3 sees a delete
            // action only on entries whose person ID equals its own ID as text, and any other
            // login type sees a reply action on all entries.
            final UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            // Captured by the click listener, which needs a final value fixed at bind time.
            final boolean finalIsDelete;
            if(userInfoEntity.getLOGINTYPE() == 3){
                if(String.valueOf(userInfoEntity.getID()).equals(replayEntity.getPersonId())){
                    viewHolder.tvReplay.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.tvReplay.setVisibility(View.GONE);
                }
                viewHolder.tvReplay.setText("删除");
                finalIsDelete = true;
            }else {
                viewHolder.tvReplay.setText("回复");
                finalIsDelete = false;
            }
            // The click reports the position and entity from this bind together with the entry's
            // own ID as the comment ID.
            RxClickUtil.handleViewClick(viewHolder.tvReplay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a listener set after binding is still used.
                    if(onHandleReplyListener != null){
                        onHandleReplyListener.onHandleReply(finalIsDelete,position,replayEntity,replayEntity.getId());
                    }
                }
            });

            List<HomeworkReplayEntity.HomeworkReplayCommentEntity> commentList = replayEntity.getCommentInfo();
            if(commentList != null && !commentList.isEmpty()){
                viewHolder.layoutComment.setVisibility(View.VISIBLE);
                // Clearing first keeps comment rows from piling up when a holder is bound again.
                if(viewHolder.layoutComment.getChildCount() > 0){
                    viewHolder.layoutComment.removeAllViews();
                }
                Context context = viewHolder.itemView.getContext();
                for (final HomeworkReplayEntity.HomeworkReplayCommentEntity commentEntity : commentList) {
                    // Inflated without a parent, so the margins come from params when the row is
                    // added.
                    final View view = View.inflate(context,R.layout.layout_homework_replay_comment_item,null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A 3 dp gap below each comment row, converted to pixels for the screen
                    // density.
                    params.bottomMargin = SizeUtils.dp2px(3);
                    TextView tvUserName = view.findViewById(R.id.tv_comment_name);
                    TextView tvCommentContent = view.findViewById(R.id.tv_comment_content);
                    SpannableString cs = new SpannableString(commentEntity.getCommentContent());
                    EmojiDisplay.displayEmoji(context,cs,tvCommentContent);
                    tvUserName.setText(commentEntity.getPersonName()+" : ");
                    // Login type 2 may delete only its own nested comments: such rows become
                    // clickable and report isDelete true with the nested comment's ID, while other
                    // rows get no click handler.
                    if(userInfoEntity.getLOGINTYPE() == 2){
                        if(String.valueOf(userInfoEntity.getID()).equals(commentEntity.getPersonId())){
                            RxClickUtil.handleViewClick(view, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(onHandleReplyListener != null){
                                        onHandleReplyListener.onHandleReply(true, position, replayEntity, commentEntity.getId());
                                    }
                                }
                            });
                        }
                    }
                    viewHolder.layoutComment.addView(view,params);
                }
            }else {
                // The old child rows are left in place but hidden, and are cleared on the next
                // bind that has comments.
                viewHolder.layoutComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empties the user rows; does nothing when there are none, so no refresh is triggered.
     */
    public void clearReplayUserData(){
        if(replayUserList != null && !replayUserList.isEmpty()){
            replayUserList.clear();
            viewCount = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * position must be a valid index into replayList; the count is resynced and the whole section
     * rebound.
     */
    public void removeReplayItem(int position){
        if(replayList != null && !replayList.isEmpty()){
            replayList.remove(position);
            viewCount = replayList.size();
            notifyDataSetChanged();
        }
    }

    /**
     * Removes one nested comment, matched by ID, from the entry at position and rebinds only that
     * row, which rebuilds its comment container. The entry itself and viewCount are untouched; a
     * position at or past the list size changes nothing, and an ID with no match only causes the
     * rebind.
     */
    public void deleteTeacherReplay(String replayId,int position){
        if(replayList != null && !replayList.isEmpty()){
            if(position < replayList.size()){
                HomeworkReplayEntity replayEntity = replayList.get(position);
                List<HomeworkReplayEntity.HomeworkReplayCommentEntity> commentList = replayEntity.getCommentInfo();
                if(commentList != null && !commentList.isEmpty()){
                    for (HomeworkReplayEntity.HomeworkReplayCommentEntity commentEntity : commentList) {
                        if(commentEntity.getId().equals(replayId)){
                            commentList.remove(commentEntity);
                            // Stopping right after remove keeps the for-each iterator from
                            // advancing over the changed list, which would throw
                            // ConcurrentModificationException; only the first matching comment is
                            // removed.
                            break;
                        }
                    }
                }
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Holds the views of one row; only the fields for the type passed to the constructor are set,
     * and the rest stay null.
     */
    public static final class HomeworkReplayViewHolder extends RecyclerView.ViewHolder{
        ImageView ivHead;
        TextView tvName;
        ImageView ivUserAvatar;
        TextView tvUserName;
        TextView tvTime;
        TextView tvContent;
        TextView tvReplay;
        LinearLayout layoutComment;

        public HomeworkReplayViewHolder(View itemView,int viewType) {
            super(itemView);
            if(viewType == TYPE_HOMEWORK_REPLAY_USER){
                ivHead = itemView.findViewById(R.id.iv_head);
                tvName = itemView.findViewById(R.id.tv_name);
                tvTime = itemView.findViewById(R.id.tv_time);
                // User rows use a layout that has a time view, hidden here since user rows bind
                // only the name.
                tvTime.setVisibility(View.GONE);
            }else if(viewType == TYPE_HOMEWORK_REPLAY_COMMENT){
                // Comment rows use the same iv_head and tv_name IDs as the user layout but store
                // them in separate fields.
                ivUserAvatar = itemView.findViewById(R.id.iv_head);
                tvUserName = itemView.findViewById(R.id.tv_name);
                tvReplay = itemView.findViewById(R.id.tv_reply);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvContent = itemView.findViewById(R.id.tv_content);
                layoutComment = itemView.findViewById(R.id.lay_comment);
            }
        }
    }

    /**
     * isDelete is true for the delete action on an entry or a nested comment and false for
     * replying; commentId is the entry's ID for the main button and the nested comment's ID for a
     * comment row.
     */
    public interface OnHandleReplyListener{
        void onHandleReply(boolean isDelete, int position, HomeworkReplayEntity entity, String commentId);
    }
}
