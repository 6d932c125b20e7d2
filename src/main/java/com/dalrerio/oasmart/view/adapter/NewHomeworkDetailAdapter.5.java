package com.dalrerio.oasmart.view.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.HomeworkSubDetail;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.ImageGalleryActivity;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.AudioPlayView;
import com.google.android.material.tabs.TabLayout;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import java.util.List;

/**
 * This is a list adapter with two holder layouts: a type 1 block of homework details and other
 * item rows. Callers get events through the nested listener interfaces.
 */
public class NewHomeworkDetailAdapter extends RecyclerView.Adapter<NewHomeworkDetailAdapter.HomeworkDetailViewHolder> {
    /**
     * This field has the same name as its interface type, so inside this class the plain name
     * resolves to the field where an expression is expected.
     */
    exportedListerner exportedListerner;
    private Context context;

    /**
     * One holder class serves both layouts. The constructor type decides which views exist.
     */
    public static final class HomeworkDetailViewHolder extends RecyclerView.ViewHolder {
        public HomeworkDetailViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            // Only type 1 binds the header fields. Every other type binds the post-style fields,
            // so the fields of the other branch stay null.
            if (type == 1) {
                rv_tab = itemView.findViewById(R.id.rv_tab);
                layoutTab = itemView.findViewById(R.id.layout_tab);
                rl_pigai_root = itemView.findViewById(R.id.rl_pigai_root);
                rv_pigai = itemView.findViewById(R.id.rv_pigai);
                tv_homework_content = itemView.findViewById(R.id.tv_homework_content);
                tv_hint_dolad = itemView.findViewById(R.id.tv_hint_dolad);
                ll_homework_img = itemView.findViewById(R.id.ll_homework_img);
                rv_img = itemView.findViewById(R.id.rv_img);
                audioplay = itemView.findViewById(R.id.audioplay);
                video_player = itemView.findViewById(R.id.video_player);
                rv_video = itemView.findViewById(R.id.rv_video);
                iv_hint_peo = itemView.findViewById(R.id.iv_hint_peo);
                tv_yugu_time = itemView.findViewById(R.id.tv_yugu_time);
                tv_avg_time = itemView.findViewById(R.id.tv_avg_time);
                tv_short_name = itemView.findViewById(R.id.tv_short_name);
                tv_lenght_name = itemView.findViewById(R.id.tv_lenght_name);
                iv_crhead_one = itemView.findViewById(R.id.iv_crhead_one);
                iv_crhead_two = itemView.findViewById(R.id.iv_crhead_two);
                tv_yugu_time_p = itemView.findViewById(R.id.tv_yugu_time_p);
                tv_yugu_time_c = itemView.findViewById(R.id.tv_yugu_time_c);
                tv_yugu_time_w = itemView.findViewById(R.id.tv_yugu_time_w);
                rv_corrected_stu = itemView.findViewById(R.id.rv_corrected_stu);
                ll_homework_download = itemView.findViewById(R.id.ll_homework_download);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_commit_num = itemView.findViewById(R.id.tv_commit_num);
                tv_commit_publish = itemView.findViewById(R.id.tv_commit_publish);
                tv_commit_publish_checkway = itemView.findViewById(R.id.tv_commit_publish_checkway);
                tv_commit_publish_date = itemView.findViewById(R.id.tv_commit_publish_date);
                tv_work_time = itemView.findViewById(R.id.tv_work_time);
                rl_publish_date = itemView.findViewById(R.id.rl_publish_date);
                tv_subject = itemView.findViewById(R.id.tv_subject);
                tv_look_subject = itemView.findViewById(R.id.tv_look_subject);
                tv_front = itemView.findViewById(R.id.tv_front);
                tv_commits_num = itemView.findViewById(R.id.tv_commits_num);
                tv_notice = itemView.findViewById(R.id.tv_notice);
                tv_exported = itemView.findViewById(R.id.tv_exported);
                tv_export_corrected = itemView.findViewById(R.id.tv_export_corrected);
                rl_commits = itemView.findViewById(R.id.rl_commits);
                tv_homework_mingxi = itemView.findViewById(R.id.tv_homework_mingxi);
                rl_root_time = itemView.findViewById(R.id.rl_root_time);
                rl_commit_num = itemView.findViewById(R.id.rl_commit_num);
                v_line2 = itemView.findViewById(R.id.v_line2);
                v_line1 = itemView.findViewById(R.id.v_line1);
                v_line3 = itemView.findViewById(R.id.v_line3);
                v_line4 = itemView.findViewById(R.id.v_line4);
                v_line5 = itemView.findViewById(R.id.v_line5);
                v_line6 = itemView.findViewById(R.id.v_line6);
                line_11 = itemView.findViewById(R.id.line_11);
                tv_all_homework = itemView.findViewById(R.id.tv_all_homework);
                tv_my_homework = itemView.findViewById(R.id.tv_my_homework);
                ll_parent_homework = itemView.findViewById(R.id.ll_parent_homework);
                rv_pigai_tab = itemView.findViewById(R.id.rv_pigai_tab);
                tv_rell = itemView.findViewById(R.id.tv_rell);
                line_my = itemView.findViewById(R.id.line_my);
                tv_empty = itemView.findViewById(R.id.tv_empty);
                rv_tab_class = itemView.findViewById(R.id.rv_tab_class);
                ll_complite_info = itemView.findViewById(R.id.ll_complite_info);
                ll_parentss = itemView.findViewById(R.id.ll_parentss);
                nineGridImageViewTop = itemView.findViewById(R.id.grid_image_view);
                // The adapters are field initializers, and Java runs those after super() and
                // before the rest of this constructor body. So adapterTop is already set here;
                // moving it into a later method would attach null.
                nineGridImageViewTop.setAdapter(adapterTop);
            } else {
                btDownload = itemView.findViewById(R.id.tv_file_download);
                ivUserHead = itemView.findViewById(R.id.iv_community_face);
                tv_community_name = itemView.findViewById(R.id.tv_community_name);
                ivDelete = itemView.findViewById(R.id.iv_delete);
                tvContent = itemView.findViewById(R.id.tv_community_content);
                tv_hint = itemView.findViewById(R.id.tv_hint);
                btoom_item = itemView.findViewById(R.id.btoom_item);
                tv_commite_time = itemView.findViewById(R.id.tv_commite_time);
                tv_dai_pigai = itemView.findViewById(R.id.tv_dai_pigai);
                iv_level = itemView.findViewById(R.id.iv_level);
                tv_time = itemView.findViewById(R.id.tv_time);
                // This must stay selectable for the long-press copy below to also allow manual
                // selection.
                tvContent.setTextIsSelectable(true);
                tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The clipboard service comes from the item view's context, so this works
                        // without the adapter's context field.
                        ClipboardManager cmb = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
//将文本内容放到系统剪贴板里。
                        cmb.setText(tvContent.getText().toString());
                        ToastUtils.showShort("已复制成功");
                        // Returning false leaves the long press unconsumed, so the text selection
                        // enabled above still starts. The clipboard gets the whole text, not just
                        // the selection.
                        return false;
                    }
                });
                nineGridImageView = itemView.findViewById(R.id.grid_image_view);
                videoPlayer = itemView.findViewById(R.id.video_player);
                palyView = itemView.findViewById(R.id.paly_view);
                rv_bottom_video = itemView.findViewById(R.id.rv_video);
                layoutWebLink = itemView.findViewById(R.id.layout_web_link);
                tvWebLink = itemView.findViewById(R.id.tv_web_link_title);
                ivLikeState = itemView.findViewById(R.id.iv_like_state);
                tvLikeCount = itemView.findViewById(R.id.tv_community_like_count);
                ivComment = itemView.findViewById(R.id.iv_comment);
                ivFavorite = itemView.findViewById(R.id.iv_favorite);
                tvLikeUsers = itemView.findViewById(R.id.tv_thumbs_up_users);
                layoutFavorite = itemView.findViewById(R.id.layout_favorite);
                layoutComment = itemView.findViewById(R.id.layout_comment);
                layoutLike = itemView.findViewById(R.id.layout_like);
                ivLine = itemView.findViewById(R.id.iv_line);
                layoutCommentInfo = itemView.findViewById(R.id.lay_comment);
                ll_info = itemView.findViewById(R.id.ll_info);
                layoutCommentContent = itemView.findViewById(R.id.layout_comment_content);
                ll_voice = itemView.findViewById(R.id.ll_voice);
                // The same ordering applies to adapter. Both grids use R.id.grid_image_view, but
                // each is looked up in its own layout, so they are different views.
                nineGridImageView.setAdapter(adapter);
            }
        }

        /**
         * This is kept so binding code can tell which set of fields was looked up before touching
         * them.
         */
        int type;
        RecyclerView rv_tab;
        TabLayout layoutTab;
        FrameLayout rl_pigai_root;
        RecyclerView rv_pigai;
        TextView tv_homework_content;
        TextView tv_hint_dolad;
        LinearLayout ll_homework_img;
        RecyclerView rv_img;
        AudioPlayView audioplay;
        AppVideoPlayer video_player;
        RecyclerView rv_video;
        ImageView iv_hint_peo;
        TextView tv_yugu_time;
        TextView tv_avg_time;
        TextView tv_short_name;
        TextView tv_lenght_name;
        ImageView iv_crhead_one;
        ImageView iv_crhead_two;
        TextView tv_yugu_time_p;
        TextView tv_yugu_time_c;
        TextView tv_yugu_time_w;
        RecyclerView rv_corrected_stu;
        LinearLayout ll_homework_download;
        TextView tv_date;

        TextView tv_commit_num;
        TextView tv_commit_publish;
        TextView tv_commit_publish_checkway;
        TextView tv_commit_publish_date;
        TextView tv_work_time;
        RelativeLayout rl_publish_date;
        TextView tv_subject;
        TextView tv_look_subject;
        TextView tv_front;
        TextView tv_commits_num;
        TextView tv_notice;
        TextView tv_exported;
        TextView tv_export_corrected;
        RelativeLayout rl_commits;
        TextView tv_homework_mingxi;
        RelativeLayout rl_root_time;
        RelativeLayout rl_commit_num;
        View v_line2;
        View v_line1;
        View v_line3;
        View v_line4;
        View v_line5;
        View v_line6;
        View line_11;
        TextView tv_all_homework;
        TextView tv_my_homework;
        LinearLayout ll_parent_homework;
        RecyclerView rv_pigai_tab;
        TextView tv_rell;
        View line_my;
        TextView tv_empty;
        RecyclerView rv_tab_class;
        LinearLayout ll_complite_info;
        LinearLayout ll_parentss;
        TextView btDownload;
        ImageView ivUserHead;
        TextView tv_community_name;
        ImageView ivDelete;
        TextView tvContent;
        TextView tv_hint;
        LinearLayout btoom_item;
        TextView tv_commite_time;
        TextView tv_dai_pigai;
        ImageView iv_level;
        TextView tv_time;

        NineGridImageView nineGridImageViewTop;


        /**
         * This grid adapter is for item rows. adapterTop below does the same for the type 1 grid.
         */
        NineGridImageViewAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean>
                adapter = new NineGridImageViewAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, NewHomeworkDetailEntity.DATABean.QUESFILESBean QUESFILESBean) {
                // Glide.with(itemView) ties the load to the row's view, so a load for a recycled
                // or detached row does not outlive it. ic_default_load shows until the image
                // arrives.
                GlideImageLoader.loadImage(Glide.with(itemView), QUESFILESBean.getFILEPATH(), R.mipmap.ic_default_load, imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> list) {
                super.onItemImageClick(context, imageView, index, list);
                // Paths are copied in list order so that index still points at the tapped image.
                // For example, with three images and the second one tapped, the gallery gets three
                // paths and index 1. An empty list gives an empty array.
                String[] strings = new String[list.size()];
                int i = 0;
                for (NewHomeworkDetailEntity.DATABean.QUESFILESBean QUESFILESBean : list) {
                    strings[i] = QUESFILESBean.getFILEPATH();
                    i++;
                }
                // The gallery gets only the path strings, not the bean objects.
                ImageGalleryActivity.startImageGallery(context, strings, index, true);

            }

            // Center crop fills each grid cell and cuts off overflow, so images of different sizes
            // line up in the grid.
            protected ImageView generateImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        };
        NineGridImageViewAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean> adapterTop
                = new NineGridImageViewAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, NewHomeworkDetailEntity.DATABean.QUESFILESBean QUESFILESBean) {
                // This behaves like the item-row grid: the load is bound to this holder's
                // itemView, with the same placeholder.
                GlideImageLoader.loadImage(Glide.with(itemView), QUESFILESBean.getFILEPATH(), R.mipmap.ic_default_load, imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> list) {
                super.onItemImageClick(context, imageView, index, list);
                // As in the item adapter, the array order matches the list so index selects the
                // tapped image.
                String[] strings = new String[list.size()];
                int i = 0;
                for (NewHomeworkDetailEntity.DATABean.QUESFILESBean QUESFILESBean : list) {
                    strings[i] = QUESFILESBean.getFILEPATH();
                    i++;
                }
                ImageGalleryActivity.startImageGallery(context, strings, index, true);

            }

            // The top grid uses the same center-crop cells as the item grid.
            protected ImageView generateImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        };

        NineGridImageView nineGridImageView;
        AppVideoPlayer videoPlayer;
        View palyView;
        RecyclerView rv_bottom_video;
        LinearLayout layoutWebLink;
        TextView tvWebLink;
        ImageView ivLikeState;
        TextView tvLikeCount;
        ImageView ivComment;
        ImageView ivFavorite;
        TextView tvLikeUsers;
        LinearLayout layoutFavorite;
        LinearLayout layoutComment;
        LinearLayout layoutLike;
        View ivLine;
        LinearLayout layoutCommentInfo;
        LinearLayout ll_info;
        LinearLayout layoutCommentContent;
        LinearLayout ll_voice;

        /**
         * Every view wired here is looked up only in the non-type-1 branch, so this belongs on
         * those holders. One listener serves all seven views and must tell them apart by the
         * clicked view.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            RxClickUtil.handleViewClick(ivDelete, onClickListener);
            RxClickUtil.handleViewClick(layoutLike, onClickListener);
            RxClickUtil.handleViewClick(layoutComment, onClickListener);
            RxClickUtil.handleViewClick(layoutFavorite, onClickListener);
            RxClickUtil.handleViewClick(ivUserHead, onClickListener);
            RxClickUtil.handleViewClick(layoutWebLink, onClickListener);
            RxClickUtil.handleViewClick(btoom_item, onClickListener);
        }

    }


    public interface NoticeListerner {
        /**
         * This hands over two strings, the unsubmitted entries and a send text in one call.
         */
        void setNoticeListerner(String pigai, String pipei, List<HomeworkSubDetail.DATABean.UNSUBLISTBean> unsublistBeans, String sendinfo);

    }

    public interface PigaiListerner {
        void setPigaiListerner(String pigai, int position);

    }

    public interface GroupListerner {
        /**
         * This passes an id, a position and two tab labels, so the receiver does not need to read
         * the tabs itself.
         */
        void setGroupListerner(String pigai, long id, int postion, String curTabTips, String childTabTips);

    }

    public interface ClassListener {
        void setClassChange(String pigai, int postion);
    }


    public interface ShareListerner {
        void setShareListerner(String pigai, String pipei);
    }

    public interface exportedListerner {
        /**
         * This passes two day strings along with the unsubmitted entries.
         */
        void setexported(String day, List<HomeworkSubDetail.DATABean.UNSUBLISTBean> unsublistBeans, String workday);
    }
}
