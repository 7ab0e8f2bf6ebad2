/*
 * Listener for three ad task stages: viewed, installed and downloaded.
 */
package com.velvidex.b.base.ad.render

interface AdTaskStatusListener {
    fun onViewCompleted()

    fun onInstallCompleted()

    fun onDownloadCompleted()
}
