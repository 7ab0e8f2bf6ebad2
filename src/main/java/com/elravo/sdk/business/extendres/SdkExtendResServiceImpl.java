/*
 * Implements the extended-resource service by posting ExtResManager initialization to
 * ThreadManager as a task, rather than running it inside init().
 */
package com.elravo.sdk.business.extendres;

import com.elravo.common.ThreadManager;
import com.elravo.sdk.service.ExtResService;

public class SdkExtendResServiceImpl implements ExtResService {

    @Override
    public void init() {
        ThreadManager.post(3, new Runnable() {
            @Override
            public void run() {
                ExtResManager.getInstance().init();
            }
        });
    }
}
