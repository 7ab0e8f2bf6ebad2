/*
 * A single completion callback that reports the ad values and whether the insert or the video
 * finished.
 */
package com.velvidex.b.base.ad.interfaces

interface IRewardVideoWithInsert {
    /**
     * @param isInsert true：插屏关闭；false：激励视频完成
     */
    fun videoComplete(isInsert: Boolean, ecpm: Int, adid: Int, sdkVersion: String, hid: String?, adType: Int = 0)
}
