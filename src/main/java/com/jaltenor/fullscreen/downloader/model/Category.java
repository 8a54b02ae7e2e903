/*
 * Plain holder of a category's id and name, both as public strings.
 */
package com.jaltenor.fullscreen.downloader.model;

public class Category {
    public String categoryId;
    public String categoryName;
}
