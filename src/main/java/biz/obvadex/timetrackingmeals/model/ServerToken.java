/*
 * Holds one token as Gson reads it from the server's capitalised keys; validTo stays a raw string,
 * and nothing in this class parses it.
 */
package biz.obvadex.timetrackingmeals.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one token of the refresh response: its value and when it stops being valid.
 */
public class ServerToken implements Serializable {
    @SerializedName("Token")
    @Expose
    private String token;

    @SerializedName("ValidTo")
    @Expose
    private String validTo;

    public String getToken() {
        return token;
    }

    public String getValidTo() {
        return validTo;
    }
}
