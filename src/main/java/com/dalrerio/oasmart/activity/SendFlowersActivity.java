/*
 * Shows one flower the user sent and, when there is one, the recipient's reply. onCreate loads the
 * layout, registers crash reporting and sets an action-bar back action. It then copies nine string
 * extras from the launching Intent into fields and calls initView. initView binds the views and
 * fills them from those fields, so the fields must be set before it runs.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.date.DateTimeHelper;
import com.dalrerio.oasmart.R;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.utils.ObjectUtil;
import com.pgyersdk.crash.PgyCrashManager;

public class SendFlowersActivity extends Activity
{
    private ActionBar    actionBar;

    /**
     * 鲜花链接
     */
    private String IMGPATH;

    /**
     * 鲜花名称
     */
    private String NAME;

    /**
     * 发送时间
     */
    private String SENDDATE;

    /**
     * Time half of the send timestamp; initView joins it to SENDDATE with a space.
     */
    private String SENDTIME;

    /**
     * 时间
     */
    private TextView time;

    /**
     * 内容
     */
    private TextView content;

    /**
     * 时间
     */
    private TextView replytime;

    /**
     * 内容
     */
    private TextView replycontent;

    private ImageView flowerimg;

    private TextView  flowername;

    /**
     * Every extra is read before initView because initView formats these fields; Bundle.getString
     * gives null for a key that is absent.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendflowers);
        PgyCrashManager.register(this);
        actionBar = (ActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle("查看我送出的花");
        actionBar.setHomeAction(new ActionBar.Action()
        {
            public void performAction(View view)
            {
                // The caller receives RESULT_CANCELED when the back arrow is used, since this
                // screen only displays data.
                SendFlowersActivity.this.setResult(RESULT_CANCELED);
                SendFlowersActivity.this.finish();
            }
            
            public int getDrawable()
            {
                return R.drawable.nav_left;
            }
        });
        
        Bundle b = getIntent().getExtras();
        IMGPATH = b.getString("IMGPATH");
        SENDDATE = b.getString("SENDDATE");
        SENDTIME = b.getString("SENDTIME");
        RECEIVENAME = b.getString("RECEIVENAME");
        MEMO = b.getString("MEMO");
        REPLAYDATE = b.getString("REPLAYDATE");
        REPLAYTIME = b.getString("REPLAYTIME");
        REPLAY = b.getString("REPLAY");
        NAME = b.getString("NAME");
        initView();
    }
    
    public void initView()
    {
        flowerimg = (ImageView) findViewById(R.id.flowerimg);
        flowername = (TextView) findViewById(R.id.flowername);
        time = (TextView) findViewById(R.id.time);
        content = (TextView) findViewById(R.id.content);
        replytime = (TextView) findViewById(R.id.replytime);
        replycontent = (TextView) findViewById(R.id.replycontent);
        
        ImageLoader.getInstance().displayImage(IMGPATH, flowerimg, Options.getListOptions());
        flowername.setText(NAME);
        // The date is expected as yyyy-MM-dd and the time as HH:mm:ss, so together they match the
        // parse pattern; a missing extra is concatenated as the text "null".
        time.setText(ObjectUtil.objToString(DateTimeHelper.getShowFormatDateTime(SENDDATE + " " + SENDTIME, "yyyy-MM-dd HH:mm:ss")));
        // A null RECEIVENAME or MEMO also shows as "null" here.
        content.setText("送给" + RECEIVENAME + ":" + MEMO);
        
        // Without reply text, both reply views keep whatever the layout gives them.
        if (REPLAY != null && !REPLAY.isEmpty())
        {
            replytime.setText(ObjectUtil.objToString(DateTimeHelper.getShowFormatDateTime(REPLAYDATE + " " + REPLAYTIME, "yyyy-MM-dd HH:mm:ss")));
            replycontent.setText(RECEIVENAME + "回复：" + REPLAY);
        }
        
    }
    
    /**
     * Used in both the sent line and the reply line.
     */
    private String RECEIVENAME;
    
    /**
     * 用户留言
     */
    private String MEMO;
    
    /**
     * 回复日期
     */
    private String REPLAYDATE;
    
    /**
     * 回复时间
     */
    private String REPLAYTIME;
    
    /**
     * 文字回复
     */
    private String REPLAY;
    
}
