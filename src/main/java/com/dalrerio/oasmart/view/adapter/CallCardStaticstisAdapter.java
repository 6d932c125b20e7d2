/*
 * Supplies one section of a vlayout clock-in statistics screen: each instance serves a single view
 * type, fixed at construction, with viewCount items placed by its own LayoutHelper. The untyped
 * data object is cast to suit that type: a list of ScanResultEntity for the summary header, lists
 * of clocked or not-clocked users for the avatar sections, or a String for a section title. The
 * group section builds two horizontal tab rows from mylist and unlist. The combined not-clocked
 * section shows a five-column grid whose picks collect in selectedUserList for getSelectedUser.
 * User actions reach DateListerner as a type string plus values, and the header and avatar clicks
 * are wired only if a listener was set before binding.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.GroupsActionEntity;
import com.dalrerio.oasmart.model.ScanResultEntity;
import com.dalrerio.oasmart.model.StatisticsBean;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.StaticsTimeActivity;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.List;

/**
* Describe: 打卡统计界面adapter
*/

public class CallCardStaticstisAdapter extends DelegateAdapter.Adapter<CallCardStaticstisAdapter.StatisticsViewHolder> {
    /**
     * The view type this instance serves; getItemViewType returns it for every position and
     * onBindViewHolder branches on it, so one adapter never mixes layouts.
     */
    private int viewType;
    /**
     * Returned by getItemCount and replaced by setData; for the sections that read data, each
     * position below it is used as a list index.
     */
    private int viewCount;
    private LayoutHelper layoutHelper;
    /**
     * Read as List of ScanResultEntity for TYPE_TOP_INFO, List of CLOCKEDLISTBean for
     * TYPE_CALL_CARDED_LIST, List of NOCLOCKLISTBean for both not-clocked types, and String for
     * TYPE_GROUP_TITLE.
     */
    private Object data;
    /**
     * Shown after the date label in the header; in the combined not-clocked section the value "1"
     * shows the select-all row, and it is also handed to the grid adapter.
     */
    private String time;
    DateListerner dateListerner;
    /**
     * Passed unchanged to StaticsTimeActivity when the header's time link is clicked.
     */
    private List<GroupsActionEntity.LISTBean> list;
    /**
     * Source of the two tab rows; read only in the group bind, and when isinit is true they must
     * be non-null there, because size() is called on both.
     */
    private List<GroupsActionEntity.MYLISTBean> mylist;
    private List<GroupsActionEntity.UNLISTBean> unlist;
    private String topicType;
    private String topicId;
    private String actionid;
    private String publishtime;
    /**
     * Users picked in the combined not-clocked grid; select-all replaces its contents,
     * deselect-all clears it, and single taps add or remove one entry.
     */
    private List<StatisticsBean.DATABean.NOCLOCKLISTBean> selectedUserList = new ArrayList<>();
    /**
     * When false, the group bind does nothing but log, so the tab rows keep whatever adapters an
     * earlier bind gave them.
     */
    private boolean isinit = true;
    /**
     * mlist is built from mylist and ulist from unlist. Both are cleared and rebuilt on every group
     * bind while isinit is true.
     */
    List<ThemeEntity.LISTBean> mlist = new ArrayList<>();
    List<ThemeEntity.LISTBean> ulist = new ArrayList<>();
    private BasePresenter presenter;
    private View.OnClickListener onClickModifyAvatarListener;
    /**
     * Set true by the first change of the select-all box; apart from that, both branches of the
     * box listener act the same.
     */
    private boolean isAllSelect = false;
    private boolean isFirsrClick = true;
    /**
     * True while a user tap unchecks the select-all box, so the box listener keeps the selection.
     */
    private boolean isItemUncheck = false;
    /**
     * These values are what getItemViewType returns and what onCreateViewHolder and the holder
     * constructor switch on.
     */
    public static final int TYPE_TOP_INFO = 1;//打卡率的layout
    public static final int TYPE_CALL_UNCARD_LIST = 2;//未打卡layout
    public static final int TYPE_GROUP_TITLE = 3;//group不变的title
    public static final int TYPE_DIVIDER_LINE = 4;//分割线
    public static final int TYPE_CALL_CARDED_LIST = 5;//已打卡layout
    public static final int TYPE_GROUP_INFO = 6;//group默认layout
    public static final int TYPE_CALL_UNCARD_LIST_COPY = 7;//组合的未打卡layout

