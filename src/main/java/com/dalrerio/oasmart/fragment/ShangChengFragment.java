/*
 * Shows the unit's shops as a plain list of names. onCreateView builds the ListView and starts
 * GetShopListTask, whose result replaces shoplist on the main thread, and ShopAdapter reads
 * shoplist directly. The user read in onAttach supplies the unit id for the request, and a tap
 * passes the shop's name and id to ShopDetailsActivity. Only the first LIMIT shops are requested,
 * and there is no paging.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.activity.ShopDetailsActivity;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城：本单位的店铺列表，点店铺进入店铺详情（ShopDetailsActivity）。
 */
public class ShangChengFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Sent as limit together with start 0, so at most 50 shops are requested.
     */
    private static final int LIMIT = 50;

    private Activity activity;
    private UserInfo user;
    /**
     * Shared by the adapter and onItemClick and written only in onPostExecute on the main thread,
     * so a tapped position indexes the same list the rows were drawn from.
     */
    private final List<Map<String, Object>> shoplist = new ArrayList<Map<String, Object>>();
    private ShopAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The user is fixed when the fragment attaches, so a later change of the stored user is
        // seen only after the fragment attaches again.
        user = ((GloabApplication) activity.getApplication()).loadLocalUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ShopAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // A new request starts every time the view is created, for example when the fragment
        // returns from the back stack.
        new GetShopListTask().execute();
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> shop = shoplist.get(position);
        Intent intent = new Intent(activity, ShopDetailsActivity.class);
        Bundle b = new Bundle();
        b.putString("shopname", ObjectUtil.objToString(shop.get("NAME")));
        b.putString("shopid", ObjectUtil.objToString(shop.get("ID")));
        intent.putExtras(b);
        startActivity(intent);
    }

    private class GetShopListTask extends AsyncTask<Void, Void, Map<String, Object>> {
        @SuppressWarnings("unchecked")
        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            String url = "http://oa.example/mobile/onShopListAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("unitid", user.getUNITID());
            para.put("start", "0");
            para.put("limit", String.valueOf(LIMIT));
            // Runs on the background thread, and the anonymous TypeToken subclass carries the
            // generic map type used to parse the reply.
            return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
            }.getType(), para);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            // The task can finish after the fragment has been removed, and this check keeps the
            // toast and the adapter update from running then.
            if (!isAdded()) {
                return;
            }
            // A null result is reported as a communication error. A non-null reply counts as
            // success only when SUCCESS reads as "true" in any letter case; otherwise its DESC
            // text is shown.
            if (result == null) {
                Toast.makeText(activity, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
            } else if (Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
                // A missing LIST leaves the list empty instead of keeping the previous shops.
                List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("LIST");
                shoplist.clear();
                if (list != null) {
                    shoplist.addAll(list);
                }
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(activity, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class ShopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shoplist.size();
        }

        @Override
        public Object getItem(int position) {
            return shoplist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is a single TextView, and a recycled view is reused only if it is one.
            // Styling is applied again on every call.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            // 14dp of padding on each side, for example 28px at density 2.
            int pad = (int) (14 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setTextColor(Color.DKGRAY);
            view.setText(ObjectUtil.objToString(shoplist.get(position).get("NAME")));
            return view;
        }
    }
}
