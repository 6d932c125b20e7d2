/*
 * Drives a ranking screen in a RecyclerView. Position 0 is a single header that shows the current
 * user's own rank, filter spinners and a podium of the top three entries, and each later position
 * is a row for one entry from the fourth onward. setDataList keeps the whole list for the podium
 * and copies its tail into dataList for the rows, and addDataList appends more rows. functionType
 * "1" shows user score rankings with a group spinner, and any other value shows department
 * activity rankings with a department spinner. Spinners are rebuilt only on header binds while
 * isInit is true, and selections are reported through the GroupListerner registered with
 * setGroupTitemListerner, which must be set before the user picks anything.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ChatConversationEntity;
import com.dalrerio.oasmart.model.DepentEntity;
import com.dalrerio.oasmart.model.ProjectTypeEntity;
import com.dalrerio.oasmart.model.RankEntity;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;
import com.jaredrummler.materialspinner.MaterialSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class IntegralSortAdapter extends RecyclerView.Adapter<IntegralSortAdapter.RecommendViewHolder> {

    /**
     * View type codes returned by getItemViewType and stored in RecommendViewHolder.type, so that
     * onBindViewHolder can tell header holders from row holders.
     */
    private static final int HEAD_ITEM = 1;
    private static final int MAIN_ITEM = 2;
    private Context context;
    /**
     * Set by the constructor and by both data setters. While it is true, every header bind
     * rebuilds the spinners, which replaces their adapters and listeners.
     */
    private boolean isInit;
    private BasePresenter presenter;
    /**
     * Number of header positions before the rows. With 1, adapter position p shows dataList entry
     * p - 1.
     */
    private int headCount = 1;
    /**
     * Compared against "1" throughout. "1" selects user score ranking with the group spinner; any
     * other value, including null, selects department activity ranking with the department
     * spinner.
     */
    private String functionType;
    private List<ChatConversationEntity> grouplist;
    private List<DepentEntity.DEPLISTBean> depentdatas;
    private View.OnClickListener onClickModifyAvatarListener;
    /**
     * Adapter behind the date spinner. Its listener looks up the selected entry through this
     * field.
     */
    private ProjectAndTypeSpinnerAdapter projectAdapter;
    /**
     * Shared by initSpinner and initDepentSpinner. A header bind calls only one of them, chosen by
     * functionType. When that spinner's list is empty, the field keeps its earlier value, which is
     * null at first.
     */
    private ProjectAndTypeSpinnerAdapter projectAdapter1;
    /**
     * These four fields record the index last picked in each spinner. The date spinner writes
     * datescorePosition or dateclassPosition depending on functionType.
     */
    private int classActivePosition = 0;
    private int scorePosition = 0;
    private int dateclassPosition = 0;
    private int datescorePosition = 0;

    /**
     * The current user's own ranking, shown at the top of the header. While it is null, rl_root is
     * hidden.
     */
    RankEntity.DATABean.MYRANKBean myrank;
    /**
     * headList holds the caller's whole ranking list, not a copy, and feeds the podium. subList is
     * a view of that list's tail from index 3.
     */
    List<RankEntity.DATABean.UlBean> subList = null;
        List<RankEntity.DATABean.UlBean> headList = null;
    /**
     * grouplist feeds the group spinner when functionType is "1" and may be null. datas feeds the
     * department spinner otherwise and is iterated there without a null check.
     */
    public IntegralSortAdapter(Context context, String type, List<ChatConversationEntity> grouplist, List<DepentEntity.DEPLISTBean> datas, boolean isInit) {
        this.context = context;
        this.functionType=type;
        this.grouplist=grouplist;
        this.depentdatas=datas;
        this.isInit=isInit;
    }

    /**
     * Rows below the header, in display order. setDataList fills it from index 3 of its list, and
     * addDataList extends it.
     */
    private List<RankEntity.DATABean.UlBean> dataList = new ArrayList<>();
    /**
     * Replaces all content. A null or empty list clears the rows and the podium but leaves myrank
     * as it was. Otherwise dataList receives everything after the first three entries. For
     * example, a list of 5 puts entries 0 to 2 on the podium and entries 3 and 4 in rows, for an
     * item count of 3.
     */
    public void setDataList(List<RankEntity.DATABean.UlBean> list,RankEntity.DATABean.MYRANKBean myrank, boolean isInit) {
        if (list == null || list.isEmpty()) {
            if(!dataList.isEmpty()) {
                dataList.clear();
            }
            if(!UIUtils.isListEmpty(headList)){
                headList.clear();
            }
            // isInit is assigned after notifyDataSetChanged, which only schedules rebinding, so
            // the header bind that follows reads the new value.
            notifyDataSetChanged();
            this.isInit = isInit;
            return;
        }

        // With 3 or fewer entries no rows are added, so only the header item remains.
        if(!dataList.isEmpty()) {
            dataList.clear();
        }
            this.myrank = myrank;
            headList = list;
            // The first three entries are shown in the header, the rest in the list
            if (list.size() > 3) {
                subList = list.subList(3, list.size());
                dataList.addAll(subList);
            }


        notifyDataSetChanged();
        this.isInit = isInit;

    }

    /**
     * Appends rows for further pages without touching headList or myrank. A null or empty list
     * returns early and leaves isInit unchanged.
     */
    public void addDataList(List<RankEntity.DATABean.UlBean> list, boolean isInit) {
        if (list == null || list.isEmpty()) {
            return;
        }
        dataList.addAll(list);
        notifyDataSetChanged();
        this.isInit = isInit;
    }

    /**
     * Returns the live row list itself. Changes made through it alter what later binds show, but
     * the adapter is not notified.
     */
    public List<RankEntity.DATABean.UlBean> getDataList() {
        return dataList;
    }

    /**
     * Receives spinner selections. It stays null until setGroupTitemListerner is called.
     */
    private GroupListerner groupListerner;


    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {

            case HEAD_ITEM:
                return new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_sore_top_info_item, viewGroup, false), HEAD_ITEM);

            case MAIN_ITEM:
                return new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.sort_list_item, viewGroup, false), MAIN_ITEM);

        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int i) {

        // When isInit is false, the spinners keep their existing adapter, listener and selection
        // across rebinds.
        if (holder.type == HEAD_ITEM) {
            if (isInit) {
                initDateSpinner(holder.spinnerData);
            }
            // Placeholder name, replaced by the user's name further down when myrank is set.
            holder.tvNameTop.setText("头部");

            // User ranking: the rules link and hint icon are shown and the activity label is
            // hidden. The podium for this type is filled in the later stage.
            if("1".equals(functionType)){
                if (isInit) {
                    initSpinner(holder.spinnerClass);
                }
                holder.tvRules.setText("积分规则");
                holder.iv_hint.setVisibility(View.VISIBLE);
                holder.tv_active.setVisibility(View.GONE);
            }else{
                if (isInit) {
                    initDepentSpinner(holder.spinnerClass);
                }
                holder.tvRules.setText("");
                holder.iv_hint.setVisibility(View.GONE);
                holder.tv_active_value_one.setVisibility(View.VISIBLE);
                holder.tv_active_value_two.setVisibility(View.VISIBLE);
                holder.tv_active_value_three.setVisibility(View.VISIBLE);
                holder.tv_active.setVisibility(View.VISIBLE);
                // Podium: first place in the middle ("two"), second on the left ("one"), third on the right ("three")
                if(!UIUtils.isListEmpty(headList)){
                    // One entry: only the centre slot is shown. The side slots are blanked with
                    // the default image and a zero activity, and set INVISIBLE so they keep their
                    // space and the centre slot does not move.
                    if(headList.size()<2){
                        holder.tv_class_two.setText(headList.get(0).getDEPNAME());
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(0).getIMGPATH() , R.mipmap.default_head, holder.ivCoverTwo);
                        holder.tv_active_value_two.setText("活跃"+headList.get(0).getACTIVITY());
                        holder.tv_class_one.setText("");
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "" , R.mipmap.default_head, holder.ivCoverOne);
                        holder.tv_active_value_one.setText("活跃 0");
                        holder.tv_class_three.setText("");
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "" , R.mipmap.default_head,holder.ivCoverThree);
                        holder.tv_active_value_three.setText("活跃 0");
                        holder.rl_three.setVisibility(View.INVISIBLE);
                        holder.rl_one.setVisibility(View.INVISIBLE);
                        holder.rl_two.setVisibility(View.VISIBLE);
                    }else if(headList.size()<3){
                        holder.tv_class_one.setText(headList.get(1).getDEPNAME());
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(1).getIMGPATH() , R.mipmap.default_head, holder.ivCoverOne);
                        holder.tv_class_two.setText(headList.get(0).getDEPNAME());
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(0).getIMGPATH() , R.mipmap.default_head, holder.ivCoverTwo);
                        holder.tv_active_value_one.setText("活跃"+headList.get(1).getACTIVITY());
                        holder.tv_active_value_two.setText("活跃"+headList.get(0).getACTIVITY());
                        holder.rl_one.setVisibility(View.VISIBLE);
                        holder.rl_two.setVisibility(View.VISIBLE);
                        holder.rl_three.setVisibility(View.INVISIBLE);
                        holder.tv_class_three.setText("");
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "" , R.mipmap.default_head,holder.ivCoverThree);
                        holder.tv_active_value_three.setText("活跃 0");
                    }else{
                        holder.tv_class_one.setText(headList.get(1).getDEPNAME());
                        holder.tv_class_two.setText(headList.get(0).getDEPNAME());
                        holder.tv_class_three.setText(headList.get(2).getDEPNAME());
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(1).getIMGPATH() , R.mipmap.default_head, holder.ivCoverOne);
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(0).getIMGPATH() , R.mipmap.default_head, holder.ivCoverTwo);
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(2).getIMGPATH() , R.mipmap.default_head,holder.ivCoverThree);
                        holder.tv_active_value_one.setText("活跃"+headList.get(1).getACTIVITY());
                        holder.tv_active_value_two.setText("活跃"+headList.get(0).getACTIVITY());
                        holder.tv_active_value_three.setText("活跃"+headList.get(2).getACTIVITY());
                        holder.rl_three.setVisibility(View.VISIBLE);
                        holder.rl_one.setVisibility(View.VISIBLE);
                        holder.rl_two.setVisibility(View.VISIBLE);
                    }
                }else{
                    // No podium data: the three slots are GONE, so they take no space. A missing
                    // slot next to a filled one uses INVISIBLE instead.
                    holder.rl_three.setVisibility(View.GONE);
                    holder.rl_one.setVisibility(View.GONE);
                    holder.rl_two.setVisibility(View.GONE);

                }

            }


            // An empty score is shown as "0". The rank is concatenated with "" so that whatever
            // type it has is shown as text.
            if(myrank!=null){

                holder.tvNameTop.setText(myrank.getUSERNAME());
                if(TextUtils.isEmpty(myrank.getSCORE())){
                    holder.tvScore.setText("0");
                }else{
                    holder.tvScore.setText(myrank.getSCORE());
                }


                holder.tvLevel.setText(""+myrank.getRANK());
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), myrank.getIMGPATH() , R.mipmap.default_head, holder.ivCovertop);
            }


                // Second podium stage, for functionType "1" only: user names and scores, in the
                // same slot order as the department podium. For other types with a non-empty
                // headList this block writes nothing, so the department podium set above stays.
                if(!UIUtils.isListEmpty(headList)){
                    if("1".equals(functionType)){
                        // With one entry only the centre slot is visible, and the side slots are
                        // INVISIBLE.
                        if(headList.size()<2){
                            holder.tv_class_two.setText(headList.get(0).getUSERNAME());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(0).getIMGPATH() , R.mipmap.default_head, holder.ivCoverTwo);
                            holder.tv_class_one.setText("null");
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "" , R.mipmap.default_head, holder.ivCoverOne);
                            holder.tv_class_three.setText("null");
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "" , R.mipmap.default_head,holder.ivCoverThree);
                            holder.tv_active_value_two.setText(""+headList.get(0).getSCORE());
                            holder.rl_three.setVisibility(View.INVISIBLE);
                            holder.rl_one.setVisibility(View.INVISIBLE);
                            holder.rl_two.setVisibility(View.VISIBLE);
                        }else if(headList.size()<3){
                            holder.tv_class_one.setText(headList.get(1).getUSERNAME());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(1).getIMGPATH() , R.mipmap.default_head, holder.ivCoverOne);
                            holder.tv_class_two.setText(headList.get(0).getUSERNAME());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(0).getIMGPATH() , R.mipmap.default_head, holder.ivCoverTwo);
                            holder.tv_class_three.setText("null");
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "" , R.mipmap.default_head,holder.ivCoverThree);
                            holder.tv_active_value_one.setText(""+headList.get(1).getSCORE());
                            holder.tv_active_value_two.setText(""+headList.get(0).getSCORE());
                            holder.rl_three.setVisibility(View.INVISIBLE);
                            holder.rl_one.setVisibility(View.VISIBLE);
                            holder.rl_two.setVisibility(View.VISIBLE);
                        }else{
                            holder.tv_class_one.setText(headList.get(1).getUSERNAME());
                            holder.tv_class_two.setText(headList.get(0).getUSERNAME());
                            holder.tv_class_three.setText(headList.get(2).getUSERNAME());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(1).getIMGPATH() , R.mipmap.default_head, holder.ivCoverOne);
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(0).getIMGPATH() , R.mipmap.default_head, holder.ivCoverTwo);
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(2).getIMGPATH() , R.mipmap.default_head,holder.ivCoverThree);
                            holder.tv_active_value_one.setText(""+headList.get(1).getSCORE());
                            holder.tv_active_value_two.setText(""+headList.get(0).getSCORE());
                            holder.tv_active_value_three.setText(""+headList.get(2).getSCORE());
                            holder.rl_three.setVisibility(View.VISIBLE);
                            holder.rl_one.setVisibility(View.VISIBLE);
                            holder.rl_two.setVisibility(View.VISIBLE);
                        }

                    }


                }else{
                    // Reached for any functionType when headList is empty, with or without myrank.
                    holder.rl_three.setVisibility(View.GONE);
                    holder.rl_one.setVisibility(View.GONE);
                    holder.rl_two.setVisibility(View.GONE);
                }
            if(myrank==null){
                holder.rl_root.setVisibility(View.GONE);
            }

            // This decides rl_root on every header bind: visible for functionType "1" when myrank
            // is set and gone otherwise.
            if("1".equals(functionType) && myrank!=null){
                holder.rl_root.setVisibility(View.VISIBLE);
            }else{
                holder.rl_root.setVisibility(View.GONE);
            }

        } else {
            // Rows start after the header, so position 1 reads dataList index 0. For example,
            // position 3 reads index 2, which is the sixth entry of the list given to setDataList.
            int mainBodyPosition = i - headCount;
            // Row positions exist only when dataList has entries, because the item count is its
            // size plus the header.
            if (!UIUtils.isListEmpty(dataList)) {
                RankEntity.DATABean.UlBean headlistItem = dataList.get(mainBodyPosition);
                holder.tvName.setText(headlistItem.getUSERNAME());

                // User rows show rank, user name, score and image. Department rows show department
                // level, name and activity, and always the default image because an empty path is
                // passed.
                if ("1".equals(functionType)) {
                    holder.tv_active.setVisibility(View.GONE);
                    holder.tvLevelList.setText(""+headlistItem.getRANK());
                    holder.tvName.setText(""+headlistItem.getUSERNAME());
                    holder.tvScoreList.setText(""+headlistItem.getSCORE());
                    GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headlistItem.getIMGPATH() , R.mipmap.default_head, holder.ivCover);
                } else {
                    holder.tv_active.setVisibility(View.VISIBLE);
                    holder.tvLevelList.setText(""+headlistItem.getDEPLEVEL());
                    holder.tvName.setText(""+headlistItem.getDEPNAME());
                    holder.tvScoreList.setText(""+headlistItem.getACTIVITY());
                    GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "" , R.mipmap.default_head, holder.ivCover);
                }



            }
        }
    }

    @Override
    public int getItemCount() {
        // Always at least 1 because of the header, even when there is no data.
        return getMainBodySize()+ headCount ;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return HEAD_ITEM;
        }
        return MAIN_ITEM;
    }

    /**
     * Looks up only the views of its own layout. Fields for the other type stay null, so bind code
     * must choose fields by holder type. Both layouts reuse ids such as iv_cover, tv_name,
     * tv_level and tv_score. In the header these land in ivCovertop, tvNameTop, tvLevel and
     * tvScore, and in rows in ivCover, tvName, tvLevelList and tvScoreList.
     */
    public final static class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvLevelList;
        CircleImageView ivCoverOne;
        CircleImageView ivCoverTwo;
        CircleImageView ivCoverThree;
        CircleImageView ivCovertop;
        LinearLayout rlTopContainer;
        TextView tvTitle;
        RelativeLayout llRoot;
        TextView tvRules;
        ImageView iv_hint;
        TextView tvLevel;
        TextView tvNameTop;
        TextView tvScore;
        MaterialSpinner spinnerClass;
        MaterialSpinner spinnerData;
        TextView tvScoreList;
        TextView tv_rules;
        ImageView ivBgOne;
        ImageView ivBgTwo;
        ImageView ivBgThree;
        TextView tv_class_one;
        TextView tv_class_two;
        TextView tv_class_three;
        TextView tv_active_value_one;
        TextView tv_active_value_two;
        TextView tv_active_value_three;
        TextView tv_hint;
        int type;
        TextView tv_active;

        RelativeLayout rl_root;
        LinearLayout ll_depent;
        LinearLayout ll_date;
        RelativeLayout rl_two;
        RelativeLayout rl_three;
        RelativeLayout rl_one;

        public RecommendViewHolder(View itemView, int type) {
            super(itemView);
            this.type=type;
            if(type == HEAD_ITEM){
                tvRules = itemView.findViewById(R.id.tv_rules);
                iv_hint = itemView.findViewById(R.id.iv_hint);
                ivBgOne = itemView.findViewById(R.id.iv_bg_one);
                ivCoverOne = itemView.findViewById(R.id.iv_cover_one);
                ivBgTwo = itemView.findViewById(R.id.iv_bg_two);
                ivCoverTwo = itemView.findViewById(R.id.iv_cover_two);
                ivBgThree = itemView.findViewById(R.id.iv_bg_three);
                ivCoverThree = itemView.findViewById(R.id.iv_cover_three);
                rlTopContainer = itemView.findViewById(R.id.rl_top_container);
                tvLevel = itemView.findViewById(R.id.tv_level);
                ivCovertop = itemView.findViewById(R.id.iv_cover);
                tvNameTop = itemView.findViewById(R.id.tv_name);
                tvScore = itemView.findViewById(R.id.tv_score);

                spinnerClass = itemView.findViewById(R.id.spinner_class);
                spinnerData = itemView.findViewById(R.id.spinner_data);
                tv_class_one = itemView.findViewById(R.id.tv_class_one);
                tv_class_two = itemView.findViewById(R.id.tv_class_two);
                tv_class_three = itemView.findViewById(R.id.tv_class_three);
                tv_active_value_one = itemView.findViewById(R.id.tv_active_value_one);
                tv_active_value_two = itemView.findViewById(R.id.tv_active_value_two);
                tv_active_value_three = itemView.findViewById(R.id.tv_active_value_three);
                tv_active = itemView.findViewById(R.id.tv_active);
                rl_root = itemView.findViewById(R.id.rl_root);
                ll_depent = itemView.findViewById(R.id.ll_depent);
                ll_date = itemView.findViewById(R.id.ll_date);
                rl_two = itemView.findViewById(R.id.rl_two);
                rl_three = itemView.findViewById(R.id.rl_three);
                rl_one = itemView.findViewById(R.id.rl_one);
                // Both the rules text and the hint icon open the points rules page in
                // WebViewActivity, using the context from UIUtils.getContext rather than the
                // adapter's context.
                tvRules.setOnClickListener(v ->WebViewActivity.startWebViewActivity(UIUtils.getContext(), "积分规则", "http://www.oa-portal.example/oaweb/frontstage/jifen/jfgz.html"));
                iv_hint.setOnClickListener(v ->WebViewActivity.startWebViewActivity(UIUtils.getContext(), "积分规则", "http://www.oa-portal.example/oaweb/frontstage/jifen/jfgz.html"));
            }else if(type == MAIN_ITEM){
                ivCover = itemView.findViewById(R.id.iv_cover);
                tvName = itemView.findViewById(R.id.tv_name);
                tvLevelList = itemView.findViewById(R.id.tv_level);
                llRoot = itemView.findViewById(R.id.ll_root);
                tvScoreList = itemView.findViewById(R.id.tv_score);
                tv_active = itemView.findViewById(R.id.tv_active);


            }
        }
    }





    /**
     * Builds five fixed period entries with ids 1 to 5. The listener reports the id of the picked
     * entry, not its label.
     */
    private  void initDateSpinner(MaterialSpinner spinner) {
        List<ProjectTypeEntity> list = new ArrayList<>();
        ProjectTypeEntity d = new ProjectTypeEntity();
        d.setName("昨日");
        d.setId(Long.valueOf(1));
        ProjectTypeEntity d2 = new ProjectTypeEntity();
        d2.setName("本周");
        d2.setId(Long.valueOf(2));
        ProjectTypeEntity d3 = new ProjectTypeEntity();
        d3.setName("上周");
        d3.setId(Long.valueOf(3));

        ProjectTypeEntity d4 = new ProjectTypeEntity();
        d4.setName("本月");
        d4.setId(Long.valueOf(4));
        ProjectTypeEntity d5 = new ProjectTypeEntity();
        d5.setName("本年");
        d5.setId(Long.valueOf(5));
        list.add(d);
        list.add(d2);
        list.add(d3);
        list.add(d4);
        list.add(d5);

        if (!UIUtils.isListEmpty(list)) {
            spinner.setAdapter(projectAdapter = new ProjectAndTypeSpinnerAdapter(context, list));
        }
        // Index 1 is preselected before the listener is attached, so this selection is not
        // reported to groupListerner.
        spinner.setSelectedIndex(1);
        spinner.setGravity(Gravity.CENTER);
        spinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (projectAdapter != null) {
                    ProjectTypeEntity project = projectAdapter.getItemEntity(view.getSelectedIndex());
                    int sarchpos = view.getSelectedIndex();
                    groupListerner.setGroupListerner("date",project.getId(),view.getSelectedIndex(),"","");


                    // The selected index is stored in a different field for each ranking type.
                    if("1".equals(functionType)){
                        datescorePosition = sarchpos;

                    }else{
                        dateclassPosition = sarchpos;
                    }




                }

            }
        });





    }




        /**
         * Maps each group to an entry holding the group id, the name and the group type as text. A
         * null grouplist gives an empty list and no adapter is set. Selections are then ignored
         * while projectAdapter1 is null.
         */
        private void initSpinner(MaterialSpinner spinner) {
             ArrayList<ProjectTypeEntity> list = new ArrayList<>();
        if (grouplist != null) {
            for (ChatConversationEntity group : grouplist) {
                ProjectTypeEntity g = new ProjectTypeEntity();
                g.setId(group.getGroupId());
                g.setName(group.getGroupName());
                g.setGrouptype("" + group.getGroupType());
                list.add(g);
            }
        }

        if (!UIUtils.isListEmpty(list)) {
            spinner.setAdapter(projectAdapter1 = new ProjectAndTypeSpinnerAdapter(context, list));
        }
        spinner.setGravity(Gravity.CENTER);
        spinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (projectAdapter1 != null) {
                    ProjectTypeEntity project = projectAdapter1.getItemEntity(view.getSelectedIndex());
                    int sarchpos = view.getSelectedIndex();
                    // Reports type "groupid" with the group's id and index, and passes its group
                    // type as the last argument.
                    groupListerner.setGroupListerner("groupid",project.getId(),view.getSelectedIndex(),"",project.getGrouptype());
                    scorePosition = sarchpos;

                }

            }
        });
    }
    /**
     * Maps each department to an entry whose other field holds the department level as text.
     * depentdatas must be non-null here.
     */
    private void initDepentSpinner(MaterialSpinner spinner) {
        List<ProjectTypeEntity> list = new ArrayList<>();
        for(int i=0;i<depentdatas.size();i++){
            DepentEntity.DEPLISTBean depent = depentdatas.get(i);
            long depId = depent.getDepId();
            String depName = depent.getDepName();
            int dePlevel = depent.getDepLevel();
            ProjectTypeEntity d = new ProjectTypeEntity();
            d.setId(depId);
            d.setName(depName);
            d.setOther(""+dePlevel);
            list.add(d);
        }

        if (!UIUtils.isListEmpty(list)) {
            spinner.setAdapter(projectAdapter1 = new ProjectAndTypeSpinnerAdapter(context, list));
        }
        spinner.setGravity(Gravity.CENTER);
        spinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (projectAdapter1 != null) {
                    ProjectTypeEntity project = projectAdapter1.getItemEntity(view.getSelectedIndex());
                    int sarchpos = view.getSelectedIndex();
                    // Reports type "dependid" with the department id and index, and passes the
                    // level in other.
                    groupListerner.setGroupListerner("dependid",project.getId(),view.getSelectedIndex(),project.getOther(),"");
                    classActivePosition = sarchpos;

                }

            }
        });
    }







    /**
     * Only rows count here. getItemCount adds the header.
     */
    private int getMainBodySize() {
        return dataList.size();
    }

    /**
     * With headCount 1 only position 0 is the header. With headCount 0 every position would be a
     * row.
     */
    private boolean isHead(int position) {
        return headCount != 0 && position < headCount;
    }

    /**
     * Must be called before any spinner selection, because the spinner listeners call
     * groupListerner without a null check.
     */
    public void setGroupTitemListerner(GroupListerner groupListerner) {
        this.groupListerner = groupListerner;
    }

    /**
     * type names the spinner that changed: "date", "groupid" or "dependid". id and position are
     * the chosen entry and its index. other carries the department level and groupType the group
     * type; each is empty from the spinners that do not supply it.
     */
    public interface GroupListerner {
        void setGroupListerner(String type,long id,int position,String other,String groupType);


    }
}
