/*
 * Three ad entry points, each taking its parameters as a JSON string.
 */
package com.velvidex.b.base.ad.group

interface IAdShow {
    fun showVideoAD(json: String)

    fun showVideoADWithInsert(json: String)

    fun showInsertAds(json: String)
}
