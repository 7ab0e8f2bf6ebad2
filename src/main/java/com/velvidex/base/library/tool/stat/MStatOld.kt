/*
 * Sends page-view and click events through MStat. Page entries go through hitPage with a page
 * name, and clicks carry page and element fields.
 */
package com.velvidex.base.library.tool.stat

/**
 * 旧版页面浏览与点击埋点
 */
object MStatOld {
    fun enterLogin() = hitPage("login")

    fun enterGame() = hitPage("game")

    fun hitGameLoading(pageName: String) = hitPage(pageName)

    fun wxLoginSuccess() {
        MStat.hit(MStatEvent.APP_CLICK).put(MStatKey.pageName, "login")
            .put(MStatKey.elementName, "wx_login_success").send()
    }

    /**
     * The json string is sent unchanged as extend1.
     */
    fun hitAppClick(pageName: String, elementUri: String, elementPage: String, elementName: String, json: String) {
        MStat.hit(MStatEvent.APP_CLICK).put(MStatKey.pageName, pageName).put(MStatKey.elementUri, elementUri)
            .put(MStatKey.elementPage, elementPage).put(MStatKey.elementName, elementName)
            .put(MStatKey.extend1, json).send()
    }

    /**
     * Each page view here carries only the page name.
     */
    private fun hitPage(pageName: String) {
        MStat.hit(MStatEvent.APP_PAGE_VIEW).put(MStatKey.pageName, pageName).send()
    }
}
