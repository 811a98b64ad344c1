package com.syvotia.scratch;

/**
 * Listener passed to ScratchDataSource.reportReward. The report outcome is delivered through
 * NewResultShowDialog.ResultCallback, which extends this type.
 */
public interface RewardReportListener {
}
