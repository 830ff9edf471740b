/** Stand-in for the Alivc player SDK's AccessKeyCallback: supplies the access key when the player asks. */
package com.alivc.player;

public interface AccessKeyCallback {
    AccessKey getAccessToken();
}
