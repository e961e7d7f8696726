package com.sybelio.download;

/**
 * Passed along with a cache download by callers that want its speed limited.
 */
public interface ILimitDownloadSpeedInterface {
}
