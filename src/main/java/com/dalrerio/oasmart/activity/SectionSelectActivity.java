/*
 * Loads a section tree for the book id passed in the intent and lets the user pick a leaf section,
 * returned to the caller as `id` and `text`. `LoadDataTask` first looks in a local cache keyed by
 * the request parameters and only posts to the server on a miss. It stores successful responses so
 * later opens of the same book skip the network. The response's TREE list is turned into nested
 * `TreeNode`s by `recursionAddNode`. Each node keeps its source map, which `onClick` later reads.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.base.util.cache.LocalCache;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.tree.model.TreeNode;
import com.dranedor.ui.tree.sample.holder.IconTreeItemHolder;
import com.dranedor.ui.tree.sample.holder.SelectableHeaderHolder;
import com.dranedor.ui.tree.sample.holder.SelectableItemHolder;
import com.dranedor.ui.tree.view.AndroidTreeView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionSelectActivity extends Activity implements TreeNode.TreeNodeClickListener{
	
	private ActionBar actionBar;
	private MyBallRotationProgressBar myprocessbar;	
	/**
	 * Local cache of server responses, stored as JSON strings.
	 */
	private LocalCache cache;
	private List<Map<String,Object>> list = null;
	private TreeNode root = null;
	private ViewGroup containerView = null;
	private AndroidTreeView tView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.fragment_remote_data);
	    PgyCrashManager.register(this);
	    this.cache = LocalCache.get(this);
	    actionBar = (ActionBar)findViewById(R.id.actionBar);
	    myprocessbar = (MyBallRotationProgressBar)findViewById(R.id.myprocessbar);
	    containerView = (ViewGroup) findViewById(R.id.container);
	    Intent intent = getIntent();
		if (intent != null) {
			// A missing `bookid` extra becomes -1, which is still sent to the server.
			int bookid = intent.getExtras().getInt("bookid", -1);
			new LoadDataTask().execute(bookid);
		}
	    actionBar.setTitle("章节选择");
	    actionBar.setHomeAction(new ActionBar.Action() {
			@Override
			public void performAction(View view) {
				finish();
			}
			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
	  }

	@Override
	public void onClick(TreeNode node, Object value) {
		// Only leaf nodes end the activity; taps on other nodes do not return a result.
		if(Boolean.parseBoolean(node.getData().get("leaf").toString())){
			Bundle b = new Bundle();          
			// The id goes through `BigDecimal` because Gson reads untyped JSON numbers as doubles.
			// For example, 12.0 becomes 12.
			b.putInt("id", new BigDecimal(ObjectUtil.objToString(node.getData().get("id"))).intValue()); 
			b.putString("text", ObjectUtil.objToString(node.getData().get("text")));
			Intent i = new Intent();
			i.putExtras(b);          
			setResult(Activity.RESULT_OK, i);
			finish();
		}
	}
	
	private class LoadDataTask extends AsyncTask<Integer, Void,Map<String,Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myprocessbar.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Map<String,Object> doInBackground(Integer... bookid) {
			String url = "http://www.study-portal.example/heistudy/mobile/loadSectionTreeAction.action";
			Map<String,Object> para = new HashMap<String,Object>();
			para.put("bookid", bookid[0]);
			Map<String,Object> result = null;
			// The key includes the parameter JSON, so each book is cached separately. For example,
			// bookid 5 gives loadSectionTreeAction_{"bookid":5}.
			String key = "loadSectionTreeAction_" + new Gson().toJson(para);
			String cacheStr = cache.getAsString(key);
			if(ObjectUtil.objToString(cacheStr).equals("")){
				result = HttpUtil.postForObject(url,new TypeToken<HashMap<String,Object>>(){}.getType(), para);
				// Only successful responses are cached, so a failure is retried on the next open.
				// The lifetime argument 60*60*24 equals 86400.
				if(result != null && Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))){
					cache.put(key, new Gson().toJson(result), 60*60*24);
				}
			} else {
				// A cache hit is parsed back into the same map shape the network call produces.
				result = (HashMap<String,Object>) new Gson().fromJson(cacheStr, new TypeToken<HashMap<String,Object>>(){}.getType());
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String,Object> result) {
			super.onPostExecute(result);
			if( result != null && Boolean.parseBoolean(result.get("SUCCESS").toString()) ){				
				// TREE holds the top-level node maps. Each has `text`, `leaf`, and optionally a
				// `nodes` list of children.
				list = (List<Map<String,Object>>) result.get("TREE");				
				if(list != null){
					root = TreeNode.root();
					tView = new AndroidTreeView(SectionSelectActivity.this, root);
					tView.setUse2dScroll(true);
					tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
					tView.setDefaultAnimation(true);
					// One listener serves every node, so `onClick` must tell leaves apart through
					// the node's data.
					tView.setDefaultNodeClickListener(SectionSelectActivity.this);
					for (Map<String, Object> m : list) {
						recursionAddNode(m, root);
					}
					tView.setDefaultAnimation(true);
					View v = tView.getView();
					v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					// Each successful task adds a new tree view to the container.
					containerView.addView(v);
				}
			} 
			myprocessbar.setVisibility(View.GONE);
		}
		
		 /**
		  * Builds the tree depth-first. Each map becomes a node under `root` before its children
		  * are added beneath it, so the server's order is kept at every level.
		  */
		 private void recursionAddNode(Map<String, Object> m, TreeNode root){
			 List<Map<String, Object>> nodes = (List<Map<String, Object>>) m.get("nodes");
			 TreeNode mnode;
			 // Leaves are drawn as plain selectable items; other nodes get a folder icon header.
			 if(Boolean.parseBoolean(m.get("leaf").toString())){
				 mnode = new TreeNode(ObjectUtil.objToString(m.get("text"))).setViewHolder(new SelectableItemHolder(SectionSelectActivity.this));
		     } else {
		    	mnode = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, ObjectUtil.objToString(m.get("text")))).setViewHolder(new SelectableHeaderHolder(SectionSelectActivity.this));
		     }
			 // The whole source map is kept on the node so `onClick` can read `leaf`, `id` and
			 // `text`.
			 mnode.setData(m);
		     root.addChild(mnode);
		     // A missing or empty `nodes` list ends recursion at this node.
		     if (nodes == null || nodes.isEmpty()) {
		            return;
		     }
		     for (Map<String,Object> node : nodes) {
		    	  recursionAddNode(node, mnode);
		     }
		 }
	}
	 
}
