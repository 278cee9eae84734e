/*
 * Holds the Check response as Gson fills it, mapping the capitalised keys onto the fields;
 * ProfileActivity reads it only through the getters to fill its four text views.
 */
package biz.obvadex.timetrackingmeals.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for the check response: who the scanned person is and their meal counts.
 */
public class CheckMeal implements Serializable {
    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("UserName")
    @Expose
    private String userName;

    /**
     * A reply without Meals or UsedMeals leaves the count at 0.
     */
    @SerializedName("Meals")
    @Expose
    private int meals;

    @SerializedName("UsedMeals")
    @Expose
    private int usedMeals;

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public int getMeals() {
        return meals;
    }

    public int getUsedMeals() {
        return usedMeals;
    }
}
