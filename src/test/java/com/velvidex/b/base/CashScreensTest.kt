/*
 * Opens the cash list the way the script does, by handing JSON rows to openCashList, then builds
 * the page from the intent the game page started. list() also lays the RecyclerView out at 1080 by
 * 1920 so its rows get bound; without a layout pass, findViewHolderForAdapterPosition finds
 * nothing. One test checks a row's money text and the detail page that row opens. The other
 * removes rows through a long press and the popup menu, then checks which rows are left and what
 * JS was told.
 */
package com.velvidex.b.base

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.b.base.clip.CashDetailActivity
import com.velvidex.b.base.clip.CashResultActivity
import org.cocos2dx.javascript.AppActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** A19: the cash list opened from the game's JSON, a row opened in the detail screen, rows removed. */
@RunWith(RobolectricTestRunner::class)
class CashScreensTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own game page.
     */
    private val game = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    private fun list(): CashResultActivity {
        // Three rows; the third row's money of 0.001 is below one cent.
        val json = "[{\"time\":\"t0\",\"money\":\"1.5\"},{\"time\":\"t1\",\"money\":\"2\"},{\"time\":\"t2\",\"money\":\"0.001\"}]"
        AppActivity.callStaticMethod("com/velvidex/b/base/js/call/JsCallNative\$Clip", "openCashList", json)
        val intent = shadowOf(game).nextStartedActivity
        val cash = Robolectric.buildActivity(CashResultActivity::class.java, intent).setup().get()
        val recycler = cash.findViewById<RecyclerView>(R.id.recycler_cash)
        // measure(0, 0) passes unspecified specs; the layout call then gives the real size that
        // the rows are laid into.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        return cash
    }

    private fun row(cash: CashResultActivity, i: Int): View =
        cash.findViewById<RecyclerView>(R.id.recycler_cash).findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun listOpensDetail() {
        val cash = list()
        assertEquals(3, cash.list!!.size)
        // The third row's 0.001 is shown as 0.01.
        assertEquals("0.01", row(cash, 2).findViewById<TextView>(R.id.tv_money).text.toString())

        row(cash, 0).findViewById<View>(R.id.tv_xq).performClick()
        val intent: Intent = shadowOf(cash).nextStartedActivity
        val detail = Robolectric.buildActivity(CashDetailActivity::class.java, intent).setup().get()
        // Row 0's money of 1.5 is shown with a plus sign and two decimals.
        assertEquals("+1.50", detail.findViewById<TextView>(R.id.ac_cash).text.toString())
    }

    @Test
    fun removingRowsTakesTheRowPressedEachTime() {
        val cash = list()
        fun remove(i: Int) {
            // The long press pops up the row's menu, which the shadow records as the latest popup.
            row(cash, i).performLongClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.remove_item))
            shadowOf(Looper.getMainLooper()).idle()
            // Lays the list out again so the view holders match the new positions before the next
            // press.
            cash.findViewById<RecyclerView>(R.id.recycler_cash).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        }
        remove(0)
        remove(1)
        // remove(0) drops t0 and leaves t1, t2; position 1 is then t2, so after remove(1) only t1
        // remains.
        assertEquals(listOf("t1"), cash.list!!.map { it.time })
        val removed = game.sentToJs.filter { it[0] == "removeHis" }.map { JSONObject(it[1]).getString("time") }
        // Each removal is reported to JS with the removed row's time, in the order of removal.
        assertEquals(listOf("t0", "t2"), removed)
    }
}