    /**
     * With this constructor data stays null until setData, so every bind branch that reads data
     * draws nothing.
     */
    public CallCardStaticstisAdapter(int viewType, int count, LayoutHelper helper) {
        this.viewType = viewType;
        this.viewCount = count;
        this.layoutHelper = helper;
    }

    /**
     * Takes everything the group and header sections need in one call; setThemType is still needed
     * for the header's time link.
     */
    public CallCardStaticstisAdapter(int viewType, int count, LayoutHelper helper, Object data
            , List<GroupsActionEntity.LISTBean> list, List<GroupsActionEntity.MYLISTBean> mylist, List<GroupsActionEntity.UNLISTBean> unlist, boolean isinit,String time) {
        this.viewType = viewType;
        this.viewCount = count;
        this.layoutHelper = helper;
        this.data = data;
        this.isinit = isinit;
        this.time=time;
        this.list = list;
        this.mylist = mylist;
        this.unlist = unlist;
        notifyDataSetChanged();
    }

    //set Listener
    public void setOnClickModifyAvatarListener(View.OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }

    /**
     * set  presenter
     *
     * @param presenter
     */

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 设置主题类型、主题id、活动id和发布时间
     */

    public void setThemType(String topicType, String topicId,String actionid,String publishtime) {
        this.topicType = topicType;
        this.topicId = topicId;
        this.actionid=actionid;
        this.publishtime=publishtime;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Inflates the layout for the requested type and lets the holder look up that layout's views;
     * a type matching no branch returns a null holder.
     */
    @Override
    public StatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatisticsViewHolder holder = null;
        if (viewType == TYPE_TOP_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_circle_call_card_statistics, parent, false);
            holder = new StatisticsViewHolder(view, viewType);
        } else if (viewType == TYPE_GROUP_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_info_item, parent, false);
            holder = new StatisticsViewHolder(view, viewType);
        } else if (viewType == TYPE_CALL_CARDED_LIST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_statistic_item, parent, false);
            holder = new StatisticsViewHolder(view, viewType);
        } else if (this.viewType == TYPE_GROUP_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_group_title_item, parent, false);
            holder = new StatisticsViewHolder(view, viewType);
        } else if (viewType == TYPE_DIVIDER_LINE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_divider_line, parent, false);
            holder = new StatisticsViewHolder(view, viewType);
        }else if (viewType == TYPE_CALL_UNCARD_LIST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_statistic_item, parent, false);
            holder = new StatisticsViewHolder(view, viewType);
        }else if (viewType == TYPE_CALL_UNCARD_LIST_COPY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statics_info_item, parent, false);
            holder = new StatisticsViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(StatisticsViewHolder holder, int position) {
        if (viewType == TYPE_TOP_INFO) {
            Context context= UIUtils.getContext();
            if (this.data != null) {
                // Each position indexes the list, so with count 1 only element 0 is shown.
                ScanResultEntity scanResultEntity = (ScanResultEntity) ((List) this.data).get(position);
                holder.tvName.setText(scanResultEntity.getName());
                holder.tv_time.setText("打卡日期:"+time);
                holder.tv_time_staticsa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StaticsTimeActivity.startStaticsTimeActivityy(context, actionid,topicId,topicType,publishtime, list);
                    }
                });
                holder.tvPoints.setText("打卡人数：" + scanResultEntity.getNums() + " | " + "魅力值" + scanResultEntity.getTotals());
                // The check runs at bind time: a listener set after this section is bound gets no
                // "date" callback until it is bound again.
                if (dateListerner != null) {
                    RxClickUtil.handleViewClick(holder.ll_card_data, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dateListerner.setDateListerner("date", "","");
                        }
                    });
                }
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), scanResultEntity.getImg(), R.mipmap.default_head, holder.iv_cover);
            }
        } else if (viewType == TYPE_GROUP_INFO){
            //group操作信息
            List<GroupsActionEntity.MYLISTBean> mylist=CallCardStaticstisAdapter.this.mylist;
            List<GroupsActionEntity.UNLISTBean> unlist=CallCardStaticstisAdapter.this.unlist;
            // Both tab lists are cleared before refilling, so repeated binds do not stack
            // duplicate tabs.
            if (isinit){
                mlist.clear();
                ulist.clear();
                if (mylist.size()>0){
                    for (int i=0;i<mylist.size();i++){
                        ThemeEntity.LISTBean listBean=new ThemeEntity.LISTBean();
                        // GCID must be a decimal string; "12" becomes TYPEID 12, while a
                        // non-numeric value makes parseInt throw NumberFormatException and aborts
                        // the bind.
                        listBean.setTYPEID(Integer.parseInt(mylist.get(i).getGCID()));
                        listBean.setTYPENAME(mylist.get(i).getGCNAME());
                        listBean.setTYPE(mylist.get(i).getTYPE());
                        mlist.add(listBean);
                    }
                }
                if (unlist.size()>0){
                    for (int i=0;i<unlist.size();i++){
                        ThemeEntity.LISTBean listBean=new ThemeEntity.LISTBean();
                        listBean.setTYPEID(Integer.parseInt(unlist.get(i).getGCID()));
                        listBean.setTYPENAME(unlist.get(i).getGCNAME());
                        listBean.setTYPE(unlist.get(i).getTYPE());
                        ulist.add(listBean);
                    }
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(UIUtils.getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.rv_tab.setLayoutManager(layoutManager);

                LinearLayoutManager layoutManagers = new LinearLayoutManager(UIUtils.getContext());
                layoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.rv_tab_not_associated.setLayoutManager(layoutManagers);

                // Both tab adapters receive the mlist and ulist field objects themselves, so a
                // later rebuild clears and refills the same lists they show.
                final NewThemeTabAdapter adapter = new NewThemeTabAdapter(UIUtils.getContext(), mlist,R.layout.add_group_tab_item);
                final NewTwoThemeTabAdapter  newfinalAdapter= new NewTwoThemeTabAdapter(UIUtils.getContext(), ulist,R.layout.add_group_tab_item,false);
                holder.rv_tab.setAdapter(adapter);
                holder.rv_tab_not_associated.setAdapter(newfinalAdapter);
                // A tap in either row resets the other row to -1, so at most one tab across both
                // rows is highlighted. For example, tapping index 2 in the top row clears the
                // bottom row, marks index 2 and reports "group" with mlist[2]'s TYPEID as text and
                // its TYPE.
                adapter.SetItemListerner(new NewThemeTabAdapter.ItemLIsterner() {
                    @Override
                    public void setItemListenre(int position) {
                        newfinalAdapter.setSelectedPosition(-1);
                        newfinalAdapter.notifyDataSetChanged();
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                        if (dateListerner!=null) {
                            dateListerner.setDateListerner("group",mlist.get(position).getTYPEID()+"",mlist.get(position).getTYPE());
                        }
                    }
                });
                newfinalAdapter.SetItemListerner(new NewTwoThemeTabAdapter.ItemLIsterner() {
                    @Override
                    public void setItemListenre(int position) {
                        adapter.setSelectedPosition(-1);
                        adapter.notifyDataSetChanged();
                        newfinalAdapter.setSelectedPosition(position);
                        newfinalAdapter.notifyDataSetChanged();
                            if (dateListerner!=null) {
                                dateListerner.setDateListerner("group",ulist.get(position).getTYPEID()+"",ulist.get(position).getTYPE());
                            }
                    }
                });
            }else {
                Log.d("qqq", "onBindViewHolder: "+isinit);
            }
        } else if (viewType == TYPE_CALL_CARDED_LIST) {
            if (this.data != null) {
                List<StatisticsBean.DATABean.CLOCKEDLISTBean> clockedlistBeans = (List<StatisticsBean.DATABean.CLOCKEDLISTBean>) this.data;
                holder.tvTime.setVisibility(View.GONE);
                holder.tvTitleName.setText(clockedlistBeans.get(position).getUSERNAME());
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), clockedlistBeans.get(position).getIMGPATH(), R.mipmap.default_head, holder.ivHead);
                // Status 1 hides the badge; status 2 shows "补" and dims the avatar to 0.8 alpha;
                // any other value changes neither the badge nor the alpha.
                int status = clockedlistBeans.get(position).getSTATUS();//2表示补打卡
                if (status == 1) {
                    holder.tvCard.setVisibility(View.GONE);
                } else if (status == 2) {
                    holder.tvCard.setText("补");
                    holder.tvCard.setVisibility(View.VISIBLE);
                    holder.ivHead.setAlpha((float) 0.8);
                }
                // A tap on the avatar reports "jump" with the user's USERID as text and an empty
                // third value.
                if (dateListerner != null) {
                    holder.ivHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dateListerner.setDateListerner("jump", clockedlistBeans.get(position).getUSERID()+"", "");
                        }
                    });
                }
            }
        } else if (viewType == TYPE_CALL_UNCARD_LIST) {
            if (this.data != null) {
                List<StatisticsBean.DATABean.NOCLOCKLISTBean> noclocklistBeans = (List<StatisticsBean.DATABean.NOCLOCKLISTBean>) this.data;
                holder.tvTime.setVisibility(View.GONE);
                holder.tvTitleName.setText(noclocklistBeans.get(position).getUSERNAME());
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), noclocklistBeans.get(position).getIMGPATH(), R.mipmap.default_head, holder.ivHead);
                if (dateListerner != null) {
                    holder.ivHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Not-clocked avatars report "uncardjump" so the listener can tell
                            // them from clocked ones.
                            dateListerner.setDateListerner("uncardjump", noclocklistBeans.get(position).getUSERID() + "","");
                        }
                    });
                }
            }
        } else if (viewType == TYPE_GROUP_TITLE) {
            setColumnGroupTitle(holder);
        }else if (viewType == TYPE_CALL_UNCARD_LIST_COPY) {
            if (this.data != null) {
                List<StatisticsBean.DATABean.NOCLOCKLISTBean> noclocklistBeans = (List<StatisticsBean.DATABean.NOCLOCKLISTBean>) this.data;
                // Only the exact string "1" shows the select-all row; any other time, including
                // null, hides it.
                if ("1".equals(time)){
                    holder.ll_all.setVisibility(View.VISIBLE);
                    holder.ck_box_all.setVisibility(View.VISIBLE);
                }else {
                    holder.ll_all.setVisibility(View.GONE);
                    holder.ck_box_all.setVisibility(View.GONE);
                }
                // An empty list skips all of the grid setup, so selectedUserList is not refilled
                // on this bind.
                if (!UIUtils.isListEmpty(noclocklistBeans)){
                    GridLayoutManager manager=new GridLayoutManager(UIUtils.getContext(),5);
                    holder.rv_tab.setLayoutManager(manager);
                    // A new grid adapter is made on each bind, and every listener below captures
                    // this instance.
                    final NewCircleStaticsNoticeAdapter finalAdapter = new NewCircleStaticsNoticeAdapter(time);
                    finalAdapter.setDataList(noclocklistBeans);
                    holder.rv_tab.setAdapter(finalAdapter);
                    // Every bind starts with all listed users in selectedUserList, and only then
                    // is the box checked.
                    setSelectAllChange(finalAdapter, true);
                    holder.ck_box_all.setChecked(true);
                    finalAdapter.setHeadListerner(new NewCircleStaticsNoticeAdapter.HeadListerner() {
                        @Override
                        public void setUncardHeadListerner(String data) {
                            if (dateListerner != null) {
                                dateListerner.setDateListerner("uncardjump", data,"");
                            }
                        }
                    });
                    finalAdapter.setOnClickItemListener(new OnClickRecyclerViewItemListener() {
                        @Override
                        public void onClickItem(int position) {
                            // Tapping a user toggles it in and out of selectedUserList. Deselecting
                            // one unchecks select-all if it was checked, and the other users stay
                            // selected.
                            StatisticsBean.DATABean.NOCLOCKLISTBean linkUser = finalAdapter.getLinkUser(position);
                            if (linkUser.isSelected()) {
                                linkUser.setSelected(false);
                                selectedUserList.remove(linkUser);
                                isItemUncheck = true;
                                holder.ck_box_all.setChecked(false);
                                isItemUncheck = false;
                            } else {
                                linkUser.setSelected(true);
                                addSelectedUser(linkUser);
                            }
                            finalAdapter.updateLinkUserItem(position);
                        }
                    });
                    holder.ck_box_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Both branches call setSelectAllChange with the new state unless
                            // isItemUncheck is set: checking replaces the selection with every
                            // user, while unchecking with the box clears it.
                            if (!isAllSelect){
                                isAllSelect = true;
                                if (!isItemUncheck) setSelectAllChange(finalAdapter, isChecked);
                            }else if (!isItemUncheck) {
                                setSelectAllChange(finalAdapter, isChecked);
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Acts only when data is a String: the title is set in bold and the mark and "more" views are
     * hidden; otherwise the holder is left unchanged.
     */
    private void setColumnGroupTitle(StatisticsViewHolder holder) {
        if (this.data != null) {
            if (this.data instanceof String) {
                String title = ((String) this.data);
                holder.tvColumnTitle.setText(title);
                holder.tvColumnTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.ivMark.setVisibility(View.GONE);
                holder.tvMore.setVisibility(View.GONE);
            }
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
     * For the sections that read data, bind calls get(position) for each position below count, so
     * a count larger than the list throws IndexOutOfBoundsException.
     */
    public void setData(Object data, int count) {
        this.data = data;
        this.viewCount = count;
        notifyDataSetChanged();
    }

    /**
     * Looks up only the views of its own type, so the other fields stay null. The group and
     * combined not-clocked types share one lookup, and findViewById returns null for any id
     * missing from the inflated layout.
     */
    public static final class StatisticsViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvName;
        TextView tvPoints;
        TextView tvHint;
        RelativeLayout ll_card_data;
        ImageView iv_cover;
        MaterialCalendarView calendarView;
        TextView tv_time, tv_time_staticsa;
        //已经打卡的人员信息
        ImageView ivHead;
        TextView tvTitleName;
        TextView tvTime;
        TextView tvCard;
        //分组的列表
        RecyclerView rv_tab;
        RecyclerView rv_tab_not_associated;
        TextView tvColumnTitle;
        ImageView ivMark;
        TextView tvMore;
        LinearLayout ll_all;
        CheckBox ck_box_all;

        public StatisticsViewHolder(View item, int viewType) {
            super(item);
            if (viewType == TYPE_TOP_INFO) {
                tvName = (TextView) item.findViewById(R.id.tv_user_name);
                tvPoints = (TextView) item.findViewById(R.id.tv_user_points);
                ll_card_data = (RelativeLayout) item.findViewById(R.id.ll_card_data);
                iv_cover = (ImageView) item.findViewById(R.id.iv_cover);
                tv_time = (TextView) item.findViewById(R.id.tv_time);
                tv_time_staticsa = (TextView) item.findViewById(R.id.tv_time_staticsa);
                calendarView = (MaterialCalendarView) item.findViewById(R.id.calendarView);
            } else if (viewType == TYPE_CALL_CARDED_LIST) {
                ivHead = (ImageView) item.findViewById(R.id.iv_head);
                tvTitleName = (TextView) item.findViewById(R.id.tv_name);
                tvTime = (TextView) item.findViewById(R.id.tv_time);
                tvCard = (TextView) item.findViewById(R.id.tv_card);
            } else if (viewType == TYPE_CALL_UNCARD_LIST) {
                ivHead = (ImageView) item.findViewById(R.id.iv_head);
                tvTitleName = (TextView) item.findViewById(R.id.tv_name);
                tvTime = (TextView) item.findViewById(R.id.tv_time);
                tvCard = (TextView) item.findViewById(R.id.tv_card);
            } else if (viewType == TYPE_GROUP_TITLE) {
                tvColumnTitle = (TextView) item.findViewById(R.id.tv_title);
                ivMark = (ImageView) item.findViewById(R.id.iv_mark);
                tvMore = (TextView) item.findViewById(R.id.tv_more);
            } else if (viewType == TYPE_GROUP_INFO||viewType == TYPE_CALL_UNCARD_LIST_COPY) {
                rv_tab = (RecyclerView) item.findViewById(R.id.rv_tab);
                rv_tab_not_associated = (RecyclerView) item.findViewById(R.id.rv_tab_not_associated);
                ll_all = (LinearLayout) item.findViewById(R.id.ll_all);
                ck_box_all = (CheckBox) item.findViewById(R.id.ck_box_all);
            }
        }
    }

    /**
     * The first argument says what happened: "date" for the header tap, "group" with TYPEID and
     * TYPE for a tab, "jump" or "uncardjump" with a USERID for an avatar.
     */
    public interface DateListerner {
        void setDateListerner(String type,String value,String second);
    }

    public void setDateListerner(DateListerner dateListerner) {
        this.dateListerner = dateListerner;
    }

    /**
     * Returns the field itself, not a copy, so the caller sees later selection changes and can
     * alter the adapter's selection.
     */
    public List<StatisticsBean.DATABean.NOCLOCKLISTBean> getSelectedUser() {
        return selectedUserList;
    }

    /**
     * 添加选中用户
     */
    public void addSelectedUser(StatisticsBean.DATABean.NOCLOCKLISTBean user) {
        // Nothing checks for duplicates; the grid tap calls this only for a user not yet marked
        // selected.
        selectedUserList.add(user);
    }

    public void removeAllSelectedUserList() {
        if (!this.selectedUserList.isEmpty()) {
            this.selectedUserList.clear();
        }
    }

    /**
     * Replaces rather than appends: with selection [A] and input [A, B, C] the result is [A, B,
     * C], not [A, A, B, C].
     */
    public void addAllSelectedUserList(List<StatisticsBean.DATABean.NOCLOCKLISTBean> linkUserList) {
        if (!this.selectedUserList.isEmpty()) {
            this.selectedUserList.clear();
        }
        this.selectedUserList.addAll(linkUserList);
    }
    /**
     * With an empty grid adapter nothing changes, neither selectedUserList nor the adapter's
     * marks.
     */
    private void setSelectAllChange(NewCircleStaticsNoticeAdapter adapter, boolean bvalue) {
        if (adapter.getItemCount() > 0) {

            if (bvalue) {
                adapter.setSelectedAll(true);
                //改变全选状态，同时更新item
                addAllSelectedUserList(adapter.getLinkUserList());
            } else {
                removeAllSelectedUserList();
                adapter.setSelectedAll(false);
            }
        }
    }
}
