/*
 * Reads text lines into trimmed key/value pairs, skipping empty lines and lines that start with
 * any subclass-supplied comment prefix, then passes the pairs to processFields and stores the
 * leftover map it returns on the target object.
 */
package com.fensabex.filesharing.base.parsing.keyvalue.parser.single;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

public abstract class KeyValueSingularConfigParser<T extends Parseable> extends KeyValueSingularParser<T> {
	private final Logger logger = LoggerFactory.getLogger(KeyValueSingularConfigParser.class);

	public KeyValueSingularConfigParser(final ApplicationContext appContext) {
		super(appContext);
	}

	@Override
	public T parse(final List<String> lines, T obj) {
		Map<String, String> keyValues = new HashMap<>();

		// for each line
		for (String line : lines) {
			// add key/value pairs to map
			if (line.isEmpty()) {
				continue;
			}

			boolean cont = false;
			for (String s : getCommentSignals()) {
				if (line.startsWith(s)) {
					cont = true;
					break;
				}
			}
			if (cont) {
				continue;
			}

			// Lines without the separator are dropped; the split limit of 2 cuts at the first
			// match only, so "a = b = c" gives key "a" and value "b = c".
			if (line.contains(getSepparator())) {
				String[] keyValue = line.split(getSepparator(), 2);
				String key = keyValue[0].trim();
				String value = keyValue[1].trim();
				// A repeated key keeps the value from its last line.
				keyValues.put(key, value);
			}
		}
		// A null target skips field processing and null is returned.
		if (obj != null) {
			HashMap<String, String> unrecognizedFields = processFields(keyValues, obj);
			obj.setUnrecognizedFields(new HashMap<>(unrecognizedFields));
		}

		return obj;
	}

	public abstract Set<String> getCommentSignals();

	public abstract String getSepparator();
}
