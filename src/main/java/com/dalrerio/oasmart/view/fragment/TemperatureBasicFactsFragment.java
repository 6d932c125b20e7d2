/*
 * Shows one class's temperature summary: headcounts, the proportion of high readings among those
 * measured, and a remark list. initViewData calls the presenter's setData and then requests the
 * summary, and the presenter delivers it through setTemperatureBasicFacts. The host activity sets
 * class and date through setClassId and setDate and reloads with getData; setRefreshFinish reports
 * back to it.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.TemperatureBasicFactsEntity;
import com.dalrerio.oasmart.presenter.TemperatureBasicFactsPresenter;
import com.dalrerio.oasmart.view.activity.TemperatureTeacherActivity;
import com.dalrerio.oasmart.view.adapter.TemperatureBasicFactsRemarkAdapter;

public class TemperatureBasicFactsFragment extends BaseFragment<TemperatureBasicFactsPresenter> {

    @BindView(R.id.tv_temp_people_count)
    TextView tvPeopleCount;
    @BindView(R.id.tv_temp_measured_count)
    TextView tvMeasuredCount;
    @BindView(R.id.tv_temp_no_measured_count)
    TextView tvNoMeasuredCount;
    @BindView(R.id.tv_temp_hot_count)
    TextView tvHotCount;
    @BindView(R.id.tv_temp_lower_count)
    TextView tvLowerCount;
    @BindView(R.id.tv_temp_group_hot_count)
    TextView tvGroupHotCount;
    @BindView(R.id.lv_remark)
    ListView lvRemark;

    /**
     * Created lazily on the first non-empty remark list and kept for reuse afterwards.
     */
    private TemperatureBasicFactsRemarkAdapter remarkAdapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setData();
        persenter.getClassTemperatureBasicFacts();
    }

    @Override
    public TemperatureBasicFactsPresenter newPresenter() {
        return new TemperatureBasicFactsPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temperature_basic_facts;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * A null entity changes nothing on screen. Each count is shown followed by the 人 character.
     */
    public void setTemperatureBasicFacts(TemperatureBasicFactsEntity data) {
        if (data != null) {
            tvPeopleCount.setText(data.getAllTemp() + "人");
            tvMeasuredCount.setText(data.getHasTep() + "人");
            tvNoMeasuredCount.setText(data.getNotTemp() + "人");
            tvHotCount.setText(data.getHeightTemp() + "人");
            tvLowerCount.setText(data.getLowTemp() + "人");
            // With no one measured, a fixed "0.0%" is shown instead of dividing by zero, since
            // float division would give NaN or Infinity.
            if (data.getHasTep() == 0) {
                tvGroupHotCount.setText("0.0%");
            } else {
                // Float division keeps the fraction: 1 high out of 4 measured gives 0.25, shown as
                // "25.0%". Results are not rounded, so 1 of 3 shows as about "33.333336%".
                float groupHotProportion = (float) data.getHeightTemp() / (float) data.getHasTep();
                tvGroupHotCount.setText(groupHotProportion * 100 + "%");
            }

            // A null or empty remark list clears the existing adapter. If no adapter was ever made
            // there is nothing to clear, and the list stays without an adapter.
            if (data.getRemarks() != null && !data.getRemarks().isEmpty()) {
                if (remarkAdapter == null) {
                    remarkAdapter = new TemperatureBasicFactsRemarkAdapter();
                    lvRemark.setAdapter(remarkAdapter);
                }

                remarkAdapter.setData(data.getRemarks());
            } else {
                if (remarkAdapter != null) {
                    remarkAdapter.clearData();
                }
            }

        }
    }

    /**
     * Only a TemperatureTeacherActivity host is told that the refresh ended; any other host is
     * ignored.
     */
    public void setRefreshFinish() {
        if (getActivity() instanceof TemperatureTeacherActivity) {
            ((TemperatureTeacherActivity) getActivity()).setRefreshFinish();
        }
    }

    public void getData() {
        persenter.getClassTemperatureBasicFacts();
    }

    /**
     * setClassId and setDate only forward to the presenter and do not reload; getData starts a new
     * request.
     */
    public void setClassId(long classId) {
        persenter.setClassId(classId);
    }

    public void setDate(String date) {
        persenter.setDate(date);
    }
}
