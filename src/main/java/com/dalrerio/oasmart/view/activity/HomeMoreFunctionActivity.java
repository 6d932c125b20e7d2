/*
 * Shows every menu function on one RecyclerView built from a vlayout DelegateAdapter, grouped by
 * category when categories are given. The static starters put the function list, and optionally
 * categories, banners and a chat-hot flag, into intent extras, which initViewData reads back
 * through initRecyclerView. With categories, each category that has at least one matching function
 * gets a title row followed by a four-column grid of its functions. Without categories, the whole
 * function list goes into one four-column grid. Item adapters get the presenter, and topic jumps
 * and hot-flag refreshes are posted over EventBus.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.HomeColumnEntity;
import com.dalrerio.oasmart.model.MenuBannerEntity;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.classifyEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.HomeMoreFunctionPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.MainHomeAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeMoreFunctionActivity extends BaseActivity<HomeMoreFunctionPresenter> {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Only function_list is set here, so initRecyclerView finds no classify_list and builds the
     * single ungrouped grid.
     */
    public static void startHomeMoreFunctionActivity(Context context, ArrayList<MenuFunctionEntity> functionList) {
        Intent intent = new Intent(context, HomeMoreFunctionActivity.class);
        intent.putExtra("function_list", functionList);
        context.startActivity(intent);
    }

    /**
     * @param functionList 功能列表
     * @param classifyList 分类到list
     * @param isHot        消息有无权限
     * @param bannerList   banner 列表
     */
    public static void startHomeMoreFunctionActivity(Context context, ArrayList<MenuFunctionEntity> functionList, ArrayList<classifyEntity> classifyList, String isHot, ArrayList<MenuBannerEntity> bannerList) {
        // These extra keys must match the ones read in initRecyclerView; isHot is set only by this
        // form, which is also the only form that supplies categories.
        Intent intent = new Intent(context, HomeMoreFunctionActivity.class);
        intent.putExtra("function_list", functionList);
        intent.putExtra("classify_list", classifyList);
        intent.putExtra("banner_list", bannerList);
        intent.putExtra("isChatHot", isHot);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_function_more;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("更多功能");
        initRecyclerView(intent);
    }

    @Override
    public boolean isBindEventBus() {
        // The activity posts events through EventBus but does not subscribe to any.
        return false;
    }

    @Override
    public HomeMoreFunctionPresenter newPresenter() {
        return new HomeMoreFunctionPresenter();
    }

    /**
     * A null or empty banner list adds nothing; otherwise the whole list becomes one linear
     * section with view type 1 and a single item.
     */
    private void addHomeBanner(DelegateAdapter delegateAdapter, List<MenuBannerEntity> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        MainHomeAdapter homeBannerFragmentAdapter = new MainHomeAdapter(1, 1, linearLayoutHelper, bannerList);
        delegateAdapter.addAdapter(homeBannerFragmentAdapter);
    }

    private void initRecyclerView2(Intent intent) {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(4, 5);
        recyclerView.setRecycledViewPool(viewPool);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        List<MenuFunctionEntity> functionList = intent.getParcelableArrayListExtra("function_list");
        Log.i("test11", (new Gson()).toJson(functionList));
        ArrayList<MenuBannerEntity> bannerEntityList = intent.getParcelableArrayListExtra("banner_list");
        List<classifyEntity> classifyList = intent.getParcelableArrayListExtra("classify_list");
        String isHot = intent.getStringExtra("isChatHot");
        addHomeBanner(delegateAdapter, bannerEntityList);
        if (!UIUtils.isListEmpty(classifyList)) {
            List<MenuFunctionEntity> list_classify2 = new ArrayList<>();//存储分类功能的list集合
            for (int i = 0; i < classifyList.size(); i++) {
                List<MenuFunctionEntity> addEntityList = new ArrayList<>();//设置存储分类功能位置的集合
                String classCode = classifyList.get(i).getCode();//获取 code
                MenuFunctionEntity menuEntity = new MenuFunctionEntity();
                for (int j = 0; j < functionList.size(); j++) {
                    if (classCode.equals(functionList.get(j).getMenuClassify())) {//过滤相同的
                        addEntityList.add(functionList.get(j));
                    }
                }
                menuEntity.setMenuList(addEntityList);
                list_classify2.add(menuEntity);
            }
            List<HomeColumnEntity> titleList = new ArrayList<>();
            for (int i = 0; i < classifyList.size(); i++) {
                HomeColumnEntity columnEntity = new HomeColumnEntity();
                columnEntity.setName(classifyList.get(i).getDesc());
                titleList.add(columnEntity);
            }

            //设置功能
            for (int i = 0; i < classifyList.size(); i++) {
                if (!UIUtils.isListEmpty(list_classify2.get(i).getMenuList())) {
                    LinearLayoutHelper helper = new LinearLayoutHelper();
                    MainHomeAdapter adapter = new MainHomeAdapter(3, 1, helper, titleList.get(i));
                    adapter.setHideMoreHint(true);
                    delegateAdapter.addAdapter(adapter);
                    //内部
                    //设置每一个列中的多个功能
                    List<MenuFunctionEntity> subList = list_classify2.get(i).getMenuList();
                    MainHomeAdapter subAdapter = new MainHomeAdapter(20, subList.size(), new LinearLayoutHelper(), subList);
                    subAdapter.setPresenter(persenter);
                    subAdapter.setIsChatHot(isHot);
                    subAdapter.setLookMessListerner(new MainHomeAdapter.MessListerner() {
                        @Override
                        public void setMessListerner(String name) {
                            persenter.getMessQueryList(name);
                        }
                    });

                    subAdapter.setTopicJumpListerner(new MainHomeAdapter.TopicJumpListerner() {
                        @Override
                        public void setJumpListerner(String funcId, String pageUrl) {
                            EventBus.getDefault().post(new UserEvent("event_home_ttopic_jump", pageUrl));
                        }
                    });
                    delegateAdapter.addAdapter(subAdapter);
                }
            }
        } else if (functionList != null && !functionList.isEmpty()) {
            GridLayoutHelper helper = new GridLayoutHelper(4);
            helper.setGap(SizeUtils.dp2px(10));
            int height = SizeUtils.dp2px(12);
            helper.setMargin(0, height, 0, height);
            helper.setAutoExpand(false);//这个属性 是当行数多时保持不变 item高度变小
            MainHomeAdapter adapter = new MainHomeAdapter(2, functionList.size(), helper, functionList);
            adapter.setPresenter(persenter);
            delegateAdapter.addAdapter(adapter);
        }
    }

    private void initRecyclerView(Intent intent) {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Caps the shared pool at five recycled views of view type 4; other types keep the pool's
        // default limit.
        viewPool.setMaxRecycledViews(4, 5);
        recyclerView.setRecycledViewPool(viewPool);

        // With true, sub-adapters returning the same view type share that type in the pool instead
        // of getting separate ones.
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        // May be null; the category branch calls functionList.size() without a check, so a caller
        // that passes categories must also pass functions.
        List<MenuFunctionEntity> functionList = intent.getParcelableArrayListExtra("function_list");
        Log.i("test11", (new Gson()).toJson(functionList));
        List<classifyEntity> classifyList = intent.getParcelableArrayListExtra("classify_list");
        String isHot = intent.getStringExtra("isChatHot");
        if (!UIUtils.isListEmpty(classifyList)) {
            List<MenuFunctionEntity> list_classify2 = new ArrayList<>();//存储分类功能的list集合
            // Groups functions by category: for each category every function is scanned, and the
            // ones whose menuClassify equals the category code are kept. Example: categories A and
            // B with functions f1(A), f2(B), f3(A) and f4(C) give A=[f1,f3] and B=[f2], and f4 is
            // never shown.
            for (int i = 0; i < classifyList.size(); i++) {
                List<MenuFunctionEntity> addEntityList = new ArrayList<>();//设置存储分类功能位置的集合
                // A category with a null code throws at equals, while a function with a null
                // classify simply matches no category.
                String classCode = classifyList.get(i).getCode();//获取 code
                // The wrapper only carries the matching list; position i in list_classify2 lines
                // up with position i in classifyList and titleList, which the section loop below
                // depends on.
                MenuFunctionEntity menuEntity = new MenuFunctionEntity();
                for (int j = 0; j < functionList.size(); j++) {
                    if (classCode.equals(functionList.get(j).getMenuClassify())) {//过滤相同的
                        addEntityList.add(functionList.get(j));
                    }
                }
                menuEntity.setMenuList(addEntityList);
                list_classify2.add(menuEntity);
            }
            List<HomeColumnEntity> titleList = new ArrayList<>();
            for (int i = 0; i < classifyList.size(); i++) {
                HomeColumnEntity columnEntity = new HomeColumnEntity();
                columnEntity.setName(classifyList.get(i).getDesc());
                titleList.add(columnEntity);
            }

            //设置功能
            for (int i = 0; i < classifyList.size(); i++) {
                // A category with no matching functions is skipped completely, so neither its
                // title nor its grid appears.
                if (!UIUtils.isListEmpty(list_classify2.get(i).getMenuList())) {
                    LinearLayoutHelper helper = new LinearLayoutHelper();
                    // View type 3 with a count of 1 renders one title row from this category's
                    // name, with the more hint hidden.
                    MainHomeAdapter adapter = new MainHomeAdapter(3, 1, helper, titleList.get(i));
                    adapter.setHideMoreHint(true);
                    delegateAdapter.addAdapter(adapter);
                    //内部
                    //设置每一个列中的多个功能
                    List<MenuFunctionEntity> subList = list_classify2.get(i).getMenuList();
                    // Each section gets its own GridLayoutHelper, because a vlayout helper lays
                    // out one range of items: four columns, a 10dp gap and 12dp above and below.
                    // Example: 6 functions give two rows of 4 and 2, and setAutoExpand(false)
                    // leaves the last 2 at single-column width.
                    GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
                    gridLayoutHelper.setGap(SizeUtils.dp2px(10));
                    int height = SizeUtils.dp2px(12);
                    gridLayoutHelper.setMargin(0, height, 0, height);
                    gridLayoutHelper.setAutoExpand(false);//这个属性 是当行数多时保持不变 item高度变小
                    // View type 2 with one cell for each function in this category.
                    MainHomeAdapter subAdapter = new MainHomeAdapter(2, subList.size(), gridLayoutHelper, subList);
                    subAdapter.setPresenter(persenter);
                    subAdapter.setIsChatHot(isHot);
                    subAdapter.setLookMessListerner(new MainHomeAdapter.MessListerner() {
                        @Override
                        public void setMessListerner(String name) {
                            // The tapped name is passed straight to the presenter's message query.
                            persenter.getMessQueryList(name);
                        }
                    });

                    subAdapter.setTopicJumpListerner(new MainHomeAdapter.TopicJumpListerner() {
                        @Override
                        public void setJumpListerner(String funcId, String pageUrl) {
                            // The topic jump is handed off through EventBus with only the page URL.
                            // The function id is not passed on.
                            EventBus.getDefault().post(new UserEvent("event_home_ttopic_jump", pageUrl));
                        }
                    });
                    delegateAdapter.addAdapter(subAdapter);
                }
            }
        } else if (functionList != null && !functionList.isEmpty()) {
            // Used when no categories arrive but functions do: the same grid settings, with the
            // whole list in one section and no title. If both lists are empty, the list stays
            // blank.
            GridLayoutHelper helper = new GridLayoutHelper(4);
            helper.setGap(SizeUtils.dp2px(10));
            int height = SizeUtils.dp2px(12);
            helper.setMargin(0, height, 0, height);
            helper.setAutoExpand(false);//这个属性 是当行数多时保持不变 item高度变小
            MainHomeAdapter adapter = new MainHomeAdapter(2, functionList.size(), helper, functionList);
            adapter.setPresenter(persenter);
            delegateAdapter.addAdapter(adapter);
        }
    }


    /**
     * 刷新逻辑
     */
    public void reFreshMessHot() {
        // Posted with the value "ok" for whatever subscribes to event_change_hot, since this
        // activity does not receive the event itself.
        EventBus.getDefault().post(new UserEvent("event_change_hot", "ok"));
    }
}
