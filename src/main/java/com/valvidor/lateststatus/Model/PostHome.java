package com.valvidor.lateststatus.Model;

/**
 * One status post as the backend sends it; Gson fills the fields by these names.
 */
public class PostHome {
    private String content;
    private String post_id;
    private String cat_name;

    public PostHome(String content, String post_id, String cat_name) {
        this.content = content;
        this.post_id = post_id;
        this.cat_name = cat_name;
    }

    public String getContent() {
        return content;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getCat_name() {
        return cat_name;
    }
}
