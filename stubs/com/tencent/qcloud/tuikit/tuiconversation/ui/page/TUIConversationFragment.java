// Plain stand-in for the unavailable Tencent TUIKit conversation page: no IM service here, so it
// holds no conversations; it only lists the names of the groups handed to it under "list" (a
// JSON array of MsgListGroup.DATADTO).
package com.tencent.qcloud.tuikit.tuiconversation.ui.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TUIConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout listLayout = new LinearLayout(inflater.getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);

        String list = getArguments() == null ? null : getArguments().getString("list");
        if (!TextUtils.isEmpty(list)) {
            List<MsgListGroup.DATADTO> groups = new Gson().fromJson(list,
                    new TypeToken<List<MsgListGroup.DATADTO>>() { }.getType());
            if (groups != null) {
                int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
                for (MsgListGroup.DATADTO group : groups) {
                    TextView nameView = new TextView(inflater.getContext());
                    nameView.setText(group.getGroupName());
                    nameView.setTextSize(16);
                    nameView.setPadding(padding, padding, padding, padding);
                    listLayout.addView(nameView);
                }
            }
        }
        return scrollView;
    }
}
