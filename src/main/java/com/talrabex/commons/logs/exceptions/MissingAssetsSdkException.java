/*
 * Assets-domain exception with no cause. Its message embeds the asset type and the names as
 * rendered by CollectionsUtils.listToString, inside square brackets.
 */
package com.talrabex.commons.logs.exceptions;

import com.talrabex.commons.logs.models.ExceptionDomain;
import com.talrabex.commons.utils.CollectionsUtils;

import java.util.Collections;
import java.util.List;

public class MissingAssetsSdkException extends SdkException {

    public MissingAssetsSdkException(String assetType, List<String> missingAssetNames) {
        super("Missing " + assetType + " assets: [" +
                        CollectionsUtils.listToString(missingAssetNames) + "]",
                ExceptionDomain.ASSETS);
    }

    public MissingAssetsSdkException(String assetType, String missingAssetName) {
        // Wraps the single name in a one-element list so both constructors build the message the
        // same way.
        this(assetType, Collections.singletonList(missingAssetName));
    }

}
