package adsdk.core.internal.impl.module.common.model;

import adsdk.core.internal.impl.module.common.AdCallback;

/**
 * One ad request: how many ads for which tag, the request's index, and who gets the answer.
 */
public class AdRequest {
    public int adCount = 1;
    public String tagId;
    public String requestIndex;
    public AdCallback callback;
}
