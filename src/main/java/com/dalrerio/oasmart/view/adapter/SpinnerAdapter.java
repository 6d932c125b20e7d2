/*
 * Shows class room names through the shared BaseAdapter and reports the position of a tapped title
 * to the SpinnerItemOnclick set with setSpinnerListerner. The list given to the constructor is
 * kept in list and read by position when binding.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ClassRoomNameEntity;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

    private List<ClassRoomNameEntity.DataBean> list;

    SpinnerItemOnclick spinnerItemOnclick;
    public List<ClassRoomNameEntity.DataBean> getList() {

        return list;
    }

    /**
     * Assigns only this field; the data handed to the base class in the constructor is not touched
     * here.
     */
    public void setList(List<ClassRoomNameEntity.DataBean> list) {
        this.list = list;
    }

    public SpinnerAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.list=data;
    }

    @Override
    public void onBind(BaseHolder holder, Object bean, int position) {
        final ClassRoomNameEntity.DataBean nameEntity=list.get(position);
        TextView tv_title= (TextView) holder.getView(R.id.tv_title);
        tv_title.setText(nameEntity.getRoomName());

        // The listener receives only the row position; the caller looks up the entry itself, for
        // example through getList.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener field is read at click time, so one set after binding is still
                // used.
                spinnerItemOnclick.setItemOnclick(position);
            }
        });
    }

    public void setSpinnerListerner(SpinnerItemOnclick spinnerItemOnclick){

        this.spinnerItemOnclick=spinnerItemOnclick;
    }

    public interface SpinnerItemOnclick{
        void setItemOnclick(int position);
    }
}
