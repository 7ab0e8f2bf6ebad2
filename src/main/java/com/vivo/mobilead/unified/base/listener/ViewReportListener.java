/*
 * Receives expose and click reports for a view with its ad data and Analysis, plus a dismiss
 * notice.
 */
package com.vivo.mobilead.unified.base.listener;

import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;

public interface ViewReportListener {

    void onExpose(View view, AdData adData, Analysis analysis);

    void onClick(View view, AdData adData, Analysis analysis);

    void onDismiss();
}
