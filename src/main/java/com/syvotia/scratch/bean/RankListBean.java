package com.syvotia.scratch.bean;

import java.util.List;

/**
 * Response of the rank request.
 */
public class RankListBean {
    public List<ScratchRankBean> scratchRanks;
}
