/*
 * A progress bar with a percentage label that advances itself through a Runnable that reposts
 * itself. Each tick adds `add` to current: every 100 ms while below limit, or every delay_time ms
 * once at or past it. The display is held at 98 until limit becomes 100. From then on it adds 5
 * more every 50 ms. When current exceeds 100, the next tick calls onDone instead of rescheduling.
 */
package com.fennomex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennomex.app.R;

public class LoadingView extends SimpleLinearLayout {
    ProgressBar seekBar;
    TextView progressTv;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Passing this as the root attaches the inflated layout as this view's child.
        contentView = inflate(mContext, R.layout.dialog_loading_edit, this);
        seekBar = contentView.findViewById(R.id.seekBar);
        progressTv = contentView.findViewById(R.id.progress_tv);
        seekBar.setProgress(0);
        seekBar.setMax(100);
    }

    private int add = 1;
    private int current = 0;
    private int delay_time = 1000;
    private int limit = 0;

    /**
     * Removing any pending tick before posting keeps repeated start() calls from running two tick
     * chains at once.
     */
    public void start() {
        removeCallbacks(runnable);
        post(runnable);
    }


    public void cancel(){
        removeCallbacks(runnable);
    }

    public void setTimeDelay(int timeDelay){
        delay_time = timeDelay;
    }

    private DoneListener listener;

    public void setListener(DoneListener mlistener){
        listener = mlistener;
    }

    /**
     * Lengths are compared in steps of 1024. For example, 2,000,000 is at least 1000*1024 but
     * under 5000*1024, so add is 1. Anything under 100*1024 takes the first branch with add = 2.
     */
    public void setSpeedAdd(long length){
        if (length < 100 * 1024){
            time_speed = 100;
            add = 2;
        }else if (length < 50 * 1024){
            time_speed = 100;
            add = 1;
        }else if(length < 1000 * 1024){
            time_speed = 200;
            add = 1;
        }else if(length < 5000 * 1024){
            time_speed = 500;
            add = 1;
        }else if(length < 10000 * 1024){
            time_speed = 1000;
            add = 1;
        }else if(length < 50000 * 1024){
            time_speed = 5000;
            add = 1;
        }else{
            time_speed = 10000;
            add = 1;
        }



    }

    /**
     * Jumps the counter to within 5 of the new limit if it is further behind. For example, current
     * 20 and setLimit(60) give current 55, which then climbs at 100 ms ticks to 60.
     */
    public void setLimit(int mlimit){
        int i = mlimit -5;
        if (current < i){
            current = i;
        }
        limit = mlimit;
    }

    /**
     * Changes only the target. The counter keeps its value and moves toward the target at the
     * normal tick rate.
     */
    public void setNormLimit(int mlimit){
        limit = mlimit;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Writes the bar and text without touching current, so a running timer overwrites this on its
     * next tick.
     */
    public void setViewProgress(int current){
        seekBar.setProgress(current);
        progressTv.setText(current + "%");
    }

    private int time_speed = 1000;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (current < 101) {
                if (current < limit){
                    time_speed = 100;
                    current += add;
                }else {
                    time_speed = delay_time;
                    current += add;
                }

                // Limit 100 overrides both rates: for example, current 90 with add 1 becomes 91 +
                // 5 = 96 after 50 ms.
                if (limit == 100){
                    time_speed = 50;
                    current +=5;
                }

                // Holds the bar at 98 until the caller signals completion with limit 100, so it
                // never shows finished early.
                if (current > 98 && limit != 100){
                    current = 98;
                }

                // An overshoot such as 96 + 6 = 102 is not drawn. The next tick sees 102 ≥ 101 and
                // calls onDone.
                if (current < 101) {
                    seekBar.setProgress(current);
                    progressTv.setText(current + "%");
                }
                // Rescheduling stops once the view is no longer shown, and onDone then never fires
                // for that run.
                if (isShown()) {
                    postDelayed(this, time_speed);
                }
            } else {
                if (listener!=null)
                    listener.onDone();
            }
        }
    };

    /**
     * onDone is called at most once per tick chain, when the counter passes 100, because no
     * further tick is posted.
     */
    public interface DoneListener{
        void onDone();
    }
}
