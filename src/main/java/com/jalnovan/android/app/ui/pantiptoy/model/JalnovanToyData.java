package com.jalnovan.android.app.ui.pantiptoy.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group (tab) of toys; its name picks the tab's icon, each toy carries its pictures' folder.
 */
public class JalnovanToyData {

    @SerializedName("name")
    private String name;

    @SerializedName("toys")
    private List<JalnovanToyItemData> toys;

    public JalnovanToyData(String name, List<JalnovanToyItemData> toys) {
        this.name = name;
        this.toys = toys;
    }

    public String getName() {
        return name;
    }

    public List<JalnovanToyItemData> getToys() {
        return toys;
    }
}
