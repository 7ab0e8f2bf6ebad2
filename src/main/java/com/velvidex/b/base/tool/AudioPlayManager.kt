/*
 * Process-wide holder for one LocalAudioPlayer at a time. Play, pause and release are passed to
 * the current player and do nothing when no player exists.
 */
package com.velvidex.b.base.tool

import android.content.Context

class AudioPlayManager private constructor() {
    private var player: LocalAudioPlayer? = null

    // 定义播放完成的回调接口
    interface Listener {
        fun completion()
    }

    private var listener: Listener? = null;

    companion object {
        val instance: AudioPlayManager by lazy { AudioPlayManager() }
    }

    fun setListener(l: Listener) {
        listener = l
    }

    fun playByLocalPath(
        filePath: String,
        context: Context,
        listener: Listener? = null
    ) {
        // Releasing the old player first stops it before the replacement is built. The new player
        // starts playing on its own once it is prepared.
        player?.release()
        player = LocalAudioPlayer(filePath, context, listener)
    }

    fun play() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    fun release() {
        player?.release()
    }
}
