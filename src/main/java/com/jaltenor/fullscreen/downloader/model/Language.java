/*
 * Language id, display name and image, as LanguageListAdapter reads them.
 */
package com.jaltenor.fullscreen.downloader.model;

public class Language {
    public String languageId;
    public String languageName;
    public String languageImage;
}
