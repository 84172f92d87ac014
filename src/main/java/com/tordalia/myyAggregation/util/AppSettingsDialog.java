package com.tordalia.myyAggregation.util;

/**
 * The same dialog as the app's; AppSettingsDialog.Builder here is the app one's Builder.
 */
public class AppSettingsDialog extends com.tordalia.app.utils.easypermissions.AppSettingsDialog {
}
