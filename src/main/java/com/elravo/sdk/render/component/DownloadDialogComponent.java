/*
 * Shows a modal dialog component aligned to the bottom of its parent, built from an inflated
 * layout and kept hidden until show() makes it visible. Clicks on three link views copy a URL read
 * from dialogData.downloadApkInfo, plus a matching string resource, into dialogData.linkUrl and
 * linkText before the click is passed on to BaseComponent.onClick. The close confirmation dialog
 * forwards callbacks to the caller's listener and then sends event 192. Visibility decides whether
 * events are accepted, and isActive also requires that no dialog is showing.
 */
package com.elravo.sdk.render.component;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elravo.common.Params;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.render.data.DialogRenderData;
import com.elravo.sdk.render.data.NoahRenderBean;
import com.elravo.sdk.ui.dialog.HCAlertDialog;
import com.elravo.sdk.ui.dialog.HCDialogHelper;
import com.elravo.sdk.util.ResourceUtils;

public class DownloadDialogComponent extends BaseComponent {

    public DownloadDialogComponent(Context context) {
        super(context);
        // Inflating with this as root makes the layout's views children of this component, so the
        // findViewById lookups in getElementsLayout and the ids compared in onClick resolve
        // against them.
        LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("noah_component_99"), this);
        // Starts hidden, so handleEvent returns false and isActive is false until show() runs.
        setVisibility(View.GONE);
    }

    @Override
    public int getComponentId() {
        return 99;
    }

    @Override
    public boolean onAction(String action, Params params) {
        return super.onAction(action, params);
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void bindData(NoahRenderBean.ComponentsDTO componentsDTO) {
        super.bindData(componentsDTO);
    }

    /**
     * 底部对齐展示的弹窗
     */
    @Override
    public FrameLayout.LayoutParams getRenderLayoutParams() {
        RunLog.i("NoahComponent99", "getComponentLayoutParams Gravity=80");
        // Full width, height wrapping the content, pinned to the bottom edge of the parent
        // FrameLayout.
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
    }

    @Override
    public HCAlertDialog createCloseDialog(Activity activity, final HCDialogHelper.DialogListener listener) {
        // Title, confirm text and confirm button background come from string and drawable
        // resources, and onShow does nothing. Cancel and close are forwarded to the caller's
        // listener only when one was given.
        return HCDialogHelper.createConfirmDialog(activity,
                new HCDialogHelper.DialogListener() {
                    @Override
                    public String getTitle() {
                        return ResourceUtils.getString("noah_hc_reward_close_dialog_install_title");
                    }

                    @Override
                    public String getConfirmText() {
                        return ResourceUtils.getString("noah_hc_reward_close_dialog_confirm_text_install");
                    }

                    @Override
                    public int getConfirmButtonBg() {
                        return ResourceUtils.getDrawableId("noah_hc_dialog_button_confirm_red");
                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onClose(boolean fromCloseBtn) {
                        if (listener != null) {
                            listener.onClose(fromCloseBtn);
                        }
                        // Sent after the listener call on every close, even when listener is null.
                        DownloadDialogComponent.this.sendEvent(192);
                    }
                });
    }

    @Override
    public ViewGroup getElementsLayout() {
        return findViewById(ResourceUtils.getId("noah_elements_layout"));
    }

    @Override
    public void show() {
        DialogRenderData rd = componentDTO != null ? componentDTO.dialogData : null;
        // Only sets visibility when it is not already VISIBLE; super.show() runs in both cases.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(VISIBLE);
        }
        super.show();
    }

    @Override
    public boolean handleEvent(int eventId) {
        // Events are sent on only while the component is visible; a hidden component sends nothing
        // and reports false.
        if (getVisibility() == View.VISIBLE) {
            sendEvent(eventId);
            return true;
        }
        return false;
    }

    @Override
    public boolean isActive() {
        // Visible but inactive while a dialog is showing.
        return getVisibility() == View.VISIBLE && !dialogShowing;
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Each link branch sets linkUrl and linkText before the shared super.onClick call below.
        // When dialogData or downloadApkInfo is null, both fields keep their previous values and
        // the click still reaches super.onClick.
        if (vid == ResourceUtils.getId("noah_adn_dialog_download_permission")) {
            if (componentDTO.dialogData != null && componentDTO.dialogData.downloadApkInfo != null) {
                // ReflectInvoker reads the String field permissionUrl from the download info
                // object, named by its class and type descriptor.
                componentDTO.dialogData.linkUrl = (String) ReflectInvoker.getField(componentDTO.dialogData.downloadApkInfo, "com.elravo.api.DownloadApkInfo", "permissionUrl", "Ljava/lang/String;");
                componentDTO.dialogData.linkText = ResourceUtils.getString("noah_hc_download_dialog_permission");
            }
        } else if (vid == ResourceUtils.getId("noah_adn_dialog_download_privacy")) {
            if (componentDTO.dialogData != null && componentDTO.dialogData.downloadApkInfo != null) {
                componentDTO.dialogData.linkUrl = (String) ReflectInvoker.getField(componentDTO.dialogData.downloadApkInfo, "com.elravo.api.DownloadApkInfo", "privacyAgreementUrl", "Ljava/lang/String;");
                componentDTO.dialogData.linkText = ResourceUtils.getString("noah_hc_download_dialog_privacy");
            }
        } else if (vid == ResourceUtils.getId("noah_adn_dialog_function_desc")) {
            if (componentDTO.dialogData != null && componentDTO.dialogData.downloadApkInfo != null) {
                componentDTO.dialogData.linkUrl = (String) ReflectInvoker.getField(componentDTO.dialogData.downloadApkInfo, "com.elravo.api.DownloadApkInfo", "functionDescUrl", "Ljava/lang/String;");
                componentDTO.dialogData.linkText = ResourceUtils.getString("noah_hc_download_dialog_function_desc");
            }
        } else if (v == this && componentDTO != null && componentDTO.isSelfClickDisabled()) {
            return;
        }

        super.onClick(v);
    }
}
