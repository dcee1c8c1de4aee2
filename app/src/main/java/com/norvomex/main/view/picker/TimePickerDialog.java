package com.norvomex.main.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.dorronex.xbldhwtv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with an hour (00-23) and a minute (00-59) LoopView; the confirm button hands the
 * selected {hour, minute} to the OnTimeSelectedListener.
 */
public class TimePickerDialog extends Dialog {

    public interface OnTimeSelectedListener {
        void onTimeSelected(int[] time);
    }

    public static class Builder {
        private final Context context;
        private OnTimeSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnTimeSelectedListener(OnTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public TimePickerDialog create() {
            return new TimePickerDialog(context, listener);
        }
    }

    private final OnTimeSelectedListener listener;
    private final LoopView hourView;
    private final LoopView minuteView;
    private int hour;
    private int minute;

    private TimePickerDialog(Context context, OnTimeSelectedListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.picker_time_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        hourView = (LoopView) findViewById(R.id.picker_hour);
        minuteView = (LoopView) findViewById(R.id.picker_minute);
        hourView.setArrayList(numbers(24));
        minuteView.setArrayList(numbers(60));
        hourView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                hour = index;
            }
        });
        minuteView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                minute = index;
            }
        });
        findViewById(R.id.picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (TimePickerDialog.this.listener != null) {
                    TimePickerDialog.this.listener.onTimeSelected(new int[]{hour, minute});
                }
            }
        });
        findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.format("%02d", i));
        }
        return list;
    }

    /**
     * Opens the pickers on hour and minute.
     */
    public void setCurrDateValues(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        hourView.setPosition(hour);
        minuteView.setPosition(minute);
    }

    @Override
    public void show() {
        super.show();
        hourView.requestFocus();
    }
}
