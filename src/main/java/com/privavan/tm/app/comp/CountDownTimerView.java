package com.privavan.tm.app.comp;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left of a countdown, formatted with the given format, on every tick.
 */
public class CountDownTimerView extends TextView {

    private CountDownTimer mTimer;
    private OnFinishListener mOnFinishListener;

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts (or restarts) the countdown; format takes the seconds left as a long, e.g. "%02ds". */
    public void start(long millisInFuture, long interval, String format) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(String.format(format, Math.round(millisUntilFinished / 1000d)));
            }

            @Override
            public void onFinish() {
                if (mOnFinishListener != null) {
                    mOnFinishListener.onFinish();
                }
            }
        }.start();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
