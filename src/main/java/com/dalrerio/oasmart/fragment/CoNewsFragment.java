/*
 * Empty-state page whose only content is a tip saying there is no saved news.
 */
package com.dalrerio.oasmart.fragment;

public class CoNewsFragment extends EmptyTipFragment {

    @Override
    protected String tip() {
        return "暂无收藏的新闻";
    }
}
