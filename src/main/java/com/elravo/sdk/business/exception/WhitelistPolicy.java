/*
 * Decides whether an uncaught exception matches a JSON whitelist of rules, and reports it through
 * NHLogger when it does. shouldHandle first tests the locally cached "nhlog_excep_whitelist"
 * config. Only while remoteFetched is false does it request that key from the server and block up
 * to 2000 ms for the answer. parseRules turns the JSON array into ExceptionRule objects, and
 * matchesWhitelist dispatches each rule by mode to one of four matchers, stopping at the first
 * hit. Any exception in this chain, such as malformed JSON, is logged and treated as no match.
 */
package com.elravo.sdk.business.exception;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.elravo.baseutil.StringUtil;
import com.elravo.logger.NHLogger;
import com.elravo.logger.excptionpolicy.AbsExceptionHandlePolicy;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.config.server.ServerConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"rawtypes", "unchecked"})
public class WhitelistPolicy extends AbsExceptionHandlePolicy {

    // Set after the first remote fetch attempt, even on timeout, so later calls never go back to
    // the server.
    public boolean remoteFetched;

    @Override
    public boolean handle(Thread thread, Throwable throwable) {
        // Reached only for whitelisted exceptions. The exception is sent to the logger and true is
        // returned.
        NHLogger.sendException(throwable);
        return true;
    }

    @Override
    public String policyName() {
        return "WhitelistPolicy";
    }

    @Override
    public boolean shouldHandle(Thread thread, Throwable throwable) {
        // Stays false if parsing or matching throws, because the catch below only logs.
        boolean match = false;
        try {
            // 先匹配本地白名单
            match = matchesWhitelist(throwable, ServerConfigManager.getInstance().getString("nhlog_excep_whitelist", ""));
            Log.d("nh-exception-white", "shouldHandle: local: " + match);
            if (!match) {
                // 本地没有匹配到，远端也没有获取过白名单，那从远端获取白名单
                if (!remoteFetched) {
                    // fetchRemoteWhitelist blocks this thread for up to 2 seconds. An empty result
                    // yields no match.
                    match = matchesWhitelist(throwable, fetchRemoteWhitelist());
                    Log.d("nh-exception-white", "shouldHandle: remote: " + match);
                }
            }
        } catch (Throwable t) {
            Log.e("nh-exception-white", "shouldHandle: exception", t);
        }
        return match;
    }

    @Override
    public boolean shouldThreadHandle(String threadName) {
        return true;
    }

    // Returns true as soon as any rule matches. Rules with an unknown mode, including the parser
    // default of -1, are skipped.
    public final boolean matchesWhitelist(Throwable throwable, String rawRule) throws JSONException {
        if (throwable == null || StringUtil.isEmpty(rawRule)) {
            return false;
        }
        boolean result = false;
        List<ExceptionRule> rules = parseRules(rawRule);
        for (ExceptionRule rule : rules) {
            // Mode 0 compares frames at fixed indexes of the root cause, and mode 1 finds frames
            // in order in the top-level stack. Mode 2 regex-matches the full printed trace, and
            // mode 3 does substring tests on it.
            switch (ExceptionRule.getMode(rule)) {
                case 0:
                    result |= matchesStackIndexes(rule, throwable);
                    break;
                case 1:
                    result |= matchesStackContains(rule, throwable);
                    break;
                case 2:
                    // The trace is printed again for each text-based rule rather than once per
                    // call.
                    result |= matchesResultPattern(rule, stackTraceToString(throwable));
                    break;
                case 3:
                    result |= matchesContains(rule, stackTraceToString(throwable));
                    break;
                default:
                    break;
            }
            if (result) {
                break;
            }
        }
        return result;
    }

