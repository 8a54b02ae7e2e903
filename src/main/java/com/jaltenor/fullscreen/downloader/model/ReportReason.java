/*
 * Id and text pair filled by the constructor; both fields stay public and writable afterwards.
 */
package com.jaltenor.fullscreen.downloader.model;

public class ReportReason {
    public String reasonId;
    public String reasonText;

    public ReportReason(String reasonId, String reasonText) {
        this.reasonId = reasonId;
        this.reasonText = reasonText;
    }
}
