/*
 * Alert settings are read and written as one AlertConfigD object, and forceAlerts takes no input.
 */
package com.fensabex.juststoredomain.components.interfaces.notifaction;

import com.fensabex.juststoredomain.model.alert.AlertConfigD;

public interface AlertService {

    void forceAlerts();

    AlertConfigD getAlertConfig();

    void setAlertConfig(AlertConfigD alertConfig);

}
