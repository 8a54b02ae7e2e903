/*
 * Category id and name plus an image reference, all public strings.
 */
package com.jaltenor.fullscreen.downloader.model;

public class CategoryDetail {
    public String categoryId;
    public String categoryName;
    public String categoryImage;
}
