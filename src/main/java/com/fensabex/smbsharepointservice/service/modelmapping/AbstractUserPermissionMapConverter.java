package com.fensabex.smbsharepointservice.service.modelmapping;

import com.fensabex.juststoredomain.model.sharepoint.Permission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.modelmapper.Converter;
import org.modelmapper.spi.MappingContext;

/**
 * Turns a key-to-permission map into a list of converted keys, keeping only those entries whose
 * permission the subclass accepts.
 */
public abstract class AbstractUserPermissionMapConverter<T, D> implements Converter<Map<T, Permission>, List<D>> {

    /**
     * Processes the {@code context} to produce the destination value.
     *
     * @param context containing the source and destination information
     * @return the destination value
     */
    @Override
    public List<D> convert(final MappingContext<Map<T, Permission>, List<D>> context) {
        // The list follows the source map's iteration order, and an empty map gives an empty list.
        ArrayList<D> users = new ArrayList<>();

        for (Map.Entry<T, Permission> entry : context.getSource().entrySet()) {
            if (queeryPermission(entry.getValue())) {
                users.add(convertImpl(entry.getKey()));
            }
        }
        return users;
    }

    protected abstract D convertImpl(final T key);

    protected abstract boolean queeryPermission(Permission permission);
}
