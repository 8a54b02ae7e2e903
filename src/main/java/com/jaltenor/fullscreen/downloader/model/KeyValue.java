/*
 * Mutable pair of two public strings with no behavior of its own.
 */
package com.jaltenor.fullscreen.downloader.model;

public class KeyValue {
    public String key;
    public String value;
}
