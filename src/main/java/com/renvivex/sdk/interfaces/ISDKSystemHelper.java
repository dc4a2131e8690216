/*
 * Listener that is handed the result of a system upgrade.
 */
package com.renvivex.sdk.interfaces;

import com.renvivex.sdk.model.SDKUpgradeResult;

public interface ISDKSystemHelper {
    interface OnUpgradeResult {
        void onUpgradeResult(SDKUpgradeResult result);
    }
}
