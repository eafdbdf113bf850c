/*
 * Plain holder for one article. The no-arg constructor lets the database fill the fields by key,
 * and the full constructor builds one directly. Only getters follow, and nothing changes an
 * article afterwards.
 */
package alvivex.propertycalculatormalaysia.models;

/**
 * An article of the database; the fields are named as its keys.
 */
public class Articles {
    private String type, title, content, source, date;

    public Articles() {
    }

    public Articles(String type, String title, String content, String source, String date) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.source = source;
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getDate() {
        return date;
    }
}
