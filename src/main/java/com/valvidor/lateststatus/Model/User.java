/*
 * Holds the profile parsed from the reply. getPicture().getData().getUrl() reaches the photo
 * address. Gson leaves any field the reply lacks null, so each step of that chain may be null.
 */
package com.valvidor.lateststatus.Model;

/**
 * The Graph API's profile reply, read by Gson: id, name, email, gender and picture.data.url.
 */
public class User {
    private String id;
    private String name;
    private String email;
    private String gender;
    private Picture picture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public Picture getPicture() {
        return picture;
    }

    /**
     * This nesting mirrors the reply's picture object, whose data object holds the url.
     */
    public static class Picture {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
