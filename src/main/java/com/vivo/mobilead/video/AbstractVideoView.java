/*
 * Base layout for the ad video views. It holds a hidden, centred progress bar and a shared touch
 * filter, and gives no-op defaults for the playback calls so each subclass overrides only what it
 * drives. Every constructor leads into the four-argument one, which calls initView during
 * construction. That call comes before a subclass's own field initializers and constructor body
 * run. Subclasses must supply resetPlayer, getCurrentPosition, getDuration and setMediaCallback.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.baseview.BaseLayout;
import com.vivo.mobilead.util.DensityUtils;

import java.util.List;

public abstract class AbstractVideoView extends BaseLayout {
    
    /**
     * Creates the spinner with RelativeLayout params centred in the parent and starting GONE.
     * progressBar stays null until a subclass calls this, as RewardVideoView does from initView.
     */
    protected void initProgressBar() {
        progressBar = new ProgressBar(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setVisibility(GONE);
        addView(progressBar);
    }
    public ProgressBar progressBar;
    /**
     * Y of the last ACTION_DOWN, read on the following ACTION_UP by the listener from
     * setOnTouchListenerIntercept.
     */
    private float touchDownY;
    public AbstractVideoView(Context context) {
        this(context, null);
    }

    public AbstractVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AbstractVideoView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Hook run from the base constructor. Anything a subclass assigns here must not also have a
     * field initializer in that subclass, because the initializer would run afterwards and
     * overwrite it.
     */
    protected void initView() {
    }
    public void setMute(boolean isMute){
        
    }

    public void startVideo(){

    }

    public void onFinish(){

    }

    public abstract void resetPlayer();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public void pauseVideo(){
        
    }

    public void resumeVideo(){
        
    }

    public void onShow(){
        
    }

    public void onDestroy(){
        
    }

    public void onHide(){
        
    }

    /**
     * The defaults here are for subclasses that keep no such data: position 0, start-play duration
     * 0, and a null stuck list that callers must allow for.
     */
    public int getLastCurrentPosition(){
        return 0;
    }

    public void setNeedToResume(boolean autoResume){
        
    }

    public void onAdBound(AdData adData){
        
    }

    public void reportEvent(String event, String type, String code){
        
    }

    public void onPositionChanged(long ms) {

    }
    public void setEnableStuckSwitch(boolean enable){

    }

    public long getStartPlayDuration(){
        return 0;
    }

    public List<Long> getStuckList(){
        return null;
    }

    public void onStateChanged(int state) {}

    public void setNeedLooper(boolean need) {
    }

    public abstract void setMediaCallback(PlaybackListener callback);

    /**
     * Records the press Y. When intercept is false, it consumes an ACTION_UP that moved more than
     * DensityUtils.dip2px(getContext(), 5) pixels vertically. Returning true from onTouch keeps
     * that event from onTouchEvent, so no click fires for the drag. With a 10 px threshold, a
     * press at y 100 released at 130 is consumed, while one released at 105 passes on.
     */
    public void setOnTouchListenerIntercept(final boolean intercept) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upY = event.getY();
                        // With intercept set, nothing is consumed and every event passes on.
                        if (!intercept) {
                            if (Math.abs(upY - touchDownY) > DensityUtils.dip2px(getContext(), 5)) return true;
                        }
                        break;
                    default:
                }
                return false;
            }
        });
    }
}
