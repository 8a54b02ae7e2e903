package com.jaltenor.fullscreen.downloader.h;

public class KeyValue {
    public String key;
    public String value;
}
