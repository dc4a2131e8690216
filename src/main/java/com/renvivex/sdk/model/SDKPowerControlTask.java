/*
 * Pairs a power-on and a power-off SDKTimeTable with an enabled flag, all held in public fields,
 * and implements SDKParsable.
 */
package com.renvivex.sdk.model;

import com.renvivex.sdk.internal.model.SDKParsable;

public class SDKPowerControlTask implements SDKParsable {
    public boolean isEnabled;
    public SDKTimeTable powerOnTimeTable;
    public SDKTimeTable powerOffTimeTable;

    private SDKPowerControlTask() { }

    public SDKPowerControlTask(SDKTimeTable powerOnTimeTable, SDKTimeTable powerOffTimeTable) {
        // The two-table constructor always enables the task; use the three-argument form to create
        // it disabled.
        this(true, powerOnTimeTable, powerOffTimeTable);
    }

    public SDKPowerControlTask(boolean isEnabled, SDKTimeTable powerOnTimeTable, SDKTimeTable powerOffTimeTable) {
        this();
        this.isEnabled = isEnabled;
        this.powerOnTimeTable = powerOnTimeTable;
        this.powerOffTimeTable = powerOffTimeTable;
    }

    @Override
    public String toString() {
        // String concatenation prints a null table as null; otherwise it uses that table's own
        // toString output.
        return " ENABLE: " + isEnabled + "\nPOWER ON: " + powerOnTimeTable + "\nPOWER OFF: " + powerOffTimeTable;
    }
}
