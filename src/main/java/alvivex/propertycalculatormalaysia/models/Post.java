/*
 * Holds one listing. The database fills the ten fields by key through the empty constructor, while
 * the full constructor builds a post from all ten values in order. Only the id, image, title and
 * price are read back.
 */
package alvivex.propertycalculatormalaysia.models;

/**
 * A listing under "posts" in the database. The fields are named like the keys of a post node,
 * which the database fills through the no-arg constructor.
 */
public class Post {
    private String post_id;
    private String user_id;
    private String image;
    private String title;
    private String description;
    /**
     * Kept as text and handed out unchanged, so any formatting is whatever was stored.
     */
    private String price;
    private String country;
    private String state_province;
    private String city;
    private String contact_email;

    public Post() {
    }

    public Post(String post_id, String user_id, String image, String title, String description, String price,
                String country, String state_province, String city, String contact_email) {
        this.post_id = post_id;
        this.user_id = user_id;
        this.image = image;
        this.title = title;
        this.description = description;
        this.price = price;
        this.country = country;
        this.state_province = state_province;
        this.city = city;
        this.contact_email = contact_email;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
