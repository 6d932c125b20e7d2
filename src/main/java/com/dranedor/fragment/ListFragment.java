/*
 * Browses an organization tree one group at a time. The group id comes from the ORGID argument,
 * and the view lists that group's active child groups and teachers from the local database, with a
 * row of ancestor crumbs above. onAttach keeps the host EmpListActivity and the application,
 * onCreateView reads the id, and onViewCreated starts loadDataTask, which queries off the UI
 * thread and then fills the list and the crumbs. Tapping a group row or a crumb replaces this
 * fragment in infoPanel with a fresh instance for that id; teacher rows offer call and SMS
 * buttons.
 */
package com.dranedor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dranedor.EmpListActivity;
import com.dranedor.bean.ResultBean;
import com.dranedor.utils.ObjectUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListFragment extends Fragment implements View.OnClickListener {

    private ListView listView = null;
    private View view = null;
    private BaseAdapter baseAdapter;
    private EmpListActivity empListActivity;
    /**
     * Rows shown by the adapter, each a map keyed ID, NAME, PID, MARK, MOBILENO, where MARK "0" is
     * a group and "1" a teacher. The list is replaced as a whole once a load succeeds.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * Crumb entries: ancestor groups from the GSEQ query, plus the user's own unit appended last.
     */
    private List<Map<String, Object>> naviList = new ArrayList<Map<String, Object>>();
    private GloabApplication app = null;
    private LinearLayout naviga = null;
    /**
     * Group id this instance shows; 0 when the ORGID argument is absent.
     */
    private long firstOrgid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.layout_fragment_info, container, false);
        listView = (ListView) view.findViewById(R.id.infolistview);
        baseAdapter = new ListAdapt();
        listView.setAdapter(baseAdapter);
        naviga = (LinearLayout) view.findViewById(R.id.naviga);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> m = list.get(position);

                // Only group rows (MARK "0") drill down; taps on teacher rows do nothing here.
                // BigDecimal parses the ID text, so a value such as "12.0" yields 12.
                if (ObjectUtil.objToString(m.get("MARK")).equals("0")) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putLong("ORGID",
                            new BigDecimal(ObjectUtil.objToString(m.get("ID"))).longValue());
                    ListFragment of = new ListFragment();
                    of.setArguments(bundle);
                    // The replacement is not added to the back stack, and the new instance reloads
                    // everything for its own id.
                    ft.replace(R.id.infoPanel, of);
                    ft.commit();
                }
            }
        });
        // getArguments() must have been set by whoever created this fragment, as the navigation
        // code in this class always does. The id is read here, before onViewCreated starts the
        // load.
        firstOrgid = getArguments().getLong("ORGID", 0);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started after onCreateView, so listView, naviga and firstOrgid are ready when
        // onPostExecute runs; each newly created view starts a fresh load.
        new loadDataTask().execute(new Long[] { firstOrgid });
    }

    /**
     * Queries run off the UI thread and replace naviList. The adapter's list is replaced, the
     * adapter refreshed and the breadcrumbs built in onPostExecute on the UI thread.
     */
    private class loadDataTask extends AsyncTask<Long, Void, ResultBean> {

        /**
         * Filled in doInBackground and read in onPostExecute; AsyncTask makes the background write
         * visible to the UI thread.
         */
        private List<Map<String, Object>> result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            empListActivity.getActionBar2().setProgressBarVisibility(View.VISIBLE);
        }

        @Override
        protected ResultBean doInBackground(Long... params) {
            ResultBean rb = new ResultBean();

            try {
                long orgid = params[0];
                String qstr = "ID,NAME,PID,MARK,MOBILENO";
                // One union query: child groups whose PGID is this id get MARK 0, and active
                // teachers linked to the group through T_TEACHER_GROUP get MARK 1. The id is bound
                // twice for the two placeholders, and qstr names the map keys.
                result = app.db
                        .queryForList(
                                "select GID ID,GNAME NAME,PGID PID,0 MARK,'' MOBILENO from T_TGROUP where PGID=? and RECORDSTATUS=1 "
                                        + " union all "
                                        + " select TID ID,TNAME NAME,0 PID,1 MARK,MOBILENO from T_TEACHER where TID in (select TID from T_TEACHER_GROUP where GID=? and RECORDSTATUS=1) and RECORDSTATUS=1  ",
                                new String[] { String.valueOf(orgid), String.valueOf(orgid) },
                                qstr.split(","));

                // Reads this group's GSEQ string to find its ancestors; an empty or missing value
                // skips the crumb query.
                String seq = app.db.queryForString("select GSEQ from T_TGROUP where GID=?",
                        new String[] { String.valueOf(orgid) }, new String[] { "GSEQ" });
                if (!ObjectUtil.objToString(seq).equals("")) {
                    // Selects every group whose GSEQ appears inside this group's own GSEQ, itself
                    // included; for example, a seq of "A-B" matches groups with GSEQ "A" and
                    // "A-B". The drawing loop reverses the GID-descending order.
                    naviList = app.db
                            .queryForList(
                                    "select GID ID,GNAME NAME,PGID PID from T_TGROUP where ? like '%'||GSEQ||'%' order by GID desc ",
                                    new String[] { seq }, new String[] { "ID", "NAME", "PID" });
                }

                // The user's unit is always appended as the last entry, so the reverse loop draws
                // it as the first crumb, even when the GSEQ lookup found nothing.
                Map<String, Object> topone = new HashMap<>();
                topone.put("ID", app.loadLocalUser().getUNITID());
                topone.put("NAME", app.loadLocalUser().getUNITNAME());
                topone.put("PID", 0);
                naviList.add(topone);

                rb.setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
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
            // Only a successful load replaces the rows; crumbs are drawn either way from whatever
            // naviList holds.
            if (rb.isSuccess()) {
                list = result;
                baseAdapter.notifyDataSetChanged();
            }

            // Walks backwards so the unit comes first, followed by the groups in ascending GID.
            // Each crumb is added to naviga without clearing it first.
            for (int i = naviList.size() - 1; i >= 0; i--) {
                Map<String, Object> m = naviList.get(i);

                TextView tv = new TextView(listView.getContext());
                tv.setClickable(true);
                tv.setOnClickListener(ListFragment.this);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setText(ObjectUtil.objToString(m.get("NAME")));
                // The row map travels as the tag so onClick can read its ID.
                tv.setTag(m);

                Drawable drawableLeft = getResources().getDrawable(R.drawable.g_left);
                tv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null,
                        null);
                tv.setBackgroundResource(R.drawable.g_middle);

                naviga.addView(tv);
            }

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host is not an EmpListActivity or the
        // application is not a GloabApplication. The task relies on both being set before it runs.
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
            // Listeners are attached only when a row is inflated, since they all point at the
            // fragment. Tags are reset on every bind because a recycled row carries an earlier
            // position's map.
            if (rl == null) {
                rl = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                        R.layout.layout_emplist_item, parent, false);
                ((TextView) rl.findViewById(R.id.content)).setTextColor(Color.parseColor("#000000"));
                rl.findViewById(R.id.toCall).setOnClickListener(ListFragment.this);
                rl.findViewById(R.id.toSms).setOnClickListener(ListFragment.this);
                rl.findViewById(R.id.toChat).setOnClickListener(ListFragment.this);
            }
            ImageView rowImg = (ImageView) rl.findViewById(R.id.rowImg);
            TextView content = (TextView) rl.findViewById(R.id.content);
            ImageView toCall = (ImageView) rl.findViewById(R.id.toCall);
            toCall.setTag(m);
            ImageView toSms = (ImageView) rl.findViewById(R.id.toSms);
            toSms.setTag(m);
            ImageView toChat = (ImageView) rl.findViewById(R.id.toChat);
            toChat.setTag(m);

            // Teachers show name:mobile with call and SMS buttons, and groups show only the name;
            // the chat button stays hidden in both cases.
            if (ObjectUtil.objToString(m.get("MARK")).equals("1")) {
                rowImg.setImageResource(R.drawable.teacher);
                content.setText(ObjectUtil.objToString(m.get("NAME")) + ":"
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

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // Crumbs are TextViews and row buttons are ImageViews; the branches tell them apart by
        // type.
        if (v instanceof TextView) {

            Map<String, Object> m = (Map<String, Object>) v.getTag();
            // Tapping the crumb of the group already shown does nothing; any other crumb opens
            // that group.
            if (firstOrgid != new BigDecimal(m.get("ID").toString()).longValue()) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putLong("ORGID",
                        new BigDecimal(m.get("ID").toString()).longValue());
                ListFragment of = new ListFragment();
                of.setArguments(bundle);
                ft.replace(R.id.infoPanel, of);
                ft.commit();
            }
        } else if (v instanceof ImageView) {
            Map<String, Object> m = (Map<String, Object>) v.getTag();
            // toChat falls through with no action. ACTION_CALL places the call directly rather
            // than opening the dialer.
            if (v.getId() == R.id.toCall) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + ObjectUtil.objToString(m.get("MOBILENO"))));
                startActivity(intent);
            } else if (v.getId() == R.id.toSms) {
                // Opens an SMS compose screen with the number filled in and an empty body.
                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                mIntent.putExtra("address", ObjectUtil.objToString(m.get("MOBILENO")));
                mIntent.putExtra("sms_body", "");
                mIntent.setType("vnd.android-dir/mms-sms");
                startActivity(mIntent);
            }
        }
    }

}
