/*
 * Only a no-arg constructor and getters: nothing here sets the fields, so a News stays all null
 * until it is filled by key.
 */
package alvivex.propertycalculatormalaysia.models;

/**
 * The news record of the database; the fields are named as its keys.
 */
public class News {
    private String title, content, date, show, url;

    public News() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }
}
