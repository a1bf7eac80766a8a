/*
 * Turns a map of keys to Permission values into a list. Each entry whose permission passes the
 * subclass's queeryPermission filter has its key converted by convertImpl and appended, in the
 * source map's iteration order.
 */
package com.fensabex.afpsharepointservice.service.modelmapping;

import com.fensabex.juststoredomain.model.sharepoint.Permission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.modelmapper.Converter;
import org.modelmapper.spi.MappingContext;

public abstract class AbstractUserPermissionMapConverter<T, D> implements Converter<Map<T, Permission>, List<D>> {


    @Override
    public List<D> convert(MappingContext<Map<T, Permission>, List<D>> context) {
        ArrayList<D> usersList = new ArrayList<>();
        for(Map.Entry<T, Permission> e : context.getSource().entrySet()) {
            // An empty source map yields an empty list.
            if(queeryPermission(e.getValue()))
                usersList.add(convertImpl(e.getKey()));
        }
        return usersList;
    }

    protected abstract D convertImpl(T key);

    protected abstract boolean queeryPermission(Permission permission);

}
