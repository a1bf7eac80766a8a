/*
 * Named map type pairing each Service key with one Boolean value.
 */
package com.fensabex.filesystempersistance.persistance.model;

import com.fensabex.juststoredomain.model.service.Service;

import java.util.HashMap;

public class ActiveServicesHashMap extends HashMap<Service, Boolean> {
}
