/*
 * Empty subclass of SystemService that adds no fields or behaviour.
 */
package com.fensabex.servicemanager.model;

import com.fensabex.juststoredomain.model.service.SystemService;

public class GeneratedSystemService extends SystemService {}
