/*
 * Carries one saved post's fields between DatabaseHelper and its callers. Each field has a plain
 * getter and setter, and only the date changes form on the way out: getDate gives sortable text
 * and getOriginalDate gives the Date itself.
 */
package com.zenrivik.noticiasenespanol.database;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A saved post as DatabaseHelper stores it. "id" is the local row id and "postId" the remote
 * post's identifier.
 */
public class Post {

    private int id;
    private String postId;
    private String sourceName;
    private String thumbnail;
    private String title;
    /**
     * Kept as a Date and turned into text only by getDate, which builds a new formatter on each
     * call using the device's default time zone.
     */
    private Date date;
    private String sourceUrl;
    private String link;
    private String slug;
    private String uniqueId;
    /**
     * Stays false unless set. DatabaseHelperTest reads it back as false for a post saved without
     * it.
     */
    private boolean topStory;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The date as the "yyyy-MM-dd HH:mm:ss" text that DatabaseHelper stores, sorts and parses back
     * with stringToDate.
     */
    public String getDate() {
        // Needs setDate first, because formatting a null date throws. Year-first, zero-padded
        // fields make text order match time order, so "2019-12-31 23:59:59" sorts before
        // "2020-01-01 00:00:00".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * The Date itself, for callers that need the value rather than the stored text.
     */
    public Date getOriginalDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public boolean getTopStory() {
        return topStory;
    }

    public void setTopStory(boolean topStory) {
        this.topStory = topStory;
    }
}
