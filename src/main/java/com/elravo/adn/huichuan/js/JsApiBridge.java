/*
 * Configures the shared JsApiCenter and exposes a single bridge to it. The one instance is built
 * when SingletonHolder is first touched. Its constructor installs a permission checker and a
 * thread executor on the center, then registers the supported API names. Each name is served by a
 * fresh JsApiHandler from the factory. Callers then use getJsApi to obtain a JsApiManager for each
 * web interface.
 */
package com.elravo.adn.huichuan.js;

import com.elravo.adn.base.web.js.jssdk.IJsApiInterface;
import com.elravo.adn.base.web.js.jssdk.JsApiCenter;
import com.elravo.adn.base.web.js.jssdk.JsApiManager;
import com.elravo.adn.base.web.js.jssdk.JsPermissionChecker;
import com.elravo.adn.base.web.js.jssdk.JsThreadExecutor;
import com.elravo.adn.base.web.js.jssdk.handler.IJsApiHandler;
import com.elravo.adn.base.web.js.jssdk.handler.JsApiHandlerFactory;
import com.elravo.common.ThreadManager;

public class JsApiBridge {
    public static JsApiBridge getInstance() {
        return SingletonHolder.getInstance();
    }

    public abstract static class SingletonHolder {
        public static final JsApiBridge INSTANCE = new JsApiBridge();

        public static JsApiBridge getInstance() {
            return INSTANCE;
        }
    }

    public final void registerJsApis() {
        String[] jsApiList = {"biz.share", "base.copyToClipboard", "account.getLoginMaskPhone", "account.getPhoneLoginToken", "noah.notifyPhoneCommit", "biz.isSupportUCLink", "biz.ucparams", "biz.triggerSendBottomMarginUpdateEvent", "noah.subscribeApp", "biz.acgServe"};
        // All ten names share one factory, so the center can create a new JsApiHandler each time.
        // A name added here also needs a matching branch in JsApiHandler.execute, or the call gets
        // no reply.
        JsApiCenter.getInstance().registerHandler(jsApiList, new JsApiHandlerFactory() {
            @Override
            public IJsApiHandler createHandler() {
                return new JsApiHandler();
            }
        });
    }

    public JsApiBridge() {
        JsApiCenter.getInstance().setPermissionChecker(new JsPermissionChecker() {
            @Override
            public boolean checkPermission(String componentId, String url, String accessStatus) {
                return true;
            }
        });

        JsApiCenter.getInstance().setThreadExecutor(new JsThreadExecutor() {

            @Override
            public void execute(Runnable r) {
                ThreadManager.execute(r);
            }

            @Override
            public void post(Runnable r) {
                ThreadManager.post(2, r);
            }
        });

        registerJsApis();
    }

    public JsApiManager getJsApi(IJsApiInterface jsApiInterface) {
        return JsApiCenter.getInstance().createManager(jsApiInterface, jsApiInterface.hashCode());
    }
}
