/*
 * Turns the text lines of an XFS project quota state report into one XFSQuotaState per filesystem
 * block. Each trimmed line starting with "Project quota state on " opens a new block: the object
 * built so far gets its collected key/value pairs through the inherited processFields and is added
 * to the set, then the factory creates the next object from the header's name. Other lines
 * containing a colon add to the current block's map. Colon lines before the first header are
 * cleared away when that header arrives.
 */
package com.fensabex.directoryservice.components.quota.parsing;

import com.fensabex.directoryservice.model.xfsquota.XFSQuotaState;
import com.fensabex.filesharing.base.interfaces.ConfigObjectFactory;
import com.fensabex.filesharing.base.parsing.keyvalue.parser.set.KeyValueConfigParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class XFSQuotaStateParser extends KeyValueConfigParser<XFSQuotaState> {
    public XFSQuotaStateParser(ApplicationContext appContext) {
        super(appContext);
    }

    public Set<XFSQuotaState> parse(List<String> lines, ConfigObjectFactory<XFSQuotaState> factory) {
        Map<String, String> keyValues = new HashMap<>();
        Set<XFSQuotaState> objSet = new HashSet<>();
        XFSQuotaState obj = null;
        for (String line : lines) {
            line = line.trim();

            if (line.startsWith(getNameIdent()) && line.contains(getNameSplit())) {
                // The previous block is only complete once the next header appears, so it is
                // flushed here before the map is cleared.
                if (obj != null) {
                    processFields(keyValues, obj);
                    objSet.add(obj);
                }


                // For "Project quota state on /data (/dev/sdb1)" this takes the text after the
                // last "on ", giving "/data (/dev/sdb1)".
                String objName = line.substring(line.lastIndexOf(getNameSplit()) + getNameSplit().length()).trim();
                // Cuts at the last space, leaving "/data" as the name passed to the factory.
                objName = objName.substring(0, objName.lastIndexOf(" "));

                obj = factory.newInstance(objName);
                keyValues.clear();
            } else if (line.contains(":")) {
                // The limit of 2 splits only at the first colon, so a value that holds colons,
                // such as a time like 00:30, stays whole.
                String[] keyValue = line.split(":", 2);
                String key = keyValue[0].trim();
                String value = keyValue[1].trim();
                keyValues.put(key, value);
            }
        }

        // The last block has no following header, so it is flushed here.
        if (obj != null) {
            processFields(keyValues, obj);
            objSet.add(obj);
        }
        return objSet;
    }

    private String getNameSplit() {
        return "on ";
    }

    private String getNameIdent() {
        return "Project quota state on ";
    }
}
