/*
 * Holds the pair of tokens returned by the refresh call. Gson fills the fields from the JSON keys
 * SecurityToken and RefreshToken, and TokenAuthenticator reads each one's token and expiry.
 */
package biz.obvadex.timetrackingmeals.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokensFromServer  implements Serializable {
    @SerializedName("SecurityToken")
    @Expose
    private ServerToken securityToken;

    @SerializedName("RefreshToken")
    @Expose
    private ServerToken refreshToken;

    public ServerToken getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(ServerToken securityToken) {
        this.securityToken = securityToken;
    }

    public ServerToken getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(ServerToken refreshToken) {
        this.refreshToken = refreshToken;
    }
}
