/*
 * Request body naming a fence purpose, written by Gson under the key purpose. The no-argument
 * constructor leaves it null.
 */
package com.zalvino.ui.vehicle.details.api.data;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.vehicle.details.enums.FencePurpose;

public class RequestFence {
    @SerializedName("purpose")
    public FencePurpose purpose;

    public RequestFence(FencePurpose purpose) {
        this.purpose = purpose;
    }

    public RequestFence() {
    }

}
