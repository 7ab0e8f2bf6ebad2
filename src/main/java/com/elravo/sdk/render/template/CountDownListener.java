package com.elravo.sdk.render.template;

/**
 * 倒计时变化
 */
public interface CountDownListener {
    /**
     * 倒计时更新
     *
     * @param millisUntilFinished 剩余的毫秒数
     */
    void onTick(long millisUntilFinished);
}
