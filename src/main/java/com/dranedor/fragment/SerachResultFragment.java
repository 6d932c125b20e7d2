/*
 * Shows the teachers of one unit whose TNAME or PY column matches a keyword. onCreateView reads
 * the NAME and UNITID arguments and starts loadDataTask. The task builds a loose pattern and
 * queries the local database off the UI thread, then either swaps the adapter's list or shows the
 * error as a toast. Each row shows the name with the subject and the mobile number, and onClick
 * handles its call and SMS buttons.
 */
package com.dranedor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dranedor.EmpListActivity;
import com.dranedor.bean.ResultBean;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SerachResultFragment extends Fragment implements View.OnClickListener {

    private ListView listView = null;
    private BaseAdapter baseAdapter;
    private EmpListActivity empListActivity;
    /**
     * Result rows keyed ID, NAME, PID, MARK, MOBILENO; the query sets MARK to 1 on each.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private GloabApplication app = null;
    private long unitid;
    private String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The layout's root is the ListView itself, and it is returned as the fragment's view.
        listView = (ListView) inflater.inflate(R.layout.layout_search_result, container, false);
        baseAdapter = new ListAdapt();
        listView.setAdapter(baseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> m = list.get(position);

                if (ObjectUtil.objToString(m.get("MARK")).equals("0")) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putInt("ORGID", Integer.parseInt(m.get("ID").toString()));
                    ListFragment of = new ListFragment();
                    of.setArguments(bundle);
                    ft.replace(R.id.infoPanel, of);
                    ft.commit();
                }
            }
        });
        // The arguments must be set by the creator; UNITID defaults to 0 and NAME may be null.
        // execute runs onPreExecute right away on this thread, so empListActivity must already be
        // set by onAttach.
        name = getArguments().getString("NAME");
        unitid = getArguments().getLong("UNITID", 0);
        new loadDataTask().execute(name);

        return listView;
    }

    private class loadDataTask extends AsyncTask<String, Void, ResultBean> {

        /**
         * Written by doInBackground and read by onPostExecute on the UI thread.
         */
        private List<Map<String, Object>> result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            empListActivity.getActionBar2().setProgressBarVisibility(View.VISIBLE);
        }

        @Override
        protected ResultBean doInBackground(String... params) {
            ResultBean rb = new ResultBean();

            try {
                String keyword = params[0];
                // A keyword of two or more characters gets % between every character: "abc"
                // becomes "a%b%c", so those characters must appear in order with anything between
                // them. A single character stays as it is.
                if (keyword != null && keyword.length() > 1) {
                    StringBuffer sb = new StringBuffer(keyword.substring(0, 1));

                    for (int i = 1; i < keyword.length(); i++) {
                        String s = keyword.substring(i, i + 1);
                        sb.append("%").append(s);
                    }
                    keyword = sb.toString();
                }

                // TNAME is matched anywhere, as "%a%b%c%", but PY gets the bare pattern, so it
                // must start with the first character and end with the last. For "zs", a PY of
                // "zs" or "zhs" matches but "zsa" does not. A null keyword is bound as the text
                // "null".
                String qstr = "ID,NAME,PID,MARK,MOBILENO";
                // keyword is bound as a parameter, not concatenated into the SQL
                result = app.db
                        .queryForList(
                                " select TID ID,TNAME||'【'||SUBJECTNAME||'】' NAME,0 PID,1 MARK,MOBILENO from T_TEACHER "
                                        + "where unitid=? and (TNAME like ? or PY like ?) ",
                                new String[] { String.valueOf(unitid), "%" + keyword + "%",
                                        String.valueOf(keyword) }, qstr.split(","));

                rb.setSuccess(true);
            } catch (Exception e) {
                rb.setSuccess(false);
                rb.setDesc(e.toString());
            }
            return rb;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(ResultBean rb) {
            super.onPostExecute(rb);

            empListActivity.getActionBar2().setProgressBarVisibility(View.GONE);
            // Success swaps in the whole list; failure keeps the previous rows and briefly shows
            // the error text.
            if (rb.isSuccess()) {
                list = result;
                baseAdapter.notifyDataSetChanged();
            } else {
                UIUtil.showShortToast(getActivity(), rb.getDesc());
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.empListActivity = (EmpListActivity) activity;
        this.app = (GloabApplication) activity.getApplication();
    }

    private class ListAdapt extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Map<String, Object> m = list.get(position);
            RelativeLayout rl = (RelativeLayout) convertView;
            // Listeners are set once per inflated row; tags are refreshed on every bind since rows
            // are recycled.
            if (rl == null) {
                rl = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                        R.layout.layout_emplist_item, parent, false);
                ((TextView) rl.findViewById(R.id.content)).setTextColor(Color.parseColor("#000000"));
                rl.findViewById(R.id.toCall).setOnClickListener(SerachResultFragment.this);
                rl.findViewById(R.id.toSms).setOnClickListener(SerachResultFragment.this);
                rl.findViewById(R.id.toChat).setOnClickListener(SerachResultFragment.this);
            }
            ImageView rowImg = (ImageView) rl.findViewById(R.id.rowImg);
            TextView content = (TextView) rl.findViewById(R.id.content);
            ImageView toCall = (ImageView) rl.findViewById(R.id.toCall);
            toCall.setTag(m);
            ImageView toSms = (ImageView) rl.findViewById(R.id.toSms);
            toSms.setTag(m);
            ImageView toChat = (ImageView) rl.findViewById(R.id.toChat);
            toChat.setTag(m);

            // Teacher rows put the mobile number on a second line; MARK 0 group rows show just the
            // name, without buttons.
            if (ObjectUtil.objToString(m.get("MARK")).equals("1")) {
                rowImg.setImageResource(R.drawable.chatuser);
                content.setText(ObjectUtil.objToString(m.get("NAME")) + "\n"
                        + ObjectUtil.objToString(m.get("MOBILENO")));
                toCall.setVisibility(View.VISIBLE);
                toSms.setVisibility(View.VISIBLE);
                toChat.setVisibility(View.GONE);
            } else if (ObjectUtil.objToString(m.get("MARK")).equals("0")) {
                rowImg.setImageResource(R.drawable.icon_house);
                content.setText(ObjectUtil.objToString(m.get("NAME")));
                toCall.setVisibility(View.GONE);
                toSms.setVisibility(View.GONE);
                toChat.setVisibility(View.GONE);
            }

            return rl;
        }

    }

    @Override
    public void onClick(View v) {

        // Only the call and SMS buttons act; toChat and other views are ignored. Call uses
        // ACTION_CALL to dial at once, and SMS opens a compose screen addressed to the row's
        // number.
        if (v instanceof ImageView) {
            Map<String, Object> m = (Map<String, Object>) v.getTag();
            if (v.getId() == R.id.toCall) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + ObjectUtil.objToString(m.get("MOBILENO"))));
                startActivity(intent);
            } else if (v.getId() == R.id.toSms) {
                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                mIntent.putExtra("address", ObjectUtil.objToString(m.get("MOBILENO")));
                mIntent.putExtra("sms_body", "");
                mIntent.setType("vnd.android-dir/mms-sms");
                startActivity(mIntent);
            }
        }
    }

}
