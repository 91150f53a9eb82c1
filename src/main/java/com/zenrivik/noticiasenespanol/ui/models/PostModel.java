/*
 * Holds one post as read from a Firestore document and bound to list rows. Firestore's toObject
 * fills the fields, and the caller then overwrites id with the document's own id. Each field has a
 * plain getter and setter, and only the date is reshaped, into day-first display text.
 */
package com.zenrivik.noticiasenespanol.ui.models;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A post as Firestore and the lists hold it. "id" is the remote post's identifier.
 */
public class PostModel {

    /**
     * Not taken from the document body: TopNewsFragment sets it from document.getId().
     * DatabaseHelperTest shows that deletePost matches saved rows by this value.
     */
    private String id;
    private String sourceName;
    private String thumbnail;
    private String title;
    private Date date;
    private String sourceUrl;
    private String link;
    private String slug;
    private String uniqueId;
    private boolean topStory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
     * The date as the rows show it, e.g. "05/03/2020 14:30".
     */
    public String getDate() {
        // Needs a date, because a null one makes format throw. The pattern has no seconds, so
        // 2020-03-06 18:05:00 shows as "06/03/2020 18:05".
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(date);
    }

    /**
     * The Date itself, for callers that need the value rather than display text.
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
