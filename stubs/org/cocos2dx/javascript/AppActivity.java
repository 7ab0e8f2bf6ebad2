// Stands in for the cocos2d-x game engine's activity (org.cocos2dx.javascript.AppActivity): it does
// the host's part of the game. It attaches to GameHandler with an IBridge that keeps what native
// sends to the script, and offers the engine's jsb.reflection.callStaticMethod, by which the
// game's script calls a native static method by class path and name with string arguments.
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvidex.b.base.js.base.GameHandler;
import com.velvidex.b.base.js.base.IBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppActivity extends Activity {

    /** Calls native made into the script, in order: {msgType, jsonData}. */
    public final List<String[]> sentToJs = new ArrayList<>();

    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        adContainer = new FrameLayout(this);
        FrameLayout ad = new FrameLayout(this);
        ad.setId(com.meltezo.base.sdk.R.id.unique_ad_container);
        ImageView close = new ImageView(this);
        close.setId(com.meltezo.base.sdk.R.id.unique_iv_close);
        adContainer.addView(ad);
        adContainer.addView(close);
        root.addView(adContainer);
        setContentView(root);
        GameHandler.Companion.getInstance().init(this, new IBridge() {
            @Override
            public void nativeCallJsFunction(String msgType, String jsonData) {
                sentToJs.add(new String[]{msgType, jsonData});
            }

            @Override
            public ViewGroup getContainer() {
                return adContainer;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameHandler.Companion.getInstance().onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameHandler.Companion.getInstance().onActivityPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameHandler.Companion.getInstance().onNewIntent();
    }

    /** jsb.reflection.callStaticMethod("com/x/Y", "name", args...): the result as the script gets it. */
    public static String callStaticMethod(String className, String methodName, String... args)
            throws ReflectiveOperationException {
        // Unlike the engine's call, no JNI signature is passed, so every parameter is typed
        // String.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Object result = Class.forName(className.replace('/', '.'))
                .getMethod(methodName, types).invoke(null, (Object[]) args);
        return result == null ? null : result.toString();
    }
}
