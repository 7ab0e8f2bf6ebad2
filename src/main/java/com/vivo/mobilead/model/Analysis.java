/*
 * Collects the details of one ad interaction for a report: touch points, the click kind and area,
 * ids, video progress, scene and view info. An instance is built with create or new and filled
 * through chained setters. Each setter assigns one field and returns this, so the calls can be
 * strung together in any order. Some values live in public fields that callers may also set
 * directly, and the clicked View is kept for getClickView. The two setClickType overloads write
 * different fields, and the String setClickArea parses its text before writing.
 */
package com.vivo.mobilead.model;

import android.view.View;
import com.vivo.ad.info.AdConfig2;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.view.reward.landing.WebLandingView;
import org.json.JSONObject;

public class Analysis {
    /**
     * Private values written through the chained setters below; each keeps Java's default (0, 0.0,
     * false or null) until it is set.
     */
    private int actionResult;
    private int actionType;
    private AdConfig2 adConfig;
    private String adId;
    private int adType;
    private int angleState;
    private boolean autoClick;
    private BackUrlInfo backUrlInfo;
    private boolean buttonClick;
    private int clickMode;
    private int clickPosition;
    private int clickScene;
    private double clickX;
    private double clickY;
    private boolean clicked;
    private int contentId;
    private int contentType;
    private boolean detain;
    private int jumpResult;
    private WebLandingView landingView;
    private boolean mainArea;
    private double offsetX;
    private double offsetY;
    private int pageId;
    private int pageType;
    private int position;
    private String positionId;
    private int positionType;
    private double rawX;
    private double rawY;
    private String reportKey;
    private String reportSource;
    private String requestId;
    private int scene;
    private double sensorValue;
    private double slideDistance;
    private double slideSpeed;
    private String sourceAppend;
    private int sourceType;
    private int touchType;
    private String traceId;
    private boolean userClick;
    private boolean validClick;
    private boolean videoClick;
    private double videoDuration;
    private double videoProgress;
    private double x;
    private double y;

    /**
     * Public fields that may be read or written directly. setArea, setClickSource, setDownX,
     * setDownY, setUpX, setUpY, setTriggerType, setClickType(ClickType) and both setClickArea
     * overloads write some of them.
     */
    public int area;
    public int clickArea;
    public String clickExtra;
    public int clickSource;
    public int clickSubArea;
    /**
     * The enum kind of action, set by create or by setClickType(ClickType); it is separate from
     * the int clickTypeCode.
     */
    public ClickType clickType;
    /**
     * Down and up touch points as ints. For example, create(100, 200, 104, 203, true,
     * ClickType.CLICK) records down (100, 200) and up (104, 203).
     */
    public int downX;
    public int downY;
    public long elapsedTime;
    public int endX;
    public int endY;
    public String extra;
    public boolean fromJumpDialog;
    public boolean iconClicked;
    public JSONObject reportedViewInfo;
    public long showToClickTime;
    public int startX;
    public int startY;
    public long timeSinceShow;
    public int triggerType;
    public int upX;
    public int upY;
    public String url;
    public JSONObject viewInfo;
    public int viewState;
    public String viewStateText;
    public int x1;
    public int x2;
    public int y1;
    public int y2;
    /**
     * Like every setter here, it stores the value as given, with no range check, and returns this
     * for chaining.
     */
    public Analysis setActionResult(int value) {
        this.actionResult = value; return this;
    }

    public Analysis setActionType(int value) {
        this.actionType = value; return this;
    }

    public Analysis setAdConfig(AdConfig2 adConfig) {
        this.adConfig = adConfig; return this;
    }

    public Analysis setAdId(String text) {
        this.adId = text; return this;
    }

    public Analysis setAdType(int value) {
        this.adType = value; return this;
    }

    public Analysis setAngleState(int value) {
        this.angleState = value; return this;
    }

    public Analysis setArea(int value) {
        this.area = value; return this;
    }

    public Analysis setAutoClick(boolean value) {
        this.autoClick = value; return this;
    }

