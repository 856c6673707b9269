/*
 * Each constant's key equals its name, so getKey() and name() give the same string, such as
 * "VIDEO".
 */
package app.media.model;

/**
 * Kind of a media item; key is the value the backend sends as the item's media type.
 */
public enum MediaType {
    IMAGE("IMAGE"),
    VIDEO("VIDEO");

    private final String key;

    MediaType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
