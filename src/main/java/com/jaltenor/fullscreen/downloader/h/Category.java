package com.jaltenor.fullscreen.downloader.h;

public class Category {
    public String categoryId;
    public String categoryName;
}
