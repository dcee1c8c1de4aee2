/*
 * Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView 3.2.x, not
 * served): a dialog with one wheel (NumberPicker) per field that setType turns on (year, month,
 * day, hours, minutes, seconds), opened on setDate's date; its confirm button hands the chosen
 * date to the OnTimeSelectListener and closes, cancel only closes. Called members only.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private int dividerColor;
        private boolean centerLabel = true;
        private int contentSize = 18;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar date = Calendar.getInstance();
    private final int[] values = new int[FIELDS.length];
    private OnDismissListener onDismissListener;

    private TimePickerView(final Builder b) {
        Context c = b.context;
        dialog = new Dialog(c);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout buttons = new LinearLayout(c);
        Button cancel = new Button(c);
        cancel.setText("取消");
        Button confirm = new Button(c);
        confirm.setText("确定");
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        LinearLayout row = new LinearLayout(c);
        row.setDividerDrawable(new ColorDrawable(b.dividerColor));
        for (int i = 0; i < FIELDS.length; i++) {
            if (!b.type[i]) continue;
            final int field = FIELDS[i], index = i;
            NumberPicker wheel = new NumberPicker(c);
            int min = field == Calendar.YEAR ? 1900 : date.getMinimum(field);
            int max = field == Calendar.YEAR ? 2100 : date.getMaximum(field);
            String[] names = new String[max - min + 1];
            for (int v = 0; v < names.length; v++) {
                int shown = field == Calendar.MONTH ? min + v + 1 : min + v;
                names[v] = b.centerLabel ? String.valueOf(shown) : shown + LABELS[i];
            }
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setDisplayedValues(names);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[index] = newVal;
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog.setContentView(root);
        setDate(date);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.listener != null) {
                    Calendar chosen = Calendar.getInstance();
                    chosen.clear();
                    chosen.set(values[0], values[1], 1, values[3], values[4], values[5]);
                    // a day past the month's end (31 February) is the month's last day
                    chosen.set(Calendar.DAY_OF_MONTH, Math.min(values[2], chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    b.listener.onTimeSelect(chosen.getTime(), v);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(TimePickerView.this);
                }
            }
        });
    }

    public void setDate(Calendar c) {
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = c.get(FIELDS[i]);
            if (wheels[i] != null) {
                wheels[i].setValue(values[i]);
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }
}
