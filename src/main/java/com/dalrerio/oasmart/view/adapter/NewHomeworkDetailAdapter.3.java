package com.dalrerio.oasmart.view.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.HomeDetailEntity;
import com.dalrerio.oasmart.model.HomeworkSubDetail;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.util.GridSpaceItemDecoration;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.BDocViewActivity;
import com.dalrerio.oasmart.view.activity.NewHomeworkDetailReadActivity;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.emoji.EmojiDisplay;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewHomeworkDetailAdapter extends RecyclerView.Adapter<NewHomeworkDetailAdapter.HomeworkDetailViewHolder> {

    private Context context;
    PigaiListerner pigaiListerner;
    ShareListerner shareListerner;
    NoticeListerner noticeListerner;
    private String banjiName;

    /**
     * Number of rows before the first homeworklist entry. The adapter position minus this value is
     * the list index.
     */
    private int headCount = 1;
    HomeworkSubDetail subdata;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> unsublist;
    NewHomeworkDetailEntity.DATABean quesBean;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> corlist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> uncorlist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> sublist;
    /**
     * Date chosen in the date grid, or null until one is picked. It is passed on to pigaiListerner
     * and PigaiNumAdapter.
     */
    private String day = null;
    /**
     * Index of the selected list tab. With CHECKWAY 1 or 2, 0 is pending, 1 is corrected and 2 is
     * not submitted. Otherwise 0 is submitted and 1 is not submitted. It survives rebinds so the
     * same tab can be restored.
     */
    private int tabindex = 0;
    String publishdata;
    private String publishId, childId, course;
    String teacher, teacherId;
    private String quesid;
    PigaiNumAdapter numadapter = null;
    TabAdapter tabadapter;
    List<String> tablist;
    private CircleVoicePlayDialogListener circleVoiceListener;
    exportedListerner exportedListerner;
    /**
     * True while the pending tab is shown to the publisher. It makes tv_notice send the pending
     * list instead of the not-submitted list.
     */
    boolean isAllCorlist = false;
    private int ishands, iscomments, checkway, isViews, taechernum;
    private HomeworkListerner homeworkListerner;
    private String childname;
    private RellDialogListener rellDialogListener;
    List<HomeDetailEntity.LISTBean> homeworklist;
    private CircleScreenPalyListener screenpalylistener;
    List<ThemeEntity.LISTBean> grounpclass;
    ClassListener classListener;
    private String courseid;
    String groupid;
    String groupnames;
    String groupids;
    String classnameselect;
    /**
     * Attachment rows, class tabs, list adapters, tab labels and tab listeners are built only
     * while this is true. Binds with it false reuse what the first bind set up.
     */
    private boolean isInit;

    /**
     * Export callback. type is "1" from tv_exported and "0" from tv_export_corrected. Both pass
     * the submitted list and banjiName.
     */
    public interface exportedListerner {
        void setexported(String type, List<HomeworkSubDetail.DATABean.UNSUBLISTBean> list, String classname);
    }

    /**
     * Binds the homework header when holder.type is 1, and otherwise one submission row from
     * homeworklist. The header has two layouts, chosen by the logged-in user's LOGINTYPE (3 or any
     * other value). Nothing is bound into the header while quesBean is null.
     */
    @Override
    public void onBindViewHolder(HomeworkDetailViewHolder holder, int position) {
        if (holder.type == 1) {

            if (quesBean == null) {
                Log.d("oooo", "没数据不进");

            } else {
                NewHomeworkDetailEntity.DATABean.QUESBean bean = quesBean.getQUES();
                // The header stores these four flags in fields. Later submission rows, bound in
                // the else branch of this method, read iscomments, checkway and isViews from here.
                // A row therefore uses the values from the most recent header bind.
                checkway = bean.getCHECKWAY();
                iscomments = bean.getISCOMMENTS();
                ishands = bean.getISHAND();
                isViews = bean.getISVIEW();
                // ISHAND 1 means students hand work in, which shows the deadline and submission
                // rows. Otherwise the whole submission and correction area is hidden.
                if (bean.getISHAND() == 1) {
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.rl_commits.setVisibility(View.VISIBLE);
                    holder.tv_commit_num.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_date.setVisibility(View.GONE);
                    holder.rl_commits.setVisibility(View.GONE);
                    holder.tv_commit_num.setVisibility(View.GONE);
                    holder.rv_pigai.setVisibility(View.GONE);
                    holder.tv_notice.setVisibility(View.GONE);
                    holder.tv_homework_mingxi.setVisibility(View.GONE);
                    holder.rl_root_time.setVisibility(View.GONE);
                    holder.rl_commit_num.setVisibility(View.GONE);
                    holder.rl_commits.setVisibility(View.GONE);
                    holder.v_line1.setVisibility(View.GONE);
                    holder.v_line2.setVisibility(View.GONE);
                    holder.v_line6.setVisibility(View.GONE);
                }

                // Login type 3 gets the single-child layout, in which the title carries childname.
                // All other login types get the class overview below.
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                    Log.d("oooo", "有数据进");

                    // The title is the course name, a "#", and the child's name.
                    holder.tv_subject.setText(bean.getCOURSENAME() + "#" + childname + "的作业");
                    holder.tv_look_subject.setText(bean.getVIEWNUM() + "人查看");
                    holder.tv_rell.setVisibility(View.GONE);
                    holder.tv_notice.setVisibility(View.GONE);
                    holder.tv_yugu_time_p.setText(bean.getQUESTIME() + "分钟");//作业预估时长
                    holder.tv_yugu_time_c.setText(bean.getAVGTIME() + "分钟");//作业平均时长
                    holder.tv_yugu_time_w.setText(bean.getUSERTIME() + "分钟");//作业完成时长
                    // Without any submissions the ll_parentss block is hidden.
                    if (UIUtils.isListEmpty(subdata.getDATA().getSUBLIST())) {
                        holder.ll_parentss.setVisibility(View.GONE);
                    }
                    holder.tv_look_subject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            long quesid = bean.getQUESID();

                            // This layout passes groupid to the read-count screen. The class
                            // layout passes an empty group id.
                            NewHomeworkDetailReadActivity.startNewHomeworkDetailReadActivity(context, quesid, groupid, publishdata, groupnames, groupids);
                        }
                    });
                    // When isCompeDate reports true for "HANDDATE HANDTIME", the deadline is drawn
                    // again with a red marker after it. Otherwise only the plain deadline is
                    // shown.
                    if (UIUtils.isCompeDate(bean.getHANDDATE() + " " + bean.getHANDTIME())) {
                        holder.tv_date.setText("截止日期 " + bean.getHANDDATE() + "  " + bean.getHANDTIME());
                        RxTextUtils.getBuilder("")
                                .setBold()
                                .setAlign(Layout.Alignment.ALIGN_CENTER)
                                .append("截止日期 " + bean.getHANDDATE() + "  " + bean.getHANDTIME())
                                .append("     已截止")
                                .setForegroundColor(Color.parseColor("#ff613e"))
                                .into(holder.tv_date);
                    } else {
                        holder.tv_date.setText("截止日期 " + bean.getHANDDATE() + "  " + bean.getHANDTIME());
                    }

                    // HANDNUM 0 asks for one submission in total. Any other value asks for one
                    // submission per day.
                    if (bean.getHANDNUM() == 0) {
                        holder.tv_commit_num.setText("提交次数：需要学生提交一份作业");
                    } else {
                        holder.tv_commit_num.setText("提交次数：需要学生每天提交一份作业");
                    }
                    String clicktype = "";
                    // CHECKWAY 1 and 2 are labelled as teacher and parent correction. Any other
                    // value is labelled as needing no correction.
                    if (bean.getCHECKWAY() == 1) {
                        clicktype = "(教师批改)";
                    } else if (bean.getCHECKWAY() == 2) {
                        clicktype = "(家长批改)";
                    } else {
                        clicktype = "(不需要批改)";
                    }
                    holder.tv_commit_publish_checkway.setText(clicktype);
                    holder.tv_commit_publish.setText("发布人：" + bean.getPUBLISHER());
                    holder.tv_commit_publish_date.setText("发布日期：" + bean.getPUBLISHDATE() + "  " + bean.getPUBLISHTIME());

                    holder.tv_work_time.setText("作业预估时长: " + bean.getQUESTIME() + "分钟");
                    double anscnt = bean.getANSCNT();//计算提交比例
                    NumberFormat numberInstance = NumberFormat.getNumberInstance();
                    numberInstance.setMaximumFractionDigits(1);
                    numberInstance.setRoundingMode(RoundingMode.DOWN);//对应java.math中的ROUND_DOWN
                    // ANSCNT is a fraction between 0 and 1. It is shown as a percentage with at
                    // most one decimal, truncated toward zero. Example: 0.4567 × 100 = 45.67 gives
                    // "45.6", and 1.0 gives "100".
                    String s = numberInstance.format(anscnt * 100);
                    holder.tv_commits_num.setText(s + "%");


                    //手机的宽度
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                    // Width of the progress bar is the screen width times the submitted fraction,
                    // rounded up. Example: 1080 px × 0.456 = 492.48, so 493 px. A fraction of 0
                    // gives width 0.
                    int ScreenWidth = (int) Math.ceil(screenWidth * anscnt);//截取相应的百分比

                    layout.width = ScreenWidth;
                    // LayoutParams sizes are in pixels, so the bar height of 25 does not scale
                    // with screen density.
                    layout.height = 25;
                    holder.tv_front.setLayoutParams(layout);
                    //======解析文本=====
                    String quesval = quesBean.getQUES().getQUESVAL();
                    if (!TextUtils.isEmpty(quesval)) {
                        //加表情
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(quesval);
                        // The contains check skips the regex entirely for text that has neither a
                        // colon nor an opening bracket.
                        if (quesval.contains(":") || quesval.contains("[")) {
                            // Matches emoji codes of the form [name] or :name:. The name may not
                            // contain brackets, colons or whitespace. For example "[smile]" and
                            // ":smile:" match, while "[a b]" does not.
                            Pattern pattern = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
                            //匹配表情符
                            Matcher matcher = pattern.matcher(quesval);
                            // Emoji are drawn as squares the height of the content font. Measuring
                            // once before the loop keeps every icon in one text the same size.
                            int textHeight = SoftKeyboardUtil.getFontHeight(holder.tv_homework_content);
                            while (matcher.find()) {
                                //获取匹配到的具体字符
                                String matchStr = matcher.group();
                                //空字符过滤
                                if (TextUtils.isEmpty(matchStr)) {
                                    continue;
                                }

                                // Only codes that EmojiDisplay knows are replaced. For an unknown
                                // code the drawable is null and the raw code stays visible as
                                // text.
                                Drawable drawable = EmojiDisplay.getDrawable(context,matchStr);
                                //未匹配到表情不处理
                                if (drawable == null) {
                                    continue;
                                }
                                //设置表情大小(尺寸根据文字的字体高度决定)
                                drawable.setBounds(0, 0, textHeight, textHeight);
                                //匹配到的图片字符起始点的位置
                                int start = matcher.start();
                                //匹配到的图片字符的终点位置
                                int end = matcher.end();
                                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                // The image span covers exactly the matched code.
                                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text
                                // inserted at either edge.
                                stringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        RxTextUtils.getBuilder("")
                                .setBold()
                                .setAlign(Layout.Alignment.ALIGN_CENTER)
                                .append("")
                                .append(stringBuilder)
                                .setForegroundColor(Color.parseColor("#333333"))
                                .into(holder.tv_homework_content);
                        holder.tv_homework_content.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_homework_content.setVisibility(View.GONE);
                    }

                    // Selectable text is set before the long-click listener so a long press both
                    // copies the whole text and starts selection.
                    holder.tv_homework_content.setTextIsSelectable(true);  //设置长按文字选中
                    holder.tv_homework_content.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(holder.tv_homework_content.getText().toString());
                            ToastUtils.showShort("已复制成功");
                            // Returning false leaves the long press unconsumed, so the TextView's
                            // own selection handling still runs after the copy.
                            return false;
                        }

                    });


                    if (isInit) {

                        //附件展示
                        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> quesfiles = quesBean.getQUESFILES();
                        if (!UIUtils.isListEmpty(quesfiles)) {
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> imagelist = new ArrayList<>();
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> voicelist = new ArrayList<>();
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> videolist = new ArrayList<>();
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> doclist = new ArrayList<>();


                            //类型 0-图片，1-音频，2-视频，其他为文档
                            for (int i = 0; i < quesfiles.size(); i++) {
                                int type = quesfiles.get(i).getTYPE();
                                NewHomeworkDetailEntity.DATABean.QUESFILESBean quesfilesBean = quesfiles.get(i);

                                NewHomeworkDetailEntity.DATABean.QUESFILESBean newquesfilesBean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                                if (type == 0) {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    imagelist.add(newquesfilesBean);
                                } else if (1 == type) {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    newquesfilesBean.setFILENAME(quesfilesBean.getFILENAME());
                                    voicelist.add(newquesfilesBean);
                                } else if (2 == type) {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    newquesfilesBean.setTHUMBNAILPATH(quesfilesBean.getTHUMBNAILPATH());
                                    videolist.add(newquesfilesBean);
                                } else {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    newquesfilesBean.setFILENAME(quesfilesBean.getFILENAME());
                                    newquesfilesBean.setDOCID(quesfilesBean.getDOCID());
                                    doclist.add(newquesfilesBean);
                                }
                            }

                            if (!UIUtils.isListEmpty(voicelist)) {


                                // Only the first audio attachment is played. Any others are not
                                // shown.
                                NewHomeworkDetailEntity.DATABean.QUESFILESBean stringDATABeanVoice = voicelist.get(0);
                                String filepath = stringDATABeanVoice.getFILEPATH();
                                String filename = stringDATABeanVoice.getFILENAME();
                                holder.audioplay.setVisibility(View.VISIBLE);
                                holder.audioplay.setShowPlay(true);
                                holder.audioplay.initMediaPlayer(context);
                                holder.audioplay.setPlayUrl(filepath);
                                holder.audioplay.HideCloseImg();
                                // FILENAME of an audio attachment holds its length as an integer.
                                // "0" or an empty value shows no total. A value that is not a
                                // number makes parseInt throw NumberFormatException.
                                if (!"0".equals(filename) && !TextUtils.isEmpty(filename)) {
                                    String timetotal = UIUtils.formatTimechange(Integer.parseInt(filename));
                                    holder.audioplay.setVoiceTimeTotal(timetotal);
                                } else {
                                    holder.audioplay.setVoiceTimeTotal("");
                                }
                            }

                            if (!UIUtils.isListEmpty(videolist)) {

                                holder.rv_video.setLayoutManager(new LinearLayoutManager(context));

                                // Videos are listed vertically with a 12 dp divider in the line
                                // colour.
                                homeDetailVideoAdapter myadapter = new homeDetailVideoAdapter(context, videolist, R.layout.home_video_detail);
                                //添加分割线
                                RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12), R.color.colorLine);
                                holder.rv_video.addItemDecoration(divider);
                                holder.rv_video.setAdapter(myadapter);
                            } else {
                                // With no video, the separate player view stays hidden.
                                holder.video_player.setVisibility(View.GONE);

                            }


                            //图片展示
                            if (!UIUtils.isListEmpty(imagelist)) {
                                holder.nineGridImageViewTop.setVisibility(View.VISIBLE);
                                holder.nineGridImageViewTop.setImagesData(imagelist);
                            }

                            if (!UIUtils.isListEmpty(doclist)) {
                                for (int i = 0; i < doclist.size(); i++) {
                                    // One download row is added per document. The index is copied
                                    // to finalI so each row's click handlers read their own entry.
                                    View addwebLinkView = UIUtils.addItemView(holder.ll_homework_download, R.layout.add_download_item);
                                    TextView tv_title = addwebLinkView.findViewById(R.id.tv_web_link_title);
                                    RelativeLayout layout_web_link = addwebLinkView.findViewById(R.id.layout_web_link);
                                    LinearLayout layout_attach_share = addwebLinkView.findViewById(R.id.layout_attach_share);
                                    tv_title.setText("" + doclist.get(i).getFILENAME());
                                    final int finalI = i;
                                    layout_web_link.setOnClickListener(v -> {
                                        // Opens the document by its DOCID, and its FILENAME is
                                        // used as the title.
                                        BDocViewActivity.startDocViewActivity(context, "BCEDOC", doclist.get(finalI).getDOCID(), "doc", "TOKEN",
                                                AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, doclist.get(finalI).getFILENAME());
                                    });
                                    layout_attach_share.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sharing passes the document's path and display name
                                            // to the listener.
                                            shareListerner.setShareListerner(doclist.get(finalI).getFILEPATH(), doclist.get(finalI).getFILENAME());
                                        }
                                    });
                                }
                                holder.tv_hint_dolad.setVisibility(View.VISIBLE);
                            } else {
                                // Without documents the download hint and its divider are hidden.
                                holder.tv_hint_dolad.setVisibility(View.GONE);
                                holder.v_line1.setVisibility(View.GONE);
                            }

                        } else {
                            // No attachments at all: the download hint and its divider are hidden.
                            holder.tv_hint_dolad.setVisibility(View.GONE);
                            holder.v_line1.setVisibility(View.GONE);
                        }

                    }


                    //=======================================//
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(UIUtils.getContext(), 4);
                    holder.rv_tab.setLayoutManager(gridLayoutManager);
                    // The date grid and everything after it need subdata's DATA. When DATA is null
                    // this whole part is skipped.
                    if (subdata.getDATA() != null) {
                        List<HomeworkSubDetail.DATABean.SUBDATELISTBean> subdatelist = subdata.getDATA().getSUBDATELIST();
                        // ALLNUM is passed to the date adapter along with the per-date entries.
                        int allnum = quesBean.getQUES().getALLNUM();
                        DateTabAdapter dateadapter = new DateTabAdapter(UIUtils.getContext(), subdatelist, R.layout.layout_homework_detail_item, allnum);
                        holder.rv_tab.setAdapter(dateadapter);
                        // Picking a date stores its DAY and reports it with the current tabindex,
                        // so the listener reloads that date on the same list tab.
                        dateadapter.SetItemListerner(new DateTabAdapter.ItemLIsterner() {
                            @Override
                            public void setItemListenre(int position) {
                                //调数据
                                dateadapter.setSelectedPosition(position);
                                dateadapter.notifyDataSetChanged();
                                day = subdatelist.get(position).getDAY();
                                pigaiListerner.setPigaiListerner(day, tabindex);
                            }
                        });

                        if (isInit) {

                            //数据传值
                            unsublist = subdata.getDATA().getUNSUBLIST();//未提交人员
                            corlist = subdata.getDATA().getCORLIST();//已批改人员
                            uncorlist = subdata.getDATA().getUNCORLIST();//待批改人员
                            sublist = subdata.getDATA().getSUBLIST();//已提交人员
                            //============
                            GridLayoutManager pigaiLayoutManager = new GridLayoutManager(UIUtils.getContext(), 5);
                            holder.rv_pigai.setLayoutManager(pigaiLayoutManager);
                            // With CHECKWAY 0 no correction step exists, so the grid starts on the
                            // submitted list. Otherwise it starts on the pending list.
                            if (checkway == 0) {
                                if (numadapter == null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                }
                                numadapter.setData(sublist);
                            } else {
                                if (numadapter == null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                }
                                numadapter.setData(uncorlist);
                            }
                            int isview = quesBean.getQUES().getISVIEW();
                            // The context values the grid items need (day, check mode, publisher,
                            // child, course, view flag, teacher, question and course id) are
                            // handed over once here, after the data list.
                            numadapter.setData(day, checkway, publishdata, publishId, childId, course, isview + "", teacher, teacherId, quesid,courseid);
                            holder.rv_pigai.setAdapter(numadapter);


                            //======tab=====
                            if (UIUtils.isListEmpty(tablist)) {
                                tablist = new ArrayList<>();
                            }

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            holder.rv_pigai_tab.setLayoutManager(linearLayoutManager);

                            if (checkway == 0) {
                                // Two labels here (submitted, not submitted) match the two
                                // transparent tabs added below.
                                tablist.add("已提交" + sublist.size() + "人");
                                tablist.add("未提交" + unsublist.size() + "人");
                                if (tabadapter == null) {
                                    tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                }
                                holder.rv_pigai_tab.setAdapter(tabadapter);
                                setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                if (bean.getCHECKWAY() == 0) {
                                    holder.tv_empty.setVisibility(View.GONE);
                                }
                                holder.layoutTab.setVisibility(View.VISIBLE);

                                // The TabLayout tabs hold only spaces, and the next lines make its
                                // background fully transparent. The visible labels come from
                                // tablist through rv_pigai_tab. The number of tabs added here must
                                // equal the number of tablist entries (two in this mode), or tab
                                // positions stop matching the labels.
                                holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                // mutate() gives this TabLayout its own copy of the background
                                // drawable, so setting alpha to 0 does not also clear other views
                                // that share the same drawable state.
                                holder.layoutTab.getBackground().mutate().setAlpha(0);


                                holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        int position = tab.getPosition();
                                        if (position == 0) {
                                            tabindex = 0;
                                            if (numadapter == null) {
                                                numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                            }
                                            numadapter.setData(sublist);
                                            setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");

                                            numadapter.notifyDataSetChanged();

                                        } else if (position == 1) {
                                            tabindex = 1;
                                            if (numadapter == null) {
                                                numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                            }
                                            numadapter.setData(unsublist);
                                            setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");

                                            numadapter.notifyDataSetChanged();
                                        }

                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });

                            } else {
                                // Three labels here (pending, corrected, not submitted) match the
                                // three transparent tabs added below.
                                tablist.add("待批改" + uncorlist.size() + "人");
                                tablist.add("已批改" + corlist.size() + "人");
                                tablist.add("未提交" + unsublist.size() + "人");
                                if (tabadapter == null) {
                                    tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                }
                                holder.rv_pigai_tab.setAdapter(tabadapter);

                                setEmptyHint(holder.tv_empty, uncorlist, "暂无待批改人员~");
                                if (bean.getCHECKWAY() == 0) {
                                    holder.tv_empty.setVisibility(View.GONE);
                                }
                                holder.layoutTab.setVisibility(View.VISIBLE);

                                holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                holder.layoutTab.getBackground().mutate().setAlpha(0);


                                holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        int position = tab.getPosition();
                                        if (position == 0) {
                                            // ll_parentss is visible only on the corrected tab.
                                            holder.ll_parentss.setVisibility(View.GONE);
                                            tabindex = 0;
                                            if (numadapter == null) {
                                                numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                            }
                                            numadapter.setData(uncorlist);
                                            setEmptyHint(holder.tv_empty, uncorlist, "暂无待批改人员~");

                                            numadapter.notifyDataSetChanged();

                                        } else if (position == 1) {
                                            holder.ll_parentss.setVisibility(View.VISIBLE);

                                            tabindex = 1;
                                            if (numadapter == null) {
                                                numadapter = new PigaiNumAdapter(UIUtils.getContext(), corlist, R.layout.layout_pigai_statistic_item);
                                            }

                                            numadapter.setData(corlist);
                                            setEmptyHint(holder.tv_empty, corlist, "暂无已批改人员~");

                                            numadapter.notifyDataSetChanged();
                                        } else if (position == 2) {
                                            holder.ll_parentss.setVisibility(View.GONE);

                                            tabindex = 2;
                                            if (numadapter == null) {
                                                numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                            }
                                            numadapter.setData(unsublist);
                                            setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");

                                            numadapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });
                            }
                        }
                    }
                    // The correction area and its dividers follow ISHAND again after the lists are
                    // set up.
                    if (bean.getISHAND() == 1) {
                        holder.rl_pigai_root.setVisibility(View.VISIBLE);
                        holder.v_line6.setVisibility(View.VISIBLE);
                        holder.line_11.setVisibility(View.VISIBLE);
                        holder.ll_parent_homework.setVisibility(View.VISIBLE);
                    } else {
                        holder.rl_pigai_root.setVisibility(View.GONE);
                        holder.rv_pigai.setVisibility(View.GONE);
                        holder.v_line6.setVisibility(View.GONE);
                        holder.line_11.setVisibility(View.GONE);
                        holder.ll_parent_homework.setVisibility(View.GONE);
                        holder.v_line2.setVisibility(View.GONE);
                    }


                    Log.d("bbb", "onBindViewHolder: isInit" + isInit);
                    // "0" requests all homework and "1" only the user's own. The chosen label
                    // turns blue and the other grey.
                    holder.tv_all_homework.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeworkListerner.seHomeworkListerner("0");
                            holder.tv_my_homework.setTextColor(Color.parseColor("#333333"));
                            holder.tv_all_homework.setTextColor(Color.parseColor("#2196F3"));
                        }
                    });
                    holder.tv_my_homework.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeworkListerner.seHomeworkListerner("1");
                            holder.tv_my_homework.setTextColor(Color.parseColor("#2196F3"));
                            holder.tv_all_homework.setTextColor(Color.parseColor("#333333"));
                        }
                    });

                    // Without hand-in and without a correction step, the own-homework block and
                    // its divider are hidden.
                    if (bean.getISHAND() == 0 && checkway == 0) {
                        holder.ll_parent_homework.setVisibility(View.GONE);
                        holder.line_my.setVisibility(View.GONE);
                    } else {
                        holder.ll_parent_homework.setVisibility(View.VISIBLE);
                        holder.line_my.setVisibility(View.VISIBLE);
                    }
                    // When ISVIEW is not 1, only the own-homework label remains, and it is
                    // left-aligned.
                    if (quesBean.getQUES().getISVIEW() == 1) {
                        holder.tv_all_homework.setVisibility(View.VISIBLE);
                        holder.tv_my_homework.setVisibility(View.VISIBLE);

                    } else {
                        holder.tv_all_homework.setVisibility(View.GONE);
                        holder.tv_my_homework.setVisibility(View.VISIBLE);
                        holder.tv_my_homework.setGravity(Gravity.LEFT);
                    }
                } else {
                    // The detail title is shown only when there are submission rows to list.
                    if (UIUtils.isListEmpty(homeworklist)) {
                        holder.tv_homework_mingxi.setVisibility(View.GONE);
                    } else {
                        holder.tv_homework_mingxi.setVisibility(View.VISIBLE);
                    }
                    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> sublist1 = subdata.getDATA().getSUBLIST();
                    // Without submissions the completion info block is hidden.
                    if (UIUtils.isListEmpty(sublist1)) {
                        holder.ll_complite_info.setVisibility(View.GONE);
                    }
                    Log.d("oooo", "有数据进");
                    holder.tv_work_time.setText("作业预估时长: " + bean.getQUESTIME() + "分钟");

                    holder.tv_yugu_time.setText(bean.getQUESTIME() + "分钟");
                    holder.tv_avg_time.setText(bean.getAVGTIME() + "分钟");

                    // TOPCHILDNAME goes to tv_lenght_name and LASTCHILDNAME to tv_short_name.
                    String top3 = bean.getTOPCHILDNAME();
                    String last3 = bean.getLASTCHILDNAME();
                    holder.tv_short_name.setText(last3);
                    holder.tv_lenght_name.setText(top3);
                    holder.tv_subject.setText(bean.getCOURSENAME() + "#作业");
                    holder.tv_look_subject.setText(bean.getVIEWNUM() + "人查看");//查看作业总人数


                    holder.tv_look_subject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            long quesid = bean.getQUESID();
                            NewHomeworkDetailReadActivity.startNewHomeworkDetailReadActivity(context, quesid, "", publishdata, groupnames, groupids);
                        }
                    });
                    // If the publish date cannot be parsed, the flag stays false and the recall
                    // button is hidden.
                    boolean dayDiffFromToday = false;
                    try {
                        dayDiffFromToday = UIUtils.getDayDiffFromToday(bean.getPUBLISHDATE());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (dayDiffFromToday) {
                        // Recall is offered only to the user whose ID matches PUBLISHID, and only
                        // when getDayDiffFromToday returns true.
                        if (bean.getPUBLISHID().equals(AppUserCacheInfo.getUserInfo().getID() + "")) {
                            holder.tv_rell.setVisibility(View.VISIBLE);
                            holder.tv_rell.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rellDialogListener.setRellListerner(bean.getQUESID() + "");
                                }
                            });
                        } else {
                            holder.tv_rell.setVisibility(View.GONE);
                        }
                    } else {
                        Log.d("mmmmmmmm", "onBind: 不是" + dayDiffFromToday);
                        holder.tv_rell.setVisibility(View.GONE);

                    }


                    if (UIUtils.isCompeDate(bean.getHANDDATE() + " " + bean.getHANDTIME())) {
                        holder.tv_date.setText("截止日期 " + bean.getHANDDATE() + "  " + bean.getHANDTIME());
                        RxTextUtils.getBuilder("")
                                .setBold()
                                .setAlign(Layout.Alignment.ALIGN_CENTER)
                                .append("截止日期 " + bean.getHANDDATE() + "  " + bean.getHANDTIME())
                                .append("    已截止")
                                .setForegroundColor(Color.parseColor("#ff613e"))
                                .into(holder.tv_date);
                    } else {
                        holder.tv_date.setText("截止日期 " + bean.getHANDDATE() + "  " + bean.getHANDTIME());
                    }

                    int handnum = bean.getHANDNUM();
                    // HANDNUM is kept in a field for use outside this bind.
                    taechernum = handnum;
                    if (handnum == 0) {
                        holder.tv_commit_num.setText("提交次数：需要学生提交一份作业");
                    } else {
                        holder.tv_commit_num.setText("提交次数：需要学生每天提交一份作业");
                    }
                    String clicktype = "";
                    if (bean.getCHECKWAY() == 1) {
                        clicktype = "(教师批改)";
                    } else if (bean.getCHECKWAY() == 2) {
                        clicktype = "(家长批改)";
                    } else {
                        clicktype = "(不需要批改)";
                    }
                    holder.tv_commit_publish_checkway.setText(clicktype);
                    holder.tv_commit_publish.setText("发布人：" + bean.getPUBLISHER());
                    holder.tv_commit_publish_date.setText("发布日期：" + bean.getPUBLISHDATE() + "  " + bean.getPUBLISHTIME());


                    double anscnt = bean.getANSCNT();//计算提交比例
                    NumberFormat numberInstance = NumberFormat.getNumberInstance();
                    numberInstance.setMaximumFractionDigits(1);
                    numberInstance.setRoundingMode(RoundingMode.DOWN);//对应java.math中的ROUND_DOWN
                    String s = numberInstance.format(anscnt * 100);
                    holder.tv_commits_num.setText(s + "%");

                    //手机的宽度
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                    int ScreenWidth = (int) Math.ceil(screenWidth * anscnt);//截取相应的百分比

                    layout.width = ScreenWidth;
                    layout.height = 25;
                    holder.tv_front.setLayoutParams(layout);
                    //======解析文本=====
                    String quesval = quesBean.getQUES().getQUESVAL();
                    if (!TextUtils.isEmpty(quesval)) {
                        //加表情
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(quesval);
                        if (quesval.contains(":") || quesval.contains("[")) {
                            Pattern pattern = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
                            //匹配表情符
                            Matcher matcher = pattern.matcher(quesval);
                            int textHeight = SoftKeyboardUtil.getFontHeight(holder.tv_homework_content);
                            while (matcher.find()) {
                                //获取匹配到的具体字符
                                String matchStr = matcher.group();
                                //空字符过滤
                                if (TextUtils.isEmpty(matchStr)) {
                                    continue;
                                }

                                Drawable drawable = EmojiDisplay.getDrawable(context,matchStr);
                                //未匹配到表情不处理
                                if (drawable == null) {
                                    continue;
                                }
                                //设置表情大小(尺寸根据文字的字体高度决定)
                                drawable.setBounds(0, 0, textHeight, textHeight);
                                //匹配到的图片字符起始点的位置
                                int start = matcher.start();
                                //匹配到的图片字符的终点位置
                                int end = matcher.end();
                                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                stringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        RxTextUtils.getBuilder("")
                                .setBold()
                                .setAlign(Layout.Alignment.ALIGN_CENTER)
                                .append("")
                                .append(stringBuilder)
                                .setForegroundColor(Color.parseColor("#333333"))
                                .into(holder.tv_homework_content);
                    } else {
                        holder.tv_homework_content.setVisibility(View.GONE);
                    }


                    holder.tv_homework_content.setTextIsSelectable(true);  //设置长按文字选中
                    holder.tv_homework_content.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(holder.tv_homework_content.getText().toString());
                            ToastUtils.showShort("已复制成功");
                            return false;
                        }

                    });

                    holder.iv_hint_peo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The count is read from subdata when clicked, so it reflects the
                            // latest data and not the count at bind time.
                            List<HomeworkSubDetail.DATABean.UNSUBLISTBean> unsublist = subdata.getDATA().getUNSUBLIST();
                            Toast.makeText(context, "还有" + unsublist.size() + "位学生未提交", Toast.LENGTH_SHORT).show();
                        }
                    });


                    holder.tv_exported.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both exports hand over the submitted list as it was at bind time.
                            exportedListerner.setexported("1", sublist1, banjiName);
                        }
                    });
                    holder.tv_export_corrected.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exportedListerner.setexported("0", sublist1, banjiName);

                        }
                    });


                    holder.tv_notice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The notice button has two jobs chosen by isAllCorlist. When true, it
                            // forwards the pending list with the names. When false, it forwards
                            // the not-submitted ids and names with a null list.
                            if (isAllCorlist) {
                                // Empty pending list: only a toast is shown and no callback is
                                // made.
                                if (UIUtils.isListEmpty(uncorlist)) {
                                    Toast.makeText(context, "您暂时没有待批改的作业", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                List<HomeworkSubDetail.DATABean.UNSUBLISTBean> list = subdata.getDATA().getUNCORLIST();
                                StringBuilder names = new StringBuilder();
                                int i = 0;
                                // Names are joined with ";" and no trailing separator. Example:
                                // three pending students A, B and C give "A;B;C".
                                for (HomeworkSubDetail.DATABean.UNSUBLISTBean correctBean : list) {
                                    if (i == 0) {
                                        names.append(correctBean.getCHILDNAME());
                                    } else {
                                        names.append(";").append(correctBean.getCHILDNAME());
                                    }
                                    i++;
                                }
                                String stringname = names.toString();
                                noticeListerner.setNoticeListerner(classnameselect, "uncorlist", list, stringname);
                            } else {
                                List<HomeworkSubDetail.DATABean.UNSUBLISTBean> list = subdata.getDATA().getUNSUBLIST();
                                StringBuilder names, ids;
                                names = new StringBuilder();
                                ids = new StringBuilder();
                                int i = 0;
                                // ids and names are built in the same order. The n-th id always
                                // belongs to the n-th name, for example "11;12" with "A;B".
                                for (HomeworkSubDetail.DATABean.UNSUBLISTBean unsubBean : list) {
                                    if (i == 0) {
                                        ids.append(unsubBean.getCHILDID());
                                        names.append(unsubBean.getCHILDNAME());
                                    } else {
                                        ids.append(";").append(unsubBean.getCHILDID());
                                        names.append(";").append(unsubBean.getCHILDNAME());
                                    }
                                    i++;
                                }
                                String stringids = ids.toString();
                                String stringname = names.toString();
                                // An empty not-submitted list sends two empty strings.
                                noticeListerner.setNoticeListerner(stringids, "commit", null, stringname);
                            }

                        }
                    });

                    if (isInit) {
                        //附件展示
                        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> quesfiles = quesBean.getQUESFILES();
                        if (!UIUtils.isListEmpty(quesfiles)) {
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> imagelist = new ArrayList<>();
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> voicelist = new ArrayList<>();
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> videolist = new ArrayList<>();
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> doclist = new ArrayList<>();


                            //类型 0-图片，1-音频，2-视频，其他为文档
                            for (int i = 0; i < quesfiles.size(); i++) {
                                int type = quesfiles.get(i).getTYPE();
                                NewHomeworkDetailEntity.DATABean.QUESFILESBean quesfilesBean = quesfiles.get(i);

                                NewHomeworkDetailEntity.DATABean.QUESFILESBean newquesfilesBean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                                if (type == 0) {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    imagelist.add(newquesfilesBean);
                                } else if (1 == type) {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    newquesfilesBean.setFILENAME(quesfilesBean.getFILENAME());
                                    voicelist.add(newquesfilesBean);
                                } else if (2 == type) {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    newquesfilesBean.setTHUMBNAILPATH(quesfilesBean.getTHUMBNAILPATH());
                                    videolist.add(newquesfilesBean);
                                } else {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    newquesfilesBean.setFILENAME(quesfilesBean.getFILENAME());
                                    newquesfilesBean.setDOCID(quesfilesBean.getDOCID());
                                    doclist.add(newquesfilesBean);
                                }
                            }

                            if (!UIUtils.isListEmpty(voicelist)) {


                                NewHomeworkDetailEntity.DATABean.QUESFILESBean stringDATABeanVoice = voicelist.get(0);
                                String filepath = stringDATABeanVoice.getFILEPATH();
                                String filename = stringDATABeanVoice.getFILENAME();
                                holder.audioplay.setVisibility(View.VISIBLE);
                                holder.audioplay.setShowPlay(true);
                                holder.audioplay.initMediaPlayer(context);
                                holder.audioplay.setPlayUrl(filepath);
                                holder.audioplay.HideCloseImg();
                                if (!"0".equals(filename) && !TextUtils.isEmpty(filename)) {
                                    String timetotal = UIUtils.formatTimechange(Integer.parseInt(filename));
                                    holder.audioplay.setVoiceTimeTotal(timetotal);
                                } else {
                                    holder.audioplay.setVoiceTimeTotal("");
                                }
                            }

                            if (!UIUtils.isListEmpty(videolist)) {
                                String firstvideopath = videolist.get(0).getFILEPATH();
                                holder.rv_video.setLayoutManager(new LinearLayoutManager(context));

                                homeDetailVideoAdapter myadapter = new homeDetailVideoAdapter(context, videolist, R.layout.home_video_detail);
                                //添加分割线
                                RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12), R.color.colorLine);
                                holder.rv_video.addItemDecoration(divider);
                                holder.rv_video.setAdapter(myadapter);
                            } else {
                                holder.video_player.setVisibility(View.GONE);

                            }


                            //图片展示
                            if (!UIUtils.isListEmpty(imagelist)) {
                                holder.nineGridImageViewTop.setVisibility(View.VISIBLE);
                                holder.nineGridImageViewTop.setImagesData(imagelist);
                            }

                            if (!UIUtils.isListEmpty(doclist)) {
                                for (int i = 0; i < doclist.size(); i++) {
                                    View addwebLinkView = UIUtils.addItemView(holder.ll_homework_download, R.layout.add_download_item);
                                    TextView tv_title = addwebLinkView.findViewById(R.id.tv_web_link_title);
                                    RelativeLayout layout_web_link = addwebLinkView.findViewById(R.id.layout_web_link);
                                    LinearLayout layout_attach_share = addwebLinkView.findViewById(R.id.layout_attach_share);
                                    tv_title.setText("" + doclist.get(i).getFILENAME());
                                    final int finalI = i;
                                    layout_web_link.setOnClickListener(v -> {
                                        BDocViewActivity.startDocViewActivity(context, "BCEDOC", doclist.get(finalI).getDOCID(), "doc", "TOKEN",
                                                AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, doclist.get(finalI).getFILENAME());
                                    });
                                    layout_attach_share.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            shareListerner.setShareListerner(doclist.get(finalI).getFILEPATH(), doclist.get(finalI).getFILENAME());
                                        }
                                    });
                                }
                                holder.tv_hint_dolad.setVisibility(View.VISIBLE);
                            } else {
                                holder.tv_hint_dolad.setVisibility(View.GONE);
                                holder.v_line1.setVisibility(View.GONE);
                            }

                        } else {
                            holder.tv_hint_dolad.setVisibility(View.GONE);
                            holder.v_line1.setVisibility(View.GONE);
                        }

                    }


                    GridLayoutManager gridLayoutManager = new GridLayoutManager(UIUtils.getContext(), 4);
                    holder.rv_tab.setLayoutManager(gridLayoutManager);
                    if (subdata.getDATA() != null) {
                        List<HomeworkSubDetail.DATABean.SUBDATELISTBean> subdatelist = subdata.getDATA().getSUBDATELIST();
                        int allnum = quesBean.getQUES().getALLNUM();
                        DateTabAdapter dateadapter = new DateTabAdapter(UIUtils.getContext(), subdatelist, R.layout.layout_homework_detail_item, allnum);
                        holder.rv_tab.setAdapter(dateadapter);
                        dateadapter.SetItemListerner(new DateTabAdapter.ItemLIsterner() {
                            @Override
                            public void setItemListenre(int position) {
                                //调数据
                                dateadapter.setSelectedPosition(position);
                                dateadapter.notifyDataSetChanged();
                                day = subdatelist.get(position).getDAY();
                                pigaiListerner.setPigaiListerner(day, tabindex);
                            }
                        });

                        if (isInit) {
                            LinearLayoutManager classlinearLayoutManager = new LinearLayoutManager(context);
                            classlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            holder.rv_tab_class.setLayoutManager(classlinearLayoutManager);
                            // When there is more than one class, a synthetic entry with TOPICID
                            // "0" is put first. The TYPENAME check on index 0 stops a second
                            // insertion, because this list field is changed in place. A single
                            // class gets no such entry.
                            if (!UIUtils.isListEmpty(grounpclass)) {
                                if (grounpclass.size() != 1) {
                                    if (grounpclass.get(0).getTYPENAME() == null || !grounpclass.get(0).getTYPENAME().equals("全部")) {
                                        ThemeEntity.LISTBean firstbean = new ThemeEntity.LISTBean();
                                        firstbean.setTOPICID("0");
                                        firstbean.setTYPENAME("全部");
                                        grounpclass.add(0, firstbean);
                                    }
                                }
                                ThemeTabAdapter themetabadapter = new ThemeTabAdapter(context, grounpclass, R.layout.add_theme_tab_item);
                                holder.rv_tab_class.setAdapter(themetabadapter);
                                themetabadapter.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {
                                    @Override
                                    public void setItemListenre(int position) {
                                        // The position counts the inserted first entry, so
                                        // position 0 selects TOPICID "0" whenever there is more
                                        // than one class. The chosen TYPENAME is stored for the
                                        // notice callback.
                                        classListener.setClassChange(grounpclass.get(position).getTOPICID(), position);
                                        classnameselect = grounpclass.get(position).getTYPENAME();
                                    }
                                });

                            }
                            //数据传值
                            unsublist = subdata.getDATA().getUNSUBLIST();//未提交人员
                            sublist = subdata.getDATA().getSUBLIST();//已提交人员
                            corlist = subdata.getDATA().getCORLIST();//已批改人员
                            uncorlist = subdata.getDATA().getUNCORLIST();//待批改人员

                            //============
                            GridLayoutManager pigaiLayoutManager = new GridLayoutManager(UIUtils.getContext(), 5);
                            holder.rv_pigai.setLayoutManager(pigaiLayoutManager);

                            // In correction modes the grid starts on the pending list with its
                            // empty hint. Otherwise it starts on the submitted list and the empty
                            // hint stays hidden.
                            if (checkway == 1 || checkway == 2) {
                                // The adapter is created and attached once. Later binds only swap
                                // its data list and keep the context values given at creation.
                                if (numadapter == null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                    holder.rv_pigai.setAdapter(numadapter);
                                    int isview = quesBean.getQUES().getISVIEW();

                                    numadapter.setData(day, checkway, publishdata, publishId, childId, course, isview + "", teacher, teacherId, quesid, courseid);

                                } else {
                                    numadapter.setData(uncorlist);
                                }
                                setEmptyHint(holder.tv_empty, uncorlist, "暂无待批改人员~");
                            } else {
                                if (numadapter == null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                    holder.rv_pigai.setAdapter(numadapter);
                                    int isview = quesBean.getQUES().getISVIEW();

                                    numadapter.setData(day, checkway, publishdata, publishId, childId, course, isview + "", teacher, teacherId, quesid, courseid);
                                } else {
                                    numadapter.setData(sublist);
                                }
                                holder.tv_empty.setVisibility(View.GONE);
                            }


                            // The class tabs and the tab strip are shown only when students hand
                            // work in.
                            if (bean.getISHAND() == 1) {
                                holder.rv_tab_class.setVisibility(View.VISIBLE);
                                holder.rl_pigai_root.setVisibility(View.VISIBLE);
                                holder.layoutTab.setVisibility(View.VISIBLE);
                                holder.v_line6.setVisibility(View.VISIBLE);
                                holder.line_11.setVisibility(View.VISIBLE);
                                holder.line_11.setVisibility(View.VISIBLE);
                                if ((bean.getCHECKWAY() == 1 || bean.getCHECKWAY() == 2)) {
                                    //======tab=====
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    holder.rv_pigai_tab.setLayoutManager(linearLayoutManager);
                                    // The labels are rebuilt on every first-time bind from the
                                    // current list sizes. Example: 4 pending, 10 corrected and 2
                                    // not submitted give three labels with those counts.
                                    tablist = new ArrayList<>();
                                    tablist.add(" 待批改" + uncorlist.size() + "人");
                                    tablist.add(" 已批改" + corlist.size() + "人");
                                    tablist.add(" 未提交" + unsublist.size() + "人");
                                    if (tabadapter == null) {
                                        tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                    }
                                    holder.rv_pigai_tab.setAdapter(tabadapter);

                                    holder.layoutTab.setVisibility(View.VISIBLE);

                                    // Three transparent tabs line up with the three tablist
                                    // labels: pending, corrected and not submitted. Tab position
                                    // 0, 1 and 2 is read as that same order in onTabSelected below
                                    // and in the tabindex branches of the later binds.
                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                    holder.layoutTab.getBackground().mutate().setAlpha(0);
                                    //如果当前为待批改  判断是不是发布人   是发布人  显示一键批改   否则隐藏
                                    if (UIUtils.isListEmpty(uncorlist)) {
                                        holder.tv_notice.setVisibility(View.GONE);
                                    } else {
                                        if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                            holder.tv_notice.setVisibility(View.GONE);
                                        } else {
                                            // Set only alongside the correction label, so a click
                                            // on tv_notice then forwards the pending list.
                                            isAllCorlist = true;
                                            holder.tv_notice.setVisibility(View.VISIBLE);
                                            holder.tv_notice.setText("一键批改学生作业");
                                            holder.tv_notice.setBackgroundResource(R.drawable.bg_style_bluss);
                                        }
                                    }

                                    holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                        @Override
                                        public void onTabSelected(TabLayout.Tab tab) {
                                            int position = tab.getPosition();
                                            if (position == 0) {
                                                tabindex = 0;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                                }


                                                numadapter.setData(uncorlist);
                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, uncorlist, "暂无未批改人员~");
                                                //如果当前为待批改  判断是不是发布人   是发布人  显示一键批改   否则隐藏
                                                if (UIUtils.isListEmpty(uncorlist)) {
                                                    holder.tv_notice.setVisibility(View.GONE);
                                                    holder.tv_exported.setVisibility(View.GONE);
                                                } else {
                                                    if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                                        holder.tv_notice.setVisibility(View.GONE);
                                                    } else {
                                                        isAllCorlist = true;
                                                        holder.tv_notice.setVisibility(View.VISIBLE);
                                                        holder.tv_notice.setText("一键批改学生作业");
                                                        holder.tv_notice.setBackgroundResource(R.drawable.bg_style_bluss);
                                                    }
                                                }

                                                // The export-corrected button and the completion
                                                // info belong to the corrected tab and are hidden on
                                                // the pending tab.
                                                holder.tv_export_corrected.setVisibility(View.GONE);
                                                holder.ll_complite_info.setVisibility(View.GONE);

                                            } else if (position == 1) {
                                                int id = AppUserCacheInfo.getUserInfo().getID();
                                                holder.ll_complite_info.setVisibility(View.VISIBLE);
                                                tabindex = 1;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), corlist, R.layout.layout_pigai_statistic_item);
                                                }

                                                numadapter.setData(corlist);
                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, corlist, "暂无已批改人员~");

                                                holder.tv_notice.setVisibility(View.GONE);
                                                holder.tv_exported.setVisibility(View.GONE);
                                                // Export of corrected work is offered only when at
                                                // least one corrected entry exists.
                                                if (!UIUtils.isListEmpty(corlist)) {
                                                    holder.tv_export_corrected.setVisibility(View.VISIBLE);
                                                }


                                            } else if (position == 2) {
                                                holder.tv_export_corrected.setVisibility(View.GONE);
                                                // Leaving the pending tab resets the flag, so
                                                // tv_notice sends the reminder for students who have
                                                // not submitted.
                                                isAllCorlist = false;
                                                tabindex = 2;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                                }
                                                // The reminder and export buttons appear only for
                                                // the publisher, matched by comparing the user ID
                                                // string with publishId.
                                                if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                                    holder.tv_notice.setVisibility(View.GONE);
                                                    holder.tv_exported.setVisibility(View.GONE);
                                                } else {
                                                    holder.tv_notice.setVisibility(View.VISIBLE);
                                                    holder.tv_exported.setVisibility(View.VISIBLE);
                                                    holder.tv_notice.setText("一键提醒未提交的学生提交作业");
                                                    holder.tv_notice.setBackgroundResource(R.drawable.bg_style_oranges);
                                                }
                                                numadapter.setData(unsublist);

                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");
                                            }
                                        }

                                        @Override
                                        public void onTabUnselected(TabLayout.Tab tab) {

                                        }

                                        @Override
                                        public void onTabReselected(TabLayout.Tab tab) {

                                        }
                                    });
                                } else if (handnum == 1) {
                                    //======tab=====
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    holder.rv_pigai_tab.setLayoutManager(linearLayoutManager);
                                    tablist = new ArrayList<>();
                                    tablist.add("已提交" + sublist.size() + "人");
                                    tablist.add("未提交" + unsublist.size() + "人");

                                    setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                    if (tabadapter == null) {
                                        tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                    }
                                    holder.rv_pigai_tab.setAdapter(tabadapter);
                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                "));
                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                "));
                                    holder.layoutTab.setVisibility(View.VISIBLE);
                                    holder.layoutTab.getBackground().mutate().setAlpha(0);
                                    holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                        @Override
                                        public void onTabSelected(TabLayout.Tab tab) {
                                            if (tab.getPosition() == 0) {
                                                tabindex = 0;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                                }
                                                numadapter.setData(sublist);
                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                                holder.tv_notice.setVisibility(View.GONE);
                                                holder.tv_exported.setVisibility(View.GONE);

                                            } else {
                                                tabindex = 1;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                                }
                                                numadapter.setData(unsublist);
                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");


                                                if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                                    holder.tv_notice.setVisibility(View.GONE);
                                                    holder.tv_exported.setVisibility(View.GONE);
                                                } else {
                                                    holder.tv_notice.setVisibility(View.VISIBLE);
                                                    holder.tv_notice.setText("一键提醒未提交的学生提交作业");
                                                    holder.tv_notice.setBackgroundResource(R.drawable.bg_style_oranges);
                                                    holder.tv_exported.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onTabUnselected(TabLayout.Tab tab) {

                                        }

                                        @Override
                                        public void onTabReselected(TabLayout.Tab tab) {

                                        }
                                    });

                                } else {

                                    //======tab=====
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    holder.rv_pigai_tab.setLayoutManager(linearLayoutManager);
                                    tablist = new ArrayList<>();
                                    tablist.add("已提交" + sublist.size() + "人");
                                    tablist.add("未提交" + unsublist.size() + "人");

                                    setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                    if (tabadapter == null) {
                                        tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                    }
                                    holder.rv_pigai_tab.setAdapter(tabadapter);
                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                "));
                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                "));
                                    holder.layoutTab.setVisibility(View.VISIBLE);
                                    holder.layoutTab.getBackground().mutate().setAlpha(0);
                                    holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                        @Override
                                        public void onTabSelected(TabLayout.Tab tab) {
                                            if (tab.getPosition() == 0) {
                                                tabindex = 0;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                                }
                                                numadapter.setData(sublist);
                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                                holder.tv_notice.setVisibility(View.GONE);
                                                holder.tv_exported.setVisibility(View.GONE);

                                            } else {
                                                tabindex = 1;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                                }
                                                numadapter.setData(unsublist);
                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");

                                                if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                                    holder.tv_notice.setVisibility(View.GONE);
                                                    holder.tv_exported.setVisibility(View.GONE);
                                                } else {
                                                    holder.tv_notice.setVisibility(View.VISIBLE);
                                                    holder.tv_notice.setText("一键提醒未提交的学生提交作业");
                                                    holder.tv_notice.setBackgroundResource(R.drawable.bg_style_oranges);
                                                    holder.tv_exported.setVisibility(View.VISIBLE);

                                                }
                                            }
                                        }

                                        @Override
                                        public void onTabUnselected(TabLayout.Tab tab) {

                                        }

                                        @Override
                                        public void onTabReselected(TabLayout.Tab tab) {

                                        }
                                    });
                                }
                            } else {
                                // Without required submissions the class tabs, list tabs and their
                                // dividers are hidden.
                                holder.layoutTab.setVisibility(View.GONE);
                                holder.rl_pigai_root.setVisibility(View.GONE);
                                holder.rv_tab_class.setVisibility(View.GONE);
                                holder.v_line6.setVisibility(View.GONE);
                                holder.line_11.setVisibility(View.GONE);
                            }
                        } else {
                            // Reselects the tab saved in tabindex on a bind after the first. When
                            // that tab is already the selected one, TabLayout calls only
                            // onTabReselected, which is empty here. So the branches below set the
                            // list, empty hint and buttons for tabindex themselves instead of
                            // relying on onTabSelected.
                            holder.layoutTab.getTabAt(tabindex).select();

                            if (checkway == 1 || checkway == 2) {
                                if (numadapter == null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                    holder.rv_pigai.setAdapter(numadapter);
                                    int isview = quesBean.getQUES().getISVIEW();

                                    numadapter.setData(day, checkway, publishdata, publishId, childId, course, isview + "", teacher, teacherId, quesid, courseid);
                                } else {
                                    numadapter.setData(uncorlist);
                                }
                                setEmptyHint(holder.tv_empty, uncorlist, "暂无待批改人员~");
                            } else {
                                if (numadapter == null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                    holder.rv_pigai.setAdapter(numadapter);
                                    int isview = quesBean.getQUES().getISVIEW();

                                    numadapter.setData(day, checkway, publishdata, publishId, childId, course, isview + "", teacher, teacherId, quesid, courseid);
                                } else {
                                    numadapter.setData(sublist);
                                }
                                holder.tv_empty.setVisibility(View.GONE);
                            }
                            //判断教师批改还是家长批改
                            if ((bean.getCHECKWAY() == 1 || bean.getCHECKWAY() == 2)) {
                                //======tab=====
                                if (tabadapter == null) {
                                    tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                }
                                holder.rv_pigai_tab.setAdapter(tabadapter);

                                //如果当前为待批改  判断是不是发布人   是发布人  显示一键批改   否则隐藏
                                if (UIUtils.isListEmpty(uncorlist)) {
                                    holder.tv_notice.setVisibility(View.GONE);
                                } else {
                                    if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                        holder.tv_notice.setVisibility(View.GONE);
                                    } else {
                                        isAllCorlist = true;
                                        holder.tv_notice.setVisibility(View.VISIBLE);
                                        holder.tv_notice.setText("一键批改学生作业");
                                        holder.tv_notice.setBackgroundResource(R.drawable.bg_style_bluss);
                                    }
                                }
                                // Restores the list, empty hint and buttons of the pending tab, as
                                // its tab listener would.
                                if (tabindex == 0) {
                                    tabindex = 0;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                    }

                                    numadapter.setData(uncorlist);
                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, uncorlist, "暂无未批改人员~");
                                    //如果当前为待批改  判断是不是发布人   是发布人  显示一键批改   否则隐藏
                                    if (UIUtils.isListEmpty(uncorlist)) {
                                        holder.tv_notice.setVisibility(View.GONE);
                                        holder.tv_exported.setVisibility(View.GONE);
                                    } else {
                                        if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                            holder.tv_notice.setVisibility(View.GONE);
                                        } else {
                                            isAllCorlist = true;
                                            holder.tv_notice.setVisibility(View.VISIBLE);
                                            holder.tv_notice.setText("一键批改学生作业");
                                            holder.tv_notice.setBackgroundResource(R.drawable.bg_style_bluss);
                                        }
                                    }

                                    holder.tv_export_corrected.setVisibility(View.GONE);
                                    holder.ll_complite_info.setVisibility(View.GONE);

                                } else if (tabindex == 1) {

                                    // Restores the corrected tab. Only this tab shows the
                                    // completion info.
                                    holder.ll_complite_info.setVisibility(View.VISIBLE);
                                    tabindex = 1;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), corlist, R.layout.layout_pigai_statistic_item);
                                    }

                                    numadapter.setData(corlist);
                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, corlist, "暂无已批改人员~");

                                    holder.tv_notice.setVisibility(View.GONE);
                                    holder.tv_exported.setVisibility(View.GONE);
                                    if (!UIUtils.isListEmpty(corlist)) {
                                        holder.tv_export_corrected.setVisibility(View.VISIBLE);
                                    }

                                } else if (tabindex == 2) {

                                    // Restores the not-submitted tab and switches tv_notice to the
                                    // reminder.
                                    holder.tv_export_corrected.setVisibility(View.GONE);
                                    isAllCorlist = false;
                                    tabindex = 2;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                    }
                                    if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                        holder.tv_notice.setVisibility(View.GONE);
                                        holder.tv_exported.setVisibility(View.GONE);
                                    } else {
                                        holder.tv_notice.setVisibility(View.VISIBLE);
                                        holder.tv_exported.setVisibility(View.VISIBLE);
                                        holder.tv_notice.setText("一键提醒未提交的学生提交作业");
                                        holder.tv_notice.setBackgroundResource(R.drawable.bg_style_oranges);
                                    }
                                    numadapter.setData(unsublist);

                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");
                                }
                            } else if (handnum == 1) {
                                //======tab=====
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                holder.rv_pigai_tab.setLayoutManager(linearLayoutManager);

                                setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                if (tabadapter == null) {
                                    tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                }
                                holder.rv_pigai_tab.setAdapter(tabadapter);

                                // With two tabs, index 0 is submitted and any other index is
                                // treated as not submitted.
                                if (tabindex == 0) {
                                    tabindex = 0;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                    }
                                    numadapter.setData(sublist);
                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                    holder.tv_notice.setVisibility(View.GONE);
                                    holder.tv_exported.setVisibility(View.GONE);

                                } else {
                                    tabindex = 1;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                    }
                                    numadapter.setData(unsublist);
                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");


                                    if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                        holder.tv_notice.setVisibility(View.GONE);
                                        holder.tv_exported.setVisibility(View.GONE);
                                    } else {
                                        holder.tv_notice.setVisibility(View.VISIBLE);
                                        holder.tv_notice.setText("一键提醒未提交的学生提交作业");
                                        holder.tv_notice.setBackgroundResource(R.drawable.bg_style_oranges);
                                        holder.tv_exported.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {

                                setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                if (tabadapter == null) {
                                    tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                }
                                holder.rv_pigai_tab.setAdapter(tabadapter);

                                if (tabindex == 0) {
                                    tabindex = 0;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                    }
                                    numadapter.setData(sublist);
                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                    holder.tv_notice.setVisibility(View.GONE);
                                    holder.tv_exported.setVisibility(View.GONE);

                                } else {
                                    tabindex = 1;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                    }
                                    numadapter.setData(unsublist);
                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");


                                    if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                        holder.tv_notice.setVisibility(View.GONE);
                                        holder.tv_exported.setVisibility(View.GONE);
                                    } else {
                                        holder.tv_notice.setVisibility(View.VISIBLE);
                                        holder.tv_notice.setText("一键提醒未提交的学生提交作业");
                                        holder.tv_notice.setBackgroundResource(R.drawable.bg_style_oranges);
                                        holder.tv_exported.setVisibility(View.VISIBLE);

                                    }
                                }
                            }

                        }
                    } else {

                        // Without DATA in subdata the header keeps no class tabs or dividers.
                        holder.v_line1.setVisibility(View.GONE);
                        holder.v_line2.setVisibility(View.GONE);
                        holder.rv_tab_class.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            Gson gson = new Gson();
            // Row 0 is the header (holder.type == 1), so rows map to homeworklist shifted by
            // headCount. With headCount 1, adapter position 3 reads homeworklist index 2.
            int dataPosition = position - headCount;
            if (!UIUtils.isListEmpty(homeworklist)) {
                HomeDetailEntity.LISTBean dataEntity = homeworklist.get(dataPosition);
                holder.layoutComment.setTag(dataEntity);
                holder.layoutComment.setTag(R.id.list_position, dataPosition);

                // 加载用户头像
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), dataEntity.getCHILDICON(), R.mipmap.head_default_solid, holder.ivUserHead);
                holder.ivUserHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
                //======解析文本=====
                String quesval2 = dataEntity.getANSVAL();
                if (!TextUtils.isEmpty(quesval2)) {
                    //加表情
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(quesval2);
                    if (quesval2.contains(":") || quesval2.contains("[")) {
                        Pattern pattern = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
                        //匹配表情符
                        Matcher matcher = pattern.matcher(quesval2);
                        int textHeight = SoftKeyboardUtil.getFontHeight(holder.tvContent);
                        while (matcher.find()) {
                            //获取匹配到的具体字符
                            String matchStr = matcher.group();
                            //空字符过滤
                            if (TextUtils.isEmpty(matchStr)) {
                                continue;
                            }

                            Drawable drawable =EmojiDisplay.getDrawable(context,matchStr);
                            //未匹配到表情不处理
                            if (drawable == null) {
                                continue;
                            }
                            //设置表情大小(尺寸根据文字的字体高度决定)
                            drawable.setBounds(0, 0, textHeight, textHeight);
                            //匹配到的图片字符起始点的位置
                            int start = matcher.start();
                            //匹配到的图片字符的终点位置
                            int end = matcher.end();
                            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                            stringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    RxTextUtils.getBuilder("")
                            .setBold()
                            .setAlign(Layout.Alignment.ALIGN_CENTER)
                            .append("")
                            .append(stringBuilder)
                            .setForegroundColor(Color.parseColor("#333333"))
                            .into(holder.tvContent);
                } else {
                    holder.tvContent.setText(quesval2);
                }


                holder.tvContent.setTextIsSelectable(true);  //设置长按文字选中
                holder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(holder.tvContent.getText().toString());
                        ToastUtils.showShort("已复制成功");
                        return false;
                    }

                });

                // getLineCount() is only meaningful after layout. Posting defers the check until
                // the TextView has been measured with the new text. More than five lines shows
                // tv_hint.
                holder.tvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        final int count = holder.tvContent.getLineCount();
                        if (count > 5) {
                            holder.tv_hint.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_hint.setVisibility(View.GONE);
                        }
                    }
                });
                holder.tv_community_name.setText(dataEntity.getCHILDNAME());
                holder.tv_commite_time.setText(dataEntity.getSUBMITDATE() + " " + dataEntity.getSUBMITTIME());
                holder.ivLikeState.setSelected(dataEntity.getISUP() == 1);
                holder.tvLikeCount.setText(String.valueOf(dataEntity.getUPCOUNT()));
                // When comments are off, the comment block and the info row of the item are
                // hidden.
                if (iscomments != 1) {
                    holder.layoutCommentInfo.setVisibility(View.GONE);
                    holder.ll_info.setVisibility(View.GONE);
                }
                //0未批改1已批改
                int correctstatus = dataEntity.getCORRECTSTATUS();
                // The grade icon starts hidden and is shown for corrected work. The check mode and
                // login type can then override that.
                holder.iv_level.setVisibility(View.GONE);
                if (correctstatus == 1) {
                    holder.iv_level.setVisibility(View.VISIBLE);
                }
                // With no correction step, the status label is left empty.
                if (checkway == 0) {
                    holder.tv_dai_pigai.setText("");
                } else {
                    if (correctstatus == 1) {
                        if (checkway == 1) {
                            // Teacher correction seen with login type 3: the grade shows when the
                            // entry's ISVISIBLE is 1, or when the entry's PARENTID equals the
                            // user's ID.
                            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                                if (isViews == 1) {
                                    holder.iv_level.setVisibility(View.GONE);

                                    if (dataEntity.getISVISIBLE() == 1) {
                                        holder.iv_level.setVisibility(View.VISIBLE);

                                    } else {
                                        holder.iv_level.setVisibility(View.GONE);

                                    }

                                } else {
                                    if (dataEntity.getISVISIBLE() == 1) {
                                        holder.iv_level.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.iv_level.setVisibility(View.GONE);
                                    }
                                }
                                if (dataEntity.getPARENTID() == AppUserCacheInfo.getUserInfo().getID()) {
                                    holder.iv_level.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (checkway == 2) {
                            // Parent correction seen with login type 3: the grade shows only when
                            // isViews is 1.
                            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                                if (isViews == 1) {
                                    holder.iv_level.setVisibility(View.VISIBLE);
                                } else {
                                    holder.iv_level.setVisibility(View.GONE);
                                }

                            }
                        }
                        holder.tv_dai_pigai.setText("已批改");
                        holder.tv_dai_pigai.setTextColor(Color.WHITE);
                        holder.tv_dai_pigai.setBackgroundResource(R.drawable.blue_radio_text_style);
                    } else {
                        // Pending work never shows a grade icon, whatever the check mode.
                        holder.tv_dai_pigai.setText("待批改");
                        holder.tv_dai_pigai.setTextColor(Color.WHITE);
                        holder.tv_dai_pigai.setBackgroundResource(R.drawable.gray_style_background);
                        holder.iv_level.setVisibility(View.GONE);
                    }
                }

                // AGENCIES 1 to 5 pick one of five grade icons. Any other value loads no icon
                // here.
                int agencies = dataEntity.getAGENCIES();
                if (agencies == 1) {
                    Glide.with(context).load(R.mipmap.youxiu_icon).into(holder.iv_level);
                } else if (agencies == 2) {
                    Glide.with(context).load(R.mipmap.liang_icon).into(holder.iv_level);
                } else if (agencies == 3) {
                    Glide.with(context).load(R.mipmap.yiban_icon).into(holder.iv_level);
                } else if (agencies == 4) {
                    Glide.with(context).load(R.mipmap.jiao_cha_icon).into(holder.iv_level);
                } else if (agencies == 5) {
                    Glide.with(context).load(R.mipmap.cha_icon).into(holder.iv_level);
                }

                // 处理附件
                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> imageUrls = new ArrayList<>();
                if (!UIUtils.isListEmpty(imageUrls)) {
                    imageUrls.clear();
                }

                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> voicelist = new ArrayList<>();
                if (!UIUtils.isListEmpty(voicelist)) {
                    voicelist.clear();
                }
                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> videoList = new ArrayList<>();
                if (!UIUtils.isListEmpty(videoList)) {
                    videoList.clear();
                }
                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> doclist = new ArrayList<>();
                if (!UIUtils.isListEmpty(doclist)) {
                    doclist.clear();
                }

                // ANSFILELIST is a JSON array of attachment objects. Malformed JSON makes the
                // parser throw, and a value that is not an array makes getAsJsonArray throw
                // IllegalStateException.
                String ansfilelist = dataEntity.getANSFILELIST();
                if (!TextUtils.isEmpty(ansfilelist)) {

                    JsonParser parser = new JsonParser();
                    JsonArray Jsonfilearray = parser.parse(ansfilelist).getAsJsonArray();

                    // Same TYPE split as the header attachments. Documents here keep only path and
                    // name, without DOCID.
                    for (JsonElement filelist : Jsonfilearray) {
                        NewHomeworkDetailEntity.DATABean.QUESFILESBean quesfilesBean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                        NewHomeworkDetailEntity.DATABean.QUESFILESBean stringDATABean = gson.fromJson(filelist, NewHomeworkDetailEntity.DATABean.QUESFILESBean.class);
                        int type = stringDATABean.getTYPE();
                        if (type == 0) {
                            quesfilesBean.setFILEPATH(stringDATABean.getFILEPATH());
                            imageUrls.add(quesfilesBean);
                        } else if (1 == type) {
                            quesfilesBean.setFILEPATH(stringDATABean.getFILEPATH());
                            quesfilesBean.setFILENAME(stringDATABean.getFILENAME());
                            voicelist.add(quesfilesBean);
                        } else if (2 == type) {
                            quesfilesBean.setFILEPATH(stringDATABean.getFILEPATH());
                            quesfilesBean.setTHUMBNAILPATH(stringDATABean.getTHUMBNAILPATH());
                            videoList.add(quesfilesBean);
                        } else {
                            quesfilesBean.setFILEPATH(stringDATABean.getFILEPATH());
                            quesfilesBean.setFILENAME(stringDATABean.getFILENAME());
                            doclist.add(quesfilesBean);
                        }
                    }
                }
                //加载视频
                if (!UIUtils.isListEmpty(videoList)) {
                    holder.nineGridImageView.setVisibility(View.GONE);
                    holder.rv_bottom_video.setVisibility(View.VISIBLE);
                    // Two or more videos are shown in a three-column grid. A single video uses a
                    // one-column linear list.
                    if (videoList.size() > 1) {
                        holder.rv_bottom_video.setLayoutManager(new GridLayoutManager(context, 3));
                        // 添加分割线
                        holder.rv_bottom_video.addItemDecoration(new GridSpaceItemDecoration(3, 3, 10));
                    } else {
                        holder.rv_bottom_video.setLayoutManager(new CustomLinearLayoutManager(context));
                    }

                    homeBottomDetailVideoAdapter myadapter = new homeBottomDetailVideoAdapter(context, videoList, R.layout.home_video_bottom_detail);
                    // Stable ids let the RecyclerView keep item identity when the data is
                    // refreshed.
                    myadapter.setHasStableIds(true);
                    holder.rv_bottom_video.setAdapter(myadapter);
                    myadapter.setHomeVideoListerner(new homeBottomDetailVideoAdapter.OnItemListerner() {
                        @Override
                        public void setOnHomeVideoListerner(String size, int position, String path) {
                            // The listener is told full-screen play is starting before the player
                            // opens.
                            screenpalylistener.setCircleScreenPalyListener(true);
                            AppVideoPlayer.startFullScreenPlayVideo(context, path, false, new AppVideoPlayer.OnClickShareListener() {
                                @Override
                                public void onClickShare() {
                                    // The share dialog uses the video path as its icon and names
                                    // the user's unit in the text.
                                    ShareDialog shareDialog = new ShareDialog(context);
                                    String shareContent = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看视频，赶紧下载注册进来观看";
                                    shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(shareContent).setIcon(path).setLink("http://download.example/app/index.html");
                                    shareDialog.show();
                                }
                            }, "");

                        }
                    });
                    NewHomeworkDetailEntity.DATABean.QUESFILESBean stringDATABeanvideo = videoList.get(0);
                } else {
                    holder.nineGridImageView.setVisibility(View.GONE);
                    holder.videoPlayer.setVisibility(View.GONE);
                    holder.rv_bottom_video.setVisibility(View.GONE);
                    holder.palyView.setVisibility(View.GONE);
                }
                // 加载图片

                if (!UIUtils.isListEmpty(imageUrls)) {

                    holder.nineGridImageView.setVisibility(View.VISIBLE);
                    holder.videoPlayer.setVisibility(View.GONE);
                    holder.palyView.setVisibility(View.GONE);
                    holder.nineGridImageView.setImagesData(imageUrls);
                } else {
                    holder.nineGridImageView.setVisibility(View.GONE);
                }

                // Not every row layout has a download button, so it is checked for null first.
                if (holder.btDownload != null) {
                    if (UIUtils.isListEmpty(imageUrls) && UIUtils.isListEmpty(videoList)) {
                        holder.btDownload.setVisibility(View.GONE);
                    } else {
                        // Images are downloaded first, then videos. Audio and documents are not
                        // included.
                        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> finalUrls = new ArrayList<>();
                        finalUrls.addAll(imageUrls);
                        finalUrls.addAll(videoList);
                        holder.btDownload.setVisibility(View.VISIBLE);
                        holder.btDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downloadFiles(finalUrls);
                            }
                        });
                    }
                }

                // 加载语音
                if (!UIUtils.isListEmpty(voicelist)) {
                    holder.ll_voice.setVisibility(View.VISIBLE);
                    // The first audio entry's FILENAME is its length. "0" or empty hides the time,
                    // and a value that is not a number makes parseInt throw NumberFormatException.
                    String filename = voicelist.get(0).getFILENAME();
                    if (!"0".equals(filename) && !TextUtils.isEmpty(filename)) {
                        holder.tv_time.setVisibility(View.VISIBLE);
                        String timetotal = UIUtils.formatTimechange(Integer.parseInt(filename));
                        holder.tv_time.setText(timetotal + "'");
                    } else {
                        holder.tv_time.setVisibility(View.GONE);
                    }
                    holder.ll_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the first audio entry is played, and its path is read when
                            // clicked.
                            NewHomeworkDetailEntity.DATABean.QUESFILESBean stringDATABeanvoice = voicelist.get(0);
                            String filepath = stringDATABeanvoice.getFILEPATH();
                            circleVoiceListener.setCircleVoicePlayDialog(filepath);
                        }
                    });
                } else {
                    holder.ll_voice.setVisibility(View.GONE);
                }

                // 设置赞 跟 评论
                KLog.i("up_list:" + dataEntity.getUPLIST());
                KLog.i("comment_list:" + dataEntity.getCOMMENTLIST());
                List<ClassCircleEntity.ThumbUpEntity> likeUserList = new ArrayList<>();
                // UPLIST is a JSON array of like entries. The same parse exceptions apply as for
                // ANSFILELIST.
                String uplistJson = dataEntity.getUPLIST();
                if (!TextUtils.isEmpty(uplistJson)) {
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(uplistJson).getAsJsonArray();
                    for (JsonElement siupuser : array) {
                        ClassCircleEntity.ThumbUpEntity userEntity = gson.fromJson(siupuser, ClassCircleEntity.ThumbUpEntity.class);
                        likeUserList.add(userEntity);
                    }
                }
                if (UIUtils.isListEmpty(likeUserList)) {
                    likeUserList = new ArrayList<>();
                }

                List<ClassCircleEntity.CommentEntity> commentList = new ArrayList<>();
                // COMMENTLIST is a JSON array of comment entries. The same parse exceptions apply
                // as for ANSFILELIST.
                String commentListJson = dataEntity.getCOMMENTLIST();
                if (!TextUtils.isEmpty(commentListJson)) {
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(commentListJson).getAsJsonArray();
                    for (JsonElement comment : array) {
                        ClassCircleEntity.CommentEntity commentEntity = gson.fromJson(comment, ClassCircleEntity.CommentEntity.class);
                        commentList.add(commentEntity);
                    }
                }
                if (UIUtils.isListEmpty(commentList)) {
                    commentList = new ArrayList<>();
                }

                // With no likes and no comments the whole block is hidden.
                if (UIUtils.isListEmpty(likeUserList) && UIUtils.isListEmpty(commentList)) {
                    holder.layoutCommentInfo.setVisibility(View.GONE);
                } else {
                    holder.layoutCommentInfo.setVisibility(View.VISIBLE);
                    if (!UIUtils.isListEmpty(likeUserList)) {
                        holder.tvLikeUsers.setVisibility(View.VISIBLE);
                        Drawable likeDrawable = holder.itemView.getContext().getResources().getDrawable(R.mipmap.ic_voteup);
                        likeDrawable.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
                        ImageSpan imageSpan = new ImageSpan(likeDrawable);
                        // The placeholder "icon" is fully covered by the like image span, four
                        // characters from 0 to 4. The names are appended after it.
                        SpannableString ss = new SpannableString("icon");
                        ss.setSpan(imageSpan, 0, ss.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvLikeUsers.setText(ss);
                        StringBuilder build = new StringBuilder();
                        int likeSize = likeUserList.size();
                        // Usernames are joined with "," and no trailing comma. Example: likes from
                        // A and B give the icon followed by "A,B".
                        for (int i = 0; i < likeSize; i++) {
                            if (i == 0) {
                                build.append(likeUserList.get(i).getUsername());
                            } else {
                                build.append(",");
                                build.append(likeUserList.get(i).getUsername());
                            }
                        }
                        holder.tvLikeUsers.append(build.toString());
                    } else {
                        holder.tvLikeUsers.setVisibility(View.GONE);
                    }

                    addCommentList(holder, position, dataEntity, commentList);
                    // The divider between likes and comments depends on the raw JSON strings both
                    // being non-empty, not on the parsed list sizes.
                    if (!TextUtils.isEmpty(dataEntity.getUPLIST()) && !TextUtils.isEmpty(dataEntity.getCOMMENTLIST())) {
                        holder.ivLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivLine.setVisibility(View.GONE);
                    }
                }

                holder.layoutLike.setTag(dataEntity);
                // These tags use the adapter position, not dataPosition. The layoutComment tag set
                // here replaces the one set when the row started binding, so click handlers
                // reading R.id.list_position get the adapter position.
                holder.layoutLike.setTag(R.id.list_position, position);
                holder.layoutComment.setTag(dataEntity);
                holder.layoutComment.setTag(R.id.list_position, position);
                holder.ivUserHead.setTag(R.id.data_position, dataEntity);
                holder.layoutWebLink.setTag(dataEntity);
                // courseid and course are written into the entry so whoever reads the btoom_item
                // tag gets them with it.
                dataEntity.setCourseid(courseid);
                dataEntity.setCourse(course);
                holder.btoom_item.setTag(dataEntity);
                holder.btoom_item.setTag(R.id.btoom_item, position);
            }
        }
    }

}
