/*
 * Holds a Gson-parsed reply whose "data" field maps to link data, or null if that field is absent.
 */
package com.talrabex.corelib.server.responses

import com.google.gson.annotations.SerializedName
import com.talrabex.corelib.qr.branchio.BranchIOLinkData
import java.io.Serializable

class BranchIOResponse : Serializable {
    @SerializedName("data")
    var branchIOLinkData: BranchIOLinkData? = null
}
