/*
 * Holds one ad slot's settings as read by Gson, with each field bound to the JSON key of the same
 * name.
 */
package app.ads.wrapper

import com.google.gson.annotations.SerializedName

class RedEnvelopeAdConfig {
    @SerializedName("modulePosId")
    val modulePosId: String = ""

    @SerializedName("advPositionId")
    val advPositionId: String = ""

    @SerializedName("rate")
    val rate: Int = 0

    @SerializedName("interval")
    val interval: Int = 0
}
