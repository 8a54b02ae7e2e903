package com.jaltenor.fullscreen.downloader.h;

public class Language {
    public String languageId;
    public String languageName;
    public String languageImage;
}