    public Analysis setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo; return this;
    }

    public Analysis setButtonClick(boolean value) {
        this.buttonClick = value; return this;
    }

    public Analysis setClickMode(int value) {
        this.clickMode = value; return this;
    }

    public Analysis setClickPosition(int value) {
        this.clickPosition = value; return this;
    }

    public Analysis setClickScene(int value) {
        this.clickScene = value; return this;
    }

    public Analysis setClickSource(int value) {
        this.clickSource = value; return this;
    }

    public Analysis setClickX(double value) {
        this.clickX = value; return this;
    }

    public Analysis setClickY(double value) {
        this.clickY = value; return this;
    }

    public Analysis setClicked(boolean value) {
        this.clicked = value; return this;
    }

    public Analysis setContentId(int value) {
        this.contentId = value; return this;
    }

    public Analysis setContentType(int value) {
        this.contentType = value; return this;
    }

    public Analysis setDetain(boolean value) {
        this.detain = value; return this;
    }

    public Analysis setDownX(int value) {
        this.downX = value; return this;
    }

    public Analysis setDownY(int value) {
        this.downY = value; return this;
    }

    public Analysis setJumpResult(int value) {
        this.jumpResult = value; return this;
    }

    public Analysis setLandingView(WebLandingView webLandingView) {
        this.landingView = webLandingView; return this;
    }

    public Analysis setMainArea(boolean value) {
        this.mainArea = value; return this;
    }

    public Analysis setOffsetX(double value) {
        this.offsetX = value; return this;
    }

    public Analysis setOffsetY(double value) {
        this.offsetY = value; return this;
    }

    public Analysis setPageId(int value) {
        this.pageId = value; return this;
    }

    public Analysis setPageType(int value) {
        this.pageType = value; return this;
    }

    public Analysis setPosition(int value) {
        this.position = value; return this;
    }

    public Analysis setPositionId(String text) {
        this.positionId = text; return this;
    }

    public Analysis setPositionType(int value) {
        this.positionType = value; return this;
    }

    public Analysis setRawX(double value) {
        this.rawX = value; return this;
    }

    public Analysis setRawY(double value) {
        this.rawY = value; return this;
    }

    public Analysis setReportKey(String text) {
        this.reportKey = text; return this;
    }

    public Analysis setReportSource(String text) {
        this.reportSource = text; return this;
    }

    public Analysis setRequestId(String text) {
        this.requestId = text; return this;
    }

    public Analysis setScene(int value) {
        this.scene = value; return this;
    }

    public Analysis setSensorValue(double value) {
        this.sensorValue = value; return this;
    }

    public Analysis setSlideDistance(double value) {
        this.slideDistance = value; return this;
    }

    public Analysis setSlideSpeed(double value) {
        this.slideSpeed = value; return this;
    }

    public Analysis setSourceAppend(String text) {
        this.sourceAppend = text; return this;
    }

    public Analysis setSourceType(int value) {
        this.sourceType = value; return this;
    }

    public Analysis setTouchType(int value) {
        this.touchType = value; return this;
    }

    public Analysis setTraceId(String text) {
        this.traceId = text; return this;
    }

    public Analysis setTriggerType(int value) {
        this.triggerType = value; return this;
    }

    public Analysis setUpX(int value) {
        this.upX = value; return this;
    }

    public Analysis setUpY(int value) {
        this.upY = value; return this;
    }

    public Analysis setUserClick(boolean value) {
        this.userClick = value; return this;
    }

    public Analysis setValidClick(boolean value) {
        this.validClick = value; return this;
    }

    public Analysis setVideoClick(boolean value) {
        this.videoClick = value; return this;
    }

    public Analysis setVideoDuration(double value) {
        this.videoDuration = value; return this;
    }

    public Analysis setVideoProgress(double value) {
        this.videoProgress = value; return this;
    }

    public Analysis setX(double value) {
        this.x = value; return this;
    }

    public Analysis setY(double value) {
        this.y = value; return this;
    }

    /**
     * jump is written by setJump, reportExtra is read by getReportExtra, and clickTypeCode is
     * written by setClickType(int).
     */
    private String jump;
    private String reportExtra;
    private int clickTypeCode;

    /**
     * Factory for a touch report: it copies the down and up points, the valid-click flag and the
     * click kind into a new instance. Every other field keeps its default, so callers chain
     * further setters for ids, scene and the rest.
     */
    public static Analysis create(int downX, int downY, int upX, int upY, boolean validClick, ClickType clickType) {
        Analysis analysis = new Analysis();
        analysis.downX = downX;
        analysis.downY = downY;
        analysis.upX = upX;
        analysis.upY = upY;
        analysis.validClick = validClick;
        analysis.clickType = clickType;
        return analysis;
    }

    /**
     * Writes the same clickView field as setClickView, so whichever of the two runs last wins.
     */
    public Analysis bindView(View view) {
        this.clickView = view;
        return this;
    }

    /**
     * Null until bindView or setClickView has run.
     */
    public View getClickView() {
        return clickView;
    }

    public Analysis setJump(String jump) {
        this.jump = jump;
        return this;
    }

    /**
     * Replaces any kind given to create.
     */
    public Analysis setClickType(ClickType clickType) {
        this.clickType = clickType;
        return this;
    }

    /**
     * Stores a numeric code in clickTypeCode and leaves the enum clickType untouched. Passing an
     * int selects this overload rather than the enum one.
     */
    public Analysis setClickType(int clickTypeCode) {
        this.clickTypeCode = clickTypeCode;
        return this;
    }

    public String getReportExtra() {
        return reportExtra;
    }

    private View clickView;

    public Analysis setClickView(View view) {
        this.clickView = view;
        return this;
    }

    /** The click area as reported by a template, a number; an empty one changes nothing. */
    public Analysis setClickArea(String clickArea) {
        // Accepts only an optional minus sign followed by digits. So null, " 5" or "5a" leave
        // clickArea as it was, "12" becomes 12 and "-3" becomes -3.
        if (clickArea != null && clickArea.matches("-?\\d+")) {
            // A digit string beyond the int range, such as "3000000000", still matches the
            // pattern, and Integer.parseInt then throws NumberFormatException.
            this.clickArea = Integer.parseInt(clickArea);
        }
        return this;
    }

    /**
     * Stores the number as given, without the pattern check of the String overload.
     */
    public Analysis setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }
}
