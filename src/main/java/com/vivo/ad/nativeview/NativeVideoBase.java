/*
 * Common base for native ad view helpers: it records every touch it receives into a ViewClickInfo
 * and forwards video calls to a VideoPlayer when the wrapped view is one. Without a player, the
 * video methods do nothing, isVideoPlaying returns false and getBtnCompntInfo returns null. The
 * player comes from the constructor or from a later setPlayer call.
 */
package com.vivo.ad.nativeview;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.base.AdViewInterface;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.nativead.ComponentVideoPlayer;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoViewInterface;

import org.json.JSONObject;

public class NativeVideoBase implements NativeVideoViewInterface, AdViewInterface {

    /**
     * Shared by dispatchTouchEvent and onTouchEvent, which both record each event here;
     * getClickInfo returns this same object.
     */
    private ViewClickInfo clickInfo = new ViewClickInfo();
    private VideoPlayer player;
    /**
     * Pointer id from the last ACTION_DOWN; -1 until one arrives.
     */
    private int activePointerId = -1;

    /**
     * A view that plays video is the player.
     */
    public NativeVideoBase(View view){
        if (view instanceof VideoPlayer) {
            setPlayer((VideoPlayer) view);
        }
    }

    public void setPlayer(VideoPlayer player){
        // Replaces any player found by the constructor; null turns the video calls into no-ops.
        this.player = player;
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        clickInfo.recordEvent(event);
        int i;
        // DOWN stores the first pointer's id, and UP or POINTER_UP compares the lifted pointer
        // with it; exceptions inside these pointer lookups are caught and ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try{
                    activePointerId = event.getPointerId(0);
                }catch (Exception e){
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                try{
                    i = event.getActionIndex();
                    if (activePointerId == event.getPointerId(i)) {
                        event.getX(i);
                        event.getY(i);
                        event.getRawX();
                        event.getRawY();
                    }
                }catch (Exception e){
                }
                break;
        }
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // Only a ComponentVideoPlayer supplies button component info; other players, or no player,
        // give null.
        if (player instanceof ComponentVideoPlayer) {
            return ((ComponentVideoPlayer)player).getButtonComponentInfo();
        }
        return null;
    }

    @Override
    public ViewClickInfo getClickInfo() {
        return clickInfo;
    }

    @Override
    public boolean isVideoPlaying() {
        if (player != null) {
            return player.isVideoPlaying();
        }
        return false;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        clickInfo.recordEvent(event);
        int i;
        // Same pointer tracking as dispatchTouchEvent.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try{
                    activePointerId = event.getPointerId(0);
                }catch (Exception e){
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                try{
                    i = event.getActionIndex();
                    if (activePointerId == event.getPointerId(i)) {
                        event.getX(i);
                        event.getY(i);
                        event.getRawX();
                        event.getRawY();
                    }
                }catch (Exception e){
                }
                break;
        }
    }

    @Override
    public void pause(){
        if(player!=null){
            player.pauseVideo();
        }
    }

    @Override
    public void release(){
        if(player!= null){
            player.release();
        }
    }

    @Override
    public void resumeVideo(){
        if(player != null){
            player.resumeVideo();
        }
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        if(player!= null){
            player.setMediaListener(mediaListener);
        }
    }

    @Override
    public void setMute(boolean z){
        if(player!=null){
            player.setMute(z);
        }
    }

    @Override
    public void start(){
        if(player!= null){
            player.startVideo();
        }
    }
}
