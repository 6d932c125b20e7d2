/*
 * Binds MessageBean.LISTBean rows as message cards, each with a shadowed background, CREATEDATE
 * and CREATETIME, a colored bold title and an avatar. A TYPE of "1" gives a card with the group
 * icon, WORKNAME and CONTENT, and a delete button. Any other TYPE shows CREATENAME "applied to
 * join" WORKNAME, and GLOBALRESP then chooses accepted text, rejected text, or the agree and
 * disagree buttons. All button taps go to one AgreeListerner with the row index, an action string
 * and ids from the row. setDataList replaces the rows, addDataList appends to them and removeData
 * drops one.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.MessageBean;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.util.UIUtils;
import com.hitomi.cslibrary.CrazyShadow;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CircleMessageAdapter extends BaseAdapter {

    /**
     * The list passed to the constructor; setDataList, addDataList and removeData change this same
     * object in place.
     */
    private List<MessageBean.LISTBean> slist;
    public static final String KEY_TOP_TITLE = "title";
    public static final String KEY_MESS_ID = "messid";

    AgreeListerner listerner;

    public void setDataList(List<MessageBean.LISTBean> list) {
        // Null or empty input returns early with the old rows kept, so this method never empties
        // the list.
        if (list == null || list.isEmpty()) { return; }

        if (!slist.isEmpty()) { slist.clear(); }
        slist.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows and redraws them all; null or empty input does nothing.
     */
    public void addDataList(List<MessageBean.LISTBean> list) {
        if (list == null || list.isEmpty()) { return; }
        slist.addAll(list);
        notifyDataSetChanged();
    }


    public CircleMessageAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        slist = list;


    }

    @Override
    public void onBind(BaseHolder holder, Object o, final int position) {

        final MessageBean.LISTBean entity = slist.get(position);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        CircleImageView iv_cover = (CircleImageView) holder.getView(R.id.iv_cover);

        TextView tv_agreed = (TextView) holder.getView(R.id.tv_agreed);
        TextView tv_agree_status = (TextView) holder.getView(R.id.tv_agree_status);
        TextView tv_disagreed = (TextView) holder.getView(R.id.tv_disagreed);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);

        final RelativeLayout rl_item = (RelativeLayout) holder.getView(R.id.rl_item);
        RelativeLayout rl_is_agree = (RelativeLayout) holder.getView(R.id.rl_is_agree);

        // Date and time are joined by two spaces.
        tv_time.setText(entity.getCREATEDATE() + "  " + entity.getCREATETIME());
        // Draws a shadow on the card with a 3dp radius and 6dp corners over a white background,
        // converted to pixels for this context.
        new CrazyShadow
                .Builder()
                .setContext(context)
                .setDirection(4096)
                .setShadowRadius(UIUtils.dp2px(3.0F, context))
                .setCorner(UIUtils.dp2px(6.0F, context))
                .setBackground(Color.parseColor("#ffffff"))
                .setImpl("drawer")
                .action(rl_item);

        // Calling equals on the literal means a null TYPE falls to the else branch without an
        // exception.
        if ("1".equals(entity.getTYPE())) {
            rl_is_agree.setVisibility(View.GONE);
            tv_agree_status.setVisibility(View.GONE);
            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.notice_icon_group, iv_cover);

            entity.getCONTENT();
            // WORKNAME is colored blue and CONTENT black, bold and centered.
            RxTextUtils.getBuilder("")
                    .setBold()
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .append(entity.getWORKNAME() + "  ").setForegroundColor(Color.parseColor("#00a9f2"))
                    .append("").setForegroundColor(Color.parseColor("#000000"))
                    .append(entity.getCONTENT() + "  ").setForegroundColor(Color.parseColor("#000000"))
                    .into(tv_title);
            iv_delete.setVisibility(View.VISIBLE);

        } else {
            // Title reads CREATENAME (blue), "applied to join" (black), WORKNAME (blue).
            RxTextUtils.getBuilder("")
                    .setBold()
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .append(entity.getCREATENAME() + "  ").setForegroundColor(Color.parseColor("#00a9f2"))
                    .append("申请加入").setForegroundColor(Color.parseColor("#000000"))
                    .append(entity.getWORKNAME() + "  ").setForegroundColor(Color.parseColor("#00a9f2"))
                    .into(tv_title);

            String globalresp = entity.getGLOBALRESP();
            // "1" shows the green accepted text and "2" the red rejected text, and both hide the
            // buttons and show delete. Any other value, null included, counts as pending: the
            // agree and disagree buttons show, and the status and delete are hidden.
            if ("1".equals(globalresp)) {
                rl_is_agree.setVisibility(View.GONE);
                tv_agree_status.setVisibility(View.VISIBLE);
                tv_agree_status.setText("已同意加入");
                tv_agree_status.setTextColor(Color.parseColor("#36b51f"));
                iv_delete.setVisibility(View.VISIBLE);

            } else if ("2".equals(globalresp)) {
                rl_is_agree.setVisibility(View.GONE);
                tv_agree_status.setVisibility(View.VISIBLE);
                tv_agree_status.setText("已被拒绝加入");
                tv_agree_status.setTextColor(Color.parseColor("#fe0100"));
                iv_delete.setVisibility(View.VISIBLE);

            } else {
                rl_is_agree.setVisibility(View.VISIBLE);
                tv_agree_status.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
            }

            // Only join cards load the creator's image, with ic_default_load passed as the
            // default.
            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), entity.getIMGPATH(), R.mipmap.ic_default_load, iv_cover);
        }

        RxClickUtil.handleViewClick(rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        RxClickUtil.handleViewClick(tv_disagreed, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setAgreeListerner must be called before any button is tapped. Each id goes
                // through +"", so a null id arrives as the text "null". position is the index at
                // bind time, and removeData rebinds the rows below so it stays current.
                listerner.setAgreeListerner(position, "disagreen", entity.getCREATEID()+"",entity.getMID()+"",entity.getWORKID());
            }
        });

        RxClickUtil.handleViewClick(tv_agreed, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                entity.getCREATEID();

                listerner.setAgreeListerner(position, "agreen",entity.getCREATEID()+"",entity.getMID()+"",entity.getWORKID());
            }
        });
        RxClickUtil.handleViewClick(iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delete passes the message ID in the third argument, where agree and disagree
                // pass CREATEID.
                listerner.setAgreeListerner(position, "delete",entity.getID()+"",entity.getMID()+"",entity.getWORKID());

            }
        });

    }

    /**
     * An empty list makes this a no-op. Otherwise position must be a valid index. The rows below
     * the removed one are rebound, so their clicks report their new positions.
     */
    public void removeData(int position) {
      if (!slist.isEmpty()){
          slist.remove(position);
          notifyItemRemoved(position);
          // Rebinds from the removed index to the end. For example, with 5 rows, removing index 1
          // leaves 4, and rows 1 to 3 are refreshed.
          notifyItemRangeChanged(position, slist.size() - position);
      }
    }

    public void setAgreeListerner(AgreeListerner agreeListerner) {
        this.listerner = agreeListerner;
    }

    /**
     * One callback for all actions; type is "agreen", "disagreen" or "delete", and for "delete"
     * Creatid holds the message ID.
     */
    public interface AgreeListerner{
        void setAgreeListerner(int position, String type,String Creatid,String mid,String workid);

    }
}
