/*
 * Lets the user pick a group, then pick people from it, with this one activity serving both levels
 * according to the "type" extra. With type 0 it loads the user's groups, and tapping a row starts
 * this activity again with type 1, the group's MARK as gtype and its GID as gid. With type 1 it
 * loads that group's teachers or parents as checkbox rows. Ticked people are kept in
 * currentPersonMap, which is copied from PublishPrivateNewsActivity.personMap on create and
 * written back only by the save action. The three load tasks post to the server off the UI thread,
 * then replace currentlist and attach or refresh the single adapter.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGroupAndItemActivity extends Activity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    private GloabApplication app = null;
    private ListView itemlist;
    private MyBallRotationProgressBar processbar;
    private BaseAdapter adapter;
    /**
     * Rows the adapter shows; null until a load task succeeds, and replaced as a whole by each
     * successful load.
     */
    private List<Map<String, Object>> currentlist;
    private UserInfo userinfo;
    /**
     * Read from the launching intent: 0 lists groups, 1 lists the people of the group named by
     * gtype and gid.
     */
    private int type = 0;
    /**
     * In type 1, "TEACHER_GROUP" and "CLASS_GROUP" choose which load task runs and which title and
     * icon are used.
     */
    private String gtype = "";
    private long gid = 0;
    private ActionBar actionBar2 = null;
    /**
     * Working copy of the selection, keyed by the person ID as a whole number, so a numeric 12.0
     * and a string "12" both become key "12". Edits stay here until save, so leaving through the
     * home action discards them.
     */
    private Map<String,Map<String,Object>> currentPersonMap = new HashMap<String,Map<String,Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_group);
        PgyCrashManager.register(this);
        // Copies the entries rather than sharing the map, so ticking here does not change the
        // publish screen's selection yet.
        currentPersonMap.putAll(PublishPrivateNewsActivity.personMap);
        actionBar2 = (ActionBar) findViewById(R.id.actionBar2);
        app = (GloabApplication) this.getApplication();
        userinfo = app.loadLocalUser();
        processbar = (MyBallRotationProgressBar) this.findViewById(R.id.myprocessbar);
        itemlist = (ListView) this.findViewById(R.id.itemlist);
        itemlist.setOnItemClickListener(this);

        // With no extras the defaults apply: type 0, the group list.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            type = b.getInt("type", 0);
            gtype = b.getString("gtype", "");
            gid = b.getLong("gid", 0);
        }

        adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return currentlist == null ? 0 : currentlist.size();
            }

            @Override
            public Object getItem(int position) {
                return currentlist.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are inflated only when no recycled view is given, so the checkbox listener
                // is attached once per inflated row.
                if (convertView == null) {
                    if (type == 0)
                        convertView = LayoutInflater.from(SelectGroupAndItemActivity.this).inflate(R.layout.simplistview_item,
                                null);
                    else if (type == 1) {
                        convertView = LayoutInflater.from(SelectGroupAndItemActivity.this).inflate(R.layout.layout_select_person_item,
                                null);
                        CheckBox cb = (CheckBox) convertView.findViewById(R.id.mycheck);
                        cb.setVisibility(View.VISIBLE);
                        cb.setOnCheckedChangeListener(SelectGroupAndItemActivity.this);
                    }
                }

                Map<String, Object> obj = currentlist.get(position);
                if (type == 1) {
                    CheckBox cb = (CheckBox) convertView.findViewById(R.id.mycheck);
                    // The tag must be set before setChecked, because setChecked on a recycled row
                    // fires onCheckedChanged, which reads this tag. With the new tag, that
                    // callback only re-puts or re-removes the same person, so the map is
                    // unchanged; with the old tag it would tick or untick the previous row's
                    // person.
                    cb.setTag(obj);
                    // Same key rule as currentPersonMap: an ID of 35.0 is parsed as BigDecimal,
                    // truncated to 35 and looked up as "35".
                    String id = String.valueOf(new BigDecimal(ObjectUtil.objToString(obj.get("ID"))).longValue());
                    if (currentPersonMap.get(id) != null) {
                        cb.setChecked(true);
                    } else {
                        cb.setChecked(false);
                    }
                }

                ImageView itemImg = (ImageView) convertView.findViewById(R.id.ItemImage);
                TextView itemText = (TextView) convertView.findViewById(R.id.ItemText);
                // The row's tag is the data onItemClick reads to find the tapped group.
                convertView.setTag(obj);

                if (type == 0) {
                    itemImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_house));
                    itemText.setText(ObjectUtil.objToString(obj.get("GNAME")));
                } else {
                    if (gtype.equals("TEACHER_GROUP"))
                        itemImg.setImageDrawable(getResources().getDrawable(R.drawable.teacher));
                    else
                        itemImg.setImageDrawable(getResources().getDrawable(R.drawable.pop_user));
                    itemText.setText(ObjectUtil.objToString(obj.get("NAME")) + "-"
                            + ObjectUtil.objToString(obj.get("LOGINNAME")));
                }
                return convertView;
            }
        };

        actionBar2.setHomeAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                finish();
            }

            public int getDrawable() {
                return R.drawable.nav_left;
            }
        });

        // The title and the load task depend on the level; in type 1 the three actions below are
        // added whatever gtype is.
        if (type == 0) {
            actionBar2.setTitle("选择组");
            new LoadUserGroupTask().execute();
        } else if (type == 1) {
            if (gtype.equals("TEACHER_GROUP")) {
                actionBar2.setTitle("选择老师");
                new LoadTeacherGroupItemTask().execute(String.valueOf(gid));
            } else if (gtype.equals("CLASS_GROUP")) {
                actionBar2.setTitle("选择家长");
                new LoadParentGroupItemTask().execute(String.valueOf(gid));
            }
            // Select-all: adds every currently listed person under the same ID key. People already
            // picked from other groups stay in the map.
            actionBar2.addAction(new ActionBar.Action() {

                @Override
                public void performAction(View view) {
                    if (currentlist != null) {
                        for (Map<String, Object> m : currentlist) {
                            String id = String.valueOf(new BigDecimal(ObjectUtil.objToString(m.get("ID"))).longValue());
                            currentPersonMap.put(id, m);
                        }
                        // Before the first load finishes no adapter is attached, so one is
                        // attached here; otherwise a refresh rebinds the checkboxes to the map.
                        if (itemlist.getAdapter() == null)
                            itemlist.setAdapter(adapter);
                        else
                            adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public int getDrawable() {
                    return R.drawable.ic_checked;
                }

            });

            // Clear-all: empties the whole map, including people picked in other groups, not only
            // those in the current list.
            actionBar2.addAction(new ActionBar.Action() {

                @Override
                public void performAction(View view) {
                    if (currentPersonMap != null && !currentPersonMap.isEmpty()) {
                        currentPersonMap.clear();
                        if (itemlist.getAdapter() == null)
                            itemlist.setAdapter(adapter);
                        else
                            adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public int getDrawable() {
                    return R.drawable.ic_unchecked;
                }

            });

            // Save: empties the shared map object, then points the static field at this activity's
            // map, so the publish screen sees exactly this selection. Anything still holding the
            // old map object now sees it empty.
            actionBar2.addAction(new ActionBar.Action() {
                @Override
                public void performAction(View view) {
                    PublishPrivateNewsActivity.personMap.clear();
                    PublishPrivateNewsActivity.personMap = currentPersonMap;
                    finish();
                }

                @Override
                public int getDrawable() {
                    return R.drawable.ic_action_save;
                }
            });
        }
    }

    /**
     * Only group rows (type 0) navigate. For example, a row with MARK "CLASS_GROUP" and GID 7.0
     * opens type 1 with gtype "CLASS_GROUP" and gid 7. In type 1 a row tap does nothing here; the
     * checkbox carries the selection.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = view.getTag();
        if (obj != null) {
            Map<String, Object> map = (Map<String, Object>) obj;
            if (type == 0) {
                Intent intent = new Intent(SelectGroupAndItemActivity.this, SelectGroupAndItemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("gtype", ObjectUtil.objToString(map.get("MARK")));
                bundle.putLong("gid", new BigDecimal(ObjectUtil.objToString(map.get("GID"))).longValue());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Keeps the map in step with each checkbox. It also fires when getView restores a recycled
     * row's checked state, which is why that row's tag is set first.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object tag = buttonView.getTag();
        if (tag != null) {
            Map<String, Object> m = (Map<String, Object>) tag;
            String id = String.valueOf(new BigDecimal(ObjectUtil.objToString(m.get("ID"))).longValue());
            if (isChecked) {
                currentPersonMap.put(id, m);
            } else {
                currentPersonMap.remove(id);
            }
        }
    }

    /**
     * Loads the parents of a class group; params[0] is the group id as text, sent with the user's
     * unit id and an empty keyword.
     */
    class LoadParentGroupItemTask extends AsyncTask<String, Void, Map<String, Object>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            String url = "https://oa.example/mobile/loadClassParentItemListAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("keywords", "");
            para.put("unitid", userinfo.getUNITID());
            para.put("gid", params[0]);
            // Asks for the reply as a generic string-keyed map; onPostExecute reads its SUCCESS,
            // LIST and DESC entries.
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            return com.dranedor.utils.HttpUtil.postForObject(url, type, para);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            processbar.setVisibility(View.GONE);
            // A null reply is shown as a communication-error toast. Otherwise SUCCESS decides
            // whether LIST is shown or the server's DESC text is toasted.
            if (result == null) {
                Toast.makeText(SelectGroupAndItemActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
            } else {
                if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
                    currentlist = (List<Map<String, Object>>) result.get("LIST");
                    if (itemlist.getAdapter() == null)
                        itemlist.setAdapter(adapter);
                    else
                        adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(SelectGroupAndItemActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT)
                            .show();
                }
            }

        }
    }

    /**
     * Same flow as the parent loader, but for the members of a teacher group.
     */
    class LoadTeacherGroupItemTask extends AsyncTask<String, Void, Map<String, Object>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            String url = "https://oa.example/mobile/loadTGroupItemListAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("keywords", "");
            para.put("unitid", userinfo.getUNITID());
            para.put("gid", params[0]);
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            return com.dranedor.utils.HttpUtil.postForObject(url, type, para);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            processbar.setVisibility(View.GONE);
            if (result == null) {
                Toast.makeText(SelectGroupAndItemActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
            } else {
                if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
                    currentlist = (List<Map<String, Object>>) result.get("LIST");
                    if (itemlist.getAdapter() == null)
                        itemlist.setAdapter(adapter);
                    else
                        adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(SelectGroupAndItemActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * Loads the groups of the logged-in user, sending the user id, unit id and login type; it
     * takes no arguments.
     */
    class LoadUserGroupTask extends AsyncTask<Void, Void, Map<String, Object>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            String url = "https://oa.example/mobile/loadUserGroupAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("userid", userinfo.getID());
            para.put("unitid", userinfo.getUNITID());
            para.put("loginType", userinfo.getLOGINTYPE());
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            return com.dranedor.utils.HttpUtil.postForObject(url, type, para);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            processbar.setVisibility(View.GONE);
            if (result == null) {
                Toast.makeText(SelectGroupAndItemActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
            } else {
                if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
                    currentlist = (List<Map<String, Object>>) result.get("LIST");
                    if (itemlist.getAdapter() == null)
                        itemlist.setAdapter(adapter);
                    else
                        adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(SelectGroupAndItemActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }
}
