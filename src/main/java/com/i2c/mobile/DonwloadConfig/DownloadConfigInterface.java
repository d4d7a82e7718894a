package com.i2c.mobile.DonwloadConfig;

/**
 * Told how downloading the configuration database went.
 */
public interface DownloadConfigInterface {

    void onDBDownload(boolean isDatabaseVerified);

    void onProgressChange(int progress);
}
