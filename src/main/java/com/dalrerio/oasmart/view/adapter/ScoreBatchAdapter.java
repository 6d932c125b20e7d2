/*
 * Feeds a MaterialSpinner with batch titles. It holds the list reference it is given, answers
 * positions with that entity's TITLE, and hands whole entities back through getItemEntity.
 * updateList refills the same list object in place.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;

import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity.ScoreBatchEntity;
import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

/**
 * 批次适配器
 */
public class ScoreBatchAdapter extends MaterialSpinnerBaseAdapter<String> {

    private List<ScoreBatchEntity> batchList;

    /**
     * The list is stored by reference, so updateList clears and refills the caller's own list.
     */
    public ScoreBatchAdapter(Context context, List batchList) {
        super(context);
        this.batchList = batchList;
    }

    public void updateList(List batchAcademicList) {
        // Null or empty input is ignored, and the current batches stay.
        if (batchAcademicList != null && !batchAcademicList.isEmpty()) {
            if (!this.batchList.isEmpty()) {
                this.batchList.clear();
            }
            this.batchList.addAll(batchAcademicList);
            notifyDataSetChanged();
        }
    }

    @Override
    public List<String> getItems() {
        return null;
    }

    @Override
    public String getItem(int position) {
        // Both this and get return the title at the given position.
        return batchList.get(position).getTITLE();
    }

    @Override
    public int getCount() {
        return batchList.size();
    }

    @Override
    public String get(int position) {
        return batchList.get(position).getTITLE();
    }

    public ScoreBatchEntity getItemEntity(int index) {
        return batchList.get(index);
    }

    public List<ScoreBatchEntity> getBatchAcademicList() {
        return batchList;
    }

}
