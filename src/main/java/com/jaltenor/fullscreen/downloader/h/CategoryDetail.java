package com.jaltenor.fullscreen.downloader.h;

public class CategoryDetail {
    public String categoryId;
    public String categoryName;
    public String categoryImage;
}