    /**
     * 解析规则
     */
    public final List<ExceptionRule> parseRules(String raw) throws JSONException {
        // An empty input yields an empty list. Malformed JSON throws JSONException to the caller.
        List<ExceptionRule> rules = new ArrayList<>();
        if (StringUtil.isEmpty(raw)) {
            return rules;
        }

        JSONArray array = new JSONArray(raw);
        for (int i = 0; i < array.length(); ++i) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                ExceptionRule rule = new ExceptionRule();
                // A missing mode becomes -1, which no branch in matchesWhitelist handles.
                ExceptionRule.setMode(rule, obj.optInt("mode", -1));
                // A missing max_index becomes -1. In matchesStackContains that bounds the search
                // to min(length, -1), so a mode 1 rule without max_index never matches.
                ExceptionRule.setMaxIndex(rule, obj.optInt("max_index", -1));

                JSONArray elements = obj.optJSONArray("elements");
                if (elements != null) {
                    int size = elements.length();
                    // Frames are keyed by frame_index, so a repeated index keeps only the last
                    // element given for it.
                    ExceptionRule.setFrames(rule, new SparseArray<StackTraceElement>(size));
                    for (int j = 0; j < size; ++j) {
                        JSONObject value = elements.optJSONObject(j);
                        if (value != null) {
                            String clazz = value.optString("clz_name");
                            String method = value.optString("method_name");
                            // A missing frame_index defaults to 0.
                            int index = value.optInt("frame_index");
                            // Only class and method names matter; isSameFrame ignores the null
                            // file name and the -1 line number.
                            StackTraceElement element = new StackTraceElement(clazz, method, null, -1);
                            ExceptionRule.getFrames(rule).put(index, element);
                        }
                    }
                }
                // optString returns "" for absent keys, and the matchers treat an empty pattern or
                // contains value as no match.
                ExceptionRule.setResultPattern(rule, obj.optString("result"));
                ExceptionRule.setContains(rule, obj.optString("contains"));
                ExceptionRule.setNotContains(rule, obj.optString("not_contains"));
                rules.add(rule);
            }
        }
        return rules;
    }

    /**
     * 类名、方法名匹配
     */
    public final boolean matchesStackContains(ExceptionRule rule, Throwable throwable) {
        if (rule == null || throwable == null) {
            return false;
        }
        // A rule without an elements array has null frames, giving size -1 and an immediate false.
        int size = ExceptionRule.getFrames(rule) == null ? -1 : ExceptionRule.getFrames(rule).size();
        // A stack shorter than the number of rule frames cannot hold them all, so it is rejected
        // early.
        if (size <= 0 || throwable.getStackTrace() == null || throwable.getStackTrace().length < size) {
            return false;
        }

        int startIndex = 0;
        boolean result = false;
        // valueAt walks the frames in ascending frame_index order, and each must appear after the
        // previous match. Example with maxIndex 10 and rule frames A.run then B.call against stack
        // [X, A.run, Y, B.call]: A is found at 1, the search resumes at 2, and B is found at 3,
        // giving true.
        for (int index = 0; index < size; ++index) {
            StackTraceElement element = ExceptionRule.getFrames(rule).valueAt(index);
            StackTraceElement[] stack = throwable.getStackTrace();
            result = false;
            // The search window ends at maxIndex (exclusive) or the stack length, whichever is
            // smaller.
            for (int i = startIndex; i < Math.min(stack.length, ExceptionRule.getMaxIndex(rule)); ++i) {
                if (isSameFrame(element, stack[i])) {
                    startIndex = i + 1; // 修改起始位置，在后续的堆栈中进行匹配
                    // Set per frame; a frame that isn't found ends the search with no match.
                    result = true;
                    break;
                }
            }
            if (!result) break;
        }
        RunLog.i("nh-exception-white", "stack contains matched, exception will be skip");
        return result;
    }

    /**
     * clz 和 method 都相等的匹配
     */
    public final boolean matchesStackIndexes(ExceptionRule rule, Throwable throwable) {
        if (rule == null || throwable == null) {
            return false;
        }
        int size = ExceptionRule.getFrames(rule) == null ? -1 : ExceptionRule.getFrames(rule).size();
        // Unlike mode 1, this mode inspects the innermost cause, not the thrown exception.
        Throwable root = rootCause(throwable);
        if (size <= 0 || root.getStackTrace() == null || root.getStackTrace().length < size) {
            return false;
        }
        for (int i = 0; i < size; ++i) {
            // keyAt gives the stack position the rule pins. For example, key 2 with C.m requires
            // root.getStackTrace()[2] to be C.m.
            int index = ExceptionRule.getFrames(rule).keyAt(i);
            if (!isSameFrame(ExceptionRule.getFrames(rule).valueAt(i), root.getStackTrace()[index])) {
                return false;
            }
        }
        RunLog.i("nh-exception-white", "stack equals matched, exception will be skip");
        return true;
    }

    /**
     * String.contains()
     */
    public final boolean matchesContains(ExceptionRule rule, String text) {
        if (rule == null || StringUtil.isEmpty(text)) {
            return false;
        }
        if (StringUtil.isEmpty(ExceptionRule.getContains(rule))) {
            return false;
        }
        // Example: with contains "Foo" and not_contains "Bar", a trace containing Foo but not Bar
        // matches. If not_contains is empty, containing Foo is enough.
        return text.contains(ExceptionRule.getContains(rule))
                && (StringUtil.isEmpty(ExceptionRule.getNotContains(rule)) || !text.contains(ExceptionRule.getNotContains(rule)));
    }

    /**
     * 正则匹配
     */
    public final boolean matchesResultPattern(ExceptionRule rule, String text) {
        if (rule == null || StringUtil.isEmpty(text)) {
            return false;
        }
        if (StringUtil.isEmpty(ExceptionRule.getResultPattern(rule))) {
            return false;
        }
        // Pattern.matches requires the regex to cover the entire trace text, not just a part of
        // it. An invalid regex throws, and shouldHandle catches that.
        return Pattern.matches(ExceptionRule.getResultPattern(rule), text);
    }

    public final String stackTraceToString(Throwable throwable) {
        // Captures printStackTrace output, including the cause chain, as a string in the platform
        // default charset.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        try {
            throwable.printStackTrace(ps);
            return baos.toString();
        } finally {
            ps.close();
        }
    }

    // Follows getCause down to the deepest cause. A throwable that names itself as its cause ends
    // the recursion there.
    public final Throwable rootCause(Throwable throwable) {
        Throwable cause = throwable.getCause();
        if (cause == null || cause == throwable) {
            return throwable;
        }
        return rootCause(cause);
    }

    // Two frames are equal when both are non-null and their class and method names match. Null
    // names are equal to each other under TextUtils.equals.
    public final boolean isSameFrame(StackTraceElement localFrame, StackTraceElement frame) {
        return localFrame != null && frame != null
                && TextUtils.equals(localFrame.getClassName(), frame.getClassName())
                && TextUtils.equals(localFrame.getMethodName(), frame.getMethodName());
    }

    public final String fetchRemoteWhitelist() {
        // Starts as "", so a timeout or a non-received result gives an empty whitelist.
        final AtomicReference<String> ref = new AtomicReference<>("");
        ServerConfigManager.getInstance().requestConfig("nhlog_excep_whitelist", new ServerConfigManager.ConfigCallback() {
            @Override
            public void onResult(boolean received, String key, String value) {
                RunLog.d("nh-exception-white", "requestRemoteConfigAndWait: received config result = %s, notify all", received);
                // Only a received answer for this exact key stores the value and wakes the waiting
                // thread.
                if (received && StringUtil.isEqual(key, "nhlog_excep_whitelist")) {
                    ref.set(value);
                    // Uses the policy instance as the monitor, the same one the caller waits on
                    // below.
                    synchronized (WhitelistPolicy.this) {
                        WhitelistPolicy.this.notifyAll();
                    }
                }
            }
        });

        synchronized (WhitelistPolicy.this) {
            try {
                RunLog.e("nh-exception-white", "wait start: " + Thread.currentThread().getName());
                // Waits at most 2000 ms. An interrupt also ends the wait, and the value is read
                // whatever the reason the wait ended.
                WhitelistPolicy.this.wait(2000);
                RunLog.e("nh-exception-white", "wait end: " + Thread.currentThread().getName());
            } catch (InterruptedException e) {
                RunLog.e("nh-exception-white", "CmsUpdatePolicy update cms timeout");
            }
        }
        remoteFetched = true;
        return ref.get();
    }

    // A single parsed whitelist rule. Fields not used by the rule's mode stay at their parsed
    // defaults.
    public static class ExceptionRule {

        /**
         * frames 溢出的范围
         */
        public int maxIndex;
        /**
         * 堆栈信息 index, 和 method
         */
        public SparseArray<StackTraceElement> frames;
        /**
         * 匹配模式<br>
         *
         * <p>索引模式</p>
         * <p>类名、方法名模式</p>
         * <p>result match</p>
         * <p>string contains</p>
         */
        public int mode;
        /**
         * 正则表达式
         */
        public String resultPattern;
        /**
         * 包含
         */
        public String contains;
        /**
         * Substring that must be absent in mode 3; an empty value disables this exclusion.
         */
        public String notContains;

        /**
         * Static accessors over the public fields. Each setter returns the value it stored.
         */
        public static int getMaxIndex(ExceptionRule rule) {
            return rule.maxIndex;
        }

        public static int setMaxIndex(ExceptionRule rule, int value) {
            rule.maxIndex = value;
            return value;
        }

        public static SparseArray<StackTraceElement> setFrames(ExceptionRule rule, SparseArray<StackTraceElement> value) {
            rule.frames = value;
            return value;
        }

        public static SparseArray<StackTraceElement> getFrames(ExceptionRule rule) {
            return rule.frames;
        }

        public static int setMode(ExceptionRule rule, int value) {
            rule.mode = value;
            return value;
        }

        public static int getMode(ExceptionRule rule) {
            return rule.mode;
        }

        public static String setResultPattern(ExceptionRule rule, String value) {
            rule.resultPattern = value;
            return value;
        }

        public static String getResultPattern(ExceptionRule rule) {
            return rule.resultPattern;
        }

        public static String setContains(ExceptionRule rule, String value) {
            rule.contains = value;
            return value;
        }

        public static String getContains(ExceptionRule rule) {
            return rule.contains;
        }

        public static String setNotContains(ExceptionRule rule, String value) {
            rule.notContains = value;
            return value;
        }

        public static String getNotContains(ExceptionRule rule) {
            return rule.notContains;
        }
    }
}
