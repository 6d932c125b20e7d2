// Plain stand-in for the unavailable Tencent TUIKit group member view: an empty layout; no IM
// service here. Its MessSetEntity is the user-info answer the app parses with Gson.
package com.tencent.qcloud.tuikit.tuigroup.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GroupMemberLayout extends LinearLayout {

    public GroupMemberLayout(Context context) {
        super(context);
    }

    public GroupMemberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class MessSetEntity {

        private DATABean DATA;

        public DATABean getDATA() {
            return DATA;
        }

        public static class DATABean {

            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }
        }
    }
}
