package com.nordetix.layoutlib.bean;

/**
 * One category row: its image resource, its name, the request type sent to the server and,
 * for the font categories, a colour resource.
 */
public class PipType {
    private int id;
    private String name;
    private int requestType;
    private int color;

    public PipType(int id, String name, int requestType) {
        this.id = id;
        this.name = name;
        this.requestType = requestType;
    }

    public PipType(int id, String name, int requestType, int color) {
        this(id, name, requestType);
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getColor() {
        return color;
    }
}
