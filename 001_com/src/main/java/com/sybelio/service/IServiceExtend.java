package com.sybelio.service;

/**
 * Marks an interface through which a host hands extra pieces (views, dialogs, settings) to a
 * library module.
 */
public interface IServiceExtend {
}
