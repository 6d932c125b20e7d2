/*
 * Binds one row per student submission of a homework item, showing the student's name, a
 * grade-level icon and a card marker, and sends a row tap to a correction screen or a result
 * screen. setData should be called before rows are tapped. It stores the homework context (check
 * mode, view flag, publisher, selected child, teacher, course and date), which onBind reads both
 * for icon visibility and inside each click handler. Every decision is keyed on the current user's
 * login type, the check mode, the row's correction and submission status, and whether the row
 * belongs to the selected child or the user published the homework.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkSubDetail;
import com.dalrerio.oasmart.view.activity.CorrectionResultActivity;
import com.dalrerio.oasmart.view.activity.HomeworkCorrectionActivity;

import java.util.List;

public class PigaiNumAdapter extends BaseAdapter{
    private int layoutPosition=-1;
    private boolean isfirst=true;
   private List<HomeworkSubDetail.DATABean.UNSUBLISTBean> mlist;
    String subdata=null;
    /**
     * Check mode read by onBind: values 1 and 2 get their own visibility and click rules, and
     * every other value falls into the default branches.
     */
    int  checkway=0;
    /**
     * Four-character year prefix of publishdata, filled by setData; it stays null until a
     * non-empty publish date arrives.
     */
    String year=null;
    String teacher;
    String teacherId;
    String course;
    String quesid;
    String publishdata;
    String publishid;
    String childId;
    String isview;
    String courseid;
    /**
     * The list kept here is only a starting value; onBind re-reads the rows from the base class's
     * getData() on every bind.
     */
    public PigaiNumAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.mlist=list;
    }
    /**
     * All values are stored as given and read later when rows are bound or tapped; childId and
     * publishid must be non-null before the tap branches that compare them run, because the click
     * handler calls equals on them.
     */
    public void setData(String subdata, int checkway, String publishdata, String publishid, String childId, String course, String isview, String teacher, String teacherId, String quesid, String courseid) {
        this.subdata=subdata;
        this.checkway=checkway;
        this.publishdata=publishdata;
        this.publishid=publishid;
        this.childId=childId;
        this.course=course;
        this.courseid=courseid;
        this.isview=isview;
        this.teacher=teacher;
        this.teacherId=teacherId;
        this.quesid=quesid;
        // For a publish date such as 2021-09-01 the year becomes 2021; a non-empty value shorter
        // than four characters makes substring throw, and an empty one leaves any earlier year in
        // place.
        if (!TextUtils.isEmpty(publishdata)) {
            year = publishdata.substring(0, 4);
        }
    }
    public void setSelectedPosition(int position) {
        this.layoutPosition = position;

    }
    @Override
    public void onBind(final BaseHolder holder, Object data, int position) {
        // Re-reading the list on each bind keeps position in step with the base class's current
        // data.
        mlist = getData();
         final HomeworkSubDetail.DATABean.UNSUBLISTBean entity=  mlist.get(position);
             TextView tvname = (TextView) holder.getView(R.id.tv_name);
        FrameLayout item_root = (FrameLayout) holder.getView(R.id.item_root);
        TextView tv_card = (TextView) holder.getView(R.id.tv_card);
        ImageView ivlevel = (ImageView) holder.getView(R.id.iv_level);
        // The level icon appears only for corrected rows (CORSTATUS 1); every other status hides
        // it in the else branch.
        if (entity.getCORSTATUS()==1){
            ivlevel.setVisibility(View.VISIBLE);
            // For login type 3, visibility depends on the check mode. Mode 1 follows the row's
            // ISVISIBLE flag whatever isview holds, mode 2 shows the icon only when isview is "1",
            // and any other mode hides it.
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3){
                if (checkway==1){
                    if ("1".equals(isview)){
                        ivlevel.setVisibility(View.GONE);
                        if (entity.getISVISIBLE()==1){
                            ivlevel.setVisibility(View.VISIBLE);
                        }else {
                            ivlevel.setVisibility(View.GONE);
                        }

                    }else{
                        if (entity.getISVISIBLE()==1){
                            ivlevel.setVisibility(View.VISIBLE);
                        }else {
                            ivlevel.setVisibility(View.GONE);
                        }
                    }
                }
                else if (checkway==2){
                    if ("1".equals(isview)){
                        ivlevel.setVisibility(View.VISIBLE);
                    }else {
                        ivlevel.setVisibility(View.GONE);
                    }
                }
                else {
                    ivlevel.setVisibility(View.GONE);
                }
            }else {
                // All other login types always see the icon of a corrected row.
                ivlevel.setVisibility(View.VISIBLE);
            }


            // AGENCIES values 1 to 5 each pick one of five level images; any other value loads
            // nothing, so the ImageView keeps whatever it already held.
            if (entity.getAGENCIES()==1){
                Glide.with(context).load(R.mipmap.youxiu_icon).into(ivlevel);
            }else if (entity.getAGENCIES()==2){
                Glide.with(context).load(R.mipmap.liang_icon).into(ivlevel);
            }else if (entity.getAGENCIES()==3){
                Glide.with(context).load(R.mipmap.yiban_icon).into(ivlevel);
            }else if (entity.getAGENCIES()==4){
                Glide.with(context).load(R.mipmap.jiao_cha_icon).into(ivlevel);
            }else if (entity.getAGENCIES()==5){
                Glide.with(context).load(R.mipmap.cha_icon).into(ivlevel);
            }
        }else {
            ivlevel.setVisibility(View.GONE);
        }
        // The card text is shown only for SUBSTATUS 2.
        if (entity.getSUBSTATUS()==2){
            tv_card.setVisibility(View.VISIBLE);
        }else {
            tv_card.setVisibility(View.GONE);
        }

        // The listener captures this row's entity at bind time, while the fields set by setData
        // are read when the tap happens.
        item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with SUBSTATUS 0 ignore taps entirely.
                if (entity.getSUBSTATUS()!=0) {
                    if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3){
                        // Login type 3 with mode 2: an uncorrected row can open the correction
                        // screen in onlycorrect mode, which also receives corstatus and courseid,
                        // while corrected rows open the result screen.
                        if (checkway==2){
                            int corstatus = entity.getCORSTATUS();
                            if ("1".equals(isview)){
                                if (corstatus==0){
                                    // Ownership is tested as text: a CHILDID of 57 becomes "57"
                                    // and must equal childId exactly.
                                    if (childId.equals(""+entity.getCHILDID())){
                                        HomeworkCorrectionActivity.startHomeworkCorrectionLookActivityParentcheckway(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlycorrect", teacher, teacherId, course, quesid, publishdata, "" + checkway,""+corstatus,courseid);
                                    }else {
                                        HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlylook", teacher, teacherId, course, quesid, publishdata, "" + checkway);
                                    }

                                }else {
                                    // The last argument tells the result screen whether the row
                                    // belongs to the selected child.
                                    CorrectionResultActivity.startCorrectionResultActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlylook",course,""+checkway,entity.getISVISIBLE(),childId.equals(""+entity.getCHILDID()));
                                }
                            }else {
                                // When isview is not "1", the selected child's own row still opens
                                // for correction at status 0, or opens its result with the
                                // ownership flag true.
                                if (childId.equals(""+entity.getCHILDID())){
                                    if (corstatus==0){
                                        HomeworkCorrectionActivity.startHomeworkCorrectionLookActivityParentcheckway(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlycorrect", teacher, teacherId, course, quesid, publishdata, "" + checkway,""+corstatus,courseid);
                                    }else {
                                        CorrectionResultActivity.startCorrectionResultActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlylook",course,""+checkway,entity.getISVISIBLE(),true);
                                    }
                                }else {
                                    if (corstatus==0){
                                        if ("1".equals(isview)) {
                                            HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlylook", teacher, teacherId, course, quesid, publishdata, "" + checkway);
                                        }

                                    }else {
                                        // Another child's corrected row opens its result with the
                                        // ownership flag false.
                                        CorrectionResultActivity.startCorrectionResultActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlylook",course,""+checkway,entity.getISVISIBLE(),false);
                                    }
                                }

                            }
                        }else if (checkway==1){
                            // Login type 3 with mode 1, uncorrected row: the selected child's own
                            // submission opens the look screen in repeaceCommitonlylook mode.
                            // Another child's submission opens in onlylook mode only when isview
                            // is "1"; otherwise the tap does nothing.
                            if (entity.getCORSTATUS()==0){
                                int childnameid = entity.getCHILDID();
                                if (childId.equals(""+childnameid)){
                                    HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata,"repeaceCommitonlylook",teacher,teacherId,course,quesid,publishdata,""+checkway);
                                }else {
                                    if ("1".equals(isview)){
                                        HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata,"onlylook",teacher,teacherId,course,quesid,publishdata,""+checkway);
                                    }
                                }

                            }else {
                                // Corrected rows open the result screen, flagged by whether the
                                // row's child is the selected child.
                                int childnameid = entity.getCHILDID();
                                if (childId.equals(""+childnameid)){
                                    CorrectionResultActivity.startCorrectionResultActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlylook",course,""+checkway,entity.getISVISIBLE(),true);
                                }else {
                                    CorrectionResultActivity.startCorrectionResultActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlylook",course,""+checkway,entity.getISVISIBLE(),false);
                                }
                            }
                        }
                        else {
                            // Any other mode for login type 3 follows the same look-screen rule as
                            // an uncorrected mode-1 row, without checking the correction status.
                            int childnameid = entity.getCHILDID();
                            if (childId.equals(""+childnameid)){
                                HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata,"repeaceCommitonlylook",teacher,teacherId,course,quesid,publishdata,""+checkway);
                            }else {
                                if ("1".equals(isview)){
                                    HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata,"onlylook",teacher,teacherId,course,quesid,publishdata,""+checkway);
                                }
                            }
                        }
                    }else {
                        // Other login types in mode 2: uncorrected rows open the look screen, and
                        // corrected rows open the result screen, flagged by whether the current
                        // user published the homework.
                        if (checkway == 2) {
                            if (entity.getCORSTATUS() == 0) {
                                HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata,"onlylook",teacher,teacherId,course,quesid,publishdata,""+checkway);
                            }else {
                                long userid = AppUserCacheInfo.getUserInfo().getID();
                                // Publisher identity is compared as text: a user ID of 1024
                                // becomes "1024" and must equal publishid.
                                if (publishid.equals(""+userid)){
                                    CorrectionResultActivity.startCorrectionResultActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlylook",course,""+checkway,entity.getISVISIBLE(),true);

                                }else {
                                    CorrectionResultActivity.startCorrectionResultActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlylook",course,""+checkway,entity.getISVISIBLE(),false);

                                }
                            }
                        }else if (checkway==1){
                            // Mode 1 for other login types: the publisher gets the onlycorrect
                            // correction screen for uncorrected rows and a result flagged true
                            // otherwise; everyone else gets the look screen or a result flagged
                            // false.
                            long userid = AppUserCacheInfo.getUserInfo().getID();
                            int corstatus = entity.getCORSTATUS();
                            if (publishid.equals(""+userid)){
                                if (corstatus==0){
                                    HomeworkCorrectionActivity.startHomeworkCorrectionLookActivityParentcheckway(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlycorrect", teacher, teacherId, course, quesid, publishdata, "" + checkway,""+corstatus,courseid);
                                }else {
                                    CorrectionResultActivity.startCorrectionResultActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlylook",course,""+checkway,entity.getISVISIBLE(),true);
                                }
                            }else {
                                if (corstatus==0){
                                    HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlylook", teacher, teacherId, course, quesid, publishdata, "" + checkway);
                                }else {
                                    CorrectionResultActivity.startCorrectionResultActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata, "onlylook",course,""+checkway,entity.getISVISIBLE(),false);

                                }
                            }

                        }else {
                            // Any other mode opens the look screen whatever the correction status.
                            HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context, "" + entity.getSANSID(), "" + entity.getCHILDID(), year, subdata,"onlylook",teacher,teacherId,course,quesid,publishdata,""+checkway);

                        }
                    }

                }
            }
        });
            // The name is set on every bind, so a recycled row shows the current student's name
            // rather than a previous one.
            tvname.setText(entity.getCHILDNAME());
    }


}
