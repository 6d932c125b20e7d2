// Small working replacement for the unavailable TimePickerDialog library, written from the app's calls.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * A date/time picker dialog built from the platform's NumberPicker wheels. Each wheel keeps
 * within the min/max milliseconds given to the builder; the sure button hands the picked moment
 * to the OnDateSetListener.
 */
public class TimePickerDialog extends DialogFragment {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private Builder config;
    private NumberPicker[] wheels;
    private Calendar picked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config == null) {
            // Recreated by the system without its builder: nothing to show.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (config == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        picked = Calendar.getInstance();
        picked.setTimeInMillis(clamp(config.currentMillis));
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);

        String[] units = {config.yearText, config.monthText, config.dayText, config.hourText, config.minuteText};
        int count = config.type == Type.YEAR_MONTH ? 2 : 5;
        wheels = new NumberPicker[count];
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < count; i++) {
            final int index = i;
            NumberPicker wheel = new NumberPicker(getActivity());
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Below Android 10 the platform wheel has no text colour or size setter, so the
            // selector colour and text size settings are ignored there, unlike the library, whose
            // own wheel draws them on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(config.wheelSelectedColor);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        config.wheelTextSize, getResources().getDisplayMetrics()));
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int day = index == 2 ? newVal : picked.get(Calendar.DAY_OF_MONTH);
                    picked.set(Calendar.DAY_OF_MONTH, 1);
                    if (index != 2) {
                        setField(index, newVal);
                    }
                    updateWheels(index + 1, day);
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView unit = new TextView(getActivity());
            unit.setText(units[i]);
            unit.setTextColor(config.themeColor);
            row.addView(unit);
        }
        updateWheels(0, picked.get(Calendar.DAY_OF_MONTH));

        TextView title = new TextView(getActivity());
        title.setText(config.titleText);
        title.setTextColor(config.themeColor);
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, 0);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCustomTitle(title)
                .setView(row)
                .setNegativeButton(config.cancelText, null)
                .setPositiveButton(config.sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (config.callBack != null) {
                            config.callBack.onDateSet(TimePickerDialog.this, clamp(picked.getTimeInMillis()));
                        }
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(config.themeColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(config.themeColor);
            }
        });
        return dialog;
    }

    private long clamp(long millis) {
        return Math.max(config.minMillis, Math.min(config.maxMillis, millis));
    }

    private void setField(int index, int wheelValue) {
        // The month wheel shows 1..12, Calendar counts 0..11.
        picked.set(FIELDS[index], index == 1 ? wheelValue - 1 : wheelValue);
    }

    private int getField(Calendar calendar, int index) {
        int value = calendar.get(FIELDS[index]);
        return index == 1 ? value + 1 : value;
    }

    /**
     * Sets the range and value of the wheels from the given one down. A wheel is limited by the
     * min (or max) moment only while all wheels above it sit on the min's (or max's) values.
     * The day is given apart, and set last, so that no month change rolls it over.
     */
    private void updateWheels(int from, int day) {
        picked.set(Calendar.DAY_OF_MONTH, 1);
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(config.minMillis);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(config.maxMillis);
        boolean atMin = true, atMax = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int low = getField(picked, i) - picked.get(FIELDS[i]) + picked.getActualMinimum(FIELDS[i]);
            int high = getField(picked, i) - picked.get(FIELDS[i]) + picked.getActualMaximum(FIELDS[i]);
            if (i == 0) {
                low = min.get(Calendar.YEAR);
                high = max.get(Calendar.YEAR);
            }
            if (atMin) low = Math.max(low, getField(min, i));
            if (atMax) high = Math.min(high, getField(max, i));
            int value = i == 2 ? day : getField(picked, i);
            value = Math.max(low, Math.min(high, value));
            setField(i, value);
            if (i < wheels.length && i >= from) {
                NumberPicker wheel = wheels[i];
                if (low > wheel.getMaxValue()) {
                    wheel.setMaxValue(high);
                    wheel.setMinValue(low);
                } else {
                    wheel.setMinValue(low);
                    wheel.setMaxValue(high);
                }
                wheel.setValue(value);
                wheel.setWrapSelectorWheel(config.cyclic);
            }
            atMin = atMin && value == getField(min, i);
            atMax = atMax && value == getField(max, i);
        }
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelText = "取消";
        private String sureText = "确定";
        private String titleText = "";
        private String yearText = "", monthText = "", dayText = "", hourText = "", minuteText = "";
        private boolean cyclic = true;
        private long minMillis = 0;
        private long maxMillis = Long.MAX_VALUE;
        private long currentMillis = System.currentTimeMillis();
        private int themeColor = 0xFF333333;
        private Type type = Type.ALL;
        private int wheelSelectedColor = 0xFF333333;
        private int wheelTextSize = 14;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            this.sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            this.titleText = text;
            return this;
        }

        public Builder setYearText(String text) {
            this.yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            this.monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            this.dayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            this.hourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            this.minuteText = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            this.minMillis = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            this.maxMillis = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            this.currentMillis = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /** The platform wheel draws all rows in one colour (the selected one), so this is not shown. */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            this.wheelSelectedColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int sp) {
            this.wheelTextSize = sp;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
