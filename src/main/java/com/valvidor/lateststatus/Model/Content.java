package com.valvidor.lateststatus.Model;

/**
 * A post row of the local cache (DatabaseHandler), with its category's name and id.
 */
public class Content {
    private String content;
    private String id;
    private String c_name;
    private String c_id;

    public Content(String content, String id, String c_name, String c_id) {
        this.content = content;
        this.id = id;
        this.c_name = c_name;
        this.c_id = c_id;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getC_name() {
        return c_name;
    }

    public String getC_id() {
        return c_id;
    }
}
