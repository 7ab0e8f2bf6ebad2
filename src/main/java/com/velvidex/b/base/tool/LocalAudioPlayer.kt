/*
 * Wraps one MediaPlayer for one source. Construction sets the data source and prepares it
 * asynchronously, and playback starts automatically when preparation completes. When playback
 * finishes, the optional listener is called. release() tears the player down and nulls it, so
 * later calls do nothing.
 */
package com.velvidex.b.base.tool

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import java.io.IOException

class LocalAudioPlayer(
    private val filePath: String,
    private val context: Context,
    private val listener: AudioPlayManager.Listener?
) {
    private val tag = "LocalAudioPlayer"
    private var mediaPlayer: MediaPlayer? = null

    init {
        initializeMediaPlayer()
    }

    private fun initializeMediaPlayer() {
        Log.e(tag, "initializeMediaPlayer " + filePath)
        mediaPlayer = MediaPlayer().apply {
            try {
                // Any path containing "http" goes through a Uri with the context. Anything else is
                // treated as a plain file path.
                if (filePath.contains("http")) {
                    setDataSource(context, Uri.parse(filePath))
                } else {
                    setDataSource(filePath)
                }
                setOnPreparedListener {
                    Log.e(tag, "MediaPlayer OnPrepared: " + it.duration)
                    // Starting playback from the prepared callback avoids calling start() before
                    // the player is ready.
                    play()
                }
                setOnCompletionListener {
                    Log.e(tag, "MediaPlayer OnCompletion")
                    listener?.completion()
                }
                setOnErrorListener { _, what, extra ->
                    Log.e(tag, "MediaPlayer Error: $what, $extra")
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // fire the completion callback.
                    true
                }
                prepareAsync()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun play() {
        mediaPlayer?.apply {
            // The isPlaying guard makes repeated play() calls harmless while audio is already
            // running.
            if (isPlaying) return
            start()
        }
    }

    fun pause() {
        mediaPlayer?.apply {
            if (isPlaying) {
                pause()
            }
        }
    }

    fun replay() {
        mediaPlayer?.apply {
            // Seeking to 0 before start() restarts playback from the beginning, whether the player
            // is paused or has finished.
            seekTo(0)
            start()
        }
    }

    fun release() {
        mediaPlayer?.apply {
            stop()
            reset()
            release()
        }
        // Nulling the field turns every later play, pause or replay call into a no-op.
        mediaPlayer = null
    }
}
